/*
 * A list row for a Weibo or Weixin media item. After inflation it looks up its child views, and
 * the bind methods copy a media object's cover, name, brief, badge and counters into them.
 * setOptions decides whether the select marker and add button appear, so it must be called before
 * binding to have any effect. Both public bind methods go through bindMedia for the shared parts,
 * then fill their platform-specific badge and counters.
 */
package com.android.loser.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.loser.domain.media.BaseMedia;
import com.android.loser.domain.media.WeiboMedia;
import com.android.loser.domain.media.WeixinMedia;
import com.android.loser.util.FormatUtils;
import com.sydefen.framework.image.ImageLoaderManager;
import com.sydefen.framework.view.LLinearLayout;
import com.shvnya.ptb.R;

/**
 * 媒体item布局(微博媒体/微信媒体)
 */
public class ItemMediaView extends LLinearLayout {


    /**
     * All view fields stay null until onFinishInflate runs, so binding before inflation finishes
     * throws a NullPointerException.
     */
    private ImageView userTagIv;
    private ImageView coverIv;
    private ImageView selectIv;
    private TextView addTv;
    private TextView titleTv;
    private TextView subTitleTv;
    private TextView contentTv;
    private TextView countTv1;
    private TextView countTv2;
    private TextView countTv3;

    protected boolean selectMode; //微博媒体 ，微信媒体用到该标识
    /**
     * Controls whether bindMedia shows and wires up the add button.
     */
    protected boolean showAddButton;

    public ItemMediaView(Context context) {
        super(context);
    }

    public ItemMediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ItemMediaView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    private void bindMedia(final BaseMedia baseMedia, OnClickListener addListener) {
        //选择
        if (selectMode) {
            // The marker's selected state mirrors the item's own selection flag.
            selectIv.setSelected(baseMedia.isSelected());
            selectIv.setVisibility(VISIBLE);
        } else {
            selectIv.setVisibility(GONE);
        }
        loadCover(baseMedia.getType(), baseMedia.getMediaImage(), coverIv);
        titleTv.setText(baseMedia.getMediaName());
        contentTv.setText(baseMedia.getBrief());
        if (showAddButton) {
            addTv.setVisibility(VISIBLE);
            // The media object is kept as the tag, so one listener shared by many rows can read
            // which item was tapped.
            addTv.setTag(baseMedia);
            // Items already collected get a disabled, unselected button with no listener and the
            // added label. All other items get the listener and the add label.
            addTv.setEnabled(!baseMedia.isCollection());
            addTv.setSelected(!baseMedia.isCollection());
            if (baseMedia.isCollection()) {
                addTv.setOnClickListener(null);
                addTv.setText("已添加");
            } else {
                addTv.setOnClickListener(addListener);
                addTv.setText("添加");
            }
        } else {
            addTv.setVisibility(GONE);
        }
    }

    public void loadCover(int type, String mediaImage, ImageView iv) {
        // Type 1 uses the Weixin placeholder image; every other type uses the Weibo one.
        if (type == 1) {
            ImageLoaderManager.getInstance().display(mediaImage, iv,
                R.mipmap.icon_media_default_wx);
        } else {
            ImageLoaderManager.getInstance().display(mediaImage, iv, R.mipmap.icon_media_default_wb);
        }
    }

    public void bindWeiboMedia(WeiboMedia mWeiboMedia, OnClickListener addListener) {
        bindMedia(mWeiboMedia,  addListener);
        //认证类型0:普通用户,1:黄v标识账户,2:蓝v标识机构
        if (mWeiboMedia.getIsAuth() == 1) {
            userTagIv.setVisibility(VISIBLE);
            userTagIv.setImageResource(R.mipmap.icon_user_tag_yellow);
        } else if (mWeiboMedia.getIsAuth() == 2) {
            userTagIv.setVisibility(VISIBLE);
            userTagIv.setImageResource(R.mipmap.icon_user_tag_blue);
        } else {
            userTagIv.setVisibility(GONE);
        }
        // The subtitle shows the fan count. The three counters show the spread, comment and like
        // counts in that order, each in compact form.
        subTitleTv.setVisibility(VISIBLE);
        subTitleTv.setText(FormatUtils.formatCountCompact(mWeiboMedia.getFansNum()));
        countTv1.setText(FormatUtils.formatCountCompact((long) mWeiboMedia.getSpreadNum()));
        countTv2.setText(FormatUtils.formatCountCompact((long) mWeiboMedia.getCommentNum()));
        countTv3.setText(FormatUtils.formatCountCompact((long) mWeiboMedia.getZanNum()));
    }

    public void bindWeixinMedia(WeixinMedia mWeixinMedia,OnClickListener addListener) {
        bindMedia((BaseMedia)mWeixinMedia, addListener);
        //认证类型0:普通用户,1:认证账户
        if (mWeixinMedia.getIsAuth() == 1) {
            userTagIv.setVisibility(VISIBLE);
            userTagIv.setImageResource(R.mipmap.icon_weixin_media_account_tag);
        } else {
            userTagIv.setVisibility(GONE);
        }
        // INVISIBLE rather than GONE keeps the subtitle's space, so the row's layout keeps its
        // shape.
        subTitleTv.setVisibility(INVISIBLE);

        // Swaps in the read and praise icons for the first two counters; the third counter is
        // hidden further down.
        countTv1.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_weixin_media_detial_read_count, 0, 0, 0);
        countTv2.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_weibo_media_detial_praise_count, 0, 0, 0);
        // Read counts above 99999 show a fixed label. So 100000 shows that label, while 99999 goes
        // through the compact formatter.
        if (mWeixinMedia.getReadNum() > 99999) {
            countTv1.setText("10万+");
        } else {
            countTv1.setText(FormatUtils.formatCountCompact(mWeixinMedia.getReadNum()));
        }
        countTv2.setText(FormatUtils.formatCountCompact(mWeixinMedia.getZanNum()));
        countTv3.setVisibility(INVISIBLE);
    }

    /**
     * Only stores the flags. Rows already bound keep their current look until they are bound
     * again.
     */
    public void setOptions(boolean selectMode, boolean showAddButton) {
        this.selectMode = selectMode;
        this.showAddButton = showAddButton;
    }

    @Override protected void onFinishInflate() {
        super.onFinishInflate();
        // Each view is looked up by id once here and reused by every later bind.
        userTagIv = (ImageView) findViewById(R.id.user_tag_iv);
        coverIv = (ImageView) findViewById(R.id.cover_iv);
        selectIv = (ImageView) findViewById(R.id.select_iv);
        addTv = (TextView) findViewById(R.id.add_tv);
        titleTv = (TextView) findViewById(R.id.title_tv);
        subTitleTv = (TextView) findViewById(R.id.sub_title_tv);
        contentTv = (TextView) findViewById(R.id.content_tv);
        countTv1 = (TextView) findViewById(R.id.count_tv1);
        countTv2 = (TextView) findViewById(R.id.count_tv2);
        countTv3 = (TextView) findViewById(R.id.count_tv3);

    }
}
