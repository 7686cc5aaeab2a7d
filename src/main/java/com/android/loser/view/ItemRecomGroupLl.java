/*
 * Shows one row of up to three recommended media groups. bindRow maps a row number to three
 * consecutive list positions, and bindItem fills one cell from each position, hiding cells past
 * the end of the list. onFinishInflate looks up the cell views once and reads the screen width
 * used to size the square cover containers.
 */
package com.android.loser.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.loser.domain.group.MediaGroupBean;
import com.android.loser.util.FormatUtils;
import com.sydefen.framework.image.ImageLoaderManager;
import com.sydefen.framework.util.AppUtil;
import com.shvnya.ptb.R;

import java.util.List;

/**
 * 推荐分组布局
 */
public class ItemRecomGroupLl extends LinearLayout {
    private ImageView cover0Iv;
    private ImageView cover1Iv;
    private ImageView cover2Iv;
    private ImageView type0Iv;
    private ImageView type1Iv;
    private ImageView type2Iv;
    private TextView title0Tv;
    private TextView title1Tv;
    private TextView title2Tv;
    private TextView num0Tv;
    private TextView num1Tv;
    private TextView num2Tv;
    private View item0View;
    private View item1View;
    private View item2View;

    /**
     * Read once after inflation; cover sizes come from this value, not from the view's own
     * measured width.
     */
    private int screenWidth;
    private RelativeLayout container0;
    private RelativeLayout container1;
    private RelativeLayout container2;

    public ItemRecomGroupLl(Context context) {
        super(context);
    }

    public ItemRecomGroupLl(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ItemRecomGroupLl(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void bindItem(List<MediaGroupBean> items, int position, RelativeLayout imgContainer, View itemView, ImageView coverIv, ImageView typeIv, TextView titleTv,
        TextView numTv) {
        // Positions past the end of the list are made INVISIBLE rather than GONE, so the cells
        // before them keep their column slots.
        if (position > (items.size() - 1)) {
            itemView.setVisibility(INVISIBLE);
        } else {
            itemView.setVisibility(VISIBLE);
            // Three equal squares from the screen width minus 30dp and 14dp. For example, at width
            // 1080 where 30dp is 90px and 14dp is 42px, (1080 - 132) / 3 = 316px.
            int width = (screenWidth - AppUtil.dp2px(30f) - AppUtil.dp2px(14f)) / 3;
            // The simple name LayoutParams here resolves to LinearLayout.LayoutParams, and a new
            // object is set on each bind.
            imgContainer.setLayoutParams(new LayoutParams(width, width));
            MediaGroupBean mediaGroupBean = items.get(position);
            // Each bind sets a new listener holding this view and the current bean, replacing the
            // old one, so a reused row acts on the group it now shows.
            itemView.setOnClickListener(new GroupItemClickListener(this, mediaGroupBean));
            // gType 1 gets the article icon; any other value gets the media icon.
            if (mediaGroupBean.getGType() == 1) {
                typeIv.setImageResource(R.mipmap.icon_group_type_article);
            } else {
                typeIv.setImageResource(R.mipmap.icon_group_type_media);
            }
            ImageLoaderManager.getInstance().display(mediaGroupBean.getImg(), coverIv, R.mipmap.icon_default_cover_media_group);
            titleTv.setText(mediaGroupBean.getName());
            numTv.setText(FormatUtils.formatCountCompact(mediaGroupBean.getFollowNum()));
        }
    }

    /**
     * Row r covers list positions 3r, 3r+1 and 3r+2. For example, row 2 of a 7-item list shows
     * position 6 and hides the last two cells.
     */
    public void bindRow(List<MediaGroupBean> items, int row) {
        bindItem(items, row * 3, container0, item0View, cover0Iv, type0Iv, title0Tv, num0Tv);
        bindItem(items, row * 3 + 1, container1, item1View, cover1Iv, type1Iv, title1Tv, num1Tv);
        bindItem(items, row * 3 + 2, container2, item2View, cover2Iv, type2Iv, title2Tv, num2Tv);
    }

    @Override protected void onFinishInflate() {
        super.onFinishInflate();
        screenWidth = AppUtil.getScreenWidth();
        item0View = findViewById(R.id.group_reco_ll0);
        container0 = (RelativeLayout) findViewById(R.id.group_reco_rl0);
        cover0Iv = (ImageView) findViewById(R.id.group_reco_iv0);
        type0Iv = (ImageView) findViewById(R.id.group_type_iv0);
        title0Tv = (TextView) findViewById(R.id.group_reco_title_tv0);
        num0Tv = (TextView) findViewById(R.id.group_reco_num_tv0);

        item1View = findViewById(R.id.group_reco_ll1);
        container1 = (RelativeLayout) findViewById(R.id.group_reco_rl1);
        cover1Iv = (ImageView) findViewById(R.id.group_reco_iv1);
        type1Iv = (ImageView) findViewById(R.id.group_type_iv1);
        title1Tv = (TextView) findViewById(R.id.group_reco_title_tv1);
        num1Tv = (TextView) findViewById(R.id.group_reco_num_tv1);

        item2View = findViewById(R.id.group_reco_ll2);
        container2 = (RelativeLayout) findViewById(R.id.group_reco_rl2);
        cover2Iv = (ImageView) findViewById(R.id.group_reco_iv2);
        type2Iv = (ImageView) findViewById(R.id.group_type_iv2);
        title2Tv = (TextView) findViewById(R.id.group_reco_title_tv2);
        num2Tv = (TextView) findViewById(R.id.group_reco_num_tv2);
    }
}
