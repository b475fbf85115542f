/*
 * Gives typed access to a four-view title bar under a RelativeLayout root. Both inflate overloads
 * end in bind, so every path checks all four ids in the same order: search, tv_center, tv_left,
 * tv_right. The first view not found stops the checks and raises an exception naming its resource,
 * and a complete set yields an immutable binding.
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

/**
 * Binding for titlebar_threetextandsearchimg: left, centre and right texts plus a search icon.
 * homefragment includes it with the id titlebar and binds its root through bind(View).
 */
public final class TitlebarThreetextandsearchimgBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView search;

  @NonNull
  public final TextView tvCenter;

  @NonNull
  public final TextView tvLeft;

  @NonNull
  public final TextView tvRight;

  /**
   * Private, so a binding exists only when all four views were found; the fields are final and set
   * once here.
   */
  private TitlebarThreetextandsearchimgBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView search, @NonNull TextView tvCenter, @NonNull TextView tvLeft,
      @NonNull TextView tvRight) {
    this.rootView = rootView;
    this.search = search;
    this.tvCenter = tvCenter;
    this.tvLeft = tvLeft;
    this.tvRight = tvRight;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TitlebarThreetextandsearchimgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TitlebarThreetextandsearchimgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is always false at inflation, so the layout's own root comes back rather than
    // the parent, and adding it is done separately below.
    View root = inflater.inflate(R.layout.titlebar_threetextandsearchimg, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TitlebarThreetextandsearchimgBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup, so after a break it names exactly the view that was not
    // found.
    missingId: {
      id = R.id.search;
      ImageView search = rootView.findViewById(id);
      if (search == null) {
        break missingId;
      }

      id = R.id.tv_center;
      TextView tvCenter = rootView.findViewById(id);
      if (tvCenter == null) {
        break missingId;
      }

      id = R.id.tv_left;
      TextView tvLeft = rootView.findViewById(id);
      if (tvLeft == null) {
        break missingId;
      }

      // Checked last, so it is named only when the other three views are present.
      id = R.id.tv_right;
      TextView tvRight = rootView.findViewById(id);
      if (tvRight == null) {
        break missingId;
      }

      // The root must be a RelativeLayout; any other root type fails this cast with
      // ClassCastException.
      return new TitlebarThreetextandsearchimgBinding((RelativeLayout) rootView, search, tvCenter,
          tvLeft, tvRight);
    }
    // getResourceName turns the numeric id into its package:type/name form, so with tv_left
    // missing the message ends in id/tv_left.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
