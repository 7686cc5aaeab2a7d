/*
 * Told whether a group deletion succeeded, for which IDs, with the result.
 */
package com.android.loser.action;

import com.android.loser.domain.RequestResult;

import java.util.List;

public interface GroupDeleteListener {
    void onResult(boolean success, List<String> groupIds, RequestResult result);
}
