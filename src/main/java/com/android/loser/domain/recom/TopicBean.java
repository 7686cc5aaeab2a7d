/*
 * Serializable record of one topic: its numeric id, name, link, a talk count and an add time. Each
 * is a plain field behind a getter and setter with no checks or conversion, and TopicListBean
 * carries it beside its article list.
 */
package com.android.loser.domain.recom;

import java.io.Serializable;

public class TopicBean implements Serializable{
    private long addTime;
    private long id;
    private int talkNum;
    private String topicName;
    private String topicUrl;


    public long getAddTime() {
        return addTime;
    }

    public long getId() {
        return id;
    }

    public int getTalkNum() {
        return talkNum;
    }

    public String getTopicName() {
        return topicName;
    }

    public String getTopicUrl() {
        return topicUrl;
    }

    public void setAddTime(long addTime) {
        this.addTime = addTime;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setTalkNum(int talkNum) {
        this.talkNum = talkNum;
    }

    public void setTopicName(String topicName) {
        this.topicName = topicName;
    }

    public void setTopicUrl(String topicUrl) {
        this.topicUrl = topicUrl;
    }
}
