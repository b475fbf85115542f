/*
 * Wraps the item_location_income layout, a RelativeLayout root plus two image views and three text
 * views, exposed as final fields. The inflate path and the bind path end in the same place, since
 * inflate only creates the views and delegates to bind for lookup and checking. bind tries the ids
 * in the order id_icon, id_receive_msg_date, item_receive_img_map, receive_address,
 * sender_nickname and stops at the first that is absent.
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

public final class ItemLocationIncomeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView idIcon;

  @NonNull
  public final TextView idReceiveMsgDate;

  @NonNull
  public final ImageView itemReceiveImgMap;

  @NonNull
  public final TextView receiveAddress;

  @NonNull
  public final TextView senderNickname;

  private ItemLocationIncomeBinding(@NonNull RelativeLayout rootView, @NonNull ImageView idIcon,
      @NonNull TextView idReceiveMsgDate, @NonNull ImageView itemReceiveImgMap,
      @NonNull TextView receiveAddress, @NonNull TextView senderNickname) {
    this.rootView = rootView;
    this.idIcon = idIcon;
    this.idReceiveMsgDate = idReceiveMsgDate;
    this.itemReceiveImgMap = itemReceiveImgMap;
    this.receiveAddress = receiveAddress;
    this.senderNickname = senderNickname;
  }

  /**
   * Returns the same root object that bind was given, cast to RelativeLayout.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLocationIncomeBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root detached; a caller that needs it in a parent must add it itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLocationIncomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attaching forced off so its layout params apply without adding the
    // view; the addView below does the attaching, which requires a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.item_location_income, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLocationIncomeBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // id is assigned before each lookup so that, on exit, it still names the view that was not
    // found.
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

      id = R.id.item_receive_img_map;
      ImageView itemReceiveImgMap = rootView.findViewById(id);
      if (itemReceiveImgMap == null) {
        break missingId;
      }

      id = R.id.receive_address;
      TextView receiveAddress = rootView.findViewById(id);
      if (receiveAddress == null) {
        break missingId;
      }

      id = R.id.sender_nickname;
      TextView senderNickname = rootView.findViewById(id);
      if (senderNickname == null) {
        break missingId;
      }

      // The cast succeeds only if rootView is a RelativeLayout; otherwise a ClassCastException is
      // thrown, not the missing-view exception.
      return new ItemLocationIncomeBinding((RelativeLayout) rootView, idIcon, idReceiveMsgDate,
          itemReceiveImgMap, receiveAddress, senderNickname);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
