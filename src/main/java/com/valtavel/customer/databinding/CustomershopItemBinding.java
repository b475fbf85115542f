/*
 * Binds a customershop_item layout with a LinearLayout root to eight typed children: five
 * TextViews, a CardView, an ImageView and a LinearLayout. Inflate produces the view tree and bind
 * looks up each child by id in order. Bind returns a binding only when all eight are found,
 * otherwise it throws naming the first missing one.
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
 * A view binding implementation for {@code layout/customershop_item.xml}
 */
public final class CustomershopItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView address;

  @NonNull
  public final CardView cardviewyuanjiao;

  @NonNull
  public final ImageView idHeadimg;

  @NonNull
  public final LinearLayout llItemtitle;

  @NonNull
  public final TextView mobile;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView tvSum;

  @NonNull
  public final TextView tvTimeDate;

  /**
   * Reached only through bind, so every field is non-null once constructed.
   */
  private CustomershopItemBinding(@NonNull LinearLayout rootView, @NonNull TextView address,
      @NonNull CardView cardviewyuanjiao, @NonNull ImageView idHeadimg,
      @NonNull LinearLayout llItemtitle, @NonNull TextView mobile, @NonNull TextView name,
      @NonNull TextView tvSum, @NonNull TextView tvTimeDate) {
    this.rootView = rootView;
    this.address = address;
    this.cardviewyuanjiao = cardviewyuanjiao;
    this.idHeadimg = idHeadimg;
    this.llItemtitle = llItemtitle;
    this.mobile = mobile;
    this.name = name;
    this.tvSum = tvSum;
    this.tvTimeDate = tvTimeDate;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomershopItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root is inflated detached and without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomershopItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by this method rather than by the inflater, so a null parent with
    // attachToParent true throws at addView.
    View root = inflater.inflate(R.layout.customershop_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomershopItemBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its id for the error message.
    int id;
    // The success path returns from inside the block, so reaching its end means a lookup failed,
    // and id still holds that lookup's id.
    missingId: {
      id = R.id.address;
      TextView address = rootView.findViewById(id);
      if (address == null) {
        break missingId;
      }

      id = R.id.cardviewyuanjiao;
      CardView cardviewyuanjiao = rootView.findViewById(id);
      if (cardviewyuanjiao == null) {
        break missingId;
      }

      id = R.id.id_headimg;
      ImageView idHeadimg = rootView.findViewById(id);
      if (idHeadimg == null) {
        break missingId;
      }

      id = R.id.ll_itemtitle;
      LinearLayout llItemtitle = rootView.findViewById(id);
      if (llItemtitle == null) {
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

      id = R.id.tv_sum;
      TextView tvSum = rootView.findViewById(id);
      if (tvSum == null) {
        break missingId;
      }

      id = R.id.tv_time_date;
      TextView tvTimeDate = rootView.findViewById(id);
      if (tvTimeDate == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new CustomershopItemBinding((LinearLayout) rootView, address, cardviewyuanjiao,
          idHeadimg, llItemtitle, mobile, name, tvSum, tvTimeDate);
    }
    // If, say, only tv_time_date were absent, the message would end with the resource name of
    // R.id.tv_time_date.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
