/*
 * Gives typed access to the four child views of the item_image_income layout and to its
 * RelativeLayout root. Both inflate overloads build the layout and hand the root to bind. bind
 * looks up each child by id and passes them, with the root, to the private constructor. bind can
 * also be called on a view that was inflated elsewhere. Fields are final and set once, so an
 * instance always points into one view tree.
 */
package com.valtavel.customer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.valtavel.customer.R;
import com.valtavel.customer.view.RoundImageView;

public final class ItemImageIncomeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView idIcon;

  @NonNull
  public final TextView idReceiveMsgDate;

  @NonNull
  public final RoundImageView itemLeftImg;

  @NonNull
  public final TextView senderNickname;

  /**
   * Reached only from bind, after every lookup has returned non-null.
   */
  private ItemImageIncomeBinding(@NonNull RelativeLayout rootView, @NonNull ImageView idIcon,
      @NonNull TextView idReceiveMsgDate, @NonNull RoundImageView itemLeftImg,
      @NonNull TextView senderNickname) {
    this.rootView = rootView;
    this.idIcon = idIcon;
    this.idReceiveMsgDate = idReceiveMsgDate;
    this.itemLeftImg = itemLeftImg;
    this.senderNickname = senderNickname;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemImageIncomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemImageIncomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here, because attaching is done by the next step, so
    // the view is added at most once; attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.item_image_income, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemImageIncomeBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.id_icon;
      // findViewById searches rootView and all its descendants, so the child may sit at any depth.
      ImageView idIcon = rootView.findViewById(id);
      if (idIcon == null) {
        break missingId;
      }

      id = R.id.id_receive_msg_date;
      TextView idReceiveMsgDate = rootView.findViewById(id);
      if (idReceiveMsgDate == null) {
        break missingId;
      }

      id = R.id.item_left_img;
      RoundImageView itemLeftImg = rootView.findViewById(id);
      if (itemLeftImg == null) {
        break missingId;
      }

      id = R.id.sender_nickname;
      TextView senderNickname = rootView.findViewById(id);
      if (senderNickname == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a RelativeLayout.
      return new ItemImageIncomeBinding((RelativeLayout) rootView, idIcon, idReceiveMsgDate,
          itemLeftImg, senderNickname);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
