// Stand-in for the Hyphenate (EaseMob) chat SDK 3.x: the client singleton. Sign-in is a plain stand-in that
// succeeds; the chat itself works in memory through EMChatManager.
package com.hyphenate.chat;

import android.content.Context;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMConnectionListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class EMClient {

    private static EMClient instance;

    private final EMChatManager chatManager = new EMChatManager();
    private final EMPushManager pushManager = new EMPushManager();
    private final List<EMConnectionListener> connectionListeners = new CopyOnWriteArrayList<EMConnectionListener>();
    private Context context;
    private EMOptions options;
    private boolean debugMode;
    private String currentUser;
    private String currentUserNick;
    private boolean connected;

    private EMClient() {
    }

    public static synchronized EMClient getInstance() {
        if (instance == null) {
            instance = new EMClient();
        }
        return instance;
    }

    public void init(Context context, EMOptions options) {
        this.context = context == null ? null : context.getApplicationContext();
        this.options = options;
    }

    public void setDebugMode(boolean debugMode) {
        this.debugMode = debugMode;
    }

    /**
     * Signs the user in to the chat: the stand-in accepts any user, marks the client connected,
     * tells the connection listeners and calls the callback's onSuccess.
     */
    public void login(String username, String password, EMCallBack callback) {
        // The password is ignored and no server is contacted; callbacks run at once on the calling
        // thread, whereas the SDK signs in asynchronously.
        if (username == null || username.length() == 0) {
            if (callback != null) callback.onError(101, "Username is invalid");
            return;
        }
        currentUser = username;
        connected = true;
        for (EMConnectionListener listener : connectionListeners) {
            listener.onConnected();
        }
        if (callback != null) callback.onSuccess();
    }

    public boolean isConnected() {
        return connected;
    }

    boolean isLoggedIn() {
        return currentUser != null;
    }

    public String getCurrentUser() {
        return currentUser;
    }

    public boolean updateCurrentUserNick(String nickname) {
        // Always true, with nothing sent; the SDK sends the nickname to the server.
        this.currentUserNick = nickname;
        return true;
    }

    public void addConnectionListener(EMConnectionListener listener) {
        if (listener != null && !connectionListeners.contains(listener)) {
            connectionListeners.add(listener);
        }
    }

    public void removeConnectionListener(EMConnectionListener listener) {
        connectionListeners.remove(listener);
    }

    public EMChatManager chatManager() {
        return chatManager;
    }

    public EMPushManager pushManager() {
        return pushManager;
    }
}
