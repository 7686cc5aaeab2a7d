/*
 * Carries one hot word together with a score and two layout indexes.
 */
package com.android.loser.domain.media;

import java.io.Serializable;

public class MediaHotWord implements Serializable {
    private String hotword;
    private int score;
    // 展示位置
    private int showPosition;
    // 字体大小位置
    private int textSizePosition;
    /**
     * The no-argument constructor leaves hotword null and every int at 0; the one-argument
     * constructor sets only hotword, so score and both position fields stay 0 until their setters
     * run.
     */
    public MediaHotWord(){

    }
    public MediaHotWord(String hotword){
        this.hotword = hotword;
    }
    public String getHotword() {
        return hotword;
    }

    public int getScore() {
        return score;
    }

    public int getShowPosition() {
        return showPosition;
    }

    public int getTextSizePosition() {
        return textSizePosition;
    }

    public void setHotword(String hotword) {
        this.hotword = hotword;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public void setShowPosition(int showPosition) {
        this.showPosition = showPosition;
    }

    public void setTextSizePosition(int textSizePosition) {
        this.textSizePosition = textSizePosition;
    }
}
