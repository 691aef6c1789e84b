/*
 * Robolectric tests of the album screens. A clip saved from an event player, and snapshots written
 * into the album folder, must show up in the album list, the viewer, the share sheet and the clip
 * player, and a snapshot must be deletable from the list. Before each test, shared storage is
 * mounted, a media-store provider is registered in-process, and FileProvider's cached roots are
 * cleared so that content URIs resolve against this test's folders. The helpers follow started
 * activities by their intents, advance the main looper so views get laid out, and ask the cloud
 * which files are shared. Tests wait on TestLogin.idleUntil conditions rather than fixed delays.
 */
package com.cynevan.toucan.album;

import static com.cynevan.toucan.Fragments.EventsFragmentTest.at;
import static com.cynevan.toucan.Fragments.EventsFragmentTest.camera;
import static com.cynevan.toucan.Fragments.EventsFragmentTest.motion;
import static com.cynevan.toucan.Fragments.EventsFragmentTest.openEvents;
import static com.cynevan.toucan.Fragments.EventsFragmentTest.waitShown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.cynevan.toucan.ApplicationContant;
import com.cynevan.toucan.DoorBell.PlayerEventActivity;
import com.cynevan.toucan.Fragments.EventsPlayerTest;
import com.cynevan.toucan.MainActivity;
import com.cynevan.toucan.R;
import com.cynevan.toucan.Shown;
import com.cynevan.toucan.StaticFunction;
import com.cynevan.toucan.TestLogin;
import com.cynevan.toucan.Util.SDUtil;
import com.sky.qcloud.sdk.api.SkyQCloudSdk;
import com.sky.qcloud.sdk.model.user.CloudSharingEventFilesModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;

import standin.media.MediaStoreStandIn;
import standin.media.ShadowMp4Retriever;

/** The album: what the app saved (clips of events, snapshots), listed, viewed, shared, played, deleted. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = ShadowMp4Retriever.class)
public class AlbumActivityTest {

    /**
     * A phone with its shared storage mounted, holding the public folders (DCIM...) as on a device,
     * and its media store (the gallery).
     */
    @Before
    public void phone() {
        // Clears the app info held by the ApplicationContant singleton, so that a value set by an
        // earlier test in the same process does not carry over.
        ApplicationContant.getInstance().setAppInfoBean(null);
        // Code that checks the storage state before writing sees it as mounted.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // The storage root is set to the parent of the public DCIM folder, so gallery() paths and
        // the app's public folders sit under one root.
        ShadowEnvironment.setExternalStorageDirectory(
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getParentFile().toPath());
        // Registers MediaStoreStandIn under the MediaStore authority, so gallery inserts the app
        // makes through a ContentResolver reach a provider in this process.
        Robolectric.setupContentProvider(MediaStoreStandIn.class, MediaStore.AUTHORITY);
        // FileProvider keeps the folders of each authority from its first use in the process (on
        // a phone they never move); here every test has folders of its own
        try {
            // sCache is a private static field of FileProvider, so reading it depends on that
            // exact field name.
            Field cache = FileProvider.class.getDeclaredField("sCache");
            cache.setAccessible(true);
            ((Map<?, ?>) cache.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            // A missing or renamed field fails setup outright, instead of leaving roots cached
            // from an earlier test.
            throw new AssertionError(e);
        }
    }

    @After
    public void idleAfterTheLastTap() {
        // Runs whatever the last tap posted to the main looper, so that work finishes inside this
        // test and does not spill into the next one.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The copy of a saved file in the phone's gallery. */
    static File gallery(File saved) {
        // Maps an album file to DCIM/Toucan/ under the same name; the tests treat the push to the
        // gallery as done once this file exists.
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Toucan/" + saved.getName());
    }

    /**
     * Waits until from has started an activity, then takes that intent, checks that it names to,
     * and fully sets up to with the same intent. Taking the intent (not peeking) means the next
     * call sees the next start.
     */
    static <T extends Activity> T follow(Activity from, Class<T> to) {
        TestLogin.idleUntil(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(to.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(to, intent).setup().get();
    }

    /** Lets the next frame lay the view out as the screen shows it. */
    static void layout(View view) {
        // Advances the main looper by 50 ms of virtual time, so posted layout passes run and
        // RecyclerView or ViewPager2 children exist before they are read.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
    }

    /** The clips the cloud counts as shared by the account. */
    static List<String> sharedFiles() {
        // A one-element array lets the callback lambda hand its model out; idleUntil then polls
        // until that slot is non-null.
        CloudSharingEventFilesModel[] answer = new CloudSharingEventFilesModel[1];
        SkyQCloudSdk.Instance().queryUserFileSharingInfo(new CloudSharingEventFilesModel(), null, (code, msg, m) -> answer[0] = m);
        TestLogin.idleUntil(() -> answer[0] != null);
        // Each call makes a fresh cloud request and waits for it, so polling this method sees each
        // new count.
        return answer[0].getSharedFileList();
    }

    @Test
    public void aClipSavedFromAnEventIsCountedSharedAndPlayedInTheAlbum() {
        TestLogin.createAccount(TestLogin.EMAIL, TestLogin.PASSWORD);
        camera("Q100", "0451", "Porch");
        motion("Q100", at(0, 12), 10);
        MainActivity main = openEvents();
        // The event list names a row by camera name and event time, here Porch at 12:00.
        waitShown(main, "Porch 12:00");
        PlayerEventActivity player = EventsPlayerTest.play(main, 0, PlayerEventActivity.class);
        // The first share tap on an event clip asks to download it; the dialog text is checked and
        // then confirmed.
        Shown.tap(player.findViewById(R.id.iv_share));
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals(player.getString(R.string.EventDownloadAlert), ((TextView) ask.findViewById(R.id.content)).getText().toString());
        Shown.tap(ask.findViewById(R.id.submit));
        File[] saved = new File[1];
        TestLogin.idleUntil(() -> {
            // A downloaded clip lands in PATH_ALBUM with a name ending in _success.mp4; only
            // exactly one match counts, so any other count keeps the wait going.
            File[] files = new File(StaticFunction.PATH_ALBUM).listFiles((dir, name) -> name.endsWith("_success.mp4"));
            saved[0] = files != null && files.length == 1 ? files[0] : null;
            // The download is treated as done only when three things hold together: the album file
            // exists, its gallery copy exists, and the share button is enabled again.
            return saved[0] != null && gallery(saved[0]).exists() && player.findViewById(R.id.iv_share).isEnabled();
        });
        // a free account has five clips; the cloud counts this one (reported on a thread of its own)
        TestLogin.idleUntil(() -> sharedFiles().size() == 1);

        // With the clip saved, a second share tap leads to the album screen, as follow asserts.
        Shown.tap(player.findViewById(R.id.iv_share));
        AlbumActivity album = follow(player, AlbumActivity.class);
        // the album opens the clip it was given
        AlbumViewActivity view = follow(album, AlbumViewActivity.class);
        // shared from the viewer: the phone's share sheet gets the gallery copy
        Shown.tap(view.findViewById(R.id.titleView).findViewById(R.id.lay_actionbar_right));
        // The tap starts the chooser directly, so the intent is taken without waiting.
        Intent chooser = shadowOf(view).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("video/*", send.getType());
        Uri shared = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // A content URI rather than a file path is handed to other apps; its path ends in
        // DCIM/Toucan/ and the saved name, so the gallery copy is shared, not the album file.
        assertEquals("content", shared.getScheme());
        assertTrue(shared.toString(), shared.getPath().endsWith("DCIM/Toucan/" + saved[0].getName()));

        ViewPager2 pages = view.findViewById(R.id.vp_album);
        layout(pages);
        // ViewPager2 keeps its pages in a RecyclerView at child 0, and child 0 of that is the
        // first page; it exists only after the layout step above.
        View page = ((RecyclerView) pages.getChildAt(0)).getChildAt(0);
        assertEquals(View.VISIBLE, page.findViewById(R.id.iv_play_center).getVisibility());
        Shown.tap(page.findViewById(R.id.iv_play_center));

        PlayerAlbumActivity clipPlayer = follow(view, PlayerAlbumActivity.class);
        TextView time = clipPlayer.findViewById(R.id.tv_time);
        // Plays until the time text reads 3/10.
        EventsPlayerTest.playUntil(() -> time.getText().toString().equals("3/10"));
        // Viewing and playing the clip leave the album file in place.
        assertTrue(saved[0].exists());
    }

    @Test
    public void aSnapshotIsListedUnderItsDayAndDeletedFromTheList() throws IOException {
        TestLogin.createAccount(TestLogin.EMAIL, TestLogin.PASSWORD);
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                TestLogin.signIn(TestLogin.EMAIL, TestLogin.PASSWORD)).setup().get();
        // a snapshot as the live view saves it: in the album and, through the gallery, on the phone
        File snapshot = new File(StaticFunction.PATH_ALBUM, "Q100_20261217120000.jpg");
        snapshot.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(snapshot)) {
            out.write(new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9});
        }
        SDUtil.pushDCIM(snapshot, main);
        TestLogin.idleUntil(() -> gallery(snapshot).exists());

        // The album entry ll_album is on the tab at index 2 of the tab bar.
        Shown.tap(((ViewGroup) main.findViewById(R.id.custom_tab_container)).getChildAt(2));
        TestLogin.idle();
        // Drains every activity the main screen started on its own. Otherwise follow, which peeks
        // at the first queued start, would pick one of those instead of the album.
        while (shadowOf(main).getNextStartedActivity() != null) {
            // what the main screen opened by itself
        }
        Shown.tap(main.findViewById(R.id.ll_album));
        AlbumActivity album = follow(main, AlbumActivity.class);
        RecyclerView grid = album.findViewById(R.id.recyclerview);
        // One snapshot gives two list items: a day header at position 0 and the image at position
        // 1.
        TestLogin.idleUntil(() -> grid.getAdapter().getItemCount() == 2);
        layout(grid);
        // The file was just written, so its time is the present, and the header at position 0
        // reads the Event_today string.
        assertEquals(album.getString(R.string.Event_today), ((TextView) grid.getChildAt(0).findViewById(R.id.tv_album_time)).getText().toString());

        // select it in the list and delete it
        Shown.tap(album.findViewById(R.id.title).findViewById(R.id.lay_actionbar_right));
        layout(grid);
        // Child 1 is the snapshot cell below its day header.
        Shown.tap(grid.getChildAt(1).findViewById(R.id.iv_album_img));
        Shown.tap(album.findViewById(R.id.iv_delete));
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals(album.getString(R.string.AlbumDelAlertMsg), ((TextView) confirm.findViewById(R.id.content)).getText().toString());
        Shown.tap(confirm.findViewById(R.id.submit));
        // Deleting the only image removes its header too, so the count drops from 2 to 0, not to
        // 1.
        TestLogin.idleUntil(() -> grid.getAdapter().getItemCount() == 0);
        assertFalse(snapshot.exists());
        // With nothing left, the view_none placeholder is shown.
        assertEquals(View.VISIBLE, album.findViewById(R.id.view_none).getVisibility());
    }

    @Test
    public void theNewestSnapshotIsListedFirstWhenAnotherIsFromLastMonth() throws IOException {
        TestLogin.createAccount(TestLogin.EMAIL, TestLogin.PASSWORD);
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                TestLogin.signIn(TestLogin.EMAIL, TestLogin.PASSWORD)).setup().get();
        // Taken once, so that both modification times are relative to the same instant.
        long now = System.currentTimeMillis();
        for (String name : new String[]{"Q100_20261217120000.jpg", "Q100_20261107120000.jpg"}) {
            File snapshot = new File(StaticFunction.PATH_ALBUM, name);
            snapshot.getParentFile().mkdirs();
            try (FileOutputStream out = new FileOutputStream(snapshot)) {
                out.write(new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9});
            }
            SDUtil.pushDCIM(snapshot, main);
            TestLogin.idleUntil(() -> gallery(snapshot).exists());
            // the second one was taken 40 days before the first
            assertTrue(snapshot.setLastModified(name.contains("1217") ? now : now - 40L * 24 * 3600 * 1000));
        }
        // Built directly rather than through the main screen, with the album-path extra present
        // but empty.
        AlbumActivity album = Robolectric.buildActivity(AlbumActivity.class,
                new Intent(main, AlbumActivity.class).putExtra(AlbumActivity.KEY_ALBUM_PATH, "")).setup().get();
        RecyclerView grid = album.findViewById(R.id.recyclerview);
        // Two files on different days give four items: a header and an image for each.
        TestLogin.idleUntil(() -> grid.getAdapter().getItemCount() == 4);
        layout(grid);
        // The file stamped with the present time comes first, so position 0 is its Event_today
        // header, ahead of the one 40 days older.
        assertEquals(album.getString(R.string.Event_today), ((TextView) grid.getChildAt(0).findViewById(R.id.tv_album_time)).getText().toString());
    }
}
