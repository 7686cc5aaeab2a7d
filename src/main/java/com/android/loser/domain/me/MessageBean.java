package com.android.loser.domain.me;

/**
 * One message of the message list: title, text and the time it came, in ms.
 */
public class MessageBean {

    private String title;
    private String content;
    private long time;

    public MessageBean(String title, String content, long time) {
        this.title = title;
        this.content = content;
        this.time = time;
    }

    public String getContent() {
        return content;
    }

    public long getTime() {
        return time;
    }

    public String getTitle() {
        return title;
    }
}
