/*
 * Robolectric tests of the mine tab and the screens it opens. They cover the profile fields, the
 * nickname dialog's rules, picking and uploading a head image, paying the year fee and checking
 * the payment, the admin-only pay records, the update check and the two web pages. mineTab starts
 * a fresh MainActivity into main and waits for the profile; open and the picker checks use that
 * field, so mineTab must run before them. pay drives PersonPayYearFee to where it waits for the
 * payment check, and payid reads that screen's private payid so that the test can mark it paid on
 * the server.
 */
package com.valtavel.customer.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.utils.DoubleUtils;
import com.valtavel.customer.AppTestBase;
import com.valtavel.customer.R;
import com.valtavel.customer.chat.UserHomeActivity;
import com.valtavel.customer.home.InviteMeActivity;
import com.valtavel.customer.home.MyShopListActivity;
import com.valtavel.customer.home.MyShopListActivityMoJing;
import com.valtavel.customer.invite.MyInvitePersons;
import com.valtavel.customer.main.CityParterActivity;
import com.valtavel.customer.main.MainActivity;
import com.valtavel.customer.main.ManagerActivity;
import com.valtavel.customer.main.PersonPayYearFee;
import com.valtavel.customer.main.PrivacyPolicyActivity;
import com.valtavel.customer.mine.admin.PayListActivity;
import com.valtavel.customer.utils.CacheUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The mine tab, the year fee and the pay records, each job from its screen against the replacement server. */
public class MineTest extends AppTestBase {
    /**
     * A is the paying account; B becomes the admin in payRecordsOnlyForAdmins.
     */
    private static final String A = "13800000001", B = "13800000002";
    /**
     * Replaced on every mineTab call, so open always reads starts from the latest main screen.
     */
    private MainActivity main;

    /** Starts the main screen and returns its mine tab once the profile has loaded. */
    private View mineTab() {
        main = start(MainActivity.class);
        View v = main.getMineFragment().getView();
        // tv_mobile is empty until the profile arrives, which makes it the signal that loading has
        // finished.
        idleUntil(() -> text(v, R.id.tv_mobile).length() > 0);
        return v;
    }

    /** Taps a row of the mine tab and returns the screen it opens (waiting for a request before it when there is one). */
    private Intent open(View tab, int row) {
        tab.findViewById(row).performClick();
        // peek leaves the intent queued, so nextStarted below still returns it.
        idleUntil(() -> shadowOf(main).peekNextStartedActivity() != null);
        return nextStarted(main);
    }

    private static String text(Activity a, int id) {
        // Searches from the activity's content root.
        return text(a.findViewById(android.R.id.content), id);
    }

    private static boolean shown(Activity a, int id) {
        return a.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /** Opens the year-fee screen and taps pay (the default level, SVIP); returns the screen waiting for the check. */
    private static PersonPayYearFee pay(Intent it) {
        PersonPayYearFee p = start(PersonPayYearFee.class, it);
        click(p, R.id.btn_callwxpay);
        idleUntil(() -> shown(p, R.id.btn_selectpaysuccess));
        return p;
    }

    /** The payid the screen got from payyearfee2 and will check. */
    private static String payid(PersonPayYearFee p) throws Exception {
        // Reads the private field by name; renaming payid in PersonPayYearFee breaks this lookup.
        Field f = PersonPayYearFee.class.getDeclaredField("payid");
        f.setAccessible(true);
        return (String) f.get(p);
    }

    private static View row(RecyclerView rv, int i) {
        // The RecyclerView creates no view holders until it is measured and laid out; the fixed
        // 1000 by 2000 box gives the rows room.
        rv.measure(0, 0);
        rv.layout(0, 0, 1000, 2000);
        return rv.findViewHolderForAdapterPosition(i).itemView;
    }

    @Test
    public void profileAndItsRows() throws Exception {
        String me = signIn(A);
        View tab = mineTab();
        assertEquals("用户0001", text(tab, R.id.username));
        assertEquals("用户0001", text(tab, R.id.tv_nicknameupdate));
        assertEquals(A, text(tab, R.id.tv_mobile));
        assertEquals("", text(tab, R.id.my_zone));
        assertEquals("个人用户", text(tab, R.id.myicon));
        Intent home = open(tab, R.id.my_headimg);
        assertEquals(UserHomeActivity.class.getName(), home.getComponent().getClassName());
        assertEquals(me, home.getStringExtra("userid"));
        // the year-fee row, city partner and user agreement: in their own tests below
        int[] rows = {R.id.rl_myshopguanli, R.id.rl_myagent, R.id.rl_myfaadv, R.id.rl_myinvite, R.id.rl_invitemy, R.id.userservice};
        // screens[i] is the screen expected for rows[i], so the two arrays must keep the same
        // length and order; rl_myfaadv also leads to PersonPayYearFee.
        Class<?>[] screens = {MyShopListActivity.class, MyShopListActivityMoJing.class, PersonPayYearFee.class, MyInvitePersons.class,
                InviteMeActivity.class, ManagerActivity.class};
        for (int i = 0; i < rows.length; i++) {
            assertEquals(screens[i].getName(), open(tab, rows[i]).getComponent().getClassName());
        }
    }

    @Test
    public void changeNickname() throws Exception {
        signIn(A);
        View tab = mineTab();
        tab.findViewById(R.id.tv_nicknameupdate).performClick();
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        // The nickname EditText is the second child of the dialog's view.
        EditText edit = (EditText) ((ViewGroup) shadowOf(d).getView()).getChildAt(1);
        assertEquals("用户0001", edit.getText().toString());
        edit.setText("小王");
        d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idleUntil(() -> "昵称修改成功".equals(lastToast()));
        assertEquals("小王", text(tab, R.id.username));
        // A new mineTab reloads the profile, so this proves that the new name was saved and not
        // only shown.
        assertEquals("小王", text(mineTab(), R.id.username));
    }

    @Test
    public void nicknameRules() throws Exception {
        signIn(A);
        View tab = mineTab();
        tab.findViewById(R.id.tv_nicknameupdate).performClick();
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        EditText edit = (EditText) ((ViewGroup) shadowOf(d).getView()).getChildAt(1);
        // An emoji, written as a surrogate pair, clears the whole field with a toast rather than
        // dropping just the emoji.
        edit.setText("小王\ud83d\ude00");
        assertEquals("暂不支持输入表情", lastToast());
        assertEquals("", edit.getText().toString());
        // Thirteen characters are cut to the first twelve.
        edit.setText("一二三四五六七八九十甲乙丙");
        assertEquals("一二三四五六七八九十甲乙", edit.getText().toString());
        // A blank name: the toasts are reset so that the null check proves confirming sent nothing
        // and said nothing, and the name stays.
        edit.setText("   ");
        ShadowToast.reset();
        d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        settle();
        assertNull(lastToast());
        assertEquals("用户0001", text(tab, R.id.username));
    }

    @Test
    public void changeHeadImage() throws Exception {
        signIn(A);
        View tab = mineTab();
        tab.findViewById(R.id.id_headimg).performClick();
        // Without the storage permission the tap only toasts, and no picker is started.
        assertEquals("没有读写卡贮卡的权限,请允许读写内存卡的权限", lastToast());
        assertNull(shadowOf(main).getNextStartedActivityForResult());
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Zeroes the static lastClickTime in the picker library's DoubleUtils, so that the second
        // tap, made right after the first, is not measured against the first one.
        Field last = DoubleUtils.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        last.setLong(null, 0);
        tab.findViewById(R.id.id_headimg).performClick();
        ShadowActivity.IntentForResult picker = shadowOf(main).getNextStartedActivityForResult();
        // The picker is started for a result with request code 188; its answers are delivered
        // below through receiveResult with the same intent.
        assertEquals(188, picker.requestCode);
        File photo = new File(main.getCacheDir(), "photo.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(2000, 1000, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        String before = CacheUtils.getString(main, "headimg");
        // A path with no file behind it stands for a picture removed after it was picked.
        List<LocalMedia> gone = new ArrayList<>(List.of(LocalMedia.generateLocalMedia(new File(main.getCacheDir(), "gone.jpg").getPath(), "image/jpeg")));
        shadowOf(main).receiveResult(picker.intent, Activity.RESULT_OK, PictureSelector.putIntentResult(new ArrayList<>(gone)));
        settle(); // removed since it was picked: it cannot be compressed, nothing is sent
        assertEquals(before, CacheUtils.getString(main, "headimg"));
        List<LocalMedia> picked = new ArrayList<>(List.of(LocalMedia.generateLocalMedia(photo.getPath(), "image/jpeg")));
        shadowOf(main).receiveResult(picker.intent, Activity.RESULT_OK, PictureSelector.putIntentResult(new ArrayList<>(picked)));
        idleUntil(() -> CacheUtils.getString(main, "headimg").startsWith("upload/"));
        // The photo is 2000 by 1000; halving gives 1000 by 500, which is within the limit, so the
        // stored image must be 1000 wide.
        String path = CacheUtils.getString(main, "headimg"); // uploaded at half size: at most 1280 px a side
        assertEquals(1000, ImageIO.read(new URL(server.url() + "/customer/" + path)).getWidth());
    }

    @Test
    public void payYearFee() throws Exception {
        signIn(A);
        Intent it = open(mineTab(), R.id.rl_yearfee);
        PersonPayYearFee p = start(PersonPayYearFee.class, it);
        // The default level shows 199; tapping vipuser switches the price to 59 before paying.
        idleUntil(() -> text(p, R.id.btn_callwxpay).equals("限时特惠价为:￥199/年\n确定支付此费用"));
        p.findViewById(R.id.vipuser).performClick();
        assertEquals("限时特惠价为:￥59/年\n确定支付此费用", text(p, R.id.btn_callwxpay));
        click(p, R.id.btn_callwxpay);
        idleUntil(() -> shown(p, R.id.btn_selectpaysuccess));
        assertFalse(shown(p, R.id.btn_callwxpay));
        assertNull(nextStarted(p)); // no WeChat here: nothing is sent, the screen waits for the check
        // markPaid is true when the server knew this payid and marked it paid, so the check below
        // succeeds.
        assertTrue(server.markPaid(payid(p)));
        click(p, R.id.btn_selectpaysuccess);
        idleUntil(p::isFinishing);
        assertEquals("您已支付成功了,谢谢您使用客户管理app!", lastToast());
        // Reopening with the same intent lists the one paid record, at the VIP level and 59.0.
        PersonPayYearFee again = start(PersonPayYearFee.class, it);
        ListView log = again.findViewById(R.id.yearfeelog);
        idleUntil(() -> log.getAdapter() != null && log.getAdapter().getCount() == 1);
        View row = log.getAdapter().getView(0, null, log);
        assertEquals("VIP金额", text(row, R.id.level));
        assertEquals("59.0元", text(row, R.id.ed_money));
    }

    @Test
    public void paymentCheckAnswers() throws Exception {
        signIn(A);
        Intent it = new Intent(app(), PersonPayYearFee.class);
        // With nothing marked paid, the check finishes the screen with a failure toast.
        PersonPayYearFee unpaid = pay(it);
        click(unpaid, R.id.btn_selectpaysuccess);
        idleUntil(unpaid::isFinishing);
        assertEquals("没有支付成功,请退出后稍后重试", lastToast());

        PersonPayYearFee stale = pay(it);
        String token = app().token;
        // The new sign-in replaces the session on the server, and restoring the old token in the
        // app makes the screen check with a superseded token; the screen then finishes without any
        // toast.
        signIn(A); // signed in again elsewhere: the screen's session is gone
        app().token = token;
        ShadowToast.reset();
        click(stale, R.id.btn_selectpaysuccess);
        idleUntil(stale::isFinishing);
        assertNull(lastToast());

        // app.token still holds the superseded token, so now the pay request itself is refused: an
        // error toast and no check button.
        PersonPayYearFee refused = start(PersonPayYearFee.class, it);
        click(refused, R.id.btn_callwxpay);
        idleUntil(() -> "出错了,请稍候再试".equals(lastToast()));
        assertFalse(shown(refused, R.id.btn_selectpaysuccess));
    }

    @Test
    public void payRecordsOnlyForAdmins() throws Exception {
        signIn(A);
        // A creates a payment but leaves it unpaid.
        String payid = payid(pay(new Intent(app(), PersonPayYearFee.class)));
        View tab = mineTab();
        // Settling first, so that the hidden row is not merely a profile that has not finished
        // loading.
        settle();
        assertEquals(View.GONE, tab.findViewById(R.id.rl_allowenter).getVisibility());

        // B is made admin on the server, and mineTab restarts the main screen under B's session.
        server.makeAdmin(signIn(B));
        View admin = mineTab();
        idleUntil(() -> admin.findViewById(R.id.rl_allowenter).getVisibility() == View.VISIBLE);
        Intent it = open(admin, R.id.rl_allowenter);
        assertEquals(PayListActivity.class.getName(), it.getComponent().getClassName());
        PayListActivity none = start(PayListActivity.class, it);
        idleUntil(() -> shown(none, R.id.tv_nodata)); // the unpaid payment is no record

        assertTrue(server.markPaid(payid));
        // The list is opened again after markPaid; the record shows A's mobile and 199.0, the
        // default SVIP price paid through pay.
        PayListActivity list = start(PayListActivity.class, open(admin, R.id.rl_allowenter));
        idleUntil(() -> text(list, R.id.center_title).equals("账单列表:1条"));
        View row = row(list.findViewById(R.id.recyclerView), 0);
        assertEquals(A, text(row, R.id.tv_agentaddress));
        assertEquals("199.0元", text(row, R.id.tv_money));
        assertEquals("已支付", text(row, R.id.tv_agentstatusallow));
    }

    @Test
    public void checkForUpdates() throws Exception {
        signIn(A);
        View tab = mineTab();
        tab.findViewById(R.id.updateapp).performClick();
        // At the current version the tap only toasts and no dialog opens.
        idleUntil(() -> "您已是最新版本了！".equals(lastToast()));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        // Once 1.3 is offered, the same tap brings the update dialog, and confirming it starts an
        // install intent for the downloaded file.
        server.offerUpdate("1.3");
        tab.findViewById(R.id.updateapp).performClick();
        idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("是否升级到1.3版本？", shadowOf(d).getTitle().toString());
        d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idleUntil(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent install = nextStarted(main);
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertTrue(new File(install.getData().getPath()).length() > 0);
    }

    @Test
    public void cityPartnerAndAgreementPages() throws Exception {
        signIn(A);
        View tab = mineTab();
        // Each entry holds the row id, the screen it opens and a text its page must contain.
        for (Object[] page : new Object[][]{{R.id.rl_citypartner, CityParterActivity.class, "城市合伙人"},
                {R.id.useragreement, PrivacyPolicyActivity.class, "用户隐私保护政策"}}) {
            @SuppressWarnings("unchecked")
            Activity a = start((Class<? extends Activity>) page[1], open(tab, (Integer) page[0]));
            WebView web = (WebView) ((FrameLayout) a.findViewById(R.id.web_frame)).getChildAt(0);
            String url = shadowOf(web).getLastLoadedUrl();
            // The shadow WebView does not fetch the page, so the same path is fetched from the
            // test server and searched for the expected title.
            String html = new String(new URL(server.url() + new URL(url).getPath()).openStream().readAllBytes(), StandardCharsets.UTF_8);
            assertTrue(html.contains((String) page[2]));
        }
    }
}
