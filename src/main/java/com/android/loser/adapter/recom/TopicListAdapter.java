/*
 * Binds each topic entry to a row that shows the topic name wrapped in hash marks, its discussion
 * count and a stack of post lines built at bind time. The topic header and the post list are read
 * separately from the entry, and either may be null. In that case the row shows empty texts or no
 * posts instead of failing.
 */
package com.android.loser.adapter.recom;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.loser.domain.media.WeiboArticle;
import com.android.loser.domain.recom.TopicBean;
import com.android.loser.domain.recom.TopicListBean;
import com.sydefen.framework.adapter.BaseListAdapter;
import com.sydefen.framework.util.AppUtil;
import com.shvnya.ptb.R;

import java.util.List;

/**
 * Weibo topics, one row a topic: its name, how many talk about it and the first few of its
 * weibo posts.
 */
public class TopicListAdapter extends BaseListAdapter<TopicListBean> {

    public TopicListAdapter(Context context, List<TopicListBean> topics) {
        super(context, topics);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_topic_list, null);
        }
        TopicListBean item = items.get(position);
        TopicBean topic = item.getWbTopic();
        TextView nameTv = (TextView) convertView.findViewById(R.id.title_tv);
        TextView talkTv = (TextView) convertView.findViewById(R.id.content_tv);
        // A null topic clears both texts, so a recycled row shows no stale name. Otherwise a name
        // such as "abc" shows as "#abc#".
        nameTv.setText(topic == null ? "" : "#" + topic.getTopicName() + "#");
        talkTv.setText(topic == null ? "" : topic.getTalkNum() + "人讨论");

        LinearLayout articleLl = (LinearLayout) convertView.findViewById(R.id.topic_article_ll);
        // Rebuilt on every bind, so a recycled row never keeps another topic's posts.
        articleLl.removeAllViews();
        List<WeiboArticle> articles = item.getWbArticleInfoList();
        // A null list leaves the container empty after the clear above.
        if (articles != null) {
            for (WeiboArticle article : articles) {
                // Adds one TextView for each article in the list, each reading "mediaName：brief"
                // at 14sp, cut to two lines and spaced 8dp below the line above.
                TextView articleTv = new TextView(context);
                articleTv.setText(article.getMediaName() + "：" + article.getBrief());
                articleTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                articleTv.setTextColor(context.getResources().getColor(R.color.gray_4f5569));
                articleTv.setMaxLines(2);
                articleTv.setPadding(0, AppUtil.dp2px(8.0F), 0, 0);
                articleLl.addView(articleTv);
            }
        }
        return convertView;
    }
}
