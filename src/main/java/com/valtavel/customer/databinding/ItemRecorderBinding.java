/*
 * Holds direct references to the six children of the item_recorder layout under a RelativeLayout
 * root: an image view, three text views, a plain View for recorder_anim and a FrameLayout.
 * Construction goes inflate, then bind, then the private constructor, with bind checking each
 * lookup before moving on. The binding does no work with the views beyond finding them; callers
 * read and change them through the public fields.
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

public final class ItemRecorderBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView idIcon;

  @NonNull
  public final TextView idReceiveMsgDate;

  @NonNull
  public final TextView mySendRecorderName;

  /**
   * Typed as plain View, so callers must cast it themselves to use any subclass methods.
   */
  @NonNull
  public final View recorderAnim;

  @NonNull
  public final TextView recorderTime;

  @NonNull
  public final FrameLayout recordingFramelayout;

  /**
   * Takes already-checked views; bind never calls it with a null argument.
   */
  private ItemRecorderBinding(@NonNull RelativeLayout rootView, @NonNull ImageView idIcon,
      @NonNull TextView idReceiveMsgDate, @NonNull TextView mySendRecorderName,
      @NonNull View recorderAnim, @NonNull TextView recorderTime,
      @NonNull FrameLayout recordingFramelayout) {
    this.rootView = rootView;
    this.idIcon = idIcon;
    this.idReceiveMsgDate = idReceiveMsgDate;
    this.mySendRecorderName = mySendRecorderName;
    this.recorderAnim = recorderAnim;
    this.recorderTime = recorderTime;
    this.recordingFramelayout = recordingFramelayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRecorderBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to the three-argument form with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRecorderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached; a non-null parent only lends its layout params, and
    // attaching happens once, below, when requested.
    View root = inflater.inflate(R.layout.item_recorder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRecorderBinding bind(@NonNull View rootView) {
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

      id = R.id.my_send_recorder_name;
      TextView mySendRecorderName = rootView.findViewById(id);
      if (mySendRecorderName == null) {
        break missingId;
      }

      id = R.id.recorder_anim;
      // Any view type satisfies this lookup since the target is View, so only the id's absence can
      // fail it.
      View recorderAnim = rootView.findViewById(id);
      if (recorderAnim == null) {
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

      return new ItemRecorderBinding((RelativeLayout) rootView, idIcon, idReceiveMsgDate,
          mySendRecorderName, recorderAnim, recorderTime, recordingFramelayout);
    }
    // Example: a layout without recording_framelayout passes the first five checks and leaves the
    // block with id set to that id, and the message carries its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
