/*
 * Groups int flags for human, vehicle and pet detection, a highlight setting and tracking on top
 * of ResultModel.
 */
package com.sky.qcloud.sdk.model.SmartCamera;

import com.sky.qcloud.sdk.model.ResultModel;

public class OpenModelHumanModel extends ResultModel {
    private int humanDetection;
    private int humanForHighlight;
    /**
     * The field name is spelled vechicle here and in its getter and setter, so any code that maps
     * these objects by name must use that spelling.
     */
    private int vechicleDetection;
    private int petDetection;
    private int tracking;
    /**
     * The constructor sets the three detection flags to 0, which is the same as their default. It
     * sets humanForHighlight to -1 as its only distinct starting value. It does not touch
     * tracking, which stays at the int default of 0.
     */
    public OpenModelHumanModel(){
        super();
        humanDetection = 0;
        vechicleDetection = 0;
        petDetection = 0;
        humanForHighlight = -1;
    }

    public int getHumanDetection() {
        return humanDetection;
    }

    public void setHumanDetection(int humanDetection) {
        this.humanDetection = humanDetection;
    }

    public int getHumanForHighlight() {
        return humanForHighlight;
    }

    public void setHumanForHighlight(int humanForHighlight) {
        this.humanForHighlight = humanForHighlight;
    }

    public int getVechicleDetection() {
        return vechicleDetection;
    }

    public void setVechicleDetection(int vechicleDetection) {
        this.vechicleDetection = vechicleDetection;
    }

    public int getPetDetection() {
        return petDetection;
    }

    public void setPetDetection(int petDetection) {
        this.petDetection = petDetection;
    }

    public int getTracking() {
        return tracking;
    }

    public void setTracking(int tracking) {
        this.tracking = tracking;
    }
}
