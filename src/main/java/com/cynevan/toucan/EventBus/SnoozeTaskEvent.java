/*
 * Holds a snooze record (timeType, qid, remianTime, endTime) with getters and setters, and orders
 * records by remianTime, smallest first, so a collection of them can be sorted.
 */
package com.cynevan.toucan.EventBus;

public class SnoozeTaskEvent implements Comparable {
    int timeType;
    int remianTime;
    String qid;
    String endTime;

    public SnoozeTaskEvent() {

    }
    public SnoozeTaskEvent(int timeType, String qid, int remianTime, String endTime) {
        this.timeType = timeType;
        this.remianTime = remianTime;
        this.qid = qid;
        this.endTime = endTime;
    }

    public int getTimeType() {
        return timeType;
    }

    public void setTimeType(int timeType) {
        this.timeType = timeType;
    }

    public int getRemianTime() {
        return remianTime;
    }

    public void setRemianTime(int remianTime) {
        this.remianTime = remianTime;
    }

    public String getQid() {
        return qid;
    }

    public void setQid(String qid) {
        this.qid = qid;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    /**
     * Compares by remianTime alone: 30 against 45 gives -1, 45 against 30 gives 1, and equal
     * values give 0 even when qid differs, so a TreeSet would keep only one of two events with the
     * same remianTime.
     */
    @Override
    public int compareTo(Object obj) {
        // The raw Comparable passes an Object; anything else, including null because instanceof is
        // false for null, throws a RuntimeException rather than a ClassCastException or
        // NullPointerException.
        if (!(obj instanceof SnoozeTaskEvent)) {
            throw new RuntimeException("输入的数据类型不一致");
        }

        SnoozeTaskEvent other = (SnoozeTaskEvent) obj;

        // Explicit comparisons rather than subtraction avoid int overflow, e.g. Integer.MAX_VALUE
        // against -1 still returns 1.
        if (this.remianTime > other.remianTime) {
            return 1;
        } else if (this.remianTime < other.remianTime) {
            return -1;
        } else {
            return 0;
        }
    }
}
