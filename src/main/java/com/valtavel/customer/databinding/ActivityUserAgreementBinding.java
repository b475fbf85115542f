/*
 * Gives typed access to a layout rooted in a LinearLayout that holds one FrameLayout, webFrame;
 * inflate builds the view tree and bind looks up that single child.
 */
package com.valtavel.customer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.valtavel.customer.R;

public final class ActivityUserAgreementBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout webFrame;

  private ActivityUserAgreementBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout webFrame) {
    this.rootView = rootView;
    this.webFrame = webFrame;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUserAgreementBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent only shapes layout parameters during inflation. The root is added to it afterwards
   * when attachToParent is true, which requires parent to be non-null.
   */
  @NonNull
  public static ActivityUserAgreementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_user_agreement, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUserAgreementBinding bind(@NonNull View rootView) {
    int id;
    // With one lookup, reaching the exception always means web_frame is absent from the tree.
    missingId: {
      id = R.id.web_frame;
      FrameLayout webFrame = rootView.findViewById(id);
      if (webFrame == null) {
        break missingId;
      }

      // Requires a LinearLayout root, otherwise ClassCastException.
      return new ActivityUserAgreementBinding((LinearLayout) rootView, webFrame);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
