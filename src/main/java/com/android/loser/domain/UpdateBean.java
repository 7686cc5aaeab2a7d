package com.android.loser.domain;

import java.io.Serializable;

/**
 * A new app version as the update check returns it: download url, version name, title, release
 * notes (des), file size in bytes and isForce (1 = the update may not be skipped).
 */
public class UpdateBean implements Serializable {

    private String url;
    private String version;
    private String title;
    private String des;
    private long fileSize;
    private int isForce;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDes() {
        return des;
    }

    public void setDes(String des) {
        this.des = des;
    }

    public long getFileSize() {
        return fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public int getIsForce() {
        return isForce;
    }

    public void setIsForce(int isForce) {
        this.isForce = isForce;
    }
}
