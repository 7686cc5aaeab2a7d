/*
 * Receiver that finishes the register screen's host activity when the login-success broadcast
 * arrives. It listens only after register is called with a non-null context.
 */
package com.android.loser.fragment.me;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * Closes the host screen once a login succeeded.
 */
class RegisterReceiver extends BroadcastReceiver {

    final RegisterFragment fragment;

    RegisterReceiver(RegisterFragment fragment) {
        this.fragment = fragment;
    }

    public void register(Context context) {
        if (context != null) {
            context.registerReceiver(this, new IntentFilter("com.ptb.action.login.success"));
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A fragment that is no longer attached has no activity, so the broadcast is ignored in
        // that case.
        if ("com.ptb.action.login.success".equals(intent.getAction()) && fragment.getActivity() != null) {
            fragment.getActivity().finish();
        }
    }
}
