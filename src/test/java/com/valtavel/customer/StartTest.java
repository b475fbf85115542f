/*
 * Launches WelcomeActivity as the launcher does and checks which screen it opens in four cases.
 * The cases are nothing saved, a saved session the server accepts, one it refuses, and one it
 * cannot check. Sessions come from signIn or are written straight into login.db. MyApp's in-memory
 * fields are cleared where needed so that the splash must restore them.
 */
package com.valtavel.customer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.valtavel.customer.base.FindFragment;
import com.valtavel.customer.base.HomeFragment;
import com.valtavel.customer.base.MessageFragment;
import com.valtavel.customer.base.MineFragment;
import com.valtavel.customer.login.LoginByPhoneActivity;
import com.valtavel.customer.login.db.LoginDBHelper;
import com.valtavel.customer.main.MainActivity;
import com.valtavel.customer.main.WelcomeActivity;
import com.valtavel.customer.utils.CacheUtils;
import java.time.Duration;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The start path and the splash: what the launcher opens with and without a saved login. */
public class StartTest extends AppTestBase {
    private final MyApp app = (MyApp) RuntimeEnvironment.getApplication();

    /** Opens the app as the launcher does, from the manifest's launcher activity. */
    private Activity launch() {
        Intent it = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Checks the premise that the manifest's launcher activity is the splash.
        assertEquals(WelcomeActivity.class.getName(), it.getComponent().getClassName());
        return start(WelcomeActivity.class, it);
    }

    private static String opened(Activity a) {
        // Throws NullPointerException when nothing was started.
        return nextStarted(a).getComponent().getClassName();
    }

    @Test
    public void freshInstallOpensPhoneLogin() {
        Activity splash = launch();
        // No idling is needed here, because the login screen is already opened while the splash is
        // being set up.
        assertEquals(LoginByPhoneActivity.class.getName(), opened(splash));
        assertTrue(splash.isFinishing());
    }

    /** The saved row restores the session; money types and the default shop (the cached one is no number) are fetched; the main screen opens after a second. */
    @Test
    public void acceptedLoginOpensMainWithFourTabs() {
        String uid = signIn("13800000001");
        String token = app.token;
        String shop = app.mshopid;
        // Only memory is cleared; the saved row and the cache left by signIn stay for the splash
        // to read.
        app.userid = app.token = app.mshopid = null;
        app.moneyTypeBeans.clear();
        CacheUtils.putString(app, "mshopid", "出错了");
        Activity splash = launch();
        // Waits until both fetches have landed: the money types, and the shop id that signIn left.
        idleUntil(() -> !app.moneyTypeBeans.isEmpty() && shop.equals(app.mshopid));
        // The main screen must not open before the one-second delay has run on the app's clock.
        assertNull(nextStarted(splash));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent main = nextStarted(splash);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals(uid, app.userid);
        assertEquals(token, app.token);
        // The fetched shop id was also written to the cache, replacing the bad value.
        assertEquals(shop, CacheUtils.getString(app, "mshopid"));
        // The main screen is started from the splash's own intent, as the launcher flow would
        // start it.
        ViewPager pages = start(MainActivity.class, main).findViewById(R.id.vp_main_content);
        FragmentPagerAdapter tabs = (FragmentPagerAdapter) pages.getAdapter();
        Class<?>[] expected = {HomeFragment.class, FindFragment.class, MessageFragment.class, MineFragment.class};
        assertEquals(4, tabs.getCount());
        for (int i = 0; i < 4; i++) {
            assertEquals(expected[i], tabs.getItem(i).getClass());
            // A non-null view shows that each tab's fragment has created its view, not only that
            // it is declared.
            assertNotNull(tabs.getItem(i).getView());
        }
    }

    @Test
    public void refusedLoginReturnsToLogin() {
        // Writes a saved login directly, with a token the server refuses, so the splash has a
        // session to check.
        SQLiteDatabase db = new LoginDBHelper(app, "login.db", null, 1).getWritableDatabase();
        db.execSQL("insert into login (userid,token,headimg,nickname,mshopid) values (?,?,?,?,?)",
                new Object[]{"1", "stale", "", "", "1"});
        db.close();
        Activity splash = launch();
        // Waits for finishing, since the refusal only arrives after a network round trip.
        idleUntil(splash::isFinishing);
        assertEquals(LoginByPhoneActivity.class.getName(), opened(splash));
        // The refused session is wiped from the cache, not just left unused.
        assertEquals("", CacheUtils.getString(app, "token"));
        assertEquals("", CacheUtils.getString(app, "userid"));
    }

    /** With the server out of reach, the token cannot be checked: the splash opens login and keeps the saved session. */
    @Test
    public void unreachableServerOpensLogin() {
        String uid = signIn("13800000001");
        // With the server stopped, the splash's token check cannot connect.
        server.stop();
        Activity splash = launch();
        idleUntil(splash::isFinishing);
        assertEquals(LoginByPhoneActivity.class.getName(), opened(splash));
        // Unlike a refusal, a failed connection keeps the cached user id.
        assertEquals(uid, CacheUtils.getString(app, "userid"));
    }
}
