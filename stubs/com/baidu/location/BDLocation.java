// Plain stand-in for the Baidu location SDK (not served by any registry; no location device
// here): a started LocationClient reports, once, on the main thread, the position that the
// system properties location.lat, location.lng, location.city and location.province give
// (defaults: Beijing). Own code, written from its callers.
package com.baidu.location;

/** A position found by a LocationClient. */
public class BDLocation {
    /** A position found by GPS. */
    public static final int TypeGpsLocation = 61;
    /** A position from the location cache. */
    public static final int TypeCacheLocation = 65;
    /** A position found offline. */
    public static final int TypeOffLineLocation = 66;
    /** A position found offline after the network failed. */
    public static final int TypeOffLineLocationNetworkFail = 68;
    /** A position found from the network. */
    public static final int TypeNetWorkLocation = 161;
    /** No position: the server failed. */
    public static final int TypeServerError = 167;

    private final int locType;
    private final double latitude;
    private final double longitude;
    private final String province;
    private final String city;

    BDLocation(int locType, double latitude, double longitude, String province, String city) {
        this.locType = locType;
        this.latitude = latitude;
        this.longitude = longitude;
        this.province = province;
        this.city = city;
    }

    public int getLocType() {
        return locType;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    /** The heading of the device; none here. */
    public float getDirection() {
        return 0f;
    }
}
