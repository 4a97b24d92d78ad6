// Plain stand-in for the Baidu location SDK (not served by any registry; no location device
// here): a started LocationClient reports, once, on the main thread, the position that the
// system properties location.lat, location.lng, location.city and location.province give
// (defaults: Beijing). Own code, written from its callers.
package com.baidu.location;

/** How a LocationClient locates: kept as given; the stand-in reports the same either way. */
public class LocationClientOption {
    private LocationMode locationMode = LocationMode.Hight_Accuracy;
    private String coorType = "gcj02";
    private int scanSpan;
    private boolean isNeedAddress;
    private boolean openGps;

    public enum LocationMode {
        Hight_Accuracy
    }

    public void setLocationMode(LocationMode mode) {
        this.locationMode = mode;
    }

    public void setCoorType(String coorType) {
        this.coorType = coorType;
    }

    public void setScanSpan(int scanSpan) {
        this.scanSpan = scanSpan;
    }

    public void setIsNeedAddress(boolean isNeedAddress) {
        this.isNeedAddress = isNeedAddress;
    }

    public void setOpenGps(boolean openGps) {
        this.openGps = openGps;
    }
}
