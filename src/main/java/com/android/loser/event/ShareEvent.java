package com.android.loser.event;

/**
 * 分享到聊天
 * Something was shared into the chat with userId; that chat refreshes its messages.
 */
public class ShareEvent {

    private String userId;

    public ShareEvent(String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }
}
