// Stand-in for the Hyphenate (EaseMob) chat SDK 3.x: callback of an asynchronous call (login, message send).
package com.hyphenate;

public interface EMCallBack {

    void onSuccess();

    void onError(int code, String error);

    void onProgress(int progress, String status);
}
