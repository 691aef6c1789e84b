/*
 * Describes one device as a LitePal record: its qId, display name, type, current and latest
 * firmware versions, and a GroupBean reference. Its setters only assign fields, so changes reach
 * the database only when the caller saves the record. The KEY constants give the column names for
 * queries on this table.
 */
package com.cynevan.toucan.Database;

import org.litepal.annotation.Column;
import org.litepal.crud.LitePalSupport;

public class DeviceBean extends LitePalSupport{
    public static String KEY_ID = "id";
    public static String KEY_DEVICE_TYPE = "type";
    public static String KEY_BULB_NAME = "bulbName";
    public static String KEY_FW_VERSION = "fwVersion";
    public static String KEY_QID = "qId";
    public static String TABLE_NAME = "DeviceBean";
    /**
     * Names the column for the newest available firmware, kept apart from fwVersion, which holds
     * the installed version.
     */
    public static String KEY_LATEST_FW_VERSION = "fwLatestVersion";

    private int id; //主键 自增长

    private String qId;
    private String bulbName; // 设备名称
    /**
     * Gives the type column a default of "unknown" in the table definition; the Java field itself
     * still starts as null.
     */
    @Column(defaultValue = "unknown")
    private String type;  // 设备类型
    private String fwVersion;// firmware version 固件版本
    private String fwLatestVersion;// latest firmware version
    private GroupBean groupBean;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getqId() {
        return qId;
    }

    /**
     * Unlike the camera settings bean, setting qId here neither saves nor registers the bean
     * anywhere.
     */
    public void setqId(String qId) {
        this.qId = qId;
    }

    public String getBulbName() {
        return bulbName;
    }

    public void setBulbName(String bulbName) {
        this.bulbName = bulbName;
    }

    public String getFwVersion() {
        return fwVersion;
    }

    public void setFwVersion(String fwVersion) {
        this.fwVersion = fwVersion;
    }

    public String getFwLatestVersion() {
        return fwLatestVersion;
    }

    public void setFwLatestVersion(String fwLatestVersion) {
        this.fwLatestVersion = fwLatestVersion;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
