// Plain stand-in for the Baidu location SDK (not served by any registry; no location device
// here): a started LocationClient reports, once, on the main thread, the position that the
// system properties location.lat, location.lng, location.city and location.province give
// (defaults: Beijing). Own code, written from its callers.
package com.baidu.location;

public interface BDLocationListener {
    void onReceiveLocation(BDLocation location);

    void onConnectHotSpotMessage(String connectWifiMac, int hotSpotState);
}
