/*
 * A text view that adds no behaviour to AppCompatTextView; the one-argument constructor passes
 * null attributes to the two-argument constructor, which then calls the empty init hook.
 */
package com.cynevan.toucan.View;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public final class ALineTextView extends AppCompatTextView {

    public ALineTextView(Context context) {
        // Delegating with null attributes routes this constructor through init as well.
        this(context,null);
    }

    public ALineTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ALineTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    // init
    private void init() {
    }
}
