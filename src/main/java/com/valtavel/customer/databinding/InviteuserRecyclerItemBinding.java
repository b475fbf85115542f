/*
 * Binds the inviteuser_recycler_item layout to typed fields. Its ConstraintLayout root holds a
 * LinearLayout, a nested RecyclerView, an avatar ImageView and four TextViews. Both inflate
 * overloads end in bind. Bind checks the seven children in a fixed order and leaves at the first
 * one that is absent, so only that id appears in the exception.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.valtavel.customer.R;

public final class InviteuserRecyclerItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout llfatherinvite;

  @NonNull
  public final TextView paybtn;

  /**
   * Refers to a RecyclerView found inside this item's layout, so the item carries a list of its
   * own.
   */
  @NonNull
  public final RecyclerView recyclerviewofsonuser;

  @NonNull
  public final ImageView userAvatar;

  @NonNull
  public final TextView userName;

  @NonNull
  public final TextView userStatus;

  @NonNull
  public final TextView userfanyongmoney;

  private InviteuserRecyclerItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout llfatherinvite, @NonNull TextView paybtn,
      @NonNull RecyclerView recyclerviewofsonuser, @NonNull ImageView userAvatar,
      @NonNull TextView userName, @NonNull TextView userStatus, @NonNull TextView userfanyongmoney) {
    this.rootView = rootView;
    this.llfatherinvite = llfatherinvite;
    this.paybtn = paybtn;
    this.recyclerviewofsonuser = recyclerviewofsonuser;
    this.userAvatar = userAvatar;
    this.userName = userName;
    this.userStatus = userStatus;
    this.userfanyongmoney = userfanyongmoney;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InviteuserRecyclerItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InviteuserRecyclerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params without the view being added. Attaching happens only when
    // attachToParent is true, and then parent must not be null.
    View root = inflater.inflate(R.layout.inviteuser_recycler_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InviteuserRecyclerItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // The ids are searched in the order the fields are declared, and that order decides which id
      // a failure reports.
      id = R.id.llfatherinvite;
      LinearLayout llfatherinvite = rootView.findViewById(id);
      if (llfatherinvite == null) {
        break missingId;
      }

      id = R.id.paybtn;
      TextView paybtn = rootView.findViewById(id);
      if (paybtn == null) {
        break missingId;
      }

      id = R.id.recyclerviewofsonuser;
      RecyclerView recyclerviewofsonuser = rootView.findViewById(id);
      if (recyclerviewofsonuser == null) {
        break missingId;
      }

      // Ids written with underscores map to camelCase fields: user_avatar fills userAvatar, and
      // user_name and user_status fill userName and userStatus.
      id = R.id.user_avatar;
      ImageView userAvatar = rootView.findViewById(id);
      if (userAvatar == null) {
        break missingId;
      }

      id = R.id.user_name;
      TextView userName = rootView.findViewById(id);
      if (userName == null) {
        break missingId;
      }

      id = R.id.user_status;
      TextView userStatus = rootView.findViewById(id);
      if (userStatus == null) {
        break missingId;
      }

      // This is the last lookup. Reaching the constructor therefore means all seven lookups
      // returned non-null views.
      id = R.id.userfanyongmoney;
      TextView userfanyongmoney = rootView.findViewById(id);
      if (userfanyongmoney == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a ConstraintLayout.
      return new InviteuserRecyclerItemBinding((ConstraintLayout) rootView, llfatherinvite, paybtn,
          recyclerviewofsonuser, userAvatar, userName, userStatus, userfanyongmoney);
    }
    // For example, if the first five views exist but user_status does not, id is R.id.user_status
    // here, and userfanyongmoney is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
