/*
 * Gives typed, non-null references to the 31 required child views of the minefragment layout, so
 * callers can reach them without repeated findViewById calls. Both inflate overloads create the
 * hierarchy from R.layout.minefragment, optionally attach it to a parent, and hand its root to
 * bind. bind looks up each view by id in a fixed order and stops at the first one that is missing.
 * When all are present, it passes them to the private constructor. The resulting object only
 * stores these references and does no further work.
 */
package com.valtavel.customer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.valtavel.customer.R;

/**
 * Implements ViewBinding so that generic code can reach the top-level view through getRoot without
 * knowing this concrete type.
 */
public final class MinefragmentBinding implements ViewBinding {
  /**
   * Top-level view of the layout, kept private and exposed only through getRoot; bind casts
   * whatever view it receives to ConstraintLayout, so the layout's root must be one.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView idHeadiconLevel;

  @NonNull
  public final ImageView idHeadimg;

  @NonNull
  public final ImageView idKaquan;

  @NonNull
  public final ImageView idMoneyBag;

  @NonNull
  public final ImageView idMyFabu;

  @NonNull
  public final ImageView idYaoqing;

  /**
   * The only CardView field; bind assigns the result of findViewById to this type, so a view with
   * id img_item_card that is not a CardView makes bind throw ClassCastException rather than the
   * missing-view exception.
   */
  @NonNull
  public final CardView imgItemCard;

  @NonNull
  public final ImageView ivInvitemy;

  @NonNull
  public final ImageView ivMyinvite;

  @NonNull
  public final ImageView ivYearFee;

  @NonNull
  public final LinearLayout llnickname;

  @NonNull
  public final ImageView myHeadimg;

  @NonNull
  public final RelativeLayout myProxy;

  @NonNull
  public final TextView myZone;

  @NonNull
  public final TextView myicon;

  @NonNull
  public final RelativeLayout rlAllowenter;

  @NonNull
  public final RelativeLayout rlCitypartner;

  @NonNull
  public final RelativeLayout rlInvitemy;

  @NonNull
  public final RelativeLayout rlMyagent;

  @NonNull
  public final RelativeLayout rlMyfaadv;

  @NonNull
  public final RelativeLayout rlMyinvite;

  @NonNull
  public final RelativeLayout rlMyshopguanli;

  @NonNull
  public final RelativeLayout rlYearfee;

  @NonNull
  public final RelativeLayout rlheadimg;

  @NonNull
  public final TextView tvMobile;

  @NonNull
  public final TextView tvNicknameupdate;

  @NonNull
  public final TextView updateapp;

  @NonNull
  public final RelativeLayout useragreement;

  @NonNull
  public final TextView username;

  @NonNull
  public final TextView usernameReg;

  @NonNull
  public final RelativeLayout userservice;

  /**
   * Private so that instances come only from bind, which has already rejected nulls; the
   * parameters are positional and many share a type, so reordering them here without changing the
   * call in bind would still compile but store views in the wrong fields.
   */
  private MinefragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView idHeadiconLevel, @NonNull ImageView idHeadimg, @NonNull ImageView idKaquan,
      @NonNull ImageView idMoneyBag, @NonNull ImageView idMyFabu, @NonNull ImageView idYaoqing,
      @NonNull CardView imgItemCard, @NonNull ImageView ivInvitemy, @NonNull ImageView ivMyinvite,
      @NonNull ImageView ivYearFee, @NonNull LinearLayout llnickname,
      @NonNull ImageView myHeadimg, @NonNull RelativeLayout myProxy, @NonNull TextView myZone,
      @NonNull TextView myicon, @NonNull RelativeLayout rlAllowenter,
      @NonNull RelativeLayout rlCitypartner, @NonNull RelativeLayout rlInvitemy,
      @NonNull RelativeLayout rlMyagent, @NonNull RelativeLayout rlMyfaadv,
      @NonNull RelativeLayout rlMyinvite, @NonNull RelativeLayout rlMyshopguanli,
      @NonNull RelativeLayout rlYearfee, @NonNull RelativeLayout rlheadimg,
      @NonNull TextView tvMobile, @NonNull TextView tvNicknameupdate,
      @NonNull TextView updateapp, @NonNull RelativeLayout useragreement,
      @NonNull TextView username, @NonNull TextView usernameReg,
      @NonNull RelativeLayout userservice) {
    this.rootView = rootView;
    this.idHeadiconLevel = idHeadiconLevel;
    this.idHeadimg = idHeadimg;
    this.idKaquan = idKaquan;
    this.idMoneyBag = idMoneyBag;
    this.idMyFabu = idMyFabu;
    this.idYaoqing = idYaoqing;
    this.imgItemCard = imgItemCard;
    this.ivInvitemy = ivInvitemy;
    this.ivMyinvite = ivMyinvite;
    this.ivYearFee = ivYearFee;
    this.llnickname = llnickname;
    this.myHeadimg = myHeadimg;
    this.myProxy = myProxy;
    this.myZone = myZone;
    this.myicon = myicon;
    this.rlAllowenter = rlAllowenter;
    this.rlCitypartner = rlCitypartner;
    this.rlInvitemy = rlInvitemy;
    this.rlMyagent = rlMyagent;
    this.rlMyfaadv = rlMyfaadv;
    this.rlMyinvite = rlMyinvite;
    this.rlMyshopguanli = rlMyshopguanli;
    this.rlYearfee = rlYearfee;
    this.rlheadimg = rlheadimg;
    this.tvMobile = tvMobile;
    this.tvNicknameupdate = tvNicknameupdate;
    this.updateapp = updateapp;
    this.useragreement = useragreement;
    this.username = username;
    this.usernameReg = usernameReg;
    this.userservice = userservice;
  }

  /**
   * Returns the view that was passed to bind, narrowed to ConstraintLayout from the View type that
   * ViewBinding declares.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no parent-derived layout params and is not attached;
   * the caller must add it to a hierarchy itself.
   */
  @NonNull
  public static MinefragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passes false to LayoutInflater.inflate even when attaching, because with true that call
   * returns the parent instead of the layout's root, and bind would then search from and cast the
   * wrong view. The parent is still passed so the root gets layout params generated by it, and
   * when attachToParent is true it must be non-null because addView is called on it.
   */
  @NonNull
  public static MinefragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.minefragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts a hierarchy inflated elsewhere, provided its root is a ConstraintLayout; findViewById
   * checks only the root and its descendants, so a view outside this subtree is not found.
   */
  @NonNull
  public static MinefragmentBinding bind(@NonNull View rootView) {
    // Set before each lookup, so after a break it still holds the id of the view that was not
    // found.
    int id;
    // Labeled block: any failed lookup breaks out to the code after it and skips the constructor,
    // so a binding is returned only when every lookup has succeeded.
    missingId: {
      // Lookups run in field order, and only the first missing view is reported; for example, if
      // both tv_mobile and username are absent, the break happens at tv_mobile, so the username
      // lookup never runs.
      id = R.id.id_headicon_level;
      ImageView idHeadiconLevel = rootView.findViewById(id);
      if (idHeadiconLevel == null) {
        break missingId;
      }

      id = R.id.id_headimg;
      ImageView idHeadimg = rootView.findViewById(id);
      if (idHeadimg == null) {
        break missingId;
      }

      id = R.id.id_kaquan;
      ImageView idKaquan = rootView.findViewById(id);
      if (idKaquan == null) {
        break missingId;
      }

      id = R.id.id_money_bag;
      ImageView idMoneyBag = rootView.findViewById(id);
      if (idMoneyBag == null) {
        break missingId;
      }

      id = R.id.id_my_fabu;
      ImageView idMyFabu = rootView.findViewById(id);
      if (idMyFabu == null) {
        break missingId;
      }

      id = R.id.id_yaoqing;
      ImageView idYaoqing = rootView.findViewById(id);
      if (idYaoqing == null) {
        break missingId;
      }

      id = R.id.img_item_card;
      CardView imgItemCard = rootView.findViewById(id);
      if (imgItemCard == null) {
        break missingId;
      }

      id = R.id.iv_invitemy;
      ImageView ivInvitemy = rootView.findViewById(id);
      if (ivInvitemy == null) {
        break missingId;
      }

      id = R.id.iv_myinvite;
      ImageView ivMyinvite = rootView.findViewById(id);
      if (ivMyinvite == null) {
        break missingId;
      }

      id = R.id.iv_year_fee;
      ImageView ivYearFee = rootView.findViewById(id);
      if (ivYearFee == null) {
        break missingId;
      }

      id = R.id.llnickname;
      LinearLayout llnickname = rootView.findViewById(id);
      if (llnickname == null) {
        break missingId;
      }

      id = R.id.my_headimg;
      ImageView myHeadimg = rootView.findViewById(id);
      if (myHeadimg == null) {
        break missingId;
      }

      id = R.id.my_proxy;
      RelativeLayout myProxy = rootView.findViewById(id);
      if (myProxy == null) {
        break missingId;
      }

      id = R.id.my_zone;
      TextView myZone = rootView.findViewById(id);
      if (myZone == null) {
        break missingId;
      }

      id = R.id.myicon;
      TextView myicon = rootView.findViewById(id);
      if (myicon == null) {
        break missingId;
      }

      id = R.id.rl_allowenter;
      RelativeLayout rlAllowenter = rootView.findViewById(id);
      if (rlAllowenter == null) {
        break missingId;
      }

      id = R.id.rl_citypartner;
      RelativeLayout rlCitypartner = rootView.findViewById(id);
      if (rlCitypartner == null) {
        break missingId;
      }

      id = R.id.rl_invitemy;
      RelativeLayout rlInvitemy = rootView.findViewById(id);
      if (rlInvitemy == null) {
        break missingId;
      }

      id = R.id.rl_myagent;
      RelativeLayout rlMyagent = rootView.findViewById(id);
      if (rlMyagent == null) {
        break missingId;
      }

      id = R.id.rl_myfaadv;
      RelativeLayout rlMyfaadv = rootView.findViewById(id);
      if (rlMyfaadv == null) {
        break missingId;
      }

      id = R.id.rl_myinvite;
      RelativeLayout rlMyinvite = rootView.findViewById(id);
      if (rlMyinvite == null) {
        break missingId;
      }

      id = R.id.rl_myshopguanli;
      RelativeLayout rlMyshopguanli = rootView.findViewById(id);
      if (rlMyshopguanli == null) {
        break missingId;
      }

      id = R.id.rl_yearfee;
      RelativeLayout rlYearfee = rootView.findViewById(id);
      if (rlYearfee == null) {
        break missingId;
      }

      id = R.id.rlheadimg;
      RelativeLayout rlheadimg = rootView.findViewById(id);
      if (rlheadimg == null) {
        break missingId;
      }

      id = R.id.tv_mobile;
      TextView tvMobile = rootView.findViewById(id);
      if (tvMobile == null) {
        break missingId;
      }

      id = R.id.tv_nicknameupdate;
      TextView tvNicknameupdate = rootView.findViewById(id);
      if (tvNicknameupdate == null) {
        break missingId;
      }

      id = R.id.updateapp;
      TextView updateapp = rootView.findViewById(id);
      if (updateapp == null) {
        break missingId;
      }

      id = R.id.useragreement;
      RelativeLayout useragreement = rootView.findViewById(id);
      if (useragreement == null) {
        break missingId;
      }

      id = R.id.username;
      TextView username = rootView.findViewById(id);
      if (username == null) {
        break missingId;
      }

      id = R.id.username_reg;
      TextView usernameReg = rootView.findViewById(id);
      if (usernameReg == null) {
        break missingId;
      }

      id = R.id.userservice;
      RelativeLayout userservice = rootView.findViewById(id);
      if (userservice == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a ConstraintLayout, even though
      // every child view was found.
      return new MinefragmentBinding((ConstraintLayout) rootView, idHeadiconLevel, idHeadimg,
          idKaquan, idMoneyBag, idMyFabu, idYaoqing, imgItemCard, ivInvitemy, ivMyinvite,
          ivYearFee, llnickname, myHeadimg, myProxy, myZone, myicon, rlAllowenter, rlCitypartner,
          rlInvitemy, rlMyagent, rlMyfaadv, rlMyinvite, rlMyshopguanli, rlYearfee, rlheadimg,
          tvMobile, tvNicknameupdate, updateapp, useragreement, username, usernameReg, userservice);
    }
    // getResourceName turns the int id back into its package:type/entry string, so the message
    // names the layout id of the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws instead of returning a binding with null fields, which keeps the @NonNull promise on
    // every public field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
