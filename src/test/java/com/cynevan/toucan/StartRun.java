package com.cynevan.toucan;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.cynevan.toucan.activity.SelectRegionNewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.time.Duration;

/**
 * The start: does what Android does when the app's launcher icon is tapped, with the stand-ins of
 * stubs/. It resolves the launcher intent through the package manager, starts that activity, lets
 * the main looper run and follows the activities that the app itself starts, saving a picture of
 * each screen under target/screens/ and printing which one is showing. It presses nothing that a
 * user would press. The icon is tapped twice: a first run, and a second start of the app after it.
 * Run it with: mvn -B -ntp test -Dtest=StartRun
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartRun {

    private final File screens = new File("target/screens");
    private int shot;
    private ActivityController<? extends Activity> showing;

    @Test
    public void start() throws Exception {
        screens.mkdirs();
        Application app = RuntimeEnvironment.getApplication();
        // Android makes the manifest's content providers with the process (Firebase, the process
        // lifecycle, WorkManager); Robolectric makes one only when its authority is first asked for
        for (ProviderInfo provider : app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS).providers) {
            app.getContentResolver().acquireContentProviderClient(provider.authority.split(";")[0]).close();
        }
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());

        System.out.println("== first run");
        assertEquals(SelectRegionNewActivity.class, follow(launcher));

        System.out.println("== second start");
        follow(launcher);
    }

    /** Starts intent and every screen the app opens from there; returns the class left showing. */
    private Class<?> follow(Intent intent) throws Exception {
        while (intent != null) {
            open(intent);
            intent = next();
        }
        Activity a = showing.get();
        System.out.println("showing: " + a.getClass().getName());
        return a.getClass();
    }

    private void open(Intent intent) throws Exception {
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
        Class<? extends Activity> type = Class.forName(info.activityInfo.name).asSubclass(Activity.class);
        ActivityController<? extends Activity> before = showing;
        if (before != null) {
            before.pause();
        }
        showing = Robolectric.buildActivity(type, intent).setup();
        if (before != null) {
            before.stop();
            if (before.get().isFinishing()) {
                before.destroy();
            }
        }
        System.out.println("opened: " + type.getName());
    }

    /** Lets the app run for a while; the next screen it starts, or null when it starts none. */
    private Intent next() throws IOException {
        long end = System.currentTimeMillis() + 3000;
        do {
            shadowOf(Looper.getMainLooper()).idle();
            Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (started != null) {
                save();
                return started;
            }
            sleep();
        } while (System.currentTimeMillis() < end);
        // a second of the screen's own time, for what it shows after a short delay
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        save();
        return started;
    }

    private void save() throws IOException {
        Activity a = showing.get();
        View decor = a.getWindow().getDecorView();
        if (decor.getWidth() == 0 || decor.getHeight() == 0) {
            return;
        }
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File file = new File(screens, String.format("%02d-%s.png", ++shot, a.getClass().getSimpleName()));
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen: " + file);
    }

    private static void sleep() {
        try {
            Thread.sleep(10);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
