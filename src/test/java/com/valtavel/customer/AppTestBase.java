/*
 * Base for Robolectric tests of the app. Its static helpers drive screens the way a user would:
 * they build activities, type, click and read texts and toasts. Between steps they wait for the
 * main looper and the OkHttp dispatcher to go quiet, since the app's requests run on background
 * threads and post their results back. signIn builds on these helpers to leave a real session
 * behind, and post reaches the server directly.
 */
package com.valtavel.customer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.RingtoneManager;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.valtavel.customer.login.LoginByPhoneActivity;
import com.valtavel.customer.main.WelcomeActivity;
import customerserver.CustomerServer;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

/** Starts the replacement server for each test and points the app at it, as `customer.server` does. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected CustomerServer server;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick a free port, so tests never compete for one.
        server = CustomerServer.start(0);
        System.setProperty("customer.server", server.url());
    }

    @After
    public void stopServer() {
        // Glide keeps a process-wide instance; tearing it down stops it from carrying over into
        // the next test's application.
        Glide.tearDown();
        server.stop();
        System.clearProperty("customer.server");
    }

    /** Runs the main looper (and lets background requests finish) until the condition holds. */
    public static void idleUntil(BooleanSupplier done) {
        // A 30-second wall-clock limit, after which the assertion fails the test.
        long end = System.currentTimeMillis() + 30_000;
        while (true) {
            // Each pass first runs everything due on the main looper, so callbacks posted by
            // finished requests reach the screens before the check.
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) return;
            assertTrue("timed out", System.currentTimeMillis() < end);
            // The short sleep gives the background request threads real time to make progress.
            try { Thread.sleep(20); } catch (InterruptedException e) { throw new RuntimeException(e); }
        }
    }

    /** Runs the main looper until no request of the app is in flight and nothing is left to run on it. */
    public static void settle() {
        // Both conditions are needed, because a call that has just finished may still have its
        // callback waiting on the looper.
        idleUntil(() -> requestsInFlight() == 0 && shadowOf(Looper.getMainLooper()).isIdle());
    }

    /** Calls queued or running on the OkGo stand-in's OkHttp client. */
    private static int requestsInFlight() {
        try {
            // CLIENT is static, which is why get(null) is used below; a renamed field surfaces as
            // an AssertionError.
            java.lang.reflect.Field client = com.lzy.okgo.request.base.Request.class.getDeclaredField("CLIENT");
            client.setAccessible(true);
            okhttp3.Dispatcher calls = ((okhttp3.OkHttpClient) client.get(null)).dispatcher();
            // Queued calls count as well as running ones, so a call not yet dispatched still keeps
            // settle waiting.
            return calls.runningCallsCount() + calls.queuedCallsCount();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    public static <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(type, intent);
        // setup() takes the activity through create, start, resume and becoming visible.
        return c.setup().get();
    }

    public static <T extends Activity> T start(Class<T> type) {
        return start(type, new Intent(RuntimeEnvironment.getApplication(), type));
    }

    /** The activity the given one started last (null if none). */
    public static Intent nextStarted(Activity a) {
        // Robolectric removes the intent it returns, so each started activity is reported only
        // once.
        return shadowOf(a).getNextStartedActivity();
    }

    public static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    public static void click(Activity a, int id) {
        View v = a.findViewById(id);
        // performClick returns true only when a click listener ran, so this also fails for a view
        // that has no listener.
        assertTrue(v.performClick());
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    public static String lastToast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * Signs the user in through the phone login screen and the splash after it, as a user would, so that MyApp and
     * the cache hold the session as the app keeps it (money types included); returns the server's user id.
     */
    protected String signIn(String mobile) {
        Activity login = start(LoginByPhoneActivity.class);
        ((CheckBox) login.findViewById(R.id.rb_agreerule)).setChecked(true);
        type(login, R.id.et_user_mobile, mobile);
        click(login, R.id.get_phonecode);
        // The server keeps the last SMS code sent to each number; waiting for it stands in for
        // reading a real message.
        idleUntil(() -> server.lastSmsCode(mobile) != null);
        type(login, R.id.et_phonecode, server.lastSmsCode(mobile));
        click(login, R.id.btn_send_msg);
        // The login screen finishes once the code is accepted.
        idleUntil(login::isFinishing);
        MyApp app = (MyApp) login.getApplication();
        Activity splash = start(WelcomeActivity.class);
        // Each pass moves the app's clock on by 100 ms so the splash's delay can elapse, and the
        // wait ends only after the splash has moved on and the money types have loaded.
        idleUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // the splash waits a second
            return splash.isFinishing() && !app.moneyTypeBeans.isEmpty();
        });
        shadowOf(splash).clearNextStartedActivities(); // it opened the main screen; callers start what they need
        // The id is looked up in the server's store, independently of what the app saved.
        return server.store().userIdByMobile(mobile);
    }

    /** The device's notification sound, which MainActivity.setMark plays (Robolectric's device has none). */
    @Before
    public void notificationSound() {
        // MediaInfo(100, 0) describes a 100 ms sound that is prepared at once; without registered
        // info, the shadow player cannot use this URI.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(),
                RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)), new ShadowMediaPlayer.MediaInfo(100, 0));
    }

    public static MyApp app() {
        return (MyApp) RuntimeEnvironment.getApplication();
    }

    /** Posts form fields to an endpoint of the server, as the app does, for what no screen of the test's job shows. */
    protected String post(String endpoint, String... kv) {
        okhttp3.FormBody.Builder form = new okhttp3.FormBody.Builder();
        // Arguments are name/value pairs; an odd count throws ArrayIndexOutOfBoundsException.
        for (int i = 0; i < kv.length; i += 2) form.add(kv[i], kv[i + 1]);
        // A separate OkHttpClient is used, so these calls never count in requestsInFlight or delay
        // settle; the call is synchronous, and the try closes the response.
        try (okhttp3.Response r = new okhttp3.OkHttpClient().newCall(new okhttp3.Request.Builder()
                .url(server.url() + "/customer/" + endpoint + ".php?action=" + endpoint).post(form.build()).build()).execute()) {
            return r.body().string();
        } catch (java.io.IOException e) {
            throw new RuntimeException(e);
        }
    }
}
