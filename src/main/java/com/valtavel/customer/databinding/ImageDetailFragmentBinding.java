/*
 * Binds image_detail_fragment, a RelativeLayout root holding a PhotoView, a ProgressBar and the
 * saveimg TextView. Callers either inflate the layout, optionally attaching it to a parent, or
 * bind an existing view. Bind resolves the three children in order and keeps them in final fields,
 * so each later access reuses the same view.
 */
package com.valtavel.customer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.valtavel.customer.R;
import com.github.chrisbanes.photoview.PhotoView;

public final class ImageDetailFragmentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final PhotoView image;

  @NonNull
  public final ProgressBar loading;

  @NonNull
  public final TextView saveimg;

  private ImageDetailFragmentBinding(@NonNull RelativeLayout rootView, @NonNull PhotoView image,
      @NonNull ProgressBar loading, @NonNull TextView saveimg) {
    this.rootView = rootView;
    this.image = image;
    this.loading = loading;
    this.saveimg = saveimg;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImageDetailFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImageDetailFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies only layout params here. When attachToParent is true the view is added
    // explicitly, so parent must not be null in that case.
    View root = inflater.inflate(R.layout.image_detail_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImageDetailFragmentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.image;
      // findViewById takes its return type from the variable, so a view with this id that is not a
      // PhotoView fails with ClassCastException on this assignment instead of reaching the null
      // check.
      PhotoView image = rootView.findViewById(id);
      if (image == null) {
        break missingId;
      }

      id = R.id.loading;
      ProgressBar loading = rootView.findViewById(id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.saveimg;
      TextView saveimg = rootView.findViewById(id);
      if (saveimg == null) {
        break missingId;
      }

      return new ImageDetailFragmentBinding((RelativeLayout) rootView, image, loading, saveimg);
    }
    // For example, if image and loading exist but saveimg does not, id is R.id.saveimg and the
    // message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
