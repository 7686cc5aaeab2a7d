/*
 * Lays out a two-section group list as flat positions: row 0 is the media part view, rows 1 to n
 * hold the n media groups, row n+1 is the article part view, and the remaining rows hold the
 * article groups. getItem maps a position back to its group, or to null for a part view.
 * getItemViewType, canSwipe, getView and onClick all branch on that null. getView stamps each
 * group row with its position, and onClick reads it back to choose between the media and the
 * article detail screen.
 */
package com.android.loser.adapter.group;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.loser.activity.group.ArticleGroupDetailActivity;
import com.android.loser.activity.group.MediaGroupDetailActivity;
import com.android.loser.domain.group.MediaGroupBean;
import com.android.loser.view.swipe.SwipeBaseAdapter;
import com.sydefen.framework.image.ImageLoaderManager;
import com.sydefen.framework.util.DateFormatter;
import com.shvnya.ptb.R;

import java.util.List;

/**
 * Two sections in one list: the media part view, the media groups, the article part view, then
 * the article groups. Only group rows slide open; a tap opens the group's detail.
 */
public class MyGroupAdapter extends SwipeBaseAdapter implements View.OnClickListener {

    /**
     * The two view types keep part views and group rows from being handed to each other as
     * convertView; both values must stay below getViewTypeCount().
     */
    private static final int TYPE_PART = 0;
    private static final int TYPE_GROUP = 1;

    private final Context context;
    private final List<MediaGroupBean> mediaGroups;
    private final List<MediaGroupBean> articleGroups;
    /**
     * Both part views are null until setPartViews runs, and getView returns them as they are.
     */
    private View mediaPartView;
    private View articlePartView;

    public MyGroupAdapter(Context context, List<MediaGroupBean> mediaGroups, List<MediaGroupBean> articleGroups) {
        this.context = context;
        this.mediaGroups = mediaGroups;
        this.articleGroups = articleGroups;
    }

    /**
     * The views that head the media and the article section.
     */
    public void setPartViews(View mediaPartView, View articlePartView) {
        this.mediaPartView = mediaPartView;
        this.articlePartView = articlePartView;
        notifyDataSetChanged();
    }

    /**
     * Equals one past the last media group; e.g. with 3 media groups it is 4, so the media groups
     * sit at positions 1 to 3.
     */
    private int articlePartPosition() {
        return 1 + mediaGroups.size();
    }

    /**
     * Whether the row shows a media group (otherwise a part view or an article group).
     */
    public boolean isMediaGroup(int position) {
        // Position 0 and articlePartPosition() are both excluded, so neither part view counts as a
        // media group.
        return position > 0 && position < articlePartPosition();
    }

    @Override
    public int getCount() {
        // The 2 counts the two part views, so the list has at least two rows even when both group
        // lists are empty.
        return 2 + mediaGroups.size() + articleGroups.size();
    }

    /**
     * The group of a row, or null for a part view.
     */
    @Override
    public Object getItem(int position) {
        if (isMediaGroup(position)) {
            return mediaGroups.get(position - 1);
        }
        // With 3 media groups, articlePartPosition() is 4, so positions 5 and 6 map to article
        // indexes 0 and 1.
        if (position > articlePartPosition()) {
            return articleGroups.get(position - articlePartPosition() - 1);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // A null item means a part view, so the view type follows the same position arithmetic as
        // getItem.
        return getItem(position) == null ? TYPE_PART : TYPE_GROUP;
    }

    @Override
    public boolean canSwipe(int position) {
        // Part views never slide open; only rows backed by a group do.
        return getItem(position) != null;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MediaGroupBean group = (MediaGroupBean) getItem(position);
        if (group == null) {
            // Part views ignore convertView; position 0 gets the media one, and any other null
            // position gets the article one.
            return position == 0 ? mediaPartView : articlePartView;
        }
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_my_media_group, null);
        }
        ImageLoaderManager.getInstance().display(group.getImg(), (ImageView) convertView.findViewById(R.id.cover_iv), R.mipmap.bg_loading_small);
        ((TextView) convertView.findViewById(R.id.title_tv)).setText(group.getName());
        ((TextView) convertView.findViewById(R.id.media_count_tv)).setText(
                isMediaGroup(position) ? group.getMediaNum() + "个媒体" : (group.getWxNum() + group.getWbNum()) + "篇文章");
        // Shows the update time when it is positive; otherwise it falls back to the creation time.
        long time = group.getuTime() > 0L ? group.getuTime() : group.getcTime();
        ((TextView) convertView.findViewById(R.id.time_tv)).setText(DateFormatter.format2(time, "yyyy年MM月dd日"));
        // Recycled rows keep their old tag, so the position is rewritten on every bind. The
        // title_tv id is only used as the key that onClick reads with.
        convertView.setTag(R.id.title_tv, position);
        convertView.setOnClickListener(this);
        return convertView;
    }

    @Override
    public void onClick(View v) {
        int position = (Integer) v.getTag(R.id.title_tv);
        MediaGroupBean group = (MediaGroupBean) getItem(position);
        // Both detail screens start from an Activity, so a context of another kind makes the tap
        // do nothing.
        if (group == null || !(context instanceof Activity)) {
            return;
        }
        if (isMediaGroup(position)) {
            MediaGroupDetailActivity.start((Activity) context, -1, group);
        } else {
            ArticleGroupDetailActivity.openGroupDetail((Activity) context, -1, group);
        }
    }
}
