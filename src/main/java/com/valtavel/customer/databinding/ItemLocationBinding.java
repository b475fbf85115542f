/*
 * Binds the item_location layout, a RelativeLayout holding two image views and three text views,
 * to final public fields. inflate builds the view tree, and bind resolves each required child by
 * id in a fixed order, checking each result before the next lookup. Only when all five are found
 * does the constructor run, so a returned binding never holds a null field. A layout lacking any
 * of these ids makes bind throw instead of returning.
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

public final class ItemLocationBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView idIcon;

  @NonNull
  public final TextView idReceiveMsgDate;

  @NonNull
  public final ImageView itemRightImgMap;

  @NonNull
  public final TextView myNickname;

  @NonNull
  public final TextView sendAddress;

  /**
   * Private; bind is the only caller and passes rootView itself as the root.
   */
  private ItemLocationBinding(@NonNull RelativeLayout rootView, @NonNull ImageView idIcon,
      @NonNull TextView idReceiveMsgDate, @NonNull ImageView itemRightImgMap,
      @NonNull TextView myNickname, @NonNull TextView sendAddress) {
    this.rootView = rootView;
    this.idIcon = idIcon;
    this.idReceiveMsgDate = idReceiveMsgDate;
    this.itemRightImgMap = itemRightImgMap;
    this.myNickname = myNickname;
    this.sendAddress = sendAddress;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLocationBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): no parent is used for layout params and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLocationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching; the parent, if any, only shapes the root's
    // layout params before the manual addView below.
    View root = inflater.inflate(R.layout.item_location, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLocationBinding bind(@NonNull View rootView) {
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

      id = R.id.item_right_img_map;
      ImageView itemRightImgMap = rootView.findViewById(id);
      if (itemRightImgMap == null) {
        break missingId;
      }

      id = R.id.my_nickname;
      TextView myNickname = rootView.findViewById(id);
      if (myNickname == null) {
        break missingId;
      }

      // Example: if both my_nickname and send_address are absent, the block has already exited at
      // my_nickname, so only that id is reported.
      id = R.id.send_address;
      TextView sendAddress = rootView.findViewById(id);
      if (sendAddress == null) {
        break missingId;
      }

      return new ItemLocationBinding((RelativeLayout) rootView, idIcon, idReceiveMsgDate,
          itemRightImgMap, myNickname, sendAddress);
    }
    // Resolving the id to its resource name makes the message readable; id holds the last id
    // tried, which is the missing one.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
