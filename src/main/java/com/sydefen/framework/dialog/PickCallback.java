package com.sydefen.framework.dialog;

/**
 * onPicked receives a local file path; onConfirm fires from the delete option.
 */
public interface PickCallback {

    void onPicked(String path);

    void onConfirm();
}
