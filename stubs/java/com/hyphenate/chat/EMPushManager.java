// Stand-in for the Hyphenate (EaseMob) chat SDK 3.x: push settings; keeps the nickname shown in pushes.
package com.hyphenate.chat;

public class EMPushManager {

    private String pushNickname;

    /**
     * Sets the nickname that pushes to other users show. The stand-in keeps it locally.
     */
    public boolean updatePushNickname(String nickname) {
        this.pushNickname = nickname;
        return true;
    }
}
