package com.valtavel.customer.home;

import static org.junit.Assert.*;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

import com.valtavel.customer.AppTestBase;
import com.valtavel.customer.MyApp;
import com.valtavel.customer.R;
import com.valtavel.customer.utils.CacheUtils;

import java.math.BigInteger;
import java.security.MessageDigest;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** j11 scratch (temporary): MoJing mechanics with a local sign-in. */
public class J11ScratchTest extends AppTestBase {
    private static final String BOSS = "13800000011", MEMBER = "13900000022";
    private final MyApp app = (MyApp) RuntimeEnvironment.getApplication();

    @Test
    public void shopsICanEnter() throws Exception {
        signIn2(MEMBER);
        signIn2(BOSS);
        String bossShop = app.mshopid;
        assertEquals("ok", post("addyuangongAct", "token", app.token, "shopid", bossShop, "mobile", MEMBER));
        signIn2(MEMBER);
        String ownShop = app.mshopid;
        MyShopListActivityMoJing m = start(MyShopListActivityMoJing.class);
        load(m, 2);
        assertEquals(BOSS, text(row(m, 1), R.id.mobile));
        assertTrue(checkBox(m, 0).isChecked());
        assertFalse(checkBox(m, 1).isChecked());
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        row(m, 0).performLongClick();
        assertEquals("此店是当前的默认进入,不能删除", lastToast());
        assertSame(before, ShadowAlertDialog.getLatestAlertDialog());

        checkBox(m, 1).performClick();
        idleUntil(() -> "修改默认进入的店成功".equals(lastToast()));
        assertEquals(bossShop, app.mshopid);
        assertEquals(bossShop, CacheUtils.getString(app, "mshopid"));
        settle();
        assertFalse(checkBox(m, 0).isChecked());
        assertTrue(checkBox(m, 1).isChecked());
        row(m, 0).performLongClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleUntil(() -> "不能删除自己基本店自己的默认进入".equals(lastToast()));

        checkBox(m, 0).performClick();
        idleUntil(() -> ownShop.equals(app.mshopid));
        settle();
        row(m, 1).performLongClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleUntil(() -> "移除此默认进入别人的店成功".equals(lastToast()));
        load(m, 1);
        assertEquals(MEMBER, text(row(m, 0), R.id.mobile));
    }

    String signIn2(String mobile) throws Exception {
        String t = "1700000000";
        String key = String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest((t + mobile + "SIGN_SALT_PLACEHOLDER").getBytes("UTF-8"))));
        post("sendsms_allonce", "mobile", mobile, "time", t, "key", key);
        String[] f = post("loginbyphone", "mobile", mobile, "code", server.lastSmsCode(mobile), "time", t, "key", key, "headimg", "").split("\\|");
        app.userid = f[0]; app.token = f[1]; app.mshopid = f[4];
        return f[0];
    }

    private static CheckBox checkBox(Activity a, int pos) {
        return row(a, pos).findViewById(R.id.rg_allowpower);
    }

    private static void load(Activity a, int n) {
        idleUntil(() -> rows(a) == n);
        settle();
        assertEquals(n, rows(a));
    }

    private static int rows(Activity a) {
        RecyclerView rv = a.findViewById(R.id.recyclerView);
        return rv.getVisibility() != View.VISIBLE || rv.getAdapter() == null ? 0 : rv.getAdapter().getItemCount();
    }

    private static View row(Activity a, int pos) {
        RecyclerView rv = a.findViewById(R.id.recyclerView);
        rv.measure(0, 0);
        rv.layout(0, 0, 1000, 2000);
        return rv.findViewHolderForAdapterPosition(pos).itemView;
    }

    private String post(String endpoint, String... kv) throws Exception {
        okhttp3.FormBody.Builder b = new okhttp3.FormBody.Builder();
        for (int i = 0; i < kv.length; i += 2) b.add(kv[i], kv[i + 1]);
        okhttp3.Request r = new okhttp3.Request.Builder().url(server.url() + "/customer/" + endpoint + ".php").post(b.build()).build();
        try (okhttp3.Response res = new okhttp3.OkHttpClient().newCall(r).execute()) {
            return res.body().string();
        }
    }
}
