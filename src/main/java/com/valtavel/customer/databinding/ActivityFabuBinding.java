/*
 * Binds the activity_fabu layout, whose root is a LinearLayout. inflate turns the XML into views
 * and calls bind, which finds eight required children in one pass and passes them to the private
 * constructor, so a binding exists only when every child is present. The fields are public and
 * final: callers read and wire them directly, while getRoot gives the tree to the activity.
 * Nothing here sets listeners or content; that is left to whoever holds the binding.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.valtavel.customer.R;

public final class ActivityFabuBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView backLeft;

  @NonNull
  public final LinearLayout imageSelector;

  @NonNull
  public final EditText qunComment;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ImageView submitRight;

  /**
   * The field's type is the framework android.widget.Switch, so code reading its state calls
   * isChecked on that class rather than on a compat widget.
   */
  @NonNull
  public final Switch switchSelectimgorvideo;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView tvTipsNineimgs;

  private ActivityFabuBinding(@NonNull LinearLayout rootView, @NonNull ImageView backLeft,
      @NonNull LinearLayout imageSelector, @NonNull EditText qunComment,
      @NonNull RecyclerView recyclerView, @NonNull ImageView submitRight,
      @NonNull Switch switchSelectimgorvideo, @NonNull TextView title,
      @NonNull TextView tvTipsNineimgs) {
    this.rootView = rootView;
    this.backLeft = backLeft;
    this.imageSelector = imageSelector;
    this.qunComment = qunComment;
    this.recyclerView = recyclerView;
    this.submitRight = submitRight;
    this.switchSelectimgorvideo = switchSelectimgorvideo;
    this.title = title;
    this.tvTipsNineimgs = tvTipsNineimgs;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFabuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFabuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater size the root from the parent's layout params
    // while leaving the actual add to the step below.
    View root = inflater.inflate(R.layout.activity_fabu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFabuBinding bind(@NonNull View rootView) {
    int id;
    // A labeled block stands in for nested ifs: each failed lookup breaks out with id still naming
    // the missing view, and the code after the block turns that into the error.
    missingId: {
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
      // findViewById is generic, so its result is cast to Switch on assignment; a view with this
      // ID but of another class throws ClassCastException instead of yielding null.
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

      return new ActivityFabuBinding((LinearLayout) rootView, backLeft, imageSelector, qunComment,
          recyclerView, submitRight, switchSelectimgorvideo, title, tvTipsNineimgs);
    }
    // getResourceName gives the full form, e.g. com.valtavel.customer:id/title, so the message
    // shows the package, type and name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
