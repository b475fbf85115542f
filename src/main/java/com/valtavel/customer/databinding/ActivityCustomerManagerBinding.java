/*
 * Wraps the inflated customer manager layout in typed references: inflate builds the view tree and
 * hands it to bind, which finds the RecyclerView and the no-data TextView once and stores them
 * with the LinearLayout root in final fields. Callers then use those fields instead of repeating
 * lookups, and getRoot returns the root for setContentView or a parent container.
 */
package com.valtavel.customer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.valtavel.customer.R;

public final class ActivityCustomerManagerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView customerlogList;

  @NonNull
  public final TextView tvNodata;

  private ActivityCustomerManagerBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView customerlogList, @NonNull TextView tvNodata) {
    this.rootView = rootView;
    this.customerlogList = customerlogList;
    this.tvNodata = tvNodata;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCustomerManagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCustomerManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false still lets parent supply layout parameters; the add
    // happens by hand below, so a caller passing true must also pass a non-null parent.
    View root = inflater.inflate(R.layout.activity_customer_manager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCustomerManagerBinding bind(@NonNull View rootView) {
    // id is assigned before each lookup, so when a break leaves the block it still holds the ID
    // that was not found.
    int id;
    missingId: {
      id = R.id.customerlogList;
      RecyclerView customerlogList = rootView.findViewById(id);
      if (customerlogList == null) {
        break missingId;
      }

      id = R.id.tv_nodata;
      TextView tvNodata = rootView.findViewById(id);
      if (tvNodata == null) {
        break missingId;
      }

      return new ActivityCustomerManagerBinding((LinearLayout) rootView, customerlogList, tvNodata);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
