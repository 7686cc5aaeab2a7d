/*
 * Binds a media's own articles into rows showing cover, original tag, title, date and up to three
 * counts. Which counts appear, and with which icons, is chosen once per adapter by the displayMode
 * given to the constructor, not by each article's type. Rows are recycled through an
 * ArticleListViewHolder stored as the view tag.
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
import com.sydefen.framework.image.ImageLoaderManager;
import com.sydefen.framework.util.DateFormatter;
import com.sydefen.framework.view.LTextView;
import com.shvnya.ptb.R;

import java.util.List;

public class MediaArticleListAdapter extends BaseMediaAdapter<PtbMediaArticle> {

    /**
     * Fixed at construction; 1, 2 and values accepted by DisplayUtils.isDirectType pick a count
     * layout, and any other value hides all counts.
     */
    private int displayMode;

    public MediaArticleListAdapter(Context context, List<PtbMediaArticle> items, int displayMode) {
        super(context, items);
        this.displayMode = displayMode;
    }

    /**
     * Uses the article's collected value as the view type; ListView needs it to be 0 or 1, since
     * getViewTypeCount returns 2.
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
        ArticleListViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_media_detail_article, null);
            holder = new ArticleListViewHolder();
            holder.coverImage = (ImageView) convertView.findViewById(R.id.cover_iv);
            // Cast to LTextView although the holder field is a TextView, so the layout's view must
            // be an LTextView.
            holder.originalTag = (LTextView) convertView.findViewById(R.id.original_tag_tv);
            holder.titleText = (TextView) convertView.findViewById(R.id.title_tv);
            holder.timeText = (TextView) convertView.findViewById(R.id.time_tv);
            holder.countText1 = (TextView) convertView.findViewById(R.id.count_tv_1);
            holder.countText2 = (TextView) convertView.findViewById(R.id.count_tv_2);
            holder.countText3 = (TextView) convertView.findViewById(R.id.count_tv_3);
            convertView.setTag(holder);
        } else {
            holder = (ArticleListViewHolder) convertView.getTag();
        }
        PtbMediaArticle itemBean = items.get(position);
        ImageLoaderManager.getInstance().display(itemBean.getCoverPlan(), holder.coverImage, R.mipmap.bg_loading_small);
        if (itemBean.getIsOriginal() == 1) {
            holder.originalTag.setVisibility(View.VISIBLE);
        } else {
            holder.originalTag.setVisibility(View.GONE);
        }
        holder.titleText.setMaxLines(2);
        holder.titleText.setText(itemBean.getTitle());
        holder.timeText.setText(DateFormatter.format2(itemBean.getPubTime(), "MM月dd日"));

        // All three counts are reset to visible first because a recycled row may have had some
        // hidden by an earlier bind; each branch below then hides what it does not use.
        holder.countText1.setVisibility(View.VISIBLE);
        holder.countText2.setVisibility(View.VISIBLE);
        holder.countText3.setVisibility(View.VISIBLE);
        // Mode 1 shows the read count, with values above 99999 shown as "10万+", then the praise
        // count, and hides the third slot.
        if (displayMode == 1) {
            if(itemBean.getReadNum()>99999) {
                holder.countText1.setText("10万+");
            }else{
                holder.countText1.setText(FormatUtils.formatCountCompact(itemBean.getReadNum()));
            }
            holder.countText1.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_media_read_num, 0, 0, 0);

            holder.countText2.setText(FormatUtils.formatCountCompact(itemBean.getZanNum()));
            holder.countText2.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_media_praise_num, 0, 0, 0);

            holder.countText3.setVisibility(View.GONE);
        } else if (displayMode == 2) {
            holder.countText1.setText(FormatUtils.formatCountCompact(itemBean.getSpreadNum()));
            holder.countText1.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_media_spread_num, 0, 0, 0);

            holder.countText2.setText(FormatUtils.formatCountCompact(itemBean.getCommentNum()));
            holder.countText2.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_media_comment_num, 0, 0, 0);

            holder.countText3.setVisibility(View.VISIBLE);
            holder.countText3.setText(FormatUtils.formatCountCompact(itemBean.getZanNum()));
            holder.countText3.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_media_praise_num, 0, 0, 0);
        } else if (DisplayUtils.isDirectType(displayMode)) {
            holder.countText1.setText(FormatUtils.formatCountCompact(itemBean.getLookNum()));
            holder.countText1.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_media_read_num, 0, 0, 0);

            holder.countText2.setText(FormatUtils.formatCountCompact(itemBean.getCommentNum()));
            holder.countText2.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_media_comment_num, 0, 0, 0);

            holder.countText3.setVisibility(View.VISIBLE);
            holder.countText3.setText(FormatUtils.formatCountCompact(itemBean.getZanNum()));
            holder.countText3.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_media_praise_num, 0, 0, 0);
        } else {
            holder.countText1.setVisibility(View.GONE);
            holder.countText2.setVisibility(View.GONE);
            holder.countText3.setVisibility(View.GONE);
        }
        return convertView;
    }
}
