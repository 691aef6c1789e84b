/*
 * Holds the data for one control item: four image resource ids for its purchasing, disable, on and
 * off looks, an action string, a switch status and an isSeat flag. The full constructor sets all
 * of these except isSeat; the image-only one leaves action null and status false; the no-argument
 * one sets only isSeat to true, leaving every image id 0.
 */
package com.cynevan.toucan.DoorBell;

public class ControlItemNew {

    int      purchasing_resource_image;//PURCHASING
    int      disable_resource_image;//DISABLE
    int      on_resource_image;//ON
    int      off_resource_image;// OFF
    String action; // action method
    /**
     * Set to true only by the no-argument constructor.
     */
    boolean  isSeat;

    boolean   status; //switch status
    public ControlItemNew(String action,int purchasing_resource_image,int disable_resource_image,int on_resource_image,
                          int off_resource_image, boolean defualt_status){
       this.purchasing_resource_image=purchasing_resource_image;
       this.disable_resource_image=disable_resource_image;
        this.on_resource_image=on_resource_image;
        this.off_resource_image=off_resource_image;
        this.action= action;
        this.status = defualt_status;

    }
    public ControlItemNew(int purchasing_resource_image,int disable_resource_image,int on_resource_image,
                          int off_resource_image){
        this.purchasing_resource_image=purchasing_resource_image;
        this.disable_resource_image=disable_resource_image;
        this.on_resource_image=on_resource_image;
        this.off_resource_image=off_resource_image;



    }
    public ControlItemNew(){
        this.isSeat = true;

    }


}
