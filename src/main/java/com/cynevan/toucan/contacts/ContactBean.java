package com.cynevan.toucan.contacts;

/**
 * One emergency contact: name, area code, phone number and whether it is called first (1) or not
 * (0).
 */
public class ContactBean {

    private String userName;
    private String areaCode;
    private String phoneNo;
    private int isFirstCall;

    public ContactBean(String userName, String areaCode, String phoneNo, int isFirstCall) {
        this.userName = userName;
        this.areaCode = areaCode;
        this.phoneNo = phoneNo;
        this.isFirstCall = isFirstCall;
    }

    public String getUserName() {
        return userName;
    }

    public String getAreaCode() {
        return areaCode;
    }

    public String getPhoneNo() {
        return phoneNo;
    }

    public int getIsFirstCall() {
        return isFirstCall;
    }
}
