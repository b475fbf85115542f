/*
 * Gives typed, final access to thirteen children of a customer_bill_item layout whose root is a
 * LinearLayout: nine TextViews and four LinearLayouts. Inflate builds the view tree and passes it
 * to bind, which looks up every child by id in a fixed order and stops at the first one that is
 * absent, so a binding never exists with a null field. Callers read the public fields directly
 * after binding, and the class keeps no other state.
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

/**
 * A view binding implementation for {@code layout/customer_bill_item.xml}
 */
public final class CustomerBillItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView customername;

  @NonNull
  public final TextView daybill;

  @NonNull
  public final TextView daybillmoney;

  @NonNull
  public final LinearLayout llDay;

  @NonNull
  public final LinearLayout llDetailitemmoney;

  @NonNull
  public final LinearLayout llMonth;

  @NonNull
  public final LinearLayout llYear;

  @NonNull
  public final TextView managername;

  @NonNull
  public final TextView money;

  @NonNull
  public final TextView monthbill;

  @NonNull
  public final TextView monthbillmoney;

  @NonNull
  public final TextView yearbill;

  @NonNull
  public final TextView yearbillmoney;

  /**
   * Private so that bind is the only way to build one, and bind passes only children it has
   * already found non-null.
   */
  private CustomerBillItemBinding(@NonNull LinearLayout rootView, @NonNull TextView customername,
      @NonNull TextView daybill, @NonNull TextView daybillmoney, @NonNull LinearLayout llDay,
      @NonNull LinearLayout llDetailitemmoney, @NonNull LinearLayout llMonth,
      @NonNull LinearLayout llYear, @NonNull TextView managername, @NonNull TextView money,
      @NonNull TextView monthbill, @NonNull TextView monthbillmoney, @NonNull TextView yearbill,
      @NonNull TextView yearbillmoney) {
    this.rootView = rootView;
    this.customername = customername;
    this.daybill = daybill;
    this.daybillmoney = daybillmoney;
    this.llDay = llDay;
    this.llDetailitemmoney = llDetailitemmoney;
    this.llMonth = llMonth;
    this.llYear = llYear;
    this.managername = managername;
    this.money = money;
    this.monthbill = monthbill;
    this.monthbillmoney = monthbillmoney;
    this.yearbill = yearbill;
    this.yearbillmoney = yearbillmoney;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflated root gets no parent layout params and stays detached.
   */
  @NonNull
  public static CustomerBillItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomerBillItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, only supplies layout params during inflation; attaching happens
    // separately, so attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.customer_bill_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomerBillItemBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its id for the error message.
    int id;
    // Each break leaves id holding the lookup that failed, and the code after the block runs only
    // when a view is missing, since the success path returns from inside the block.
    missingId: {
      id = R.id.customername;
      // findViewById searches rootView and its descendants, and a null rootView fails here with a
      // NullPointerException before any id is checked.
      TextView customername = rootView.findViewById(id);
      if (customername == null) {
        break missingId;
      }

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

      id = R.id.ll_detailitemmoney;
      LinearLayout llDetailitemmoney = rootView.findViewById(id);
      if (llDetailitemmoney == null) {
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

      id = R.id.managername;
      TextView managername = rootView.findViewById(id);
      if (managername == null) {
        break missingId;
      }

      id = R.id.money;
      TextView money = rootView.findViewById(id);
      if (money == null) {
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

      // The cast assumes the layout's root is a LinearLayout, and any other root type throws
      // ClassCastException.
      return new CustomerBillItemBinding((LinearLayout) rootView, customername, daybill,
          daybillmoney, llDay, llDetailitemmoney, llMonth, llYear, managername, money, monthbill,
          monthbillmoney, yearbill, yearbillmoney);
    }
    // getResourceName yields the package:type/entry form, so if ll_month were absent the message
    // would end with the full name of R.id.ll_month. Only the first missing view is reported, even
    // when several are absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
