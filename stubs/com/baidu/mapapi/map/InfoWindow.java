// Plain stand-in for the Baidu map SDK (not served by any registry; a map renderer is not
// rebuilt): lets the map code run. The map is a plain view; BaiduMap keeps the markers, the
// info window and the map status it is given. Own code, written from its callers.
package com.baidu.mapapi.map;

import android.view.View;

import com.baidu.mapapi.model.LatLng;

/** A view shown over the map at a point, yOffset pixels above it. */
public class InfoWindow {
    final View view;
    final LatLng position;
    final int yOffset;

    public InfoWindow(View view, LatLng position, int yOffset) {
        this.view = view;
        this.position = position;
        this.yOffset = yOffset;
    }
}
