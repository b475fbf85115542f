/*
 * Binds the hotelrightroom_recycler_item layout, whose ConstraintLayout root holds the
 * recyclerviewofroomhao RecyclerView and the rightroomitemtitle TextView. The inflate overloads
 * pass the new root to bind. Bind finds both children, or throws a NullPointerException naming the
 * first one it could not find.
 */
package com.valtavel.customer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.valtavel.customer.R;

public final class HotelrightroomRecyclerItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView recyclerviewofroomhao;

  @NonNull
  public final TextView rightroomitemtitle;

  private HotelrightroomRecyclerItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView recyclerviewofroomhao, @NonNull TextView rightroomitemtitle) {
    this.rootView = rootView;
    this.recyclerviewofroomhao = recyclerviewofroomhao;
    this.rightroomitemtitle = rightroomitemtitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HotelrightroomRecyclerItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HotelrightroomRecyclerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false lets the parent provide layout params without adding the
    // view. Adding is then done only when attachToParent is true, and that requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.hotelrightroom_recycler_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HotelrightroomRecyclerItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // The lookup order decides which id is reported: if both views are missing, only
      // recyclerviewofroomhao is named.
      id = R.id.recyclerviewofroomhao;
      RecyclerView recyclerviewofroomhao = rootView.findViewById(id);
      if (recyclerviewofroomhao == null) {
        break missingId;
      }

      id = R.id.rightroomitemtitle;
      TextView rightroomitemtitle = rootView.findViewById(id);
      if (rightroomitemtitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a ConstraintLayout.
      return new HotelrightroomRecyclerItemBinding((ConstraintLayout) rootView,
          recyclerviewofroomhao, rightroomitemtitle);
    }
    // If recyclerviewofroomhao is found but rightroomitemtitle is not, id is
    // R.id.rightroomitemtitle at this point.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
