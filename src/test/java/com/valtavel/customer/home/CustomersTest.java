/*
 * Drives the customer screens end to end under Robolectric. Each test signs in through AppTestBase
 * and seeds customers or suppliers, either through the add screen or by posting straight to the
 * server. It then starts screens, waits with idleUntil and reads their views. Screens are chained
 * by starting each one from the intent the previous screen launched (nextStarted), so the order of
 * clicks and starts matters. Helpers find the home and find tab views inside MainActivity, force
 * RecyclerView layout so rows exist, fake a long press, answer the image picker and pick popup
 * menu items. Location properties set by a test are cleared after every test.
 */
package com.valtavel.customer.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupMenu;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.Overlay;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.utils.DoubleUtils;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.valtavel.customer.AppTestBase;
import com.valtavel.customer.MyApp;
import com.valtavel.customer.R;
import com.valtavel.customer.base.FindFragment;
import com.valtavel.customer.base.HomeFragment;
import com.valtavel.customer.chat.ShowLocationMapActivity;
import com.valtavel.customer.home.bean.CustomerListBean;
import com.valtavel.customer.location.SetLocationActivity;
import com.valtavel.customer.main.ImagePagerActivity;
import com.valtavel.customer.main.MainActivity;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;


import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPopupMenu;

/** Customers and suppliers, from the home and find tabs against the replacement server. */
public class CustomersTest extends AppTestBase {
    /**
     * BOSS is the account whose shop the tests use; STAFF is added to that shop as an employee in
     * the staff test.
     */
    private static final String BOSS = "13800000091", STAFF = "13900000092";
    /**
     * Holds the token, mshopid and district that both the screens and the direct posts use; tests
     * read these after signIn, and one test overwrites mshopid.
     */
    private final MyApp app = (MyApp) RuntimeEnvironment.getApplication();

    /**
     * Empty hook: nothing runs before each test beyond what AppTestBase does.
     */
    @Before
    public void images() {
    }

    @After
    public void place() {
        // Clearing these keeps the district and latitude set in setTheLocationFromTheHomeTab from
        // reaching later tests that expect the default position.
        System.clearProperty("customer.district");
        System.clearProperty("customer.latitude");
    }

    @Test
    public void homeTabListsCustomersAndFindTabSuppliers() {
        // add(null, ...) makes a customer and add("-1", ...) a supplier; the home tab must list
        // only the first and the find tab only the second, so each count waits for exactly 1.
        signIn(BOSS);
        add(null, "张三", "13911111111");
        add("-1", "供货商甲", "13922222222");
        MainActivity m = start(MainActivity.class);
        View home = tab(m, HomeFragment.class), find = tab(m, FindFragment.class);
        idleUntil(() -> count(home) == 1 && count(find) == 1);
        assertTrue(text(home, R.id.tv_center).startsWith("基本店")); // ":1" unless the title request answers last
        assertEquals("张三", text(row(home, 0), R.id.name));
        assertEquals("供货商甲", text(row(find, 0), R.id.name));

        // A customer added after the list has loaded only shows up after a refresh; it lands at
        // row 0, so the list is newest first.
        add(null, "李四", "13933333333");
        ((RefreshLayout) home.findViewById(R.id.refreshLayout)).autoRefresh();
        idleUntil(() -> count(home) == 2);
        assertEquals("李四", text(row(home, 0), R.id.name));
    }

    @Test
    public void addACustomerWithItsHeadImage() throws Exception {
        signIn(BOSS);
        // Built with a controller instead of start so the test can pause and resume it later,
        // which makes the home tab reload.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        View home = tab(main.get(), HomeFragment.class);
        // The totop button on the home tab launches the add screen, picked up through nextStarted.
        home.findViewById(R.id.totop).performClick();
        AddCustomerActivity a = start(AddCustomerActivity.class, nextStarted(main.get()));
        settle();
        assertEquals("添加新的客户", text(a.getWindow().getDecorView(), R.id.title));
        // A one-character name fails the name check before any request. The toast, and the screen
        // staying open after settle, show that nothing was saved.
        type(a, R.id.et_id_name, "张");
        type(a, R.id.et_id_phone, "13911111111");
        type(a, R.id.et_id_age, "30");
        click(a, R.id.btn_newcustomer);
        assertEquals("名称不能为空或太短太长", lastToast());
        settle();
        assertFalse(a.isFinishing());

        pickHeadImage(a, new File(app.getCacheDir(), "gone.jpg").getPath()); // removed since it was picked: it cannot be compressed
        // A content URI with nothing behind it is a second failing pick; neither failure may break
        // the screen or block the valid pick that follows.
        pickHeadImage(a, "content://media/external/images/media/404");
        // This overload writes a tiny .jpg and reports it as compressed, so the screen uploads it;
        // the later head image click shows where it ended up.
        pickHeadImage(a);
        type(a, R.id.et_id_name, "张三");
        type(a, R.id.address, "人民路1号");
        click(a, R.id.btn_newcustomer);
        // A successful save finishes the add screen and launches CustomerActivity for the new
        // customer.
        idleUntil(a::isFinishing);
        CustomerActivity c = start(CustomerActivity.class, nextStarted(a));
        idleUntil(() -> text(c.getWindow().getDecorView(), R.id.name).equals("名称:张三"));
        assertEquals("地址:人民路1号", text(c.getWindow().getDecorView(), R.id.address));
        click(c, R.id.headimg);
        // The image pager gets the uploaded file's URL under the server's customer/upload path,
        // ending in .jpg.
        assertTrue(nextStarted(c).getStringArrayListExtra("image_urls").get(0).matches(".*/customer/upload/.*\\.jpg"));

        // Pausing and resuming MainActivity reloads the home list, so the new customer appears
        // without a manual refresh.
        main.pause().resume();
        idleUntil(() -> count(home) == 1);
        assertEquals("张三", text(row(home, 0), R.id.name));
    }

    @Test
    public void openACustomerWithItsLogsMapAndHeadImage() {
        signIn(BOSS);
        String cid = add(null, "张三", "13911111111");
        post("fabucustomerlogAct", "token", app.token, "customerid", cid, "content", "第一次拜访", "money", "0", "nopay", "0");
        MainActivity m = start(MainActivity.class);
        View home = tab(m, HomeFragment.class);
        idleUntil(() -> count(home) == 1);
        // Delaying the customer request holds CustomerActivity in its unloaded state while the
        // next two clicks run.
        server.delay("getcustomerbycid", 2000);
        row(home, 0).performClick();
        CustomerActivity c = start(CustomerActivity.class, nextStarted(m));
        click(c, R.id.addcustomerlog); // before the customer has loaded: nothing to log against yet
        // The location click before loading starts nothing either; a null nextStarted proves that
        // neither click launched a screen.
        click(c, R.id.location);
        assertNull(nextStarted(c));
        // Removing the delay lets the pending request answer.
        server.delay("getcustomerbycid", 0);
        RecyclerView logs = c.findViewById(R.id.customerloglist);
        idleUntil(() -> logs.getAdapter() != null && logs.getAdapter().getItemCount() == 1
                && !text(c.getWindow().getDecorView(), R.id.name).isEmpty());
        assertEquals("名称:张三", text(c.getWindow().getDecorView(), R.id.name));
        click(c, R.id.location);
        Intent map = nextStarted(c);
        assertEquals(ShowLocationMapActivity.class.getName(), map.getComponent().getClassName());
        // The map screen receives the position as double extras; the comparison allows a 1e-6
        // tolerance.
        assertEquals(39.940409, map.getDoubleExtra("lat", 0), 1e-6);
        click(c, R.id.headimg);
        assertEquals(ImagePagerActivity.class.getName(), nextStarted(c).getComponent().getClassName());

        // A cid the server does not know makes the screen show a toast and finish, instead of
        // showing an empty customer.
        CustomerActivity none = start(CustomerActivity.class, new Intent(app, CustomerActivity.class).putExtra("cid", "999"));
        idleUntil(none::isFinishing);
        assertEquals("此客户不存在", lastToast());

        // Posting directly, with a latitude but no longitude, creates a customer that the add
        // screen would not produce.
        String half = post("addcustomerAct", "token", app.token, "shopid", app.mshopid, "name", "王五", "mobile", "13944444444", "latitude", "39.94");
        CustomerActivity h = start(CustomerActivity.class, new Intent(app, CustomerActivity.class).putExtra("cid", half));
        idleUntil(() -> text(h.getWindow().getDecorView(), R.id.name).equals("名称:王五"));
        assertEquals(View.GONE, h.findViewById(R.id.location).getVisibility()); // one coordinate is no position
    }

    /** The search opens a customer without "shouzhi": the edit and log screens get the supplier's own. */
    @Test
    public void editASupplierOpenedFromTheSearch() throws Exception {
        signIn(BOSS);
        add("-1", "供货商甲", "13922222222");
        MainActivity m = start(MainActivity.class);
        View find = tab(m, FindFragment.class);
        idleUntil(() -> count(find) == 1);
        // The search button on the find tab opens CustomerSearchActivity.
        find.findViewById(R.id.search).performClick();
        CustomerSearchActivity s = start(CustomerSearchActivity.class, nextStarted(m));
        ListView results = s.findViewById(R.id.customerList);
        idleUntil(() -> results.getAdapter() != null && results.getAdapter().getCount() == 1);
        // Building the row with getView and clicking it runs the list's row click without laying
        // out the ListView.
        results.getAdapter().getView(0, null, results).performClick();
        CustomerActivity c = start(CustomerActivity.class, nextStarted(s));
        idleUntil(() -> text(c.getWindow().getDecorView(), R.id.name).equals("名称:供货商甲"));
        // The updatecustomer item in the popup behind right_text launches CustomerUpdateActivity.
        menu(c.findViewById(R.id.right_text), R.id.updatecustomer);
        CustomerUpdateActivity u = start(CustomerUpdateActivity.class, nextStarted(c));
        idleUntil(() -> text(u.getWindow().getDecorView(), R.id.et_id_name).equals("供货商甲"));
        // The supplier title shows that shouzhi "-1" reached the edit screen, even though the
        // search never passed it.
        assertEquals("更新供应商信息", text(u.getWindow().getDecorView(), R.id.title));
        pickHeadImage(u, new File(app.getCacheDir(), "gone.jpg").getPath()); // cannot be compressed: nothing is sent
        // The valid pick after the failing one proves that the failure left the screen usable.
        pickHeadImage(u);
        type(u, R.id.et_id_name, "供货商乙");
        type(u, R.id.address, "北京路2号");
        click(u, R.id.btn_newcustomer);
        idleUntil(u::isFinishing);
        // Saving finishes the edit screen, shows the success toast and launches a fresh
        // CustomerActivity.
        assertEquals("客户信息更新成功", lastToast());
        CustomerActivity again = start(CustomerActivity.class, nextStarted(u));
        idleUntil(() -> text(again.getWindow().getDecorView(), R.id.name).equals("名称:供货商乙"));
        click(again, R.id.headimg);
        assertTrue(nextStarted(again).getStringArrayListExtra("image_urls").get(0).contains("/customer/upload/"));
        click(again, R.id.addcustomerlog);
        // The log screen gets the supplier's own "-1" from the loaded customer.
        assertEquals("-1", nextStarted(again).getStringExtra("shouzhi"));
    }

    @Test
    public void editRefusesBadInputBeforeAnyRequest() {
        signIn(BOSS);
        String cid = add(null, "张三", "13911111111");
        // Opened directly with the extras CustomerActivity would pass.
        CustomerUpdateActivity u = start(CustomerUpdateActivity.class,
                new Intent(app, CustomerUpdateActivity.class).putExtra("cid", cid).putExtra("shouzhi", "1"));
        idleUntil(() -> text(u.getWindow().getDecorView(), R.id.et_id_name).equals("张三"));
        // An age of 121 is refused, while 30 later passes the age check, so validation stops at
        // the phone number next.
        type(u, R.id.et_id_age, "121");
        click(u, R.id.btn_newcustomer);
        assertEquals("年龄不正确", lastToast());
        type(u, R.id.et_id_age, "30");
        // A four-digit phone number fails the phone check.
        type(u, R.id.et_id_phone, "1391");
        click(u, R.id.btn_newcustomer);
        assertEquals("电话不能为空或太长", lastToast());
        // settle flushes any pending work, so a still-open screen means no request finished it.
        settle();
        assertFalse(u.isFinishing());
    }

    /** The long press opens no customer, and a reload before OK still deletes the customer pressed. */
    @Test
    public void theBossDeletesAndExports() throws Exception {
        signIn(BOSS);
        add(null, "张三", "13911111111");
        add(null, "李四", "13933333333");
        MainActivity m = start(MainActivity.class);
        View home = tab(m, HomeFragment.class);
        idleUntil(() -> count(home) == 2);
        settle(); // every load of the tab has answered
        // Rows are newest first, so row 1 is the first customer added.
        longPressDelete(row(home, 1));
        idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        // The long press must not also count as a tap that opens the customer.
        assertNull(nextStarted(m));
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idleUntil(() -> "已删除".equals(lastToast()));
        // Only the row pressed is removed, and the other customer moves up to row 0.
        assertEquals(1, count(home));
        assertEquals("李四", text(row(home, 0), R.id.name));

        // The third customer arrives while the dialog is open; the refresh moves it to row 0 and
        // pushes the pressed customer to row 1.
        add(null, "王五", "13944444444");
        longPressDelete(row(home, 0));
        idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog().isShowing());
        ((RefreshLayout) home.findViewById(R.id.refreshLayout)).autoRefresh();
        idleUntil(() -> count(home) == 2 && text(row(home, 0), R.id.name).equals("王五"));
        // Confirming after the refresh still deletes the customer that was pressed, not the one
        // now at row 0; the CSV checked below holds only the newest name.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        settle();
        // The excel item writes the list to customers_<shopid>.csv in the public Downloads
        // directory.
        menu(home.findViewById(R.id.tv_right), R.id.excel);
        idleUntil(() -> "客户经理列表已下载存贮在内存卡的 download 目录中".equals(lastToast()));
        File csv = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
                "customers_" + app.mshopid + ".csv");
        // Read as UTF-8 because the names are Chinese.
        String body = new String(Files.readAllBytes(csv.toPath()), "UTF-8");
        assertTrue(body.contains("王五") && !body.contains("李四") && !body.contains("张三"));
    }

    @Test
    public void staffWhoAreNotTheBossCannotDeleteExportOrSeeSuppliers() {
        // STAFF signs in before BOSS, so the boss's token and shop are the current ones when the
        // employee is added.
        signIn(STAFF);
        signIn(BOSS);
        String shop = app.mshopid;
        assertEquals("ok", post("addyuangongAct", "token", app.token, "shopid", shop, "mobile", STAFF));
        add(null, "张三", "13911111111");
        add("-1", "供货商甲", "13922222222");
        signIn(STAFF);
        app.mshopid = shop; // as the choice of the default shop (Mine) sets it
        MainActivity m = start(MainActivity.class);
        View home = tab(m, HomeFragment.class), find = tab(m, FindFragment.class);
        idleUntil(() -> count(home) == 1);
        longPressDelete(row(home, 0));
        // Deleting is refused by role, with a toast, before any dialog.
        idleUntil(() -> "只有老板才能删除".equals(lastToast()));
        menu(home.findViewById(R.id.tv_right), R.id.excel);
        idleUntil(() -> "只有老板才能下载".equals(lastToast()));
        // For staff the find tab shows its no-data view, and its totop button is refused.
        assertEquals(View.VISIBLE, find.findViewById(R.id.nodata).getVisibility());
        find.findViewById(R.id.totop).performClick();
        assertEquals("没有此页访问权限,须向店主申请", lastToast());
        settle();
        // Nothing was deleted, and the find list was never shown, so count gives -1 rather than 0.
        assertEquals(1, count(home));
        assertEquals(-1, count(find));
    }

    @Test
    public void searchNarrowsTheNearbyListByKeyword() {
        signIn(BOSS);
        add(null, "张三", "13911111111");
        add(null, "李四", "13933333333");
        MainActivity m = start(MainActivity.class);
        // The home tab's search opens CustomerSearchActivity; with an empty box it lists every
        // customer of the shop.
        tab(m, HomeFragment.class).findViewById(R.id.search).performClick();
        CustomerSearchActivity s = start(CustomerSearchActivity.class, nextStarted(m));
        ListView results = s.findViewById(R.id.customerList);
        idleUntil(() -> results.getAdapter() != null && results.getAdapter().getCount() == 2);
        // Typing narrows the list to the customers matching the keyword.
        type(s, R.id.search_edittext, "李");
        idleUntil(() -> results.getAdapter().getCount() == 1);
        assertEquals("李四", ((CustomerListBean) results.getAdapter().getItem(0)).name);
        // A keyword with no match hides the list and shows the no-result text.
        type(s, R.id.search_edittext, "王");
        idleUntil(() -> results.getVisibility() == View.GONE);
        assertEquals("没有搜索到相似的结果", text(s.getWindow().getDecorView(), R.id.tv_nodata));
        // Clearing the box brings back the full list.
        type(s, R.id.search_edittext, "");
        idleUntil(() -> results.getVisibility() == View.VISIBLE && results.getAdapter().getCount() == 2);

        server.delay("searchcustomerofshop", 500); // the box is cleared before the keyword's reply comes
        // The late reply for the keyword must not replace the full list shown after clearing, so
        // the count stays at 2.
        type(s, R.id.search_edittext, "李");
        type(s, R.id.search_edittext, "");
        settle();
        assertEquals(2, results.getAdapter().getCount());
    }

    @Test
    public void customersOnTheMapOpenOnTap() {
        signIn(BOSS);
        String cid = add(null, "张三", "13911111111");
        add(null, "李四", "13933333333");
        add("-1", "供货商甲", "13922222222");
        MainActivity m = start(MainActivity.class);
        // onmap on the home tab opens CustomerListonMapActivity with the customers only.
        tab(m, HomeFragment.class).findViewById(R.id.onmap).performClick();
        CustomerListonMapActivity map = start(CustomerListonMapActivity.class, nextStarted(m));
        BaiduMap baidu = ((MapView) map.findViewById(R.id.bmapView)).getMap();
        // Two overlays: the supplier added above has no marker on the customer map.
        idleUntil(() -> baidu.getOverlays().size() == 2);
        for (Overlay marker : baidu.getOverlays()) {
            // Clicks the marker whose extra info names that customer, which must open
            // CustomerActivity with its cid.
            if (name(marker).equals("张三")) baidu.performMarkerClick((Marker) marker);
        }
        Intent opened = nextStarted(map);
        assertEquals(CustomerActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(cid, opened.getStringExtra("cid"));

        // From the find tab the same map screen shows only the supplier.
        tab(m, FindFragment.class).findViewById(R.id.onmap).performClick();
        CustomerListonMapActivity suppliers = start(CustomerListonMapActivity.class, nextStarted(m));
        BaiduMap supplierMap = ((MapView) suppliers.findViewById(R.id.bmapView)).getMap();
        idleUntil(() -> supplierMap.getOverlays().size() == 1);
        assertEquals("供货商甲", name(supplierMap.getOverlays().get(0)));
    }

    /** Opened before any screen locates: the fix taken at start centres the map, and the screen shows the user's own position. */
    @Test
    public void theMapOpensOnTheFixTakenAtStart() {
        signIn(BOSS);
        for (String name : new String[]{"张三", "李四"}) {
            // Posted directly so that both customers carry coordinates and get markers.
            post("addcustomerAct", "token", app.token, "shopid", app.mshopid, "name", name, "mobile", "13911111111",
                    "latitude", "39.94", "longitude", "116.35");
        }
        MainActivity m = start(MainActivity.class);
        tab(m, HomeFragment.class).findViewById(R.id.onmap).performClick();
        CustomerListonMapActivity map = start(CustomerListonMapActivity.class, nextStarted(m));
        BaiduMap baidu = ((MapView) map.findViewById(R.id.bmapView)).getMap();
        // Waits for both the markers and the user's own location data, since these arrive
        // separately.
        idleUntil(() -> baidu.getOverlays().size() == 2 && baidu.getLocationData() != null);
        assertEquals(39.940409, baidu.getMapStatus().target.latitude, 1e-6);
        assertEquals(116.355257, baidu.getLocationData().longitude, 1e-6);
        // The district on the application is filled from the position taken at start.
        assertEquals("海淀区", app.district);
    }

    @Test
    public void setTheLocationFromTheHomeTab() {
        signIn(BOSS);
        // The district and latitude the location code reports in this test, seen later in the
        // title, on tv_left and at the map centre; place() clears them.
        System.setProperty("customer.district", "朝阳区");
        System.setProperty("customer.latitude", "39.9219");
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        View home = tab(main.get(), HomeFragment.class);
        // tv_left on the home tab launches SetLocationActivity.
        home.findViewById(R.id.tv_left).performClick();
        Intent set = nextStarted(main.get());
        assertEquals(SetLocationActivity.class.getName(), set.getComponent().getClassName());
        SetLocationActivity l = start(SetLocationActivity.class, set);
        idleUntil(() -> text(l.getWindow().getDecorView(), R.id.title).endsWith("朝阳区"));
        click(l, R.id.back_left);
        // Resuming makes the home tab show the chosen district in tv_left.
        main.pause().resume();
        assertEquals("朝阳区", text(home, R.id.tv_left));
        home.findViewById(R.id.onmap).performClick();
        CustomerListonMapActivity map = start(CustomerListonMapActivity.class, nextStarted(main.get()));
        // The map now centres on the latitude that was set, not on the earlier position.
        assertEquals(39.9219, ((MapView) map.findViewById(R.id.bmapView)).getMap().getMapStatus().target.latitude, 1e-6);
    }

    // ---- helpers ----

    /** Adds a customer (shouzhi null, as from the home tab) or a supplier ("-1") through AddCustomerActivity; returns its id. */
    private String add(String shouzhi, String name, String mobile) {
        // shopid comes from the signed-in application; shouzhi null is put as a null extra, as the
        // home tab does.
        AddCustomerActivity a = start(AddCustomerActivity.class, new Intent(app, AddCustomerActivity.class)
                .putExtra("shopid", app.mshopid).putExtra("shouzhi", shouzhi));
        // settle before typing lets the screen finish its setup, so the typed text is not
        // overwritten.
        settle();
        type(a, R.id.et_id_name, name);
        type(a, R.id.et_id_phone, mobile);
        // An age of 30 passes the age check, so only the name and mobile matter.
        type(a, R.id.et_id_age, "30");
        click(a, R.id.btn_newcustomer);
        idleUntil(a::isFinishing);
        // The add screen launches CustomerActivity with the new id as "cid"; this consumes that
        // launch, so callers cannot read it again.
        return nextStarted(a).getStringExtra("cid");
    }

    /** Picks one image in PictureSelector for the screen's head image, then lets its upload answer. */
    private static void pickHeadImage(Activity a) throws Exception {
        File jpg = File.createTempFile("head", ".jpg");
        Files.write(jpg.toPath(), new byte[]{(byte) 0xff, (byte) 0xd8, (byte) 0xff, (byte) 0xd9});
        pickHeadImage(a, jpg.getPath(), true);
    }

    /** Picks the file at path, not compressed by the picker, for the screen's head image. */
    private static void pickHeadImage(Activity a, String path) throws Exception {
        pickHeadImage(a, path, false);
    }

    /**
     * compressed tells the screen whether a compressed copy exists at path; when it does not, that
     * path is the only file there is.
     */
    private static void pickHeadImage(Activity a, String path, boolean compressed) throws Exception {
        // PictureSelector's DoubleUtils keeps the last click time in a static field to drop fast
        // repeat clicks; moving it far back lets every call's click through, even several in one
        // test.
        Field last = DoubleUtils.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        last.setLong(null, -1_000_000);
        click(a, R.id.id_headimg);
        LocalMedia media = new LocalMedia();
        media.setPath(path);
        media.setCompressed(compressed);
        media.setCompressPath(compressed ? path : null);
        ArrayList<LocalMedia> picked = new ArrayList<>();
        picked.add(media);
        // Answers the picker the click launched with RESULT_OK and the list packed as
        // PictureSelector expects, as if the user had chosen it.
        shadowOf(a).receiveResult(nextStarted(a), Activity.RESULT_OK, PictureSelector.putIntentResult(picked));
        // settle lets the compression and upload answer before the test goes on.
        settle();
    }

    /** Opens the popup menu behind the menu text and picks the item. */
    private static void menu(View anchor, int item) {
        // assertTrue fails when the anchor has no click listener, so a missing menu is caught
        // here.
        assertTrue(anchor.performClick());
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        // The listener is called directly; there is no real popup to tap.
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(item));
    }

    /** Holds a finger on the row past the long-press timeout, lets go, and picks delete in the popup. */
    private static void longPressDelete(View row) {
        // DOWN at t, then idling past the long-press timeout plus 100 ms lets the long-press
        // callback fire before UP arrives with the later time.
        long t = SystemClock.uptimeMillis();
        row.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 100));
        row.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 5, 5, 0));
        shadowOf(Looper.getMainLooper()).idle();
        // The long press shows a popup window; id_map_common in its content is the delete item.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.id_map_common).performClick();
    }

    /** The view of MainActivity's home (HomeFragment) or find (FindFragment) tab. */
    static View tab(MainActivity m, Class<?> type) {
        // Takes the first attached fragment of the requested class; the AssertionError names the
        // class when that tab is absent.
        for (Fragment f : m.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return f.getView();
        }
        throw new AssertionError(type);
    }

    /** The rows the tab's list shows, -1 while it shows none. */
    private static int count(View tab) {
        RecyclerView list = tab.findViewById(R.id.customerList);
        // -1 when there is no adapter or the list is hidden, so no list shown is told apart from
        // an empty list (0).
        return list.getAdapter() == null || list.getVisibility() != View.VISIBLE ? -1 : list.getAdapter().getItemCount();
    }

    private static View row(View tab, int position) {
        RecyclerView list = tab.findViewById(R.id.customerList);
        // Robolectric does no layout by itself; measuring and laying out at 1000 by 4000 creates
        // holders for the rows, or findViewHolderForAdapterPosition returns null.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String name(Overlay marker) {
        // Each marker's extra bundle holds the NearByShopsList it was drawn for, under
        // "nearcustomer".
        return ((NearByShopsList) marker.getExtraInfo().getSerializable("nearcustomer")).name;
    }

}
