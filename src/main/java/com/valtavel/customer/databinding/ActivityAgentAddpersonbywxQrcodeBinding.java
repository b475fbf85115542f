/*
 * Binds the activity_agent_addpersonbywx_qrcode layout, rooted in a ConstraintLayout, to six child
 * views and one nested TitlebarPlainThreetextBinding. inflate creates the tree and passes its root
 * to bind. bind finds each id in field order and wraps the pagetitle view in its own binding. It
 * returns the binding only when all seven ids resolve; otherwise it throws with the name of the
 * first missing id.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.valtavel.customer.R;

public final class ActivityAgentAddpersonbywxQrcodeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout friendquan;

  @NonNull
  public final ImageView ivMycoder;

  /**
   * Holds the nested binding built from the pagetitle view, not the view itself.
   */
  @NonNull
  public final TitlebarPlainThreetextBinding pagetitle;

  @NonNull
  public final RelativeLayout rlimgcode;

  @NonNull
  public final RelativeLayout tiprl;

  @NonNull
  public final TextView tvTip;

  @NonNull
  public final LinearLayout weixin;

  /**
   * Private, so every instance comes from bind after all seven lookups have succeeded.
   */
  private ActivityAgentAddpersonbywxQrcodeBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout friendquan, @NonNull ImageView ivMycoder,
      @NonNull TitlebarPlainThreetextBinding pagetitle, @NonNull RelativeLayout rlimgcode,
      @NonNull RelativeLayout tiprl, @NonNull TextView tvTip, @NonNull LinearLayout weixin) {
    this.rootView = rootView;
    this.friendquan = friendquan;
    this.ivMycoder = ivMycoder;
    this.pagetitle = pagetitle;
    this.rlimgcode = rlimgcode;
    this.tiprl = tiprl;
    this.tvTip = tvTip;
    this.weixin = weixin;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAgentAddpersonbywxQrcodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAgentAddpersonbywxQrcodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With false, inflate returns this layout's root rather than parent, so bind receives the
    // right view; attachToParent true needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.activity_agent_addpersonbywx_qrcode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAgentAddpersonbywxQrcodeBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.friendquan;
      LinearLayout friendquan = rootView.findViewById(id);
      if (friendquan == null) {
        break missingId;
      }

      id = R.id.iv_mycoder;
      ImageView ivMycoder = rootView.findViewById(id);
      if (ivMycoder == null) {
        break missingId;
      }

      id = R.id.pagetitle;
      // Found as a plain View because only the nested binding needs its type; a null here breaks
      // out with id set to R.id.pagetitle.
      View pagetitle = rootView.findViewById(id);
      if (pagetitle == null) {
        break missingId;
      }
      // Built before rlimgcode and the later ids are looked up, so anything the nested bind does
      // with this view happens first.
      TitlebarPlainThreetextBinding binding_pagetitle = TitlebarPlainThreetextBinding.bind(pagetitle);

      id = R.id.rlimgcode;
      RelativeLayout rlimgcode = rootView.findViewById(id);
      if (rlimgcode == null) {
        break missingId;
      }

      id = R.id.tiprl;
      RelativeLayout tiprl = rootView.findViewById(id);
      if (tiprl == null) {
        break missingId;
      }

      id = R.id.tv_tip;
      TextView tvTip = rootView.findViewById(id);
      if (tvTip == null) {
        break missingId;
      }

      id = R.id.weixin;
      LinearLayout weixin = rootView.findViewById(id);
      if (weixin == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root; any other type throws ClassCastException.
      return new ActivityAgentAddpersonbywxQrcodeBinding((ConstraintLayout) rootView, friendquan,
          ivMycoder, binding_pagetitle, rlimgcode, tiprl, tvTip, weixin);
    }
    // getResourceName gives package:id/entry, so a missing pagetitle view yields a message ending
    // in ":id/pagetitle".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
