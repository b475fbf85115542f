/*
 * Binds the hotelleftmenu_recycler_item layout. Its RelativeLayout root also serves as the
 * rlLeftmenuitem field, so roomtypename is the only child that is searched for. Both inflate
 * overloads end in bind, and bind throws a NullPointerException naming roomtypename when that view
 * is absent.
 */
package com.valtavel.customer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.valtavel.customer.R;

public final class HotelleftmenuRecyclerItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Refers to the same object that getRoot returns, so changes made through either reference
   * affect the same view.
   */
  @NonNull
  public final RelativeLayout rlLeftmenuitem;

  @NonNull
  public final TextView roomtypename;

  private HotelleftmenuRecyclerItemBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout rlLeftmenuitem, @NonNull TextView roomtypename) {
    this.rootView = rootView;
    this.rlLeftmenuitem = rlLeftmenuitem;
    this.roomtypename = roomtypename;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HotelleftmenuRecyclerItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HotelleftmenuRecyclerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Attaching, when requested, is done explicitly
    // and needs a non-null parent.
    View root = inflater.inflate(R.layout.hotelleftmenu_recycler_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HotelleftmenuRecyclerItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // The root layout itself is the rlLeftmenuitem view.
      RelativeLayout rlLeftmenuitem = (RelativeLayout) rootView;

      // This is the first point where id is assigned, and the only break follows it, so the read
      // of id after the block always sees a value. The cast above throws ClassCastException if the
      // root is not a RelativeLayout.
      id = R.id.roomtypename;
      TextView roomtypename = rootView.findViewById(id);
      if (roomtypename == null) {
        break missingId;
      }

      return new HotelleftmenuRecyclerItemBinding((RelativeLayout) rootView, rlLeftmenuitem,
          roomtypename);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
