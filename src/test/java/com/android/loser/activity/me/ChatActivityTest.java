/*
 * Tests the chat screen against the chat SDK's conversation store. An opened chat shows the latest
 * page of history and loads older messages on refresh. Received and sent messages are appended to
 * it. Blank text is not sent. The service chat shows a phone tip and an offline title. A product
 * card is shown locally and sent only when tapped. Chats open through ChatActivity.startWithExtras
 * from a plain caller activity, so the screen gets the same Intent a real caller builds.
 */
package com.android.loser.activity.me;

import static com.android.loser.ChatTests.receive;
import static com.android.loser.TestServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.android.loser.TestServer;
import com.android.loser.action.chat.UserCache;
import com.android.loser.action.chat.UserDao;
import com.android.loser.domain.UserBean;
import com.android.loser.domain.me.EMMessageExtras;
import com.android.loser.domain.media.MediaSellerListBean;
import com.android.loser.domain.media.ProductInfoBean;
import com.android.loser.util.ImUtils;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.shvnya.ptb.R;

import java.time.Duration;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ChatActivityTest {

    /** Before the application is made: it loads HttpClient, which keeps the server's URL. */
    @BeforeClass
    public static void startServer() {
        TestServer.start();
    }

    @Before
    public void setUp() throws Exception {
        // Every test starts logged in as the same seeded user.
        TestServer.login("13800000001", "123456");
    }

    /** Opens the chat as a caller does (ChatActivity.start / startWithExtras from a screen). */
    private static ChatActivity open(String userId, EMMessageExtras extras) {
        // The bare Activity exists only to capture the Intent that startWithExtras builds.
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        ChatActivity.startWithExtras(caller, userId, extras);
        Intent intent = shadowOf(caller).getNextStartedActivity();
        return Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
    }

    private static EMConversation conversation(String userId) {
        // The final true creates the conversation when none exists, so a never-used chat counts 0
        // messages instead of being null.
        return EMClient.getInstance().chatManager().getConversation(userId, EMConversation.EMConversationType.Chat, true);
    }

    @Test
    public void chatShowsHistoryLoadsOlderAndSendsText() throws Exception {
        // the partner's profile was cached by the screen that opened the chat
        UserBean partner = new UserBean();
        partner.setUserId("20001");
        partner.setNickName("赵六");
        UserCache.getInstance().putUser("20001", partner);
        // 25 messages are more than the 20 the screen first shows, which leaves 5 older ones for
        // the refresh to load.
        for (int i = 0; i < 25; i++) {
            receive("20001", "消息" + i);
        }
        // after the chat login only the newest message of a conversation is in memory
        EMClient.getInstance().chatManager().loadAllConversations();

        ChatActivity chat = open("20001", null);
        ListView list = (ListView) chat.findViewById(R.id.listview);
        // The first page holds the newest 20 of the 25 messages.
        assertTrue(waitFor(() -> list.getAdapter().getCount() == 20));
        assertEquals("赵六", ((TextView) chat.findViewById(R.id.title_common_title_tv)).getText().toString());
        assertEquals(View.GONE, chat.findViewById(R.id.admin_phone_tips_ll).getVisibility());
        // Opening the chat also writes the cached partner profile into UserDao.
        assertEquals("赵六", UserDao.getInstance().queryUser("20001").getNickName());

        // Calling the refresh handler directly loads the remaining 5, so the list reaches 25.
        chat.onRefreshBegin(chat.refreshLayout);
        assertTrue(waitFor(() -> list.getAdapter().getCount() == 25));

        receive("20001", "在吗？");
        assertTrue(waitFor(() -> list.getAdapter().getCount() == 26));

        // The surrounding spaces are trimmed before sending, as the sent body's text shows below.
        chat.inputEdit.setText("  你好  ");
        View send = chat.findViewById(R.id.send_tv);
        assertTrue(send.isEnabled());
        send.performClick();
        assertTrue(waitFor(() -> list.getAdapter().getCount() == 27));
        EMMessage sent = conversation("20001").getLastMessage();
        assertEquals("你好", ((EMTextMessageBody) sent.getBody()).getMessage());
        assertEquals(EMMessage.Status.SUCCESS, sent.status());
        assertEquals("", chat.inputEdit.getText().toString());
        // With the chat open, incoming messages are marked read, so no unread count remains.
        assertEquals(0, conversation("20001").getUnreadMsgCount());
    }

    @Test
    public void blankTextIsNotSentAndServiceChatShowsPhoneAndDisconnect() throws Exception {
        String service = ImUtils.getServiceUserId();
        ChatActivity chat = open(service, null);
        // The count is taken first so the blank send can be shown to add no message.
        int before = conversation(service).getAllMsgCount();
        chat.inputEdit.setText("   ");
        View send = chat.findViewById(R.id.send_tv);
        assertFalse(send.isEnabled());
        send.performClick();
        // Idling for 300 ms gives any send the click might trigger time to run before the count is
        // compared.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals(before, conversation(service).getAllMsgCount());

        assertEquals(View.VISIBLE, chat.findViewById(R.id.admin_phone_tips_ll).getVisibility());
        TextView title = (TextView) chat.findViewById(R.id.title_common_title_tv);
        assertEquals("客服小蜜", title.getText().toString());
        // The title change is posted to the main looper, so the looper is idled before the title
        // is read.
        chat.onDisconnected(2);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("客服小蜜(未连接)", title.getText().toString());
    }

    @Test
    public void productCardIsShownLocallyAndSentOnTap() throws Exception {
        ProductInfoBean product = new ProductInfoBean();
        product.setId("p1");
        product.setPMid("m1");
        product.setMediaName("科技每日谈");
        product.setType(1);
        product.setPrice(120000);
        MediaSellerListBean bean = new MediaSellerListBean();
        bean.setProductInfo(product);
        // as the media buy screen opens the chat with the seller
        ChatActivity chat = open("20002", ImUtils.buildProductExtras(bean));
        ListView list = (ListView) chat.findViewById(R.id.listview);
        assertTrue(waitFor(() -> list.getAdapter().getCount() == 1));
        // The list has 1 row while the conversation has 0 messages, so the card exists only on
        // screen.
        assertEquals(0, conversation("20002").getAllMsgCount());

        View row = list.getAdapter().getView(0, null, list);
        // Tapping send on the card's row sends a real message with custom type 6, not local and
        // carrying the product id, and the list then has the card plus the sent message.
        row.findViewById(R.id.send_msg_tv).performClick();
        EMMessage sent = conversation("20002").getLastMessage();
        EMMessageExtras extras = ImUtils.getInstance().parseExtras(sent);
        assertEquals(6, extras.getCustomType());
        assertFalse(extras.isLocal);
        assertEquals("p1", extras.getExtras().getProductId());
        assertTrue(waitFor(() -> list.getAdapter().getCount() == 2));
    }
}
