/*
 * Removes selected media from a group after the user confirms. The constructor builds the confirm
 * dialog once. show checks and stores the group id, list and listener, then opens that dialog. Its
 * right button calls deleteMedia, which posts the id and the converted list.
 * MixDeleteResultCallback then clears the overlay and notifies the listener.
 */
package com.android.loser.action;

import android.widget.RelativeLayout;

import com.android.loser.activity.base.LoserBaseActivity;
import com.android.loser.dialog.CenterConfirmDialog;
import com.android.loser.domain.media.PtbMedia;
import com.android.loser.http.HttpClient;
import com.android.loser.util.DisplayUtils;
import com.sydefen.framework.base.WeakHandler;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MixMediaDeleteHelper extends BaseActionHelper {

    private CenterConfirmDialog dialog;

    /**
     * Package-visible so that MixDeleteResultCallback can pass this list back to the listener.
     */
    List<PtbMedia> mediaList;

    private String groupId;

    MixDeleteResultListener callback;

    public MixMediaDeleteHelper(WeakHandler handler, LoserBaseActivity activity, RelativeLayout layout) {
        super(handler, activity, layout);

        dialog = CenterConfirmDialog.create(activity);
        dialog.resolveAnimStyle().setText("确定将选中的媒体从组内移除？");
        dialog.setListener(new MixMediaDeleteDialogHandler(this));
    }

    final void deleteMedia() {
        activity.showEmptyPrompt(layout, -1);
        Map<String, Object> map = new HashMap<>();
        map.put("id", groupId);
        map.put("pMidList", DisplayUtils.toMediaMaps(mediaList));
        HttpClient.getInstance().post("u/mediamix/delmedianew?", map, handler, new MixDeleteResultCallback(this));
    }

    public void show(String groupId, List<PtbMedia> medias, MixDeleteResultListener callback) {
        // A null group id, or a null or empty list, returns without opening the dialog, and the
        // listener is never called.
        if (groupId == null || medias == null || medias.size() == 0) {
            return;
        }
        this.groupId = groupId;
        this.mediaList = medias;
        this.callback = callback;
        dialog.show();
    }

}
