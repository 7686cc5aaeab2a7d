/*
 * Shared account setup: register creates a user on the stub server and leaves the app logged out,
 * and newUser then logs that user in with the fixed password.
 */
package com.android.loser.activity.me;

import com.alibaba.fastjson.JSONObject;
import com.android.loser.TestServer;
import com.android.loser.UserManager;

import stubserver.StubServer;

public final class AccountTests {

    private AccountTests() {
    }

    /** Registers phone with password "pass1234" on the stub server, logged out. */
    static void register(String phone) throws Exception {
        TestServer.start();
        UserManager.getInstance().clearUser();
        // The code request must come first, because lastCode reads the code the server issued for
        // this phone under the "register" purpose.
        TestServer.ask("u/regvcode", JSONObject.parseObject("{phone:'" + phone + "'}"));
        TestServer.ask("u/register", JSONObject.parseObject("{phone:'" + phone + "',password:'pass1234',validateCode:'"
                + StubServer.lastCode(phone, "register") + "'}"));
    }

    /** A new user, logged in. */
    public static void newUser(String phone) throws Exception {
        register(phone);
        TestServer.login(phone, "pass1234");
    }
}
