/*
 * Serializable pair of a WeiboMediaListHolder and a WeixinMediaListHolder that are set and read
 * independently. Either stays null until its setter runs, and the getters return the stored
 * objects as they are.
 */
package com.android.loser.domain.search;

import com.android.loser.domain.media.WeiboMediaListHolder;
import com.android.loser.domain.media.WeixinMediaListHolder;

import java.io.Serializable;

public class SearchHolder implements Serializable{
    private WeiboMediaListHolder weibo;
    private WeixinMediaListHolder weixin;

    public WeiboMediaListHolder getWeibo() {
        return weibo;
    }

    public WeixinMediaListHolder getWeixin() {
        return weixin;
    }

    public void setWeibo(WeiboMediaListHolder weibo) {
        this.weibo = weibo;
    }

    public void setWeixin(WeixinMediaListHolder weixin) {
        this.weixin = weixin;
    }
}
