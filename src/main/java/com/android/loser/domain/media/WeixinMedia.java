/*
 * Extends BaseMedia with aggregate counts, a QR code string and its own mediaId field. Every value
 * is set independently, and nothing here derives one count from another.
 */
package com.android.loser.domain.media;

public class WeixinMedia extends BaseMedia {
    private String growthRate; // 增长率
    private int num; //发文数量
    private int readNum; //阅读总数
    private int zanNum; // 点赞数量
    /**
     * avgRead is a stored whole number; it is not computed from readNum and num here.
     */
    private int avgRead; // 平均阅读数

    /**
     * This private mediaId shadows the one in BaseMedia. The overriding getMediaId and setMediaId
     * below read and write only this copy, so on a WeixinMedia the inherited field stays null
     * unless something else sets it.
     */
    private String mediaId; // 微信号ID
    private String qrCode; // 微信二维码
    /**
     * isOriginal here is an account-level int, separate from the per-article isOriginal in
     * BaseArticle.
     */
    private int isOriginal; //是否原创

    public int getAvgRead() {
        return avgRead;
    }

    public String getGrowthRate() {
        return growthRate;
    }

    public int getIsOriginal() {
        return isOriginal;
    }

    @Override
    public String getMediaId() {
        return mediaId;
    }

    public int getNum() {
        return num;
    }

    public String getQrCode() {
        return qrCode;
    }

    public int getReadNum() {
        return readNum;
    }

    public int getZanNum() {
        return zanNum;
    }

    public void setAvgRead(int avgRead) {
        this.avgRead = avgRead;
    }

    public void setGrowthRate(String growthRate) {
        this.growthRate = growthRate;
    }

    public void setIsOriginal(int isOriginal) {
        this.isOriginal = isOriginal;
    }

    @Override
    public void setMediaId(String mediaId) {
        this.mediaId = mediaId;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public void setQrCode(String qrCode) {
        this.qrCode = qrCode;
    }

    public void setReadNum(int readNum) {
        this.readNum = readNum;
    }

    public void setZanNum(int zanNum) {
        this.zanNum = zanNum;
    }
}
