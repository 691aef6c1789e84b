/*
 * Holds display values for one day entry, all as public fields. isEnable starts false and hasEvent
 * starts at 0 until set.
 */
package com.cynevan.toucan.Beans;

public class DateEntity {
    public long million;
    public String weekName;
    public int weekNum;
    public String date;
    public boolean isToday;
    public String day;
    public String luna;/*农历*/
    public boolean isEnable = false;
    /**
     * hasEvent is an int rather than a boolean, and toString prints it quoted, as it does
     * isEnable.
     */
    public int hasEvent = 0;


    @Override
    public String toString() {
        // Prints every field, for logging.
        return "DateEntity{" +
                "million=" + million +
                ", weekName='" + weekName + '\'' +
                ", weekNum=" + weekNum +
                ", date='" + date + '\'' +
                ", isToday=" + isToday +
                ", day='" + day + '\'' +
                ", luna='" + luna + '\'' +
                ", isEnable='" + isEnable + '\'' +
                ", hasEvent='" + hasEvent + '\'' +
                '}';
    }
}
