/*
 * Puts a small coloured count label over another view. The constructor styles the label, then
 * moves the target into a new FrameLayout that holds the target and the label. Inside that frame,
 * the label's gravity picks its corner. show and hide only switch visibility.
 */
package com.valtavel.customer.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/** A count badge laid over a corner of a target view; hidden until show(). */
public class BadgeView extends TextView {

    private final GradientDrawable background = new GradientDrawable();

    /** Wraps target in a FrameLayout at its place in the parent, so the badge can sit on top of it. */
    public BadgeView(Context context, View target) {
        super(context);
        // Sizes are given in dp and converted to pixels here: 5 dp padding, 16 dp minimum width
        // and an 8 dp corner radius.
        float density = getResources().getDisplayMetrics().density;
        setGravity(Gravity.CENTER);
        setPadding((int) (5 * density), 0, (int) (5 * density), 0);
        setMinWidth((int) (16 * density));
        background.setCornerRadius(8 * density);
        setBadgeBackgroundColor(Color.RED);
        setBackground(background);
        // The position is set before the badge joins the frame, so frame.addView(this) keeps these
        // FrameLayout params and their top-right gravity.
        setBadgePosition(2);
        setVisibility(GONE);
        ViewGroup parent = (ViewGroup) target.getParent();
        // A target with no parent is not wrapped, and the badge is then attached nowhere until the
        // caller adds it.
        if (parent != null) {
            int index = parent.indexOfChild(target);
            ViewGroup.LayoutParams params = target.getLayoutParams();
            parent.removeView(target);
            FrameLayout frame = new FrameLayout(context);
            // The frame takes the target's index and original layout params, so the parent lays it
            // out exactly where the target was.
            parent.addView(frame, index, params);
            frame.addView(target, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            // Added after the target, so it is drawn on top of it.
            frame.addView(this);
        }
    }

    /** 1 top left, 2 top right, 3 bottom left, 4 bottom right, anything else the centre. */
    public void setBadgePosition(int position) {
        int gravity;
        switch (position) {
            case 1: gravity = Gravity.TOP | Gravity.START; break;
            case 2: gravity = Gravity.TOP | Gravity.END; break;
            case 3: gravity = Gravity.BOTTOM | Gravity.START; break;
            case 4: gravity = Gravity.BOTTOM | Gravity.END; break;
            default: gravity = Gravity.CENTER;
        }
        // The params only take effect inside a FrameLayout, which the constructor provides; a
        // later call replaces them and moves the badge.
        setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, gravity));
    }

    public void setBadgeBackgroundColor(int color) {
        // Changes the one drawable set as the background, so the badge shows the new colour
        // without being reset.
        background.setColor(color);
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    public void hide() {
        setVisibility(GONE);
    }
}
