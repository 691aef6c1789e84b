/*
 * Hosts an inflated seek bar layout inside a FrameLayout and reads the extra, dashes and max
 * attributes from the same styleable that DashedSeekBar uses. When the max attribute is absent, it
 * defaults to 4.
 */
package com.cynevan.toucan.View

import android.content.Context
import android.graphics.Paint
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout

import com.cynevan.toucan.R

class SlcLightSeekBar @JvmOverloads constructor(context: Context, attributeSet: AttributeSet? = null, defStyleAttr: Int = 0):
    FrameLayout(context, attributeSet, defStyleAttr) {

    private val paint = Paint()
    private val maxDefault = 4
    private var maxSeekBar = maxDefault
    private var extra = false
    private var dashes = false

    init {
        paint.isAntiAlias=true

        // Attributes are read only when the view comes from XML, so a code-built instance keeps
        // both flags false and max at 4.
        if (attributeSet != null) {
            val attributes = context.obtainStyledAttributes(attributeSet, R.styleable.SlcLightSeekBar)
            extra = attributes.getBoolean(R.styleable.SlcLightSeekBar_extra, false)
            dashes = attributes.getBoolean(R.styleable.SlcLightSeekBar_dashes, false)
            maxSeekBar = attributes.getInteger(R.styleable.SlcLightSeekBar_max, maxDefault)
            attributes.recycle()
        }

        // Passing true attaches the inflated views directly as children of this frame.
        LayoutInflater.from(context).inflate(R.layout.view_slc_seek_bar, this, true)
    }
}
