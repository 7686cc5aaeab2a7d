/*
 * Share payload, built on ShareData, whose text, titles and extra parameters depend on an integer
 * share type. Callers set the type with setShareType and the payload with setShareObjects before
 * reading getTitle, getContent, processWXMomentsTitle, getExtras or the IM title and content. The
 * payload's first element is cast by type: a List of PtbMedia for the media library, a List of
 * MediaGroupBean for media and article groups, and a single PtbMediaArticle for an article. Titles
 * are built from that payload, contents are fixed strings per type, and getTitle and getContent
 * fall back to ShareData for a type they don't know.
 */
package com.android.loser.domain;

import android.net.Uri;
import android.text.TextUtils;

import com.android.loser.ServerConfig;
import com.android.loser.domain.group.MediaGroupBean;
import com.android.loser.domain.me.EMShareParams;
import com.android.loser.domain.media.PtbMedia;
import com.android.loser.domain.media.PtbMediaArticle;
import com.sydefen.framework.share.domain.ShareData;

import java.io.Serializable;
import java.util.List;

/**
 * 分享实体类
 *
 */
public class PtbShareBean extends ShareData implements Serializable {

    /**
     * Static final, so the base URL is read once when the class is initialised; a base URL changed
     * later does not reach these two constants.
     */
    public final static String URL_SHARE_PTB = ServerConfig.getBaseUrl() + "/static/h5/download.html";
    public static final String URL_SHARE_IMAGE = ServerConfig.getBaseUrl() + "/static/common/img/logoshare.png";
    /**
     * Share type codes checked by every branch below; any other value takes the ShareData defaults
     * in getTitle and getContent.
     */
    public static final int SHARE_TYPE_APP = 1;
    public static final int SHARE_TYPE_MEDIA_LIBRARY = 2;
    public static final int SHARE_TYPE_MEDIA_GROUP = 3;
    public static final int SHARE_TYPE_ARTICLE_GROUP = 4;
    public static final int SHARE_TYPE_ARTICLE = 5;

    private int shareType;
    /**
     * Only objs[0] is ever read, and its expected class depends on shareType, so setting a
     * mismatched payload fails with a ClassCastException at read time.
     */
    private Object[] objs;

    public Object[] getObjs() {
        return objs;
    }

    public int getShareType() {
        return shareType;
    }

    /**
     * Varargs, so the payload is passed directly, e.g. setShareObjects(mediaList) stores a
     * one-element array whose first slot is that list.
     */
    public void setShareObjects(Object... objs) {
        this.objs = objs;
    }

    /**
     * True for types 2 to 5; false for the app share and for any unknown type.
     */
    public boolean isSupporShareIM() {
        return shareType == SHARE_TYPE_MEDIA_LIBRARY || shareType == SHARE_TYPE_MEDIA_GROUP
                || shareType == SHARE_TYPE_ARTICLE_GROUP || shareType == SHARE_TYPE_ARTICLE;
    }

    @Override
    public String getDefaultPicUrl() {
        return URL_SHARE_IMAGE;
    }

    public void setShareType(int ptbShareType) {
        this.shareType = ptbShareType;
    }

    @Override
    public String getContent() {
        return shareType == SHARE_TYPE_APP ? getShareAppContent() : (shareType == SHARE_TYPE_MEDIA_LIBRARY ? getShareMediaContent()
                : (shareType == SHARE_TYPE_MEDIA_GROUP ? getShareMediaGroupContent() : (shareType == SHARE_TYPE_ARTICLE_GROUP ? getShareArticleGroupContent()
                : (shareType == SHARE_TYPE_ARTICLE ? getShareArticleContent() : super.getContent()))));
    }

    @Override
    public String processWXMomentsTitle() {
        // For types 2 to 4 the content comes first, e.g. a media group share of groups A and B
        // gives "我在云媒汇关注TA:A、B"; the app share puts the title first with a full-width comma, and
        // the article type and any other take the ShareData version.
        return shareType == SHARE_TYPE_MEDIA_LIBRARY || shareType == SHARE_TYPE_MEDIA_GROUP || shareType == SHARE_TYPE_ARTICLE_GROUP ?
                (getContent() + ":" + getTitle()) : (shareType == SHARE_TYPE_APP ? (getTitle() + "，" + getContent()) : super.processWXMomentsTitle());
    }

    @Override
    public String getTitle() {
        return shareType == SHARE_TYPE_APP ? getShareAppTitle() : (shareType == SHARE_TYPE_MEDIA_LIBRARY ? getShareMediaTitle() :
                (shareType == SHARE_TYPE_MEDIA_GROUP ? getShareMediaGroupTitle() : (shareType == SHARE_TYPE_ARTICLE_GROUP ?
                        getShareArticleGroupTitle() : (shareType == SHARE_TYPE_ARTICLE ? getShareArticleTitle() : super.getTitle()))));

    }

    @Override
    public String getTargetUrl() {
        return super.getTargetUrl();
    }

    /**
     * The ifs are independent, but since shareType holds one value at most one branch fills the
     * params; the app share or an unknown type returns them empty.
     */
    public EMShareParams getExtras() {
        EMShareParams emShareParams = new EMShareParams();
        if (shareType == SHARE_TYPE_MEDIA_LIBRARY) {
            shareMediaExtras(emShareParams);
        }
        if (shareType == SHARE_TYPE_MEDIA_GROUP) {
            shareGroupExtras(emShareParams);
        }
        if (shareType == SHARE_TYPE_ARTICLE_GROUP) {
            shareGroupExtras(emShareParams);
        }
        if (shareType == SHARE_TYPE_ARTICLE) {
            shareArticleExtras(emShareParams);
        }
        return emShareParams;
    }

    @SuppressWarnings("unchecked")
    private void shareMediaExtras(EMShareParams emShareParams) {
        if (objs != null && objs.length > 0) {
            List<PtbMedia> mList = (List<PtbMedia>) objs[0];
            if (mList != null) {
                if (mList.size() == 1) {
                    emShareParams.setType(mList.get(0).getType());
                    emShareParams.setMediaId(mList.get(0).getpMid());
                } else {
                    emShareParams.setType(mList.get(0).getType());
                    Uri srcUri = Uri.parse(getTargetUrlSource());
                    emShareParams.setKey(srcUri.getQueryParameter("key"));
                }
            }
        }
    }

    @SuppressWarnings("unchecked")
    private void shareGroupExtras(EMShareParams emShareParams) {
        if (objs != null && objs.length > 0) {
            List<MediaGroupBean> gList = (List<MediaGroupBean>) objs[0];
            if (gList != null && gList.size() > 0) {
                MediaGroupBean group = gList.get(0);
                emShareParams.setId(group.getId());
                emShareParams.setUserId(group.getUserInfo().getUserId());
            }
        }
    }

    private void shareArticleExtras(EMShareParams emShareParams) {
        if (objs != null && objs.length > 0) {
            PtbMediaArticle ptbMediaArticle = (PtbMediaArticle) objs[0];
            if (ptbMediaArticle != null) {
                emShareParams.setType(ptbMediaArticle.getType());
                emShareParams.setUrl(ptbMediaArticle.getUrl());
            }
        }
    }

    /**
     * Media library: one media gives its name, several give e.g. "A...共3个媒体" for three media
     * starting with A; groups give the first group's name and an article its title. If nothing was
     * appended, getTitle() is used instead.
     */
    public String getIMTitle() {
        StringBuilder sb = new StringBuilder();
        if (shareType == SHARE_TYPE_MEDIA_LIBRARY) {
            if (objs != null && objs.length > 0) {
                List<PtbMedia> mList = (List<PtbMedia>) objs[0];
                if (mList != null) {
                    if (mList.size() == 1) {
                        sb.append(mList.get(0).getMediaName());
                    } else {
                        sb.append(mList.get(0).getMediaName());
                        sb.append("...共");
                        sb.append(mList.size());
                        sb.append("个媒体");
                    }
                }
            }
        }
        if (shareType == SHARE_TYPE_MEDIA_GROUP) {
            List<MediaGroupBean> mList = (List<MediaGroupBean>) objs[0];
            if (mList != null && mList.size() > 0) {
                sb.append(mList.get(0).getName());
            }
        }
        if (shareType == SHARE_TYPE_ARTICLE_GROUP) {
            List<MediaGroupBean> mList = (List<MediaGroupBean>) objs[0];
            if (mList != null && mList.size() > 0) {
                sb.append(mList.get(0).getName());
            }
        }
        if (shareType == SHARE_TYPE_ARTICLE) {
            PtbMediaArticle ptbMediaArticle = (PtbMediaArticle) objs[0];
            if (ptbMediaArticle != null) {
                sb.append(ptbMediaArticle.getTitle());
            }
        }
        if (TextUtils.isEmpty(sb.toString())) {
            sb.append(getTitle());
        }
        return sb.toString();
    }

    /**
     * Builds the first media's brief, the first group's remark or the article's brief; unlike
     * getIMTitle there is no fallback, so it can return the empty string.
     */
    public String getIMContent() {
        StringBuilder sb = new StringBuilder();
        if (shareType == SHARE_TYPE_MEDIA_LIBRARY) {
            if (objs != null && objs.length > 0) {
                List<PtbMedia> mList = (List<PtbMedia>) objs[0];
                if (mList != null && mList.size() > 0) {
                    if (!TextUtils.isEmpty(mList.get(0).getBrief())) {
                        sb.append(mList.get(0).getBrief());
                    }
                }
            }
        }
        if (shareType == SHARE_TYPE_MEDIA_GROUP) {
            List<MediaGroupBean> mList = (List<MediaGroupBean>) objs[0];
            if (mList != null && mList.size() > 0) {
                MediaGroupBean mgb = mList.get(0);
                if (!TextUtils.isEmpty(mgb.getRemark())) {
                    sb.append(mgb.getRemark());
                }
            }
        }
        if (shareType == SHARE_TYPE_ARTICLE_GROUP) {
            List<MediaGroupBean> mList = (List<MediaGroupBean>) objs[0];
            if (mList != null && mList.size() > 0) {
                MediaGroupBean mgb = mList.get(0);
                if (!TextUtils.isEmpty(mgb.getRemark())) {
                    sb.append(mgb.getRemark());
                }
            }
        }
        if (shareType == SHARE_TYPE_ARTICLE) {
            PtbMediaArticle ptbMediaArticle = (PtbMediaArticle) objs[0];
            if (ptbMediaArticle != null) {
                sb.append(ptbMediaArticle.getBrief());
            }
        }
        return sb.toString();
    }

    @SuppressWarnings("unchecked")
    private String getShareMediaTitle() {
        StringBuilder sb = new StringBuilder();
        if (objs != null && objs.length != 0) {
            List<PtbMedia> mList = (List<PtbMedia>) objs[0];
            for (int i = 0; i < mList.size(); i++) {
                if (i > 0) {
                    sb.append("、");
                }
                sb.append(mList.get(i).getMediaName());
            }
            return sb.toString();
        } else {
            return getShareAppTitle();
        }
    }

    @SuppressWarnings("unchecked")
    private String getShareMediaGroupTitle() {
        StringBuilder sb = new StringBuilder();
        if (objs != null && objs.length != 0) {
            List<MediaGroupBean> mList = (List<MediaGroupBean>) objs[0];
            if (mList != null && mList.size() > 0) {
                for (int i = 0; i < mList.size(); i++) {
                    if (i > 0) {
                        sb.append("、");
                    }
                    sb.append(mList.get(i).getName());
                }
            }
            return sb.toString();
        } else {
            return getShareAppTitle();
        }
    }

    @SuppressWarnings("unchecked")
    private String getShareArticleGroupTitle() {
        StringBuilder sb = new StringBuilder();
        if (objs != null && objs.length != 0) {
            List<MediaGroupBean> mList = (List<MediaGroupBean>) objs[0];
            if (mList != null && mList.size() > 0) {
                for (int i = 0; i < mList.size(); i++) {
                    if (i > 0) {
                        sb.append("、");
                    }
                    sb.append(mList.get(i).getName());
                }
            }
            return sb.toString();
        } else {
            return getShareAppTitle();
        }
    }

    /**
     * Uses the article's own title; with no payload it falls back to the app title.
     */
    private String getShareArticleTitle() {
        StringBuilder sb = new StringBuilder();
        if (objs != null && objs.length != 0) {
            PtbMediaArticle ptbMediaArticle = (PtbMediaArticle) objs[0];
            sb.append(ptbMediaArticle.getTitle());
            return sb.toString();
        } else {
            return getShareAppTitle();
        }
    }

    private String getShareAppTitle() {
        return "优质媒体 自由交易";
    }

    private String getShareMediaGroupContent() {
        return "我在云媒汇关注TA";
    }

    private String getShareArticleGroupContent() {
        return "我在云媒汇关注TA";
    }

    private String getShareArticleContent() {
        return "来云媒汇一看便知>>>";
    }

    private String getShareMediaContent() {
        return "我在云媒汇关注TA";
    }

    private String getShareAppContent() {
        return "我在用云媒汇APP，第一时间掌握了媒体数据，大大提升了工作效率!";
    }

}
