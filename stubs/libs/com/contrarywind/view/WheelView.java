// Stand-in for Android-PickerView (not served): a scrolling list of the adapter's items; a tap chooses one.
package com.contrarywind.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.contrarywind.adapter.WheelAdapter;
import com.contrarywind.listener.OnItemSelectedListener;

public class WheelView extends ScrollView {
    private final LinearLayout list;
    private OnItemSelectedListener listener;

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        addView(list);
    }

    /** A list has no wrap-around; the setting is accepted. */
    public void setCyclic(boolean cyclic) {
    }

    public void setAdapter(WheelAdapter adapter) {
        list.removeAllViews();
        int pad = (int) (8 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < adapter.getItemsCount(); i++) {
            TextView item = new TextView(getContext());
            item.setText(String.valueOf(adapter.getItem(i)));
            item.setGravity(Gravity.CENTER);
            item.setPadding(pad, pad, pad, pad);
            int index = i;
            // Choosing is done by tapping; the picker library's wheel chooses the item on which
            // scrolling stops at the centre.
            item.setOnClickListener(v -> {
                show(index);
                if (listener != null) listener.onItemSelected(index);
            });
            list.addView(item);
        }
        show(0);
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    /** Marks the chosen item: dark on a light band; the others grey. */
    private void show(int index) {
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView item = (TextView) list.getChildAt(i);
            item.setTextColor(i == index ? Color.BLACK : Color.GRAY);
            item.setBackgroundColor(i == index ? 0xFFE0E0E0 : Color.TRANSPARENT);
        }
    }
}
