/*
 * Carries one dialog's description between Android components: a name, an int type and grade,
 * optional photo, link, local path and qid strings, and an optional firmware-update model. Each
 * constructor fills a different subset of fields and leaves the rest null or zero. writeToParcel
 * and the Parcel constructor move all eight fields in one fixed order, and compareTo sorts
 * instances by grade.
 */
package com.cynevan.toucan.Dialog;

import android.os.Parcel;
import android.os.Parcelable;

import com.cynevan.toucan.Beans.FwUpdateDataModel;

public class DialogInfo implements Comparable,Parcelable {
    /**
     * Parcelable needs this static CREATOR; Android calls it to rebuild single instances and
     * arrays when unparceling.
     */
    public static final Creator<DialogInfo> CREATOR = new Creator<DialogInfo>() {
        @Override
        public DialogInfo createFromParcel(Parcel in) {
            return new DialogInfo(in);
        }

        @Override
        public DialogInfo[] newArray(int size) {
            return new DialogInfo[size];
        }
    };
    private String dialogName;
    private int type;
    private int grade;
    private String photoUrl;
    private String hyperLink;
    private String qid;
    private String localUrl;
    private FwUpdateDataModel updateFwUpdateDataModel =null;

    /**
     * Reads the fields in exactly the order writeToParcel writes them; reordering either side
     * shifts every later value into the wrong field.
     */
    protected DialogInfo(Parcel in) {
        dialogName = in.readString();
        type = in.readInt();
        grade = in.readInt();
        photoUrl = in.readString();
        hyperLink = in.readString();
        qid = in.readString();
        localUrl = in.readString();
        // readSerializable returns null when null was written, so a dialog built without a model
        // comes back with a null model.
        updateFwUpdateDataModel = (FwUpdateDataModel) in.readSerializable();
    }

    public DialogInfo( String name, int _type,int _grade){
        dialogName=name;
        type=_type;
        grade=_grade;
    }

    public DialogInfo( String name, int _type,int _grade,String localUrl, String photoUrl,String hyperLink){

        dialogName=name;
        type=_type;
        grade=_grade;
        this.photoUrl=photoUrl;
        this.hyperLink=hyperLink;
        this.localUrl=localUrl;
    }



    /**
     * Used for firmware dialogs: the second argument is stored as the type, and photo, link and
     * local path stay null.
     */
    public DialogInfo(String name, int firmware, int _grade,
                      String qid, FwUpdateDataModel  fwUpdateDataModel
                      ){
        dialogName=name;
        type=firmware;
        grade=_grade;
        this.qid=qid;
        updateFwUpdateDataModel=fwUpdateDataModel;

    }


    public String getDialogName() {
        return dialogName;
    }

    public void setDialogName(String dialogName) {
        this.dialogName = dialogName;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getGrade() {
        return grade;
    }

    public void setGrade(int grade) {
        this.grade = grade;
    }

    public FwUpdateDataModel getUpdateFwUpdateDataModel() {
        return updateFwUpdateDataModel;
    }

    public void setUpdateFwUpdateDataModel(FwUpdateDataModel updateFwUpdateDataModel) {
        this.updateFwUpdateDataModel = updateFwUpdateDataModel;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public String getHyperLink() {
        return hyperLink;
    }

    public void setHyperLink(String hyperLink) {
        this.hyperLink = hyperLink;
    }

    public String getQid() {
        return qid;
    }

    public void setQid(String qid) {
        this.qid = qid;
    }

    public String getLocalUrl() {
        return localUrl;
    }

    public void setLocalUrl(String localUrl) {
        this.localUrl = localUrl;
    }

    /**
     * Sorts by grade in ascending order, so grades 1 and 3 give -1. The argument must be a
     * DialogInfo or the cast throws ClassCastException. Integer.compare cannot overflow, unlike
     * subtracting the grades.
     */
    @Override
    public int compareTo(Object paramObject) {
        return Integer.compare(this.grade, ((DialogInfo)paramObject).grade);
    }



    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(dialogName);
        parcel.writeInt(type);
        parcel.writeInt(grade);
        parcel.writeString(photoUrl);
        parcel.writeString(hyperLink);
        parcel.writeString(qid);
        parcel.writeString(localUrl);
        // The model goes through Java serialization as the last field and is read back last with
        // readSerializable.
        parcel.writeSerializable(updateFwUpdateDataModel);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
