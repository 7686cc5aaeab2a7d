package com.android.loser.domain;

import java.io.Serializable;

/**
 * A push or system message: type picks the target screen, source and extend ("k=v&..") carry its
 * arguments, param the record ids for the message types handled by PushMessageHandler.
 */
public class PushMessage implements Serializable {

    private int type;
    private String source;
    private String title;
    private String content;
    private String extend;
    private MessageListContentParamBean param;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getExtend() {
        return extend;
    }

    public void setExtend(String extend) {
        this.extend = extend;
    }

    public MessageListContentParamBean getParam() {
        return param;
    }

    public void setParam(MessageListContentParamBean param) {
        this.param = param;
    }
}
