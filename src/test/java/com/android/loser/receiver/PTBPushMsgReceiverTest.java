/*
 * Tests PTBPushMsgReceiver by calling its onReceive directly with intents laid out as the Baidu
 * push SDK sends them: a bind result, a notification arriving and a notification clicked. The
 * server starts once before the class and each test logs in first. A bind is checked both in
 * AppPreferences and on the server, whose devices table is read by reflection from StubServer.
 * Clicks go through SplashActivity, whose delayed routing the test runs by advancing the main
 * looper.
 */
package com.android.loser.receiver;

import static com.android.loser.ChatTests.receive;
import static com.android.loser.TestServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.android.loser.AppPreferences;
import com.android.loser.SplashActivity;
import com.android.loser.TabMainActivity;
import com.android.loser.TestServer;
import com.android.loser.UserManager;
import com.android.loser.activity.MessagesActivity;
import com.android.loser.activity.me.ChatActivity;
import com.android.loser.activity.group.MediaGroupDetailActivity;
import com.android.loser.activity.me.EditInfoActivity;
import com.baidu.android.pushservice.PushConstants;
import com.shvnya.ptb.R;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class PTBPushMsgReceiverTest {

    /** Before the application is made: it loads HttpClient, which keeps the server's URL. */
    @BeforeClass
    public static void startServer() {
        TestServer.start();
    }

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
    }

    /** The push SDK hands a push to the app's receiver. */
    private void push(Intent intent) {
        // A new receiver per push, with the application as context, so no receiver state carries
        // between pushes.
        new PTBPushMsgReceiver().onReceive(app, intent);
    }

    private static Intent notification(String action, String custom) {
        // The stub receiver sends ACTION_RECEIVE with this method to onNotificationArrived and the
        // click action to onNotificationClicked, which ignores the method; both get the fixed
        // title and the custom JSON.
        return new Intent(action).putExtra(PushConstants.EXTRA_METHOD, PushConstants.METHOD_NOTIFICATION_ARRIVED)
                .putExtra(PushConstants.EXTRA_NOTIFICATION_TITLE, "品推宝").putExtra(PushConstants.EXTRA_EXTRA, custom);
    }

    /**
     * Walks StubServer's static running field to its store and calls store.table("devices"),
     * returning its rows as maps; any missing field or method throws, which the caller counts as
     * not found.
     */
    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> devices() throws Exception {
        Field running = StubServer.class.getDeclaredField("running");
        running.setAccessible(true);
        Object server = running.get(null);
        Field storeField = server.getClass().getDeclaredField("store");
        storeField.setAccessible(true);
        Object store = storeField.get(server);
        Method table = store.getClass().getDeclaredMethod("table", String.class);
        table.setAccessible(true);
        return (List<Map<String, Object>>) table.invoke(store, "devices");
    }

    @Test
    public void bindRegistersTheChannelAndAnArrivalRefreshesTheMessagesTab() throws Exception {
        TestServer.login("13800000001", "123456");
        // The bind result carries a channel id, which the receiver stores under
        // key_baidu_push_channelid and registers with the server.
        push(new Intent(PushConstants.ACTION_RECEIVE).putExtra(PushConstants.EXTRA_METHOD, PushConstants.METHOD_BIND)
                .putExtra(PushConstants.EXTRA_CHANNEL_ID, "channel-msg-1"));
        assertEquals("channel-msg-1", AppPreferences.getInstance().getString("key_baidu_push_channelid"));
        // Registration is asynchronous, so the wait polls for a device row with this channel id
        // and user id 10001.
        assertTrue(waitFor(() -> {
            try {
                return devices().stream().anyMatch(d -> "channel-msg-1".equals(d.get("channelId"))
                        && "10001".equals(String.valueOf(d.get("_userId"))));
            } catch (Exception e) {
                return false;
            }
        }));

        // the tab was opened while logged out: no deal notices yet
        UserManager.getInstance().clearUser();
        // The tab is built while logged out; waiting for system message text shows its first load
        // is done before the empty deal row is checked.
        MessagesActivity tab = Robolectric.buildActivity(MessagesActivity.class).setup().get();
        assertTrue(waitFor(() -> tab.findViewById(R.id.system_message_content_tv) != null
                && ((TextView) tab.findViewById(R.id.system_message_content_tv)).getText().length() > 0));
        TextView deal = (TextView) tab.findViewById(R.id.deal_message_content_tv);
        assertEquals("", deal.getText().toString());
        TestServer.login("13800000001", "123456");
        // A type 110 arrival, after logging back in, refreshes the open tab, whose deal row then
        // reads 订单状态更新.
        push(notification(PushConstants.ACTION_RECEIVE, "{\"type\":110}"));
        assertTrue(waitFor(() -> "订单状态更新".equals(deal.getText().toString())));
    }

    /** A push clicked while the app is in the background opens the splash, which routes it. */
    private Set<String> clicked(String custom) {
        push(notification(PushConstants.ACTION_RECEIVER_NOTIFICATION_CLICK, custom));
        Intent splash = shadowOf(app).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), splash.getComponent().getClassName());
        SplashActivity activity = Robolectric.buildActivity(SplashActivity.class, splash).setup().get();
        // Advancing the main looper 1600 ms runs the splash's delayed routing; the loop then
        // drains every intent the splash started.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
        Set<String> opened = new HashSet<>();
        for (Intent next; (next = shadowOf(activity).getNextStartedActivity()) != null; ) {
            opened.add(next.getComponent().getClassName());
        }
        return opened;
    }

    @Test
    public void clickedNotificationsOpenTheirScreens() throws Exception {
        TestServer.login("13800000001", "123456");
        // a media group push (the router's own types 1-8) and a profile notice (the server's types)
        assertEquals(new HashSet<>(Arrays.asList(TabMainActivity.class.getName(), MediaGroupDetailActivity.class.getName())),
                clicked("{\"type\":3,\"source\":\"g1\"}"));
        assertEquals(new HashSet<>(Arrays.asList(TabMainActivity.class.getName(), EditInfoActivity.class.getName())),
                clicked("{\"type\":104}"));

        // a chat message's notification, clicked, opens the chat with its sender
        receive("20010", "报价多少？");
        // The chat notification is looked up under id 20010, the same number as the sender's id.
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification shown = shadowOf(manager).getNotification(20010);
        Intent click = shadowOf(shown.contentIntent).getSavedIntent();
        // Its content intent is handed to SystemReceiver by hand, as a click would deliver it; the
        // chat then starts from the application context.
        new SystemReceiver().onReceive(app, click);
        Intent chat = shadowOf(app).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("20010", chat.getStringExtra("userId"));
    }
}
