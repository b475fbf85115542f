/*
 * Starts the location client when the activity is created. On the first fix it centres the map,
 * stores the coordinates and replaces the list with a single entry, either the address or a
 * fallback label. The client stops itself after that fix, so the list and the coordinates describe
 * one reading. Choosing the entry sends the stored coordinates, together with the tapped text,
 * back as the activity's result.
 */
package com.valtavel.customer.chat;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.valtavel.customer.R;

import java.util.ArrayList;

/**
 * Finds the current place and lists it under the map. Tapping it returns result code 234 with the extras
 * mLantitude, mLongtitude and mAddress (spelled as ChatActivity reads them) to the caller's request 369.
 */
public class SubmitLocationActivity extends AppCompatActivity {
    private MapView mMapView;
    private BaiduMap mBaiduMap;
    private LocationClient mLocationClient;
    /**
     * Backing list of the adapter; it only changes together with notifyDataSetChanged, so the
     * ListView stays in step.
     */
    private final ArrayList<String> places = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    /**
     * Coordinates of the fix; they stay 0 until one arrives, but until then the list has no row to
     * tap, so 0 is never returned.
     */
    private double mLantitude;
    private double mLongtitude;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The map SDK needs the privacy agreement and its initialisation before the MapView is inflated.
        SDKInitializer.setAgreePrivacy(getApplicationContext(), true);
        SDKInitializer.initialize(getApplicationContext());
        // The location SDK's privacy flag is separate from the map SDK's; both must be set before
        // their clients are built.
        LocationClient.setAgreePrivacy(true);
        setContentView(R.layout.activity_submit_location);
        findViewById(R.id.back_btn_my_location).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mMapView = findViewById(R.id.bmapView);
        mBaiduMap = mMapView.getMap();
        // Only the zoom is set now; the centre follows with the first fix.
        mBaiduMap.setMapStatus(MapStatusUpdateFactory.zoomTo(17.0f));
        ListView nearby_location_list = findViewById(R.id.nearby_location_list);
        // The adapter reads the places list itself, so clearing and adding to places changes what
        // is shown once it is notified.
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, places);
        nearby_location_list.setAdapter(adapter);
        nearby_location_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent data = new Intent();
                data.putExtra("mLantitude", mLantitude);
                data.putExtra("mLongtitude", mLongtitude);
                data.putExtra("mAddress", places.get(position));
                // A custom code rather than RESULT_OK, so a caller that tests for RESULT_OK would
                // not see this result.
                setResult(234, data);
                finish();
            }
        });
        initLocation();
    }

    private void initLocation() {
        try {
            // Built on the application context, so the client holds no reference to this activity.
            mLocationClient = new LocationClient(getApplicationContext());
            mLocationClient.registerLocationListener(new BDAbstractLocationListener() {
                @Override
                public void onReceiveLocation(BDLocation location) {
                    // Coordinates are saved before the list changes, so the row and the numbers
                    // returned for it always come from the same fix.
                    mLantitude = location.getLatitude();
                    mLongtitude = location.getLongitude();
                    mBaiduMap.setMapStatus(MapStatusUpdateFactory.newLatLng(new LatLng(mLantitude, mLongtitude)));
                    places.clear();
                    // An empty or missing address falls back to a fixed label, so the list holds
                    // exactly one row after every fix.
                    places.add(TextUtils.isEmpty(location.getAddrStr()) ? "我的位置" : location.getAddrStr());
                    adapter.notifyDataSetChanged();
                    // Stopping here makes this a single fix; later movement never updates the
                    // list.
                    mLocationClient.stop();
                }
            });
            LocationClientOption option = new LocationClientOption();
            option.setCoorType("bd09ll");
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
        // Null when the constructor threw; the client is also stopped here in case no fix arrived
        // before the screen closed.
        if (mLocationClient != null) {
            mLocationClient.stop();
        }
        mMapView.onDestroy();
        super.onDestroy();
    }
}
