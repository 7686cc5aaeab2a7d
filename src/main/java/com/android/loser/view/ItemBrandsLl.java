/*
 * Shows one row of up to three column cards from a flat list. bindItems maps a row position to
 * three consecutive list indexes. Each card's width and square image size are computed from the
 * screen width recorded in onFinishInflate.
 */
package com.android.loser.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.loser.domain.recom.ColumnBean;
import com.android.loser.util.FormatUtils;
import com.sydefen.framework.image.ImageLoaderManager;
import com.sydefen.framework.util.AppUtil;
import com.sydefen.framework.view.LLinearLayout;
import com.shvnya.ptb.R;

import java.util.List;

public class ItemBrandsLl extends LLinearLayout {
    /**
     * Set from the full screen width in onFinishInflate, and used as the row width for card
     * sizing.
     */
    private int columnWidth;
    View item0Container;
    ImageView item0Image;
    TextView item0Title;
    TextView item0Content;
    View item1Container;
    ImageView item1Image;
    TextView item1Title;
    TextView item1Content;
    View item2Container;
    ImageView item2Image;
    TextView item2Title;
    TextView item2Content;
    public ItemBrandsLl(Context context) {
        super(context);
    }

    public ItemBrandsLl(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ItemBrandsLl(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * An index past the end makes the card INVISIBLE, not GONE, so it keeps its space and the
     * cards still present stay in their places.
     */
    private void bindItem(List<ColumnBean> list,int idx, View container,ImageView image,  TextView title, TextView content){
        if(idx > list.size()-1){
            container.setVisibility(INVISIBLE);
        }else{
            container.setVisibility(VISIBLE);
            final ColumnBean columnBeanColumnBean = list.get(idx);
            container.setOnClickListener(new ColumnClickListener(this, columnBeanColumnBean));
            // Card width is (row width minus four 15dp gaps) / 3. For example, at 1080 px with
            // dp2px(15) = 45, it is (1080 - 180) / 3 = 300 px.
            int w2 = (columnWidth - AppUtil.dp2px(15) * 4) / 3;
            LayoutParams itemParams = new LayoutParams(w2, LayoutParams.WRAP_CONTENT);
            // idx is position*3 + k, so idx % 3 is the card's slot in the row. Only slots 1 and 2
            // get a 15dp left margin.
            if(idx % 3 != 0){
                itemParams.leftMargin = AppUtil.dp2px(15);
            }else{
                itemParams.leftMargin = 0;
            }
            container.setLayoutParams(itemParams);
            // The image is square, w2 by w2, matching the card width.
            LayoutParams p2 = new LayoutParams(w2, w2);
            image.setLayoutParams(p2);
            ImageLoaderManager.getInstance().display(columnBeanColumnBean.getPicUrl(), image, R.mipmap.bg_loading_small);
            title.setText(columnBeanColumnBean.getName());
            content.setText(FormatUtils.formatCountCompact(columnBeanColumnBean.getMaxNum()));
        }

    }
    /**
     * Row position 2 binds indexes 6, 7 and 8. With a 7-item list, only the first card shows (item
     * 6) and the other two turn invisible.
     */
    public void bindItems(List<ColumnBean> data , int position){
        bindItem(data , position*3 , item0Container , item0Image,  item0Title, item0Content);
        bindItem(data , position*3+1 , item1Container , item1Image,  item1Title, item1Content);
        bindItem(data , position*3+2 , item2Container , item2Image,  item2Title, item2Content);
    }
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        columnWidth = AppUtil.getScreenWidth() ;
        item0Container = findViewById(R.id.article_reco_ll0);
        item0Image = (ImageView) findViewById(R.id.article_reco_iv0);
        item0Title = (TextView) findViewById(R.id.article_reco_title_tv0);
        item0Content = (TextView) findViewById(R.id.article_reco_content_tv0);

        item1Container = findViewById(R.id.article_reco_ll1);
        item1Image = (ImageView) findViewById(R.id.article_reco_iv1);
        item1Title = (TextView) findViewById(R.id.article_reco_title_tv1);
        item1Content = (TextView) findViewById(R.id.article_reco_content_tv1);

        item2Container = findViewById(R.id.article_reco_ll2);
        item2Image = (ImageView) findViewById(R.id.article_reco_iv2);
        item2Title = (TextView) findViewById(R.id.article_reco_title_tv2);
        item2Content = (TextView) findViewById(R.id.article_reco_content_tv2);

    }
}
