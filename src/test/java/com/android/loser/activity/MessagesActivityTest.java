/*
 * Tests the messages tab and the chat-forward picker using the stub server and the chat SDK's
 * local store. ChatTests.receive places an incoming message in a conversation before each screen
 * opens. The first test opens TabMainActivity and switches to the messages tab. It checks the two
 * notice boxes in the header and the unread dot, opens a chat and the notices, and deletes a
 * conversation by swiping it open. The second test follows the share popup's chat entry into
 * MessagesActivity used as a picker and checks the card sent to the chosen conversation. setUp
 * logs in before each test.
 */
package com.android.loser.activity;

import static com.android.loser.ChatTests.receive;
import static com.android.loser.TestServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityGroup;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.loser.AppPreferences;
import com.android.loser.ShadowSdkSandboxActivityAuthority;
import com.android.loser.TabMainActivity;
import com.android.loser.TestServer;
import com.android.loser.activity.me.ChatActivity;
import com.android.loser.activity.me.SystemMessagesActivity;
import com.android.loser.domain.PtbShareBean;
import com.android.loser.domain.me.EMMessageExtras;
import com.android.loser.domain.media.PtbMediaArticle;
import com.android.loser.util.ImUtils;
import com.android.loser.util.ShareHelper;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.shvnya.ptb.R;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowSdkSandboxActivityAuthority.class)
public class MessagesActivityTest {

    /** Before the application is made: it loads HttpClient, which keeps the server's URL. */
    @BeforeClass
    public static void startServer() {
        TestServer.start();
    }

    @Before
    public void setUp() throws Exception {
        TestServer.login("13800000001", "123456");
    }

    /**
     * Maps a conversation id to its list position, counting header rows, because performItemClick
     * and the swipe math use list positions. It returns -1 when the id is absent, which is how the
     * deletion is asserted.
     */
    private static int rowOf(MessagesActivity tab, String userId) {
        for (int i = 0; i < tab.conversations.size(); i++) {
            if (userId.equals(tab.conversations.get(i).conversationId())) {
                return tab.listView.getHeaderViewsCount() + i;
            }
        }
        return -1;
    }

    @Test
    public void tabShowsNoticesAndConversationsAndOpensThem() throws Exception {
        receive("10002", "你好，还有档期吗？");
        TabMainActivity main = Robolectric.buildActivity(TabMainActivity.class).setup().get();
        main.findViewById(R.id.tab_main_messages_rl).performClick();
        // The tab is the activity that TabMainActivity's LocalActivityManager currently hosts
        // after the tab click.
        MessagesActivity tab = (MessagesActivity) ((ActivityGroup) main).getLocalActivityManager().getCurrentActivity();
        // After the parent is set, the intents this tab starts are read from main's shadow.
        shadowOf(tab).setParent(main);
        // Row 0 is the header, built through the adapter; its two text views fill in only after
        // the server answers both boxes.
        View header = tab.listView.getAdapter().getView(0, null, tab.listView);
        TextView system = header.findViewById(R.id.system_message_content_tv);
        TextView deal = header.findViewById(R.id.deal_message_content_tv);
        assertTrue(waitFor(() -> deal.getText().length() > 0 && system.getText().length() > 0));
        // the newest of each box, each in its own row
        assertEquals("系统维护通知", system.getText().toString());
        assertEquals("订单状态更新", deal.getText().toString());
        // the unread chat message puts the dot on the tab
        assertEquals(View.VISIBLE, main.findViewById(R.id.tab_main_messages_dot_iv).getVisibility());

        int row = rowOf(tab, "10002");
        assertTrue(row > 0);
        // The row found for 10002 must open ChatActivity with that user id.
        tab.listView.performItemClick(null, row, row);
        Intent chat = shadowOf(main).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("10002", chat.getStringExtra("userId"));

        header.findViewById(R.id.system_message_rl).performClick();
        Intent notices = shadowOf(main).getNextStartedActivity();
        assertEquals(SystemMessagesActivity.class.getName(), notices.getComponent().getClassName());
        assertEquals(2, notices.getIntExtra("type", 0));
        // Opening the notices stores the system messages' read time in AppPreferences; the test
        // expects exactly this value.
        assertEquals(1765600000000L, AppPreferences.getInstance().getSystemMessageReadTime());

        // swipe the row open and tap 删除
        int position = rowOf(tab, "10002");
        // getChildAt indexes only the visible children, so the list position is shifted by the
        // first visible position, and the row must be laid out before it is touched.
        assertTrue(waitFor(() -> tab.listView.getChildAt(position - tab.listView.getFirstVisiblePosition()) != null));
        ViewGroup swipeRow = (ViewGroup) tab.listView.getChildAt(position - tab.listView.getFirstVisiblePosition());
        // The touch starts 10 px inside the list's right edge, at the vertical middle of the row.
        float y = swipeRow.getTop() + swipeRow.getHeight() / 2f;
        float x = tab.listView.getWidth() - 10;
        long t = SystemClock.uptimeMillis();
        // One DOWN, then six MOVEs, each 40 px further left and 10 ms later, then UP at x−240: a
        // 240 px leftward swipe over 70 ms.
        tab.listView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 6; i++) {
            tab.listView.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x - i * 40, y, 0));
        }
        tab.listView.dispatchTouchEvent(MotionEvent.obtain(t, t + 70, MotionEvent.ACTION_UP, x - 240, y, 0));
        // Runs the work the swipe posted before the delete button is tapped.
        shadowOf(Looper.getMainLooper()).idle();
        ((ViewGroup) swipeRow.getChildAt(1)).getChildAt(0).performClick();
        // The delete must show its toast, remove the row and drop the SDK conversation.
        // getConversation with false does not create one, so null means the conversation is gone.
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertEquals(-1, rowOf(tab, "10002"));
        assertNull(EMClient.getInstance().chatManager().getConversation("10002", EMConversation.EMConversationType.Chat, false));
    }

    @Test
    public void shareToChatSendsTheCardToTheChosenConversation() throws Exception {
        receive("10003", "在吗");
        // A bare Activity is enough to host the share popup.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        PtbShareBean share = new PtbShareBean();
        share.setShareType(PtbShareBean.SHARE_TYPE_ARTICLE);
        PtbMediaArticle article = new PtbMediaArticle();
        article.setUrl("http://127.0.0.1/a/1");
        article.setTitle("年末投放指南");
        share.setShareObjects(article);
        share.setTargetUrl(article.getUrl());
        new ShareHelper(host).showSharePopup(share, null);
        Dialog popup = ShadowDialog.getLatestDialog();
        popup.findViewById(R.id.share_xiaomi).performClick();
        Intent forward = shadowOf(host).getNextStartedActivity();
        // The chat entry only starts MessagesActivity; the card is sent later from the picker.
        assertEquals(MessagesActivity.class.getName(), forward.getComponent().getClassName());
        // nothing else is shared on the way
        assertNull(shadowOf(host).getNextStartedActivity());

        MessagesActivity picker = Robolectric.buildActivity(MessagesActivity.class, forward).setup().get();
        // Opened with the forward intent, the list has no header rows, so rowOf returns the plain
        // index.
        assertEquals(0, picker.listView.getHeaderViewsCount());
        int row = rowOf(picker, "10003");
        picker.listView.performItemClick(null, row, row);
        // Picking a conversation opens a confirmation dialog, and its send button sends the card.
        ShadowDialog.getLatestDialog().findViewById(R.id.send_tv).performClick();

        // false does not create a conversation; the last message of 10003 must be the card just
        // sent.
        EMMessage sent = EMClient.getInstance().chatManager()
                .getConversation("10003", EMConversation.EMConversationType.Chat, false).getLastMessage();
        assertEquals(EMMessage.Direct.SEND, sent.direct());
        EMMessageExtras extras = ImUtils.getInstance().parseExtras(sent);
        // Custom type 3 is the article card, while the media-share test expects 2 for a media
        // list.
        assertEquals(3, extras.getCustomType());
        assertEquals("http://127.0.0.1/a/1", extras.getExtras().getUrl());
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
        // After sending, the picker finishes and the share popup is dismissed.
        assertTrue(picker.isFinishing());
        assertFalse(popup.isShowing());
    }
}
