/*
 * Binds the activity_add_person_log layout to typed references: inflate builds the view tree and
 * passes its root to bind, which looks up nine child views by id and stores them in public final
 * fields next to the ConstraintLayout root. bind either returns a binding with every field set or
 * throws, so callers can use each field without a null check. The fields are set once, so one
 * binding stays tied to the one view tree it was built from.
 */
package com.valtavel.customer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.valtavel.customer.R;

public final class ActivityAddPersonLogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backLeft;

  @NonNull
  public final LinearLayout imageSelector;

  @NonNull
  public final LinearLayoutCompat llTitlebar;

  @NonNull
  public final EditText qunComment;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ImageView submitRight;

  @NonNull
  public final Switch switchSelectimgorvideo;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView tvTipsNineimgs;

  /**
   * Private so that every instance comes from bind, after all nine lookups have returned a view.
   */
  private ActivityAddPersonLogBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView backLeft, @NonNull LinearLayout imageSelector,
      @NonNull LinearLayoutCompat llTitlebar, @NonNull EditText qunComment,
      @NonNull RecyclerView recyclerView, @NonNull ImageView submitRight,
      @NonNull Switch switchSelectimgorvideo, @NonNull TextView title,
      @NonNull TextView tvTipsNineimgs) {
    this.rootView = rootView;
    this.backLeft = backLeft;
    this.imageSelector = imageSelector;
    this.llTitlebar = llTitlebar;
    this.qunComment = qunComment;
    this.recyclerView = recyclerView;
    this.submitRight = submitRight;
    this.switchSelectimgorvideo = switchSelectimgorvideo;
    this.title = title;
    this.tvTipsNineimgs = tvTipsNineimgs;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAddPersonLogBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut with no parent, so the root gets no LayoutParams from a parent and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddPersonLogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With false, inflate returns the layout's own root, which bind needs; attaching afterwards
    // with addView gives the same tree, and attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_add_person_log, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAddPersonLogBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error message.
    int id;
    missingId: {
      // Lookups run in this order and the first id not found stops the rest, so with both
      // back_left and title missing only back_left is reported.
      id = R.id.back_left;
      ImageView backLeft = rootView.findViewById(id);
      if (backLeft == null) {
        break missingId;
      }

      id = R.id.image_selector;
      LinearLayout imageSelector = rootView.findViewById(id);
      if (imageSelector == null) {
        break missingId;
      }

      id = R.id.ll_titlebar;
      LinearLayoutCompat llTitlebar = rootView.findViewById(id);
      if (llTitlebar == null) {
        break missingId;
      }

      id = R.id.qun_comment;
      EditText qunComment = rootView.findViewById(id);
      if (qunComment == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.submit_right;
      ImageView submitRight = rootView.findViewById(id);
      if (submitRight == null) {
        break missingId;
      }

      id = R.id.switch_selectimgorvideo;
      Switch switchSelectimgorvideo = rootView.findViewById(id);
      if (switchSelectimgorvideo == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.tv_tips_nineimgs;
      TextView tvTipsNineimgs = rootView.findViewById(id);
      if (tvTipsNineimgs == null) {
        break missingId;
      }

      // The cast requires the layout's top element to be a ConstraintLayout; any other root type
      // throws ClassCastException here.
      return new ActivityAddPersonLogBinding((ConstraintLayout) rootView, backLeft, imageSelector,
          llTitlebar, qunComment, recyclerView, submitRight, switchSelectimgorvideo, title,
          tvTipsNineimgs);
    }
    // getResourceName turns the int id into a name of the form package:id/entry, so a missing
    // title view gives a message ending in ":id/title".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
