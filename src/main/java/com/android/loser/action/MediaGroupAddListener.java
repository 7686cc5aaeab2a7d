/*
 * Receives whether adding the media to the groups succeeded, plus the lists sent and the request
 * result.
 */
package com.android.loser.action;

import com.android.loser.domain.RequestResult;
import com.android.loser.domain.media.PtbMedia;

import java.util.List;

/**
 * 添加媒体到群组回调
 */
public interface MediaGroupAddListener {
    void onResult(boolean success, List<String> groupId, List<PtbMedia> mediaList, RequestResult result);
}
