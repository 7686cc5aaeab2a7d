/*
 * Receives the outcome of a portrait upload: a success flag, the image URL and the raw result.
 */
package com.android.loser.http;

import com.android.loser.domain.RequestResult;

public interface PortraitUploadListener {
    void onResult(boolean isSucceed, String url, RequestResult e);
}
