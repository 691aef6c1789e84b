/*
 * Groups a region value with two matching service values, appServiceValue and ipcServiceValue, as
 * plain strings. The three-argument constructor fills all of them at once; the no-argument one
 * leaves each null until its setter is called. Nothing here checks or derives the values.
 */
package com.cynevan.toucan.Beans;

public class RegionBean {
    String regionValue;
    String appServiceValue;
    String ipcServiceValue;

    public RegionBean() {
    }

    public RegionBean(String regionValue, String appServiceValue, String ipcServiceValue) {
        this.regionValue = regionValue;
        this.appServiceValue = appServiceValue;
        this.ipcServiceValue = ipcServiceValue;
    }

    public String getRegionValue() {
        return regionValue;
    }

    public void setRegionValue(String regionValue) {
        this.regionValue = regionValue;
    }

    public String getAppServiceValue() {
        return appServiceValue;
    }

    public void setAppServiceValue(String appServiceValue) {
        this.appServiceValue = appServiceValue;
    }

    public String getIpcServiceValue() {
        return ipcServiceValue;
    }

    public void setIpcServiceValue(String ipcServiceValue) {
        this.ipcServiceValue = ipcServiceValue;
    }
}
