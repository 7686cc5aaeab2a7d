/*
 * Binds article items to rows through a view holder kept as the row's plain tag, while a second,
 * keyed tag carries the article for onClick. Each bind first applies select mode or click mode,
 * then fills the shared fields, then lets bindCounts choose the counters by the article's runtime
 * class, and last sets up the collect button. setSelectMode only changes a flag, so the list has
 * to be refreshed to redraw. context, items and keyword come from BaseMediaAdapter.
 */
package com.android.loser.adapter.media;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.loser.activity.media.ArticleDetailActivity;
import com.android.loser.adapter.base.BaseMediaAdapter;
import com.android.loser.domain.media.BaseArticle;
import com.android.loser.domain.media.WeiboArticle;
import com.android.loser.domain.media.WeixinArticle;
import com.android.loser.util.FormatUtils;
import com.android.loser.view.media.MediaImageView;
import com.sydefen.framework.image.ImageLoaderManager;
import com.sydefen.framework.util.DateFormatter;
import com.shvnya.ptb.R;

import java.util.List;

/**
 * Article rows of the old article model (BaseArticle): media header, cover, title and counters.
 * Weixin rows count reads and praises, Weibo rows the sum of spreads, comments and praises. In
 * select mode a row shows its check box and opens nothing; otherwise a tap opens the article.
 * With a collect listener each row shows a collect button that carries its article as tag.
 */
public class BaseArticleAdapter<T extends BaseArticle> extends BaseMediaAdapter<T> implements View.OnClickListener {

    private boolean selectMode;
    /**
     * Stays null with the two-argument constructor, which hides the collect button on every row.
     */
    private View.OnClickListener collectListener;

    public BaseArticleAdapter(Context context, List<T> items) {
        super(context, items);
    }

    public BaseArticleAdapter(Context context, List<T> items, View.OnClickListener collectListener) {
        super(context, items);
        this.collectListener = collectListener;
    }

    public void setSelectMode(boolean selectMode) {
        this.selectMode = selectMode;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ArticleViewHolder holder;
        // Views are looked up only when a row is inflated; later binds reuse the holder stored
        // under the plain tag.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_article_list_with_media, null);
            holder = new ArticleViewHolder();
            holder.mediaImage = (MediaImageView) convertView.findViewById(R.id.media_image_miv);
            holder.mediaTitle = (TextView) convertView.findViewById(R.id.media_title_tv);
            holder.contentText1 = (TextView) convertView.findViewById(R.id.content_tv1);
            holder.contentText2 = (TextView) convertView.findViewById(R.id.content_tv2);
            holder.contentText3 = (TextView) convertView.findViewById(R.id.content_tv3);
            holder.coverImage = (ImageView) convertView.findViewById(R.id.article_cover_iv);
            holder.originalTag = (TextView) convertView.findViewById(R.id.original_tag_tv);
            holder.articleTitle = (TextView) convertView.findViewById(R.id.article_title_tv);
            holder.container = convertView.findViewById(R.id.select_ll);
            holder.selectImage = (ImageView) convertView.findViewById(R.id.select_iv);
            convertView.setTag(holder);
        } else {
            holder = (ArticleViewHolder) convertView.getTag();
        }

        T item = items.get(position);
        if (selectMode) {
            holder.container.setVisibility(View.VISIBLE);
            holder.selectImage.setVisibility(View.VISIBLE);
            holder.selectImage.setSelected(item.isSelected());
            // Removes the listener and clickability that a row recycled from click mode would
            // still have, so in select mode a tap opens nothing.
            convertView.setOnClickListener(null);
            convertView.setClickable(false);
        } else {
            holder.container.setVisibility(View.GONE);
            holder.selectImage.setVisibility(View.GONE);
            // The tag is keyed by the article_title_tv id so it does not overwrite the holder kept
            // under the plain tag.
            convertView.setTag(R.id.article_title_tv, item);
            convertView.setOnClickListener(this);
        }
        holder.mediaImage.loadMediaImage(item.getType(), item.getMediaImg(), item.getIsAuth());
        holder.mediaTitle.setText(item.getMediaName());
        holder.contentText1.setText(DateFormatter.format2(item.getPubTime(), "MM月dd日"));
        ImageLoaderManager.getInstance().display(item.getCoverPlan(), holder.coverImage, R.mipmap.bg_loading_small);
        // The original badge shows only when getIsOriginal() is exactly 1.
        holder.originalTag.setVisibility(item.getIsOriginal() == 1 ? View.VISIBLE : View.GONE);
        holder.articleTitle.setText(item.getTitle());
        bindCounts(holder, item);

        // The collect view is looked up on every bind instead of through the holder.
        TextView collectView = (TextView) convertView.findViewById(R.id.collect_tv);
        if (collectListener != null && !selectMode) {
            collectView.setVisibility(View.VISIBLE);
            // A collected value of 1 sets both the label and the selected state; any other value
            // shows the uncollected label.
            collectView.setText(item.getCollected() == 1 ? "已收藏" : "收藏");
            collectView.setSelected(item.getCollected() == 1);
            collectView.setTag(item);
            collectView.setOnClickListener(collectListener);
        } else {
            collectView.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * Both counters are made visible first, because a recycled row may have hidden one.
     */
    private void bindCounts(ArticleViewHolder holder, T item) {
        holder.contentText2.setVisibility(View.VISIBLE);
        holder.contentText3.setVisibility(View.VISIBLE);
        if (item instanceof WeixinArticle) {
            WeixinArticle article = (WeixinArticle) item;
            // A read count above 99999 shows a fixed label instead of the compact form: 100000
            // gets the label, while 99999 goes through formatCountCompact.
            holder.contentText2.setText(article.getReadNum() > 99999 ? "10万+" : FormatUtils.formatCountCompact(article.getReadNum()));
            holder.contentText2.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_media_read_num, 0, 0, 0);
            holder.contentText3.setText(FormatUtils.formatCountCompact(article.getZanNum()));
            holder.contentText3.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_media_praise_num, 0, 0, 0);
        } else if (item instanceof WeiboArticle) {
            WeiboArticle article = (WeiboArticle) item;
            // The three counts are summed into a long; e.g. 10 praises, 20 spreads and 5 comments
            // show as 35 after the prefix.
            long zpc = article.getZanNum() + article.getSpreadNum() + article.getCommentNum();
            // Clears the read icon that a recycled Weixin row may have set on this view.
            holder.contentText2.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            holder.contentText2.setText("转评赞：" + FormatUtils.formatCountCompact(zpc));
            holder.contentText3.setVisibility(View.GONE);
        } else {
            // An article of any other class shows neither counter.
            holder.contentText2.setVisibility(View.GONE);
            holder.contentText3.setVisibility(View.GONE);
        }
    }

    /**
     * A row tap opens the article, passing the source set through setKeyword when there is one.
     */
    @Override
    public void onClick(View v) {
        // The tag is set only in click mode, and only in click mode does the row have this
        // listener.
        BaseArticle article = (BaseArticle) v.getTag(R.id.article_title_tv);
        if (article == null) {
            return;
        }
        // A null or empty keyword opens the article without a source.
        if (keyword == null || keyword.length() == 0) {
            ArticleDetailActivity.launch(context, article.getUrl(), article.getType());
        } else {
            ArticleDetailActivity.launchWithSource(context, article.getUrl(), article.getType(), keyword);
        }
    }
}
