package com.android.loser;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityGroup;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

/**
 * The start command (see README): starts the stub server in this process, points the app at it
 * (ptb.server), launches the manifest's launcher activity, lets the splash go on to the main
 * screen as the app does, prints the texts the main screen shows and saves a screenshot.
 * <p>
 * Run: mvn -B -q test -Dtest=StartMain   (writes target/main-screen.png and target/main-screen.txt)
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = ShadowSdkSandboxActivityAuthority.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartMain {
    /** How long the main screen gets for its first requests (ms); -Dptb.start.wait overrides. */
    private static final long WAIT_MS = Long.getLong("ptb.start.wait", 6000L);

    private static String base;

    /** Before the application is created, so that nothing in the app can see another host. */
    @BeforeClass
    public static void startServer() {
        base = TestServer.start();
    }

    @AfterClass
    public static void stopServer() {
        StubServer.stop();
        System.clearProperty(ServerConfig.PROPERTY_SERVER);
    }

    @Test
    public void start() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName())
                .asSubclass(Activity.class);
        Activity splash = Robolectric.buildActivity(launcher, launch).setup().get();
        System.out.println("[start] server " + base + ", launcher " + launcher.getName());

        // The splash goes on by itself after its delay.
        Intent next = null;
        for (int i = 0; i < 50 && next == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            next = shadowOf(splash).getNextStartedActivity();
        }
        if (next == null) {
            throw new AssertionError("the splash started no activity");
        }
        Class<? extends Activity> mainClass = Class.forName(next.getComponent().getClassName())
                .asSubclass(Activity.class);
        Activity main = Robolectric.buildActivity(mainClass, next).setup().get();
        adoptTabs(main);
        settle(WAIT_MS);
        adoptTabs(main);

        View decor = main.getWindow().getDecorView();
        List<String> texts = new ArrayList<String>();
        collectTexts(decor, texts);
        File dir = new File("target");
        dir.mkdirs();
        try (Writer w = new OutputStreamWriter(new FileOutputStream(new File(dir, "main-screen.txt")),
                StandardCharsets.UTF_8)) {
            System.out.println("[start] main screen " + mainClass.getName() + ":");
            for (String t : texts) {
                System.out.println("  " + t);
                w.write(t + "\n");
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File png = new File(dir, "main-screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("[start] screenshot " + png.getAbsolutePath());
    }

    /**
     * Robolectric answers Activity.getParent() from its shadow, so the tab activities that an
     * ActivityGroup hosts learn their host here, as they would on a device.
     */
    private static void adoptTabs(Activity host) {
        if (host instanceof ActivityGroup) {
            Activity current = ((ActivityGroup) host).getLocalActivityManager().getCurrentActivity();
            if (current != null && current.getParent() == null) {
                shadowOf(current).setParent(host);
            }
        }
    }

    /** Runs the main looper while the answers of the stub server come in. */
    private static void settle(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void collectTexts(View view, List<String> texts) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) {
                texts.add(text.toString().trim());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectTexts(group.getChildAt(i), texts);
            }
        }
    }
}
