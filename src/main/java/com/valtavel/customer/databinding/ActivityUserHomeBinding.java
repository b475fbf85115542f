/*
 * Gives typed access to a user profile page rooted in a LinearLayout, with twenty-one child
 * references covering buttons, image views, text views, a CardView, relative-layout rows and an
 * included title bar. The inflate overloads inflate the page layout and pass the root to bind,
 * which can also wrap an existing tree. bind looks up each child in a fixed order. It either
 * returns an object with every field set or throws a NullPointerException naming the first id it
 * could not find. The title bar field holds a nested TitlebarPlainThreetextBinding rather than a
 * raw view, so its own children are reached through that object.
 */
package com.valtavel.customer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.valtavel.customer.R;

public final class ActivityUserHomeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnGotochat;

  @NonNull
  public final ImageView idHeadiconLevel;

  @NonNull
  public final ImageView idHeadimg;

  @NonNull
  public final TextView idHisAgent;

  @NonNull
  public final TextView idHisFabu;

  @NonNull
  public final TextView idHisJilu;

  @NonNull
  public final CardView imgItemCard;

  @NonNull
  public final LinearLayout llnickname;

  @NonNull
  public final ImageView myHeadimg;

  @NonNull
  public final TextView myZone;

  @NonNull
  public final TextView myicon;

  /**
   * Unlike the other fields this is a binding object for the included title bar layout; its root
   * view is found under R.id.page_title and wrapped in bind.
   */
  @NonNull
  public final TitlebarPlainThreetextBinding pageTitle;

  @NonNull
  public final ImageView rightArrowFocus;

  @NonNull
  public final RelativeLayout rlHisagent;

  @NonNull
  public final RelativeLayout rlHisbaseinfor;

  @NonNull
  public final RelativeLayout rlHisfabuadv;

  @NonNull
  public final RelativeLayout rlToushuuser;

  @NonNull
  public final RelativeLayout rlheadimg;

  @NonNull
  public final TextView tvMobile;

  @NonNull
  public final TextView tvNicknameupdate;

  @NonNull
  public final TextView username;

  /**
   * Private, so instances come only from bind once all twenty-one lookups have succeeded; the
   * constructor just stores the references.
   */
  private ActivityUserHomeBinding(@NonNull LinearLayout rootView, @NonNull Button btnGotochat,
      @NonNull ImageView idHeadiconLevel, @NonNull ImageView idHeadimg, @NonNull TextView idHisAgent,
      @NonNull TextView idHisFabu, @NonNull TextView idHisJilu, @NonNull CardView imgItemCard,
      @NonNull LinearLayout llnickname, @NonNull ImageView myHeadimg, @NonNull TextView myZone,
      @NonNull TextView myicon, @NonNull TitlebarPlainThreetextBinding pageTitle,
      @NonNull ImageView rightArrowFocus, @NonNull RelativeLayout rlHisagent,
      @NonNull RelativeLayout rlHisbaseinfor, @NonNull RelativeLayout rlHisfabuadv,
      @NonNull RelativeLayout rlToushuuser, @NonNull RelativeLayout rlheadimg,
      @NonNull TextView tvMobile, @NonNull TextView tvNicknameupdate, @NonNull TextView username) {
    this.rootView = rootView;
    this.btnGotochat = btnGotochat;
    this.idHeadiconLevel = idHeadiconLevel;
    this.idHeadimg = idHeadimg;
    this.idHisAgent = idHisAgent;
    this.idHisFabu = idHisFabu;
    this.idHisJilu = idHisJilu;
    this.imgItemCard = imgItemCard;
    this.llnickname = llnickname;
    this.myHeadimg = myHeadimg;
    this.myZone = myZone;
    this.myicon = myicon;
    this.pageTitle = pageTitle;
    this.rightArrowFocus = rightArrowFocus;
    this.rlHisagent = rlHisagent;
    this.rlHisbaseinfor = rlHisbaseinfor;
    this.rlHisfabuadv = rlHisfabuadv;
    this.rlToushuuser = rlToushuuser;
    this.rlheadimg = rlheadimg;
    this.tvMobile = tvMobile;
    this.tvNicknameupdate = tvNicknameupdate;
    this.username = username;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the LinearLayout that bind received and cast, the top of the whole inflated tree.
    return rootView;
  }

  /**
   * Inflates with a null parent and no attaching, so the root's layout parameters are not fitted
   * to any container.
   */
  @NonNull
  public static ActivityUserHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is handed to the inflater only for layout parameters, with attaching forced off.
   * The root is added afterwards when attachToParent is true, which then needs a non-null parent.
   */
  @NonNull
  public static ActivityUserHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_user_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Searches rootView and its descendants by id via findViewById; nothing is cached between calls,
   * so each bind call repeats all lookups.
   */
  @NonNull
  public static ActivityUserHomeBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id first and breaks out on null, so after a break id names the first
    // missing view in this order. If btn_gotochat and id_headicon_level both exist but id_headimg
    // does not, the message reports id_headimg and later views are never searched.
    missingId: {
      id = R.id.btn_gotochat;
      Button btnGotochat = rootView.findViewById(id);
      if (btnGotochat == null) {
        break missingId;
      }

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

      id = R.id.id_his_agent;
      TextView idHisAgent = rootView.findViewById(id);
      if (idHisAgent == null) {
        break missingId;
      }

      id = R.id.id_his_fabu;
      TextView idHisFabu = rootView.findViewById(id);
      if (idHisFabu == null) {
        break missingId;
      }

      id = R.id.id_his_jilu;
      TextView idHisJilu = rootView.findViewById(id);
      if (idHisJilu == null) {
        break missingId;
      }

      id = R.id.img_item_card;
      CardView imgItemCard = rootView.findViewById(id);
      if (imgItemCard == null) {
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

      id = R.id.page_title;
      // Found as a plain View since it is needed only as input to the title bar binding below.
      View pageTitle = rootView.findViewById(id);
      if (pageTitle == null) {
        break missingId;
      }
      // The raw title bar view is wrapped here before the remaining lookups continue; the wrapper,
      // not the view, is what the constructor receives.
      TitlebarPlainThreetextBinding binding_pageTitle = TitlebarPlainThreetextBinding.bind(pageTitle);

      id = R.id.right_arrow_focus;
      ImageView rightArrowFocus = rootView.findViewById(id);
      if (rightArrowFocus == null) {
        break missingId;
      }

      id = R.id.rl_hisagent;
      RelativeLayout rlHisagent = rootView.findViewById(id);
      if (rlHisagent == null) {
        break missingId;
      }

      id = R.id.rl_hisbaseinfor;
      RelativeLayout rlHisbaseinfor = rootView.findViewById(id);
      if (rlHisbaseinfor == null) {
        break missingId;
      }

      id = R.id.rl_hisfabuadv;
      RelativeLayout rlHisfabuadv = rootView.findViewById(id);
      if (rlHisfabuadv == null) {
        break missingId;
      }

      id = R.id.rl_toushuuser;
      RelativeLayout rlToushuuser = rootView.findViewById(id);
      if (rlToushuuser == null) {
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

      id = R.id.username;
      TextView username = rootView.findViewById(id);
      if (username == null) {
        break missingId;
      }

      // The cast requires the page root to be a LinearLayout; another root type throws
      // ClassCastException here.
      return new ActivityUserHomeBinding((LinearLayout) rootView, btnGotochat, idHeadiconLevel,
          idHeadimg, idHisAgent, idHisFabu, idHisJilu, imgItemCard, llnickname, myHeadimg, myZone,
          myicon, binding_pageTitle, rightArrowFocus, rlHisagent, rlHisbaseinfor, rlHisfabuadv,
          rlToushuuser, rlheadimg, tvMobile, tvNicknameupdate, username);
    }
    // getResourceName turns the stored int id into a name of the form package:id/entry for the
    // message, so the thrown NullPointerException points to the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
