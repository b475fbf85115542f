/*
 * Binds the mshoppassworddialog layout, whose root must be a LinearLayout, to one required
 * EditText with id password. inflate creates the view and passes it to bind, which either builds
 * the binding or throws naming the missing id.
 */
package com.valtavel.customer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.valtavel.customer.R;

public final class MshoppassworddialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText password;

  private MshoppassworddialogBinding(@NonNull LinearLayout rootView, @NonNull EditText password) {
    this.rootView = rootView;
    this.password = password;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MshoppassworddialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MshoppassworddialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done by hand after inflation so that the returned view is the layout's own
    // root rather than the parent, which bind needs in order to search and cast it.
    View root = inflater.inflate(R.layout.mshoppassworddialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MshoppassworddialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.password;
      EditText password = rootView.findViewById(id);
      // A null result means no view with this id exists under the root, and the break leads to the
      // exception below.
      if (password == null) {
        break missingId;
      }

      return new MshoppassworddialogBinding((LinearLayout) rootView, password);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
