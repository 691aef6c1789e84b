/*
 * Holds the data for one guide step: a primary GuidImageInfo with its image resource, an optional
 * second GuidImageInfo and image, a text resource and a GuidPosition. The constructors fill
 * smaller and smaller subsets; any int they skip stays 0 and any object stays null, and position
 * is set only through setPosition.
 */
package com.cynevan.toucan.Util;

public class ImageInfo{
    GuidImageInfo imageInfo;
    int imageResId;
    int imageResIdSec;
    GuidImageInfo imageInfoSec;
    GuidPosition position;
    int textResId;
    /**
     * The only constructor that sets imageInfoSec; the others leave it null.
     */
    public ImageInfo(GuidImageInfo imageInfo, GuidImageInfo imageInfoSec, int imageResId, int imageResIdSec, int textResId) {
        this.imageInfo = imageInfo;
        this.imageInfoSec = imageInfoSec;
        this.imageResId = imageResId;
        this.imageResIdSec = imageResIdSec;
        this.textResId = textResId;
    }

    public ImageInfo(GuidImageInfo imageInfo, int imageResId, int imageResIdSec, int textResId) {
        this.imageInfo = imageInfo;
        this.imageResId = imageResId;
        this.imageResIdSec = imageResIdSec;
        this.textResId = textResId;
    }

    /**
     * imageResIdSec stays 0 here, and the two-argument form below also leaves textResId at 0.
     */
    public ImageInfo(GuidImageInfo imageInfo, int imageResId, int textResId) {
        this.imageInfo = imageInfo;
        this.imageResId = imageResId;
        this.textResId = textResId;
    }
    public ImageInfo(GuidImageInfo imageInfo, int imageResId) {
        this.imageInfo = imageInfo;
        this.imageResId = imageResId;
    }

    public GuidPosition getPosition() {
        return position;
    }

    public void setPosition(GuidPosition position) {
        this.position = position;
    }

    public int getImageResId() {
        return imageResId;
    }

    public void setImageResId(int imageResId) {
        this.imageResId = imageResId;
    }

    public int getImageResIdSec() {
        return imageResIdSec;
    }

    public void setImageResIdSec(int imageResIdSec) {
        this.imageResIdSec = imageResIdSec;
    }

    public int getTextResId() {
        return textResId;
    }

    public void setTextResId(int textResId) {
        this.textResId = textResId;
    }

    public GuidImageInfo getImageInfo() {
        return imageInfo;
    }

    public void setImageInfo(GuidImageInfo imageInfo) {
        this.imageInfo = imageInfo;
    }

    public GuidImageInfo getImageInfoSec() {
        return imageInfoSec;
    }

    public void setImageInfoSec(GuidImageInfo imageInfoSec) {
        this.imageInfoSec = imageInfoSec;
    }

}
