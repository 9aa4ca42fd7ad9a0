package com.baidu.location;

/**
 * Stand-in for the Baidu location SDK's options. Only the scan span (0 = one fix) changes what the
 * stand-in client does; the other settings are accepted as the callers give them.
 */
public class LocationClientOption {

    public enum LocationMode {Hight_Accuracy, Battery_Saving, Device_Sensors}

    int scanSpan;

    public void setScanSpan(int scanSpan) {
        this.scanSpan = scanSpan;
    }

    public void setLocationMode(LocationMode mode) {
    }

    public void setCoorType(String coorType) {
    }

    public void setAddrType(String addrType) {
    }

    public void setIsNeedAddress(boolean need) {
    }

    public void setOpenGps(boolean open) {
    }

    public void setLocationNotify(boolean notify) {
    }

    public void setIsNeedLocationDescribe(boolean need) {
    }

    public void setIsNeedLocationPoiList(boolean need) {
    }

    public void setIgnoreKillProcess(boolean ignore) {
    }

    public void SetIgnoreCacheException(boolean ignore) {
    }

    public void setEnableSimulateGps(boolean enable) {
    }

    public void setWifiCacheTimeOut(int timeOut) {
    }
}
