/*
 * Shares one article. share checks the article, then stores the article, share type and callback
 * in fields. requestShare then posts the article URL, the type and an optional source. The
 * response's url and rawUrl, with the article's cover image, become the PtbShareBean for the
 * popup. The fields persist between calls, so each accepted share replaces the previous one's
 * state.
 */
package com.android.loser.action;

import android.text.TextUtils;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.loser.activity.base.LoserBaseActivity;
import com.android.loser.domain.PtbShareBean;
import com.android.loser.domain.RequestResult;
import com.android.loser.domain.media.PtbMediaArticle;
import com.sydefen.framework.base.WeakHandler;
import com.sydefen.framework.share.ShareCallback;

import java.util.HashMap;
import java.util.Map;

public class ArticleShareHelper extends AbstractShareHelper {

    private PtbMediaArticle article;

    private int shareType;

    private ShareCallback shareCallback;

    public ArticleShareHelper(WeakHandler handler, LoserBaseActivity activity, RelativeLayout layout) {
        super(handler, activity, layout);
    }

    @Override
    protected PtbShareBean buildShareBean(final RequestResult rs) {
        // The response JSON carries url, the link that is shared, and rawUrl, which is kept as the
        // bean's target URL source.
        JSONObject result = JSON.parseObject(rs.getJson());

        String url = result.getString("url");

        String targetUrlSource = result.getString("rawUrl");

        PtbShareBean ptb = new PtbShareBean();
        // The bean's share type is fixed at 5 here; the shareType argument given to share is only
        // sent to the server as the type parameter.
        ptb.setShareType(5);

        // The article's cover image is used when present; otherwise the bean's default share image
        // is used.
        if (article != null && !TextUtils.isEmpty(article.getCoverPlan())) {
            ptb.setPicUrl(article.getCoverPlan());
        } else {
            ptb.setPicUrl(PtbShareBean.URL_SHARE_IMAGE);
        }
        ptb.setTargetUrl(url);
        ptb.setShareObjects(article);
        ptb.setTargetUrlSource(targetUrlSource);
        return ptb;
    }

    @Override
    protected ShareCallback getShareCallback() {
        return shareCallback;
    }

    public void share(PtbMediaArticle article, int shareType) {
        // This overload passes no callback, so getShareCallback returns null for this share.
        share(article, shareType, null);
    }

    public void share(PtbMediaArticle article, int shareType, ShareCallback callback) {
        // A null article, or one with an empty URL, stops here with a toast and leaves the fields
        // from the previous share unchanged.
        if (article == null || TextUtils.isEmpty(article.getUrl())) {
            activity.showToast("分享文章的url地址有问题");
            return;
        }
        this.article = article;
        this.shareType = shareType;
        this.shareCallback = callback;
        requestShare();
    }

    @Override
    protected String getApiPath() {
        return "share/genArticleShareLink?";
    }

    @Override
    protected Map<String, Object> buildParams() {
        Map<String, Object> params = new HashMap<>();
        params.put("type", shareType);
        // source comes from setSource and is only sent when non-empty.
        if (!TextUtils.isEmpty(source)) {
            params.put("source", source);
        }
        params.put("articleUrl", article.getUrl());
        return params;
    }
}
