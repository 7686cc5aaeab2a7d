/*
 * Reuses the tag picker but saves by sending the selection to the server instead of returning it
 * directly. saveAndFinish posts pMid, type and the selected tag names to an EditTagCallback built
 * with this activity. handleEditFailure and notifyEditSuccess handle the two outcomes. On success
 * it posts a MediaTagChangeEvent, drops tags with one fixed name, and returns the rest as the
 * result.
 */
package com.android.loser.activity.media;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.android.loser.domain.RequestResult;
import com.android.loser.domain.media.MediaTag;
import com.android.loser.event.MediaTagChangeEvent;
import com.android.loser.http.HttpClient;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 媒体编辑标签的界面;
 */
public class EditTagActivity extends AddTagActivity {
    /**
     * 供编辑请求的回调转交失败结果
     */
    static void handleEditFailure(EditTagActivity activity, RequestResult result) {
        activity.handleEditError(result);
    }

    /**
     * 启动编辑标签的界面
     * @param context
     * @param mediaId     媒体ID
     * @param type        媒体类型:微信/微博.
     * @param tags        已选择的标签
     * @param requestCode 请求码,小于0时不需要返回结果
     */
    public static void start2(Activity context,final String mediaId, final int type, final ArrayList<MediaTag> tags,
                             final int requestCode) {
        // Uses the same extras and request-code rule as AddTagActivity.start, but opens this
        // subclass.
        Intent intent = new Intent(context,
                EditTagActivity.class);
        intent.putExtra("media_id", mediaId);
        intent.putExtra("type", type);
        if (tags != null) {
            intent.putExtra("tags", tags);
        }
        if (requestCode >= 0) {
            context.startActivityForResult(intent, requestCode);
        } else {
            context.startActivity(intent);
        }
    }


    void handleEditError(RequestResult result) {
        // Uses the server message when result is non-null and its message is non-empty, and a
        // fixed fallback text otherwise. The screen stays open so the user can retry.
        String s = result != null && !TextUtils.isEmpty(result.getMessage()) ? result.getMessage() : "\u7f16\u8f91\u5931\u8d25";
        showToast(s);

    }

    /**
     * Returns the names of selectedTags in order, typed as Object because it only goes into the
     * params map.
     */
    private Object getTagNames() {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < selectedTags.size(); i++) {
            names.add(selectedTags.get(i).getName());
        }
        return names;
    }


    /**
     * 编辑成功,发出标签变化的消息并返回结果;
     */
    final void notifyEditSuccess() {
        EventBus.getDefault().post(new MediaTagChangeEvent());
        showToast("\u7f16\u8f91\u6210\u529f");
        // Filters out the same fixed name as AddTagActivity.saveAndFinish before returning, so
        // callers see the same result shape from either screen.
        Iterator<MediaTag> iterator = selectedTags.iterator();
        while (iterator.hasNext()) {
            if ("\u65e0\u6807\u7b7e".equals(iterator.next().getName())) {
                iterator.remove();
            }
        }
        Intent intent = new Intent();
        intent.putExtra("tags", selectedTags);
        setResult(RESULT_OK, intent);
        finish();


    }

    @Override
    protected void saveAndFinish() {

        // Unlike the parent, this does not finish; the screen stays open until the request outcome
        // arrives.
        showLoadingView(rootLayout,-1);
        Map<String, Object> params = new HashMap<>();
        params.put("pMid", mediaId);
        params.put("type", type);
        params.put("tags", getTagNames());


        HttpClient.getInstance().post("u/tag/overwrite?", params, handler, new EditTagCallback(this));
    }
}
