/*
 * Wraps the root of the activity_add_adv layout and binds no child views: inflate builds the view
 * tree, bind checks and casts its root, and getRoot returns that same ConstraintLayout every time.
 */
package com.valtavel.customer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.valtavel.customer.R;

public final class ActivityAddAdvBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private ActivityAddAdvBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAddAdvBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddAdvBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the layout's root attributes become LayoutParams for it, while false
    // keeps inflate returning the new root rather than the parent; attachToParent true therefore
    // needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.activity_add_adv, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAddAdvBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a ConstraintLayout fails here with ClassCastException.
    return new ActivityAddAdvBinding((ConstraintLayout) rootView);
  }
}
