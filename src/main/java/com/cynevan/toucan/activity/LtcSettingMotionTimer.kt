/*
 * Lets the user pick a light duration of 1, 2, 5, 10 or 15 from a list and returns it to the
 * caller. The starting value comes from the launching intent. Each row click replaces
 * timerDuration and calls freshView to redraw the highlight. Leaving through the title bar arrow
 * or the system back action sends the value back with RESULT_OK, under the same key it was read
 * from.
 */
package com.cynevan.toucan.activity

import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.cynevan.toucan.BaseClass.baseActivity
import com.cynevan.toucan.R
import com.cynevan.toucan.View.ActionBarClickListener
import com.cynevan.toucan.View.TitleView

/**
 * Acts as its own title bar listener, so the back arrow lands in onLeftClick.
 */
class LtcSettingMotionTimer : baseActivity(), ActionBarClickListener {

    /**
     * This 1 is replaced in initData by the intent extra, which falls back to 0 when the extra is
     * missing.
     */
    var timerDuration = 1

    override fun initData() {
        super.initData()
        val titlebar = findViewById<TitleView>(R.id.title_bar)
        titlebar.setData(getString(R.string.LightDuration),R.drawable.icon_back_selector,null,0,null,this)

        // Only 1, 2, 5, 10 and 15 map to rows. Any other value, including the default 0, shows no
        // selection and is returned unchanged if the user taps nothing.
        timerDuration = intent.getIntExtra(KEY_INTENT_DURATION,0)

        findViewById<LinearLayout>(R.id.ll_manual_1min).setOnClickListener(onCLickListener)
        findViewById<LinearLayout>(R.id.ll_manual_2min).setOnClickListener(onCLickListener)
        findViewById<LinearLayout>(R.id.ll_manual_5min).setOnClickListener(onCLickListener)
        findViewById<LinearLayout>(R.id.ll_manual_10min).setOnClickListener(onCLickListener)
        findViewById<LinearLayout>(R.id.ll_manual_15min).setOnClickListener(onCLickListener)
        freshView()
    }

    /**
     * Clears every row to black and sets each icon to GONE, which removes the icon's space. It
     * then marks only the row equal to timerDuration; for example, 10 turns the 10min row orange
     * and shows its icon.
     */
    private fun freshView(){
        findViewById<TextView>(R.id.tv_manual_1min).setTextColor(getColor(R.color.main_text_black))
        findViewById<TextView>(R.id.tv_manual_2min).setTextColor(getColor(R.color.main_text_black))
        findViewById<TextView>(R.id.tv_manual_5min).setTextColor(getColor(R.color.main_text_black))
        findViewById<TextView>(R.id.tv_manual_10min).setTextColor(getColor(R.color.main_text_black))
        findViewById<TextView>(R.id.tv_manual_15min).setTextColor(getColor(R.color.main_text_black))
        findViewById<ImageView>(R.id.iv_manual_1min).visibility =View.GONE
        findViewById<ImageView>(R.id.iv_manual_2min).visibility = View.GONE
        findViewById<ImageView>(R.id.iv_manual_5min).visibility = View.GONE
        findViewById<ImageView>(R.id.iv_manual_10min).visibility = View.GONE
        findViewById<ImageView>(R.id.iv_manual_15min).visibility = View.GONE
        when(timerDuration){
            1->{
                findViewById<TextView>(R.id.tv_manual_1min).setTextColor(getColor(R.color.main_orange))
                findViewById<ImageView>(R.id.iv_manual_1min).visibility =View.VISIBLE
            }
            2->{
                findViewById<TextView>(R.id.tv_manual_2min).setTextColor(getColor(R.color.main_orange))
                findViewById<ImageView>(R.id.iv_manual_2min).visibility =View.VISIBLE
            }
            5->{
                findViewById<TextView>(R.id.tv_manual_5min).setTextColor(getColor(R.color.main_orange))
                findViewById<ImageView>(R.id.iv_manual_5min).visibility =View.VISIBLE
            }
            10->{
                findViewById<TextView>(R.id.tv_manual_10min).setTextColor(getColor(R.color.main_orange))
                findViewById<ImageView>(R.id.iv_manual_10min).visibility =View.VISIBLE
            }

            15->{
                findViewById<TextView>(R.id.tv_manual_15min).setTextColor(getColor(R.color.main_orange))
                findViewById<ImageView>(R.id.iv_manual_15min).visibility =View.VISIBLE
            }
        }
    }

    override fun onLeftClick() {
        setResultBack()
    }

    /**
     * Sets the result before finish so the caller receives it. The code is RESULT_OK on every
     * exit, whether or not the value changed.
     */
    private fun setResultBack() {
        val intent = Intent()
        intent.putExtra(KEY_INTENT_DURATION,timerDuration)
        setResult(RESULT_OK,intent)
        finish()
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        setResultBack()
    }

    /**
     * Maps each row id to its duration number, and that number, not a row index, is what gets
     * stored and returned. For example, tapping the 5min row stores 5, and freshView then matches
     * it in the 5 branch.
     */
    private val onCLickListener = View.OnClickListener { view:View ->
        when(view.id){
            R.id.ll_manual_1min->timerDuration = 1
            R.id.ll_manual_2min->timerDuration = 2
            R.id.ll_manual_5min->timerDuration = 5
            R.id.ll_manual_10min->timerDuration = 10
            R.id.ll_manual_15min->timerDuration = 15
        }
        freshView()
    }

    override fun onRightClick() {

    }

    override fun getContentLayoutId(): Int {
        return R.layout.activity_ltc_setting_motion_timer
    }

    companion object{
        /**
         * Serves both as the key for the incoming duration and as the key for the returned one.
         */
        const val KEY_INTENT_DURATION = "KEY_INTENT_DURATION"
    }
}
