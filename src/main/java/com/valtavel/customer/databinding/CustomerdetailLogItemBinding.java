/*
 * Binds a customerdetail_log_item layout with a LinearLayout root to twelve typed children: three
 * ImageViews, four TextViews, three LinearLayouts, a RelativeLayout and a NineGridView from an
 * external library. Inflate builds the tree and delegates to bind. Bind walks the ids in a fixed
 * order and returns the binding only after every child is found. On the first absent id it throws
 * a NullPointerException carrying that id's resource name. The binding holds only final references
 * and has no behaviour beyond getRoot, so callers work on the exposed views directly.
 */
package com.valtavel.customer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.valtavel.customer.R;
import com.lzy.ninegrid.NineGridView;

/**
 * A view binding implementation for {@code layout/customerdetail_log_item.xml}
 */
public final class CustomerdetailLogItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView contentVideoPlayKey;

  @NonNull
  public final TextView everydayTv;

  /**
   * Typed as the library's NineGridView, so the layout must declare that class under this id or
   * bind's assignment fails with ClassCastException.
   */
  @NonNull
  public final NineGridView gridviewManager;

  @NonNull
  public final LinearLayout llInforLocation;

  @NonNull
  public final LinearLayout llPingzone;

  @NonNull
  public final LinearLayout nopayPayact;

  @NonNull
  public final RelativeLayout rlCustomeritemLog;

  @NonNull
  public final ImageView tiemasterdeleteping;

  @NonNull
  public final TextView tvAdvcontentManager;

  @NonNull
  public final TextView tvFabulogtimeManager;

  @NonNull
  public final TextView tvUsernameManager;

  @NonNull
  public final ImageView userheadimg;

  /**
   * Private and fed only by bind, which has already checked each of the twelve children for null.
   */
  private CustomerdetailLogItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView contentVideoPlayKey, @NonNull TextView everydayTv,
      @NonNull NineGridView gridviewManager, @NonNull LinearLayout llInforLocation,
      @NonNull LinearLayout llPingzone, @NonNull LinearLayout nopayPayact,
      @NonNull RelativeLayout rlCustomeritemLog, @NonNull ImageView tiemasterdeleteping,
      @NonNull TextView tvAdvcontentManager, @NonNull TextView tvFabulogtimeManager,
      @NonNull TextView tvUsernameManager, @NonNull ImageView userheadimg) {
    this.rootView = rootView;
    this.contentVideoPlayKey = contentVideoPlayKey;
    this.everydayTv = everydayTv;
    this.gridviewManager = gridviewManager;
    this.llInforLocation = llInforLocation;
    this.llPingzone = llPingzone;
    this.nopayPayact = nopayPayact;
    this.rlCustomeritemLog = rlCustomeritemLog;
    this.tiemasterdeleteping = tiemasterdeleteping;
    this.tvAdvcontentManager = tvAdvcontentManager;
    this.tvFabulogtimeManager = tvFabulogtimeManager;
    this.tvUsernameManager = tvUsernameManager;
    this.userheadimg = userheadimg;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomerdetailLogItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomerdetailLogItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root itself; the parent only provides layout params, so
    // attachToParent true requires a non-null parent for the addView call.
    View root = inflater.inflate(R.layout.customerdetail_log_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomerdetailLogItemBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its id for the error message.
    int id;
    // A null rootView is not checked here and fails at the first findViewById call. Otherwise,
    // each break exits with id set to the lookup that just returned null.
    missingId: {
      id = R.id.content_video_play_key;
      ImageView contentVideoPlayKey = rootView.findViewById(id);
      if (contentVideoPlayKey == null) {
        break missingId;
      }

      id = R.id.everyday_tv;
      TextView everydayTv = rootView.findViewById(id);
      if (everydayTv == null) {
        break missingId;
      }

      id = R.id.gridview_manager;
      // The result is cast to NineGridView at assignment, so a plain view with this id throws
      // instead of counting as missing.
      NineGridView gridviewManager = rootView.findViewById(id);
      if (gridviewManager == null) {
        break missingId;
      }

      id = R.id.ll_infor_location;
      LinearLayout llInforLocation = rootView.findViewById(id);
      if (llInforLocation == null) {
        break missingId;
      }

      id = R.id.ll_pingzone;
      LinearLayout llPingzone = rootView.findViewById(id);
      if (llPingzone == null) {
        break missingId;
      }

      id = R.id.nopay_payact;
      LinearLayout nopayPayact = rootView.findViewById(id);
      if (nopayPayact == null) {
        break missingId;
      }

      id = R.id.rl_customeritem_log;
      RelativeLayout rlCustomeritemLog = rootView.findViewById(id);
      if (rlCustomeritemLog == null) {
        break missingId;
      }

      id = R.id.tiemasterdeleteping;
      ImageView tiemasterdeleteping = rootView.findViewById(id);
      if (tiemasterdeleteping == null) {
        break missingId;
      }

      id = R.id.tv_advcontent_manager;
      TextView tvAdvcontentManager = rootView.findViewById(id);
      if (tvAdvcontentManager == null) {
        break missingId;
      }

      id = R.id.tv_fabulogtime_manager;
      TextView tvFabulogtimeManager = rootView.findViewById(id);
      if (tvFabulogtimeManager == null) {
        break missingId;
      }

      id = R.id.tv_username_manager;
      TextView tvUsernameManager = rootView.findViewById(id);
      if (tvUsernameManager == null) {
        break missingId;
      }

      id = R.id.userheadimg;
      ImageView userheadimg = rootView.findViewById(id);
      if (userheadimg == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout.
      return new CustomerdetailLogItemBinding((LinearLayout) rootView, contentVideoPlayKey,
          everydayTv, gridviewManager, llInforLocation, llPingzone, nopayPayact, rlCustomeritemLog,
          tiemasterdeleteping, tvAdvcontentManager, tvFabulogtimeManager, tvUsernameManager,
          userheadimg);
    }
    // For example, if tiemasterdeleteping were absent but all earlier views existed, id would hold
    // R.id.tiemasterdeleteping and the message would end with its package:type/entry name. Later
    // views are never checked once a break occurs.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
