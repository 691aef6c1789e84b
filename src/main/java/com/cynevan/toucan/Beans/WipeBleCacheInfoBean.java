/*
 * Pairs two int values, infoImage and infoMsg, for one info entry; the two-argument constructor
 * sets both, while the empty one leaves them 0 until the setters run.
 */
package com.cynevan.toucan.Beans;

public class WipeBleCacheInfoBean {
    int infoImage;
    int infoMsg;

    public WipeBleCacheInfoBean() {
    }

    public WipeBleCacheInfoBean(int infoImage, int infoMsg) {
        this.infoImage = infoImage;
        this.infoMsg = infoMsg;
    }

    public int getInfoImage() {
        return infoImage;
    }

    public void setInfoImage(int infoImage) {
        this.infoImage = infoImage;
    }

    public int getInfoMsg() {
        return infoMsg;
    }

    public void setInfoMsg(int infoMsg) {
        this.infoMsg = infoMsg;
    }
}
