/*
 * Sets its line cap and end ellipsis once, at inflation, because only the AttributeSet constructor
 * exists.
 */
package com.valtavel.customer.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

/** Multi-line text that ends in "..." when it runs past its lines (three unless the layout sets maxLines). */
public class EllipsizingTextView extends TextView {

    public EllipsizingTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // getMaxLines gives -1 when the limit is not set in lines and Integer.MAX_VALUE when no
        // limit was set; both count as unset.
        if (getMaxLines() < 0 || getMaxLines() == Integer.MAX_VALUE) {
            setMaxLines(3);
        }
        setEllipsize(TextUtils.TruncateAt.END);
    }
}
