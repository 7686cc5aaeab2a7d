/*
 * Runs a one-to-one chat screen on the Hyphenate EMClient SDK for the user id given in the
 * launching intent. loadConversation opens the conversation, tops it up to 20 messages from the
 * local store and schedules a refresh. All refreshes go through handler messages delayed by 100
 * ms: message 0 rebuilds the shared messages list from the conversation, 1 scrolls to the last
 * item, and 2 scrolls to the position in arg1. Outgoing text passes through prepareAndSend, which
 * attaches extras, and then sendChatMessage, which sends the message and refreshes. SDK listeners
 * and the EventBus subscription are registered in initViews and removed in onDestroy.
 */
package com.android.loser.activity.me;

import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.android.loser.action.chat.BaseMessageListener;
import com.android.loser.action.chat.UserCache;
import com.android.loser.adapter.media2.ChatMessageAdapter;
import com.android.loser.activity.base.LoserBaseActivityWithTitleBar;
import com.android.loser.domain.UserBean;
import com.android.loser.domain.me.EMMessageExtras;
import com.android.loser.event.ShareEvent;
import com.android.loser.util.ImUtils;
import com.android.loser.view.pull.PtbPtrFrameLayout;
import com.hyphenate.EMConnectionListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.sydefen.framework.util.ImageIntents;
import com.sydefen.framework.util.Logger;
import com.sydefen.framework.view.LEditText;
import com.sydefen.framework.view.LTextView;
import com.shvnya.ptb.R;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ChatActivity extends LoserBaseActivityWithTitleBar implements EMConnectionListener, PtrHandler {

    private ListView messageListView;
    LEditText inputEdit;
    private LTextView sendTv;
    PtbPtrFrameLayout refreshLayout;
    private LinearLayout bottomLayout;
    private ChatMessageAdapter messageAdapter;
    private BaseMessageListener messageListener = new MessageListHandler(this);
    EMConversation conversation;
    TextView titleTv;
    private EMMessageExtras extras;
    private TextWatcher inputWatcher;
    /**
     * The adapter is built over this same list, so it is only ever cleared and refilled in place;
     * replacing the list would leave the adapter showing stale data.
     */
    List<EMMessage> messages = new ArrayList<>();
    String userId;
    /**
     * Together with lastMsgId, records where the local extras message was first placed, so later
     * reloads put it back after that same message; onNewIntent resets both.
     */
    private boolean hasLastMsg;
    private String lastMsgId;

    /**
     * Removes any pending reload and position jump before scheduling new ones, so a burst of calls
     * within 100 ms ends in a single reload followed by a jump to position method.
     */
    void inflateView(int method) {
        handler.removeMessages(0);
        handler.removeMessages(2);
        handler.sendEmptyMessageDelayed(0, 100);
        Message msg = handler.obtainMessage(2);
        msg.arg1 = method;
        handler.sendMessageDelayed(msg, 100);
    }

    public static void start(Context context, String userId) {
        startWithExtras(context, userId, null);
    }

    /**
     * Starts an IM login when the client is not connected and cancels any notification for this
     * user before opening the chat; extras may be null.
     */
    public static void startWithExtras(Context context, String userId,
                                       EMMessageExtras extras) {
        boolean isConnected = EMClient.getInstance().isConnected();
        if (!isConnected) {
            ImUtils.getInstance().loginToChat();
        }
        ImUtils.getInstance().cancelNotification(userId);
        Logger.debug("flag = " + isConnected);
        Intent intent = new Intent(context, ChatActivity.class);
        intent.putExtra("userId", userId);
        intent.putExtra("extras", extras);
        context.startActivity(intent);
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // A pull-to-refresh may start only when the message list cannot scroll further up, that
        // is, when its first item is in view.
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, messageListView, header);
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_chat);
        // Registered here and unregistered in onDestroy, so onEvent receives events only while the
        // screen exists.
        EventBus.getDefault().register(this);
        bottomLayout = (LinearLayout) findViewById(R.id.bottom_ll);
        sendTv = (LTextView) findViewById(R.id.send_tv);
        sendTv.setEnabled(false);
        sendTv.setOnClickListener(this);
        inputEdit = (LEditText) findViewById(R.id.input_et);
        refreshLayout = (PtbPtrFrameLayout) findViewById(R.id.ppfl);
        refreshLayout.getRefreshHeader().setStateTexts(R.string.im_refreshing, R.string.im_refreshing_complete,
                R.string.im_release_to_refresh, R.string.im_pull_to_refresh);
        messageListView = (ListView) findViewById(R.id.listview);
        messageListView.setOnTouchListener(new ChatTouchListener(this));
        // After a history load, the refresh header takes 1000 ms to close.
        refreshLayout.setDurationToCloseHeader(1000);
        refreshLayout.setPtrHandler(this);
        EMClient.getInstance().addConnectionListener(this);
        EMClient.getInstance().chatManager().addMessageListener(messageListener);
        messageAdapter = new ChatMessageAdapter(ChatActivity.this, messages);
        messageListView.setAdapter(messageAdapter);
        inputWatcher = new ChatInputWatcher(this);
        inputEdit.setOnClickListener(new ChatClickListener(this));
        inputEdit.addTextChangedListener(inputWatcher);

    }

    @Override
    public void onMessage(Message msg) {
        switch (msg.what) {
            case 0:
                reloadMessages();
                break;
            case 1:
                if (messages.size() > 0) {
                    messageListView.setSelection(messages.size() - 1);
                }
                break;
            case 2:
                // arg1 carries a list position set by inflateView, not a method code.
                int method = msg.arg1;
                messageListView.setSelection(method);
                break;
        }
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {

        // The history load is posted 600 ms later rather than run inside the pull callback.
        handler.postDelayed(new HistoryLoader(this), 600);
    }

    @Override
    protected void initData() {
        findViewById(R.id.title_common_left_ib).setOnClickListener(this);
        titleTv = (TextView) findViewById(R.id.title_common_title_tv);

    }

    @Override
    protected void initListeners() {
        loadConversation();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.title_common_left_ib:
                onBackPressed();
                break;
            case R.id.send_tv:
                sendText();
                break;
            case R.id.send_msg_tv:
                if (extras != null) {
                    // A copy is sent so the stored extras stay unchanged; only the copy has
                    // isLocal set to false.
                    EMMessageExtras copyExtra = (EMMessageExtras) extras.clone();
                    copyExtra.isLocal = false;
                    EMMessage emMessage = EMMessage.createTxtSendMessage(
                            ImUtils.getExtrasLabel(copyExtra), userId);
                    prepareAndSend(emMessage, copyExtra);
                }
                break;
            case R.id.admin_phone_tips_tv:
                ImageIntents.dialPhone(ChatActivity.this, getString(R.string.str_admin_phone));
                break;
        }
    }

    @Override
    public void onConnected() {
        if (handler != null) {
            // The title and user work is posted through handler instead of running inside the SDK
            // callback.
            handler.post(new UserInfoLoader(this));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Resets the chat user id set in loadConversation to an empty string once the screen is
        // gone.
        ImUtils.getInstance().setChatUserId("");
        EventBus.getDefault().unregister(this);
        EMClient.getInstance().removeConnectionListener(this);
        EMClient.getInstance().chatManager().removeMessageListener(messageListener);
    }

    @Override
    public void onDisconnected(int errorCode) {
        if (handler != null)
            handler.post(new ChatTitleUpdater(this));
    }

    @Subscribe
    public void onEvent(ShareEvent event) {
        // Only share events for the user in this chat trigger a refresh.
        if (!TextUtils.isEmpty(event.getUserId()) && event.getUserId().equals(userId)) {
            refreshMessages();
        }
    }

    private void sendChatMessage(EMMessage message) {
        // The status callback is attached before sending so that every status change of this
        // message is reported, and the refresh shows the new message right away.
        message.setMessageStatusCallback(new SendCallback(this));
        EMClient.getInstance().chatManager().sendMessage(message);
        refreshMessages();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Clears the extras anchor and state of the previous conversation before loading the one
        // named by the new intent, so an old extras message is not inserted into the new chat.
        lastMsgId = null;
        extras = null;
        hasLastMsg = false;
        setIntent(intent);
        loadConversation();
    }

    /**
     * The send button is enabled only when the trimmed input is non-empty. Both branches apply the
     * same background and text colour, so only the enabled state differs.
     */
    final void initSwipeBack() {
        if (TextUtils.isEmpty(inputEdit.getText().toString().trim())) {
            sendTv.setBackgroundResource(R.drawable.rectangle_yellow_ffc72f_radius_2);
            sendTv.setTextColor(getResources().getColor(R.color.gray_252525));
            sendTv.setEnabled(false);
        } else {
            sendTv.setBackgroundResource(R.drawable.rectangle_yellow_ffc72f_radius_2);
            sendTv.setTextColor(getResources().getColor(R.color.gray_252525));
            sendTv.setEnabled(true);
        }
    }

    private void prepareAndSend(EMMessage msg,
                                EMMessageExtras extras) {
        ImUtils.getInstance().attachExtras(msg, extras);
        Logger.debug(tag, JSON.toJSONString(msg));
        sendChatMessage(msg);
    }

    private void loadConversation() {
        userId = getIntent().getStringExtra("userId");
        ImUtils.getInstance().setChatUserId(userId);
        UserBean userBean = UserCache.getInstance().getUser(userId);
        titleTv.setText(userBean.getNickName());
        conversation = EMClient.getInstance().chatManager().getConversation(userId, EMConversation.EMConversationType.Chat, true);
        List<EMMessage> dbMsgs = conversation.getAllMessages();
        // Fills memory up to 20 messages when the store holds more. For example, with 50 stored
        // and 5 loaded, 15 older messages are loaded before the first loaded one; with none
        // loaded, the anchor id is null.
        int msgCount = dbMsgs != null ? dbMsgs.size() : 0;
        if (msgCount < conversation.getAllMsgCount() && msgCount < 20) {
            String lastMsgId = dbMsgs != null && dbMsgs.size() > 0 ? dbMsgs.get(0).getMsgId() : null;
            conversation.loadMoreMsgFromDB(lastMsgId, 20 - msgCount);
        }
        refreshMessages();
        // This runs after refreshMessages has only scheduled the reload, which happens 100 ms
        // later, so insertExtrasMessage already sees these extras.
        extras = (EMMessageExtras) getIntent().getSerializableExtra("extras");
        if (extras != null) {
            Logger.debug(JSON.toJSON(extras));
        }
        initSwipeBack();
        updateAdminTips();
    }

    private void updateAdminTips() {
        View adminTipsLayout = findViewById(R.id.admin_phone_tips_ll);
        // The admin phone tip is shown only when chatting with the service user id, and only then
        // is its click listener attached.
        if (!TextUtils.isEmpty(ImUtils.getServiceUserId()) &&
                ImUtils.getServiceUserId().equals(userId)) {
            adminTipsLayout.setVisibility(View.VISIBLE);
            TextView adminTipsTv = (TextView) findViewById(R.id.admin_phone_tips_tv);
            adminTipsTv.setOnClickListener(this);
        } else {
            adminTipsLayout.setVisibility(View.GONE);
        }
    }

    private void sendText() {
        String txt = inputEdit.getText().toString().trim();
        if (!TextUtils.isEmpty(txt)) {
            // Clearing the field first makes the input watcher disable the send button again
            // before the message goes out.
            inputEdit.setText("");
            EMMessage msg = EMMessage.createTxtSendMessage(txt, userId);
            EMMessageExtras emMsgExtras = EMMessageExtras.createBasicExtras();
            prepareAndSend(msg, emMsgExtras);
        }
    }

    final void refreshMessages() {
        // Drops pending reload and scroll messages before queueing new ones, so several refresh
        // calls within 100 ms cost one reload and one scroll to the bottom.
        handler.removeMessages(0);
        handler.removeMessages(1);
        handler.sendEmptyMessageDelayed(0, 100);
        handler.sendEmptyMessageDelayed(1, 100);
    }

    private void reloadMessages() {
        // Each reload marks the conversation as read and sets its unread count to zero.
        ImUtils.getInstance().setUnreadCount(userId, 0);
        conversation.markAllMessagesAsRead();
        List<EMMessage> dbList = conversation.getAllMessages();
        if (dbList != null) {
            // The shared list is emptied and the adapter told of it before the user is set and the
            // list refilled, so the adapter never holds the old items with the new user.
            messages.clear();
            messageAdapter.notifyDataSetChanged();
            messageAdapter.setUser(UserCache.getInstance().getUser(userId));
            messages.addAll(dbList);
            insertExtrasMessage();
            messageAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Sends each message whose status is FAIL again; each send also schedules a refresh, and the
     * 100 ms reschedule merges these into one reload.
     */
    final void resendFailedMessages() {
        for (EMMessage msg : messages) {
            if (msg.status() == EMMessage.Status.FAIL) {
                sendChatMessage(msg);
            }
        }
    }

    /**
     * Inserts a local, unsent message built from the extras on every reload. The first time, it is
     * appended after the current last message, whose id is saved as the anchor. Later reloads
     * place it right after that anchor. If the anchor id is empty it goes first, and if the anchor
     * id is no longer in the list it is left out. For example, on first load [a, b] it lands after
     * b; when [a, b, c] is reloaded it lands at index 2, between b and c.
     */
    private void insertExtrasMessage() {
        if (extras != null) {
            EMMessage emMessage = EMMessage.createTxtSendMessage(ImUtils
                    .getExtrasLabel(extras), userId);
            ImUtils.getInstance().attachExtras(emMessage, extras);
            if (hasLastMsg) {
                if (!TextUtils.isEmpty(lastMsgId)) {
                    for (int i = 0; i < messages.size(); i++) {
                        EMMessage msg = messages.get(i);
                        if (lastMsgId.equals(msg.getMsgId())) {
                            int insertIndex = i + 1;
                            // When the anchor is the last item, the message is appended; otherwise
                            // it goes directly after the anchor.
                            if (i < messages.size() - 1) {
                                messages.add(insertIndex, emMessage);
                            } else {
                                messages.add(emMessage);
                            }
                            break;
                        }
                    }
                } else {
                    messages.add(0, emMessage);
                }
            } else {
                hasLastMsg = true;
                if (messages.size() > 0) {
                    lastMsgId = messages.get(messages.size() - 1).getMsgId();
                }
                messages.add(emMessage);
            }
        }
    }

}
