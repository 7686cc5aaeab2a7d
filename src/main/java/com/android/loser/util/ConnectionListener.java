/*
 * Receives the chat SDK's connection and disconnection callbacks for ImUtils, which registers it
 * during init. Both handlers have empty bodies.
 */
package com.android.loser.util;

import com.hyphenate.EMConnectionListener;

class ConnectionListener implements EMConnectionListener {
    final ImUtils imUtils;

    ConnectionListener(ImUtils ImUtils) {
        this.imUtils = ImUtils;
    }

    @Override
    public void onConnected() {

    }

    @Override
    public void onDisconnected(final int error) {

    }
}
