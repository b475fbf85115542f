/*
 * Shows a Baidu map and asks the location client for one fix with address details. The listener
 * registered in initLocation first lets MyLocationListener store the fix. It then reads the area
 * back from MyApp for the title, centres the map on the fix and stops the client. The activity
 * forwards resume, pause and destroy to the MapView, and also stops the client on destroy in case
 * no fix arrived.
 */
package com.valtavel.customer.location;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.valtavel.customer.MyApp;
import com.valtavel.customer.R;

/**
 * Locates the phone afresh and sets the current area from it: MyLocationListener stores the province, city and
 * district in MyApp and the position in the cache, and HomeFragment shows the district when it comes back.
 */
public class SetLocationActivity extends AppCompatActivity {
    private Context context;
    private MyApp application;
    private TextView title;
    private MapView mMapView;
    private BaiduMap mBaiduMap;
    private LocationClient mLocationClient;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The map SDK needs the privacy agreement and its initialisation before the MapView is inflated.
        SDKInitializer.setAgreePrivacy(getApplicationContext(), true);
        SDKInitializer.initialize(getApplicationContext());
        // The location client's privacy flag has to be set before initLocation constructs a
        // LocationClient.
        LocationClient.setAgreePrivacy(true);
        setContentView(R.layout.activity_shop_liston_map);
        context = this;
        application = (MyApp) getApplication();
        findViewById(R.id.back_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        title = findViewById(R.id.title);
        // This text stays until a fix with a non-empty district arrives.
        title.setText("正在定位...");
        findViewById(R.id.search).setVisibility(View.GONE);
        findViewById(R.id.right_text).setVisibility(View.GONE);
        mMapView = findViewById(R.id.bmapView);
        mBaiduMap = mMapView.getMap();
        // The zoom is set before the first fix, so a fix later moves only the map's centre.
        mBaiduMap.setMapStatus(MapStatusUpdateFactory.zoomTo(12.0f));
        initLocation();
    }

    private void initLocation() {
        try {
            // Built on the application context; it is stopped explicitly on the first fix and
            // again in onDestroy.
            mLocationClient = new LocationClient(getApplicationContext());
            mLocationClient.registerLocationListener(new MyLocationListener(context) {
                @Override
                public void onReceiveLocation(BDLocation location) {
                    // super runs first, so application.district below already holds this fix's
                    // area.
                    super.onReceiveLocation(location);
                    if (!TextUtils.isEmpty(application.district)) {
                        title.setText(application.province + application.city + application.district);
                    }
                    mBaiduMap.setMapStatus(MapStatusUpdateFactory.newLatLng(new LatLng(location.getLatitude(), location.getLongitude())));
                    // Stopping after the first fix means later movement of the phone does not
                    // change the stored area.
                    mLocationClient.stop();
                }
            });
            LocationClientOption option = new LocationClientOption();
            // bd09ll is the coordinate system the Baidu map draws in, so the LatLng built from the
            // fix needs no conversion.
            option.setCoorType("bd09ll");
            // Asks for address details, so the fix carries the province, city and district that
            // MyLocationListener stores.
            option.setIsNeedAddress(true);
            mLocationClient.setLocOption(option);
            mLocationClient.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    protected void onDestroy() {
        if (mLocationClient != null) {
            mLocationClient.stop();
        }
        // The map is destroyed before super, matching the forwarding in onResume and onPause.
        mMapView.onDestroy();
        super.onDestroy();
    }
}
