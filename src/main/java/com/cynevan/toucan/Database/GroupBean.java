package com.cynevan.toucan.Database;

import org.litepal.crud.LitePalSupport;

import java.util.ArrayList;
import java.util.List;

/**
 * A firmware update in progress, kept until OTAService sees it finished or timed out. A light group
 * is stored by groupId with one DeviceBean per bulb; any other device is stored by qid. time is
 * when the update was started, in milliseconds.
 */
public class GroupBean extends LitePalSupport{
    public static String KEY_QID = "qid";
    public static String KEY_GROUP_ID = "groupId";

    private int id; //主键 自增长

    private String qid;
    private String groupId;
    private String model; // 设备型号
    private long time; // 开始更新的时间
    private List<DeviceBean> deviceBeans = new ArrayList<>();

    public String getQid() {
        return qid;
    }

    public void setQid(String qid) {
        this.qid = qid;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    /**
     * Only the beans added in memory; a bean found in the database starts with an empty list.
     */
    public List<DeviceBean> getDeviceBeans() {
        return deviceBeans;
    }
}
