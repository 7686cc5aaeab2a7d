/*
 * Singleton that connects the app to the Hyphenate chat SDK. init stores the context and the
 * NotificationManager, chooses an app key from the configured server URL, and starts the SDK and
 * its listeners only in the main process. Incoming messages flow from MessageListener through
 * handleIncomingMessages into notifyMessage, which reads the unread counts per sender and the
 * currently open chat id to decide whether to post or replace a notification. Static helpers
 * build, label and open custom "extras" payloads that are stored on messages as JSON, format
 * timestamps in GMT+8, and sort conversations newest first. init must run before any message
 * arrives, because notifyMessage uses the stored context and notification manager.
 */
package com.android.loser.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;

import com.alibaba.fastjson.JSON;
import com.android.loser.AppPreferences;
import com.android.loser.ServerConfig;
import com.android.loser.UserManager;
import com.android.loser.action.chat.UserCache;
import com.android.loser.activity.MessagesActivity;
import com.android.loser.activity.group.MediaGroupDetailActivity;
import com.android.loser.activity.me.PersonalHomepageActivity;
import com.android.loser.activity.media.ArticleDetailActivity;
import com.android.loser.activity.media.MediaBuyDetailActivity;
import com.android.loser.activity.media.MediaDetailActivity;
import com.android.loser.activity.media.MediaListAddActivity;
import com.android.loser.activity.media.OrderDetailActivity;
import com.android.loser.domain.PtbShareBean;
import com.android.loser.domain.UserBean;
import com.android.loser.domain.group.MediaGroupBean;
import com.android.loser.domain.me.EMMessageExtras;
import com.android.loser.domain.me.EMShareParams;
import com.android.loser.domain.media.MediaSellerListBean;
import com.android.loser.domain.media.OrderInfoBean;
import com.android.loser.domain.media.OrderListBean;
import com.android.loser.domain.media.ProductInfoBean;
import com.android.loser.receiver.SystemReceiver;
import com.hyphenate.EMConnectionListener;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMOptions;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.util.EMLog;
import com.hyphenate.util.EasyUtils;
import com.sydefen.framework.util.DateFormatter;
import com.sydefen.framework.util.Logger;
import com.shvnya.ptb.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用来管理和IMSDK相关的操作
 */
@SuppressWarnings("deprecation")
public class ImUtils {

    private static final String TAG = "IMUtils";

    /**
     * Kept as a field so the listener passed to the SDK stays reachable from this singleton.
     */
    private EMConnectionListener connectionListener;

    private EMMessageListener messageListener = null;

    private Context context;

    /**
     * NotificationManager obtained in init; it stays null until then, which is why
     * cancelNotification checks it.
     */
    private NotificationManager instance = null;

    /**
     * Created on the first getInstance call and then returned for every later call.
     */
    private static ImUtils instance2;

    /**
     * Number of notified messages per sender id. It drives the count suffix in the notification
     * title and is set back to 0 while that sender's chat is open in the foreground.
     */
    private Map<String, Integer> unreadCounts = new HashMap<>();

    /**
     * Id of the user whose chat is open, set through setChatUserId. While the app is in the
     * foreground, messages from this user post no notification.
     */
    private String chatUserId;

    /**
     * Extras handed to forwardExtras, kept for retrieval through getPendingExtras; nothing in this
     * class clears it.
     */
    private EMMessageExtras pendingExtras;

    private ImUtils() {

    }

    /**
     * Returns null when the product has no product info. Otherwise it returns custom type 6,
     * marked local, with the media and price fields of the product copied into the share params.
     */
    public static EMMessageExtras buildProductExtras(final MediaSellerListBean productBean) {
        EMMessageExtras messageExtras = null;
        ProductInfoBean productInfo = productBean.getProductInfo();
        if (productInfo == null) return null;
        messageExtras = EMMessageExtras.createBasicExtras();
        messageExtras.setTitle(productInfo.getMediaName());
        messageExtras.setCustomType(6);
        messageExtras.isLocal = true;
        EMShareParams shareParams = new EMShareParams();
        shareParams.setType(productInfo.getType());
        shareParams.setAuth(productInfo.getIsAuth());
        shareParams.setMediaId(productInfo.getPMid());
        shareParams.setMediaImage(productInfo.getMediaImage());
        shareParams.setMediaName(productInfo.getMediaName());
        shareParams.setPrice(productInfo.getPrice());
        // Reads the same ProductInfoBean as productInfo above, so this is the product's own id.
        shareParams.setProductId(productBean.getProductInfo().getId());
        messageExtras.setExtras(shareParams);

        return messageExtras;
    }

    /**
     * Returns null only for a null order. Otherwise it returns custom type 7, marked local,
     * carrying the buyer id, the product's media fields and the order's id, number, payable price
     * and creation time.
     */
    public static EMMessageExtras buildOrderExtras(final OrderListBean orderBean) {
        EMMessageExtras messageExtras = null;
        if (orderBean == null) return null;
        messageExtras = EMMessageExtras.createBasicExtras();
        messageExtras.setCustomType(7);
        messageExtras.isLocal = true;
        EMShareParams shareParams = new EMShareParams();
        shareParams.setUserId(orderBean.getBuyerInfo().getUserId());
        ProductInfoBean productInfo = orderBean.getProductInfo();
        shareParams.setProductId(productInfo.getId());
        shareParams.setMediaId(productInfo.getPMid());
        shareParams.setMediaName(productInfo.getMediaName());
        shareParams.setMediaImage(productInfo.getMediaImage());
        shareParams.setType(productInfo.getType());
        shareParams.setAuth(productInfo.getIsAuth());

        OrderInfoBean orderInfo = orderBean.getOrderInfo();
        shareParams.setOrderId(orderInfo.getOrderId());
        shareParams.setOrderNo(orderInfo.getOrderNo());
        shareParams.setOrderPrice(orderInfo.getPayablePrice());
        shareParams.setOrderTime(orderInfo.getCreateTime());

        messageExtras.setExtras(shareParams);

        return messageExtras;
    }

    public static ImUtils getInstance() {
        if (instance2 == null) {
            instance2 = new ImUtils();
        }
        return instance2;
    }

    /**
     * Chooses a format by calendar day in GMT+8: today gives "HH:mm", yesterday gives "昨天 HH:mm",
     * the day before gives "前天 HH:mm", and anything older goes to formatDate. For example, a
     * message from yesterday at 09:30 yields "昨天 09:30".
     */
    public static String formatConversationTime(long timestamp) {
        Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("GMT+8"));
        cal.setTimeInMillis(timestamp);
        if (isOnDayOffset(cal, 0)) {
            return DateFormatter.format2(timestamp, "HH:mm");
        } else if (isOnDayOffset(cal, 1)) {
            return "昨天 " + DateFormatter.format2(timestamp, "HH:mm");
        } else if (isOnDayOffset(cal, 2)) {
            return "前天 " + DateFormatter.format2(timestamp, "HH:mm");
        } else {
            return formatDate(timestamp);
        }
    }

    /**
     * Scans the running app processes for the given pid and returns its name, or null when no
     * entry matches.
     */
    private String getProcessName(Context context, int pid) {
        String processName = null;
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
            try {
                if (info.pid == pid) {
                    processName = info.processName;
                    return processName;
                }
            } catch (Exception e) {
            }
        }

        return processName;
    }

    /**
     * Builds a bracketed category prefix for custom types 1 to 7 and then appends the title when
     * it is not empty. Types 1 and 2 share the same prefix, and any other type yields only the
     * title; type 3 with title "A" gives "【文章】A".
     */
    public static String getExtrasLabel(final EMMessageExtras extras) {
        StringBuilder sb = new StringBuilder();
        int type = extras.getCustomType();
        if (type == 1) {
            sb.append("【媒体名片】");
        }
        if (type == 2) {
            sb.append("【媒体名片】");
        }
        if (type == 3) {
            sb.append("【文章】");
        }
        if (type == 4) {
            sb.append("【媒体组】");
        }
        if (type == 5) {
            sb.append("【文章组】");
        }
        if (type == 6) {
            sb.append("【购买媒体】");
        }
        if (type == 7) {
            sb.append("【订单详情】");
        }
        if (!TextUtils.isEmpty(extras.getTitle())) {
            sb.append(extras.getTitle());
        }
        return sb.toString();
    }

    /**
     * For a sent message the id comes from getFrom, and for any other direction from getUserName.
     * The homepage opens only when that id differs from the service account id for the current
     * server.
     */
    public static void openUserHomepage(Context context, final EMMessage message) {
        String id = message.getUserName();
        if (message.direct() == EMMessage.Direct.SEND) {
            id = message.getFrom();
        }
        if (!getServiceUserId().equals(id)) {
            PersonalHomepageActivity.start(context, id);
        }
    }

    /**
     * Posts one notification per sender. The sender id parsed as an int serves as both the
     * notification id and the PendingIntent request code, so a new message replaces that sender's
     * earlier notification. Every failure, such as a non-numeric id or a sender missing from
     * UserCache, is caught and printed, and no notification is posted.
     */
    private void notifyMessage(final EMMessage message, boolean isAppRunningForeground) {
        String from = message.getFrom();
        try {
            // The chat with this sender is already on screen, so its count is cleared and nothing
            // is shown. In the background this check is skipped, so even the open chat gets a
            // notification.
            if (isAppRunningForeground && from.equals(getChatUserId())) {
                setUnreadCount(from, 0);
                return;
            }
            int id = Integer.parseInt(from);

            UserBean user = UserCache.getInstance().getUser(from);
            // The title starts from the cached nickname; if UserCache has no entry for the sender,
            // the exception lands in the catch below.
            StringBuilder builder = new StringBuilder(user.getNickName());
            String content = "";
            // Only text messages get body text. When a message carries extras with a custom type
            // above 0, the category label replaces the raw text; other message types leave the
            // content empty.
            if (message.getType() == EMMessage.Type.TXT) {
                content = ((EMTextMessageBody) message.getBody()).getMessage();
                EMMessageExtras extras = getInstance().parseExtras(message);
                if (extras != null && extras.getCustomType() > 0) {
                    content = getExtrasLabel(parseExtras(message));
                }
            }

            // The count goes up before the title is built, so the first message shows the bare
            // nickname and the third shows "Nick (3条新消息)".
            int count = getUnreadCount(from);
            count++;
            setUnreadCount(from, count);

            if (count > 1) {
                builder.append(" (").append(count).append("条新消息)");
            }
            NotificationCompat.Builder builder3;
            builder3 = new NotificationCompat.Builder(context).setSmallIcon(R.mipmap.ic_launcher)
                    .setWhen(System.currentTimeMillis()).setAutoCancel(true);

            // Takes the app's launch intent but redirects it to SystemReceiver with a fixed action
            // and the sender id. The broadcast PendingIntent uses FLAG_UPDATE_CURRENT, so the same
            // request code carries the newest extras.
            Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
            intent.setClass(context, SystemReceiver.class);
            intent.setAction("com.shvnya.ptb.action.notifyclick");
            intent.putExtra("userId", from);
            PendingIntent pendingIntent = PendingIntent.getBroadcast(context, id, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            builder3.setContentText(content).setContentIntent(pendingIntent).setContentTitle(builder.toString());
            Notification notification = builder3.build();
            instance.notify(id, notification);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void notifyMessages(List<EMMessage> messages, boolean isAppRunningForeground) {
        for (EMMessage msg : messages) {
            notifyMessage(msg, isAppRunningForeground);
        }
    }

    /**
     * Compares the absolute difference against 300000 ms, strictly: a gap of 299999 returns true
     * and a gap of 300000 returns false, in either order of arguments.
     */
    public static boolean isWithinFiveMinutes(long firstTime, long secondTime) {
        long interval = firstTime - secondTime;
        if (interval < 0) {
            interval = -interval;
        }
        if (interval < 5 * 60 * 1000) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Adds offset days to the timestamp's date and checks whether the result falls on today's
     * year, month and day in GMT+8. So offset 1 is true for yesterday and offset 2 for the day
     * before; the result depends on the time zone of the calendar the caller passes.
     */
    private static boolean isOnDayOffset(Calendar cal, int offset) {
        Calendar now = Calendar.getInstance(TimeZone.getTimeZone("GMT+8"));
        // shift a copy so repeated checks on the same calendar don't accumulate offsets
        Calendar day = (Calendar) cal.clone();
        if (offset != 0) {
            day.add(Calendar.DAY_OF_MONTH, offset);
        }
        int year = day.get(Calendar.YEAR);
        int month = day.get(Calendar.MONTH);
        int dayOfMonth = day.get(Calendar.DAY_OF_MONTH);
        int nowYear = now.get(Calendar.YEAR);
        int nowMonth = now.get(Calendar.MONTH);
        int nowDay = now.get(Calendar.DAY_OF_MONTH);
        if (year == nowYear && month == nowMonth && dayOfMonth == nowDay) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Returns a fixed account id chosen by matching the stored server URL against the test and
     * pre-release URLs, with a third id for any other URL.
     */
    public static String getServiceUserId() {
        String serverBaseUrl = AppPreferences.getInstance().getServerUrl();
        String userId = "1000000397";
        if (ServerConfig.TEST_URL.equals(serverBaseUrl)) {
            userId = "1000000000";
        } else if (ServerConfig.PRE_URL.equals(serverBaseUrl)) {
            userId = "1000000194";
        } else {
            userId = "1000000397";
        }
        return userId;
    }

    /**
     * A timestamp of 0 or less gives an empty string. A date in the current GMT+8 year omits the
     * year ("MM月dd日"), and any other date includes it.
     */
    public static String formatDate(long intputTimestamp) {
        if (intputTimestamp <= 0) {
            return "";
        }
        Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("GMT+8"));
        cal.setTimeInMillis(intputTimestamp);
        int year = cal.get(Calendar.YEAR);
        Calendar now = Calendar.getInstance(TimeZone.getTimeZone("GMT+8"));
        int nowYear = now.get(Calendar.YEAR);
        if (year == nowYear) {
            return DateFormatter.format2(intputTimestamp, "MM月dd日");
        } else {
            return DateFormatter.format2(intputTimestamp, "yyyy年MM月dd日");
        }
    }

    /**
     * Gives action wording for custom types 1 to 7, again shared by types 1 and 2. It falls back
     * to the title only when no type matched and the builder is still empty.
     */
    public static String getExtrasDescription(final EMMessageExtras extras) {
        StringBuilder sb = new StringBuilder();
        int type = extras.getCustomType();
        if (type == 1) {
            sb.append("分享媒体");
        }
        if (type == 2) {
            sb.append("分享媒体");
        }
        if (type == 3) {
            sb.append("分享文章");
        }
        if (type == 4) {
            sb.append("分享媒体组");
        }
        if (type == 5) {
            sb.append("分享文章组");
        }
        if (type == 6) {
            sb.append("购买媒体");
        }
        if (type == 7) {
            sb.append("订单详情");
        }
        if (TextUtils.isEmpty(sb.toString())) {
            sb.append(extras.getTitle());
        }
        return sb.toString();
    }

    /**
     * Returns without action when the extras carry no share params, then starts the screen for the
     * type. Type 5 and unknown types have no branch and do nothing.
     */
    public static void openExtrasTarget(Context context, EMMessageExtras extras) {
        int type = extras.getCustomType();

        EMShareParams shareParams = extras.getExtras();
        if (shareParams == null) return;
        try {
            if (type == 1) {
                MediaDetailActivity.start(context, shareParams.getType(), shareParams.getMediaId());
            }
            if (type == 2) {
                String mediaName = shareParams.getKey();
                // Types 2 and 4 cast context to Activity, so a non-Activity context throws
                // ClassCastException, which the catch below prints.
                MediaListAddActivity.start((Activity) context, -1, mediaName, false);
            }
            if (type == 3) {
                int sellType = shareParams.getType();
                ArticleDetailActivity.launch(context, shareParams.getUrl(), sellType);
            }
            if (type == 4) {
                String groupId = shareParams.getId();
                MediaGroupBean group = new MediaGroupBean();
                group.setId(groupId);
                MediaGroupDetailActivity.start((Activity) context, -1, group);
            }
            if (type == 6) {
                MediaBuyDetailActivity.start(context, shareParams.getProductId());
            }
            if (type == 7) {

                OrderDetailActivity.start(context, shareParams.getOrderId());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Called by MessageListener for each batch of new messages. It is synchronized so that batches
     * update unreadCounts one at a time, and it passes the foreground state down so notifyMessage
     * can suppress the open chat.
     */
    synchronized void handleIncomingMessages(List<EMMessage> messages) {
        // 通知新消息
        if (!EasyUtils.isAppRunningForeground(context)) {
            EMLog.d(TAG, "app is running in backgroud");
            notifyMessages(messages, false);
        } else {
            notifyMessages(messages, true);
        }
    }

    /**
     * A sender with no entry counts as 0, so the first notification from a sender raises its count
     * to 1.
     */
    private int getUnreadCount(String userId) {
        if (unreadCounts.containsKey(userId)) {
            return unreadCounts.get(userId);
        } else {
            return 0;
        }
    }

    /**
     * For today in GMT+8 it returns text relative to now: up to 60 s gives "刚刚", up to an hour
     * gives whole minutes, and up to a day gives whole hours. For example, a delta of 150000 ms
     * gives 150000/1000/60 = 2 and so "2分钟前"; a timestamp later than now has a negative delta and
     * also gives "刚刚".
     */
    public static String formatRelativeTime(long inputTimestamp) {
        Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("GMT+8"));
        cal.setTimeInMillis(inputTimestamp);
        if (isOnDayOffset(cal, 0)) {
            long delt = System.currentTimeMillis() - inputTimestamp;
            if (delt <= 1000 * 60) {
                return "刚刚";
            } else if (delt <= 1000 * 60 * 60) {
                return delt / (1000) / 60 + "分钟前";
            } else if (delt <= 1000 * 60 * 60 * 24) {
                return delt / (1000) / 60 / 60 + "小时前";
            }
        } else if (isOnDayOffset(cal, 1)) {
            // Yesterday and the day before lose their time of day here, unlike in
            // formatConversationTime.
            return "昨天";
        } else if (isOnDayOffset(cal, 2)) {
            return "前天";
        }
        return formatDate(inputTimestamp);
    }

    private static void sortConversations(List<Pair<Long, EMConversation>> conversationList) {
        Collections.sort(conversationList, new ConversationComparator());
    }

    /**
     * Lists the SDK's conversations that hold at least one message, sorted by last-message time
     * with the newest first. If sorting throws, the list keeps its collection order.
     */
    public static List<EMConversation> getSortedConversations() {
        Map<String, EMConversation> conversationMap = EMClient.getInstance().chatManager().getAllConversations();
        List<Pair<Long, EMConversation>> sortList = new ArrayList<Pair<Long, EMConversation>>();
        // The values are copied into sortList while the map's lock is held, so the sorting runs
        // outside the lock.
        synchronized (conversationMap) {
            for (EMConversation conversation : conversationMap.values()) {
                if (conversation.getAllMessages().size() != 0) {
                    sortList.add(new Pair<>(conversation.getLastMessage().getMsgTime(), conversation));
                }
            }
        }
        try {
            sortConversations(sortList);
        } catch (Exception e) {
            e.printStackTrace();
        }
        List<EMConversation> list = new ArrayList<EMConversation>();
        for (Pair<Long, EMConversation> sortItem : sortList) {
            list.add(sortItem.second);
        }
        return list;
    }

    /**
     * Chooses the SDK app key with the same server-URL branching as getServiceUserId, which keeps
     * chat traffic on the environment the app points to.
     */
    private String getAppKey() {
        String serverBaseUrl = AppPreferences.getInstance().getServerUrl();
        String appKey = "example-org#online-app";
        if (ServerConfig.TEST_URL.equals(serverBaseUrl)) {
            appKey = "example-org#test-app";
        } else if (ServerConfig.PRE_URL.equals(serverBaseUrl)) {
            appKey = "example-org#pre-app";
        } else {
            appKey = "example-org#online-app";
        }
        return appKey;
    }

    /**
     * The context and notification manager are stored before the process check, so they are set in
     * every process. SDK init and listener registration run only when the current process name
     * equals the package name, and a null process name also returns early.
     */
    public void init(Context appContext, boolean debug) {
        context = appContext;
        instance = (NotificationManager) appContext.getSystemService(Context.NOTIFICATION_SERVICE);
        EMOptions options = new EMOptions();
        String appKey = getAppKey();
        Logger.debug(TAG, "key - " + appKey);
        options.setAppKey(appKey);
        // set if accept the invitation automatically
        options.setAcceptInvitationAlways(false);
        // get current process name
        String processAppName = getProcessName(appContext, android.os.Process.myPid());
        // only initialize the SDK in the main process
        if (processAppName == null || !processAppName.equalsIgnoreCase(appContext.getPackageName())) {
            Log.e(TAG, "enter the service process!");
            return;
        }
        EMClient.getInstance().init(appContext, options);
        EMClient.getInstance().setDebugMode(debug);

        registerConnectionListener();
        registerMessageListener();
    }

    /**
     * Serializes the extras with fastjson and rebuilds the result as an org.json object stored
     * under "extras". On a JSONException the stack trace is printed and the message stays without
     * the attribute.
     */
    public void attachExtras(EMMessage message, EMMessageExtras messageExtras) {
        try {
            String jsonString = JSON.toJSONString(messageExtras);
            JSONObject root = new JSONObject(jsonString);
            message.setAttribute("extras", root);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 消息附件
     */
    public EMMessageExtras parseExtras(EMMessage message) {
        // Reads the "extras" attribute and parses it with fastjson. A missing or unparseable
        // attribute throws inside the try, which is swallowed, so the caller gets null.
        EMMessageExtras messageExtras = null;
        try {
            String value = message.getStringAttribute("extras");
            messageExtras = JSON.parseObject(value, EMMessageExtras.class);
        } catch (Exception e) {

        }
        return messageExtras;
    }

    /**
     * Maps a share bean's type to a message custom type. Share type 2 becomes 2 when the first
     * object is a list with more than one element and 1 otherwise; 3 becomes 4, 5 becomes 3, 4
     * becomes 5, and any other type returns 0.
     */
    public int mapShareType(PtbShareBean shareBean) {
        int sellType = shareBean.getShareType();
        if (sellType == 2) {
            if (shareBean.getObjs() != null && shareBean.getObjs().length > 0) {
                // Assumes the first element of getObjs() is a List. For example, a list holding
                // one media maps to custom type 1.
                List<Object> list = (List<Object>) shareBean.getObjs()[0];
                if (list != null && list.size() > 1) {
                    sellType = 2;
                } else {
                    sellType = 1;
                }
            } else {
                sellType = 1;
            }
        } else if (sellType == 3) {
            sellType = 4;
        } else if (sellType == 5) {
            sellType = 3;
        } else if (sellType == 4) {
            sellType = 5;
        } else {
            return 0;
        }
        return sellType;
    }

    /**
     * Null extras are ignored. Otherwise the extras are stored before MessagesActivity starts, so
     * they can be retrieved through getPendingExtras once that screen opens.
     */
    public void forwardExtras(Context context, EMMessageExtras forwardExtras) {
        if (forwardExtras != null) {
            this.pendingExtras = forwardExtras;
            MessagesActivity.start(context, true);
        }
    }

    /**
     * Each call adds another listener to the SDK. init calls it once per call, and only in the
     * main process.
     */
    private void registerConnectionListener() {
        connectionListener = new ConnectionListener(this);
        EMClient.getInstance().addConnectionListener(connectionListener);
    }

    /**
     * The listener forwards new messages to handleIncomingMessages on this instance.
     */
    private void registerMessageListener() {
        messageListener = new MessageListener(this);
        EMClient.getInstance().chatManager().addMessageListener(messageListener);
    }

    /**
     * Parses the id in the same way as notifyMessage, so it removes that sender's notification. A
     * non-numeric id is printed and ignored, and the call does nothing before init.
     */
    public void cancelNotification(String userId) {
        try {
            if (instance != null) {
                int id = Integer.parseInt(userId);
                instance.cancel(id);
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    public void setUnreadCount(String userId, int count) {
        unreadCounts.put(userId, count);
    }

    /**
     * For each message that carries extras, caches a UserBean built from the sender id and the
     * nickname and avatar in those extras. notifyMessage later reads this cache for the title; a
     * later message from the same sender overwrites the earlier entry.
     */
    public void cacheSenderInfo(List<EMMessage> messages) {
        for (EMMessage emMessage : messages) {
            String userId = emMessage.getFrom();
            EMMessageExtras extras = ImUtils.getInstance().parseExtras(emMessage);
            if (extras != null) {
                UserBean user = new UserBean();
                user.setUserId(userId);
                user.setNickName(extras.getNickName());
                user.setHeadImg(extras.getHeadImg());
                UserCache.getInstance().putUser(userId, user);
            }
        }
    }

    public void setChatUserId(String chatUserId2) {
        this.chatUserId = chatUserId2;
    }

    public EMMessageExtras getPendingExtras() {
        return pendingExtras;
    }

    public String getChatUserId() {
        return chatUserId;
    }

    /**
     * Logs in to chat only when the app user is logged in and has a non-empty id. The id is passed
     * as both the user name and the password, and LoginCallback receives the user for its
     * follow-up nickname update.
     */
    public void loginToChat() {
        if (UserManager.getInstance().isLoggedIn()) {
            UserBean user = UserManager.getInstance().getUser();
            if (user == null) return;
            final String userId = user.getUserId();
            if (!TextUtils.isEmpty(userId)) {
                Logger.debug(TAG, "login hx userId = " + userId);
                EMClient.getInstance().login(userId, userId, new LoginCallback(this, user));
            }
        }
    }

}
