/*
 * Pairs an action label string with an int text colour value; the two-argument constructor or the
 * setters set them, and the no-argument constructor leaves action null and textColor 0.
 */
package com.cynevan.toucan.Beans;

public class RatingActionBean {
    private String action;
    private int textColor;

    public RatingActionBean() {
    }

    public RatingActionBean(String action, int textColor) {
        this.action = action;
        this.textColor = textColor;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public int getTextColor() {
        return textColor;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }
}
