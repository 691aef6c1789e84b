/*
 * A percent-based linear layout that sends both the back key and the settings key to its own key
 * listener, always passing the back key code, and consumes them; without a listener, or for any
 * other key, normal dispatch applies.
 */
package com.cynevan.toucan.View;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;

import com.cynevan.toucan.support.PercentLinearLayout;

public class FloatingWindowView extends PercentLinearLayout {
    View.OnKeyListener mOnKeyListener = null;

    public FloatingWindowView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if(event.getKeyCode() == KeyEvent.KEYCODE_BACK||event.getKeyCode()== KeyEvent.KEYCODE_SETTINGS){
            if(mOnKeyListener!=null){
                mOnKeyListener.onKey(this, KeyEvent.KEYCODE_BACK, event);
                return true;
            }
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public void setOnKeyListener(OnKeyListener l) {
        mOnKeyListener = l;
        super.setOnKeyListener(l);
    }
}
