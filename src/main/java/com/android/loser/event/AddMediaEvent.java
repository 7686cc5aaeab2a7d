package com.android.loser.event;

import com.android.loser.domain.media.PtbMedia;

import java.util.List;

/**
 * 添加媒体(收藏、加入媒体库)
 * Carries the added media (mediaList), or only their pMids (mediaIdList) with the media type
 * (1 Weixin, 2 Weibo), or only the type. The lists are stored by reference.
 */
public class AddMediaEvent {

    private int type;
    private List<PtbMedia> mediaList;
    private List<String> mediaIdList;

    public AddMediaEvent(int type) {
        this.type = type;
    }

    public AddMediaEvent(List<PtbMedia> mediaList) {
        this.mediaList = mediaList;
    }

    public AddMediaEvent(int type, List<String> mediaIdList) {
        this.type = type;
        this.mediaIdList = mediaIdList;
    }

    public List<String> getMediaIdList() {
        return mediaIdList;
    }

    public List<PtbMedia> getMediaList() {
        return mediaList;
    }

    public int getType() {
        return type;
    }
}
