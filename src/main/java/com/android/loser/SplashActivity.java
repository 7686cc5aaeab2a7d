package com.android.loser;

import android.content.Intent;
import android.net.Uri;
import android.os.Message;

import com.android.loser.action.PushMessageHandler;
import com.android.loser.activity.base.LoserBaseActivity;
import com.android.loser.domain.AppLinkRouter;
import com.android.loser.domain.PushMessage;
import com.shvnya.ptb.R;

/**
 * The launcher. Shows the logo for a moment, then opens TabMainActivity. Started by
 * PTBPushMsgReceiver with a pressed notification's PushMessage, or by a link of the app's own
 * scheme (ptb://host?...), it opens that message's or link's target above the main screen.
 */
public class SplashActivity extends LoserBaseActivity {
    public static final String ACTION_NOTIFICATION_PRESSED = "action_notification_pressed";
    public static final String KEY_NOTIFICATION_CONTENT = "key_notification_content";

    private static final int MSG_OPEN_MAIN = 1;
    private static final long SPLASH_DELAY = 1500;

    private PushMessage pushMessage;
    private Uri link;

    @Override
    protected boolean isSwipeEnabledByDefault() {
        return false;
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_splash);
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        if (intent != null && ACTION_NOTIFICATION_PRESSED.equals(intent.getAction())) {
            PushMessage message = (PushMessage) intent.getSerializableExtra(KEY_NOTIFICATION_CONTENT);
            // Types 1-8 are AppLinkRouter's own; the others go on to PushMessageHandler.
            if (message != null && (message.getType() >= 1 && message.getType() <= 8
                    || PushMessageHandler.shouldHandle(message))) {
                pushMessage = message;
            }
        } else if (intent != null && Intent.ACTION_VIEW.equals(intent.getAction())) {
            link = intent.getData();
        }
        handler.sendEmptyMessageDelayed(MSG_OPEN_MAIN, SPLASH_DELAY);
    }

    @Override
    protected void initListeners() {
    }

    @Override
    public void onMessage(Message msg) {
        if (msg.what == MSG_OPEN_MAIN && !isFinishing()) {
            startActivity(new Intent(this, TabMainActivity.class));
            if (pushMessage != null) {
                AppLinkRouter.routePush(this, pushMessage);
            }
            if (link != null) {
                AppLinkRouter.routeUri(this, link);
            }
            finish();
        }
    }
}
