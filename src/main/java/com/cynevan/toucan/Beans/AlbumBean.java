/*
 * Wraps a media file for a list, along with selection state, a date string, a duration and a
 * view-type int, RVtype. Sorting orders beans by the file's last-modified time, newest first. The
 * class implements Parcelable so instances can be placed in Intents or Bundles.
 */
package com.cynevan.toucan.Beans;

import android.os.Parcel;
import android.os.Parcelable;

import com.cynevan.toucan.Util.LogUtil;

import java.io.File;

public class AlbumBean implements Comparable<AlbumBean> , Parcelable {
    private File file;
    private boolean isSelect;
    private String date;
    //时长
    private long duration;
    private int RVtype;

    public int getRVtype() {
        return RVtype;
    }

    public void setRVtype(int RVtype) {
        this.RVtype = RVtype;
    }

    /**
     * duration stays 0 with this constructor, and date stays null with both constructors until
     * setDate is called.
     */
    public AlbumBean(File file, int RVtype, boolean isSelect){
        this.file=file;
        this.RVtype=RVtype;
        this.isSelect=isSelect;
    }
    public AlbumBean(File file, int RVtype, boolean isSelect,long duration){
        this.file=file;
        this.RVtype=RVtype;
        this.isSelect=isSelect;
        this.duration=duration;
    }
    public AlbumBean() {
    }

    public File getFile() {
        return file;
    }

    public void setFile(File file) {
        this.file = file;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    @Override
    public int compareTo(AlbumBean o) {
        try {
            // Subtracting this from o puts newer files first. If this was modified at 2000 and o
            // at 5000, result is 3000 and signum gives 1, so this sorts after o. Long.signum
            // avoids the overflow that casting the long difference to int could cause.
            long result= o.file.lastModified()-this.file.lastModified();
            return Long.signum(result);
        }catch (Exception e){
            LogUtil.e("compareTo: o.file:"+ o.file.lastModified()+" this.file:"+ this.file.lastModified());
            // Falls back to 1 when the comparison throws.
            return 1;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }



    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Fields are written in a fixed order that the Parcel constructor must read back exactly,
        // so adding a field means changing both places. The File goes through Java serialization,
        // and the boolean is stored as one byte.
        dest.writeSerializable(this.file);
        dest.writeByte(this.isSelect ? (byte) 1 : (byte) 0);
        dest.writeInt(this.RVtype);
        dest.writeString(this.date);
        dest.writeLong(this.duration);
    }

    protected AlbumBean(Parcel in) {
        this.file = (File) in.readSerializable();
        this.isSelect = in.readByte() != 0;
        this.RVtype = in.readInt();
        this.date = in.readString();
        this.duration = in.readLong();
    }

    /**
     * Required by Parcelable; rebuilds instances through the protected Parcel constructor.
     */
    public static final Parcelable.Creator<AlbumBean> CREATOR = new Parcelable.Creator<AlbumBean>() {
        @Override
        public AlbumBean createFromParcel(Parcel source) {
            return new AlbumBean(source);
        }

        @Override
        public AlbumBean[] newArray(int size) {
            return new AlbumBean[size];
        }
    };
}
