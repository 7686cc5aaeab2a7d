/*
 * Fills the detail page header from one media entry: avatar, name, collect button, media id, fans,
 * tags, price, deal and collector counts, and a brief whose last line depends on the media type.
 * bindMedia calls one of three helpers to compose briefText, then initBrief(false) puts that text
 * into the brief view and sets up the expand control in its collapsed state. The control toggles
 * through updateExpandState, which reads the button's current label to choose the next state, so
 * the labels set in updateExpandButton drive the toggle. briefLines gates the button: nothing is
 * updated while it is 0, and at one line the button is hidden.
 */
package com.android.loser.view.media;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.loser.domain.media.PtbMedia;
import com.android.loser.util.DisplayUtils;
import com.android.loser.util.FormatUtils;
import com.sydefen.framework.view.LTextView;
import com.shvnya.ptb.R;

/**
 * 媒体详情页头部，设置了媒体头像、标题、简介、属性、标签等内容
 */
public class MediaDetailHeaderView extends LinearLayout {
    Context context;
    TextView unexpandBriefView;   // 未展开的简介
    private TextView expandView;  // 点击展开按钮
    /**
     * Stays 0 until it is assigned; initBrief skips updateExpandButton while it is 0 or less.
     */
    int briefLines; // 简介行数
    /**
     * Composed by bindAccountInfo, bindWeiboInfo or bindIdentityInfo, and shown only once
     * initBrief runs.
     */
    private String briefText;

    public MediaDetailHeaderView(Context context) {
        super(context);
        this.context = context;
    }

    public MediaDetailHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public MediaDetailHeaderView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }

    final void updateExpandState() {
        // The label reads "展开" while the brief is collapsed, so this passes true and expands it;
        // any other label, including "收起", collapses it.
        boolean expand = "展开".equals(expandView.getText().toString());
        initBrief(expand);
    }

    /**
     * 设置简介展开收起状态
     */
    void initBrief(boolean expand) {
        unexpandBriefView = (LTextView) findViewById(R.id.unexpand_brief_tv);
        expandView = (LTextView) findViewById(R.id.expand_tv);
        // The layout listener is built with the requested expand state before the text is set, so
        // it is in place for the layout that the new text triggers.
        unexpandBriefView.getViewTreeObserver().addOnGlobalLayoutListener(new HeaderLineCountLayoutListener(this, expand));
        unexpandBriefView.setText(briefText);
        expandView.setOnClickListener(new MediaHeaderClickListener(this));
        if (briefLines > 0) {
            updateExpandButton(expand);
        }
    }

    /**
     * 设置收藏按钮
     */
    private void bindCollect(PtbMedia media) {
        final TextView collectView = (TextView) findViewById(R.id.collect_tv);
        collectView.setOnClickListener(new MediaHeaderCollectClickListener(this, media));
        // Collected media show "已收藏" with icon_media_collect_s. Otherwise the text is cleared and
        // icon_media_collect is shown.
        if (media.isCollection()) {
            collectView.setText("已收藏");
            collectView.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                    R.mipmap.icon_media_collect_s, 0);
        } else {
            collectView.setText("");
            collectView.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                    R.mipmap.icon_media_collect, 0);
        }
    }

    /**
     * 更新收起展开按钮
     */
    private void updateExpandButton(boolean expand) {
        // One line or fewer needs no toggle, so the button is hidden. With more lines, expanding
        // shows all briefLines lines and collapsing shows one.
        if (briefLines <= 1) {
            expandView.setVisibility(View.GONE);
        } else {
            expandView.setVisibility(View.VISIBLE);
            if (expand) {
                unexpandBriefView.setLines(briefLines);
                expandView.setText("收起");
                expandView.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                        R.mipmap.icon_spread_arrow_up, 0);
            } else {
                unexpandBriefView.setLines(1);
                expandView.setText("展开");
                expandView.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                        R.mipmap.icon_spread_arrow_down, 0);
            }
        }
    }

    private void bindAccountInfo(PtbMedia media) {
        // An empty brief falls back to a placeholder, and the account subject line is always
        // appended after a blank line. An empty brief with auth info X gives "暂无简介\n\n账号主体：X".
        briefText = media.getBrief();
        if (TextUtils.isEmpty(briefText)) {
            briefText = "暂无简介";
        }
        if (TextUtils.isEmpty(media.getAuthInfo())) {
            briefText = briefText + "\n\n账号主体：暂未认证";
        } else {
            briefText = briefText + "\n\n账号主体：" + media.getAuthInfo();
        }

        final LTextView otherInfoView = (LTextView) findViewById(R.id.other_infos_tv);
        // other_infos_tv is written only when auth info exists; with none it keeps whatever text
        // it already had.
        if (!TextUtils.isEmpty(media.getAuthInfo())) {
            otherInfoView.setText("账号主体:" + media.getAuthInfo());
        }
    }

    private void bindWeiboInfo(PtbMedia media) {
        // Same composition as bindAccountInfo, with a different label on the appended line.
        briefText = media.getBrief();
        if (TextUtils.isEmpty(briefText)) {
            briefText = "暂无简介";
        }
        if (TextUtils.isEmpty(media.getAuthInfo())) {
            briefText = briefText + "\n\n微博认证：暂未认证";
        } else {
            briefText = briefText + "\n\n微博认证：" + media.getAuthInfo();
        }

        final LTextView otherInfoView = (LTextView) findViewById(R.id.other_infos_tv);
        final StringBuilder otherInfoString = new StringBuilder();
        if (!TextUtils.isEmpty(media.getAuthInfo())) {
            otherInfoString.append("微博认证:").append(media.getAuthInfo());
            otherInfoView.setText(otherInfoString.toString());
        }
    }

    private void bindIdentityInfo(PtbMedia media) {
        // Same composition as bindAccountInfo, with an identity label on the appended line.
        briefText = media.getBrief();
        if (TextUtils.isEmpty(briefText)) {
            briefText = "暂无简介";
        }
        if (TextUtils.isEmpty(media.getAuthInfo())) {
            briefText = briefText + "\n\n身份信息：暂未信息";
        } else {
            briefText = briefText + "\n\n身份信息：" + media.getAuthInfo();
        }

        final LTextView otherInfoView = (LTextView) findViewById(R.id.other_infos_tv);
        final StringBuilder otherInfoString = new StringBuilder();
        if (!TextUtils.isEmpty(media.getAuthInfo())) {
            otherInfoString.append("身份认证:").append(media.getAuthInfo());
            otherInfoView.setText(otherInfoString.toString());
        }
    }

    public void bindMedia(PtbMedia media) {
        // 媒体头像和名称
        ((MediaImageView) findViewById(R.id.media_image_miv)).loadMedia(media);
        final MediaTextView mediaTextView = (MediaTextView) findViewById(R.id.title_tv);
        mediaTextView.setMediaName(media.getType(), media.getMediaName(), media.getIsOriginal(), media.getGender());

        // 设置收藏
        bindCollect(media);

        // 媒体号
        final TextView idView = (TextView) findViewById(R.id.media_id_tv);
        // The id line needs both a non-empty prefix label for the type and a non-empty media id;
        // if either is missing the line is hidden.
        String prefix = DisplayUtils.getPrefixLabel(media.getType());
        if (TextUtils.isEmpty(prefix)) {
            idView.setVisibility(View.GONE);
        } else {
            if (!TextUtils.isEmpty(media.getMediaId())) {
                idView.setVisibility(View.VISIBLE);
                StringBuilder sb = new StringBuilder(prefix);
                sb.append(media.getMediaId());
                idView.setText(sb.toString());
            } else {
                idView.setVisibility(View.GONE);
            }
        }

        // 粉丝数
        final TextView fansNumView = (TextView) findViewById(R.id.fans_num_tv);
        // The text is set only for a positive fans count; otherwise the view is neither hidden nor
        // cleared.
        if (media.getFansNum() > 0) {
            StringBuilder sb = new StringBuilder(FormatUtils.formatCountCompact(media.getFansNum()));
            sb.append("粉丝");
            fansNumView.setText(sb.toString());
        }

        // 标签
        final MediaTagsLl tagsLl = (MediaTagsLl) findViewById(R.id.tags_ll);
        tagsLl.setTags(media.getTagList());

        // 均价
        ((TextView) findViewById(R.id.avg_price_tv)).setText(FormatUtils.formatMoneyDisplay(media.getDealAvgPrice()));

        // 成交次数
        ((TextView) findViewById(R.id.order_num_tv)).setText(FormatUtils.formatCountCompact(media.getDealNum()));

        // 收藏人数
        TextView collectCountView = (TextView) findViewById(R.id.collect_count_tv);
        // The listener is built with this media, so each bind replaces it with one for the current
        // entry.
        findViewById(R.id.collect_count_ll).setOnClickListener(new MediaHeaderUserListClickListener(this, media));
        collectCountView.setText(FormatUtils.formatCountCompact(media.getCollectedUserCount()));

        // 媒体的相关属性
        if (media.getType() == 1) {
            // These helpers must run before initBrief below, which reads briefText. A type outside
            // the three branches leaves briefText unchanged.
            bindAccountInfo(media);
        } else if (media.getType() == 2) {
            bindWeiboInfo(media);
        } else if (DisplayUtils.isDirectType(media.getType())) {
            bindIdentityInfo(media);
        }

        // 更新展开状态
        initBrief(false);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }
}
