/*
 * Binds the item_shou_video layout: its RelativeLayout root and four required children, one of
 * them a RoundImageView, become final fields. The static inflate methods build the view tree and
 * hand it to bind. bind finds each child by id and, instead of returning, throws with the first
 * missing id's name. An instance, once built, always refers to the views of one tree.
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

public final class ItemShouVideoBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView idIcon;

  @NonNull
  public final TextView idReceiveMsgDate;

  /**
   * Typed as RoundImageView, so a view of another class at item_left_img makes the assignment in
   * bind throw ClassCastException.
   */
  @NonNull
  public final RoundImageView itemLeftImg;

  @NonNull
  public final TextView senderNickname;

  private ItemShouVideoBinding(@NonNull RelativeLayout rootView, @NonNull ImageView idIcon,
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
  public static ItemShouVideoBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a root with no parent and no layout params taken from one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemShouVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied by the addView below rather than by the inflater, so the parent
    // here only provides layout params; attaching needs a non-null parent.
    View root = inflater.inflate(R.layout.item_shou_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemShouVideoBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.id_icon;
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

      // Reached only after all four lookups succeed.
      return new ItemShouVideoBinding((RelativeLayout) rootView, idIcon, idReceiveMsgDate,
          itemLeftImg, senderNickname);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
