/*
 * Binds the activity_addcustomer layout, rooted in a LinearLayout, to sixteen typed child views.
 * Either inflate builds the tree and hands its root to bind, or a caller passes an already
 * inflated root straight to bind. bind looks up each view by id in the order of the fields and
 * either builds the binding with all sixteen set or throws naming the first id not found. The
 * references are final and point into the single tree given to bind, so each new inflate gives a
 * separate binding with its own views.
 */
package com.valtavel.customer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.valtavel.customer.R;

public final class ActivityAddcustomerBinding implements ViewBinding {
  /**
   * Root of the bound tree, returned by getRoot; bind fills it by casting the view it was given.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText address;

  @NonNull
  public final EditText beizhu;

  @NonNull
  public final Button btnNewcustomer;

  @NonNull
  public final EditText company;

  @NonNull
  public final EditText etIdAge;

  @NonNull
  public final EditText etIdName;

  @NonNull
  public final EditText etIdPhone;

  @NonNull
  public final ImageView idHeadimg;

  @NonNull
  public final RelativeLayout rlLocation;

  @NonNull
  public final SeekBar seekBarRank;

  @NonNull
  public final Switch switchSex;

  @NonNull
  public final Switch switchUpdateLocation;

  @NonNull
  public final TextView tvAge;

  @NonNull
  public final TextView tvQunComment;

  @NonNull
  public final TextView tvRank;

  @NonNull
  public final TextView tvWordnum;

  private ActivityAddcustomerBinding(@NonNull LinearLayout rootView, @NonNull EditText address,
      @NonNull EditText beizhu, @NonNull Button btnNewcustomer, @NonNull EditText company,
      @NonNull EditText etIdAge, @NonNull EditText etIdName, @NonNull EditText etIdPhone,
      @NonNull ImageView idHeadimg, @NonNull RelativeLayout rlLocation,
      @NonNull SeekBar seekBarRank, @NonNull Switch switchSex,
      @NonNull Switch switchUpdateLocation, @NonNull TextView tvAge,
      @NonNull TextView tvQunComment, @NonNull TextView tvRank, @NonNull TextView tvWordnum) {
    this.rootView = rootView;
    this.address = address;
    this.beizhu = beizhu;
    this.btnNewcustomer = btnNewcustomer;
    this.company = company;
    this.etIdAge = etIdAge;
    this.etIdName = etIdName;
    this.etIdPhone = etIdPhone;
    this.idHeadimg = idHeadimg;
    this.rlLocation = rlLocation;
    this.seekBarRank = seekBarRank;
    this.switchSex = switchSex;
    this.switchUpdateLocation = switchUpdateLocation;
    this.tvAge = tvAge;
    this.tvQunComment = tvQunComment;
    this.tvRank = tvRank;
    this.tvWordnum = tvWordnum;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the LinearLayout type rather than a plain View, so callers can use LinearLayout
    // methods without a cast.
    return rootView;
  }

  @NonNull
  public static ActivityAddcustomerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddcustomerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With false, inflate returns the layout's root instead of parent, which bind needs; parent
    // still supplies LayoutParams, and attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_addcustomer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAddcustomerBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error message.
    int id;
    missingId: {
      // The first lookup that returns null ends the block; if address is missing, id still holds
      // R.id.address when control reaches the exception below.
      id = R.id.address;
      EditText address = rootView.findViewById(id);
      if (address == null) {
        break missingId;
      }

      id = R.id.beizhu;
      EditText beizhu = rootView.findViewById(id);
      if (beizhu == null) {
        break missingId;
      }

      id = R.id.btn_newcustomer;
      Button btnNewcustomer = rootView.findViewById(id);
      if (btnNewcustomer == null) {
        break missingId;
      }

      id = R.id.company;
      EditText company = rootView.findViewById(id);
      if (company == null) {
        break missingId;
      }

      id = R.id.et_id_age;
      EditText etIdAge = rootView.findViewById(id);
      if (etIdAge == null) {
        break missingId;
      }

      id = R.id.et_id_name;
      EditText etIdName = rootView.findViewById(id);
      if (etIdName == null) {
        break missingId;
      }

      id = R.id.et_id_phone;
      EditText etIdPhone = rootView.findViewById(id);
      if (etIdPhone == null) {
        break missingId;
      }

      id = R.id.id_headimg;
      ImageView idHeadimg = rootView.findViewById(id);
      if (idHeadimg == null) {
        break missingId;
      }

      id = R.id.rl_location;
      RelativeLayout rlLocation = rootView.findViewById(id);
      if (rlLocation == null) {
        break missingId;
      }

      // R.id.seekBar_rank keeps the mixed case of the layout id, while the field uses seekBarRank.
      id = R.id.seekBar_rank;
      SeekBar seekBarRank = rootView.findViewById(id);
      if (seekBarRank == null) {
        break missingId;
      }

      id = R.id.switch_sex;
      Switch switchSex = rootView.findViewById(id);
      if (switchSex == null) {
        break missingId;
      }

      id = R.id.switch_update_location;
      Switch switchUpdateLocation = rootView.findViewById(id);
      if (switchUpdateLocation == null) {
        break missingId;
      }

      id = R.id.tv_age;
      TextView tvAge = rootView.findViewById(id);
      if (tvAge == null) {
        break missingId;
      }

      id = R.id.tv_qun_comment;
      TextView tvQunComment = rootView.findViewById(id);
      if (tvQunComment == null) {
        break missingId;
      }

      id = R.id.tv_rank;
      TextView tvRank = rootView.findViewById(id);
      if (tvRank == null) {
        break missingId;
      }

      id = R.id.tv_wordnum;
      TextView tvWordnum = rootView.findViewById(id);
      if (tvWordnum == null) {
        break missingId;
      }

      // The root cast requires the layout's top element to be a LinearLayout; any other type
      // throws ClassCastException.
      return new ActivityAddcustomerBinding((LinearLayout) rootView, address, beizhu,
          btnNewcustomer, company, etIdAge, etIdName, etIdPhone, idHeadimg, rlLocation, seekBarRank,
          switchSex, switchUpdateLocation, tvAge, tvQunComment, tvRank, tvWordnum);
    }
    // getResourceName gives a name of the form package:id/entry, so a missing tv_wordnum view
    // yields a message ending in ":id/tv_wordnum".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
