/*
 * Draws a seek bar that can overlay a vertical tick line for each step from 0 to max, and a thick
 * horizontal bar once progress reaches max. The constructor reads the extra and dashes flags from
 * XML and pads the track by half the thumb width. onDraw paints the ticks first, so they sit under
 * the standard track and thumb, then draws the extra bar on top. The bar uses positions that were
 * recorded during the tick pass.
 */
package com.cynevan.toucan.View

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatSeekBar

import com.cynevan.toucan.R
import com.cynevan.toucan.Util.LogUtil
import com.cynevan.toucan.Util.Utils

@SuppressLint("ResourceAsColor")
class DashedSeekBar@JvmOverloads constructor(context: Context, attributeSet: AttributeSet? = null, defStyleAttr: Int = 0):
    AppCompatSeekBar(context, attributeSet, defStyleAttr) {

    /**
     * Paint for the 1dp tick lines; paintExtra is the 4dp stroke for the bar drawn at full
     * progress.
     */
    private val paintDashed = Paint()
    private val paintExtra = Paint()
    private var paddingDPW: Float = 0f
    private val paddingButtom = Utils.dp2px(context, 0f).toInt()
    /**
     * Pixel bounds of the extra bar, written only while ticks are drawn, so they keep their last
     * values (initially 0) when dashes is false; startExtraPosition is set only when max is above
     * 4.
     */
    var startExtraPosition = 0f
    var endExtraPosition = 0f
    private var extra = false
    private var dashes = false
    private var padding: Int = 0

    init {
        paintDashed.isAntiAlias=true
        paintDashed.color=context.getColor(R.color.main_text_black)
        paintDashed.strokeWidth= Utils.dp2px(context, 1f).toFloat()

        paintExtra.isAntiAlias=true
        paintExtra.color=context.getColor(R.color.color_button_red)
        paintExtra.strokeWidth= Utils.dp2px(context, 4f).toFloat()

        if (attributeSet != null) {
            // Shares the SlcLightSeekBar attribute set, and the typed array is recycled once both
            // flags are read.
            val attributes = context.obtainStyledAttributes(attributeSet, R.styleable.SlcLightSeekBar)
            extra = attributes.getBoolean(R.styleable.SlcLightSeekBar_extra, false)
            dashes = attributes.getBoolean(R.styleable.SlcLightSeekBar_dashes, false)
            attributes.recycle()
        }

        // Half the thumb width on each side keeps the thumb fully visible at both ends; the same
        // value offsets the first and last ticks.
        padding = getThumb().intrinsicWidth / 2
        setPadding(padding, 0, padding, paddingButtom)

    }

    override fun onDraw(canvas: Canvas) {
        if (dashes) {
            var current: Float = 0f
            // current advances by width/max (integer division) per step, so with width 400 and max
            // 4 the ticks land at padding, 100+padding/2, 200, 300-padding/2 and 400-padding.
            for (i in 0..max) {
                LogUtil.e("DashedSeekBar#onDraw() startX:$current  padding:$padding")
                when(i) {
                    0 ->{
                        canvas.drawLine(current+padding,0f,current+padding,getHeight().toFloat(), paintDashed)
                    }
                    // The last tick is pulled in by padding to match the thumb's reach, and its x
                    // becomes the bar's right reference.
                    max ->{
                        canvas.drawLine(current-padding,0f,current-padding,getHeight().toFloat(), paintDashed)
                        endExtraPosition = current-padding
                    }
                    else ->{
                        when(max){
                            // With exactly four steps, the two ticks next to the ends shift toward
                            // the centre by padding/2, which is integer division.
                            4 ->{
                                when(i){
                                    1 ->{
                                        canvas.drawLine(current+padding/2,0f,current+padding/2,getHeight().toFloat(), paintDashed)
                                    }
                                    3 ->{
                                        canvas.drawLine(current-padding/2,0f,current-padding/2,getHeight().toFloat(), paintDashed)
                                    }
                                    else ->{
                                        canvas.drawLine(current,0f,current,getHeight().toFloat(), paintDashed)
                                    }
                                }
                            }else -> {
                                when(i){
                                    1 ->{
                                        canvas.drawLine(current+padding/2,0f,current+padding/2,getHeight().toFloat(), paintDashed)
                                    }
                                    // When max is above 4, the tick at step 4 is shifted left and
                                    // marks where the extra bar starts.
                                    4 ->{
                                        canvas.drawLine(current-padding/2,0f,current-padding/2,getHeight().toFloat(), paintDashed)
                                        startExtraPosition = current-padding/2
                                    }
                                    else ->{
                                        canvas.drawLine(current,0f,current,getHeight().toFloat(), paintDashed)
                                    }
                                }
                            }
                        }
                    }
                }
                // A max of 0 gives zero spacing, and the loop then draws only the single tick at
                // padding.
                val diff: Int = if (max > 0) width/max else 0
                current+= diff.toFloat()
            }
        }
        LogUtil.e("extra:$extra!! progress:$progress max:$max")
        super.onDraw(canvas);
        //draw extra
        if(extra && progress==max){
            canvas.drawLine(startExtraPosition,getHeight().toFloat()/2, endExtraPosition-padding, getHeight().toFloat()/2, paintExtra)
        }

    }
}
