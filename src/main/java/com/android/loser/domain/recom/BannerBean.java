package com.android.loser.domain.recom;

/**
 * A banner of the home page: type picks the target (see AppLinkRouter.routeBanner), source and
 * extend ("k=v&..") carry its arguments, img is the picture.
 */
public class BannerBean {

    private int type;
    private String source;
    private String title;
    private String extend;
    private String img;
    private String content;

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

    public String getExtend() {
        return extend;
    }

    public void setExtend(String extend) {
        this.extend = extend;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
