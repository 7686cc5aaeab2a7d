// Stand-in for the Hyphenate (EaseMob) chat SDK 3.x: the SDK's checked exception.
package com.hyphenate;

public class HyphenateException extends Exception {

    private final int errorCode;

    public HyphenateException(int errorCode, String description) {
        super(description);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getDescription() {
        return getMessage();
    }
}
