// Stand-in for the WeChat open SDK (com.tencent.mm.sdk, libammsdk), as on a device without WeChat: an image to share, by URL or local path.
package com.tencent.mm.sdk.modelmsg;

public class WXImageObject implements WXMediaMessage.IMediaObject {

    public String imageUrl;
    public String imagePath;

    public void setImagePath(String path) {
        this.imagePath = path;
    }
}
