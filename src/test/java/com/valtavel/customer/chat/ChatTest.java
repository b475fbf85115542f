/*
 * Drives the chat screens end to end under Robolectric: each test signs users in through the
 * shared base, opens ChatActivity through chat(), acts on it with type, click, panel, pick and
 * hold, and reads results both from the on-screen list (rows, messages, rowOf, content) and from
 * the local chatmsg table (local). Every controller chat() builds is kept in chats, so close() and
 * the @After hook can tear it down and stop its poll before the next test starts. The recorder
 * shadow is installed for the whole class, so a recorded clip leaves bytes in its output file.
 * Tests rely on signIn leaving the last signed-in user current in app.
 */
package com.valtavel.customer.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaRecorder;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.luck.picture.lib.config.SelectorProviders;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.utils.DoubleUtils;
import com.valtavel.customer.AppTestBase;
import com.valtavel.customer.MyApp;
import com.valtavel.customer.R;
import com.valtavel.customer.main.ImagePagerActivity;
import com.valtavel.customer.main.MainActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.RandomAccessFile;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.util.DataSource;

/** The message tab's chat list and the one-to-one chat (text, polling, media) against the replacement server. */
@Config(shadows = ChatTest.WritingRecorder.class)
public class ChatTest extends AppTestBase {
    /**
     * Two sign-in numbers; signIn returns the user id each gets, and tests use those ids as chat
     * partners.
     */
    private static final String A = "13800000001", B = "13800000002";
    /**
     * Prefix that the receiving side's image, video and voice intents carry before the message
     * content, as the partner-side assertions check.
     */
    private static final String MEDIA = "https://www.chatapp.example/customer/";
    private final MyApp app = (MyApp) RuntimeEnvironment.getApplication();
    /**
     * Every chat screen built by chat(), in order; close() finds a screen's controller here by
     * identity, and closeChats() destroys whatever is still alive.
     */
    private final List<ActivityController<ChatActivity>> chats = new ArrayList<>();

    /** A device recorder stand-in: Robolectric's records nothing, this one leaves a clip in the output file. */
    @Implements(MediaRecorder.class)
    public static class WritingRecorder extends ShadowMediaRecorder {
        @Implementation
        @Override
        protected void stop() {
            // super.stop() runs first so the shadow's state moves to stopped; then the output path
            // the recorder was given is overwritten with a few bytes, so the file exists and is
            // non-empty afterwards.
            super.stop();
            try (FileOutputStream out = new FileOutputStream(getOutputPath())) {
                out.write("#!AMR\n clip".getBytes());
            } catch (Exception e) {
                // Wrapped unchecked because the overridden stop() declares no checked exception.
                throw new RuntimeException(e);
            }
        }
    }

    /** Every chat screen a test opened is closed, so that no poll runs on into the next test. */
    @After
    public void closeChats() {
        // The location properties set in the media test are cleared so no later test starts with a
        // fixed place.
        for (String p : new String[]{"latitude", "longitude", "address"}) System.clearProperty("customer." + p);
        for (ActivityController<ChatActivity> c : chats) {
            // Only screens not yet destroyed are taken through pause, stop and destroy; those
            // already closed by close() are skipped.
            if (!c.get().isDestroyed()) c.pause().stop().destroy();
        }
    }

    @Test
    public void chatListShowsEachPartnerOpensTheChatAndDeletesTheLine() {
        // A is signed in first and then B, which leaves B current; bn is B's nickname. B sends one
        // text to A, then A becomes current again.
        String a = signIn(A), b = signIn(B), bn = app.nickname;
        send(chat(a), "你好");
        signIn(A);
        // the unread count rings the device's notification sound, which Robolectric's player must know
        Uri sound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        // Duration 100 ms and no preparation delay, so the shadow player can prepare this URI when
        // the sound plays.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, sound), new ShadowMediaPlayer.MediaInfo(100, 0));
        Activity main = start(MainActivity.class);
        main.findViewById(R.id.rb_message).performClick();
        ListView list = main.findViewById(R.id.listviewmessage);
        // Two rows: the fixed support entry first, then B's conversation.
        idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        View cs = row(list, 0), line = row(list, 1);
        assertEquals("客户管理app在线客服", text(cs, R.id.qun_name));
        assertEquals(bn, text(line, R.id.qun_name));
        // The preview is the unread count in brackets followed by the last text, and the red dot
        // shows the same count of 1.
        assertEquals("[1条]你好", text(line, R.id.qun_chat_content));
        assertEquals("1", text(line, R.id.chat_red_dot));
        assertFalse(text(line, R.id.qun_chat_time).isEmpty());
        line.performClick();
        Intent open = nextStarted(main);
        assertEquals(ChatActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(b, open.getStringExtra("userid"));
        // A long press opens a popup whose delete item removes the line once the toast appears,
        // leaving only the support row.
        assertTrue(line.performLongClick());
        assertTrue(shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.id_map_common).performClick());
        idleUntil(() -> "已删除".equals(lastToast()));
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("客户管理app在线客服", text(row(list, 0), R.id.qun_name));
    }

    @Test
    public void firstChatShowsTheIntroThenTextIsSentAtOnceAndKeptAsHistory() {
        String a = signIn(A), an = app.nickname;
        signIn(B);
        String bn = app.nickname;
        ChatActivity c = chat(a);
        // A first chat with a new partner shows two intro rows: view type 12 with the risk notice,
        // then a received greeting carrying the partner's nickname.
        idleUntil(() -> rows(c).size() == 2);
        assertEquals(an, text(c.getWindow().getDecorView(), R.id.center_title));
        assertTrue(rows(c).get(0).startsWith("12|聊天风险提示"));
        assertEquals("1|" + an + " 您好,请给我留言,我一上线就回复你", rows(c).get(1));
        // Only spaces: a toast and no row added. The padded text below is trimmed and shown at
        // once as a view type 0 row with B's nickname, and the input is cleared.
        type(c, R.id.edit_sendmessage, "   ");
        click(c, R.id.id_btn_send);
        assertEquals("发送消息不能为空！", lastToast());
        assertEquals(2, rows(c).size());
        type(c, R.id.edit_sendmessage, " 你好 ");
        click(c, R.id.id_btn_send);
        assertEquals("0|" + bn + " 你好", rows(c).get(2));
        assertEquals("", text(c.getWindow().getDecorView(), R.id.edit_sendmessage));
        // The send is stored locally once; on reopening, only that stored row shows, because the
        // intro is not repeated once history exists.
        idleUntil(() -> local().size() == 1);
        close(c);
        ChatActivity again = chat(a);
        settle();
        assertEquals(List.of("0|" + bn + " 你好"), rows(again));
    }

    @Test
    public void pollDeliversOneMessageAtATimeAndStopsWhenTheChatCloses() {
        String b = signIn(B);
        // Two messages from user 2 to B, server type 0, are queued before the chat opens.
        server.store().addMessage("2", b, "0", "第一条");
        server.store().addMessage("2", b, "0", "第二条");
        ChatActivity c = chat("2");
        // Each poll round hands over one message, so the first appears alone before the second;
        // both show as received rows (view type 1) and are stored as ctype 1 under key 2|b.
        idleUntil(() -> messages(c).size() == 1);
        assertEquals("1|客户管理app在线客服 第一条", messages(c).get(0));
        idleUntil(() -> messages(c).size() == 2);
        assertEquals("1|客户管理app在线客服 第二条", messages(c).get(1));
        assertEquals(List.of("2|" + b + " 1 第一条", "2|" + b + " 1 第二条"), local());
        rowOf(c, "1|客户管理app在线客服 第一条").findViewById(R.id.sender_headimg).performClick();
        assertEquals("我是神秘的示例网智能客服,别再戳我了!", lastToast());
        close(c);
        // Waits until no thread whose class is nested in ChatActivity is still alive, meaning the
        // poll thread has exited after destroy.
        idleUntil(() -> Thread.getAllStackTraces().keySet().stream().noneMatch(t -> t.getClass().getEnclosingClass() == ChatActivity.class));
        settle(); // the poll thread has ended; a poll still in flight lands
        // A message sent while the chat is closed must not reach the local table; reopening the
        // chat fetches it as the third row.
        server.store().addMessage("2", b, "0", "第三条");
        settle();
        assertEquals(2, local().size());
        ChatActivity again = chat("2");
        idleUntil(() -> messages(again).size() == 3);
        assertEquals("1|客户管理app在线客服 第三条", messages(again).get(2));
    }

    @Test
    public void imageVoiceVideoAndLocationReachThePartnerAndOpen() throws Exception {
        String a = signIn(A), b = signIn(B), bn = app.nickname;
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ChatActivity c = chat(a);
        settle();
        panel(c, R.id.xiangce);
        pick(new File(app.getCacheDir(), "gone.jpg")); // removed since it was picked: it cannot be compressed, nothing is sent
        settle();
        assertEquals(2, rows(c).size());
        panel(c, R.id.xiangce);
        pick(image());
        // A real JPEG is compressed and sent, adding a third row.
        idleUntil(() -> rows(c).size() == 3);
        while (c.findViewById(R.id.btn_recorder).getVisibility() != View.VISIBLE) click(c, R.id.rl_jianpan_luying);
        // A 500 ms hold is rejected as too short; a 3000 ms hold yields a clip row (view type 4)
        // showing its length as 3".
        hold(c, 500);
        assertEquals("录音时间过短", lastToast());
        hold(c, 3000);
        idleUntil(() -> rows(c).size() == 4);
        assertEquals("4|" + bn + " 3\"", rows(c).get(3));
        panel(c, R.id.shortvideo);
        pick(file("big.mp4", 10 * 1024 * 1024)); // over 9.5 MiB: refused before any upload
        // The refusal shows a dialog, and no row is added.
        idleUntil(() -> ShadowDialog.getLatestDialog() != null);
        settle();
        assertEquals(4, rows(c).size());
        panel(c, R.id.shortvideo);
        pick(file("small.mp4", 1000));
        idleUntil(() -> rows(c).size() == 5);
        panel(c, R.id.dingwei);
        // The location button starts the place picker for a result. The properties are set before
        // that screen is built, and it then lists exactly one nearby place, which is chosen and
        // handed back to the chat.
        Intent pickPlace = shadowOf(c).getNextStartedActivityForResult().intent;
        System.setProperty("customer.latitude", "30.5");
        System.setProperty("customer.longitude", "114.3");
        System.setProperty("customer.address", "湖北省武汉市洪山区");
        ActivityController<SubmitLocationActivity> place = Robolectric.buildActivity(SubmitLocationActivity.class, pickPlace).setup();
        ListView places = place.get().findViewById(R.id.nearby_location_list);
        idleUntil(() -> places.getAdapter().getCount() == 1);
        places.performItemClick(row(places, 0), 0, 0);
        shadowOf(c).receiveResult(pickPlace, shadowOf(place.get()).getResultCode(), shadowOf(place.get()).getResultIntent());
        place.destroy();
        idleUntil(() -> rows(c).size() == 6);
        assertEquals("8|" + bn + " 湖北省武汉市洪山区", rows(c).get(5));
        // The sent types stored locally are 2 image, 4 voice, 6 video and 8 location; the missing
        // file and the oversized video left no rows.
        assertEquals(List.of("2", "4", "6", "8"), local().stream().map(row -> row.split(" ")[1]).toList());
        close(c);

        signIn(A);
        app.deleteDatabase("chatmsg.db"); // the partner's own phone
        ChatActivity his = chat(b);
        // On A's side each of B's messages arrives as the received type, one above the sent one:
        // 3, 5, 7 and 9.
        idleUntil(() -> messages(his).size() == 4);
        String img = "3|" + bn, clip = "5|" + bn + " 3\"", video = "7|" + bn, place2 = "9|" + bn + " 湖北省武汉市洪山区";
        assertEquals(List.of(img, clip, video, place2), messages(his));
        rowOf(his, img).findViewById(R.id.item_left_img).performClick();
        Intent pager = nextStarted(his);
        assertEquals(ImagePagerActivity.class.getName(), pager.getComponent().getClassName());
        // Tapping the image opens the pager with a single URL: MEDIA followed by the message
        // content.
        assertEquals(List.of(MEDIA + content(his, img)), pager.getStringArrayListExtra("image_urls"));
        // The clip's URL is registered as 3000 ms long. While it plays, the row's background is an
        // animation drawable, and it is replaced once 4 s of looper time pass its end.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(MEDIA + content(his, clip)), new ShadowMediaPlayer.MediaInfo(3000, 0));
        View voice = rowOf(his, clip);
        voice.findViewById(R.id.recording_framelayout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(voice.findViewById(R.id.receive_recorder_anim).getBackground() instanceof AnimationDrawable);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4)); // played to its end
        assertFalse(voice.findViewById(R.id.receive_recorder_anim).getBackground() instanceof AnimationDrawable);
        rowOf(his, video).findViewById(R.id.item_left_img).performClick();
        Intent player = nextStarted(his);
        assertEquals(MediaPlayActivity.class.getName(), player.getComponent().getClassName());
        assertEquals(MEDIA + content(his, video), player.getStringExtra("resource"));
        rowOf(his, place2).findViewById(R.id.item_receive_img_map).performClick();
        Intent map = nextStarted(his);
        assertEquals(ShowLocationMapActivity.class.getName(), map.getComponent().getClassName());
        // The map screen gets the latitude and longitude carried by the location message.
        assertEquals(30.5, map.getDoubleExtra("lat", 0), 1e-9);
        assertEquals(114.3, map.getDoubleExtra("lng", 0), 1e-9);
        // The avatar on a received row opens the sender's home page with B's id.
        rowOf(his, place2).findViewById(R.id.id_icon).performClick();
        Intent home = nextStarted(his);
        assertEquals(UserHomeActivity.class.getName(), home.getComponent().getClassName());
        assertEquals(b, home.getStringExtra("userid"));
    }

    /** The key puts the smaller id first, compared as numbers, so both sides of a conversation get the same one. */
    @Test
    public void conversationKeyPutsTheSmallerNumericIdFirst() {
        // B's id lands second in the key with 2 and first in the key with 12, so as a number it
        // lies between them.
        String b = signIn(B);
        send(chat("2"), "给客服");
        send(chat("12"), "给12");
        assertEquals(List.of("2|" + b + " 0 给客服", b + "|12 0 给12"), local());
    }

    /** Server types map to the local received types; a notice stays 12 and an unknown type shows as received text. */
    @Test
    public void noticeAndUnknownServerTypesStillShowInTheList() {
        String b = signIn(B);
        server.store().addMessage("2", b, "12", "系统维护通知");
        server.store().addMessage("2", b, "14", "新类型");
        ChatActivity c = chat("2");
        idleUntil(() -> messages(c).size() == 2);
        assertEquals(List.of("12|系统维护通知", "1|客户管理app在线客服 新类型"), messages(c));
        assertEquals(List.of("2|" + b + " 12 系统维护通知", "2|" + b + " 1 新类型"), local());
        close(c);
        // Reopening reads both rows back from the local table and shows them the same way.
        assertEquals(List.of("12|系统维护通知", "1|客户管理app在线客服 新类型"), messages(chat("2")));
    }

    /** Past 20,000 rows, opening a chat drops the 2,000 oldest; at 20,000 it keeps them all. */
    @Test
    public void localTableIsTrimmedPastTwentyThousandRows() {
        String b = signIn(B);
        // Opens the app's database file directly, version 1, to seed rows in one transaction.
        SQLiteDatabase db = new MySqliteHelper(app, "chatmsg.db", null, 1).getWritableDatabase();
        db.beginTransaction();
        // 19,999 filler rows in another conversation plus one in this chat make exactly 20,000, so
        // opening the chat trims nothing.
        for (int i = 0; i < 19_999; i++) {
            db.execSQL("insert into chatmsg (qunid, ctype, content, sendtime) values ('1|99', '0', ?, '1700000000')", new Object[]{"旧" + i});
        }
        db.execSQL("insert into chatmsg (qunid, ctype, content, sendtime) values (?, '1', '最新', '1700000000')", new Object[]{"2|" + b});
        db.setTransactionSuccessful();
        db.endTransaction();
        close(chat("2"));
        assertEquals(20_000L, DatabaseUtils.queryNumEntries(db, "chatmsg"));
        // One more row makes 20,001; opening the chat drops the 2,000 oldest, leaving 18,001. This
        // chat's row is among the newest, so it survives, and no intro shows because history
        // exists.
        db.execSQL("insert into chatmsg (qunid, ctype, content, sendtime) values ('1|99', '0', '再一条', '1700000000')");
        ChatActivity c = chat("2");
        assertEquals(18_001L, DatabaseUtils.queryNumEntries(db, "chatmsg"));
        assertEquals(List.of("1|最新"), rows(c));
    }

    // ---- helpers ----

    private ChatActivity chat(String userid) {
        // setup() takes the screen through create, start and resume; the controller is remembered
        // for teardown.
        Intent it = new Intent(app, ChatActivity.class).putExtra("userid", userid);
        ActivityController<ChatActivity> c = Robolectric.buildActivity(ChatActivity.class, it).setup();
        chats.add(c);
        return c.get();
    }

    private void close(ChatActivity a) {
        for (ActivityController<ChatActivity> c : chats) {
            // Matched by identity. A screen closed here is later skipped by closeChats because it
            // is already destroyed.
            if (c.get() == a) c.pause().stop().destroy();
        }
    }

    /** Types a text, sends it and closes the chat once it is stored. */
    private void send(ChatActivity c, String text) {
        // The count is taken before typing, so a row stored earlier is not mistaken for this one.
        int before = local().size();
        type(c, R.id.edit_sendmessage, text);
        click(c, R.id.id_btn_send);
        idleUntil(() -> local().size() == before + 1);
        close(c);
    }

    /** Opens the attachment panel and taps one of its buttons (the picker ignores a tap within 0.6 s of the last). */
    private static void panel(Activity c, int button) throws ReflectiveOperationException {
        // The picker's double-click guard is moved to one second in the past through reflection,
        // so panel calls made in quick succession each open the picker.
        java.lang.reflect.Field last = DoubleUtils.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        last.setLong(null, SystemClock.elapsedRealtime() - 1000);
        click(c, R.id.iv_jiahao);
        click(c, button);
    }

    /** Answers the open picker with this file, as the user's choice. */
    private static void pick(File f) {
        // Calls the picker's result listener directly with one media entry; only the path is set,
        // so a file that no longer exists can be passed, as the gone.jpg case does.
        LocalMedia m = LocalMedia.create();
        m.setPath(f.getAbsolutePath());
        SelectorProviders.getInstance().getSelectorConfig().onResultCallListener.onResult(new ArrayList<>(List.of(m)));
    }

    /** Holds the record button for ms milliseconds. */
    private static void hold(Activity c, long ms) {
        View button = c.findViewById(R.id.btn_recorder);
        // Both events share the down time t. The up event is stamped t + ms, and the main looper
        // advances by ms between them, so the recorder sees the full hold.
        long t = SystemClock.uptimeMillis();
        button.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
        button.dispatchTouchEvent(MotionEvent.obtain(t, t + ms, MotionEvent.ACTION_UP, 5, 5, 0));
    }

    /**
     * A real 40x30 JPEG, so compression has an image to decode.
     */
    private File image() throws Exception {
        File f = new File(app.getCacheDir(), "photo.jpg");
        try (FileOutputStream out = new FileOutputStream(f)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return f;
    }

    private File file(String name, long size) throws Exception {
        File f = new File(app.getCacheDir(), name);
        // setLength gives the file its exact size without writing data: 10 MiB is over the video
        // limit and 1000 bytes is under it.
        try (RandomAccessFile r = new RandomAccessFile(f, "rw")) {
            r.setLength(size);
        }
        return f;
    }

    /** The rows less the two intro bubbles (a first chat shows them when its name reply comes before any message). */
    private static List<String> messages(Activity a) {
        List<String> out = rows(a);
        // Matches the greeting by its ending, whatever nickname comes before it.
        out.removeIf(r -> r.startsWith("12|聊天风险提示") || r.endsWith("您好,请给我留言,我一上线就回复你"));
        return out;
    }

    /** The rows the list shows, laid out as on screen: "viewType|its texts" (the date left out). */
    private static List<String> rows(Activity a) {
        List<String> out = new ArrayList<>();
        ListView lv = a.findViewById(R.id.chat_listview);
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            // Each entry is the view type, a bar, then the visible texts of the row view joined by
            // spaces, e.g. 0|nickname text.
            out.add(lv.getAdapter().getItemViewType(i) + "|" + texts(row(lv, i)).trim());
        }
        return out;
    }

    private static String texts(View v) {
        // Date views and any hidden view give nothing, so a hidden subtree drops out whole.
        if (v.getId() == R.id.id_send_msg_date || v.getId() == R.id.id_receive_msg_date || v.getVisibility() != View.VISIBLE) return "";
        if (v instanceof TextView) return ((TextView) v).getText().toString();
        StringBuilder sb = new StringBuilder();
        // Recurses only into ViewGroups; any other non-text view yields an empty string.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            String t = texts(((ViewGroup) v).getChildAt(i));
            if (!t.isEmpty()) sb.append(sb.length() > 0 ? " " : "").append(t);
        }
        return sb.toString();
    }

    private static View rowOf(Activity a, String row) {
        // Finds the row's position through the rows() strings, then fetches that position's view
        // from the laid-out list.
        return row(a.findViewById(R.id.chat_listview), rows(a).indexOf(row));
    }

    private static String content(Activity a, String row) {
        ListView lv = a.findViewById(R.id.chat_listview);
        // Reads the ChatMessage behind the matched row; the tests append its content to MEDIA to
        // form the expected URLs.
        return ((ChatMessage) lv.getAdapter().getItem(rows(a).indexOf(row))).getContent();
    }

    private static View row(ListView lv, int position) {
        // Lays the list out at 1080 x 20000 px so every row becomes a child; getChildAt counts
        // from the first visible position.
        lv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        lv.layout(0, 0, 1080, 20000);
        return lv.getChildAt(position - lv.getFirstVisiblePosition());
    }

    /** The local chat table, oldest first: "qunid ctype content". */
    private List<String> local() {
        List<String> out = new ArrayList<>();
        // Each call opens a new helper, reads in insert order (_id), and closes the database, so
        // every read sees what the app has stored by then.
        SQLiteDatabase db = new MySqliteHelper(app, "chatmsg.db", null, 1).getReadableDatabase();
        try (Cursor c = db.rawQuery("select qunid, ctype, content from chatmsg order by _id", null)) {
            while (c.moveToNext()) out.add(c.getString(0) + " " + c.getString(1) + " " + c.getString(2));
        }
        db.close();
        return out;
    }
}
