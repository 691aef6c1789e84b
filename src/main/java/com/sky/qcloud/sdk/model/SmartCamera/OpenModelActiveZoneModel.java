/*
 * Describes an active-zone grid. It holds an enable flag, the horizontal and vertical grid counts,
 * an index string and two lists of Integer indexes. The class has no constructor, so the ints read
 * 0 and the string and lists are null until their setters run.
 */
package com.sky.qcloud.sdk.model.SmartCamera;

import com.sky.qcloud.sdk.model.ResultModel;

import java.util.ArrayList;

public class OpenModelActiveZoneModel extends ResultModel {
    private int activezoneEnable;
    private int horizontalGrids;
    private int verticalGrids;
    /**
     * The string field and displayIndexlist are independent fields. Setting one leaves the other
     * as it was, so callers must keep them consistent themselves.
     */
    private String displayIndexs;
    /**
     * Both lists are stored and returned by reference rather than copied, so any change a caller
     * makes to a returned list is visible through this object.
     */
    private ArrayList<Integer> displayIndexlist;
    private ArrayList<Integer> zoneIndexlist;

    public int getActivezoneEnable() {
        return activezoneEnable;
    }

    public void setActivezoneEnable(int activezoneEnable) {
        this.activezoneEnable = activezoneEnable;
    }

    public int getHorizontalGrids() {
        return horizontalGrids;
    }

    public void setHorizontalGrids(int horizontalGrids) {
        this.horizontalGrids = horizontalGrids;
    }

    public int getVerticalGrids() {
        return verticalGrids;
    }

    public void setVerticalGrids(int verticalGrids) {
        this.verticalGrids = verticalGrids;
    }

    public String getDisplayIndexs() {
        return displayIndexs;
    }

    public void setDisplayIndexs(String displayIndexs) {
        this.displayIndexs = displayIndexs;
    }

    public ArrayList<Integer> getZoneIndexlist() {
        return zoneIndexlist;
    }

    public void setZoneIndexlist(ArrayList<Integer> zoneIndexlist) {
        this.zoneIndexlist = zoneIndexlist;
    }

    public ArrayList<Integer> getDisplayIndexlist() {
        return displayIndexlist;
    }

    public void setDisplayIndexlist(ArrayList<Integer> displayIndexlist) {
        this.displayIndexlist = displayIndexlist;
    }
}
