package com.cynevan.toucan.Device.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.startup.InitializationProvider;

import com.cynevan.toucan.DoorBell.DeviceSettingsActivity;
import com.cynevan.toucan.R;
import com.sky.qcloud.sdk.fake.FakeCloud;
import com.sky.qcloud.sdk.model.SmartCamera.OpenModelCtrlPtzPreSetModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** The pan-and-tilt camera's home view, set on the live picture. */
@RunWith(RobolectricTestRunner.class)
// The screen loads the WebRTC libraries; instrumented, System.loadLibrary loads nothing.
@Config(instrumentedPackages = "com.cynevan.toucan.Device.setting.WPTCVideoViewSetting")
public class CameraViewTest extends SettingsTestBase {

    @Before
    public void libraries() {
        // Android starts the libraries' initialisers (WorkManager) with the process.
        Robolectric.setupContentProvider(InitializationProvider.class, "com.cynevan.toucan.androidx-startup");
    }

    @Test
    public void turnsTheCameraAndSavesTheHomeView() {
        Intent home = click(openSettings("0481", "1.02.60"), R.id.fl_camera_view);
        assertEquals("home", home.getAction());
        WPTCVideoViewSetting screen = start(home);

        draw(screen);
        picture(screen, "camera_view");
        View pad = screen.findViewById(R.id.control_view);
        long t = SystemClock.uptimeMillis();
        float x = pad.getWidth() / 2f;
        float y = pad.getHeight() * 0.1f;
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        settle();
        tap(screen.findViewById(R.id.lay_actionbar_right));

        View toast = ShadowToast.getLatestToast().getView();
        assertEquals(screen.getString(R.string.MotionZones_saved), ((TextView) toast.findViewById(R.id.tv_toast_content)).getText().toString());
        // The camera was told to store where it looks now as its home view (preset 0).
        assertEquals(0, FakeCloud.setting(QID, OpenModelCtrlPtzPreSetModel.class, "PreSetIndex"));
        assertEquals(1, FakeCloud.setting(QID, OpenModelCtrlPtzPreSetModel.class, "PreSetAction"));
    }

    /** Back after turning the camera asks to save; saving stores the home view (preset action 1). */
    @Test
    public void savesTheHomeViewWhenLeavingWithBack() {
        WPTCVideoViewSetting screen = start(click(openSettings("0481", "1.02.60"), R.id.fl_camera_view));
        draw(screen);
        View pad = screen.findViewById(R.id.control_view);
        long t = SystemClock.uptimeMillis();
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, pad.getWidth() / 2f, pad.getHeight() * 0.1f, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, pad.getWidth() / 2f, pad.getHeight() * 0.1f, 0));
        settle();

        screen.onBackPressed();
        confirm();
        assertEquals(1, FakeCloud.setting(QID, OpenModelCtrlPtzPreSetModel.class, "PreSetAction"));
    }

    /** The home view opens when the camera did not answer the settings read as the screen opened. */
    @Test
    public void opensTheHomeViewBeforeTheSettingsAreRead() {
        signIn();
        bind("0481", "1.02.60");
        FakeCloud.setOnline(QID, false);
        DeviceSettingsActivity s = settings();
        FakeCloud.setOnline(QID, true);
        Intent home = click(s, R.id.fl_camera_view);
        assertNotNull("the home view did not open", home);
        assertEquals("home", home.getAction());
    }
}
