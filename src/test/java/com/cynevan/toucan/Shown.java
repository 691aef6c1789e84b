package com.cynevan.toucan;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * For job tests: a control as a user meets it. tap() clicks a view only once it is shown on the
 * screen (scrolled into view as a user scrolls) at a size a finger can hit; picture() saves what a
 * window shows under target/screens/ (a real picture in a test class run with GraphicsMode NATIVE).
 */
public final class Shown {

    /** The smallest side, in dp, that a finger hits. */
    private static final int FINGER_DP = 24;

    private Shown() {
    }

    /** The view, after checking that a user sees it on the screen and can hit it. */
    public static <V extends View> V check(V view) {
        String name = view.getId() == View.NO_ID ? view.toString() : view.getResources().getResourceEntryName(view.getId());
        assertTrue(name + " is not shown", view.isShown());
        view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
        shadowOf(Looper.getMainLooper()).idle();
        Rect onScreen = new Rect();
        assertTrue(name + " is outside the screen", view.getGlobalVisibleRect(onScreen));
        float density = view.getResources().getDisplayMetrics().density;
        assertTrue(name + " shows " + Math.round(onScreen.width() / density) + "x"
                        + Math.round(onScreen.height() / density) + " dp, too small for a finger",
                onScreen.width() >= FINGER_DP * density && onScreen.height() >= FINGER_DP * density);
        return view;
    }

    /** Taps the view as a user does, once check() finds it shown. */
    public static void tap(View view) {
        check(view).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Saves the window that holds the view as target/screens/{name}.png. */
    public static void picture(View inWindow, String name) {
        View root = inWindow.getRootView();
        if (root.getWidth() == 0 || root.getHeight() == 0) {
            return;
        }
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        try (OutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }
}
