/*
 * Starts the server and sets customer.server, then walks from the launcher intent one screen at a
 * time. Each activity is built and set up, and given time to load or to open the next screen. Its
 * visible texts are printed before the walk follows the intent it started. At most five screens
 * are visited, and the walk stops at the first screen that starts nothing.
 */
package com.valtavel.customer;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import customerserver.CustomerServer;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The app's start here (not a test; the README's start command runs it): the replacement server on the port
 * `start.port` (default a free one), then the app as Android opens it, the application class from the manifest
 * and its launcher activity, printing each screen it moves to and the texts it shows.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    public void start() throws Exception {
        // Integer.getInteger reads the start.port system property; 0 lets the system pick a free
        // port.
        CustomerServer server = CustomerServer.start(Integer.getInteger("start.port", 0));
        System.setProperty("customer.server", server.url());
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("server " + server.url() + ", application " + app.getClass().getName());
        Intent next = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        for (int step = 0; step < 5 && next != null; step++) {
            // The class is loaded by the component's name; a class that is not an Activity fails
            // asSubclass with a ClassCastException.
            Class<? extends Activity> screen = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            Activity a = Robolectric.buildActivity(screen, next).setup().get();
            // Cleared so that the wait below ends only on an activity that this screen starts.
            next = null;
            for (int i = 0; i < 30 && next == null; i++) { // up to 3 s of the app's time for the screen to load or move on
                // Real time for background requests to return, then 100 ms of the app's clock for
                // posted and delayed work.
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                next = shadowOf(a).getNextStartedActivity();
            }
            List<String> texts = new ArrayList<>();
            collect(a.getWindow().getDecorView(), texts);
            System.out.println("screen " + screen.getSimpleName() + " shows " + texts);
        }
        server.stop();
    }

    /** The texts of the views that are on screen. */
    private static void collect(View v, List<String> texts) {
        // A view with alpha 0, or with no part on screen, is skipped together with all of its
        // children.
        if (v.getAlpha() == 0 || !v.getGlobalVisibleRect(new Rect())) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) texts.add(((TextView) v).getText().toString());
        // Children are visited in view-tree order, so the texts print in layout order, depth
        // first.
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), texts);
    }
}
