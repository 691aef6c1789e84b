/*
 * Extends CloudScenesUser, so it also carries a user id and an overall enable flag. It adds two
 * pairs of int flags, one pair for traveling and one for night time. Each pair has an enable flag
 * and a has flag.
 */
package com.sky.qcloud.sdk.model.Scenes;

public class CloudScenesInfo extends CloudScenesUser {
    /**
     * Both flags in each pair are separate ints that default to 0, and nothing here ties an enable
     * flag to its has flag.
     */
    private int travelingEnable;
    private int hasTraveling;
    private int nightTimeEnable;
    private int hasNightTime;

    public int getTravelingEnable() {
        return travelingEnable;
    }

    public void setTravelingEnable(int travelingEnable) {
        this.travelingEnable = travelingEnable;
    }

    public int getHasTraveling() {
        return hasTraveling;
    }

    public void setHasTraveling(int hasTraveling) {
        this.hasTraveling = hasTraveling;
    }

    public int getNightTimeEnable() {
        return nightTimeEnable;
    }

    public void setNightTimeEnable(int nightTimeEnable) {
        this.nightTimeEnable = nightTimeEnable;
    }

    public int getHasNightTime() {
        return hasNightTime;
    }

    public void setHasNightTime(int hasNightTime) {
        this.hasNightTime = hasNightTime;
    }
}
