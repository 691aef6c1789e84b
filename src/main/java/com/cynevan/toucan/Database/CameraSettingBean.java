/*
 * Stores per-camera settings and device info in a LitePal table, finding rows by the camera's qId
 * string, and keeps the AppStatusUtils cameraSettingBeanMap entry for that qId pointing at this
 * bean. setqId comes first: it registers the bean and calls save(), which creates its row. Each
 * later setter changes its field, re-registers the bean, and writes only its own column or columns
 * through LitePal.updateAll with the condition qId = ?. Because updates match on qId rather than
 * id, every row with that qId changes. If no such row exists, the database is untouched, but the
 * field and map still change.
 */
package com.cynevan.toucan.Database;

import android.content.ContentValues;

import com.cynevan.toucan.Util.AppStatusUtils;

import org.litepal.LitePal;
import org.litepal.crud.LitePalSupport;

/**
 Camera Status Database, for save camera info
 Each setter updates the cached bean and the row matching its qId
*/

public class CameraSettingBean extends LitePalSupport{
    /**
     * Column names used both as ContentValues keys and in the qId where clause. Each value equals
     * its field's name, because LitePal derives column names from fields, so renaming a field
     * without its constant would make updates miss the column.
     */
    public static String KEY_ID = "id";
    public static String KEY_QID = "qId";
    public static String TABLE_NAME = "CameraSettingBean";
    public static String KEY_alarmTime = "alarmTime";
    public static String KEY_antiTheft = "antiTheft";
    public static String KEY_autoGreeting = "autoGreeting";
    public static String KEY_chargeMode = "chargeMode";
    public static String KEY_disturbEnable = "disturbEnable";
    public static String KEY_eventVideoLimit = "eventVideoLimit";
    public static String KEY_indicatorStatus = "indicatorStatus";
    public static String KEY_motionMode = "motionMode";
    public static String KEY_motionSensitivity = "motionSensitivity";
    public static String KEY_nightVision = "nightVision";
    public static String KEY_scheduleEnable = "scheduleEnable";
    public static String KEY_sirenDuration = "sirenDuration";
    public static String KEY_sounds = "sounds";
    public static String KEY_timeZone = "timeZone";
    public static String KEY_waterEnable = "waterEnable";

    private int id; //主键 自增长
    /**
     * The lookup key for every update and for the shared map; it must be set, through setqId,
     * before the other setters can reach a row.
     */
    private String qId;
    private int alarmTime;
    private int antiTheft;
    private int autoGreeting;
    private int chargeMode;
    private int disturbEnable;
    private int eventVideoLimit;
    private int indicatorStatus;
    private int motionMode;
    private int motionSensitivity;
    private int nightVision;
    private int scheduleEnable;
    private int sounds;
    private int waterEnable;
    /**
     * Siren duration and time zone are kept as strings, while the other settings are ints.
     */
    private String sirenDuration;
    private String timeZone;
    /**
     * These device-info fields have no KEY constants; their setters use literal column names that
     * must stay equal to the field names.
     */
    private String productModel;
    private String hardwareVersion;
    private String fwVersion;
    private String sn;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getqId() {
        return qId;
    }

    public void setqId(String qId) {
        this.qId = qId;
        // The map entry is put before save(), so it is in place even when the insert does not
        // succeed.
        AppStatusUtils.getInstance().cameraSettingBeanMap.put(qId,this);
        // On a bean not yet stored this inserts a row with all current field values. On a bean
        // loaded from the database it instead updates that row, including the new qId.
        save();
    }

    public int getWaterEnable() {
        return waterEnable;
    }

    public void setWaterEnable(int waterEnable) {
        this.waterEnable = waterEnable;
        // Only the waterEnable column goes into the values, so updateAll leaves every other column
        // of the row as it was.
        ContentValues values = new ContentValues();
        values.put(KEY_waterEnable,waterEnable);
        AppStatusUtils.getInstance().cameraSettingBeanMap.put(qId,this);
        // The qId value binds to the ? placeholder. The returned count of affected rows is
        // ignored, so a missing row goes unnoticed.
        LitePal.updateAll(
                CameraSettingBean.class,
                values,
                KEY_QID + " = ?",
                qId);
    }

    public int getDisturbEnable() {
        return disturbEnable;
    }

    public void setDisturbEnable(int disturbEnable) {
        this.disturbEnable = disturbEnable;
        // Putting this instance again replaces any other bean stored under the same qId, so
        // readers of the map see the object whose fields were just changed.
        AppStatusUtils.getInstance().cameraSettingBeanMap.put(qId,this);
        ContentValues values = new ContentValues();
        values.put(KEY_disturbEnable, disturbEnable);
        LitePal.updateAll(CameraSettingBean.class, values, KEY_QID + " = ?",qId);
    }

    public int getScheduleEnable() {
        return scheduleEnable;
    }

    public void setScheduleEnable(int scheduleEnable) {
        this.scheduleEnable = scheduleEnable;
        AppStatusUtils.getInstance().cameraSettingBeanMap.put(qId,this);
        ContentValues values = new ContentValues();
        values.put(KEY_scheduleEnable, scheduleEnable);
        LitePal.updateAll(CameraSettingBean.class, values, KEY_QID + " = ?",qId);
    }

    /**
     * Writes both columns in one updateAll call, so the row changes in a single statement instead
     * of two separate updates.
     */
    public void setDisturbScheduleInfo(int disturbEnable, int scheduleEnable) {
        this.scheduleEnable = scheduleEnable;
        this.disturbEnable = disturbEnable;
        AppStatusUtils.getInstance().cameraSettingBeanMap.put(qId,this);
        ContentValues values = new ContentValues();
        values.put(KEY_disturbEnable, disturbEnable);
        values.put(KEY_scheduleEnable, scheduleEnable);
        LitePal.updateAll(CameraSettingBean.class, values, KEY_QID + " = ?",qId);
    }

    public String getTimeZone() {
        return timeZone;
    }

    /**
     * Example: on a bean with qId "A", setTimeZone("X") sets the field, maps "A" to this bean, and
     * updates timeZone to "X" in every row where qId = "A".
     */
    public void setTimeZone(String timeZone) {
        this.timeZone = timeZone;
        AppStatusUtils.getInstance().cameraSettingBeanMap.put(qId,this);
        ContentValues values = new ContentValues();
        values.put(KEY_timeZone, timeZone);
        LitePal.updateAll(CameraSettingBean.class, values, KEY_QID + " = ?",qId);
    }

    public int getNightVision() {
        return nightVision;
    }

    public void setNightVision(int nightVision) {
        this.nightVision = nightVision;
        AppStatusUtils.getInstance().cameraSettingBeanMap.put(qId,this);
        ContentValues values = new ContentValues();
        values.put(KEY_nightVision, nightVision);
        LitePal.updateAll(CameraSettingBean.class, values, KEY_QID + " = ?",qId);
    }

    public int getSounds() {
        return sounds;
    }

    public void setSounds(int sounds) {
        this.sounds = sounds;
        AppStatusUtils.getInstance().cameraSettingBeanMap.put(qId,this);
        ContentValues values = new ContentValues();
        values.put(KEY_sounds, sounds);
        LitePal.updateAll(CameraSettingBean.class, values, KEY_QID + " = ?",qId);
    }

    public String getSirenDuration() {
        return sirenDuration;
    }

    /**
     * Stored as a string column, so the value is written unchanged with no numeric check.
     */
    public void setSirenDuration(String sirenDuration) {
        this.sirenDuration = sirenDuration;
        AppStatusUtils.getInstance().cameraSettingBeanMap.put(qId,this);
        ContentValues values = new ContentValues();
        values.put(KEY_sirenDuration, sirenDuration);
        LitePal.updateAll(CameraSettingBean.class, values, KEY_QID + " = ?",qId);
    }

    public int getEventVideoLimit() {
        return eventVideoLimit;
    }

    /**
     * The int is written as given; no range is enforced here.
     */
    public void setEventVideoLimit(int eventVideoLimit) {
        this.eventVideoLimit = eventVideoLimit;
        AppStatusUtils.getInstance().cameraSettingBeanMap.put(qId,this);
        ContentValues values = new ContentValues();
        values.put(KEY_eventVideoLimit, eventVideoLimit);
        LitePal.updateAll(CameraSettingBean.class, values, KEY_QID + " = ?",qId);
    }

    public int getAutoGreeting() {
        return autoGreeting;
    }

    public void setAutoGreeting(int autoGreeting) {
        this.autoGreeting = autoGreeting;
        AppStatusUtils.getInstance().cameraSettingBeanMap.put(qId,this);
        ContentValues values = new ContentValues();
        values.put(KEY_autoGreeting, autoGreeting);
        LitePal.updateAll(CameraSettingBean.class, values, KEY_QID + " = ?",qId);
    }

    public int getMotionSensitivity() {
        return motionSensitivity;
    }

    /**
     * Same pattern as the other int settings: field, map, then a one-column update matched by qId.
     */
    public void setMotionSensitivity(int motionSensitivity) {
        this.motionSensitivity = motionSensitivity;
        AppStatusUtils.getInstance().cameraSettingBeanMap.put(qId,this);
        ContentValues values = new ContentValues();
        values.put(KEY_motionSensitivity, motionSensitivity);
        LitePal.updateAll(CameraSettingBean.class, values, KEY_QID + " = ?",qId);
    }

    public int getChargeMode() {
        return chargeMode;
    }

    public void setChargeMode(int chargeMode) {
        this.chargeMode = chargeMode;
        AppStatusUtils.getInstance().cameraSettingBeanMap.put(qId,this);
        ContentValues values = new ContentValues();
        values.put(KEY_chargeMode, chargeMode);
        LitePal.updateAll(CameraSettingBean.class, values, KEY_QID + " = ?",qId);
    }

    public int getAlarmTime() {
        return alarmTime;
    }

    /**
     * Setting an int to 0 is written like any other value, since ContentValues holds the value
     * explicitly rather than skipping defaults.
     */
    public void setAlarmTime(int alarmTime) {
        this.alarmTime = alarmTime;
        AppStatusUtils.getInstance().cameraSettingBeanMap.put(qId,this);
        ContentValues values = new ContentValues();
        values.put(KEY_alarmTime, alarmTime);
        LitePal.updateAll(CameraSettingBean.class, values, KEY_QID + " = ?",qId);
    }

    public int getMotionMode() {
        return motionMode;
    }

    public void setMotionMode(int motionMode) {
        this.motionMode = motionMode;
        AppStatusUtils.getInstance().cameraSettingBeanMap.put(qId,this);
        ContentValues values = new ContentValues();
        values.put(KEY_motionMode, motionMode);
        LitePal.updateAll(CameraSettingBean.class, values, KEY_QID + " = ?",qId);
    }

    public int getIndicatorStatus() {
        return indicatorStatus;
    }

    public void setIndicatorStatus(int indicatorStatus) {
        this.indicatorStatus = indicatorStatus;
        AppStatusUtils.getInstance().cameraSettingBeanMap.put(qId,this);
        ContentValues values = new ContentValues();
        values.put(KEY_indicatorStatus, indicatorStatus);
        LitePal.updateAll(CameraSettingBean.class, values, KEY_QID + " = ?",qId);
    }

    public int getAntiTheft() {
        return antiTheft;
    }

    public void setAntiTheft(int antiTheft) {
        this.antiTheft = antiTheft;
        AppStatusUtils.getInstance().cameraSettingBeanMap.put(qId,this);
        ContentValues values = new ContentValues();
        values.put(KEY_antiTheft, antiTheft);
        LitePal.updateAll(CameraSettingBean.class, values, KEY_QID + " = ?",qId);
    }

    public String getProductModel() {
        return productModel;
    }

    public void setProductModel(String productModel) {
        this.productModel = productModel;
        AppStatusUtils.getInstance().cameraSettingBeanMap.put(qId,this);
        ContentValues values = new ContentValues();
        // The literal "productModel" stands in for a KEY constant and must match the field name
        // for the update to hit the column.
        values.put("productModel", productModel);
        LitePal.updateAll(CameraSettingBean.class, values, KEY_QID + " = ?",qId);
    }

    public String getHardwareVersion() {
        return hardwareVersion;
    }

    public void setHardwareVersion(String hardwareVersion) {
        this.hardwareVersion = hardwareVersion;
        AppStatusUtils.getInstance().cameraSettingBeanMap.put(qId,this);
        ContentValues values = new ContentValues();
        values.put("hardwareVersion", hardwareVersion);
        LitePal.updateAll(CameraSettingBean.class, values, KEY_QID + " = ?",qId);
    }

    public String getFwVersion() {
        return fwVersion;
    }

    public void setFwVersion(String fwVersion) {
        this.fwVersion = fwVersion;
        AppStatusUtils.getInstance().cameraSettingBeanMap.put(qId,this);
        ContentValues values = new ContentValues();
        values.put("fwVersion", fwVersion);
        LitePal.updateAll(CameraSettingBean.class, values, KEY_QID + " = ?",qId);
    }

    public String getSn() {
        return sn;
    }

    /**
     * A null sn is put into ContentValues as null, so the column is set to NULL.
     */
    public void setSn(String sn) {
        this.sn = sn;
        AppStatusUtils.getInstance().cameraSettingBeanMap.put(qId,this);
        ContentValues values = new ContentValues();
        values.put("sn", sn);
        LitePal.updateAll(CameraSettingBean.class, values, KEY_QID + " = ?",qId);
    }

    /**
     * Updates the four device-info fields and their columns in one updateAll call, instead of the
     * four separate updates the single setters would run.
     */
    public void setCameraInfo(String productModel, String hardwareVersion, String fwVersion, String sn) {
        this.productModel = productModel;
        this.hardwareVersion = hardwareVersion;
        this.fwVersion = fwVersion;
        this.sn = sn;
        AppStatusUtils.getInstance().cameraSettingBeanMap.put(qId,this);
        ContentValues values = new ContentValues();
        values.put("productModel", productModel);
        values.put("hardwareVersion", hardwareVersion);
        values.put("fwVersion", fwVersion);
        values.put("sn", sn);
        LitePal.updateAll(CameraSettingBean.class, values, KEY_QID + " = ?",qId);
    }
}
