/*
 * Lists one user's media groups in a swipeable list under a single header row, so the count is the
 * group count plus one. The view type is 1 at position 0 and 2 everywhere else. Group rows are
 * bound to a holder showing the cover image, name, media count and a date. Their click listener's
 * behaviour depends on isOwnerOfList, which compares userId with the logged-in user. setHeaderView
 * must be called before position 0 is shown.
 */
package com.android.loser.adapter.media2;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.loser.UserManager;
import com.android.loser.domain.group.MediaGroupBean;
import com.android.loser.view.swipe.SwipeBaseAdapter;
import com.sydefen.framework.image.ImageLoaderManager;
import com.sydefen.framework.util.DateFormatter;
import com.shvnya.ptb.R;

import java.util.List;

public class OwnMediaGroupAdapter extends SwipeBaseAdapter {

    /**
     * Owner of the listed groups, compared against the logged-in user's id in isOwnerOfList.
     */
    private String userId;
    /**
     * Package-visible so OwnMediaGroupClickListener can start the detail activity from it.
     */
    Context context;
    private List<MediaGroupBean> groups;

    private View headerView;

    public OwnMediaGroupAdapter(Context context, String userId, List<MediaGroupBean> groups) {
        this.context = context;
        this.groups = groups;
        this.userId = userId;
    }

    private void removeFromParent(View view) {
        ViewParent viewParent = view.getParent();
        if (viewParent != null) {
            ((ViewGroup) viewParent).removeView(view);
        }
    }

    /**
     * Position 0 reuses the single header view after detaching it from any earlier parent, since a
     * view can have only one. Every other type inflates a fresh group row.
     */
    private View createItemView(int itemType){
        View itemView;
        if (itemType == 1){
            removeFromParent(headerView);
            itemView = headerView;
        }else{
            itemView = View.inflate(context, R.layout.item_my_media_group, null);
        }
        return itemView;
    }

    public void setHeaderView(View header) {
        headerView = header;
    }

    /**
     * True only when someone is logged in, userId is non-empty and it equals the current user's
     * id. Because the login check comes first and && short-circuits, getUser is not reached when
     * no one is logged in.
     */
    public boolean isOwnerOfList() {
        return UserManager.getInstance().isLoggedIn() && !TextUtils.isEmpty(userId) && userId.equals(UserManager.getInstance().getUser().getUserId());
    }

    @Override
    public boolean canSwipe(int position) {
        return getItemViewType(position) == 2;
    }

    /**
     * Shifts by one for the header. With 2 groups, positions 1 and 2 map to indices 0 and 1, and
     * any other position returns a new empty MediaGroupBean.
     */
    public MediaGroupBean getGroup(int position) {
        MediaGroupBean group = new MediaGroupBean();
        int index = position - 1;
        if (index >= 0 && index <= groups.size() - 1) {
            group = groups.get(index);
        }
        return group;
    }

    @Override
    public int getCount() {
        return groups.size() + 1;
    }

    @Override
    public Object getItem(int position) {
        return getGroup(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return 1;
        } else {
            return 2;
        }
    }

    @Override
    public int getViewTypeCount() {
        return 3;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int type = getItemViewType(position);
        OwnMediaGroupViewHolder holder = null;
        if (convertView == null) {
            holder = new OwnMediaGroupViewHolder();
            convertView = createItemView(type);
            if (type == 2) {
                holder.coverView = (ImageView) convertView.findViewById(R.id.cover_iv);
                holder.selectView = (ImageView) convertView.findViewById(R.id.select_iv);
                holder.titleView = (TextView) convertView.findViewById(R.id.title_tv);
                holder.mediaCountView = (TextView) convertView.findViewById(R.id.media_count_tv);
                holder.timeView = (TextView) convertView.findViewById(R.id.time_tv);
                convertView.setTag(holder);
            }
        } else {
            if (type == 2) {
                holder = (OwnMediaGroupViewHolder) convertView.getTag();
            }
        }
        if (type == 2) {
            final MediaGroupBean group = getGroup(position);
            convertView.setOnClickListener(new OwnMediaGroupClickListener(this, group));

            ImageLoaderManager.getInstance().display(group.getImg(), holder.coverView, R.mipmap.bg_loading_small);

            holder.titleView.setText(group.getName());
            String mediaCount = group.getMediaNum() + "个媒体";
            holder.mediaCountView.setText(mediaCount);
            // Uses the update time when it is positive, otherwise the creation time, both in the
            // same year-month-day pattern.
            if (group.getuTime() > 0) {
                holder.timeView.setText(DateFormatter.format2(group.getuTime(), "yyyy年MM月dd日"));
            } else {
                holder.timeView.setText(DateFormatter.format2(group.getcTime(), "yyyy年MM月dd日"));
            }
        }

        return convertView;
    }
}
