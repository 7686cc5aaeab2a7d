/*
 * Removes media from the user's collection after a confirmation whose text names them. setMedia
 * stores the list, rebuilds the dialog message and shows it; the left button reaches deleteMedia
 * through UncollectDialogListener, which posts the converted media list, and UncollectCallback
 * reads the same mediaList field to announce the removal.
 */
package com.android.loser.action;

import android.graphics.Color;
import android.widget.RelativeLayout;

import com.android.loser.activity.base.LoserBaseActivity;
import com.android.loser.dialog.CenterConfirmDialog;
import com.android.loser.domain.media.PtbMedia;
import com.android.loser.http.HttpClient;
import com.android.loser.util.DisplayUtils;
import com.sydefen.framework.base.WeakHandler;
import com.shvnya.ptb.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 取消收藏媒体
 */
public class MediaUncollector extends BaseActionHelper {
    private CenterConfirmDialog dialog;
    private int type;

    List<PtbMedia> mediaList;

    public MediaUncollector(WeakHandler handler, LoserBaseActivity activity, RelativeLayout layout) {
        super(handler, activity, layout);
        dialog = CenterConfirmDialog.create(activity);
        // Left empty here; setMedia sets the real message each time before showing.
        dialog.resolveAnimStyle().setText("");
        dialog.getLeftText().setText("是");
        dialog.getLeftText().setTextColor(activity.getResources().getColor(R.color.red_ff001f));
        dialog.getRightText().setText("否");
        dialog.getRightText().setBackgroundResource(R.drawable.rectangle_gray_e9e9e9_radius_2);
        dialog.setListener(new UncollectDialogListener(this));
    }

    /**
     * Needs a non-empty mediaList, which setMedia ensures. With one item the text names it; with
     * three it names the first and appends the count 3.
     */
    private String buildDeleteMessage() {
        StringBuilder sb = new StringBuilder();
        int c = mediaList.size();
        if (c == 1) {
            sb.append("取消收藏媒体" + "\"" + mediaList.get(0).getMediaName() + "\"?");
        } else {
            sb.append("取消收藏" + "\"" + mediaList.get(0).getMediaName() + "\"" + "等" +
                    c + "个媒体?");
        }
        return sb.toString();
    }

    final void deleteMedia() {
        activity.showEmptyPrompt(layout, Color.WHITE);

        Map<String, Object> params = new HashMap<>();
        params.put("pMidList", DisplayUtils.toMediaMaps(mediaList));

        HttpClient.getInstance().post("u/media/delbatchmix?",
                params, handler, new UncollectCallback(this));
    }

    public void setMedia(List<PtbMedia> mediaList, int type) {
        // Null or empty input returns before the dialog, so buildDeleteMessage never sees an empty
        // list.
        if (mediaList == null || mediaList.size() == 0)
            return;

        this.mediaList = mediaList;
        this.type = type;
        dialog.resolveAnimStyle().setText(buildDeleteMessage());
        dialog.show();
    }
}
