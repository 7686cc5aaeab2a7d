/*
 * Removes the overlays from the WebActivity's root layout. WebClient posts it 500 ms after a page
 * finishes.
 */
package com.android.loser.activity;

class ReloadRunnable implements Runnable {

    final WebClient client;

    ReloadRunnable(WebClient client) {
        this.client = client;
    }

    @Override
    public void run() {
        client.activity.removeOverlays(client.activity.rootLayout);
    }
}
