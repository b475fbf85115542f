/*
 * Binds the activity_adv_content layout, rooted in a RelativeLayout, to twelve child views plus
 * one nested binding. bind looks up each id in field order. Eleven of the views are stored with
 * their own types, including a NineGridView and a SampleCoverVideo. The page_title view is found
 * as a plain View and wrapped in a TitlebarPlainThreetextBinding, so its inner views are reached
 * through pageTitle. inflate builds the tree and passes its root to bind, and a binding is
 * returned only when every lookup succeeds.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.valtavel.customer.R;
import com.valtavel.customer.view.SampleCoverVideo;
import com.lzy.ninegrid.NineGridView;

public final class ActivityAdvContentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final NineGridView gridview;

  @NonNull
  public final ImageView ivDelete;

  @NonNull
  public final LinearLayout llInforLocation;

  @NonNull
  public final LinearLayout llNickname;

  @NonNull
  public final RecyclerView logRecyclerview;

  /**
   * Holds a binding rather than a view; bind builds it from the page_title view with
   * TitlebarPlainThreetextBinding.bind.
   */
  @NonNull
  public final TitlebarPlainThreetextBinding pageTitle;

  @NonNull
  public final TextView tvAddlog;

  @NonNull
  public final TextView tvAdvcontent;

  @NonNull
  public final TextView tvAdvzone;

  @NonNull
  public final TextView tvFabutime;

  @NonNull
  public final TextView tvUsername;

  @NonNull
  public final ImageView userheadimg;

  @NonNull
  public final SampleCoverVideo videoPlayer;

  /**
   * Private, so instances come only from bind once all thirteen lookups have returned non-null.
   */
  private ActivityAdvContentBinding(@NonNull RelativeLayout rootView,
      @NonNull NineGridView gridview, @NonNull ImageView ivDelete,
      @NonNull LinearLayout llInforLocation, @NonNull LinearLayout llNickname,
      @NonNull RecyclerView logRecyclerview, @NonNull TitlebarPlainThreetextBinding pageTitle,
      @NonNull TextView tvAddlog, @NonNull TextView tvAdvcontent, @NonNull TextView tvAdvzone,
      @NonNull TextView tvFabutime, @NonNull TextView tvUsername, @NonNull ImageView userheadimg,
      @NonNull SampleCoverVideo videoPlayer) {
    this.rootView = rootView;
    this.gridview = gridview;
    this.ivDelete = ivDelete;
    this.llInforLocation = llInforLocation;
    this.llNickname = llNickname;
    this.logRecyclerview = logRecyclerview;
    this.pageTitle = pageTitle;
    this.tvAddlog = tvAddlog;
    this.tvAdvcontent = tvAdvcontent;
    this.tvAdvzone = tvAdvzone;
    this.tvFabutime = tvFabutime;
    this.tvUsername = tvUsername;
    this.userheadimg = userheadimg;
    this.videoPlayer = videoPlayer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAdvContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAdvContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With false, inflate returns this layout's root rather than parent, which bind needs;
    // attachToParent true needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.activity_adv_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAdvContentBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error message.
    int id;
    missingId: {
      // Lookups stop at the first null, so if gridview is missing no later id is checked and the
      // message names gridview.
      id = R.id.gridview;
      NineGridView gridview = rootView.findViewById(id);
      if (gridview == null) {
        break missingId;
      }

      id = R.id.iv_delete;
      ImageView ivDelete = rootView.findViewById(id);
      if (ivDelete == null) {
        break missingId;
      }

      id = R.id.ll_infor_location;
      LinearLayout llInforLocation = rootView.findViewById(id);
      if (llInforLocation == null) {
        break missingId;
      }

      id = R.id.ll_nickname;
      LinearLayout llNickname = rootView.findViewById(id);
      if (llNickname == null) {
        break missingId;
      }

      id = R.id.log_recyclerview;
      RecyclerView logRecyclerview = rootView.findViewById(id);
      if (logRecyclerview == null) {
        break missingId;
      }

      id = R.id.page_title;
      // Looked up as a plain View because only the nested binding needs its type; a null here
      // still breaks out with id set to R.id.page_title.
      View pageTitle = rootView.findViewById(id);
      if (pageTitle == null) {
        break missingId;
      }
      // The nested binding is built before tv_addlog and the later ids are looked up, so anything
      // it does with the page_title view happens first.
      TitlebarPlainThreetextBinding binding_pageTitle = TitlebarPlainThreetextBinding.bind(pageTitle);

      id = R.id.tv_addlog;
      TextView tvAddlog = rootView.findViewById(id);
      if (tvAddlog == null) {
        break missingId;
      }

      id = R.id.tv_advcontent;
      TextView tvAdvcontent = rootView.findViewById(id);
      if (tvAdvcontent == null) {
        break missingId;
      }

      id = R.id.tv_advzone;
      TextView tvAdvzone = rootView.findViewById(id);
      if (tvAdvzone == null) {
        break missingId;
      }

      id = R.id.tv_fabutime;
      TextView tvFabutime = rootView.findViewById(id);
      if (tvFabutime == null) {
        break missingId;
      }

      id = R.id.tv_username;
      TextView tvUsername = rootView.findViewById(id);
      if (tvUsername == null) {
        break missingId;
      }

      id = R.id.userheadimg;
      ImageView userheadimg = rootView.findViewById(id);
      if (userheadimg == null) {
        break missingId;
      }

      id = R.id.video_player;
      // The assignment casts the found view to SampleCoverVideo, so a view of another class at
      // this id throws ClassCastException instead of breaking out.
      SampleCoverVideo videoPlayer = rootView.findViewById(id);
      if (videoPlayer == null) {
        break missingId;
      }

      // The cast requires a RelativeLayout root; any other type throws ClassCastException.
      return new ActivityAdvContentBinding((RelativeLayout) rootView, gridview, ivDelete,
          llInforLocation, llNickname, logRecyclerview, binding_pageTitle, tvAddlog, tvAdvcontent,
          tvAdvzone, tvFabutime, tvUsername, userheadimg, videoPlayer);
    }
    // The message carries the id's resource name of the form package:id/entry, such as one ending
    // in ":id/video_player".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
