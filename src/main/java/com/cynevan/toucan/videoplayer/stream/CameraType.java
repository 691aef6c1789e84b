/*
 * Maps camera models to a four-digit model code, plus optional stream width, height and BLE name.
 */
package com.cynevan.toucan.videoplayer.stream;

public enum CameraType {
    LOB("0401"),
    LVD("0461", 1440, 1440, "Toucan doorbell"),
    LVD05("0465", 2176, 1920),
    LBP("0451", 1920, 1080, "Toucan camera"),
    LBP05("0455", 1920, 1080),
    LTC("0471", 1920, 1080, "Toucan LightCam"),
    PTSC("0481", 1920, 1080),
    WSC("0452", 1920, 1080),
    WSC2("0458", 2304, 1296), // 流分辨 2304 * 1296
    LVD06("0466", 1296, 1296), // 流分辨 1296 * 1296
    LVD07("0467", 1296, 1296); // 流分辨 1296 * 1296

    private final String model;
    private String bleName;
    private int videoWidth;
    private int videoHeight;
    private String wifiName;

    /**
     * Only LOB uses this constructor, so its width and height stay 0 and its BLE name stays null.
     * Constants built with three arguments also keep a null BLE name.
     */
    CameraType(String model) {
        this.model = model;
    }

    CameraType(String model, int videoWidth, int videoHeight) {
        this.model = model;
        this.videoWidth = videoWidth;
        this.videoHeight = videoHeight;
    }

    CameraType(String model, int videoWidth, int videoHeight, String bleName) {
        this.model = model;
        this.videoWidth = videoWidth;
        this.videoHeight = videoHeight;
        this.bleName = bleName;
    }

    public String getModel() {
        return model;
    }

    public int getVideoWidth() {
        return videoWidth;
    }

    public int getVideoHeight() {
        return videoHeight;
    }

    public String getBleName() {
        return bleName;
    }

    /**
     * Enum constants are single shared instances, so this change is seen by every user of the
     * constant for the life of the process.
     */
    public void setBleName(String bleName) {
        this.bleName = bleName;
    }
}
