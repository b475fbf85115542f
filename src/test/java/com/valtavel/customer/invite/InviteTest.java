/*
 * Exercises the invite screens: naming an inviter, listing invitees and their commission,
 * withdrawing it, viewing withdrawal records, and sharing the invite link. Tests sign A and B in
 * with signIn, drive screens through submitInviter, addInviter and firstRow, and make some calls
 * directly with post, such as the year-fee payment that server.markPaid then completes.
 * inviterOfPaidInvitee builds the common state: B invited by A and paid, with A signed in again.
 * Order matters because app().token belongs to the last user signed in, so each post acts for that
 * user.
 */
package com.valtavel.customer.invite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.valtavel.customer.AppTestBase;
import com.valtavel.customer.R;
import com.valtavel.customer.chat.UserHomeActivity;
import com.valtavel.customer.find.UserHomeAndAdvertsTest;
import com.valtavel.customer.home.InviteMeActivity;
import com.valtavel.customer.main.PersonPayYearFee;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

/** Invites and withdrawals, each job from its screen against the replacement server, then their rules. */
public class InviteTest extends AppTestBase {
    private static final String A = "13700000001", B = "13700000002";
    /**
     * The same refusal toast covers an unknown mobile, one's own mobile, and one's own invitee.
     */
    private static final String REFUSED = "不符合条件,此号不能添加!";

    /** The signed-in user pays a VIP year fee (the call PersonPayYearFee makes), and the billing stand-in marks it paid. */
    private void payYearFee() throws Exception {
        // The second "|"-separated field of the payment answer goes to server.markPaid, which must
        // report true.
        assertTrue(server.markPaid(post("payyearfee2", "token", app().token, "level", "1").split("\\|")[1]));
    }

    private static View root(Activity a) {
        return a.getWindow().getDecorView();
    }

    private static boolean shown(Activity a, int id) {
        return a.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /** The signed-in user opens "who invited me", enters the mobile and submits it. */
    private static InviteMeActivity submitInviter(String mobile) {
        InviteMeActivity act = start(InviteMeActivity.class);
        // Typing before the load answers could be undone when that answer fills the screen.
        settle(); // its load has answered
        type(act, R.id.et_mobile, mobile);
        click(act, R.id.btn_submit);
        return act;
    }

    /** ... and confirms the dialog; returns the screen once it shows the inviter. */
    private static InviteMeActivity addInviter(String mobile) {
        InviteMeActivity act = submitInviter(mobile);
        idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleUntil(() -> shown(act, R.id.ll_inviter));
        // Reset so that later checks for a null latest dialog do not see this confirmation.
        ShadowAlertDialog.reset();
        return act;
    }

    /** The first row of the signed-in user's invite list (or of the withdrawal records), laid out. */
    private static View firstRow(Activity act) {
        RecyclerView rv = act.findViewById(R.id.recyclerView);
        // Waits for a non-empty list, so this helper suits only screens expected to have a first
        // row.
        idleUntil(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() > 0);
        rv.measure(0, 0);
        rv.layout(0, 0, 1000, 2000);
        return rv.findViewHolderForAdapterPosition(0).itemView;
    }

    /** A signs in, B names A as inviter and pays a year fee (A earns 11.80 yuan); A is signed in again. */
    private String inviterOfPaidInvitee() throws Exception {
        String a = signIn(A);
        signIn(B);
        // B names A before paying, so the fee earns A the commission.
        addInviter(A);
        payYearFee();
        signIn(A);
        return a;
    }

    @Test
    public void whoInvitedMe_addsTheInviterByMobileAndShowsThem() throws Exception {
        String a = signIn(A);
        signIn(B);
        InviteMeActivity act = submitInviter(A);
        idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The dialog shows the inviter's mobile, then the nickname, on separate lines before the
        // user confirms.
        assertTrue(org.robolectric.Shadows.shadowOf(dialog).getMessage().toString().startsWith("手机号:" + A + "\n昵称:用户0001"));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleUntil(() -> shown(act, R.id.ll_inviter));
        assertEquals("已成功添加此人为您的邀请者", lastToast());
        assertFalse(shown(act, R.id.ll_inputinvitermemobile));
        assertEquals(A, text(root(act), R.id.tv_mobile));
        assertEquals("用户0001", text(root(act), R.id.tv_nicknameupdate));
        click(act, R.id.btn_touserhome);
        Intent home = nextStarted(act);
        assertEquals(UserHomeActivity.class.getName(), home.getComponent().getClassName());
        assertEquals(a, home.getStringExtra("userid"));
    }

    @Test
    public void whoInvitedMe_refusesBadMobilesAndUsersWhoCannotInvite() throws Exception {
        signIn(A);
        signIn(B);
        // Ten digits are rejected locally, so the toast is already there without waiting.
        submitInviter("1370000000");                        // ten digits: no request
        assertEquals("手机号码不正确", lastToast());
        for (String m : new String[]{"13700000099", B}) {   // nobody's mobile, one's own
            submitInviter(m);
            idleUntil(() -> REFUSED.equals(lastToast()));
            // Clears toasts so the next pass waits for its own refusal and not the previous one.
            org.robolectric.shadows.ShadowToast.reset();
        }
        addInviter(A);
        signIn(A);
        // A tries to name B, who already has A as inviter.
        submitInviter(B);                                   // one's own invitee
        idleUntil(() -> REFUSED.equals(lastToast()));
        // addInviter reset the dialog record, so null means no confirmation opened for this
        // refusal.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void myInvitees_showStatusAndAmounts_andPullToRefresh() throws Exception {
        signIn(A);
        String b = signIn(B);
        addInviter(A);
        String tokenB = app().token;
        signIn(A);
        MyInvitePersons act = start(MyInvitePersons.class);
        View row = firstRow(act);
        assertEquals("我邀请的客户1", text(root(act), R.id.center_title));
        assertEquals("用户0002", text(row, R.id.user_name));
        assertEquals("已登录", text(row, R.id.user_status));
        // Before B pays, the commission is 0.0 and the pay button is hidden.
        assertEquals("0.0", text(row, R.id.userfanyongmoney));
        assertEquals(View.GONE, row.findViewById(R.id.paybtn).getVisibility());
        assertTrue(row.performClick());
        assertEquals(b, nextStarted(act).getStringExtra("userid"));

        String tokenA = app().token;
        // Borrows B's token to pay as B without signing in, then restores A's so the refresh lists
        // A's invitees.
        app().token = tokenB;
        payYearFee();                                       // B pays 59 yuan: 20% for A
        app().token = tokenA;
        ((SmartRefreshLayout) act.findViewById(R.id.refreshLayout)).autoRefresh(0, 1, 1, false);
        idleUntil(() -> "VIP".equals(text(firstRow(act), R.id.user_status)));
        // 59 × 20% gives 11.8, shown without a trailing zero.
        assertEquals("11.8", text(firstRow(act), R.id.userfanyongmoney));
        assertTrue(firstRow(act).findViewById(R.id.paybtn).getVisibility() == View.VISIBLE);
    }

    @Test
    public void withdrawCommission_isAcceptedAndPaysOutOnce() throws Exception {
        // A's id is linked to an openid, and A then pays its own fee; a withdrawal needs both.
        server.linkWechat(inviterOfPaidInvitee(), "o-wx-a");
        payYearFee();
        MyInvitePersons act = start(MyInvitePersons.class);
        View pay = firstRow(act).findViewById(R.id.paybtn);
        assertTrue(pay.performClick());
        // The button hides at once on click, before the server answers.
        assertEquals(View.GONE, pay.getVisibility());
        idleUntil(() -> lastToast() != null && lastToast().startsWith("提现指令已受理"));
        // A freshly loaded list hides it too, so the server recorded the withdrawal.
        assertEquals(View.GONE, firstRow(start(MyInvitePersons.class)).findViewById(R.id.paybtn).getVisibility());
    }

    @Test
    public void withdrawCommission_needsAPaidYearFeeThenALinkedWechat() throws Exception {
        inviterOfPaidInvitee();
        MyInvitePersons act = start(MyInvitePersons.class);
        assertTrue(firstRow(act).findViewById(R.id.paybtn).performClick());
        // Without A's own fee, the request is refused and the fee screen is started.
        idleUntil(() -> "交费后,才可提现".equals(lastToast()));
        assertEquals(PersonPayYearFee.class.getName(), nextStarted(act).getComponent().getClassName());

        payYearFee();
        act = start(MyInvitePersons.class);
        assertTrue(firstRow(act).findViewById(R.id.paybtn).performClick());
        // With the fee paid but no linked WeChat, the request is refused, no screen opens, and the
        // button stays visible.
        idleUntil(() -> "没有openid没有对接微信".equals(lastToast()));
        assertNull(nextStarted(act));
        assertEquals(View.VISIBLE, firstRow(start(MyInvitePersons.class)).findViewById(R.id.paybtn).getVisibility());
    }

    @Test
    public void withdrawalRecords_showCashInYuan() throws Exception {
        server.linkWechat(inviterOfPaidInvitee(), "o-wx-a");
        payYearFee();
        MyTiXianJiLu none = start(MyTiXianJiLu.class);
        idleUntil(() -> shown(none, R.id.nodata));
        assertEquals("我还没有提现记录", text(root(none), R.id.nodata));

        MyInvitePersons list = start(MyInvitePersons.class);
        assertTrue(firstRow(list).findViewById(R.id.paybtn).performClick());
        settle(); // the withdrawal is recorded
        // The records screen is reached through an item of the list's popup menu.
        UserHomeAndAdvertsTest.popupItem(list, R.id.ll_tianxianjilu);
        Intent records = nextStarted(list);
        assertEquals(MyTiXianJiLu.class.getName(), records.getComponent().getClassName());
        MyTiXianJiLu act = start(MyTiXianJiLu.class, records);
        View row = firstRow(act);
        assertEquals("我的提现记录1", text(root(act), R.id.center_title));
        // The same 11.8 withdrawn, shown with a currency sign.
        assertEquals("¥11.8", text(row, R.id.userfanyongmoney));
        assertEquals("用户0002", text(row, R.id.user_name));
    }

    @Test
    public void shareInviteLink_wechatSdkSendsNothingWithoutWechat_andTheAppGoesOn() throws Exception {
        signIn(A);
        MyInvitePersons act = start(MyInvitePersons.class);
        idleUntil(() -> shown(act, R.id.nodata));
        // Clears the logs so the count below covers only these two shares.
        ShadowLog.clear();
        UserHomeAndAdvertsTest.popupItem(act, R.id.zhuanfawx);
        UserHomeAndAdvertsTest.popupItem(act, R.id.ll_zhuanfa_friends);
        // Each share item calls the WeChat SDK, which logs one "sendReq failed" line under this
        // tag, so two shares give a count of 2.
        idleUntil(() -> ShadowLog.getLogsForTag("MicroMsg.SDK.WXApiImplV10").stream().filter(l -> l.msg.startsWith("sendReq failed")).count() == 2);
        assertNull(nextStarted(act));
        assertFalse(act.isFinishing());
    }
}
