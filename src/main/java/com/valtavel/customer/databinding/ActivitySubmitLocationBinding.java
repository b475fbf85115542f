/*
 * Gives typed access to the views of a location-submission layout rooted in a LinearLayout: a back
 * button, a Baidu MapView, a pin image and a nearby-location list. Both inflate overloads inflate
 * the layout and end in bind. bind can also wrap an existing view tree. It resolves each child
 * once and stores it in a public final field.
 */
package com.valtavel.customer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.baidu.mapapi.map.MapView;
import com.valtavel.customer.R;

public final class ActivitySubmitLocationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton backBtnMyLocation;

  @NonNull
  public final MapView bmapView;

  @NonNull
  public final ImageView locationPin;

  @NonNull
  public final ListView nearbyLocationList;

  private ActivitySubmitLocationBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton backBtnMyLocation, @NonNull MapView bmapView,
      @NonNull ImageView locationPin, @NonNull ListView nearbyLocationList) {
    this.rootView = rootView;
    this.backBtnMyLocation = backBtnMyLocation;
    this.bmapView = bmapView;
    this.locationPin = locationPin;
    this.nearbyLocationList = nearbyLocationList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySubmitLocationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Attaching is always false in the inflater call, and the view is added afterwards only when
   * attachToParent is true, which then needs a non-null parent. The parent is still passed so the
   * root's layout parameters fit it.
   */
  @NonNull
  public static ActivitySubmitLocationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_submit_location, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySubmitLocationBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before searching, so a break leaves id on the first absent view.
    // With the button and map present but no pin, id ends as R.id.location_pin and the message
    // names that view.
    missingId: {
      id = R.id.back_btn_my_location;
      ImageButton backBtnMyLocation = rootView.findViewById(id);
      if (backBtnMyLocation == null) {
        break missingId;
      }

      id = R.id.bmapView;
      MapView bmapView = rootView.findViewById(id);
      if (bmapView == null) {
        break missingId;
      }

      id = R.id.location_pin;
      ImageView locationPin = rootView.findViewById(id);
      if (locationPin == null) {
        break missingId;
      }

      id = R.id.nearby_location_list;
      ListView nearbyLocationList = rootView.findViewById(id);
      if (nearbyLocationList == null) {
        break missingId;
      }

      return new ActivitySubmitLocationBinding((LinearLayout) rootView, backBtnMyLocation,
          bmapView, locationPin, nearbyLocationList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
