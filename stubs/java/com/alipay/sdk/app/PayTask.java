// Stand-in for the Alipay SDK's PayTask (com.alipay.sdk.app): no payment is made. pay() answers as
// when the user cancels (resultStatus 6001) unless a test has set another answer.
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

    private static volatile String testResultStatus;

    private final Activity activity;

    public PayTask(Activity activity) {
        this.activity = activity;
    }

    /**
     * For tests only: makes later pay() calls answer with this result status (e.g. "9000" for a
     * payment made); null restores the unpaid answer.
     */
    public static void setResultStatusForTests(String resultStatus) {
        testResultStatus = resultStatus;
    }

    /** Returns the result in the SDK's form: resultStatus={..};memo={..};result={..}. */
    public String pay(String orderInfo, boolean showLoading) {
        String status = testResultStatus;
        if (status == null) {
            return "resultStatus={6001};memo={用户中途取消};result={}";
        }
        String result = "9000".equals(status) ? orderInfo + "&success=\"true\"" : "";
        return "resultStatus={" + status + "};memo={};result={" + result + "}";
    }
}
