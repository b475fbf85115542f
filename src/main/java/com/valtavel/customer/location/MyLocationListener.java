/*
 * Receives location fixes from the Baidu location client and records each one where the rest of
 * the app reads it. Coordinates go to the persistent cache as strings, while province, city and
 * district go into fields of the MyApp instance. SetLocationActivity subclasses it to update its
 * screen after these are stored.
 */
package com.valtavel.customer.location;

import android.content.Context;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.valtavel.customer.MyApp;
import com.valtavel.customer.utils.CacheUtils;

/** Keeps each location fix: coordinates in the "longitude"/"latitude" cache keys, the area in MyApp. */
public class MyLocationListener extends BDAbstractLocationListener {

    private final Context context;

    public MyLocationListener(Context context) {
        this.context = context;
    }

    @Override
    public void onReceiveLocation(BDLocation location) {
        // Every fix overwrites the previous values, and the doubles are stored as their
        // String.valueOf text.
        CacheUtils.putString(context, "longitude", String.valueOf(location.getLongitude()));
        CacheUtils.putString(context, "latitude", String.valueOf(location.getLatitude()));
        // The application is reached through the given context, so an activity context works here
        // as well.
        MyApp application = (MyApp) context.getApplicationContext();
        application.province = location.getProvince();
        application.city = location.getCity();
        application.district = location.getDistrict();
    }
}
