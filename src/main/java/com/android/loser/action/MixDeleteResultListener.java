/*
 * Reports the outcome of removing media from a group: a success flag, the media list sent, and the
 * raw server result.
 */
package com.android.loser.action;

import com.android.loser.domain.RequestResult;
import com.android.loser.domain.media.PtbMedia;

import java.util.List;

public interface MixDeleteResultListener {

    void onResult(boolean success, List<PtbMedia> mediaList, RequestResult rs);

}
