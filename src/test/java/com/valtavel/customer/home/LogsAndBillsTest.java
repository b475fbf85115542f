package com.valtavel.customer.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valtavel.customer.AppTestBase;
import com.valtavel.customer.MyApp;
import com.valtavel.customer.R;
import com.valtavel.customer.home.bean.CustomerBillManagerAdapter;
import com.valtavel.customer.home.bean.ManagerBillBean;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPopupMenu;

/** Issue 10: customer logs and bills, each job from its screen against the replacement server, then their rules. */
public class LogsAndBillsTest extends AppTestBase {
    private static final String A = "13800001001";

    private static MyApp app() {
        return (MyApp) RuntimeEnvironment.getApplication();
    }

    private static Intent intent(Class<?> screen, String... extras) {
        Intent it = new Intent(RuntimeEnvironment.getApplication(), screen);
        for (int i = 0; i < extras.length; i += 2) {
            it.putExtra(extras[i], extras[i + 1]);
        }
        return it;
    }

    /** A customer (shouzhi 1) or supplier (-1) of the current shop, added by the call the add screen makes. */
    private String addCustomer(String name, String shouzhi) throws Exception {
        return post("addcustomerAct", "token", app().token, "shopid", app().mshopid, "name", name, "shouzhi", shouzhi);
    }

    // TODO j10: interim until AppTestBase.signIn and CustomLogFabuActivity are in the build
    private String signIn(String mobile) throws Exception {
        String t = "1700000000";
        String key = String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest((t + mobile + "SIGN_SALT_PLACEHOLDER").getBytes("UTF-8"))));
        post("sendsms_allonce", "mobile", mobile, "time", t, "key", key);
        String[] f = post("loginbyphone", "mobile", mobile, "code", server.lastSmsCode(mobile), "time", t, "key", key, "headimg", "").split("\\|");
        app().userid = f[0]; app().token = f[1]; app().mshopid = f[4]; app().nickname = f[3];
        return f[0];
    }

    private void postLog(String cid, String shouzhi, String text, String money, boolean unpaid) throws Exception {
        okhttp3.MultipartBody.Builder b = new okhttp3.MultipartBody.Builder().setType(okhttp3.MultipartBody.FORM);
        String[] kv = {"token", app().token, "shopid", app().mshopid, "shouzhi", shouzhi, "customerid", cid, "content", text, "money", money, "nopay", unpaid ? "1" : "0", "moneytype", ""};
        for (int i = 0; i < kv.length; i += 2) b.addFormDataPart(kv[i], kv[i + 1]);
        okhttp3.Request r = new okhttp3.Request.Builder().url(server.url() + "/customer/fabucustomerlogAct.php").post(b.build()).build();
        try (okhttp3.Response res = new okhttp3.OkHttpClient().newCall(r).execute()) {
            res.body().string();
        }
    }

    private String post(String endpoint, String... kv) throws Exception {
        okhttp3.FormBody.Builder b = new okhttp3.FormBody.Builder();
        for (int i = 0; i < kv.length; i += 2) b.add(kv[i], kv[i + 1]);
        okhttp3.Request r = new okhttp3.Request.Builder().url(server.url() + "/customer/" + endpoint + ".php?action=" + endpoint).post(b.build()).build();
        try (okhttp3.Response res = new okhttp3.OkHttpClient().newCall(r).execute()) {
            return res.body().string();
        }
    }

    /** Starts a list screen and waits until its request has answered (list or empty text shown). */
    private static <T extends Activity> T open(Class<T> screen, String... extras) {
        return open(screen, intent(screen, extras));
    }

    private static <T extends Activity> T open(Class<T> screen, Intent it) {
        T a = start(screen, it);
        RecyclerView rv = a.findViewById(R.id.customerlogList);
        idleUntil(() -> rv.getAdapter() != null || a.findViewById(R.id.tv_nodata).getVisibility() == View.VISIBLE);
        return a;
    }

    private static View row(RecyclerView rv, int pos) {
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
        for (int i = 0; rv.getAdapter() != null && i < rv.getAdapter().getItemCount(); i++) {
            View r = row(rv, i);
            TextView customer = r.findViewById(R.id.customername);
            out.add(text(r, R.id.managername) + (customer.getVisibility() == View.VISIBLE ? " " + customer.getText() : "") + " " + text(r, R.id.money));
        }
        return out;
    }

    /** Clicks an item of the title bar menu and returns the screen it starts. */
    private static Intent menu(Activity a, int item) {
        click(a, R.id.right_text);
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        assertTrue(shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(item)));
        return nextStarted(a);
    }

    private static String extras(Intent it) {
        return it.getComponent().getShortClassName() + " " + new java.util.TreeMap<>(toMap(it));
    }

    private static java.util.Map<String, Object> toMap(Intent it) {
        java.util.Map<String, Object> m = new java.util.HashMap<>();
        for (String k : it.getExtras().keySet()) m.put(k, it.getExtras().get(k));
        return m;
    }

    @Test
    public void billsOfTheShopNarrowToACustomerAndItsMenuOpensUnpaidAndPaid() throws Exception {
        signIn(A);
        String c1 = addCustomer("甲", "1"), c2 = addCustomer("乙", "1");
        postLog(c1, "1", "", "100", false);
        postLog(c1, "1", "", "30", true);
        postLog(c2, "1", "", "50", false);
        postLog(c2, "1", "只记事,无金额", "0", false);
        CustomerBillActivity all = open(CustomerBillActivity.class, "shopid", app().mshopid);
        assertEquals("本店全部账单", title(all));
        assertEquals(List.of("用户1001 乙 50.00", "用户1001 甲 30.00", "用户1001 甲 100.00"), bills(all));

        CustomerBillActivity one = open(CustomerBillActivity.class, "shopid", app().mshopid, "cid", c1, "shouzhi", "1");
        assertEquals("他的全部账单", title(one));
        assertEquals(List.of("用户1001 甲 30.00", "用户1001 甲 100.00"), bills(one));
        Intent unpaid = menu(one, R.id.nopaybill);
        assertEquals(".home.CustomerBillIsPayActivity {cid=" + c1 + ", muserid=null, nopay=1, shopid=" + app().mshopid + ", shouzhi=1}", extras(unpaid));
        CustomerBillIsPayActivity u = open(CustomerBillIsPayActivity.class, unpaid);
        assertEquals("他的全部未收账单", title(u));
        assertEquals(List.of("用户1001 甲 30.00"), bills(u));
        CustomerBillIsPayActivity p = open(CustomerBillIsPayActivity.class, menu(one, R.id.moneybill));
        assertEquals("他的全部已收账单", title(p));
        assertEquals(List.of("用户1001 甲 100.00"), bills(p));
    }

    @Test
    public void managerDailySettlementSumsEachManagersDayAndItsMenuOpensPaidAndUnpaid() throws Exception {
        signIn(A);
        String c = addCustomer("甲", "1");
        postLog(c, "1", "", "100", false);
        postLog(c, "1", "", "30", true);
        CustomerManagerBillActivity m = open(CustomerManagerBillActivity.class, "shopid", app().mshopid);
        assertEquals("本店经理日结账单", title(m));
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
            RecyclerView rv = open(CustomerBillActivity.class, "shopid", app().mshopid, "shouzhi", shouzhi).findViewById(R.id.customerlogList);
            for (int i = 0; i < 2; i++) {
                TextView money = row(rv, i).findViewById(R.id.money);
                int background = ((ColorDrawable) row(rv, i).findViewById(R.id.ll_detailitemmoney).getBackground()).getColor();
                seen.add(money.getText() + String.format(" %06X on %06X", money.getCurrentTextColor() & 0xFFFFFF, background & 0xFFFFFF));
            }
        }
        assertEquals(List.of("20.00 333333 on BBFFFF", "100.00 333333 on FFFFFF", "-15.00 FF0000 on BBFFFF", "-40.00 FF0000 on FFB5C5"), seen);
    }

    @Test
    public void aBodyOfTwentyCharactersOrFewerShowsNoData() throws Exception {
        String me = signIn(A);
        String shop = app().mshopid;
        String bills = "还没有任何账单日志!", logs = "此客户经理还没有写入任何客户日志!";
        Object[][] screens = {{CustomerBillActivity.class, bills}, {CustomerBillIsPayActivity.class, bills},
                {CustomerManagerBillActivity.class, bills}, {CustomerBillIsPayOfShopActivity.class, bills}};
                // TODO j10 {ManagerLogActivity.class, logs}, {AllManagersLogActivity.class, logs}};
        for (Object[] s : screens) {
            Activity a = open((Class<Activity>) s[0], "shopid", shop, "muserid", me, "nopay", "1");
            assertEquals(s[1], ((TextView) a.findViewById(R.id.tv_nodata)).getText().toString());
            assertEquals(View.GONE, a.findViewById(R.id.customerlogList).getVisibility());
        }
    }

    @Test
    public void managerBillSubtotalsRestartAtEachDayMonthAndYear() {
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
        int[][] ids = {{R.id.ll_year, R.id.yearbill, R.id.yearbillmoney}, {R.id.ll_month, R.id.monthbill, R.id.monthbillmoney},
                {R.id.ll_day, R.id.daybill, R.id.daybillmoney}};
        for (int i = 0; i < days.size(); i++) {
            View r = row(rv, i);
            StringBuilder sb = new StringBuilder();
            for (int[] h : ids) {
                if (r.findViewById(h[0]).getVisibility() == View.VISIBLE) {
                    sb.append(sb.length() > 0 ? "|" : "").append(text(r, h[1])).append(' ').append(text(r, h[2]));
                }
            }
            headers.add(sb.toString());
        }
        assertEquals(List.of(
                "2024年汇总 17.50|02月汇总 2.00|16日汇总 2.00",  // newest first; a new month on the same day number
                "01月汇总 15.50|16日汇总 3.00",
                "15日汇总 12.50",                                   // two managers on one day
                "",
                "2023年汇总 10.00|01月汇总 10.00|15日汇总 10.00"), // a new year on the same month and day
                headers);
    }
}
