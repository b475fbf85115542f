/*
 * Binds a customer_item1 layout rooted in a LinearLayout to nine typed children: six TextViews, a
 * CardView, an ImageView and a LinearLayout. Either inflate overload produces the view tree and
 * hands it to bind. Bind resolves each child by id in a fixed sequence and only constructs the
 * binding once all are present, otherwise it throws naming the first missing id. The fields are
 * final and set once, so the binding mirrors the views found at bind time.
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
 * A view binding implementation for {@code layout/customer_item1.xml}
 */
public final class CustomerItem1Binding implements ViewBinding {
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
  public final TextView rank;

  @NonNull
  public final TextView tvSum;

  @NonNull
  public final TextView tvTimeDate;

  /**
   * Only reachable from bind, which guarantees every argument is non-null.
   */
  private CustomerItem1Binding(@NonNull LinearLayout rootView, @NonNull TextView address,
      @NonNull CardView cardviewyuanjiao, @NonNull ImageView idHeadimg,
      @NonNull LinearLayout llItemtitle, @NonNull TextView mobile, @NonNull TextView name,
      @NonNull TextView rank, @NonNull TextView tvSum, @NonNull TextView tvTimeDate) {
    this.rootView = rootView;
    this.address = address;
    this.cardviewyuanjiao = cardviewyuanjiao;
    this.idHeadimg = idHeadimg;
    this.llItemtitle = llItemtitle;
    this.mobile = mobile;
    this.name = name;
    this.rank = rank;
    this.tvSum = tvSum;
    this.tvTimeDate = tvTimeDate;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomerItem1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomerItem1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation passes false for attaching so that the addView below controls it, and the parent
    // still provides layout params; attaching needs a non-null parent.
    View root = inflater.inflate(R.layout.customer_item1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomerItem1Binding bind(@NonNull View rootView) {
    // On a missing view, break out with its id for the error message.
    int id;
    // The id variable is updated before each lookup, so after a break it names exactly the view
    // that was not found.
    missingId: {
      id = R.id.address;
      TextView address = rootView.findViewById(id);
      if (address == null) {
        break missingId;
      }

      // The assignment casts the generic findViewById result, so a view of another class under
      // this id throws ClassCastException rather than breaking out.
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

      id = R.id.rank;
      TextView rank = rootView.findViewById(id);
      if (rank == null) {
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

      // Succeeds only if the root itself is a LinearLayout.
      return new CustomerItem1Binding((LinearLayout) rootView, address, cardviewyuanjiao,
          idHeadimg, llItemtitle, mobile, name, rank, tvSum, tvTimeDate);
    }
    // For example, a layout lacking tv_sum would produce the message ending with the resource name
    // of R.id.tv_sum.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
