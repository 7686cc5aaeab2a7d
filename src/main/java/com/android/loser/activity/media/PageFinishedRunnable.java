/*
 * When run, removes the loading overlays from rootLayout of the activity held by the given
 * ArticleDetailWebViewClient.
 */
package com.android.loser.activity.media;

class PageFinishedRunnable implements Runnable {
    final ArticleDetailWebViewClient client;

    PageFinishedRunnable(ArticleDetailWebViewClient client) {
        this.client = client;
    }

    @Override
    public void run() {
        client.activity.removeOverlays(client.activity.rootLayout);
    }
}
