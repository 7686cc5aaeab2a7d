/*
 * Serializable bean of the same shape with the Weixin holder types: one article top-list holder,
 * hot and potential media top-list holders, and a media count. The accessors do no checks, so
 * unset holders read back as null and mediaNum as 0. Serializing an instance needs every
 * referenced holder object to be serializable as well.
 */
package com.android.loser.domain;

import com.android.loser.domain.media.WeixinArticleListHolder;
import com.android.loser.domain.media.WeixinMediaListHolder;

import java.io.Serializable;

public class NewsWeixinHolder implements Serializable {

    private WeixinArticleListHolder hotArticleTopHolder;
    private WeixinMediaListHolder hotMediaTopHolder;
    private WeixinMediaListHolder potentialMediaTopHolder;
    private int mediaNum;

    public WeixinArticleListHolder getHotArticleTopHolder() {
        return hotArticleTopHolder;
    }

    public WeixinMediaListHolder getHotMediaTopHolder() {
        return hotMediaTopHolder;
    }

    public int getMediaNum() {
        return mediaNum;
    }

    public WeixinMediaListHolder getPotentialMediaTopHolder() {
        return potentialMediaTopHolder;
    }

    public void setHotArticleTopHolder(WeixinArticleListHolder hotArticleTopHolder) {
        this.hotArticleTopHolder = hotArticleTopHolder;
    }

    public void setHotMediaTopHolder(WeixinMediaListHolder hotMediaTopHolder) {
        this.hotMediaTopHolder = hotMediaTopHolder;
    }

    public void setMediaNum(int mediaNum) {
        this.mediaNum = mediaNum;
    }

    public void setPotentialMediaTopHolder(WeixinMediaListHolder potentialMediaTopHolder) {
        this.potentialMediaTopHolder = potentialMediaTopHolder;
    }

}
