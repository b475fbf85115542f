/*
 * Exercises customer logs and the bill lists. Logs are posted through CustomLogFabuActivity with
 * typed text, an amount, the unpaid switch and picked media, then read back from the customer
 * screen, the manager log screens and four bill screens. Each screen opens either from an intent
 * built from key/value extras or from the intent a title-bar menu item launches. open waits until
 * the screen's request has answered, and bills and logs flatten rows into strings so a whole list
 * is compared in one assertion. Direct posts both seed customers and check stored fields, and the
 * last test drives CustomerBillManagerAdapter alone on hand-made data.
 */
package com.valtavel.customer.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valtavel.customer.AppTestBase;
import com.valtavel.customer.R;
import com.valtavel.customer.chat.MediaPlayActivity;
import com.valtavel.customer.utils.CacheUtils;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.utils.DoubleUtils;
import com.valtavel.customer.home.bean.CustomerBillManagerAdapter;
import com.valtavel.customer.home.bean.ManagerBillBean;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPopupMenu;

/** Customer logs and bills, each job from its screen against the replacement server, then their rules. */
public class LogsAndBillsTest extends AppTestBase {
    /**
     * A owns the shop in every test; B is added as its employee in the manager test.
     */
    private static final String A = "13800001001", B = "13800001002";

    /**
     * extras alternate key and value, so an odd count throws at extras[i + 1]; every value is put
     * as a String extra.
     */
    private static Intent intent(Class<?> screen, String... extras) {
        Intent it = new Intent(RuntimeEnvironment.getApplication(), screen);
        for (int i = 0; i < extras.length; i += 2) {
            it.putExtra(extras[i], extras[i + 1]);
        }
        return it;
    }

    /** A customer (shouzhi 1) or supplier (-1) of the current shop, added by the call the add screen makes. */
    private String addCustomer(String name, String shouzhi) throws Exception {
        // Posts straight to the server and skips the add screen; the reply body is used as the new
        // id.
        return post("addcustomerAct", "token", app().token, "shopid", app().mshopid, "name", name, "shouzhi", shouzhi);
    }

    /** Starts a list screen and waits until its request has answered (list or empty text shown). */
    private static <T extends Activity> T open(Class<T> screen, String... extras) {
        return open(screen, intent(screen, extras));
    }

    /**
     * Either an adapter or a visible no-data text means the first request has answered; tests then
     * read rows without waiting again.
     */
    private static <T extends Activity> T open(Class<T> screen, Intent it) {
        T a = start(screen, it);
        RecyclerView rv = a.findViewById(R.id.customerlogList);
        idleUntil(() -> rv.getAdapter() != null || a.findViewById(R.id.tv_nodata).getVisibility() == View.VISIBLE);
        return a;
    }

    private static View row(RecyclerView rv, int pos) {
        // Forces measure and layout so holders exist; 5000 tall is meant to hold every row of
        // these short lists.
        rv.measure(0, 0);
        rv.layout(0, 0, 1000, 5000);
        return rv.findViewHolderForAdapterPosition(pos).itemView;
    }

    private static String title(Activity a) {
        return ((TextView) a.findViewById(R.id.title)).getText().toString();
    }

    /** The rows of a bill list, top first: "manager customer money". */
    private static List<String> bills(Activity a) {
        RecyclerView rv = a.findViewById(R.id.customerlogList);
        List<String> out = new ArrayList<>();
        // A null adapter ends the loop at once and gives an empty list.
        for (int i = 0; rv.getAdapter() != null && i < rv.getAdapter().getItemCount(); i++) {
            View r = row(rv, i);
            TextView customer = r.findViewById(R.id.customername);
            // The customer name is added only when visible; manager daily rows hide it and read
            // "manager money".
            out.add(text(r, R.id.managername) + (customer.getVisibility() == View.VISIBLE ? " " + customer.getText() : "") + " " + text(r, R.id.money));
        }
        return out;
    }

    /** Clicks an item of the title bar menu and returns the screen it starts. */
    private static Intent menu(Activity a, int item) {
        click(a, R.id.right_text);
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        // The listener must return true, meaning the item was handled and a screen was launched.
        assertTrue(shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(item)));
        return nextStarted(a);
    }

    /** A picked file as the picker hands it back: path, type, size and its compressed copy. */
    private static LocalMedia media(String name, String mime) throws Exception {
        // Each file gets distinct non-empty contents in the cache directory, so uploads differ.
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        Files.write(f.toPath(), ("data of " + name).getBytes());
        LocalMedia m = LocalMedia.generateLocalMedia(f.getPath(), mime);
        // The compress path is the file itself, and the size is set, so the screen can use the
        // media without compressing it again.
        m.setCompressPath(f.getPath());
        m.setWidth(10);
        m.setHeight(10);
        return m;
    }

    /** Taps the grid's add cell and hands the picker's result back to the screen. */
    private static void pick(CustomLogFabuActivity a, LocalMedia... media) throws Exception {
        Field last = DoubleUtils.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        // Clears DoubleUtils' static last click time so a second pick in the same test is not
        // dropped as a double click.
        last.setLong(null, 0);
        RecyclerView grid = a.findViewById(R.id.recycler_view);
        // The grid's last cell is the add cell; clicking it launches the picker for a result.
        row(grid, grid.getAdapter().getItemCount() - 1).findViewById(R.id.fiv).performClick();
        ShadowActivity.IntentForResult picker = shadowOf(a).getNextStartedActivityForResult();
        // All media come back in one result, as one multi-select would.
        shadowOf(a).receiveResult(picker.intent, Activity.RESULT_OK, PictureSelector.putIntentResult(new ArrayList<>(List.of(media))));
    }

    private static CustomLogFabuActivity fabu(String cid, String shouzhi) {
        // shopid is read from the signed-in application when the screen is built.
        return start(CustomLogFabuActivity.class, intent(CustomLogFabuActivity.class, "cid", cid, "shopid", app().mshopid, "shouzhi", shouzhi));
    }

    /** Posts a log through the log screen: text, amount (on account when unpaid) and picked media. */
    private static void postLog(String cid, String shouzhi, String text, String money, boolean unpaid, LocalMedia... media) throws Exception {
        CustomLogFabuActivity a = fabu(cid, shouzhi);
        type(a, R.id.qun_comment, text);
        type(a, R.id.ed_money, money);
        if (unpaid) {
            // The switch marks the amount as owed, which stores nopay 1.
            a.findViewById(R.id.switch_nopay).performClick();
        }
        if (media.length > 0) {
            pick(a, media);
        }
        // right_text saves on this screen; waiting for finish means the post has answered.
        click(a, R.id.right_text);
        idleUntil(a::isFinishing);
    }

    /** The rows of a log list, top first: "author text". */
    private static List<String> logs(Activity a, int list) {
        RecyclerView rv = a.findViewById(list);
        List<String> out = new ArrayList<>();
        for (int i = 0; rv.getAdapter() != null && i < rv.getAdapter().getItemCount(); i++) {
            out.add(text(row(rv, i), R.id.tv_username_manager) + " " + text(row(rv, i), R.id.tv_advcontent_manager));
        }
        return out;
    }

    @Test
    public void postsALogWithTypeAmountAndImagesButRefusesAnEmptyOne() throws Exception {
        signIn(A);
        String cid = addCustomer("甲", "1");
        CustomLogFabuActivity a = fabu(cid, "1");
        // Saving with nothing typed or picked is refused: a toast, the screen stays open, and the
        // server holds no log ("0").
        click(a, R.id.right_text);
        assertEquals("没有可保存的内空", lastToast());
        assertFalse(a.isFinishing());
        assertEquals("0", post("getcustomerLogbycid", "token", app().token, "cid", cid));
        // The wheel's first child holds the type options; the second one is chosen, and its label
        // is stored as moneytype.
        ViewGroup types = (ViewGroup) ((ViewGroup) a.findViewById(R.id.wheelview)).getChildAt(0);
        assertEquals(2, types.getChildCount());
        assertEquals("其他收入", ((TextView) types.getChildAt(1)).getText().toString());
        types.getChildAt(1).performClick();
        type(a, R.id.qun_comment, "送货两箱");
        type(a, R.id.ed_money, "120");
        a.findViewById(R.id.switch_nopay).performClick();
        pick(a, media("a.jpg", "image/jpeg"), media("b.jpg", "image/jpeg"));
        click(a, R.id.right_text);
        idleUntil(a::isFinishing);
        assertEquals("客户日志发布成功", lastToast());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5)); // the progress timer stops with its dialog
        // Reads the private handler and runnable to check that no progress tick is still queued
        // after the dialog closed.
        Field handler = CustomLogFabuActivity.class.getDeclaredField("handler"), timer = CustomLogFabuActivity.class.getDeclaredField("runnable");
        handler.setAccessible(true);
        timer.setAccessible(true);
        assertFalse(((Handler) handler.get(a)).hasCallbacks((Runnable) timer.get(a)));
        String stored = post("getcustomerLogbycid", "token", app().token, "cid", cid);
        // The amount is stored with two decimals, and video 0 marks an image log.
        for (String field : new String[]{"\"money\":\"120.00\"", "\"nopay\":\"1\"", "\"moneytype\":\"其他收入\"", "\"video\":\"0\""}) {
            assertTrue(stored, stored.contains(field));
        }
        CustomerActivity c = start(CustomerActivity.class, intent(CustomerActivity.class, "cid", cid, "shopid", app().mshopid, "shouzhi", "1"));
        idleUntil(() -> !logs(c, R.id.customerloglist).isEmpty());
        assertEquals(List.of("用户1001 送货两箱"), logs(c, R.id.customerloglist));
        // Both picked images show in the row's grid.
        assertEquals(2, ((ViewGroup) row(c.findViewById(R.id.customerloglist), 0).findViewById(R.id.gridview_manager)).getChildCount());
    }

    @Test
    public void aCustomersLogsShowImagesVideoAndPlaceAndSettleAnUnpaidEntry() throws Exception {
        signIn(A);
        String cid = addCustomer("甲", "1");
        // The cached position is attached to the logs posted next; the location link later returns
        // lat 39.9.
        CacheUtils.putString(app(), "latitude", "39.9");
        CacheUtils.putString(app(), "longitude", "116.4");
        postLog(cid, "1", "两张图", "80", true, media("a.jpg", "image/jpeg"), media("b.jpg", "image/jpeg"));
        postLog(cid, "1", "一段视频", "0", false, media("v.mp4", "video/mp4"));
        CustomerActivity c = start(CustomerActivity.class, intent(CustomerActivity.class, "cid", cid, "shopid", app().mshopid, "shouzhi", "1"));
        RecyclerView list = c.findViewById(R.id.customerloglist);
        idleUntil(() -> logs(c, R.id.customerloglist).size() == 2);
        settle();
        // Newest first: the video log is row 0 and the image log row 1.
        View video = row(list, 0), images = row(list, 1);
        assertTrue(text(images, R.id.tv_fabulogtime_manager).length() > 0);

        ((ViewGroup) images.findViewById(R.id.gridview_manager)).getChildAt(1).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(View.GONE, images.findViewById(R.id.content_video_play_key).getVisibility());
        video.findViewById(R.id.content_video_play_key).performClick();
        Intent play = nextStarted(c);
        assertEquals(MediaPlayActivity.class.getName(), play.getComponent().getClassName());
        // The player gets an https URL under /customer/upload/ ending in .mp4.
        assertTrue(play.getStringExtra("resource"), play.getStringExtra("resource").matches("https://[^/]+/customer/upload/.+\\.mp4"));
        images.findViewById(R.id.ll_infor_location).performClick();
        assertEquals(39.9, nextStarted(c).getDoubleExtra("lat", 0), 1e-9);

        assertEquals(View.GONE, video.findViewById(R.id.nopay_payact).getVisibility());
        // Only the unpaid image log shows the settle button; confirming its dialog settles it.
        images.findViewById(R.id.nopay_payact).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleUntil(() -> "确定此单已结账成功".equals(lastToast()));
        images = row(list, 1);
        assertEquals(View.GONE, images.findViewById(R.id.nopay_payact).getVisibility());
        // Settling appends the settled marker on a new line and hides the button on the rebound
        // row.
        assertEquals("两张图\n[此订单已结款]", text(images, R.id.tv_advcontent_manager));
        // The server now reports no unpaid bills for this customer.
        assertEquals("0", post("getbillispaybycid", "token", app().token, "cid", cid, "nopay", "1"));

        video = row(list, 0);
        assertEquals(View.VISIBLE, video.findViewById(R.id.content_video_play_key).getVisibility());
        // Rebinding the video holder at position 1 checks that binding hides the play key again
        // when a row is reused.
        list.getAdapter().bindViewHolder(list.getChildViewHolder(video), 1); // the video's row reused for the images
        assertEquals(View.GONE, video.findViewById(R.id.content_video_play_key).getVisibility());
    }

    @Test
    public void aManagersLogsAndAllManagersLogsOfTheShop() throws Exception {
        // signIn returns the user id; muserid extras and the head image check compare against it.
        String b = signIn(B);
        String a = signIn(A), shop = app().mshopid;
        assertEquals("ok", post("addyuangongAct", "token", app().token, "shopid", shop, "mobile", B));
        String cid = addCustomer("甲", "1");
        postLog(cid, "1", "A的日志", "10", false);
        signIn(B);
        postLog(cid, "1", "B的日志", "20", false, media("v.mp4", "video/mp4"));
        // muserid b limits the list to B's log.
        ManagerLogActivity m = open(ManagerLogActivity.class, "muserid", b, "shopid", shop, "shouzhi", "1");
        assertEquals(List.of("用户1002 B的日志"), logs(m, R.id.customerlogList));
        RecyclerView list = m.findViewById(R.id.customerlogList);
        // ll_pingzone on a log row opens its customer by cid.
        row(list, 0).findViewById(R.id.ll_pingzone).performClick();
        assertEquals(cid, nextStarted(m).getStringExtra("cid"));
        // The bill menu opens B's bills, with the customer name and B's amount.
        assertEquals(List.of("用户1002 甲 20.00"), bills(open(CustomerBillActivity.class, menu(m, R.id.bill))));

        AllManagersLogActivity all = open(AllManagersLogActivity.class, menu(m, R.id.alllog));
        // All managers' logs of the shop, newest first.
        assertEquals(List.of("用户1002 B的日志", "用户1001 A的日志"), logs(all, R.id.customerlogList));
        RecyclerView allList = all.findViewById(R.id.customerlogList);
        View video = row(allList, 0);
        assertEquals(View.VISIBLE, video.findViewById(R.id.content_video_play_key).getVisibility());
        allList.getAdapter().bindViewHolder(allList.getChildViewHolder(video), 1); // the video's row reused for A's log
        assertEquals(View.GONE, video.findViewById(R.id.content_video_play_key).getVisibility());
        // Tapping A's head opens A's manager log with the same shop and shouzhi.
        row(allList, 1).findViewById(R.id.userheadimg).performClick();
        Intent other = nextStarted(all);
        assertEquals(List.of(a, shop, "1"), List.of(other.getStringExtra("muserid"), other.getStringExtra("shopid"), other.getStringExtra("shouzhi")));
    }

    @Test
    public void billsOfTheShopNarrowToACustomerAndTheMenuOpensUnpaidAndPaid() throws Exception {
        signIn(A);
        String shop = app().mshopid, c1 = addCustomer("甲", "1"), c2 = addCustomer("乙", "1"), s = addCustomer("供", "-1");
        // c1 gets a paid 100 and an unpaid 30; c2 gets a zero-amount note that is not a bill; the
        // supplier gets an unpaid 40.
        postLog(c1, "1", "", "100", false);
        postLog(c1, "1", "", "30", true);
        postLog(c2, "1", "只记事的不是账单", "0", false);
        postLog(s, "-1", "", "40", true);
        // Without cid or shouzhi the shop list shows only c1's two bills: both the note and the
        // supplier bill are left out.
        CustomerBillActivity all = open(CustomerBillActivity.class, "shopid", shop);
        assertEquals("本店全部账单", title(all));
        assertEquals(List.of("用户1001 甲 30.00", "用户1001 甲 100.00"), bills(all));
        CustomerBillActivity one = open(CustomerBillActivity.class, "shopid", shop, "cid", c1, "shouzhi", "1");
        assertEquals("他的全部账单", title(one));
        assertEquals(List.of("用户1001 甲 30.00", "用户1001 甲 100.00"), bills(one));
        // moneybill opens the paid list, so only the 100 remains.
        CustomerBillIsPayActivity paid = open(CustomerBillIsPayActivity.class, menu(one, R.id.moneybill));
        assertEquals("他的全部已收账单", title(paid));
        assertEquals(List.of("用户1001 甲 100.00"), bills(paid));

        CustomerBillActivity suppliers = open(CustomerBillActivity.class, "shopid", shop, "shouzhi", "-1");
        // nopaybill opens the unpaid list for suppliers; supplier amounts show negative.
        CustomerBillIsPayActivity unpaid = open(CustomerBillIsPayActivity.class, menu(suppliers, R.id.nopaybill));
        assertEquals("本店全部未收账单", title(unpaid));
        assertEquals(List.of("用户1001 供 -40.00"), bills(unpaid));
    }

    @Test
    public void managerDailySettlementSumsEachManagersDayAndItsMenuOpensPaidAndUnpaid() throws Exception {
        signIn(A);
        String c = addCustomer("甲", "1");
        postLog(c, "1", "", "100", false);
        postLog(c, "1", "", "30", true);
        CustomerManagerBillActivity m = open(CustomerManagerBillActivity.class, "shopid", app().mshopid);
        assertEquals("本店经理日结账单", title(m));
        // The daily row sums the manager's day, 100 + 30 = 130.00; the unpaid and paid menus split
        // it into 30.00 and 100.00.
        assertEquals(List.of("用户1001 130.00"), bills(m));
        CustomerBillIsPayOfShopActivity unpaid = open(CustomerBillIsPayOfShopActivity.class, menu(m, R.id.nopaybill));
        assertEquals("本店经理日结未收账单", title(unpaid));
        assertEquals(List.of("用户1001 30.00"), bills(unpaid));
        CustomerBillIsPayOfShopActivity paid = open(CustomerBillIsPayOfShopActivity.class, menu(m, R.id.moneybill));
        assertEquals("本店经理日结已收账单", title(paid));
        assertEquals(List.of("用户1001 100.00"), bills(paid));
    }

    @Test
    public void anAmountsSignPicksItsColourAndUnpaidIsHighlighted() throws Exception {
        signIn(A);
        String customer = addCustomer("甲", "1"), supplier = addCustomer("供", "-1");
        postLog(customer, "1", "", "100", false);
        postLog(customer, "1", "", "20", true);
        postLog(supplier, "-1", "", "40", false);
        postLog(supplier, "-1", "", "15", true);
        List<String> seen = new ArrayList<>();
        for (String shouzhi : new String[]{"1", "-1"}) {
            // Rows are newest first, so for each shouzhi the unpaid log comes first.
            RecyclerView rv = open(CustomerBillActivity.class, "shopid", app().mshopid, "shouzhi", shouzhi).findViewById(R.id.customerlogList);
            for (int i = 0; i < 2; i++) {
                TextView money = row(rv, i).findViewById(R.id.money);
                int background = ((ColorDrawable) row(rv, i).findViewById(R.id.ll_detailitemmoney).getBackground()).getColor();
                // Masks off alpha and prints text and background colours as six hex digits.
                seen.add(money.getText() + String.format(" %06X on %06X", money.getCurrentTextColor() & 0xFFFFFF, background & 0xFFFFFF));
            }
        }
        // Customers get the dark text and suppliers the red text with a minus sign; unpaid rows
        // share one background, while paid customer and paid supplier rows differ.
        assertEquals(List.of("20.00 333333 on BBFFFF", "100.00 333333 on FFFFFF", "-15.00 FF0000 on BBFFFF", "-40.00 FF0000 on FFB5C5"), seen);
    }

    @Test
    public void aBodyOfTwentyCharactersOrFewerShowsNoData() throws Exception {
        String me = signIn(A);
        String shop = app().mshopid;
        String bills = "还没有任何账单日志!", logs = "此客户经理还没有写入任何客户日志!";
        Object[][] screens = {{CustomerBillActivity.class, bills}, {CustomerBillIsPayActivity.class, bills},
                {CustomerManagerBillActivity.class, bills}, {CustomerBillIsPayOfShopActivity.class, bills},
                {ManagerLogActivity.class, logs}, {AllManagersLogActivity.class, logs}};
        for (Object[] s : screens) {
            // Every screen gets every extra any of them reads, so each one loads its own empty
            // list.
            Activity a = open((Class<Activity>) s[0], "shopid", shop, "muserid", me, "nopay", "1");
            assertEquals(s[1], ((TextView) a.findViewById(R.id.tv_nodata)).getText().toString());
            // The no-data text replaces the list, which is hidden.
            assertEquals(View.GONE, a.findViewById(R.id.customerlogList).getVisibility());
        }
    }

    @Test
    public void managerBillSubtotalsRestartAtEachDayMonthAndYear() {
        // Single-quoted JSON, oldest first; the rows display it last entry first.
        ArrayList<ManagerBillBean> days = ManagerBillBean.arrayManagerBillBeanFromData("["
                + "{'time':'20230115','moneys':'10.00','nopay':'0','wxnickname':'A'},"
                + "{'time':'20240115','moneys':'5.00','nopay':'0','wxnickname':'A'},"
                + "{'time':'20240115','moneys':'7.50','nopay':'0','wxnickname':'B'},"
                + "{'time':'20240116','moneys':'3.00','nopay':'0','wxnickname':'A'},"
                + "{'time':'20240216','moneys':'2.00','nopay':'0','wxnickname':'B'}]");
        RecyclerView rv = new RecyclerView(RuntimeEnvironment.getApplication());
        rv.setLayoutManager(new LinearLayoutManager(RuntimeEnvironment.getApplication()));
        rv.setAdapter(new CustomerBillManagerAdapter(RuntimeEnvironment.getApplication(), days, "1"));
        List<String> headers = new ArrayList<>();
        // Header groups checked in order year, month, day; each holds its layout, its label and
        // its subtotal.
        int[][] ids = {{R.id.ll_year, R.id.yearbill, R.id.yearbillmoney}, {R.id.ll_month, R.id.monthbill, R.id.monthbillmoney},
                {R.id.ll_day, R.id.daybill, R.id.daybillmoney}};
        for (int i = 0; i < days.size(); i++) {
            View r = row(rv, i);
            StringBuilder sb = new StringBuilder();
            for (int[] h : ids) {
                // Only visible headers count, joined with "|"; a row with none gives "".
                if (r.findViewById(h[0]).getVisibility() == View.VISIBLE) {
                    sb.append(sb.length() > 0 ? "|" : "").append(text(r, h[1])).append(' ').append(text(r, h[2]));
                }
            }
            headers.add(sb.toString());
        }
        // A header shows on the first row of each new group and sums the group: 2024 is 5 + 7.50 +
        // 3 + 2 = 17.50, and January 2024 is 15.50.
        assertEquals(List.of(
                "2024年汇总 17.50|02月汇总 2.00|16日汇总 2.00",  // newest first; a new month on the same day number
                "01月汇总 15.50|16日汇总 3.00",
                "15日汇总 12.50",                                   // two managers on one day
                "",
                "2023年汇总 10.00|01月汇总 10.00|15日汇总 10.00"), // a new year on the same month and day
                headers);
    }
}
