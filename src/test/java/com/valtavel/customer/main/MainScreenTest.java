/*
 * Robolectric tests of MainActivity after a sign-in: the bottom RadioGroup and the ViewPager keep
 * each other in step in both directions, the back key answers with a toast instead of leaving, the
 * update check offers a newer server version and hands the downloaded APK to an install intent,
 * and the unread chat counts add up on a badge over the message button.
 */
package com.valtavel.customer.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.valtavel.customer.AppTestBase;
import com.valtavel.customer.MyApp;
import com.valtavel.customer.R;
import java.io.File;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** The main screen's tabs, back key, update check and unread badge. */
public class MainScreenTest extends AppTestBase {

    /** The tabs switch by the bottom buttons and by paging; the first back asks for a second; no update is offered for 1.2. */
    @Test
    public void tabsSwitchByButtonsAndByPaging() {
        signIn("13800000001");
        MainActivity m = start(MainActivity.class);
        ViewPager pages = m.findViewById(R.id.vp_main_content);
        RadioGroup bar = m.findViewById(R.id.rg_bottom_tab);
        int[] buttons = {R.id.rb_home, R.id.rb_find, R.id.rb_message, R.id.rb_my};
        // Walks from rb_my back to rb_home, so each click moves the pager away from the page the
        // previous click chose.
        for (int i = 3; i >= 0; i--) {
            m.findViewById(buttons[i]).performClick();
            assertEquals(i, pages.getCurrentItem());
            for (int j = 0; j < 4; j++) { // only tab i is on screen
                // getGlobalVisibleRect is true only for the fragment actually on screen, so
                // exactly one of the four pages passes for each button.
                assertEquals(i == j, ((FragmentPagerAdapter) pages.getAdapter()).getItem(j).getView().getGlobalVisibleRect(new Rect()));
            }
        }
        // The reverse direction: paging alone must check the matching radio button.
        pages.setCurrentItem(2);
        assertEquals(R.id.rb_message, bar.getCheckedRadioButtonId());
        // true means the key was consumed; the first back press only shows the prompt.
        assertTrue(m.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals("再按一次退出程序", lastToast());
        // After pending work runs there is still no dialog, so the version check found nothing
        // newer to offer.
        settle();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    /** A newer version on the server brings the update dialog, whose confirm downloads the APK and opens it to install. */
    @Test
    public void updateCheckOffersANewerVersionAndDownloadsIt() {
        // The offer is set before the screen starts, so the check made at start sees version 1.3.
        server.offerUpdate("1.3");
        signIn("13800000001");
        MainActivity m = start(MainActivity.class);
        idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("是否升级到1.3版本？", shadowOf(offer).getTitle().toString());
        offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // A one-element array lets the lambda keep the intent it consumed.
        Intent[] install = new Intent[1];
        idleUntil(() -> (install[0] = nextStarted(m)) != null);
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        // The install intent's data points at a downloaded file that is not empty.
        assertTrue(new File(install[0].getData().getPath()).length() > 0);
    }

    /** The chat list's unread counts add up on the message button's badge. */
    @Test
    public void unreadChatsShowOnTheMessageButton() throws Exception {
        // The sender signs in first and its token is kept; signing in as me second leaves the
        // app's session with the recipient.
        signIn("13800000002");
        String sender = ((MyApp) RuntimeEnvironment.getApplication()).token;
        String me = signIn("13800000001");
        // Two messages, so the badge is expected to total 2.
        for (String text : new String[]{"hi", "there"}) post("sendchatmsgtouid", "token", sender, "userid", me, "content", text);
        MainActivity m = start(MainActivity.class);
        ViewGroup[] frame = new ViewGroup[1]; // the badge wraps the button in a frame once the list has loaded
        // Waits until the button's parent holds a second child and that child is visible, since
        // the frame appears only once the list has loaded.
        idleUntil(() -> (frame[0] = (ViewGroup) m.findViewById(R.id.btn_msg).getParent()).getChildCount() == 2
                && frame[0].getChildAt(1).getVisibility() == View.VISIBLE);
        assertEquals("2", ((TextView) frame[0].getChildAt(1)).getText().toString());
    }
}
