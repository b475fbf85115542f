/*
 * Subclasses only build their view and, if they want, load data; the lifecycle callbacks here call
 * them in a fixed order.
 */
package com.valtavel.customer.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/** Base of the four tab fragments: context is the host activity, initView() builds the view, initData() runs once it exists. */
public abstract class BaseFragment extends Fragment {
    protected Context context;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Captured in onCreate, so it is already set when initView and initData run.
        context = getActivity();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflater and container are not passed on, so initView must build its view itself and
        // must not attach it to a parent.
        return initView();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after the view has been returned, so subclasses can look up their views here; it
        // runs again each time the view is recreated.
        initData();
    }

    public abstract View initView();

    public void initData() {
    }
}
