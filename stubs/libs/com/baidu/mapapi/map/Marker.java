// Stand-in for the Baidu map SDK (not served): a marker kept by the BaiduMap it was added to.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public final class Marker extends Overlay {
    private final LatLng position;
    final BitmapDescriptor icon;

    Marker(BaiduMap map, LatLng position, BitmapDescriptor icon) {
        super(map);
        this.position = position;
        this.icon = icon;
    }

    public LatLng getPosition() {
        return position;
    }

    /** Puts the marker above the others: last in the map's overlays. */
    public void setToTop() {
        if (map.overlays.remove(this)) map.overlays.add(this);
    }
}
