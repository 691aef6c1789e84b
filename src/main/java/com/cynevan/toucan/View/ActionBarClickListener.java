/*
 * Callback pair with one method each for left and right clicks.
 */
package com.cynevan.toucan.View;

public interface ActionBarClickListener {
    void onLeftClick();
    void onRightClick();
}
