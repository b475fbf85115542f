/*
 * Binds the item_getsysteminformation layout, a RelativeLayout root holding two TextViews. The
 * inflate overloads create the view and pass it to bind. Bind finds both TextViews in order, or
 * throws a NullPointerException naming the first one it could not find.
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

public final class ItemGetsysteminformationBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView idReceiveMsgDate;

  @NonNull
  public final TextView systemSendinformationSend;

  private ItemGetsysteminformationBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView idReceiveMsgDate, @NonNull TextView systemSendinformationSend) {
    this.rootView = rootView;
    this.idReceiveMsgDate = idReceiveMsgDate;
    this.systemSendinformationSend = systemSendinformationSend;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGetsysteminformationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGetsysteminformationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached lets the parent supply layout params. The later addView needs a non-null
    // parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.item_getsysteminformation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGetsysteminformationBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Shares the id_receive_msg_date id with ItemImageBinding and ItemFaVideoBinding. Each
      // lookup stays within this root, so the same id in another layout has no effect here.
      id = R.id.id_receive_msg_date;
      TextView idReceiveMsgDate = rootView.findViewById(id);
      if (idReceiveMsgDate == null) {
        break missingId;
      }

      id = R.id.system_sendinformation_send;
      TextView systemSendinformationSend = rootView.findViewById(id);
      if (systemSendinformationSend == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a RelativeLayout.
      return new ItemGetsysteminformationBinding((RelativeLayout) rootView, idReceiveMsgDate,
          systemSendinformationSend);
    }
    // If id_receive_msg_date is present but system_sendinformation_send is not, id is
    // R.id.system_sendinformation_send here and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
