/*
 * Drives the SDK's register, authorize, login and camera-group calls against FakeCloud under
 * Robolectric. Each step makes one SDK call with a callback that records the answer, idles the
 * main looper, and then checks the recorded code. Before every test RxJava's io scheduler is
 * swapped for trampoline, and all plugins are reset after it. signIn copies the fields of a
 * successful authorize into a new User for the login call and leaves the user id in the static
 * ServerApi.userId, so the account must be registered and activated first.
 */
package com.sky.qcloud.sdk.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.cynevan.toucan.ServerApi;
import com.cynevan.toucan.group.GroupBaseUtils;
import com.sky.qcloud.sdk.callback.ResponseCallback;
import com.sky.qcloud.sdk.fake.FakeCloud;
import com.sky.qcloud.sdk.model.device.CloudCameraGroup;
import com.sky.qcloud.sdk.model.user.User;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The cloud as the app reaches it through SkyQCloudSdk (answered by the cloud stand-in). */
@RunWith(RobolectricTestRunner.class)
public class SkyQCloudSdkTest {

    private final SkyQCloudSdk sdk = SkyQCloudSdk.Instance();

    /** Keeps the last answer. */
    private static class Answer<T> implements ResponseCallback<T> {
        /**
         * Starts at Integer.MIN_VALUE so that an answer that never came can be told apart from any
         * real code, such as 0 or -20001.
         */
        int code = Integer.MIN_VALUE;
        T data;

        @Override
        public void responseStatus(int code, String message, T data) {
            this.code = code;
            this.data = data;
        }
    }

    @Before
    public void runIoWorkInPlace() {
        // Trampoline runs each task on the calling thread as it is scheduled, so the io work ends
        // before the SDK call returns.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
    }

    @After
    public void restoreSchedulers() {
        // Restores every RxJava hook so that the scheduler swap does not carry into other tests.
        RxJavaPlugins.reset();
    }

    private void register(String email, String password) {
        User user = new User();
        user.setEmail(email);
        user.setPassword(password);
        Answer<Void> answer = new Answer<>();
        sdk.userRegist(user, answer);
        // Runs what is queued on the main looper. Before this the callback may not have run, and
        // code would still be MIN_VALUE.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, answer.code);
    }

    private Answer<User> authorize(String email, String password) {
        Answer<User> answer = new Answer<>();
        sdk.userSessionAuthorize(email, password, "0400", "phone", null, "", answer);
        shadowOf(Looper.getMainLooper()).idle();
        return answer;
    }

    /** Signs in as QCloudUser does: authorize, then open the session with what it gave. */
    private String signIn(String email, String password) {
        // If no answer arrived, data is still null and this line throws. The tests call signIn
        // only after register and openActivationLink.
        User authorized = authorize(email, password).data;
        User user = new User();
        user.setUserId(authorized.getUserId());
        user.setRandom(authorized.getRandom());
        user.setToken(authorized.getToken());
        user.setRefreshToken(authorized.getRefreshToken());
        Answer<Void> login = new Answer<>();
        sdk.userSessionLogin(user, login);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, login.code);
        ServerApi.userId = authorized.getUserId();
        return authorized.getUserId();
    }

    @Test
    public void signInAnswersTheCodesTheLoginScreenShows() {
        register("ann@example.org", "secret1");

        // The same password is tried three ways: an unknown email, a wrong password, and the right
        // password before activation. Each gives its own code, and the last call answers 0 once
        // the link is opened.
        assertEquals(-20001, authorize("bob@example.org", "secret1").code);
        assertEquals(-20132, authorize("ann@example.org", "wrong").code);
        assertEquals(-20143, authorize("ann@example.org", "secret1").code);

        assertTrue(FakeCloud.openActivationLink("ann@example.org"));
        Answer<User> authorized = authorize("ann@example.org", "secret1");
        assertEquals(0, authorized.code);
        assertTrue(authorized.data.getRandom().length() >= 12);
    }

    @Test
    public void aCameraGroupMadeInTheAppHoldsTheCamerasBoundToTheAccount() {
        register("ann@example.org", "secret1");
        FakeCloud.openActivationLink("ann@example.org");
        signIn("ann@example.org", "secret1");
        FakeCloud.bindDevice("ann@example.org", "QID-1", "0451", "Porch");
        FakeCloud.bindDevice("ann@example.org", "QID-2", "0461", "Door");

        // A one-element array lets the lambda store the code, because captured locals must be
        // effectively final.
        int[] made = {Integer.MIN_VALUE};
        GroupBaseUtils.getInstance().addCameraToGroup(RuntimeEnvironment.getApplication(), "Front",
                new ArrayList<>(Arrays.asList("QID-1", "QID-2")), code -> made[0] = code);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, made[0]);

        int[] listed = {Integer.MIN_VALUE};
        GroupBaseUtils.getInstance().getCameraGroupList(code -> listed[0] = code);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, listed[0]);
        List<CloudCameraGroup> cameras = GroupBaseUtils.getInstance().cloudCameraGroupList.getCameraGroupList();
        assertEquals(2, cameras.size());
        assertEquals("Front", cameras.get(0).getCameraGroupName());
        assertEquals("Porch", cameras.get(0).getDeviceName());
        // There are two rows, one per bound camera. The first has the group name and the first
        // camera's name, and the second has the group id that GroupBaseUtils holds in
        // currectGroupId.
        assertEquals(GroupBaseUtils.getInstance().currectGroupId, cameras.get(1).getCameraGroupId());
    }
}
