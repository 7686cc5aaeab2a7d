/*
 * Lists chat conversations, one row per EMConversation, each summarising its last message: avatar
 * and nickname from UserCache, an unread dot, a preview line and a relative time. Rows whose last
 * message has the service account's user name keep the launcher icon and cannot be swiped. Every
 * lookup keys on the last message's user name, so each conversation must have a last message.
 */
package com.android.loser.adapter.media2;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.android.loser.action.chat.UserCache;
import com.android.loser.domain.UserBean;
import com.android.loser.domain.me.EMMessageExtras;
import com.android.loser.util.ImUtils;
import com.android.loser.view.swipe.SwipeBaseAdapter;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.sydefen.framework.image.ImageLoaderManager;
import com.sydefen.framework.view.LImageView;
import com.sydefen.framework.view.LTextView;
import com.shvnya.ptb.R;

import java.util.List;

public class ConversationAdapter extends SwipeBaseAdapter {

    private List<EMConversation> conversations;
    private Context context;

    public ConversationAdapter(Context context, List<EMConversation> conversations) {
        this.context = context;
        this.conversations = conversations;
    }

    /**
     * Swiping is disabled only when the last message's user name equals
     * ImUtils.getServiceUserId().
     */
    @Override
    public boolean canSwipe(int position) {
        EMConversation conversation = conversations.get(position);
        return !ImUtils.getServiceUserId().equals(conversation.getLastMessage().getUserName());
    }

    @Override
    public int getCount() {
        return conversations.size();
    }

    @Override
    public Object getItem(int i) {
        return conversations.get(i);
    }

    /**
     * The position itself is the ID, so IDs do not stay with a conversation when the list changes.
     */
    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        ConversationHolder holder = null;
        if (convertView == null) {
            holder = new ConversationHolder();
            convertView = View.inflate(context, R.layout.item_message, null);
            holder.time = (LTextView) convertView.findViewById(R.id.time_tv);
            holder.content = (LTextView) convertView.findViewById(R.id.content_tv);
            holder.unreadDot = (LImageView) convertView.findViewById(R.id.dot_iv);
            holder.nickName = (LTextView) convertView.findViewById(R.id.title_tv);
            holder.headImage = (LImageView) convertView.findViewById(R.id.img_iv);
            convertView.setTag(holder);
        } else {
            holder = (ConversationHolder) convertView.getTag();
        }
        EMConversation conversation = conversations.get(i);
        // The UserBean is fetched for every row, including the service account, because the
        // nickname below reads it in both cases.
        UserBean user = UserCache.getInstance().getUser(conversation.getLastMessage().getUserName());

        if (ImUtils.getServiceUserId().equals(conversation.getLastMessage().getUserName())) {
            holder.headImage.setImageResource(R.mipmap.ic_launcher);
        } else {
            ImageLoaderManager.getInstance().display(user.getHeadImg(),
                    holder.headImage, R.mipmap.icon_user_cover_default);
        }
        holder.nickName.setText(user.getNickName());
        // Any positive unread count shows the same dot; the number itself is not displayed.
        if (conversation.getUnreadMsgCount() > 0) {
            holder.unreadDot.setVisibility(View.VISIBLE);
        } else {
            holder.unreadDot.setVisibility(View.GONE);
        }

        EMMessage message = conversation.getLastMessage();
        EMMessageExtras extras = ImUtils.getInstance().parseExtras(message);

        // Messages without usable extras are previewed as their text body; custom messages get a
        // summary from ImUtils.getExtrasDescription.
        if (extras == null || extras.getCustomType() <= 0) {
            EMTextMessageBody body = (EMTextMessageBody) message.getBody();
            holder.content.setText(body.getMessage());
        } else {
            holder.content.setText(ImUtils.getExtrasDescription(extras));
        }
        holder.time.setText(ImUtils.formatRelativeTime(message.getMsgTime()));

        return convertView;
    }

}
