/*
 * Exposes the six children of the item_recorder_income layout, together with its RelativeLayout
 * root, as final typed fields. Callers get an instance from one of the inflate methods, which
 * build the view tree and pass it on, or from bind on a view they already have. bind resolves ids
 * in the order id_icon, id_receive_msg_date, receive_recorder_anim, recorder_time,
 * recording_framelayout, tv_receiver_nickname. It builds the binding only after all six are found.
 */
package com.valtavel.customer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.valtavel.customer.R;

public final class ItemRecorderIncomeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView idIcon;

  @NonNull
  public final TextView idReceiveMsgDate;

  /**
   * Declared as plain View, so a caller wanting a specific widget type has to cast.
   */
  @NonNull
  public final View receiveRecorderAnim;

  @NonNull
  public final TextView recorderTime;

  @NonNull
  public final FrameLayout recordingFramelayout;

  @NonNull
  public final TextView tvReceiverNickname;

  /**
   * Private, so every instance passes through the null checks in bind.
   */
  private ItemRecorderIncomeBinding(@NonNull RelativeLayout rootView, @NonNull ImageView idIcon,
      @NonNull TextView idReceiveMsgDate, @NonNull View receiveRecorderAnim,
      @NonNull TextView recorderTime, @NonNull FrameLayout recordingFramelayout,
      @NonNull TextView tvReceiverNickname) {
    this.rootView = rootView;
    this.idIcon = idIcon;
    this.idReceiveMsgDate = idReceiveMsgDate;
    this.receiveRecorderAnim = receiveRecorderAnim;
    this.recorderTime = recorderTime;
    this.recordingFramelayout = recordingFramelayout;
    this.tvReceiverNickname = tvReceiverNickname;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRecorderIncomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRecorderIncomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attaching off and adding below means the view is attached at most once;
    // attachToParent true requires a non-null parent for the addView.
    View root = inflater.inflate(R.layout.item_recorder_income, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRecorderIncomeBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Each failed lookup breaks out here with id still naming that lookup, skipping the return.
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

      id = R.id.receive_recorder_anim;
      View receiveRecorderAnim = rootView.findViewById(id);
      if (receiveRecorderAnim == null) {
        break missingId;
      }

      id = R.id.recorder_time;
      TextView recorderTime = rootView.findViewById(id);
      if (recorderTime == null) {
        break missingId;
      }

      id = R.id.recording_framelayout;
      FrameLayout recordingFramelayout = rootView.findViewById(id);
      if (recordingFramelayout == null) {
        break missingId;
      }

      id = R.id.tv_receiver_nickname;
      TextView tvReceiverNickname = rootView.findViewById(id);
      if (tvReceiverNickname == null) {
        break missingId;
      }

      return new ItemRecorderIncomeBinding((RelativeLayout) rootView, idIcon, idReceiveMsgDate,
          receiveRecorderAnim, recorderTime, recordingFramelayout, tvReceiverNickname);
    }
    // Example: for an absent tv_receiver_nickname, the five earlier checks pass and that id's
    // resource name is put into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
