/*
 * Confirm-dialog handler for the homepage. The left button has no action, while the right button
 * calls cancelCare on the activity.
 */
package com.android.loser.activity.me;

import com.android.loser.dialog.CenterConfirmListener;

class HomepageLoginCallback implements CenterConfirmListener {
        final PersonalHomepageActivity activity;
        HomepageLoginCallback(PersonalHomepageActivity activity) {
            this.activity = activity;
        }
        @Override
        public void onLeftClick() {
        }
        @Override
        public void onRightClick() {
            activity.cancelCare();
        }
    }
