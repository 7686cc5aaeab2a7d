/*
 * Binds articles, each headed by the media that published it, into list rows and routes their
 * clicks. Taps on the media image or title go to the shared MediaDetailClickListener, which reads
 * the article back from the view tag set during binding. A tap on the row itself goes to a per-row
 * ArticleClickListener, which reads keyword3 from this adapter when clicked. setSelectionMode is
 * read at bind time to choose between showing a select box and attaching those listeners, so it
 * affects only rows bound after the call.
 */
package com.android.loser.adapter.media;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.loser.adapter.base.BaseMediaAdapter;
import com.android.loser.domain.media.PtbMediaArticle;
import com.android.loser.util.DisplayUtils;
import com.android.loser.util.FormatUtils;
import com.android.loser.view.media.MediaImageView;
import com.sydefen.framework.image.ImageLoaderManager;
import com.sydefen.framework.util.DateFormatter;
import com.shvnya.ptb.R;

import java.util.List;

public class MediaArticleAdapter extends BaseMediaAdapter<PtbMediaArticle> {

    /**
     * When true, rows show the select box and are bound without click listeners.
     */
    private boolean selectionMode;
    /**
     * Package-private so ArticleClickListener can read it; null or empty means articles open
     * without a source keyword.
     */
    String keyword3;
    /**
     * One listener shared by every row; it expects the clicked view's tag to hold the row's
     * PtbMediaArticle.
     */
    private View.OnClickListener itemClickListener = new MediaDetailClickListener(this);


    public MediaArticleAdapter(Context context, List<PtbMediaArticle> items) {
        super(context, items);
    }

    /**
     * Stores the keyword that ArticleClickListener later passes as the source of an opened
     * article.
     */
    @Override
    public void setKeyword(String keyword3) {
        this.keyword3 = keyword3;
    }

    public void setSelectionMode(boolean selectionMode) {
        this.selectionMode = selectionMode;
    }

    /**
     * The article's collected value is used as the view type, so rows are recycled only between
     * articles with the same value; ListView requires it to lie between 0 and getViewTypeCount()
     * minus 1.
     */
    @Override
    public int getItemViewType(int position) {
        PtbMediaArticle itemBean = (PtbMediaArticle) getItem(position);
        return itemBean.getCollected();
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ArticleViewHolder holder;
        // A holder is built only on first inflation and kept as the view's tag, so later binds
        // skip the lookups.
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

        PtbMediaArticle itemBean = items.get(position);
        // Selection mode shows the select container and mirrors the item's selected flag onto the
        // select icon.
        if (selectionMode) {
            holder.container.setVisibility(View.VISIBLE);
            holder.selectImage.setSelected(itemBean.isSelected());
        } else {
            holder.container.setVisibility(View.GONE);
            holder.mediaTitle.setOnClickListener(itemClickListener);
            holder.mediaImage.setOnClickListener(itemClickListener);
            // A new ArticleClickListener on each bind ties the row to the article now at this
            // position, since a recycled row shows a different item.
            convertView.setOnClickListener(new ArticleClickListener(this, itemBean));
        }
        holder.mediaImage.loadMediaImage(itemBean.getType(), itemBean.getMediaImg(), itemBean.getIsAuth());
        // Tags are rewritten on every bind because MediaDetailClickListener casts the clicked
        // view's tag to that row's article.
        holder.mediaImage.setTag(itemBean);
        holder.mediaTitle.setText(itemBean.getMediaName());
        holder.mediaTitle.setTag(itemBean);
        holder.contentText1.setText(DateFormatter.format2(itemBean.getPubTime(), "MM月dd日"));
        ImageLoaderManager.getInstance().display(itemBean.getCoverPlan(), holder.coverImage, R.mipmap.bg_loading_small);
        if (itemBean.getIsOriginal() == 1) {
            holder.originalTag.setVisibility(View.VISIBLE);
        } else {
            holder.originalTag.setVisibility(View.GONE);
        }
        holder.articleTitle.setMaxLines(32);
        holder.articleTitle.setText(itemBean.getTitle());
        // Both count views are made visible again because a recycled row may have had them hidden
        // by an earlier bind of another type.
        holder.contentText2.setVisibility(View.VISIBLE);
        holder.contentText3.setVisibility(View.VISIBLE);
        if (itemBean.getType() == 2) {
            // Clears any read-count icon left on a recycled row by a type 1 article.
            holder.contentText2.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            // The three counts are summed before formatting, e.g. 10 likes, 5 spreads and 2
            // comments give 17 after the label.
            long zpc = itemBean.getZanNum()+itemBean.getSpreadNum()+itemBean.getCommentNum();
            String spreadNum = FormatUtils.formatCountCompact(zpc);
            holder.contentText2.setText("转评赞：" + spreadNum);
            holder.contentText3.setVisibility(View.GONE);
        } else if (itemBean.getType() == 1) {
            // Read counts above 99999 show the fixed text "10万+" instead of a formatted number;
            // 99999 itself still goes through formatCountCompact.
            if(itemBean.getReadNum()>99999) {
                holder.contentText2.setText("10万+");
            }else{
                holder.contentText2.setText(FormatUtils.formatCountCompact(itemBean.getReadNum()));
            }
            holder.contentText2.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_media_read_num, 0, 0, 0);

            holder.contentText3.setVisibility(View.VISIBLE);
            holder.contentText3.setText(FormatUtils.formatCountCompact(itemBean.getZanNum()));
            holder.contentText3.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_media_praise_num, 0, 0, 0);
        } else if (DisplayUtils.isDirectType(itemBean.getType())) {
            holder.contentText2.setText(FormatUtils.formatCountCompact(itemBean.getReadNum()));
            holder.contentText2.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_media_read_num, 0, 0, 0);

            holder.contentText3.setVisibility(View.VISIBLE);
            holder.contentText3.setText(FormatUtils.formatCountCompact(itemBean.getZanNum()));
            holder.contentText3.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_media_praise_num, 0, 0, 0);
        } else {
            holder.contentText2.setVisibility(View.GONE);
            holder.contentText3.setVisibility(View.GONE);
        }
        return convertView;
    }

}
