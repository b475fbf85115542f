/*
 * Binds the agent home layout under a LinearLayoutCompat root. inflate produces the tree and calls
 * bind, which locates fifteen children, a Banner from the com.youth.banner package among text
 * views, images and a button, and stores them in final fields through the private constructor.
 * Because bind either returns a complete binding or throws, code using the fields needs no null
 * checks. getRoot hands the tree to whoever displays it.
 */
package com.valtavel.customer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

import com.valtavel.customer.R;
import com.youth.banner.Banner;

public final class ActivityHomeAgentBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final ImageView agentPhone;

  @NonNull
  public final TextView agentSummary;

  /**
   * Typed as the library's Banner class; the element with R.id.banner must be that class or a
   * subclass, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final Banner banner;

  @NonNull
  public final Button btnSubmit;

  /**
   * location and tv_logintime share R.id names with other bindings, but every lookup is scoped to
   * this root.
   */
  @NonNull
  public final LinearLayout location;

  @NonNull
  public final TextView tvAddress;

  @NonNull
  public final TextView tvAgentname;

  @NonNull
  public final TextView tvAgenttitle;

  @NonNull
  public final TextView tvIsAgent;

  @NonNull
  public final TextView tvLocation;

  @NonNull
  public final TextView tvLogintime;

  @NonNull
  public final TextView tvMobile;

  @NonNull
  public final TextView tvNickname;

  @NonNull
  public final TextView tvPoint;

  @NonNull
  public final ImageView userAvatar;

  private ActivityHomeAgentBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull ImageView agentPhone, @NonNull TextView agentSummary, @NonNull Banner banner,
      @NonNull Button btnSubmit, @NonNull LinearLayout location, @NonNull TextView tvAddress,
      @NonNull TextView tvAgentname, @NonNull TextView tvAgenttitle, @NonNull TextView tvIsAgent,
      @NonNull TextView tvLocation, @NonNull TextView tvLogintime, @NonNull TextView tvMobile,
      @NonNull TextView tvNickname, @NonNull TextView tvPoint, @NonNull ImageView userAvatar) {
    this.rootView = rootView;
    this.agentPhone = agentPhone;
    this.agentSummary = agentSummary;
    this.banner = banner;
    this.btnSubmit = btnSubmit;
    this.location = location;
    this.tvAddress = tvAddress;
    this.tvAgentname = tvAgentname;
    this.tvAgenttitle = tvAgenttitle;
    this.tvIsAgent = tvIsAgent;
    this.tvLocation = tvLocation;
    this.tvLogintime = tvLogintime;
    this.tvMobile = tvMobile;
    this.tvNickname = tvNickname;
    this.tvPoint = tvPoint;
    this.userAvatar = userAvatar;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHomeAgentBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach, so the returned root is not yet in any
    // hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHomeAgentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is passed as false so the inflater returns the layout root itself, which bind needs;
    // with true it would return parent instead.
    View root = inflater.inflate(R.layout.activity_home_agent, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHomeAgentBinding bind(@NonNull View rootView) {
    int id;
    // Fifteen lookups share one failure path: if agent_phone and agent_summary are found but
    // banner is not, the break fires with id equal to R.id.banner and the exception names that ID.
    missingId: {
      id = R.id.agent_phone;
      ImageView agentPhone = rootView.findViewById(id);
      if (agentPhone == null) {
        break missingId;
      }

      id = R.id.agent_summary;
      TextView agentSummary = rootView.findViewById(id);
      if (agentSummary == null) {
        break missingId;
      }

      id = R.id.banner;
      Banner banner = rootView.findViewById(id);
      if (banner == null) {
        break missingId;
      }

      id = R.id.btn_submit;
      Button btnSubmit = rootView.findViewById(id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.location;
      LinearLayout location = rootView.findViewById(id);
      if (location == null) {
        break missingId;
      }

      id = R.id.tv_address;
      TextView tvAddress = rootView.findViewById(id);
      if (tvAddress == null) {
        break missingId;
      }

      id = R.id.tv_agentname;
      TextView tvAgentname = rootView.findViewById(id);
      if (tvAgentname == null) {
        break missingId;
      }

      id = R.id.tv_agenttitle;
      TextView tvAgenttitle = rootView.findViewById(id);
      if (tvAgenttitle == null) {
        break missingId;
      }

      // The resource name keeps its mixed case, tv_isAgent, and that is the name shown if this
      // lookup fails.
      id = R.id.tv_isAgent;
      TextView tvIsAgent = rootView.findViewById(id);
      if (tvIsAgent == null) {
        break missingId;
      }

      id = R.id.tv_location;
      TextView tvLocation = rootView.findViewById(id);
      if (tvLocation == null) {
        break missingId;
      }

      id = R.id.tv_logintime;
      TextView tvLogintime = rootView.findViewById(id);
      if (tvLogintime == null) {
        break missingId;
      }

      id = R.id.tv_mobile;
      TextView tvMobile = rootView.findViewById(id);
      if (tvMobile == null) {
        break missingId;
      }

      id = R.id.tv_nickname;
      TextView tvNickname = rootView.findViewById(id);
      if (tvNickname == null) {
        break missingId;
      }

      id = R.id.tv_point;
      TextView tvPoint = rootView.findViewById(id);
      if (tvPoint == null) {
        break missingId;
      }

      id = R.id.user_avatar;
      ImageView userAvatar = rootView.findViewById(id);
      if (userAvatar == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order, which is alphabetical by field;
      // swapping two TextView arguments would still compile but bind the wrong views.
      return new ActivityHomeAgentBinding((LinearLayoutCompat) rootView, agentPhone, agentSummary,
          banner, btnSubmit, location, tvAddress, tvAgentname, tvAgenttitle, tvIsAgent, tvLocation,
          tvLogintime, tvMobile, tvNickname, tvPoint, userAvatar);
    }
    // getResourceName turns the int back into its package:type/name form for the message, and it
    // runs only after a lookup has failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
