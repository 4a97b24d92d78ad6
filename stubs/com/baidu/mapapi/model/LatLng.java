// Plain stand-in for the Baidu map SDK (not served by any registry; a map renderer is not
// rebuilt): lets the map code run. The map is a plain view; BaiduMap keeps the markers, the
// info window and the map status it is given. Own code, written from its callers.
package com.baidu.mapapi.model;

public class LatLng {
    public final double latitude;
    public final double longitude;

    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
