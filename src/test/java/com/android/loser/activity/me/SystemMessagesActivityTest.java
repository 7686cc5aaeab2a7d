/*
 * Checks the system message screen in its two kinds, chosen by the "type" extra. Logged in, type 1
 * lists the user's deal notices and stores the newest one's push time as read. A type 107 message
 * opens its order, and on finishing the screen returns the newest message as its result. Logged
 * out, type 1 shows the empty text, while type 2 lists two messages and a tap on one leads to
 * login.
 */
package com.android.loser.activity.me;

import static com.android.loser.TestServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.android.loser.AppPreferences;
import com.android.loser.TestServer;
import com.android.loser.UserManager;
import com.android.loser.activity.media.OrderDetailActivity;
import com.android.loser.domain.MessageListBean;
import com.shvnya.ptb.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SystemMessagesActivityTest {

    /** Before the application is made: it loads HttpClient, which keeps the server's URL. */
    @BeforeClass
    public static void startServer() {
        TestServer.start();
    }

    private static SystemMessagesActivity open(int type) {
        // as the Messages tab's rows start it (SystemMessagesActivity.start(this, type, requestCode))
        return Robolectric.buildActivity(SystemMessagesActivity.class, new Intent().putExtra("type", type)).setup().get();
    }

    /**
     * Searches the view tree depth first for a TextView with exactly this text that is also shown,
     * so hidden placeholders do not count.
     */
    private static boolean shows(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString()) && v.isShown()) {
            return true;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (shows(((ViewGroup) v).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void dealNoticesListStoreReadTimeAndOpenTheOrder() throws Exception {
        // the seeded two, and any that other tests' order actions left for this user since
        TestServer.login("13800000001", "123456");
        SystemMessagesActivity activity = open(1);
        ListView list = (ListView) activity.findViewById(R.id.listview);
        assertTrue(waitFor(() -> activity.messages.size() >= 2));
        assertEquals("交易信息提醒", ((TextView) activity.findViewById(R.id.title_common_title_tv)).getText().toString());
        MessageListBean first = activity.messages.get(0);
        // The newest message comes first, and opening the list stores its push time as the deal
        // read time.
        assertEquals(first.getPushtime(), AppPreferences.getInstance().getDealMessageReadTime());

        // type 107 opens the order it names
        int orderRow = 0;
        // Scans for the first message of type 107; if none exists, get throws and the test fails.
        while (activity.messages.get(orderRow).getMessageType() != 107) {
            orderRow++;
        }
        list.performItemClick(null, orderRow, 0);
        Intent order = shadowOf(activity).getNextStartedActivity();
        assertEquals(OrderDetailActivity.class.getName(), order.getComponent().getClassName());

        activity.finish();
        // Finishing sets RESULT_OK and puts the first message under the "MessageListBean" extra,
        // so the titles must match.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        MessageListBean newest = (MessageListBean) shadowOf(activity).getResultIntent().getSerializableExtra("MessageListBean");
        assertEquals(first.getTitle(), newest.getTitle());
    }

    @Test
    public void loggedOutSeesBroadcastsOnlyAndIsSentToLogin() throws Exception {
        // Clearing the user makes both screens load as a logged-out visitor.
        UserManager.getInstance().clearUser();
        SystemMessagesActivity deals = open(1);
        // With no deal notices for a logged-out visitor, the empty text must be shown somewhere in
        // the root layout.
        assertTrue(waitFor(() -> shows(deals.rootLayout, deals.getString(R.string.str_system_message_empty))));

        SystemMessagesActivity notices = open(2);
        ListView list = (ListView) notices.findViewById(R.id.listview);
        assertTrue(waitFor(() -> notices.messages.size() == 2));
        // While logged out, tapping a message starts login.
        list.performItemClick(null, 0, 0);
        assertEquals(LoginActivity.class.getName(),
                shadowOf(notices).getNextStartedActivity().getComponent().getClassName());
    }
}
