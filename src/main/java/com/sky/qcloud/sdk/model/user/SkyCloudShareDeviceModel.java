/*
 * Mutable record extending ResultModel that serves both as one share entry and, through
 * sharedList, as an owned device's list of its shares. sharedList holds more
 * SkyCloudShareDeviceModel objects of the same type, so the structure nests. The record groups
 * device identity fields (qid, deviceId, name, model, modelType), share fields for the other
 * party, binder fields for the owner, and integer state, type, option and operation codes. Every
 * member is a plain getter or setter, and nothing validates the codes or keeps the groups
 * consistent.
 */
package com.sky.qcloud.sdk.model.user;

import com.sky.qcloud.sdk.model.ResultModel;

import java.util.ArrayList;

/**
 * One device share: the device, the user it is shared with (share*) and its owner (binder*).
 * shareOptions answers a share: 1 accepts, 0 rejects. sharedList holds the shares of an owned
 * device.
 */
public class SkyCloudShareDeviceModel extends ResultModel {
    /**
     * qid and deviceId are two separate strings. Nothing here derives one from the other or checks
     * that they match.
     */
    private String qid;
    private String deviceId;
    private String deviceName;
    private String deviceModel;
    private String modelType;
    private String shareId;
    /**
     * shareType, shareOptions, operationType and shareState all default to 0 until set, and their
     * setters accept any int. An unset code therefore looks the same as an explicit 0, which
     * matters for shareOptions, where the class comment gives 0 a meaning.
     */
    private int shareType;
    private int shareOptions;
    private int operationType;
    private int shareState;
    /**
     * shareName, shareEmail, shareMobile and areaCode are independent strings. None is required
     * here, so any of them may be null when read.
     */
    private String shareName;
    private String shareEmail;
    private String shareMobile;
    private String areaCode;
    private String binderName;
    private String binderEmail;
    private String binderMobile;
    private String binderAreaCode;
    /**
     * Stored apart from shareState. Nothing here keeps the owner-side and share-side states in
     * agreement.
     */
    private int binderShareState;
    /**
     * Null until set. Because its elements are of the same type, an entry can carry its own
     * sharedList, and the code sets no depth limit. The getter returns the same list instance, so
     * edits made through it change this model.
     */
    private ArrayList<SkyCloudShareDeviceModel> sharedList;

    public String getQid() {
        return qid;
    }

    public void setQid(String qid) {
        this.qid = qid;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getDeviceModel() {
        return deviceModel;
    }

    public void setDeviceModel(String deviceModel) {
        this.deviceModel = deviceModel;
    }

    public String getModelType() {
        return modelType;
    }

    public void setModelType(String modelType) {
        this.modelType = modelType;
    }

    public String getShareId() {
        return shareId;
    }

    public void setShareId(String shareId) {
        this.shareId = shareId;
    }

    public int getShareType() {
        return shareType;
    }

    public void setShareType(int shareType) {
        this.shareType = shareType;
    }

    public int getShareOptions() {
        return shareOptions;
    }

    public void setShareOptions(int shareOptions) {
        this.shareOptions = shareOptions;
    }

    public int getOperationType() {
        return operationType;
    }

    public void setOperationType(int operationType) {
        this.operationType = operationType;
    }

    public int getShareState() {
        return shareState;
    }

    public void setShareState(int shareState) {
        this.shareState = shareState;
    }

    public String getShareName() {
        return shareName;
    }

    public void setShareName(String shareName) {
        this.shareName = shareName;
    }

    public String getShareEmail() {
        return shareEmail;
    }

    public void setShareEmail(String shareEmail) {
        this.shareEmail = shareEmail;
    }

    public String getShareMobile() {
        return shareMobile;
    }

    public void setShareMobile(String shareMobile) {
        this.shareMobile = shareMobile;
    }

    public String getAreaCode() {
        return areaCode;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }

    public String getBinderName() {
        return binderName;
    }

    public void setBinderName(String binderName) {
        this.binderName = binderName;
    }

    public String getBinderEmail() {
        return binderEmail;
    }

    public void setBinderEmail(String binderEmail) {
        this.binderEmail = binderEmail;
    }

    public String getBinderMobile() {
        return binderMobile;
    }

    public void setBinderMobile(String binderMobile) {
        this.binderMobile = binderMobile;
    }

    public String getBinderAreaCode() {
        return binderAreaCode;
    }

    public void setBinderAreaCode(String binderAreaCode) {
        this.binderAreaCode = binderAreaCode;
    }

    public int getBinderShareState() {
        return binderShareState;
    }

    public void setBinderShareState(int binderShareState) {
        this.binderShareState = binderShareState;
    }

    public ArrayList<SkyCloudShareDeviceModel> getSharedList() {
        return sharedList;
    }

    public void setSharedList(ArrayList<SkyCloudShareDeviceModel> sharedList) {
        this.sharedList = sharedList;
    }
}
