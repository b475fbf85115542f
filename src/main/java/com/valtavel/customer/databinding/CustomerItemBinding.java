/*
 * Binds a customer_item layout with a LinearLayout root to seven typed children: five TextViews, a
 * CardView and an ImageView. Inflate creates the tree and bind resolves each child by id in
 * declaration order. Bind either returns a fully populated binding or throws a
 * NullPointerException naming the first id it could not find.
 */
package com.valtavel.customer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.valtavel.customer.R;

/**
 * A view binding implementation for {@code layout/customer_item.xml}
 */
public final class CustomerItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView address;

  @NonNull
  public final CardView cardview;

  @NonNull
  public final ImageView idHeadimg;

  @NonNull
  public final TextView mobile;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView rank;

  @NonNull
  public final TextView tvTimeDate;

  /**
   * Called only from bind after every lookup has succeeded.
   */
  private CustomerItemBinding(@NonNull LinearLayout rootView, @NonNull TextView address,
      @NonNull CardView cardview, @NonNull ImageView idHeadimg, @NonNull TextView mobile,
      @NonNull TextView name, @NonNull TextView rank, @NonNull TextView tvTimeDate) {
    this.rootView = rootView;
    this.address = address;
    this.cardview = cardview;
    this.idHeadimg = idHeadimg;
    this.mobile = mobile;
    this.name = name;
    this.rank = rank;
    this.tvTimeDate = tvTimeDate;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomerItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent affects only layout params here, and attaching with a null parent throws at
    // addView.
    View root = inflater.inflate(R.layout.customer_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomerItemBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its id for the error message.
    int id;
    // Lookups run in a fixed order, so if both mobile and rank were missing, the error would name
    // mobile.
    missingId: {
      id = R.id.address;
      TextView address = rootView.findViewById(id);
      if (address == null) {
        break missingId;
      }

      id = R.id.cardview;
      CardView cardview = rootView.findViewById(id);
      if (cardview == null) {
        break missingId;
      }

      id = R.id.id_headimg;
      ImageView idHeadimg = rootView.findViewById(id);
      if (idHeadimg == null) {
        break missingId;
      }

      id = R.id.mobile;
      TextView mobile = rootView.findViewById(id);
      if (mobile == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = rootView.findViewById(id);
      if (name == null) {
        break missingId;
      }

      id = R.id.rank;
      TextView rank = rootView.findViewById(id);
      if (rank == null) {
        break missingId;
      }

      id = R.id.tv_time_date;
      TextView tvTimeDate = rootView.findViewById(id);
      if (tvTimeDate == null) {
        break missingId;
      }

      // Throws ClassCastException if the root view is not a LinearLayout.
      return new CustomerItemBinding((LinearLayout) rootView, address, cardview, idHeadimg, mobile,
          name, rank, tvTimeDate);
    }
    // The resource name comes from the view's own Resources, so it is resolved against the package
    // that defined the id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
