/*
 * Maps the jiaofeehistorylist layout, a LinearLayout holding six text views, onto final public
 * fields. inflate creates the tree and calls bind. bind looks up ed_money, endtime, jiaofee_time,
 * level, starttime and sz_summary in that order and constructs the binding only when all are
 * present. Any absent id stops the lookups and raises an exception carrying that id's resource
 * name.
 */
package com.valtavel.customer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.valtavel.customer.R;

public final class JiaofeehistorylistBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Declared as TextView, so a layout using a subclass such as EditText at ed_money still binds.
   */
  @NonNull
  public final TextView edMoney;

  @NonNull
  public final TextView endtime;

  @NonNull
  public final TextView jiaofeeTime;

  @NonNull
  public final TextView level;

  @NonNull
  public final TextView starttime;

  @NonNull
  public final TextView szSummary;

  /**
   * Called only from bind after all six lookups succeed.
   */
  private JiaofeehistorylistBinding(@NonNull LinearLayout rootView, @NonNull TextView edMoney,
      @NonNull TextView endtime, @NonNull TextView jiaofeeTime, @NonNull TextView level,
      @NonNull TextView starttime, @NonNull TextView szSummary) {
    this.rootView = rootView;
    this.edMoney = edMoney;
    this.endtime = endtime;
    this.jiaofeeTime = jiaofeeTime;
    this.level = level;
    this.starttime = starttime;
    this.szSummary = szSummary;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the LinearLayout that was passed to bind.
    return rootView;
  }

  @NonNull
  public static JiaofeehistorylistBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static JiaofeehistorylistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, only sets the root's layout params; attaching waits for the addView
    // below so it is done once, and it requires a non-null parent.
    View root = inflater.inflate(R.layout.jiaofeehistorylist, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static JiaofeehistorylistBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.ed_money;
      TextView edMoney = rootView.findViewById(id);
      if (edMoney == null) {
        break missingId;
      }

      id = R.id.endtime;
      TextView endtime = rootView.findViewById(id);
      if (endtime == null) {
        break missingId;
      }

      id = R.id.jiaofee_time;
      TextView jiaofeeTime = rootView.findViewById(id);
      if (jiaofeeTime == null) {
        break missingId;
      }

      id = R.id.level;
      TextView level = rootView.findViewById(id);
      if (level == null) {
        break missingId;
      }

      id = R.id.starttime;
      TextView starttime = rootView.findViewById(id);
      if (starttime == null) {
        break missingId;
      }

      id = R.id.sz_summary;
      TextView szSummary = rootView.findViewById(id);
      if (szSummary == null) {
        break missingId;
      }

      // The cast needs rootView to be a LinearLayout; a RelativeLayout root here would throw
      // ClassCastException.
      return new JiaofeehistorylistBinding((LinearLayout) rootView, edMoney, endtime, jiaofeeTime,
          level, starttime, szSummary);
    }
    // Example: if level is absent, the first three checks pass, the block exits with id equal to
    // R.id.level, and its resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
