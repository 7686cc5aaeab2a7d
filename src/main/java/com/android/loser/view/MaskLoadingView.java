/*
 * Builds a loading mask with a caption: show(title) inflates a fresh layout on each call, falling
 * back to "加载中..." when the title is null or empty, and getView() hands the view to the caller to
 * attach.
 */
package com.android.loser.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.shvnya.ptb.R;

public class MaskLoadingView {

    private Context context;
    private View view;

    public MaskLoadingView(Context c) {
        context = c;
    }

    private void inflateView(String title) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        view = inflater.inflate(R.layout.page_mask_loading_common, null);
        TextView textView = (TextView) view.findViewById(R.id.loading_tv);
        textView.setText(TextUtils.isEmpty(title) ? "加载中..." : title);
        // Being clickable, the mask consumes touches so the views beneath it don't react while it
        // is shown.
        view.setClickable(true);
    }

    public View getView() {
        return view;
    }

    public void show(String title) {

        if (context != null) {
            inflateView(title);
        }
    }

}
