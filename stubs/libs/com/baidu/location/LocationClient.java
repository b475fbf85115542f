// Stand-in for the Baidu location SDK (not served): no GPS here; start() reports one position taken from system properties.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
    private final List<BDLocationListener> listeners = new ArrayList<>();
    private boolean started;

    public LocationClient(Context context) {
    }

    public static void setAgreePrivacy(boolean agree) {
    }

    public void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    /**
     * The option is ignored here; in the Baidu SDK it sets the mode, the coordinate type and the
     * repeat interval.
     */
    public void setLocOption(LocationClientOption option) {
    }

    /**
     * Reports, on the main thread, the position of the properties customer.latitude, customer.longitude,
     * customer.province, customer.city, customer.district and customer.address.
     */
    public void start() {
        started = true;
        BDLocation location = new BDLocation(
                Double.parseDouble(System.getProperty("customer.latitude", "39.940409")),
                Double.parseDouble(System.getProperty("customer.longitude", "116.355257")),
                30f,
                System.getProperty("customer.province", "北京市"),
                System.getProperty("customer.city", "北京市"),
                System.getProperty("customer.district", "海淀区"),
                System.getProperty("customer.address", "北京市海淀区"));
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!started) return;
            for (BDLocationListener listener : new ArrayList<>(listeners)) listener.onReceiveLocation(location);
        });
    }

    public void stop() {
        started = false;
    }

    public boolean isStarted() {
        return started;
    }
}
