/*
 * Holds ringtone choice data in one of two shapes, picked by constructor: one carries an activity
 * title, a type string and a RingtoneType, the other a type string, a sound name and a selected
 * position. Fields the chosen constructor does not set stay null or 0 until a setter fills them,
 * so readers should expect only the fields of the shape they built.
 */
package com.cynevan.toucan.Beans;

public class RingToneBean {

    /**
     * The four categories a RingToneBean can be tagged with; only the first constructor or
     * setRingtoneType assigns one.
     */
    public enum RingtoneType {General,Doorbell,Motion,Person}

    String type;
    String soundName;
    int selectPosition;
    String activityTitle;
    RingtoneType ringtoneType;

    public RingToneBean(String activityTitle, String type, RingtoneType ringtoneType) {
        this.activityTitle = activityTitle;
        this.type = type;
        this.ringtoneType = ringtoneType;
    }

    public RingToneBean(String type, String soundName, int selectPosition) {
        this.type = type;
        this.soundName = soundName;
        this.selectPosition = selectPosition;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getSoundName() {
        return soundName;
    }

    public void setSoundName(String soundName) {
        this.soundName = soundName;
    }

    public int getSelectPosition() {
        return selectPosition;
    }

    public void setSelectPosition(int selectPosition) {
        this.selectPosition = selectPosition;
    }

    public RingtoneType getRingtoneType() {
        return ringtoneType;
    }

    public void setRingtoneType(RingtoneType ringtoneType) {
        this.ringtoneType = ringtoneType;
    }

    public String getActivityTitle() {
        return activityTitle;
    }

    public void setActivityTitle(String activityTitle) {
        this.activityTitle = activityTitle;
    }
}
