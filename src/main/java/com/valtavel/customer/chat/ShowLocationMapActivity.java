/*
 * Reads the coordinates and avatar from its intent, centres the map there at zoom 16, and adds one
 * marker once the avatar load has finished either way. The marker is an inflated avatar layout
 * rendered into a bitmap. The map view is driven through the activity's resume, pause and destroy
 * callbacks.
 */
package com.valtavel.customer.chat;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.valtavel.customer.MyApp;
import com.valtavel.customer.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Shows the "lat"/"lng" extras on the map, marked with the "headimg" avatar. The chat passes a server-relative
 * avatar path, the customer screens an absolute URL.
 */
public class ShowLocationMapActivity extends AppCompatActivity {
    private MapView mMapView;
    private BaiduMap mBaiduMap;
    /**
     * Set once in onCreate and read by addMarker, which runs later from the Glide callback.
     */
    private LatLng position;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The map SDK needs the privacy agreement and its initialisation before the MapView is inflated.
        SDKInitializer.setAgreePrivacy(getApplicationContext(), true);
        SDKInitializer.initialize(getApplicationContext());
        setContentView(R.layout.activity_shop_liston_map);
        findViewById(R.id.back_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((TextView) findViewById(R.id.title)).setText("位置");
        findViewById(R.id.search).setVisibility(View.GONE);
        findViewById(R.id.right_text).setVisibility(View.GONE);
        // Missing extras default to 0, so the map centres on latitude 0, longitude 0 instead of
        // failing.
        position = new LatLng(getIntent().getDoubleExtra("lat", 0), getIntent().getDoubleExtra("lng", 0));
        mMapView = findViewById(R.id.bmapView);
        mBaiduMap = mMapView.getMap();
        mBaiduMap.setMapStatus(MapStatusUpdateFactory.zoomTo(16.0f));
        mBaiduMap.setMapStatus(MapStatusUpdateFactory.newLatLng(position));

        String headimg = getIntent().getStringExtra("headimg");
        // Anything not starting with http is treated as a path on the server, so a path
        // upload/a.jpg becomes BASE_URL followed by upload/a.jpg.
        if (headimg == null || !headimg.startsWith("http")) {
            headimg = MyApp.BASE_URL + headimg;
        }
        // Inflated with no parent because it is never shown as a view; fromView renders it into
        // the marker bitmap.
        final View markerView = LayoutInflater.from(this).inflate(R.layout.avator_view, null);
        final CircleImageView profile_image = markerView.findViewById(R.id.profile_image);
        // The marker is added only from these two callbacks, so it appears once the avatar has
        // loaded or failed, never before.
        Glide.with(this).load(headimg).into(new SimpleTarget<Drawable>() {
            @Override
            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                profile_image.setImageDrawable(resource);
                // Rendered after the drawable is set, so the bitmap includes the avatar.
                addMarker(BitmapDescriptorFactory.fromView(markerView));
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                // Without the avatar the place is still marked, with the plain marker.
                addMarker(BitmapDescriptorFactory.fromResource(R.drawable.maker));
            }
        });
    }

    private void addMarker(BitmapDescriptor icon) {
        // zIndex 10 draws the marker above overlays that have a lower z-index.
        mBaiduMap.addOverlay(new MarkerOptions().position(position).icon(icon).zIndex(10));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // MapView has to receive the activity's lifecycle calls to start and pause its own
        // rendering.
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    protected void onDestroy() {
        // The map is destroyed first, ahead of the activity's own teardown.
        mMapView.onDestroy();
        super.onDestroy();
    }
}
