package com.android.loser.activity.media;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.loser.TestServer;

import java.time.Duration;

/** Letting answers arrive, and asking the stub server directly what it stored (media tests). */
public final class MediaTests {

    private MediaTests() {
    }

    /** Lets answers in flight arrive for about ms milliseconds. */
    public static void idle(int ms) throws InterruptedException {
        for (int i = 0; i < ms / 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
    }

    /** The current user's answer of path to data, JSON text (the envelope's data). */
    public static JSONObject ask(String path, String data) throws Exception {
        return TestServer.ask(path, JSON.parseObject(data));
    }
}
