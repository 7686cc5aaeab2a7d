// Stand-in for the UnionPay payment control (com.unionpay.UPPayAssistEx): no payment is made. startPay
// hands the activity the control's result, "cancel", through onActivityResult (request code 10), as
// when the user backs out, unless a test has set another answer.
package com.unionpay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.Method;

public class UPPayAssistEx {

    private static final int REQUEST_CODE = 10;

    private static volatile String testPayResult;
    private static volatile String testResultData;

    /**
     * For tests only: makes later startPay calls answer with this "pay_result" ("success",
     * "fail" or "cancel") and, when not null, this "result_data"; a null result restores the
     * unpaid answer.
     */
    public static void setResultForTests(String payResult, String resultData) {
        testPayResult = payResult;
        testResultData = resultData;
    }

    public static int startPay(Context context, String spId, String sysProvider, String orderInfo,
                               String mode) {
        if (!(context instanceof Activity)) {
            return -1;
        }
        final Activity activity = (Activity) context;
        String payResult = testPayResult;
        final Intent data = new Intent();
        data.putExtra("pay_result", payResult == null ? "cancel" : payResult);
        if (payResult != null && testResultData != null) {
            data.putExtra("result_data", testResultData);
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                deliverResult(activity, data);
            }
        });
        return 0;
    }

    /** Calls the activity's onActivityResult, as returning from the control's screen does. */
    private static void deliverResult(Activity activity, Intent data) {
        if (activity.isFinishing()) return;
        for (Class<?> c = activity.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Method m = c.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
                m.setAccessible(true);
                m.invoke(activity, REQUEST_CODE, Activity.RESULT_OK, data);
                return;
            } catch (NoSuchMethodException e) {
                // look in the superclass
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
        }
    }
}
