/*
 * Binds one article row in a headline list: title, media name with publish date, cover, read count
 * and original tag. Every fourth position uses the large cover and the rest use the small one.
 * Each bind resets both covers' visibility, since rows can be rebound to other articles. The
 * article is stored as a tag on the row and on the media text for the shared click listeners.
 */
package com.android.loser.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.android.loser.domain.media.PtbMediaArticle;
import com.android.loser.domain.recom.HeadlineCategoryBean;
import com.android.loser.util.FormatUtils;
import com.sydefen.framework.image.ImageLoaderManager;
import com.sydefen.framework.util.AppUtil;
import com.sydefen.framework.util.DateFormatter;
import com.sydefen.framework.view.EllipsisTextView;
import com.sydefen.framework.view.LImageView;
import com.sydefen.framework.view.LTextView;
import com.shvnya.ptb.R;

public class ItemHeadlinesLl extends LinearLayout {
    RelativeLayout smallCoverLayout ;
    LTextView smallTagText ;
    LImageView smallCoverImage ;
    LTextView readNumText ;
    LTextView mediaInfoText ;
    private int screenWidth;
    EllipsisTextView titleText;
    RelativeLayout bigCoverLayout ;
    LTextView bigTagText ;
    LImageView bigCoverImage ;
    HeadlineCategoryBean category;
    public ItemHeadlinesLl(Context context) {
        super(context);
    }

    public ItemHeadlinesLl(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ItemHeadlinesLl(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * bind数据
     */
    public void bind(PtbMediaArticle ptbMediaArticle, HeadlineCategoryBean category ,int pos){
        // Kept on the view so the category is available after binding.
        this.category = category;
        titleText.setText(ptbMediaArticle.getTitle());
        titleText.setMaxLines(2);
        // Joins the media name and the publish time formatted with the "MM月dd日" pattern.
        mediaInfoText.setText(ptbMediaArticle.getMediaName()+" " + DateFormatter.format2(ptbMediaArticle.getPubTime(), "MM月dd日"));
        mediaInfoText.setOnClickListener(contentClickListener);
        mediaInfoText.setTag(ptbMediaArticle);
        //大小图
        if(pos % 4 ==0){
            bigCoverLayout.setVisibility(VISIBLE);
            smallCoverLayout.setVisibility(GONE);
            if(TextUtils.isEmpty(ptbMediaArticle.getBigImage())){
                bigCoverLayout.setVisibility(GONE);
            }else{
                ImageLoaderManager.getInstance().display(ptbMediaArticle.getBigImage(), bigCoverImage, R.mipmap.bg_loading_big);
            }

        }else{
            smallCoverLayout.setVisibility(VISIBLE);
            bigCoverLayout.setVisibility(GONE);
            if(TextUtils.isEmpty(ptbMediaArticle.getCoverPlan())){
                smallCoverLayout.setVisibility(GONE);
            }else{
                ImageLoaderManager.getInstance().display(ptbMediaArticle.getCoverPlan(), smallCoverImage, R.mipmap.bg_loading_small);
            }
        }

        readNumText.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_media_read_num, 0, 0, 0);
        // Counts above 99999 show the fixed label "10万+". For example, 100000 gives the label,
        // while 99999 goes through formatCountCompact.
        if(ptbMediaArticle.getReadNum() > 99999){
            readNumText.setText("10万+");
        }else{
            readNumText.setText(FormatUtils.formatCountCompact(ptbMediaArticle.getReadNum()));
        }
        // Both tags follow the flag together, because only one cover layout is visible at a time.
        // INVISIBLE keeps their space.
        if(ptbMediaArticle.getOriginal() == 1){
            bigTagText.setVisibility(VISIBLE);
            smallTagText.setVisibility(VISIBLE);
        }else{
            bigTagText.setVisibility(INVISIBLE);
            smallTagText.setVisibility(INVISIBLE);
        }
        // The row's tag and listener are set on every bind, so a reused row always opens the
        // article it currently shows.
        setTag(ptbMediaArticle);
        setOnClickListener(itemClickListener);

    }

    /**
     * Both listeners are made once per view, at construction, and read the target article from the
     * tapped view's tag.
     */
    private OnClickListener contentClickListener  =  new MediaClickListener(this);
    private OnClickListener itemClickListener  = new ArticleClickListener(this);


    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        screenWidth = AppUtil.getScreenWidth();
        smallCoverLayout = (RelativeLayout) findViewById(R.id.article_cover_small_rl);
        smallTagText = (LTextView) findViewById(R.id.article_cover_small_tag_tv);
        smallCoverImage = (LImageView) findViewById(R.id.article_cover_small_iv);
        
        readNumText = (LTextView) findViewById(R.id.article_num_tv);
        mediaInfoText = (LTextView) findViewById(R.id.article_content_tv);
        titleText = (EllipsisTextView) findViewById(R.id.article_title_tv);
        //大图
        bigCoverLayout = (RelativeLayout) findViewById(R.id.article_cover_big_rl);
        bigTagText = (LTextView) findViewById(R.id.article_cover_big_tag_tv);
        bigCoverImage = (LImageView) findViewById(R.id.article_cover_big_iv);


    }
    
}
