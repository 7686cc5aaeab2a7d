/*
 * Serializable bean holding one article top-list holder and two media top-list holders, hot and
 * potential, plus a media count. The accessors store and return fields without checks, so unset
 * holders stay null and mediaNum stays 0. Serializing an instance succeeds only if the holder
 * objects it references are serializable too.
 */
package com.android.loser.domain;

import com.android.loser.domain.media.WeiboArticleListHolder;
import com.android.loser.domain.media.WeiboMediaListHolder;

import java.io.Serializable;

public class NewsWeiboHolder implements Serializable {

    private WeiboArticleListHolder hotArticleTopHolder;
    private WeiboMediaListHolder hotMediaTopHolder;
    private WeiboMediaListHolder potentialMediaTopHolder;
    private int mediaNum;

    public WeiboArticleListHolder getHotArticleTopHolder() {
        return hotArticleTopHolder;
    }

    public WeiboMediaListHolder getHotMediaTopHolder() {
        return hotMediaTopHolder;
    }

    public int getMediaNum() {
        return mediaNum;
    }

    public WeiboMediaListHolder getPotentialMediaTopHolder() {
        return potentialMediaTopHolder;
    }

    public void setHotArticleTopHolder(WeiboArticleListHolder hotArticleTopHolder) {
        this.hotArticleTopHolder = hotArticleTopHolder;
    }

    public void setHotMediaTopHolder(WeiboMediaListHolder hotMediaTopHolder) {
        this.hotMediaTopHolder = hotMediaTopHolder;
    }

    public void setMediaNum(int mediaNum) {
        this.mediaNum = mediaNum;
    }

    public void setPotentialMediaTopHolder(WeiboMediaListHolder potentialMediaTopHolder) {
        this.potentialMediaTopHolder = potentialMediaTopHolder;
    }

}
