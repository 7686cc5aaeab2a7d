/*
 * Builds the common loading page on demand: show() inflates a fresh page_loading_common layout on
 * each call, and getView() returns that view, or null before the first show or when the context is
 * null.
 */
package com.android.loser.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.shvnya.ptb.R;

public class LoadingView {

    private Context context;
    private View view;
    private ProgressBar progressBar;
    private TextView textView;

    public LoadingView(Context c) {
        context = c;
    }

    private void inflateView() {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent, so the caller must attach getView() to its own container.
        view = inflater.inflate(R.layout.page_loading_common, null);

        progressBar = (ProgressBar) view.findViewById(R.id.loading_pb);
        textView = (TextView) view.findViewById(R.id.loading_tv);

    }

    public View getView() {
        return view;
    }

    public void show() {

        if (context != null) {
            inflateView();
        }
    }

}
