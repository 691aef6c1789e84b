/*
 * Describes one row of a time-zone list, either a title row or a zone-name row according to Type,
 * with a display name, a name for upload, a time-zone string and a selected flag. It implements
 * Parcelable so it can be passed between Android components, and writeToParcel and the Parcel
 * constructor must handle its five fields in one shared order.
 */
package com.cynevan.toucan.Beans;

import android.os.Parcel;
import android.os.Parcelable;

public class TimeZoneBean implements Parcelable {
    String zoneName;
    String nameForUpload;
    int Type;
    boolean selected;
    String timeZone;
    /**
     * Values meant for Type; the no-argument constructor leaves Type at 0, which matches neither
     * of them.
     */
    public static final int TYPE_TIME_ZONE_TITLE =1;
    public static final int TYPE_TIME_ZONE_NAME =2;

    public TimeZoneBean() {
    }

    public TimeZoneBean(String zoneName, String nameForUpload, int type, String timeZone) {
        this.zoneName = zoneName;
        this.nameForUpload = nameForUpload;
        Type = type;
        this.timeZone = timeZone;
    }

    public String getZoneName() {
        return zoneName;
    }

    public void setZoneName(String zoneName) {
        this.zoneName = zoneName;
    }

    public String getNameForUpload() {
        return nameForUpload;
    }

    public void setNameForUpload(String nameForUpload) {
        this.nameForUpload = nameForUpload;
    }

    public int getType() {
        return Type;
    }

    public void setType(int type) {
        Type = type;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getTimeZone() {
        return timeZone;
    }

    public void setTimeZone(String timeZone) {
        this.timeZone = timeZone;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.zoneName);
        dest.writeString(this.nameForUpload);
        dest.writeInt(this.Type);
        // The boolean is written as byte 1 or 0, and the Parcel constructor reads any non-zero
        // byte back as true.
        dest.writeByte(this.selected ? (byte) 1 : (byte) 0);
        dest.writeString(this.timeZone);
    }

    /**
     * Reads the fields in exactly the order writeToParcel wrote them: zoneName, nameForUpload,
     * Type, selected, timeZone. Moving a field in one place but not the other shifts every later
     * value.
     */
    protected TimeZoneBean(Parcel in) {
        this.zoneName = in.readString();
        this.nameForUpload = in.readString();
        this.Type = in.readInt();
        this.selected = in.readByte() != 0;
        this.timeZone = in.readString();
    }

    /**
     * Android looks up this static CREATOR field by name when unparcelling; newArray only
     * allocates, so every slot starts null.
     */
    public static final Parcelable.Creator<TimeZoneBean> CREATOR = new Parcelable.Creator<TimeZoneBean>() {
        @Override
        public TimeZoneBean createFromParcel(Parcel source) {
            return new TimeZoneBean(source);
        }

        @Override
        public TimeZoneBean[] newArray(int size) {
            return new TimeZoneBean[size];
        }
    };
}
