/*
 * Wraps an inflated content_add_personlog layout whose root is a ConstraintLayout and exposes only
 * that root, because the binding keeps no child views. Both inflate overloads end in bind, which
 * checks for null and casts, and getRoot hands back the same stored instance on every call.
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

/**
 * A view binding implementation for {@code layout/content_add_personlog.xml}
 */
public final class ContentAddPersonlogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private ContentAddPersonlogBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentAddPersonlogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentAddPersonlogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root, and
    // attaching is done by hand below, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.content_add_personlog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentAddPersonlogBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ContentAddPersonlogBinding((ConstraintLayout) rootView);
  }
}
