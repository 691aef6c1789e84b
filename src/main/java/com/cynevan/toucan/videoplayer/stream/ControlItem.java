/*
 * Holds one control entry: an action name, two image resource ids, a status flag, and isSeat. Only
 * the no-argument constructor sets isSeat.
 */
package com.cynevan.toucan.videoplayer.stream;

public class ControlItem {

    int enable_resource_image;
    int able_resource_image;
    String action;
    boolean status;
    boolean isSeat;

    public ControlItem(String action, int enable_resource_image, int able_resource_image, boolean status) {
        this.enable_resource_image = enable_resource_image;
        this.able_resource_image = able_resource_image;
        this.action = action;
        this.status = status;

    }

    /**
     * Leaves action null and status false.
     */
    public ControlItem(int enable_resource_image, int able_resource_image) {
        this.enable_resource_image = enable_resource_image;
        this.able_resource_image = able_resource_image;
    }

    public ControlItem() {
        this.isSeat=true;
    }
    
}
