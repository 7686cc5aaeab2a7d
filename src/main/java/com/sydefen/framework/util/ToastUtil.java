/*
 * Shows toasts tied to the application instance rather than an Activity. show2 takes a string
 * resource id, while show3 and showLong take text. All three end in Toast.makeText with a short or
 * long duration.
 */
package com.sydefen.framework.util;

import android.widget.Toast;

import com.sydefen.framework.LBaseApplication;

public class ToastUtil {
    public static void show2(int msgResid) {
        showToast( msgResid, Toast.LENGTH_SHORT);
    }

    private static void showToast(int msgResid, int toastLength){
        Toast.makeText(LBaseApplication.getInstance(), msgResid, toastLength).show();
    }

    public static void show3(String msg) {
        showToast(msg, Toast.LENGTH_SHORT);
    }

    public static void showLong(String msg) {
        showToast(msg, Toast.LENGTH_LONG);
    }

    private static void showToast(String msg, int toastLength){
        Toast.makeText(LBaseApplication.getInstance(), msg, toastLength).show();
    }

}
