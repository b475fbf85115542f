package com.valtavel.customer.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.valtavel.customer.AppTestBase;
import com.valtavel.customer.MyApp;
import com.valtavel.customer.R;
import com.valtavel.customer.base.HomeFragment;
import com.valtavel.customer.chat.UserHomeActivity;
import com.valtavel.customer.home.bean.CustomerListBean;
import com.valtavel.customer.main.MainActivity;
import com.valtavel.customer.utils.CacheUtils;

import java.math.BigInteger;
import java.security.MessageDigest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Shops and staff, from Mine's shop screens against the replacement server. */
public class ShopsTest extends AppTestBase {
    /**
     * Signing in with either mobile gives a user whose list starts with one basic shop, as
     * myShopsListsTheShopsTheUserOwns asserts for BOSS.
     */
    private static final String BOSS = "13800000011", MEMBER = "13900000022";
    /**
     * Holds the signed-in user's token and current shop id (mshopid), which the tests read after
     * signIn and after the default shop changes.
     */
    private final MyApp app = (MyApp) RuntimeEnvironment.getApplication();

    @Test
    public void myShopsListsTheShopsTheUserOwns() {
        signIn(BOSS);
        MyShopListActivity a = start(MyShopListActivity.class);
        load(a, 1);
        // The title counter ends with the row count, here 1.
        assertEquals("我的店1", text(a, R.id.title));
        View row = row(a, 0);
        assertEquals("基本店", text(row, R.id.name));
        assertEquals(BOSS, text(row, R.id.mobile));
        // Only the pattern of the date is checked, four digits then any text ending in 开设, because
        // the creation time differs from run to run.
        assertTrue(text(row, R.id.tv_time_date).matches("\\d{4}.*开设"));
    }

    @Test
    public void openAndEditAShop() {
        signIn(BOSS);
        // Built through a controller instead of start, so that this same activity can later be
        // paused and resumed.
        ActivityController<MyShopListActivity> c = Robolectric.buildActivity(MyShopListActivity.class).setup();
        MyShopListActivity a = c.get();
        load(a, 1);
        openShop(a, "东门店", "东门路1号");
        // Pause then resume runs the list's onResume load, which fetches the new shop; load(a, 2)
        // then waits for its row.
        c.pause().resume();
        load(a, 2);
        assertEquals("东门店", text(row(a, 1), R.id.name));
        assertEquals("东门路1号", text(row(a, 1), R.id.address));
        assertEquals("02088886666", text(row(a, 1), R.id.mobile));

        shopMenu(a, 1, R.id.tv_updateshop);
        // The edit item only starts an intent, so the test captures it and starts
        // UpdateShopActivity itself.
        Intent edit = nextStarted(a);
        assertEquals(UpdateShopActivity.class.getName(), edit.getComponent().getClassName());
        UpdateShopActivity u = start(UpdateShopActivity.class, edit);
        // Waits until the edit screen's own load has filled in the current name, so that a late
        // answer cannot overwrite the typed title.
        idleUntil(() -> text(u, R.id.et_title).equals("东门店"));
        type(u, R.id.et_title, "西门店");
        click(u, R.id.btn_submit);
        idleUntil(u::isFinishing);
        c.pause().resume();
        load(a, 2);
        assertEquals("西门店", text(row(a, 1), R.id.name));
        // The address is unchanged, so the update keeps the fields it did not edit.
        assertEquals("东门路1号", text(row(a, 1), R.id.address));
    }

    @Test
    public void deleteAShopAfterConfirming() {
        signIn(BOSS);
        MyShopListActivity a = start(MyShopListActivity.class);
        load(a, 1);
        openShop(a, "东门店", "东门路1号");
        a = start(MyShopListActivity.class);
        load(a, 2);
        // Remembers the dialog already recorded, so the wait below detects the new confirmation
        // dialog and not an older one.
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        shopMenu(a, 1, R.id.tv_deleteshop);
        idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != before);
        press(DialogInterface.BUTTON_POSITIVE);
        idleUntil(() -> "已删除".equals(lastToast()));
        // The open list drops the row; the fresh activity below shows the server removed it too.
        assertEquals(1, rows(a));
        MyShopListActivity again = start(MyShopListActivity.class);
        load(again, 1);
        assertEquals("基本店", text(row(again, 0), R.id.name));
    }

    @Test
    public void setTheAuthorisationPasswordSendsItsMd5() throws Exception {
        signIn(BOSS);
        MyShopListActivity a = start(MyShopListActivity.class);
        load(a, 1);
        shopMenu(a, 0, R.id.tv_ordercode);
        // The password dialog takes its text in R.id.password and confirms with the NEUTRAL
        // button.
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) d.findViewById(R.id.password)).setText("店铺密码8");
        d.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        idleUntil(() -> "授权密码修改成功".equals(lastToast()));
        // Expected value is the MD5 of the UTF-8 bytes as 32 lowercase hex digits; %032x restores
        // leading zeros that BigInteger drops, so a digest starting with byte 0x0a still gives 32
        // digits and not 31.
        String md5 = String.format("%032x", new BigInteger(1,
                MessageDigest.getInstance("MD5").digest("店铺密码8".getBytes("UTF-8"))));
        // After signIn, mshopid is the basic shop, the row-0 shop whose password was set.
        assertEquals(md5, server.store().shopPassword(app.mshopid));
    }

    @Test
    public void staffOfAShop() throws Exception {
        // The member's id and token are saved first, because BOSS signing in replaces app.token.
        String member = signIn(MEMBER);
        String memberToken = app.token;
        signIn(BOSS);
        String shop = app.mshopid;
        ShopYuanGongActivity s = staffScreen();
        load(s, 1);
        assertEquals("本店员工1", text(s, R.id.title));
        assertEquals(BOSS, text(row(s, 0), R.id.mobile));

        addStaff(s, MEMBER);
        assertEquals("加员工成功", lastToast());
        load(s, 2);
        assertEquals(MEMBER, text(row(s, 1), R.id.mobile));
        row(s, 1).performClick();
        Intent home = nextStarted(s);
        assertEquals(UserHomeActivity.class.getName(), home.getComponent().getClassName());
        // The row opens the user home with the same id that signIn returned for MEMBER.
        assertEquals(member, home.getStringExtra("userid"));

        CheckBox power = row(s, 1).findViewById(R.id.rg_allowpower);
        assertFalse(power.isChecked());
        // Access is checked by posting directly with the member's token, so the answer reflects
        // the server and not the screen.
        assertEquals("NoAccess", post("IsHasAccess", "token", memberToken, "shopid", shop));
        power.performClick();
        idleUntil(() -> "修改员工在本店的访问权限成功".equals(lastToast()));
        assertEquals("HasAccess", post("IsHasAccess", "token", memberToken, "shopid", shop));

        // A long click asks for confirmation before removing the staff member.
        row(s, 1).performLongClick();
        press(DialogInterface.BUTTON_POSITIVE);
        idleUntil(() -> "移除员工成功".equals(lastToast()));
        // After removal, only the boss's own row remains, and the member loses access again.
        load(s, 1);
        assertEquals("NoAccess", post("IsHasAccess", "token", memberToken, "shopid", shop));
    }

    @Test
    public void shopsICanEnter() throws Exception {
        String bossShop = bossShopWithMemberAsStaff();
        signIn(MEMBER);
        String ownShop = app.mshopid;
        MyShopListActivityMoJing m = start(MyShopListActivityMoJing.class);
        // Row 0 is the member's own basic shop, which is the current default; row 1 is the boss's
        // shop.
        load(m, 2);
        assertEquals(BOSS, text(row(m, 1), R.id.mobile));
        assertTrue(checkBox(m, 0).isChecked());
        assertFalse(checkBox(m, 1).isChecked());

        checkBox(m, 1).performClick();
        idleUntil(() -> "修改默认进入的店成功".equals(lastToast()));
        // The switch updates both the in-memory shop id and the cached one.
        assertEquals(bossShop, app.mshopid);
        assertEquals(bossShop, CacheUtils.getString(app, "mshopid"));
        // Lets the list rebind so the checkboxes show the new default.
        settle();
        assertFalse(checkBox(m, 0).isChecked());
        assertTrue(checkBox(m, 1).isChecked());
        MainActivity main = start(MainActivity.class);
        // The main screen now lists the customer that bossShopWithMemberAsStaff created in the
        // boss's shop.
        idleUntil(() -> rows(main, R.id.customerList) == 1);
        assertEquals("老板店的客户", text(row(main, R.id.customerList, 0), R.id.name));

        // Switches back first, because removing the current default is refused (see
        // shopsICanEnterRules).
        checkBox(m, 0).performClick();
        idleUntil(() -> ownShop.equals(app.mshopid));
        settle();
        row(m, 1).performLongClick();
        press(DialogInterface.BUTTON_POSITIVE);
        idleUntil(() -> "移除此默认进入别人的店成功".equals(lastToast()));
        load(m, 1);
        assertEquals(MEMBER, text(row(m, 0), R.id.mobile));
    }

    /** The home tab opened before the default shop changes searches the new shop when the user comes back. */
    @Test
    public void theHomeTabFollowsTheDefaultShop() {
        String bossShop = bossShopWithMemberAsStaff();
        signIn(MEMBER);
        // The controller is kept so that the same MainActivity can be paused before the switch and
        // resumed after it.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        settle();
        main.pause();
        MyShopListActivityMoJing m = start(MyShopListActivityMoJing.class);
        load(m, 2);
        checkBox(m, 1).performClick();
        idleUntil(() -> bossShop.equals(app.mshopid));
        main.resume();
        idleUntil(() -> rows(main.get(), R.id.customerList) == 1);
        CustomersTest.tab(main.get(), HomeFragment.class).findViewById(R.id.search).performClick();
        Intent search = nextStarted(main.get());
        // The search screen is handed the new default shop's id and not the one current when the
        // tab was created.
        assertEquals(bossShop, search.getStringExtra("shopid"));
        ListView results = start(CustomerSearchActivity.class, search).findViewById(R.id.customerList);
        // The adapter stays null until the search answer arrives.
        idleUntil(() -> results.getAdapter() != null && results.getAdapter().getCount() == 1);
        assertEquals("老板店的客户", ((CustomerListBean) results.getAdapter().getItem(0)).name);
    }

    @Test
    public void shopRulesAndErrors() {
        // No one is signed in, so the list shows its no-data toast and layout.
        MyShopListActivity none = start(MyShopListActivity.class);
        idleUntil(() -> "还没有开店,点右上角请先开店!".equals(lastToast()));
        assertEquals(View.VISIBLE, none.findViewById(R.id.rl_nodata).getVisibility());

        signIn(BOSS);
        MyShopListActivity a = start(MyShopListActivity.class);
        load(a, 1);
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        shopMenu(a, 0, R.id.tv_deleteshop);
        idleUntil(() -> "基本店不能删除,但可修改".equals(lastToast()));
        // Deleting the basic shop is refused by a toast alone; no confirmation dialog appears.
        assertSame(before, ShadowAlertDialog.getLatestAlertDialog());

        shopMenu(a, 0, R.id.tv_ordercode);
        press(DialogInterface.BUTTON_NEUTRAL);
        idleUntil(() -> "没有输入密码!".equals(lastToast()));
        settle();
        // The empty entry was refused, so the stored password is still unset.
        assertEquals("", server.store().shopPassword(app.mshopid));
    }

    @Test
    public void staffRules() {
        // MEMBER signs in first so that the server knows this mobile; 13700000033 never signs in
        // and gets the refusal.
        signIn(MEMBER);
        signIn(BOSS);
        ShopYuanGongActivity s = staffScreen();
        load(s, 1);
        addStaff(s, "");
        assertEquals("没有输入员工的手机号!", lastToast());
        addStaff(s, "13700000033");
        assertEquals("手机号13700000033的用户没有登录或已加入", lastToast());
        addStaff(s, MEMBER);
        load(s, 2);
        addStaff(s, MEMBER);
        // Adding an existing staff member gives the same refusal as an unknown mobile.
        assertEquals("手机号" + MEMBER + "的用户没有登录或已加入", lastToast());

        // Row 0 is the boss; removing oneself from one's own basic shop is refused after
        // confirmation, and the list keeps 2 rows.
        row(s, 0).performLongClick();
        press(DialogInterface.BUTTON_POSITIVE);
        idleUntil(() -> "不能删除自己的基本店的自己".equals(lastToast()));
        load(s, 2);
    }

    @Test
    public void shopsICanEnterRules() {
        bossShopWithMemberAsStaff();
        signIn(MEMBER);
        MyShopListActivityMoJing m = start(MyShopListActivityMoJing.class);
        load(m, 2);
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        row(m, 0).performLongClick();
        // Removing the current default is refused at once with a toast, with no dialog and no
        // wait.
        assertEquals("此店是当前的默认进入,不能删除", lastToast());
        assertSame(before, ShadowAlertDialog.getLatestAlertDialog());

        checkBox(m, 1).performClick();
        idleUntil(() -> "修改默认进入的店成功".equals(lastToast()));
        settle();
        // Once the boss's shop is the default, removing one's own basic shop is still refused
        // after confirmation.
        row(m, 0).performLongClick();
        press(DialogInterface.BUTTON_POSITIVE);
        idleUntil(() -> "不能删除自己基本店自己的默认进入".equals(lastToast()));
        load(m, 2);
    }

    /** The boss's basic shop, with one customer and MEMBER added to its staff (through the boss's staff screen); returns its id. */
    private String bossShopWithMemberAsStaff() {
        // MEMBER must have signed in before the boss can add this mobile as staff.
        signIn(MEMBER);
        signIn(BOSS);
        String bossShop = app.mshopid;
        // The customer is created by a direct post, not through the UI.
        post("addcustomerAct", "token", app.token, "shopid", bossShop, "name", "老板店的客户", "mobile", "13600000044");
        ShopYuanGongActivity s = staffScreen();
        load(s, 1);
        addStaff(s, MEMBER);
        return bossShop;
    }

    /** Opens a shop through the list's "开新店" and OpenShopActivity. */
    private void openShop(MyShopListActivity a, String title, String address) {
        click(a, R.id.right_text);
        Intent open = nextStarted(a);
        assertEquals(OpenShopActivity.class.getName(), open.getComponent().getClassName());
        OpenShopActivity o = start(OpenShopActivity.class, open);
        type(o, R.id.et_title, title);
        // A fixed phone number, which openAndEditAShop checks on the new row.
        type(o, R.id.et_mobile, "02088886666");
        type(o, R.id.et_address, address);
        click(o, R.id.btn_submit);
        idleUntil(o::isFinishing);
    }

    /** The staff screen of the signed-in user's basic shop, opened from its row in the shop list. */
    private ShopYuanGongActivity staffScreen() {
        MyShopListActivity a = start(MyShopListActivity.class);
        load(a, 1);
        shopMenu(a, 0, R.id.tv_yuangong);
        return start(ShopYuanGongActivity.class, nextStarted(a));
    }

    /** Types the mobile into the add-staff dialog and confirms; waits for the answer. */
    private void addStaff(ShopYuanGongActivity s, String mobile) {
        // Counting toasts lets the wait end on any answer, success or refusal.
        int toasts = ShadowToast.shownToastCount();
        click(s, R.id.right_text);
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) d.findViewById(R.id.password)).setText(mobile);
        d.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        idleUntil(() -> ShadowToast.shownToastCount() > toasts);
    }

    /** Clicks the row, then the item of the shop menu that pops up. */
    private static void shopMenu(MyShopListActivity a, int pos, int item) {
        row(a, pos).performClick();
        // The shop menu is a popup window, reached as the latest one through the application's
        // shadow.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(item).performClick();
    }

    /** Presses a button of the dialog shown last. */
    private static void press(int button) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
    }

    private static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    private static CheckBox checkBox(Activity a, int pos) {
        // Both lists use R.id.rg_allowpower: on the staff screen for access, and on the entering
        // screen for the default shop.
        return row(a, pos).findViewById(R.id.rg_allowpower);
    }

    /** Waits for the list to show n rows, and for the second load (onCreate and onResume both load) to land. */
    private static void load(Activity a, int n) {
        // The count reaches n after the first load; settle lets the second load land, and the
        // assert checks it still shows n.
        idleUntil(() -> rows(a) == n);
        settle();
        assertEquals(n, rows(a));
    }

    private static int rows(Activity a) {
        return rows(a, R.id.recyclerView);
    }

    private static int rows(Activity a, int list) {
        RecyclerView rv = a.findViewById(list);
        // A hidden list, or one with no adapter yet, counts as 0 rows, so waits can start before
        // any answer.
        return rv.getVisibility() != View.VISIBLE || rv.getAdapter() == null ? 0 : rv.getAdapter().getItemCount();
    }

    private static View row(Activity a, int pos) {
        return row(a, R.id.recyclerView, pos);
    }

    private static View row(Activity a, int list, int pos) {
        RecyclerView rv = a.findViewById(list);
        // Measuring and laying out at a fixed 1000×2000 size makes the RecyclerView bind view
        // holders; without this, findViewHolderForAdapterPosition has nothing to return.
        rv.measure(0, 0);
        rv.layout(0, 0, 1000, 2000);
        return rv.findViewHolderForAdapterPosition(pos).itemView;
    }

}
