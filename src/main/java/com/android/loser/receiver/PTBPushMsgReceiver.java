/*
 * Receives Baidu push service callbacks for binding, tag operations, pass-through messages, and
 * notification arrival and clicks. A successful bind stores the channel id in AppPreferences and
 * calls register on a new PushMessageHandler. The notification callbacks parse the custom content
 * JSON into a PushMessage and fill in its title and body. They then post an EventBus event, except
 * when a click comes while the app is not in the foreground, which starts SplashActivity with the
 * message. The unbind, tag and pass-through callbacks only log.
 */
package com.android.loser.receiver;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.android.loser.AppPreferences;
import com.android.loser.SplashActivity;
import com.android.loser.action.PushMessageHandler;
import com.android.loser.domain.PushMessage;
import com.android.loser.event.PushMessageArrivedEvent;
import com.android.loser.event.PushMsgEvent;
import com.baidu.android.pushservice.PushMessageReceiver;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 百度推送消息的广播接收器
 */
public class PTBPushMsgReceiver extends PushMessageReceiver {

    /**
     * Tag used for all log output of this receiver.
     */
    public static final String TAG = PTBPushMsgReceiver.class.getSimpleName();

    @Override
    public void onUnbind(Context context, int i, String s) {
        String responseString = "onUnbind errorCode=" + i + " requestId = " + s;
        Log.d(TAG, responseString);
        // Error code 0 means success; any other code is only logged.
        if (i == 0) {// 解绑定成功
            Log.d(TAG, "解绑成功");
        }
    }

    @Override
    public void onBind(Context context, int errorCode, String appId, String userId,
                       String channelId, String requestId) {
        String responseString = "onBind errorCode=" + errorCode + " appid=" + appId + " userId=" +
                userId + " channelId=" + channelId + " requestId=" + requestId;
        Log.d(TAG, responseString);
        // Only a successful bind stores the channel id and registers, so a failed bind leaves any
        // earlier stored id in place.
        if (errorCode == 0) {// 绑定成功
            AppPreferences.getInstance().putString("key_baidu_push_channelid",
                    channelId);
            new PushMessageHandler().register();
            Log.d(TAG, "绑定成功");
        }
    }

    @Override
    public void onListTags(Context context, int i, List<String> list, String s) {
        String responseString = "onListTags errorCode=" + i + " tags=" + list;
        Log.d(TAG, responseString);
    }

    @Override
    public void onSetTags(Context context, int i, List<String> list, List<String> list1, String s) {
        String responseString = "onSetTags errorCode=" + i + " sucessTags=" + list + " failTags=" +
                list1 + " requestId=" + s;
        Log.d(TAG, responseString);

    }

    @Override
    public void onMessage(Context context, String s, String s1) {
        // Pass-through messages are only logged; they are not parsed or forwarded.
        String responseString = "透传消息 onMessage=\"" + s + "\" customContentString=" + s1;
        Log.d(TAG, responseString);
    }

    @Override
    public void onNotificationArrived(Context context, String title, String description, String
            customContentString) {
        String notifyString = "通知到达 onNotificationArrived  title=\"" + title + "\" description=\""
                + description + "\" customContent=" + customContentString;
        Log.d(TAG, notifyString);
        // A parse failure gives null, so a notification without usable custom content is logged
        // and then dropped.
        PushMessage msg = parsePushMessage(customContentString);
        if (msg != null) {
            msg.setTitle(title);
            msg.setContent(description);
            //发送消息到达事件
            PushMessageArrivedEvent event = new PushMessageArrivedEvent();
            event.setMsg(msg);
            // This arrival event is posted whether or not the app is in the foreground, unlike the
            // click path.
            EventBus.getDefault().post(event);
        }

    }

    /**
     * APP是否在前台
     */
    public boolean isAppInForeground(Context context) {
        // Any exception thrown while querying tasks or processes is caught and reported as not in
        // the foreground.
        try {
            ActivityManager manager = (ActivityManager) context.getSystemService(Context
                    .ACTIVITY_SERVICE);
            // The own task is listed even in the background, so the app counts as foreground
            // only when it is on top and its main process also has foreground importance.
            List<ActivityManager.RunningTaskInfo> taskList = manager.getRunningTasks(1);
            if (taskList.size() == 0 || !context.getPackageName().equals(taskList.get(0)
                    .topActivity.getPackageName())) {
                return false;
            }
            // Both checks must pass; for example, a foreground process named package:push does not
            // count, because the process name must equal the package name exactly.
            List<ActivityManager.RunningAppProcessInfo> processList = manager.getRunningAppProcesses();
            if (processList != null) {
                for (ActivityManager.RunningAppProcessInfo info : processList) {
                    if (info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                            && context.getPackageName().equals(info.processName)) {
                        return true;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached when no matching foreground process exists, when the process list is null, or
        // after an exception.
        return false;
    }

    @Override
    public void onDelTags(Context context, int i, List<String> list, List<String> list1, String s) {
        String responseString = "onDelTags errorCode=" + i + " sucessTags=" + list + " failTags=" +
                list1 + " requestId=" + s;
        Log.d(TAG, responseString);

    }

    @Override
    public void onNotificationClicked(Context context, String title, String description, String
            customContentString) {
        String notifyString = "通知点击 onNotificationClicked title=\"" + title + "\" description=\""
                + description + "\" customContent=" + customContentString;
        Log.d(TAG, notifyString);
        // If parsing yields null or fails, the click is ignored entirely.
        PushMessage msg = parsePushMessage(customContentString);
        if (msg != null) {
            msg.setTitle(title);
            msg.setContent(description);
            if (isAppInForeground(context)) {
                // APP在前台,发送事件
                PushMsgEvent event = new PushMsgEvent();
                event.setMsg(msg);
                EventBus.getDefault().post(event);
            } else {
                // APP不在前台,进入到启动页
                Intent intent = new Intent(context, SplashActivity.class);
                intent.setAction("action_notification_pressed");
                // NEW_TASK is required to start an activity from a receiver context, and CLEAR_TOP
                // removes any activities above an existing SplashActivity in that task.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // This putExtra overload requires PushMessage to be Serializable or Parcelable;
                // SplashActivity can read it back under key_notification_content.
                intent.putExtra("key_notification_content", msg);
                context.startActivity(intent);

            }
        }
    }

    /**
     * Null when the custom content does not parse to a PushMessage.
     */
    private PushMessage parsePushMessage(String customContentString) {
        try {
            // Content that fastjson cannot map throws and is turned into null below, so callers
            // check only for null.
            return JSON.parseObject(customContentString, PushMessage.class);
        } catch (Exception e) {
            Log.d(TAG, "customContent is not a PushMessage");
            return null;
        }
    }
}
