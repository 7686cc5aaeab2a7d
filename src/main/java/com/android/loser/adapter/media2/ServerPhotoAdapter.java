/*
 * Shows a grid of photo paths as square thumbnails loaded through ImageLoaderManager. Each path
 * equal to selectedPath is marked with a visible select icon.
 */
package com.android.loser.adapter.media2;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.android.loser.adapter.base.BaseMediaAdapter;
import com.sydefen.framework.image.ImageLoaderManager;
import com.sydefen.framework.util.AppUtil;
import com.shvnya.ptb.R;

import java.util.List;

/**
 * 从服务器选取照片的适配器
 */
public class ServerPhotoAdapter extends BaseMediaAdapter<String> {

    /**
     * Null leaves every row unmarked. A change takes effect only on the next bind, so callers must
     * refresh the list after setting it.
     */
    private String selectedPath;

    /**
     * @param context the context use to inflate views
     * @param items   the data to show
     */
    public ServerPhotoAdapter(Context context, List<String> items) {
        super(context, items);
    }

    public void setSelectedPath(String selectedPath) {
        this.selectedPath = selectedPath;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DualImageHolder viewHolder;
        if (convertView == null) {
            viewHolder = new DualImageHolder();
            convertView = View.inflate(context, R.layout.item_select_photo_from_server, null);
            viewHolder.leftImage = (ImageView) convertView.findViewById(R.id.photo_iv);
            viewHolder.rightImage = (ImageView) convertView.findViewById(R.id.select_iv);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (DualImageHolder) convertView.getTag();
        }
        String photoPath = items.get(position);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) viewHolder.leftImage.getLayoutParams();
        // Each thumbnail is forced square at a quarter of the screen width using integer division,
        // so a 1080-pixel-wide screen gives 270 by 270. The parent must be a RelativeLayout for
        // the cast above to hold.
        params.height = params.width = AppUtil.getScreenWidth() / 4;
        viewHolder.leftImage.setLayoutParams(params);

        ImageLoaderManager.getInstance().display(photoPath, viewHolder.leftImage, R.mipmap.bg_loading_small);
        // Items must be non-null, since equals is called on the path itself.
        if (photoPath.equals(selectedPath)) {
            viewHolder.rightImage.setVisibility(View.VISIBLE);
        } else {
            viewHolder.rightImage.setVisibility(View.GONE);
        }
        return convertView;
    }
}
