/*
 * Gives typed references to the 18 required views of payment_list_item, whose root is a
 * LinearLayout. inflate builds the hierarchy from that layout, optionally attaches it to a parent,
 * and calls bind. bind finds each view by id in a fixed order and throws with that id's resource
 * name on the first miss; otherwise it passes all 18 views to the private constructor. The binding
 * holds only these final references, so reading a field costs no further lookup.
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
import androidx.viewbinding.ViewBinding;

import com.valtavel.customer.R;

/**
 * Implements ViewBinding, so getRoot must return the same top-level view that bind was given.
 */
public final class PaymentListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView daybill;

  @NonNull
  public final TextView daybillmoney;

  @NonNull
  public final LinearLayout llDay;

  @NonNull
  public final LinearLayout llMonth;

  @NonNull
  public final LinearLayout llYear;

  /**
   * Declared as LinearLayout, so the view with id location must be a LinearLayout or a subclass;
   * otherwise the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final LinearLayout location;

  @NonNull
  public final TextView monthbill;

  @NonNull
  public final TextView monthbillmoney;

  @NonNull
  public final TextView paytime;

  /**
   * The only ImageView in this binding; a view with id personicon of another class fails the same
   * way as a wrongly typed layout.
   */
  @NonNull
  public final ImageView personicon;

  @NonNull
  public final TextView tvAgentLocation;

  @NonNull
  public final TextView tvAgentaddress;

  @NonNull
  public final TextView tvAgentname;

  @NonNull
  public final TextView tvAgentstatusallow;

  @NonNull
  public final TextView tvAgentsummary;

  @NonNull
  public final TextView tvMoney;

  @NonNull
  public final TextView yearbill;

  @NonNull
  public final TextView yearbillmoney;

  /**
   * All 18 arguments come from bind in this same order; many adjacent parameters are TextViews, so
   * swapping two of them would compile and silently attach the wrong view to a field.
   */
  private PaymentListItemBinding(@NonNull LinearLayout rootView, @NonNull TextView daybill,
      @NonNull TextView daybillmoney, @NonNull LinearLayout llDay, @NonNull LinearLayout llMonth,
      @NonNull LinearLayout llYear, @NonNull LinearLayout location, @NonNull TextView monthbill,
      @NonNull TextView monthbillmoney, @NonNull TextView paytime,
      @NonNull ImageView personicon, @NonNull TextView tvAgentLocation,
      @NonNull TextView tvAgentaddress, @NonNull TextView tvAgentname,
      @NonNull TextView tvAgentstatusallow, @NonNull TextView tvAgentsummary,
      @NonNull TextView tvMoney, @NonNull TextView yearbill, @NonNull TextView yearbillmoney) {
    this.rootView = rootView;
    this.daybill = daybill;
    this.daybillmoney = daybillmoney;
    this.llDay = llDay;
    this.llMonth = llMonth;
    this.llYear = llYear;
    this.location = location;
    this.monthbill = monthbill;
    this.monthbillmoney = monthbillmoney;
    this.paytime = paytime;
    this.personicon = personicon;
    this.tvAgentLocation = tvAgentLocation;
    this.tvAgentaddress = tvAgentaddress;
    this.tvAgentname = tvAgentname;
    this.tvAgentstatusallow = tvAgentstatusallow;
    this.tvAgentsummary = tvAgentsummary;
    this.tvMoney = tvMoney;
    this.yearbill = yearbill;
    this.yearbillmoney = yearbillmoney;
  }

  /**
   * Returns the LinearLayout root so callers can add it to a hierarchy or read its layout params.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PaymentListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is used only to give the root layout params and, when attachToParent is true, as
   * the target of addView, so it must then be non-null. LayoutInflater.inflate gets false because
   * with true it would return the parent, and bind would then search from and cast the wrong view.
   */
  @NonNull
  public static PaymentListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.payment_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts a view inflated elsewhere, as long as it is a LinearLayout with all 18 ids somewhere
   * in its subtree.
   */
  @NonNull
  public static PaymentListItemBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so after a break it identifies the missing view.
    int id;
    missingId: {
      // If more than one view is missing, only the first in this order is reported; for example,
      // with both tv_money and yearbill absent, id still holds R.id.tv_money when the break runs,
      // because the yearbill lookup is never reached.
      id = R.id.daybill;
      TextView daybill = rootView.findViewById(id);
      if (daybill == null) {
        break missingId;
      }

      id = R.id.daybillmoney;
      TextView daybillmoney = rootView.findViewById(id);
      if (daybillmoney == null) {
        break missingId;
      }

      id = R.id.ll_day;
      LinearLayout llDay = rootView.findViewById(id);
      if (llDay == null) {
        break missingId;
      }

      id = R.id.ll_month;
      LinearLayout llMonth = rootView.findViewById(id);
      if (llMonth == null) {
        break missingId;
      }

      id = R.id.ll_year;
      LinearLayout llYear = rootView.findViewById(id);
      if (llYear == null) {
        break missingId;
      }

      id = R.id.location;
      LinearLayout location = rootView.findViewById(id);
      if (location == null) {
        break missingId;
      }

      id = R.id.monthbill;
      TextView monthbill = rootView.findViewById(id);
      if (monthbill == null) {
        break missingId;
      }

      id = R.id.monthbillmoney;
      TextView monthbillmoney = rootView.findViewById(id);
      if (monthbillmoney == null) {
        break missingId;
      }

      id = R.id.paytime;
      TextView paytime = rootView.findViewById(id);
      if (paytime == null) {
        break missingId;
      }

      id = R.id.personicon;
      ImageView personicon = rootView.findViewById(id);
      if (personicon == null) {
        break missingId;
      }

      id = R.id.tv_agent_location;
      TextView tvAgentLocation = rootView.findViewById(id);
      if (tvAgentLocation == null) {
        break missingId;
      }

      id = R.id.tv_agentaddress;
      TextView tvAgentaddress = rootView.findViewById(id);
      if (tvAgentaddress == null) {
        break missingId;
      }

      id = R.id.tv_agentname;
      TextView tvAgentname = rootView.findViewById(id);
      if (tvAgentname == null) {
        break missingId;
      }

      id = R.id.tv_agentstatusallow;
      TextView tvAgentstatusallow = rootView.findViewById(id);
      if (tvAgentstatusallow == null) {
        break missingId;
      }

      id = R.id.tv_agentsummary;
      TextView tvAgentsummary = rootView.findViewById(id);
      if (tvAgentsummary == null) {
        break missingId;
      }

      id = R.id.tv_money;
      TextView tvMoney = rootView.findViewById(id);
      if (tvMoney == null) {
        break missingId;
      }

      id = R.id.yearbill;
      TextView yearbill = rootView.findViewById(id);
      if (yearbill == null) {
        break missingId;
      }

      id = R.id.yearbillmoney;
      TextView yearbillmoney = rootView.findViewById(id);
      if (yearbillmoney == null) {
        break missingId;
      }

      // Reached only after every lookup returned non-null; the cast still throws
      // ClassCastException if the root is not a LinearLayout.
      return new PaymentListItemBinding((LinearLayout) rootView, daybill, daybillmoney, llDay,
          llMonth, llYear, location, monthbill, monthbillmoney, paytime, personicon, tvAgentLocation,
          tvAgentaddress, tvAgentname, tvAgentstatusallow, tvAgentsummary, tvMoney, yearbill,
          yearbillmoney);
    }
    // getResourceName maps the int id back to its package:type/entry string so the message names
    // the missing view rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // Fails with NullPointerException instead of returning a partly filled binding, which keeps
    // every @NonNull field non-null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
