/*
 * Holds typed references to the title bar's root and its three child views. inflate builds the
 * layout without attaching it, adds it to the parent if asked, and hands it to bind. bind looks up
 * each required view by id and either builds the binding or throws, naming the first id that is
 * missing.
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
 * Binding for titlebar_plain_threetext: back icon, centred title and right-hand text. Layouts that
 * include it with an id bind its root through bind(View).
 */
public final class TitlebarPlainThreetextBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final TextView centerTitle;

  @NonNull
  public final TextView rightText;

  /**
   * Private, so instances come only from bind, after every view has been found.
   */
  private TitlebarPlainThreetextBinding(@NonNull RelativeLayout rootView, @NonNull ImageView back,
      @NonNull TextView centerTitle, @NonNull TextView rightText) {
    this.rootView = rootView;
    this.back = back;
    this.centerTitle = centerTitle;
    this.rightText = rightText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TitlebarPlainThreetextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TitlebarPlainThreetextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToParent false even when attaching and added by hand afterwards, so the
    // returned root is the layout's own root rather than the parent.
    View root = inflater.inflate(R.layout.titlebar_plain_threetext, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TitlebarPlainThreetextBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching, so a break leaves id holding the view that is
    // missing.
    missingId: {
      id = R.id.back;
      ImageView back = rootView.findViewById(id);
      if (back == null) {
        break missingId;
      }

      id = R.id.center_title;
      TextView centerTitle = rootView.findViewById(id);
      if (centerTitle == null) {
        break missingId;
      }

      id = R.id.right_text;
      TextView rightText = rootView.findViewById(id);
      if (rightText == null) {
        break missingId;
      }

      // The cast requires the root to be a RelativeLayout; any other root fails with
      // ClassCastException.
      return new TitlebarPlainThreetextBinding((RelativeLayout) rootView, back, centerTitle,
          rightText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Example: with no center_title child, id holds R.id.center_title, and the message gives that
    // resource's full name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
