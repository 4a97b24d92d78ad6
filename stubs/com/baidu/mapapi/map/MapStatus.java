// Plain stand-in for the Baidu map SDK (not served by any registry; a map renderer is not
// rebuilt): lets the map code run. The map is a plain view; BaiduMap keeps the markers, the
// info window and the map status it is given. Own code, written from its callers.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

/** Where the map looks: its centre. */
public class MapStatus {
    public final LatLng target;

    MapStatus(LatLng target) {
        this.target = target;
    }
}
