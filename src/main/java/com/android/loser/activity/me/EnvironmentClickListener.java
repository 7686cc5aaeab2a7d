/*
 * Routes clicks on the environment-switching screen by view id. The title bar's left button closes
 * the screen, and each of three buttons passes its own ServerConfig environment constant to
 * switchEnvironment.
 */
package com.android.loser.activity.me;

import android.view.View;

import com.android.loser.ServerConfig;
import com.shvnya.ptb.R;

class EnvironmentClickListener implements View.OnClickListener {
        final SwitchEnvironmentActivity activity;
        EnvironmentClickListener(SwitchEnvironmentActivity activity) {
            this.activity = activity;
        }
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.title_common_left_ib :
                    activity.close();
                    break;
                case R.id.test :
                    activity.switchEnvironment(ServerConfig.ENV_TEST);
                    break;
                case R.id.staging :
                    activity.switchEnvironment(ServerConfig.ENV_STAGING);
                    break;
                case R.id.online :
                    activity.switchEnvironment(ServerConfig.ENV_ONLINE);
                    break;
                // Any other view id is ignored, so attaching this listener to an unlisted view has
                // no effect.
                default :
                    break;
            }
        }
    }
