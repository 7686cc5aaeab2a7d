/*
 * Registered for the SMS_RECEIVED action through register(context). onReceive rebuilds each PDU
 * from the broadcast extras into an SmsMessage and scans its body.
 */
package com.android.loser.activity.me;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.telephony.SmsMessage;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Fills the registration code field from an incoming SMS that carries a 4 to 6 digit code.
 */
class SmsReceiver extends BroadcastReceiver {

    private static final String ACTION_SMS_RECEIVED = "android.provider.Telephony.SMS_RECEIVED";

    final RegisterActivity activity;

    SmsReceiver(RegisterActivity activity) {
        this.activity = activity;
    }

    public void register(Context context) {
        // A null context leaves the receiver unregistered, so no code is ever filled.
        if (context != null) {
            context.registerReceiver(this, new IntentFilter(ACTION_SMS_RECEIVED));
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!ACTION_SMS_RECEIVED.equals(intent.getAction()) || intent.getExtras() == null) {
            return;
        }
        Object[] pdus = (Object[]) intent.getExtras().get("pdus");
        String format = intent.getStringExtra("format");
        if (pdus == null) {
            return;
        }
        for (Object pdu : pdus) {
            SmsMessage message = SmsMessage.createFromPdu((byte[]) pdu, format);
            if (message == null || message.getMessageBody() == null) {
                continue;
            }
            // The lookarounds reject digit runs that touch other digits: in "code 123456 sent" the
            // match is 123456, while a 7-digit run like 1234567 gives no match at all.
            Matcher matcher = Pattern.compile("(?<!\\d)\\d{4,6}(?!\\d)").matcher(message.getMessageBody());
            if (matcher.find()) {
                activity.codeEditText.setText(matcher.group());
                // Stops at the first match, so later numbers and later PDUs are ignored.
                return;
            }
        }
    }
}
