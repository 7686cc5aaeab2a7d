/*
 * Shows four tab screens inside one activity through the LocalActivityManager, putting the chosen
 * screen's window into the content frame when its tab button is tapped. initViews wires the
 * buttons, registers with EventBus and shows the home tab. initData loads the user, logs into chat
 * and checks for updates. Every onResume asks for the changed-order counts and redraws the dots.
 * Both requests run only while a user is logged in. PushMsgEvent posts are received until
 * onDestroy unregisters.
 */
package com.android.loser;

import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

import com.android.loser.action.PushMessageHandler;
import com.android.loser.activity.HomeActivity;
import com.android.loser.activity.MediaCategoryActivity;
import com.android.loser.activity.MessagesActivity;
import com.android.loser.activity.MyActivity;
import com.android.loser.activity.base.LoserBaseActivityGroup;
import com.android.loser.event.PushMsgEvent;
import com.android.loser.http.HttpClient;
import com.android.loser.util.AppUpdateHelper;
import com.android.loser.util.ImUtils;
import com.sydefen.framework.base.WeakHandler;
import com.shvnya.ptb.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.HashMap;

/**
 * The main screen: hosts the home, media category, messages and my screens as its four tabs
 * above a tab bar. It loads the user (u/info?) and the changed-order counts for the tab dots.
 */
public class TabMainActivity extends LoserBaseActivityGroup {
    private static final int TAB_HOME = 0;

    /**
     * TAB_ACTIVITIES and TAB_VIEW_IDS run in parallel: button i shows screen i, so both arrays
     * must keep the same order and length.
     */
    private static final Class<?>[] TAB_ACTIVITIES = {HomeActivity.class, MediaCategoryActivity.class,
            MessagesActivity.class, MyActivity.class};
    private static final int[] TAB_VIEW_IDS = {R.id.tab_main_home_rl, R.id.tab_main_media_rl,
            R.id.tab_main_messages_rl, R.id.tab_main_my_rl};

    private FrameLayout contentLayout;
    private View[] tabViews = new View[TAB_VIEW_IDS.length];
    private View messageDot;
    private View myDot;
    /**
     * -1 means no tab is shown yet, so the first showTab(TAB_HOME) is not skipped as a repeat.
     */
    private int currentTab = -1;

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_tab_main);
        contentLayout = (FrameLayout) findViewById(R.id.tab_main_content_fl);
        for (int i = 0; i < TAB_VIEW_IDS.length; i++) {
            tabViews[i] = findViewById(TAB_VIEW_IDS[i]);
            tabViews[i].setOnClickListener(this);
        }
        messageDot = findViewById(R.id.tab_main_messages_dot_iv);
        myDot = findViewById(R.id.tab_main_my_dot_iv);
        // Unregistered in onDestroy; without that the bus would keep this activity referenced
        // after it is destroyed.
        EventBus.getDefault().register(this);
        showTab(TAB_HOME);
    }

    @Override
    protected void initData() {
        loadUserInfo();
        ImUtils.getInstance().loginToChat();
        new AppUpdateHelper(this).checkUpdate(false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to this screen, so the dots follow orders changed elsewhere;
        // refreshTabDots draws the stored counts before the answer arrives.
        loadOrderCount();
        refreshTabDots();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        for (int i = 0; i < TAB_VIEW_IDS.length; i++) {
            // A view whose id matches no tab button falls through and is ignored.
            if (v.getId() == TAB_VIEW_IDS[i]) {
                showTab(i);
                return;
            }
        }
    }

    @Override
    public void onMessage(Message msg) {
    }

    /**
     * Starts the tab's screen the first time, resumes it after that, and shows its window.
     */
    private void showTab(int index) {
        // Tapping the tab already shown does nothing, so its screen is not restarted and its view
        // not re-added.
        if (index == currentTab) {
            return;
        }
        currentTab = index;
        Intent intent = new Intent(this, TAB_ACTIVITIES[index]);
        // The simple class name is the manager's id, so each tab keeps one activity instance
        // across switches.
        Window window = getLocalActivityManager().startActivity(TAB_ACTIVITIES[index].getSimpleName(), intent);
        View decorView = window.getDecorView();
        // Only the chosen tab's window stays in the frame; the other screens are taken out of the
        // layout but stay alive in the manager.
        contentLayout.removeAllViews();
        contentLayout.addView(decorView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // Only the chosen tab's button is marked selected.
        for (int i = 0; i < tabViews.length; i++) {
            tabViews[i].setSelected(i == index);
        }
    }

    /**
     * 1 shows the messages tab's dot, 0 hides it.
     */
    public void setMessageDot(int show) {
        // Any value other than 1 hides the dot, not only 0.
        messageDot.setVisibility(show == 1 ? View.VISIBLE : View.GONE);
    }

    /**
     * The my tab's dot shows while a buyer or seller order has changed.
     */
    public void refreshTabDots() {
        OrderCountListener counts = OrderCountListener.getInstance();
        // Zero or negative counts count as unchanged; the dot also needs a logged-in user, so
        // stored counts don't show it after a logout.
        boolean changed = counts.getBuyerOrderCount() > 0 || counts.getSellerOrderCount() > 0;
        myDot.setVisibility(UserManager.getInstance().isLoggedIn() && changed ? View.VISIBLE : View.GONE);
    }

    /**
     * Called by OrderCountCallback once the counts are stored.
     */
    void refreshOrderCount() {
        refreshTabDots();
    }

    private void loadUserInfo() {
        if (UserManager.getInstance().isLoggedIn()) {
            // The empty map adds no fields of its own; the answer goes to UserInfoCallback with
            // this activity.
            HttpClient.getInstance().post("u/info?", new HashMap<String, Object>(), (WeakHandler) handler,
                    new UserInfoCallback(this));
        }
    }

    private void loadOrderCount() {
        if (UserManager.getInstance().isLoggedIn()) {
            HttpClient.getInstance().post("api/order/ordercount?", new HashMap<String, Object>(), (WeakHandler) handler,
                    new OrderCountCallback(this, OrderCountListener.getInstance()));
        }
    }

    /**
     * A notification pressed while the app is in front opens its target from here.
     */
    @Subscribe
    public void onEvent(PushMsgEvent event) {
        // A null message, or one PushMessageHandler declines, is dropped.
        if (event.getMsg() != null && PushMessageHandler.shouldHandle(event.getMsg())) {
            PushMessageHandler.openTarget(this, event.getMsg());
        }
    }
}
