/*
 * Binds the homefragment layout to typed fields. Its RelativeLayout root holds a RecyclerView, a
 * SmartRefreshLayout, three TextViews and an included title bar. Inflating ends in bind, which
 * looks the views up in a fixed order and stops at the first one that is absent. The title bar is
 * the only field that holds a nested binding instead of a plain view.
 */
package com.valtavel.customer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.valtavel.customer.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class HomefragmentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView customerList;

  @NonNull
  public final TextView nodata;

  @NonNull
  public final TextView onmap;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  /**
   * Gives access to the included title bar through its own binding rather than as a bare View.
   */
  @NonNull
  public final TitlebarThreetextandsearchimgBinding titlebar;

  @NonNull
  public final TextView totop;

  private HomefragmentBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView customerList, @NonNull TextView nodata, @NonNull TextView onmap,
      @NonNull SmartRefreshLayout refreshLayout,
      @NonNull TitlebarThreetextandsearchimgBinding titlebar, @NonNull TextView totop) {
    this.rootView = rootView;
    this.customerList = customerList;
    this.nodata = nodata;
    this.onmap = onmap;
    this.refreshLayout = refreshLayout;
    this.titlebar = titlebar;
    this.totop = totop;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomefragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomefragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached, so the parent only supplies layout params. Attaching happens on the next
    // lines and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.homefragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomefragmentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.customerList;
      RecyclerView customerList = rootView.findViewById(id);
      if (customerList == null) {
        break missingId;
      }

      id = R.id.nodata;
      TextView nodata = rootView.findViewById(id);
      if (nodata == null) {
        break missingId;
      }

      id = R.id.onmap;
      TextView onmap = rootView.findViewById(id);
      if (onmap == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      SmartRefreshLayout refreshLayout = rootView.findViewById(id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.titlebar;
      // Looked up as a plain View because the nested binding, not this view, is what gets stored.
      View titlebar = rootView.findViewById(id);
      if (titlebar == null) {
        break missingId;
      }
      // This runs before totop is checked. If totop is missing, the nested binding just built is
      // dropped and the exception is thrown.
      TitlebarThreetextandsearchimgBinding titlebarBinding = TitlebarThreetextandsearchimgBinding.bind(titlebar);

      id = R.id.totop;
      TextView totop = rootView.findViewById(id);
      if (totop == null) {
        break missingId;
      }

      return new HomefragmentBinding((RelativeLayout) rootView, customerList, nodata, onmap,
          refreshLayout, titlebarBinding, totop);
    }
    // If every view up to refreshLayout exists but titlebar does not, id is R.id.titlebar here and
    // the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
