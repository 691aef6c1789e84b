package com.cynevan.toucan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cynevan.toucan.AccoutProfile.Support;
import com.cynevan.toucan.Util.AppStatusUtils;
import com.cynevan.toucan.Util.GuidUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

/**
 * The rating prompt that the main screen queues a week after the first start, and its three
 * options: a review in the store (the review service is standin.review.ShadowReviewService), a
 * mail to support, or nothing.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class RatingTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void freshProcess() {
        TestLogin.freshProcess();
    }

    @Test
    public void queuedPromptRatesInTheStoreMailsSupportOrCloses() {
        TestLogin.signIn();
        // the first-run guide was seen before (it queues with the prompt, in no fixed order)
        GuidUtils.firstOpenDashboard = "2";
        // the time the first start (this Application's) stored goes back a week and a day: the app starts again
        long firstStart = CacheDataUtils.getLongFromSP(app, AppStatusUtils.rateKey, 0L);
        CacheDataUtils.saveSharedPreference(app, AppStatusUtils.rateKey, firstStart - Duration.ofDays(8).toMillis());
        AppStatusUtils.getInstance().checkRateStatus(app);
        Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class).putExtra("isAuto", true)).setup();
        Intent queued = started(i -> is(i, RatingActivity.class));

        ActivityController<RatingActivity> prompt = Robolectric.buildActivity(RatingActivity.class, queued).setup();
        Shown.picture(prompt.get().getWindow().getDecorView(), "RatingActivity");
        Shown.tap(option(prompt.get(), 0, R.string.rate_option1));
        prompt.pause();
        Robolectric.buildActivity(DialogActivity.class, started(i -> is(i, DialogActivity.class))).setup();
        Intent store = started(i -> Intent.ACTION_VIEW.equals(i.getAction()));
        assertEquals("market://details?id=" + app.getPackageName(), store.getDataString());
        prompt.resume();
        assertTrue(prompt.get().isFinishing());

        installMailApp();
        RatingActivity again = Robolectric.buildActivity(RatingActivity.class, queued).setup().get();
        Shown.tap(option(again, 1, R.string.rate_option2));
        Robolectric.buildActivity(DialogActivity.class, started(i -> is(i, DialogActivity.class))).setup();
        Intent mail = started(i -> Intent.ACTION_CHOOSER.equals(i.getAction())).getParcelableExtra(Intent.EXTRA_INTENT);
        Support support = Robolectric.buildActivity(Support.class).setup().get();
        TestLogin.afterAPause();
        Shown.tap(support.findViewById(R.id.na_email));
        Intent supportMail = started(i -> Intent.ACTION_CHOOSER.equals(i.getAction())).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals(supportMail.getDataString(), mail.getDataString());
        assertEquals(supportMail.getStringExtra(Intent.EXTRA_SUBJECT), mail.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals(supportMail.getStringExtra(Intent.EXTRA_TEXT), mail.getStringExtra(Intent.EXTRA_TEXT));

        RatingActivity last = Robolectric.buildActivity(RatingActivity.class, queued).setup().get();
        startedSince();
        Shown.tap(option(last, 2, R.string.rate_option3));
        assertTrue(last.isFinishing());
        assertEquals(0, startedSince().size());
        // an option taken, the prompt is not queued again
        TestLogin.idleUntil(() -> !AppStatusUtils.getInstance().checkOpenRating());
    }

    // ------------------------------------------------------------------ helpers

    /** The prompt's row at position, after checking that it says its option. */
    private static View option(RatingActivity prompt, int position, int words) {
        View row = ((RecyclerView) prompt.findViewById(R.id.rv_action)).findViewHolderForAdapterPosition(position).itemView;
        assertEquals(prompt.getString(words), ((TextView) row.findViewById(R.id.tv_action)).getText().toString());
        return row;
    }

    /** A mail app on the phone, taking mailto: addresses. */
    private void installMailApp() {
        ComponentName mail = new ComponentName("org.example.mail", "org.example.mail.Compose");
        IntentFilter mailto = new IntentFilter(Intent.ACTION_SENDTO);
        mailto.addDataScheme("mailto");
        mailto.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(mail);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(mail, mailto);
    }

    /** The first screen the app started (from anywhere: its pop-up queue too) that matches, once it has. */
    private Intent started(Predicate<Intent> wanted) {
        Intent[] found = new Intent[1];
        TestLogin.idleUntil(() -> {
            for (Intent i : startedSince()) {
                if (found[0] == null && wanted.test(i)) {
                    found[0] = i;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** The screens the app started since the last look, in order. */
    private List<Intent> startedSince() {
        List<Intent> newer = new ArrayList<>();
        for (Intent i; (i = shadowOf(app).getNextStartedActivity()) != null; ) {
            newer.add(0, i);
        }
        return newer;
    }

    private static boolean is(Intent intent, Class<? extends Activity> type) {
        return intent.getComponent() != null && type.getName().equals(intent.getComponent().getClassName());
    }
}
