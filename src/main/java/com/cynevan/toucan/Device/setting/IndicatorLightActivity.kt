/*
 * Lets the user pick one of three indicator light modes and returns the choice to the caller as an
 * activity result. initData reads the starting mode, wires the three rows to one listener and
 * draws the selection. Each tap updates indicator and redraws. Leaving by the back arrow or system
 * back returns the current value.
 */
package com.cynevan.toucan.Device.setting

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.cynevan.toucan.BaseClass.baseActivity
import com.cynevan.toucan.R
import com.cynevan.toucan.View.ActionBarClickListener
import com.cynevan.toucan.View.TitleView

class IndicatorLightActivity: baseActivity(),ActionBarClickListener{
    override fun getContentLayoutId(): Int {
        return R.layout.activity_indicator_light
    }
    companion object{
        /**
         * The same key is used both to read the starting mode and to return the chosen one.
         */
        const val KEY_INTENT_INDICATOR_STATUS="indicator_status"
    }
    /**
     * Mode codes are 0 always off, 1 always on and 2 recording. initData overwrites this before
     * the first draw.
     */
    var indicator=0

    override fun initData() {
        super.initData()
        // A missing extra gives -1. That matches no case in freshView, so no row is highlighted
        // until one is tapped.
        indicator=intent.getIntExtra(KEY_INTENT_INDICATOR_STATUS,-1)
        findViewById<TitleView>(R.id.title_bar).setData(getString(R.string.LEDIndicator),R.drawable.icon_back_selector,null,0,null,this)
        findViewById<LinearLayout>(R.id.ll_indicator_always_on).setOnClickListener(onClickListener)
        findViewById<LinearLayout>(R.id.ll_indicator_always_off).setOnClickListener(onClickListener)
        findViewById<LinearLayout>(R.id.ll_indicator_recording).setOnClickListener(onClickListener)
        freshView()
    }
    private fun freshView(){
        // All three rows are reset to unselected first, so only the row picked below stays marked.
        // For example, switching from 1 to 2 hides the always-on check.
        findViewById<ImageView>(R.id.iv_indicator_always_off).visibility=View.GONE
        findViewById<TextView>(R.id.tv_indicator_always_off).setTextColor(getColor(R.color.main_text_black))

        findViewById<ImageView>(R.id.iv_indicator_always_on).visibility=View.GONE
        findViewById<TextView>(R.id.tv_indicator_always_on).setTextColor(getColor(R.color.main_text_black))

        findViewById<ImageView>(R.id.iv_indicator_recording).visibility=View.GONE
        findViewById<TextView>(R.id.tv_indicator_recording).setTextColor(getColor(R.color.main_text_black))

        when(indicator){
            0->{
                findViewById<ImageView>(R.id.iv_indicator_always_off).visibility=View.VISIBLE
                findViewById<TextView>(R.id.tv_indicator_always_off).setTextColor(getColor(R.color.main_orange))
            }
            1->{
                findViewById<ImageView>(R.id.iv_indicator_always_on).visibility=View.VISIBLE
                findViewById<TextView>(R.id.tv_indicator_always_on).setTextColor(getColor(R.color.main_orange))
            }
            2->{
                findViewById<ImageView>(R.id.iv_indicator_recording).visibility=View.VISIBLE
                findViewById<TextView>(R.id.tv_indicator_recording).setTextColor(getColor(R.color.main_orange))
            }
        }
    }
    val onClickListener= View.OnClickListener {
        // An unknown view id leaves indicator unchanged but still redraws.
        when(it.id){
            R.id.ll_indicator_always_off->{
                indicator=0
            }
            R.id.ll_indicator_always_on->{
                indicator=1
            }
            R.id.ll_indicator_recording->{
                indicator=2
            }
        }
        freshView()
    }
    override fun onLeftClick() {
        onBackPressed()
    }

    override fun onRightClick() {

    }

    /**
     * This always reports RESULT_OK, even with no change. For example, a starting -1 with no tap
     * is returned as -1.
     */
    override fun onBackPressed() {
        var intent=Intent()
        intent.putExtra(KEY_INTENT_INDICATOR_STATUS,indicator)
        setResult(Activity.RESULT_OK,intent)
        finish()
    }
}
