/*
 * Robolectric tests that drive the phone login, the SMS code request, the privacy-policy link, the
 * token login, log out and account deletion through the app's own screens against the test server.
 * loginScreen prepares the phone-login screen with the consent box set and the mobile typed, and
 * loginRows counts the rows in the local login table, which is how each test checks whether a
 * session was stored. Tests that need a session call signIn first. They then check the app's token
 * and cached keys, the server's answer for a token through post, and which screen is started next.
 */
package com.valtavel.customer.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.os.Process;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.FrameLayout;

import com.valtavel.customer.AppTestBase;
import com.valtavel.customer.MyApp;
import com.valtavel.customer.R;
import com.valtavel.customer.find.UserAdvListActivity;
import com.valtavel.customer.login.db.LoginDBHelper;
import com.valtavel.customer.main.ManagerActivity;
import com.valtavel.customer.main.PrivacyPolicyActivity;
import com.valtavel.customer.main.WelcomeActivity;
import com.valtavel.customer.utils.CacheUtils;
import java.time.Duration;
import java.util.List;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowProcess;

/** The SMS code, the phone login, the privacy policy, the token login, log out and delete. */
public class LoginTest extends AppTestBase {
    /**
     * The number most tests sign in with; the consent test contrasts it with 12800000001, a number
     * the app refuses as a mobile.
     */
    private static final String MOBILE = "13800000001";
    /**
     * The tests read and overwrite this application's token and mshopid fields, and use it as the
     * context for CacheUtils and LoginDBHelper.
     */
    private final MyApp app = (MyApp) RuntimeEnvironment.getApplication();

    /**
     * The consent box is set before the mobile is typed, so each caller decides whether consent is
     * given; nothing is clicked yet.
     */
    private Activity loginScreen(boolean agree) {
        Activity a = start(LoginByPhoneActivity.class);
        ((CheckBox) a.findViewById(R.id.rb_agreerule)).setChecked(agree);
        type(a, R.id.et_user_mobile, MOBILE);
        return a;
    }

    private int loginRows() {
        // Opens login.db at version 1 through the app's helper and counts the token rows: 1 after
        // a sign-in, 0 after log out, delete or a refused code. The cursor is closed so repeated
        // calls do not leak it.
        Cursor c = new LoginDBHelper(app, "login.db", null, 1).getReadableDatabase().rawQuery("select token from login", null);
        int n = c.getCount();
        c.close();
        return n;
    }

    @Test
    public void requestSmsCode() {
        Activity a = loginScreen(true);
        click(a, R.id.get_phonecode);
        // The confirmation toast only follows the request, so the server's record of the code is
        // read after it appears.
        idleUntil(() -> lastToast() != null);
        assertTrue(lastToast().startsWith("验证码已发送"));
        assertEquals(6, server.lastSmsCode(MOBILE).length());
        // The button stays disabled while the countdown runs, so a second code cannot be asked
        // for.
        assertFalse(a.findViewById(R.id.get_phonecode).isEnabled());
        // Ten seconds of idling take ten off the count, so the label is expected to read 590.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals("倒计时590秒", text(a.getWindow().getDecorView(), R.id.get_phonecode));
    }

    /** Without consent the box shakes and nothing is sent; a mobile that Utils.isMobile refuses is not sent either. */
    @Test
    public void smsCodeNeedsConsentAndAValidMobile() {
        Activity a = loginScreen(false);
        click(a, R.id.get_phonecode);
        // A pending animation on the checkbox is how the shake is observed.
        assertNotNull(a.findViewById(R.id.rb_agreerule).getAnimation());
        assertEquals("请查看并同意:《用户隐私保护政策》", lastToast());
        ((CheckBox) a.findViewById(R.id.rb_agreerule)).setChecked(true);
        type(a, R.id.et_user_mobile, "12800000001");
        click(a, R.id.get_phonecode);
        assertEquals("手机号不正确", lastToast());
        // Pending work runs here, so the null checks below would also catch a request that went
        // out late.
        settle();
        assertNull(server.lastSmsCode(MOBILE));
        assertNull(server.lastSmsCode("12800000001"));
        // The button is still enabled because neither refused tap started a countdown.
        assertTrue(a.findViewById(R.id.get_phonecode).isEnabled());
    }

    @Test
    public void loginByPhoneCachesTheSessionAndWritesOneRow() {
        String uid = signIn(MOBILE);
        assertEquals(uid, CacheUtils.getString(app, "userid"));
        assertEquals(app.token, CacheUtils.getString(app, "token"));
        assertEquals("用户0001", CacheUtils.getString(app, "nickname"));
        // A positive mshopid shows the sign-in also fetched the shop id, not just the token.
        assertTrue(Integer.parseInt(app.mshopid) > 0);
        assertEquals(1, loginRows());
    }

    /** A code of the wrong length is refused before any request; a wrong code shows the app's message and stays. */
    @Test
    public void loginRefusesAWrongCode() {
        Activity a = loginScreen(true);
        click(a, R.id.get_phonecode);
        idleUntil(() -> lastToast() != null); // the code was sent
        // Five digits is the wrong length: the message is checked right after the tap and again
        // after settling, showing that no server reply replaced it.
        type(a, R.id.et_phonecode, "12345");
        click(a, R.id.btn_send_msg);
        assertEquals("验证码不正确", lastToast());
        settle();
        assertEquals("验证码不正确", lastToast());
        // Picks a six-digit code that surely differs from the one sent: if the sent code is
        // 000000, 111111 is typed instead.
        type(a, R.id.et_phonecode, server.lastSmsCode(MOBILE).equals("000000") ? "111111" : "000000");
        click(a, R.id.btn_send_msg);
        idleUntil(() -> "手机号或验证码不正确,请重新输入".equals(lastToast()));
        assertFalse(a.isFinishing());
        assertNull(app.token);
        assertEquals(0, loginRows());
    }

    @Test
    public void privacyPolicyOpensFromSplashAndLogin() {
        for (Class<? extends Activity> screen : List.of(WelcomeActivity.class, LoginByPhoneActivity.class)) {
            Activity a = start(screen);
            // Clears queued starts, so that nextStarted(a) returns the intent from the policy link
            // and not an earlier one.
            shadowOf(a).clearNextStartedActivities();
            click(a, R.id.toseeuserrulerm);
            Activity page = start(PrivacyPolicyActivity.class, nextStarted(a));
            // The policy page puts its WebView as the first child of web_frame.
            WebView web = (WebView) ((FrameLayout) page.findViewById(R.id.web_frame)).getChildAt(0);
            // Only the end of the path is checked, so the test does not depend on the server's
            // host or port.
            assertTrue(shadowOf(web).getLastLoadedUrl().endsWith("/customer/user/PrivacyPolicy.html"));
        }
    }

    /** LoginWithToken refreshes the session under the keys every reader reads; with none saved it opens the login. */
    @Test
    public void loginWithTokenRefreshesTheSession() {
        signIn(MOBILE);
        // A bare Activity serves as the context, so LoginWithToken runs outside any of the app's
        // screens.
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        // Blanking both keys first proves that the values checked below were written by the token
        // login and not left over from signIn.
        CacheUtils.putString(a, "headimg", "");
        CacheUtils.putString(a, "nickname", "");
        new LoginWithToken(a).login();
        idleUntil(() -> !CacheUtils.getString(a, "nickname").isEmpty());
        assertEquals("用户0001", CacheUtils.getString(a, "nickname"));
        assertEquals("user/himg.jpg", CacheUtils.getString(a, "headimg"));
        // With no token, the second call takes the no-session path.
        app.token = null;
        new LoginWithToken(a).login();
        assertEquals(LoginByPhoneActivity.class.getName(), nextStarted(a).getComponent().getClassName());
    }

    /** A lapsed session: the adverts list's refused load renews it by token, and the new token is kept and answered. */
    @Test
    public void aLapsedSessionIsRenewedFromTheAdvertsList() {
        String uid = signIn(MOBILE);
        String old = app.token;
        // The server stops accepting the session for uid, so the adverts list's first load is
        // refused and triggers the renewal.
        server.lapse(uid);
        start(UserAdvListActivity.class, new Intent(app, UserAdvListActivity.class).putExtra("userid", uid));
        idleUntil(() -> !old.equals(app.token));
        assertEquals(app.token, CacheUtils.getString(app, "token"));
        // getmshopid answers the new token with the app's mshopid and the superseded one with -1.
        assertEquals(app.mshopid, post("getmshopid", "token", app.token));
        assertEquals("-1", post("getmshopid", "token", old));
    }

    @Test
    public void logOutEmptiesTheLoginAndTheNextStartOpensLogin() {
        signIn(MOBILE);
        // The exit row logs out and kills the process, which ShadowProcess records for the wait
        // below.
        click(start(ManagerActivity.class), R.id.rl_exitapp);
        idleUntil(() -> ShadowProcess.wasKilled(Process.myPid()));
        assertEquals("退登成功", lastToast());
        assertEquals(0, loginRows());
        assertEquals("", CacheUtils.getString(app, "token"));
        // A fresh splash screen, finding no session, routes to the phone login.
        assertEquals(LoginByPhoneActivity.class.getName(), nextStarted(start(WelcomeActivity.class)).getComponent().getClassName());
    }

    /** Delete asks first (refusing keeps the account); confirming calls userdelete and the server refuses the token. */
    @Test
    public void deleteAccountAsksFirstThenTheTokenIsRefused() throws Exception {
        signIn(MOBILE);
        String token = app.token;
        ManagerActivity m = start(ManagerActivity.class);
        click(m, R.id.rl_unregapp);
        // Refusing the dialog must leave the process alive and the user still known to the server.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        settle();
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));
        assertNotNull(server.store().userIdByMobile(MOBILE));
        // The second tap opens a new dialog, which getLatestAlertDialog now returns.
        click(m, R.id.rl_unregapp);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleUntil(() -> ShadowProcess.wasKilled(Process.myPid()));
        assertEquals("已注销帐号成功", lastToast());
        assertEquals(0, loginRows());
        assertNull(server.store().userIdByMobile(MOBILE));
        // The deleted account's old token gets -1 from howtogo.
        assertEquals("-1", post("howtogo", "token", token));
    }
}
