// Stand-in for Android-PickerView (not served): told the index of the item chosen on a WheelView.
package com.contrarywind.listener;

public interface OnItemSelectedListener {
    void onItemSelected(int index);
}
