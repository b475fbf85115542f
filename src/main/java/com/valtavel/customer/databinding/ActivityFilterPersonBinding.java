/*
 * Binds the person filter layout, rooted at a LinearLayoutCompat, to sixteen typed child
 * references. inflate creates the tree and calls bind, which searches for each child by ID in a
 * fixed sequence and builds the binding through the private constructor only after all of them are
 * found. Two RecyclerViews, a NestedScrollView, containers and text views all come back as final
 * public fields, so the screen's code reaches them without further lookups. getRoot supplies the
 * root so the activity can display the tree.
 */
package com.valtavel.customer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.valtavel.customer.R;

public final class ActivityFilterPersonBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final CardView imgHeadCard;

  @NonNull
  public final ImageView ivPersonfirst;

  @NonNull
  public final RecyclerView leftlogRecyclerview;

  @NonNull
  public final NestedScrollView leftperson;

  @NonNull
  public final LinearLayout llUserlogintime;

  @NonNull
  public final LinearLayout location;

  @NonNull
  public final ImageView personicon;

  @NonNull
  public final RecyclerView rightpersonsRecyclerview;

  @NonNull
  public final TextView tipsLine;

  @NonNull
  public final TextView tvLogintime;

  @NonNull
  public final TextView tvNodata;

  @NonNull
  public final TextView tvPersonLocation;

  @NonNull
  public final TextView tvPersoninfor;

  @NonNull
  public final TextView tvPersonname;

  @NonNull
  public final TextView tvPersonsn;

  /**
   * Declared as plain View because bind looks it up without a narrower type, so only View methods
   * are available on it.
   */
  @NonNull
  public final View viewDivisionLine;

  /**
   * Private so that bind is the only path that creates a binding, which keeps every field non-null
   * once constructed.
   */
  private ActivityFilterPersonBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull CardView imgHeadCard, @NonNull ImageView ivPersonfirst,
      @NonNull RecyclerView leftlogRecyclerview, @NonNull NestedScrollView leftperson,
      @NonNull LinearLayout llUserlogintime, @NonNull LinearLayout location,
      @NonNull ImageView personicon, @NonNull RecyclerView rightpersonsRecyclerview,
      @NonNull TextView tipsLine, @NonNull TextView tvLogintime, @NonNull TextView tvNodata,
      @NonNull TextView tvPersonLocation, @NonNull TextView tvPersoninfor,
      @NonNull TextView tvPersonname, @NonNull TextView tvPersonsn,
      @NonNull View viewDivisionLine) {
    this.rootView = rootView;
    this.imgHeadCard = imgHeadCard;
    this.ivPersonfirst = ivPersonfirst;
    this.leftlogRecyclerview = leftlogRecyclerview;
    this.leftperson = leftperson;
    this.llUserlogintime = llUserlogintime;
    this.location = location;
    this.personicon = personicon;
    this.rightpersonsRecyclerview = rightpersonsRecyclerview;
    this.tipsLine = tipsLine;
    this.tvLogintime = tvLogintime;
    this.tvNodata = tvNodata;
    this.tvPersonLocation = tvPersonLocation;
    this.tvPersoninfor = tvPersoninfor;
    this.tvPersonname = tvPersonname;
    this.tvPersonsn = tvPersonsn;
    this.viewDivisionLine = viewDivisionLine;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    // Same object on every call, typed as LinearLayoutCompat through a covariant override of the
    // ViewBinding method.
    return rootView;
  }

  @NonNull
  public static ActivityFilterPersonBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload with no parent and no attach, so the root carries no container layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFilterPersonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout resource is fixed; the parent here only affects layout params, and attaching
    // happens separately below.
    View root = inflater.inflate(R.layout.activity_filter_person, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, and parent must then be non-null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFilterPersonBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the ID last searched for; with sixteen checks in a row, a layout missing
    // both leftperson and tv_nodata reports only leftperson, since it is checked first.
    missingId: {
      id = R.id.img_head_card;
      CardView imgHeadCard = rootView.findViewById(id);
      if (imgHeadCard == null) {
        break missingId;
      }

      id = R.id.iv_personfirst;
      ImageView ivPersonfirst = rootView.findViewById(id);
      if (ivPersonfirst == null) {
        break missingId;
      }

      id = R.id.leftlog_recyclerview;
      RecyclerView leftlogRecyclerview = rootView.findViewById(id);
      if (leftlogRecyclerview == null) {
        break missingId;
      }

      id = R.id.leftperson;
      NestedScrollView leftperson = rootView.findViewById(id);
      if (leftperson == null) {
        break missingId;
      }

      id = R.id.ll_userlogintime;
      LinearLayout llUserlogintime = rootView.findViewById(id);
      if (llUserlogintime == null) {
        break missingId;
      }

      id = R.id.location;
      // findViewById searches rootView and its descendants, so if two views share this ID the
      // first match found is the one bound.
      LinearLayout location = rootView.findViewById(id);
      if (location == null) {
        break missingId;
      }

      id = R.id.personicon;
      ImageView personicon = rootView.findViewById(id);
      if (personicon == null) {
        break missingId;
      }

      id = R.id.rightpersons_recyclerview;
      RecyclerView rightpersonsRecyclerview = rootView.findViewById(id);
      if (rightpersonsRecyclerview == null) {
        break missingId;
      }

      id = R.id.tips_line;
      TextView tipsLine = rootView.findViewById(id);
      if (tipsLine == null) {
        break missingId;
      }

      id = R.id.tv_logintime;
      TextView tvLogintime = rootView.findViewById(id);
      if (tvLogintime == null) {
        break missingId;
      }

      id = R.id.tv_nodata;
      // tv_nodata is the same R.id constant used by other bindings; each lookup is limited to this
      // root, so views in other layouts never interfere.
      TextView tvNodata = rootView.findViewById(id);
      if (tvNodata == null) {
        break missingId;
      }

      id = R.id.tv_person_location;
      TextView tvPersonLocation = rootView.findViewById(id);
      if (tvPersonLocation == null) {
        break missingId;
      }

      id = R.id.tv_personinfor;
      TextView tvPersoninfor = rootView.findViewById(id);
      if (tvPersoninfor == null) {
        break missingId;
      }

      id = R.id.tv_personname;
      TextView tvPersonname = rootView.findViewById(id);
      if (tvPersonname == null) {
        break missingId;
      }

      id = R.id.tv_personsn;
      TextView tvPersonsn = rootView.findViewById(id);
      if (tvPersonsn == null) {
        break missingId;
      }

      id = R.id.view_division_line;
      View viewDivisionLine = rootView.findViewById(id);
      if (viewDivisionLine == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the view passed to bind is not a LinearLayoutCompat,
      // for example when bind is called on a child view instead of the layout root.
      return new ActivityFilterPersonBinding((LinearLayoutCompat) rootView, imgHeadCard,
          ivPersonfirst, leftlogRecyclerview, leftperson, llUserlogintime, location, personicon,
          rightpersonsRecyclerview, tipsLine, tvLogintime, tvNodata, tvPersonLocation, tvPersoninfor,
          tvPersonname, tvPersonsn, viewDivisionLine);
    }
    // The ID always comes from R, so a name exists for it. The message reads like "Missing
    // required view with ID: com.valtavel.customer:id/tv_nodata".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
