/*
 * Robolectric tests for the user home page, the advert list and detail screens with their
 * comments, the add-comment form and the added-persons list. Each test seeds data in the server
 * store as one signed-in user, switches users with signIn where ownership matters, starts a
 * screen, and waits on its asynchronous loads with idleUntil and settle. Assertions read laid-out
 * rows through rows and row, and what a tap starts through started or nextStarted. confirm presses
 * the positive button of the latest alert dialog, and popupItem picks an item from the title-bar
 * menu.
 */
package com.valtavel.customer.find;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.lzy.ninegrid.NineGridView;
import com.valtavel.customer.AppTestBase;
import com.valtavel.customer.R;
import com.valtavel.customer.chat.ChatActivity;
import com.valtavel.customer.chat.UserHomeActivity;
import com.valtavel.customer.login.LoginByPhoneActivity;
import com.valtavel.customer.search.AddedPersonsListActivity;

import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

/** A user's home page, adverts and their comments, added persons; each job from its screen, then their rules. */
public class UserHomeAndAdvertsTest extends AppTestBase {
    private static final String A = "13600000001", B = "13600000002";

    /**
     * Every screen here takes a single string extra, userid or advid.
     */
    private static Intent intent(Class<?> screen, String key, String value) {
        return new Intent(RuntimeEnvironment.getApplication(), screen).putExtra(key, value);
    }

    private static boolean shown(View root, int id) {
        return root.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /** The rows of the list once it holds n of them, laid out. */
    private static RecyclerView rows(Activity act, int listId, int n) {
        RecyclerView rv = act.findViewById(listId);
        idleUntil(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == n);
        settle(); // a second load (onCreate and onResume both load) replaces the adapter
        // Measured unconstrained, then laid out at 1000 x 4000, so holders exist for all the rows
        // the tests read.
        rv.measure(0, 0);
        rv.layout(0, 0, 1000, 4000);
        return rv;
    }

    private static View row(RecyclerView rv, int i) {
        // Works only after rows() has laid the list out; a position without a bound holder has no
        // item view.
        return rv.findViewHolderForAdapterPosition(i).itemView;
    }

    private static String started(Activity a) {
        Intent i = nextStarted(a);
        // Joins the started screen's class name and its userid extra with a space; null when
        // nothing was started.
        return i == null ? null : i.getComponent().getClassName() + " " + i.getStringExtra("userid");
    }

    private static void confirm() {
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        // Expects the latest dialog to be an AppCompat AlertDialog.
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void userHome_showsTheUserAndLeadsToTheirAdvertsAndAChat() throws Exception {
        String a = signIn(A);
        signIn(B);
        UserHomeActivity act = start(UserHomeActivity.class, intent(UserHomeActivity.class, "userid", a));
        View root = act.getWindow().getDecorView();
        // The profile loads asynchronously; waiting for a non-empty name avoids reading before the
        // reply arrives.
        idleUntil(() -> text(root, R.id.username).length() > 0);
        assertEquals("用户0001", text(root, R.id.username));
        assertEquals(A, text(root, R.id.tv_mobile));
        click(act, R.id.rl_hisfabuadv);
        assertEquals(UserAdvListActivity.class.getName() + " " + a, started(act));
        click(act, R.id.btn_gotochat);
        assertEquals(ChatActivity.class.getName() + " " + a, started(act));
    }

    @Test
    public void userAdverts_showEachKindOpenOneAndTheOwnerDeletes() throws Exception {
        String a = signIn(A);
        // The text is stored form-encoded (+ for space, %21 for !), and the list shows it decoded.
        String text = server.store().addAdvert(a, "hello+world%21", "", false);
        server.store().addAdvert(a, "two+pictures", "upload/a.jpg|upload/b.jpg", false);
        // A video advert: the media field holds one file and the flag is true.
        String video = server.store().addAdvert(a, "", "upload/v.mp4", true);
        UserAdvListActivity act = start(UserAdvListActivity.class, intent(UserAdvListActivity.class, "userid", a));
        RecyclerView rv = rows(act, R.id.recyclerView, 3);
        assertEquals("信息列表:3条", text(act.getWindow().getDecorView(), R.id.center_title));
        View v = row(rv, 0), p = row(rv, 1), t = row(rv, 2);              // newest first
        // The video row shows only the player; the picture row gets one grid child per |-separated
        // path; the text row shows only its decoded text.
        assertTrue(shown(v, R.id.detail_player) && !shown(v, R.id.gridview_log) && !shown(v, R.id.tv_advcontent));
        assertEquals(2, ((NineGridView) p.findViewById(R.id.gridview_log)).getChildCount());
        assertEquals("hello world!", text(t, R.id.tv_advcontent));
        assertTrue(!shown(t, R.id.gridview_log) && !shown(t, R.id.detail_player));

        assertTrue(v.performClick());
        Intent open = nextStarted(act);
        assertEquals(AdvContentActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(video, open.getStringExtra("advid"));
        assertTrue(t.findViewById(R.id.userheadimg).performClick());
        assertEquals(UserHomeActivity.class.getName() + " " + a, started(act));

        // The owner's row carries a delete button. After confirming, the list drops to 2 and the
        // server answers 0 for that advert's content.
        assertTrue(t.findViewById(R.id.tiemasterdeleteping).performClick());
        confirm();
        idleUntil(() -> rv.getAdapter().getItemCount() == 2);
        assertEquals("信息已删除成功", lastToast());
        assertEquals("0", post("getAdvContent", "token", app().token, "advid", text));
    }

    @Test
    public void userAdverts_onlyTheOwnerGetsDelete_andANegativeReplyWithoutASessionOpensLogin() throws Exception {
        String a = signIn(A);
        server.store().addAdvert(a, "mine", "", false);
        signIn(B);
        UserAdvListActivity act = start(UserAdvListActivity.class, intent(UserAdvListActivity.class, "userid", a));
        // Viewed by B, A's advert row hides delete.
        assertEquals(View.GONE, row(rows(act, R.id.recyclerView, 1), 0).findViewById(R.id.tiemasterdeleteping).getVisibility());

        app().token = null;                                             // the session is gone: the server answers -1
        UserAdvListActivity lost = start(UserAdvListActivity.class, intent(UserAdvListActivity.class, "userid", a));
        // The negative reply without a session starts the phone login screen.
        idleUntil(() -> shadowOf(lost).peekNextStartedActivity() != null);
        assertEquals(LoginByPhoneActivity.class.getName(), nextStarted(lost).getComponent().getClassName());
    }

    @Test
    public void advert_showsContentAndComments_andTakesANewComment() throws Exception {
        String a = signIn(A);
        String adv = server.store().addAdvert(a, "pictures+here", "upload/a.jpg|upload/b.jpg|upload/c.jpg", false);
        server.store().addAdvertComment(adv, a, "first+word");
        signIn(B);
        // The controller is kept so the screen can be paused and restarted around the comment
        // form.
        ActivityController<AdvContentActivity> c = Robolectric.buildActivity(AdvContentActivity.class, intent(AdvContentActivity.class, "advid", adv)).setup();
        AdvContentActivity act = c.get();
        View root = act.getWindow().getDecorView();
        RecyclerView logs = rows(act, R.id.log_recyclerview, 1);
        idleUntil(() -> text(root, R.id.tv_username).length() > 0);
        assertEquals("用户0001", text(root, R.id.tv_username));
        assertEquals("pictures here", text(root, R.id.tv_advcontent));
        assertEquals(3, ((NineGridView) act.findViewById(R.id.gridview)).getChildCount());
        // B is not the author, so the advert's delete button is hidden.
        assertEquals(View.GONE, act.findViewById(R.id.iv_delete).getVisibility());
        assertEquals("first word", text(row(logs, 0), R.id.tv_advcontent));
        assertTrue(row(logs, 0).findViewById(R.id.userheadimg).performClick());
        assertEquals(UserHomeActivity.class.getName() + " " + a, started(act));

        click(act, R.id.tv_addlog);
        Intent add = nextStarted(act);
        assertEquals(adv, add.getStringExtra("advid"));
        // Stopping the detail screen and later restarting and resuming it makes it load the
        // comments again. The new comment comes second, and its comma and percent sign survive the
        // round trip unchanged.
        c.pause().stop();
        AddAdvLogActivity form = start(AddAdvLogActivity.class, add);
        type(form, R.id.qun_comment, "a reply, 100%");
        click(form, R.id.submit_right);
        idleUntil(form::isFinishing);
        c.restart().resume();
        rows(act, R.id.log_recyclerview, 2);
        assertEquals("a reply, 100%", text(row(logs, 1), R.id.tv_advcontent));
    }

    @Test
    public void advert_authorsDeleteTheirAdvertAndTheirComment() throws Exception {
        String a = signIn(A);
        String adv = server.store().addAdvert(a, "mine", "upload/v.mp4", true);
        String b = signIn(B);
        server.store().addAdvertComment(adv, a, "by+a");
        server.store().addAdvertComment(adv, b, "by+b");
        AdvContentActivity act = start(AdvContentActivity.class, intent(AdvContentActivity.class, "advid", adv));
        RecyclerView logs = rows(act, R.id.log_recyclerview, 2);
        // Delete shows only on the viewer's own comment: B sees it on b's comment in row 1, not on
        // a's in row 0.
        assertEquals(View.GONE, row(logs, 0).findViewById(R.id.iv_delete).getVisibility());
        assertTrue(row(logs, 1).findViewById(R.id.iv_delete).performClick());
        confirm();
        idleUntil(() -> logs.getAdapter().getItemCount() == 1);
        assertEquals("评论已删除成功", lastToast());
        assertEquals("by a", text(row(rows(act, R.id.log_recyclerview, 1), 0), R.id.tv_advcontent));

        // As the advert's author, A gets delete on the advert itself once the content loads; the
        // video advert shows the player.
        signIn(A);
        AdvContentActivity own = start(AdvContentActivity.class, intent(AdvContentActivity.class, "advid", adv));
        idleUntil(() -> shown(own.getWindow().getDecorView(), R.id.iv_delete));
        assertTrue(shown(own.getWindow().getDecorView(), R.id.video_player));
        click(own, R.id.iv_delete);
        confirm();
        idleUntil(own::isFinishing);
        assertEquals("信息已删除成功", lastToast());
        // After the delete, the server answers 0 for this advert.
        assertEquals("0", post("getAdvContent", "token", app().token, "advid", adv));
    }

    @Test
    public void advert_shareBuildsTheWechatMessage_nothingSentWithoutWechat() throws Exception {
        String a = signIn(A);
        String adv = server.store().addAdvert(a, "share+me", "", false);
        AdvContentActivity act = start(AdvContentActivity.class, intent(AdvContentActivity.class, "advid", adv));
        idleUntil(() -> text(act.getWindow().getDecorView(), R.id.tv_advcontent).length() > 0);
        // Logs are cleared so only this test's failed sends are counted.
        ShadowLog.clear();
        popupItem(act, R.id.zhuanfawx);
        popupItem(act, R.id.ll_zhuanfa_friends);
        // Each share item makes one send request, which fails without WeChat and is logged under
        // the SDK's tag; no screen is started and the detail screen stays open.
        idleUntil(() -> ShadowLog.getLogsForTag("MicroMsg.SDK.WXApiImplV10").stream().filter(l -> l.msg.startsWith("sendReq failed")).count() == 2);
        assertNull(nextStarted(act));
        assertTrue(!act.isFinishing());
    }

    /** Before its content answers, add-log opens with the advert's id, share does nothing, and closing is safe. */
    @Test
    public void advert_tappedOrClosedBeforeItsContentLoads() {
        String a = signIn(A);
        String adv = server.store().addAdvert(a, "early", "upload/a.jpg", false);
        // The content reply is held for 2000 ms, so the taps below happen before it arrives.
        server.delay("getAdvContent", 2000);
        ActivityController<AdvContentActivity> c = Robolectric.buildActivity(AdvContentActivity.class, intent(AdvContentActivity.class, "advid", adv)).setup();
        click(c.get(), R.id.tv_addlog);
        assertEquals(adv, nextStarted(c.get()).getStringExtra("advid"));
        popupItem(c.get(), R.id.zhuanfawx);
        // The screen is destroyed before the delayed reply; settling then lets the reply arrive,
        // and nothing may be started by it.
        c.pause().stop().destroy();
        settle();
        assertNull(nextStarted(c.get()));
    }

    /** Opens the title-bar menu and taps the item, as the user does. */
    public static void popupItem(Activity act, int item) {
        // The title bar's right text opens the menu; idling the looper lets the popup show before
        // it is read.
        click(act, R.id.right_text);
        shadowOf(Looper.getMainLooper()).idle();
        PopupWindow w = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView list = (ListView) w.getContentView();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Items are matched by menu id, not position, and performItemClick is given no view.
            if (((android.view.MenuItem) list.getAdapter().getItem(i)).getItemId() == item) {
                list.performItemClick(null, i, i);
                return;
            }
        }
        throw new AssertionError("no menu item " + item);
    }

    @Test
    public void addedPersons_listSearchAndClearReloads() throws Exception {
        String a = signIn(A);
        // Two persons for A and one for B; the list shows only the current user's persons.
        server.store().addPerson(a, Map.of("name", "张三", "sex", "1", "sn", "P001", "height", "175", "birthyear", "1990"));
        server.store().addPerson(a, Map.of("name", "李四", "sn", "P002", "height", "160"));
        String b = signIn(B);
        server.store().addPerson(b, Map.of("name", "张五"));
        signIn(A);
        AddedPersonsListActivity act = start(AddedPersonsListActivity.class);
        RecyclerView rv = rows(act, R.id.recyclerView, 2);
        // Names show as surname plus a title: sex 1 gives 先生, and a person with no sex gives 女士.
        // The newest is first, so 李四 is row 0.
        assertEquals("李女士", text(row(rv, 0), R.id.tv_personname));
        assertEquals("编号:P001", text(row(rv, 1), R.id.tv_personsn));
        assertTrue(text(row(rv, 1), R.id.tv_personinfor).startsWith("男,1990生,"));
        // Typing filters without pressing search. Only A's 张三 matches, since B's 张五 is never
        // listed; clearing the box brings both rows back.
        type(act, R.id.tv_search, "张");
        assertEquals("张先生", text(row(rows(act, R.id.recyclerView, 1), 0), R.id.tv_personname));
        type(act, R.id.tv_search, "");
        rows(act, R.id.recyclerView, 2);
    }

    @Test
    public void addedPersons_keywordMustBe1To15Characters_andAMissShowsNoResult() throws Exception {
        String a = signIn(A);
        server.store().addPerson(a, Map.of("name", "张三"));
        AddedPersonsListActivity act = start(AddedPersonsListActivity.class);
        rows(act, R.id.recyclerView, 1);
        // 16 characters is over the 15 limit, so the search button only shows a toast.
        type(act, R.id.tv_search, "1234567890123456");
        click(act, R.id.right_text);
        assertEquals("搜索关键词不能太短或太长", lastToast());
        // A miss hides the list and shows the no-result text instead.
        type(act, R.id.tv_search, "王");
        idleUntil(() -> shown(act.getWindow().getDecorView(), R.id.tv_nodata));
        assertEquals("没有搜索到近似的结果", text(act.getWindow().getDecorView(), R.id.tv_nodata));
        assertEquals(View.GONE, act.findViewById(R.id.recyclerView).getVisibility());
    }
}
