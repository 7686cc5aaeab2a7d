package com.android.loser.activity.me;

import android.os.Message;
import android.util.Pair;
import android.view.View;
import android.widget.TextView;

import com.android.loser.AppPreferences;
import com.android.loser.ServerConfig;
import com.android.loser.UserManager;
import com.android.loser.activity.base.LoserBaseActivityWithTitleBar;
import com.android.loser.event.LogInOutEvent;
import com.android.loser.util.UserBroadcasts;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.shvnya.ptb.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Debug screen for choosing between the test, staging and online server hosts. Picking a host
 * different from the stored one clears the user session, deletes local chat conversations,
 * announces the logout, stores the new environment and redraws which row is selected. Picking the
 * current host only shows a toast.
 */
public class SwitchEnvironmentActivity extends LoserBaseActivityWithTitleBar {

	private TextView testTv, stagingTv, onlineTv;

	/**
	 * One listener serves the three host rows and the title back button.
	 */
	private View.OnClickListener clickListener = new EnvironmentClickListener(this);

	/**
	 * Matching the stored value returns early, so no session data is cleared. Otherwise the
	 * session is cleared while the old environment is still stored, and only then is the new one
	 * saved and initListeners re-run to move the selection.
	 */
	void switchEnvironment(String environment) {
		if (environment.equals(AppPreferences.getInstance().getEnvironment())) {
			showToast("已经是" + environment + "了，还切，你四不四傻！");
			return;
		}
		clearSession();
		AppPreferences.getInstance().setEnvironment(environment);
		initListeners();
	}

	private void clearSession() {
		UserManager.getInstance().clearUser();
        try {
            // Loads conversations into memory before initSwipeBack reads them from the chat
            // manager.
            EMClient.getInstance().chatManager().loadAllConversations();
            List<EMConversation> conversations = initSwipeBack();
            for (int i = 0; i < conversations.size(); i++) { // 删除会话
                EMMessage message = conversations.get(i).getLastMessage();
                // Conversations whose last message is null are skipped, since the user name used
                // for deletion comes from that message.
                if (message == null) {
                    continue;
                }
                EMClient.getInstance().chatManager().deleteConversation(message.getUserName(), true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        EventBus.getDefault().post(new LogInOutEvent());
        UserBroadcasts.sendLogoutBroadcast();
    }

    /**
     * Returns the conversations that hold at least one message, in the map's iteration order.
     */
    protected List<EMConversation> initSwipeBack() {
        Map<String, EMConversation> conversations = EMClient.getInstance()
                .chatManager().getAllConversations();
        List<Pair<Long, EMConversation>> sortList = new ArrayList<Pair<Long, EMConversation>>();
        // Iteration holds the map's lock so the set of conversations does not change while it is
        // being read.
        synchronized (conversations) {
            for (EMConversation conversation : conversations.values()) {
                if (conversation.getAllMessages().size() != 0) {
                    sortList.add(new Pair<Long, EMConversation>(conversation.getLastMessage().getMsgTime(), conversation));
                }
            }
        }
        List<EMConversation> emConversations = new ArrayList<EMConversation>();
        for (Pair<Long, EMConversation> p : sortList) {
            emConversations.add(p.second);
        }
        return emConversations;
    }

	final void close() {
		finish();
	}

	@Override
	protected void initViews() {
		setContentView(R.layout.activity_switch_environment);
		testTv = (TextView) findViewById(R.id.test);
		stagingTv = (TextView) findViewById(R.id.staging);
		onlineTv = (TextView) findViewById(R.id.online);
		// The host URL is appended to each row's existing label text.
		testTv.append("http://test.adplatform.example");
		stagingTv.append("http://hera.adplatform.example");
		onlineTv.append("http://www.adplatform.example");
		testTv.setOnClickListener(clickListener);
		stagingTv.setOnClickListener(clickListener);
		onlineTv.setOnClickListener(clickListener);
	}

	@Override
	public void onMessage(Message msg) {

	}

	@Override
	protected void initData() {
		((TextView) findViewById(R.id.title_common_title_tv)).setText("切换环境");
		findViewById(R.id.title_common_left_ib).setOnClickListener(clickListener);
	}

	/**
	 * Each row is selected when its host equals the stored environment, so a stored value matching
	 * no host leaves all three rows unselected.
	 */
	@Override
	protected void initListeners() {
		String environment = AppPreferences.getInstance().getEnvironment();
		testTv.setSelected(ServerConfig.testHost.equals(environment));
		stagingTv.setSelected(ServerConfig.stagingHost.equals(environment));
		onlineTv.setSelected(ServerConfig.onlineHost.equals(environment));
	}
}
