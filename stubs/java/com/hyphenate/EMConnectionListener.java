// Stand-in for the Hyphenate (EaseMob) chat SDK 3.x: listener of the chat connection state.
package com.hyphenate;

public interface EMConnectionListener {

    void onConnected();

    void onDisconnected(int errorCode);
}
