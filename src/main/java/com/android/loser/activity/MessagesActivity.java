package com.android.loser.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.android.loser.AppPreferences;
import com.android.loser.TabMainActivity;
import com.android.loser.action.PushMessageHandler;
import com.android.loser.action.chat.BaseMessageListener;
import com.android.loser.action.chat.UserCache;
import com.android.loser.activity.base.LoserBaseActivityWithTitleBar;
import com.android.loser.activity.me.SystemMessagesActivity;
import com.android.loser.adapter.media2.ConversationAdapter;
import com.android.loser.dialog.ImShareDialog;
import com.android.loser.domain.MessageListBean;
import com.android.loser.domain.me.EMMessageExtras;
import com.android.loser.event.LogInOutEvent;
import com.android.loser.event.PushMessageArrivedEvent;
import com.android.loser.http.HttpClient;
import com.android.loser.util.ImUtils;
import com.android.loser.view.swipe.SwipeMenuListView;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.sydefen.framework.util.Logger;
import com.shvnya.ptb.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;

public class MessagesActivity extends LoserBaseActivityWithTitleBar {
    /**
     * The flag is read back in initListeners under the same "extras" key.
     */
    public static void start(Context context,boolean fromExtras) {
        Intent intent = new Intent(context, MessagesActivity.class);
        intent.putExtra("extras",fromExtras);
        context.startActivity(intent);
    }
    RelativeLayout rootLayout;
    SwipeMenuListView listView;
    private View headerView;
    private MessageListBean systemMessage;

    private MessageListBean dealMessage;
    boolean fromExtras;


    List<EMConversation> conversations = new ArrayList<>();
    ConversationAdapter adapter;
    private BaseMessageListener messageListener = new MessageListenerAdapter(this);

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_messages);
        org.greenrobot.eventbus.EventBus.getDefault().register(this);
        rootLayout = (RelativeLayout) findViewById(R.id.root);

        headerView = View.inflate(context, R.layout.view_header_message, null);
        headerView.findViewById(R.id.system_message_rl).setOnClickListener(this);
        headerView.findViewById(R.id.deal_message_rl).setOnClickListener(this);

        listView = (SwipeMenuListView) findViewById(R.id.listview);

         listView.setOnItemClickListener(new MessageItemClickListener(this));

        adapter = new ConversationAdapter(this, conversations);

        // The header is added before setAdapter because older platform versions reject
        // addHeaderView once an adapter is set.
        listView.addHeaderView(headerView);
        listView.setAdapter(adapter);

    }


    @Override
    public void onMessage(Message message) {
        switch (message.what) {
            //刷新会话列表
            case 0:
                initSwipeBack();
                break;
        }

    }

    @Override
    protected void initData() {

        findViewById(R.id.title_common_left_ib).setVisibility(View.GONE);
        findViewById(R.id.title_common_left_ib).setOnClickListener(this);

        ((TextView) findViewById(R.id.title_common_title_tv)).setText("消息");


    }

    @Override
    protected void initListeners() {
        // When opened with the flag, the screen gets a back button, loses the system and deal
        // header rows, and gets no swipe-to-delete menu.
        fromExtras=getIntent().getBooleanExtra("extras",false);
        if(fromExtras) {
            findViewById(R.id.title_common_left_ib).setVisibility(View.VISIBLE);
            listView.removeHeaderView(headerView);
        } else{
            listView.setMenuCreator(new DeleteMenuCreator(this));

            listView.setOnMenuItemClickListener(new DeleteConversationListener(this));
        }
        // Removed again in onDestroy; otherwise the chat client would keep a reference to this
        // listener after the activity is gone.
        EMClient.getInstance().chatManager().addMessageListener(messageListener);

        // Both loads reply later, so the updateUnreadDot call below counts only conversations and
        // whatever messages are already held; both messages are null on the first pass.
        loadSystemMessage();

        loadDealMessage();
        updateUnreadDot();
    }


    @Override
    protected boolean isSwipeEnabledByDefault() {

        return false;
    }

    /**
     * A message newer than the stored read time shows its dot, and the read time is moved to that
     * push time at once. Showing the same message again therefore hides the dot, and
     * updateUnreadDot counts it as read.
     */
    void showSystemMessage(MessageListBean bean) {
        TextView contentView = (TextView) headerView.findViewById(R.id.system_message_content_tv);
        TextView timeView = (TextView) headerView.findViewById(R.id.system_message_time_tv);
        ImageView dotView = (ImageView) headerView.findViewById(R.id.system_messagedot_iv);
        long systemMessageReadTime = AppPreferences.getInstance().getSystemMessageReadTime();
        systemMessage=bean;
        // Strictly newer only; a push time equal to the stored read time counts as read.
        if (systemMessage.getPushtime() > systemMessageReadTime) {
            AppPreferences.getInstance().setSystemMessageReadTime(systemMessage.getPushtime());
            dotView.setVisibility(View.VISIBLE);
        } else {
            dotView.setVisibility(View.GONE);
        }

        contentView.setText(systemMessage.getTitle());
        timeView.setText(ImUtils.formatRelativeTime(systemMessage.getPushtime()));
    }
    void showDealMessage(MessageListBean bean) {
        TextView contentView = (TextView) headerView.findViewById(R.id.deal_message_content_tv);
        TextView timeView = (TextView) headerView.findViewById(R.id.deal_message_time_tv);
        ImageView dotView = (ImageView) headerView.findViewById(R.id.deal_messagedot_iv);
        long dealMessageReadTime = AppPreferences.getInstance().getDealMessageReadTime();
        dealMessage=bean;
        if (dealMessage.getPushtime() > dealMessageReadTime) {
            AppPreferences.getInstance().setDealMessageReadTime(dealMessage.getPushtime());
            dotView.setVisibility(View.VISIBLE);
        } else {
            dotView.setVisibility(View.GONE);
        }

        contentView.setText(dealMessage.getTitle());
        timeView.setText(ImUtils.formatRelativeTime(dealMessage.getPushtime()));
    }

    void sendMessage(EMMessage message, EMMessageExtras extras) {
        ImUtils.getInstance().attachExtras(message, extras);
        Logger.debug(tag, JSON.toJSONString(message));
        EMClient.getInstance().chatManager().sendMessage(message);
    }

    void showUserDialog(String userName) {
        ImShareDialog dialog = ImShareDialog.create(this, UserCache.getInstance().getUser(userName));
        dialog.setSendListener(new ShareClickListener(this, userName));
        dialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request codes 100 and 101 match the SystemMessagesActivity.start calls in onClick. A
        // null bean leaves the header row as it was.
        if (resultCode == Activity.RESULT_OK) {
             MessageListBean bean;
            switch (requestCode) {
                case 100:
                     bean = (MessageListBean) data.getSerializableExtra("MessageListBean");
                    if (bean != null) {
                        showSystemMessage(bean);
                    }
                    break;
                case 101:
                     bean = (MessageListBean) data.getSerializableExtra("MessageListBean");
                    if (bean != null) {
                        showDealMessage(bean);
                    }
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.title_common_left_ib:
                onBackPressed();
                break;
            case R.id.system_message_rl:
                ImageView systemMessageDot = (ImageView) headerView.findViewById(R.id.system_messagedot_iv);
                systemMessageDot.setVisibility(View.GONE);
                // Null until a reply has been shown. In that case the dot is still hidden, but no
                // read time is stored.
                if(systemMessage!=null) {
                    AppPreferences.getInstance().setSystemMessageReadTime(systemMessage.getPushtime());
                    updateUnreadDot();
                }
                // Type 2 is the system list and type 1 is the deal list, the same values the two
                // loaders send.
                SystemMessagesActivity.start(this, 2, 100);
                break;
            case R.id.deal_message_rl:

                ImageView dealMessageDot = (ImageView) headerView.findViewById(R.id.deal_messagedot_iv);
                dealMessageDot.setVisibility(View.GONE);
                if(dealMessage!=null) {
                    AppPreferences.getInstance().setDealMessageReadTime(dealMessage.getPushtime());
                    updateUnreadDot();
                }
                SystemMessagesActivity.start(this, 1, 101);
                break;
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
        EMClient.getInstance().chatManager().removeMessageListener(messageListener);


    }

    @Subscribe
    public void onEvent(LogInOutEvent msg) {
        initSwipeBack();
    }

    @Subscribe
    public void onEvent(PushMessageArrivedEvent msg) {
        // Only pushes accepted by PushMessageHandler reload the header rows; other pushes are
        // ignored here.
        if (PushMessageHandler.shouldHandle(msg.getMsg())) {
            loadSystemMessage();
            loadDealMessage();
            updateUnreadDot();
        }
    }

    /**
     * Rebuilds the conversation list from the chat client. A null result keeps the previous list.
     */
    private void initSwipeBack() {
        List<EMConversation> messages = ImUtils.getSortedConversations();
        if (messages != null) {

            conversations.clear();
            conversations.addAll(messages);
        }
        //登录后把最后一条消息来自客服账号的会话置顶
        if(isLoggedIn()) {
            EMConversation target = null;
            // The loop keeps the last match, so if several conversations end with a
            // service-account message, only the last one is moved to the top.
            for (int i = 0; i < conversations.size(); i++) {

                EMConversation message = conversations.get(i);
                if (ImUtils.getServiceUserId().equals(message.getLastMessage().getUserName())) {

                    target = message;

                }

            }
            if (target != null) {
                conversations.remove(target);
                conversations.add(0, target);
            }
        }
        listView.invalidate();
        listView.invalidateViews();
        adapter.notifyDataSetChanged();
        updateUnreadDot();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the tab-hosted instance keeps the first back press from the default handling; an
        // instance opened with the flag closes normally.
        if (!fromExtras  && keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {

            return false;
        }

        return super.onKeyDown(keyCode, event);

    }
    @Override
    protected void onResume() {
        super.onResume();
       initSwipeBack();

    }

    private void loadDealMessage() {
        Map<String, Object> params = new HashMap<>();
        params.put("type", 1);
        params.put("start", 0);
        // start 0 and end 1 fetch only the newest entry, which is all the header row shows.
        params.put("end", 1);

        HttpClient.getInstance().post("api/m/messagelist", params, handler, new LatestMessageCallback(this));

    }

    private void loadSystemMessage() {
        Map<String, Object> params = new HashMap<>();
        params.put("type", 2);
        params.put("start", 0);
        params.put("end", 1);

        HttpClient.getInstance().post("api/m/messagelist", params, handler, new MessageListCallback(this));

    }

    //有任一未读消息时在tab上显示红点
    final void updateUnreadDot() {
        // A message that has not loaded yet counts as read; a conversation counts as unread as
        // soon as any count is above 0.
        boolean dealMessageHasUnread = false;
        if (dealMessage != null) {
            long dealMessageReadTime = AppPreferences.getInstance().getDealMessageReadTime();
            if (dealMessage.getPushtime() > dealMessageReadTime) {
                dealMessageHasUnread = true;
            }
        }
        boolean systemMessageHasUnread = false;
        if (systemMessage != null) {
            long systemMessageReadTime = AppPreferences.getInstance().getSystemMessageReadTime();
            if (systemMessage.getPushtime() > systemMessageReadTime) {
                systemMessageHasUnread = true;
            }
        }
        boolean conversationsHasUnread = false;
        for (int i = 0; i < conversations.size(); i++) {
            int unreadCount = conversations.get(i).getUnreadMsgCount();
            if (unreadCount > 0) {
                conversationsHasUnread = true;
                break;
            }
        }

        try {
            // getParent is non-null only when this screen is embedded in a host activity. A host
            // of another type throws a ClassCastException, which the catch below absorbs, so the
            // tab dot stays as it was.
            TabMainActivity tabMain = (TabMainActivity) getParent();
            if (tabMain == null) {
                return;
            }
            if (dealMessageHasUnread || systemMessageHasUnread || conversationsHasUnread) {
                tabMain.setMessageDot(1);
            } else {
                tabMain.setMessageDot(0);

            }
        } catch (Exception e) {

            e.printStackTrace();
        }


    }

    /**
     * Dropping any pending refresh first merges a burst into one. For example, three calls 50 ms
     * apart run initSwipeBack once, 200 ms after the last call.
     */
    final void scheduleRefresh() {
        handler.removeMessages(0);
        handler.sendEmptyMessageDelayed(0, 200);
    }


}
