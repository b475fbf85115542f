/*
 * Binds the item_image layout, a RelativeLayout root holding two ImageViews and two TextViews. It
 * uses the same ids and the same lookup order as ItemFaVideoBinding. Callers inflate the layout,
 * optionally attaching it to a parent, or bind an existing view. In both cases bind resolves every
 * child once and throws a NullPointerException naming the first one missing.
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

public final class ItemImageBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView idIcon;

  @NonNull
  public final TextView idReceiveMsgDate;

  @NonNull
  public final ImageView itemRightImg;

  @NonNull
  public final TextView mySendImgName;

  private ItemImageBinding(@NonNull RelativeLayout rootView, @NonNull ImageView idIcon,
      @NonNull TextView idReceiveMsgDate, @NonNull ImageView itemRightImg,
      @NonNull TextView mySendImgName) {
    this.rootView = rootView;
    this.idIcon = idIcon;
    this.idReceiveMsgDate = idReceiveMsgDate;
    this.itemRightImg = itemRightImg;
    this.mySendImgName = mySendImgName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params. When attachToParent is true the view is added by
    // hand, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemImageBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // The order of these four lookups decides which id is reported: with both ImageViews
      // missing, only id_icon is named.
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

      id = R.id.item_right_img;
      ImageView itemRightImg = rootView.findViewById(id);
      if (itemRightImg == null) {
        break missingId;
      }

      id = R.id.my_send_img_name;
      TextView mySendImgName = rootView.findViewById(id);
      if (mySendImgName == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root of item_image is not a RelativeLayout.
      return new ItemImageBinding((RelativeLayout) rootView, idIcon, idReceiveMsgDate, itemRightImg,
          mySendImgName);
    }
    // For example, if the first three views exist but my_send_img_name does not, id is
    // R.id.my_send_img_name here and the message reports it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
