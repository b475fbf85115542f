/*
 * Gives typed access to an agent-editing form rooted in a LinearLayoutCompat: an agentzone text
 * view, five EditText inputs, a submit button, an image-selector LinearLayout and a RecyclerView.
 * Callers get an instance from either inflate overload or from bind on an existing tree. In each
 * path bind performs nine lookups. It either fills every public final field or throws before any
 * object exists, so a held instance never has a null view.
 */
package com.valtavel.customer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.valtavel.customer.R;

public final class ActivityUpdateAgentBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final TextView agentzone;

  @NonNull
  public final Button btnSubmit;

  @NonNull
  public final EditText etAddress;

  @NonNull
  public final EditText etMobile;

  @NonNull
  public final EditText etName;

  @NonNull
  public final EditText etSummary;

  @NonNull
  public final EditText etTitle;

  @NonNull
  public final LinearLayout imageSelector;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Private, so the only way to build an instance is through bind after all nine views were found.
   */
  private ActivityUpdateAgentBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull TextView agentzone, @NonNull Button btnSubmit, @NonNull EditText etAddress,
      @NonNull EditText etMobile, @NonNull EditText etName, @NonNull EditText etSummary,
      @NonNull EditText etTitle, @NonNull LinearLayout imageSelector,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.agentzone = agentzone;
    this.btnSubmit = btnSubmit;
    this.etAddress = etAddress;
    this.etMobile = etMobile;
    this.etName = etName;
    this.etSummary = etSummary;
    this.etTitle = etTitle;
    this.imageSelector = imageSelector;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUpdateAgentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates without attaching and then adds the root itself when asked; attachToParent true with
   * a null parent fails at addView with a NullPointerException.
   */
  @NonNull
  public static ActivityUpdateAgentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_update_agent, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUpdateAgentBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup skip straight to the error path with id still set
    // to the view that was not found, for example R.id.et_mobile when address was found but mobile
    // was not.
    missingId: {
      id = R.id.agentzone;
      TextView agentzone = rootView.findViewById(id);
      if (agentzone == null) {
        break missingId;
      }

      id = R.id.btn_submit;
      Button btnSubmit = rootView.findViewById(id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.et_address;
      EditText etAddress = rootView.findViewById(id);
      if (etAddress == null) {
        break missingId;
      }

      id = R.id.et_mobile;
      EditText etMobile = rootView.findViewById(id);
      if (etMobile == null) {
        break missingId;
      }

      id = R.id.et_name;
      EditText etName = rootView.findViewById(id);
      if (etName == null) {
        break missingId;
      }

      id = R.id.et_summary;
      EditText etSummary = rootView.findViewById(id);
      if (etSummary == null) {
        break missingId;
      }

      id = R.id.et_title;
      EditText etTitle = rootView.findViewById(id);
      if (etTitle == null) {
        break missingId;
      }

      id = R.id.image_selector;
      LinearLayout imageSelector = rootView.findViewById(id);
      if (imageSelector == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayoutCompat, otherwise
      // ClassCastException is thrown.
      return new ActivityUpdateAgentBinding((LinearLayoutCompat) rootView, agentzone, btnSubmit,
          etAddress, etMobile, etName, etSummary, etTitle, imageSelector, recyclerView);
    }
    // The resource name, of the form package:id/entry, makes the message point to the exact view
    // id that is absent from the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
