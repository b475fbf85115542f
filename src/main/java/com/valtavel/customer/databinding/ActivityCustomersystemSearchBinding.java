/*
 * Binds the customer search layout: inflate creates the ConstraintLayout tree and passes it to
 * bind, which resolves each child view the screen uses in a fixed order. A binding is built only
 * when every lookup succeeds, so all public fields are non-null for the binding's lifetime.
 * Callers keep the instance, work through its fields and use getRoot to install the tree.
 */
package com.valtavel.customer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.valtavel.customer.R;

public final class ActivityCustomersystemSearchBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backLeft;

  @NonNull
  public final ListView customerList;

  @NonNull
  public final EditText searchEdittext;

  @NonNull
  public final ImageView searchingGo;

  @NonNull
  public final TextView tvNodata;

  @NonNull
  public final ProgressBar webProgressBar;

  private ActivityCustomersystemSearchBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView backLeft, @NonNull ListView customerList,
      @NonNull EditText searchEdittext, @NonNull ImageView searchingGo,
      @NonNull TextView tvNodata, @NonNull ProgressBar webProgressBar) {
    this.rootView = rootView;
    this.backLeft = backLeft;
    this.customerList = customerList;
    this.searchEdittext = searchEdittext;
    this.searchingGo = searchingGo;
    this.tvNodata = tvNodata;
    this.webProgressBar = webProgressBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same root object on every call, typed as ConstraintLayout so callers need no
    // cast.
    return rootView;
  }

  @NonNull
  public static ActivityCustomersystemSearchBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflated root gets no layout parameters from a container, which suits
    // a result passed straight to setContentView.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCustomersystemSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_customersystem_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCustomersystemSearchBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the listed order and stop at the first miss; for example, if back_left and
    // customerList exist but search_edittext does not, the break leaves id equal to
    // R.id.search_edittext and the later views are never searched.
    missingId: {
      id = R.id.back_left;
      ImageView backLeft = rootView.findViewById(id);
      if (backLeft == null) {
        break missingId;
      }

      id = R.id.customerList;
      ListView customerList = rootView.findViewById(id);
      if (customerList == null) {
        break missingId;
      }

      id = R.id.search_edittext;
      EditText searchEdittext = rootView.findViewById(id);
      if (searchEdittext == null) {
        break missingId;
      }

      id = R.id.searching_go;
      ImageView searchingGo = rootView.findViewById(id);
      if (searchingGo == null) {
        break missingId;
      }

      id = R.id.tv_nodata;
      TextView tvNodata = rootView.findViewById(id);
      if (tvNodata == null) {
        break missingId;
      }

      id = R.id.webProgressBar;
      ProgressBar webProgressBar = rootView.findViewById(id);
      if (webProgressBar == null) {
        break missingId;
      }

      // The cast assumes the layout's top element is a ConstraintLayout; calling bind on a root of
      // any other type fails here with ClassCastException.
      return new ActivityCustomersystemSearchBinding((ConstraintLayout) rootView, backLeft,
          customerList, searchEdittext, searchingGo, tvNodata, webProgressBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
