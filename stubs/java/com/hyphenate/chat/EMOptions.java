// Stand-in for the Hyphenate (EaseMob) chat SDK 3.x: the options given to EMClient.init.
package com.hyphenate.chat;

public class EMOptions {

    private String appKey;
    private boolean acceptInvitationAlways = true;

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public void setAcceptInvitationAlways(boolean value) {
        this.acceptInvitationAlways = value;
    }

    public boolean getAcceptInvitationAlways() {
        return acceptInvitationAlways;
    }
}
