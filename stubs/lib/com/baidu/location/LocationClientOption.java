// Stand-in for Baidu location's LocationClientOption: the request settings (kept, mostly unused by a device fix).
package com.baidu.location;

public class LocationClientOption {
    public enum LocationMode { Hight_Accuracy, Battery_Saving, Device_Sensors }

    private LocationMode locationMode = LocationMode.Hight_Accuracy;
    private String coorType = "gcj02";
    private int scanSpan;
    private boolean isNeedAddress;
    private boolean openGps;

    public LocationClientOption() {
    }

    public LocationClientOption(LocationClientOption o) {
        locationMode = o.locationMode;
        coorType = o.coorType;
        scanSpan = o.scanSpan;
        isNeedAddress = o.isNeedAddress;
        openGps = o.openGps;
        isNeedLocationDescribe = o.isNeedLocationDescribe;
    }

    public void setLocationMode(LocationMode mode) { locationMode = mode; }
    public LocationMode getLocationMode() { return locationMode; }
    public void setCoorType(String type) { coorType = type; }
    public String getCoorType() { return coorType; }
    public void setScanSpan(int span) { scanSpan = span; }
    public int getScanSpan() { return scanSpan; }
    public void setIsNeedAddress(boolean need) { isNeedAddress = need; }
    public boolean isNeedAddress() { return isNeedAddress; }
    public void setOpenGps(boolean open) { openGps = open; }
    public boolean isOpenGps() { return openGps; }
    /**
     * These setters ignore their argument, and the copy constructor carries none of them, whereas
     * the Baidu option keeps each setting.
     */
    public void setLocationNotify(boolean notify) { }
    private boolean isNeedLocationDescribe;
    public void setIsNeedLocationDescribe(boolean need) { isNeedLocationDescribe = need; }
    public boolean isNeedLocationDescribe() { return isNeedLocationDescribe; }
    public void setNeedDeviceDirect(boolean need) { }
    public void setIgnoreKillProcess(boolean ignore) { }
    public void setIsNeedLocationPoiList(boolean need) { }
    public void SetIgnoreCacheException(boolean ignore) { }
    public void setIsNeedAltitude(boolean need) { }
}
