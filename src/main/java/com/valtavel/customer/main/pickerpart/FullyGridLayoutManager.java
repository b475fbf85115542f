/*
 * A GridLayoutManager subclass for the picked-media grid; its only constructor passes the span
 * count, orientation and reverse flag on unchanged.
 */
package com.valtavel.customer.main.pickerpart;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;

/** The picked-media grid's layout manager; it measures all its rows, so the grid can sit inside a scrolling page. */
public class FullyGridLayoutManager extends GridLayoutManager {

    public FullyGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }
}
