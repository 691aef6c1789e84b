/*
 * Lets the user pick one of five alert patterns and hands the choice back to the screen that
 * opened it. The starting value comes from the launching intent. Each row click overwrites pattern
 * and calls freshView, which resets every row before highlighting the chosen one. Leaving through
 * the title bar's back arrow or the system back action returns the current pattern with RESULT_OK,
 * under the same key it was read from.
 */
package com.cynevan.toucan.activity

import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.cynevan.toucan.BaseClass.baseActivity
import com.cynevan.toucan.R
import com.cynevan.toucan.Util.LogUtil
import com.cynevan.toucan.View.ActionBarClickListener
import com.cynevan.toucan.View.TitleView

/**
 * Implements ActionBarClickListener itself, so the title bar's left button is routed to
 * onLeftClick.
 */
class LtcSettingAlertPattern : baseActivity(), ActionBarClickListener {

    var pattern = 0 // 1.solid 2.solid+siren 3.flashing 4.flashing+siren 5.siren

    override fun initData() {
        super.initData()
        // A missing extra yields 0, which matches no branch in freshView, so no row is highlighted
        // and 0 is returned unless the user taps a row.
        pattern = intent.getIntExtra(KEY_INTENT_PATTERN, 0)

        val titlebar = findViewById<TitleView>(R.id.title_bar)
        // Passing this as the listener is what makes the back arrow call onLeftClick; the
        // right-side arguments are empty, and onRightClick does nothing.
        titlebar.setData(getString(R.string.SirenPattren),R.drawable.icon_back_selector,null,0,null,this)

        // All five rows share one listener, which tells them apart by view id.
        findViewById<LinearLayout>(R.id.ll_manual_pattern_solid).setOnClickListener(onClickListener)
        findViewById<LinearLayout>(R.id.ll_manual_pattern_solid_siren).setOnClickListener(onClickListener)
        findViewById<LinearLayout>(R.id.ll_manual_pattern_flashing).setOnClickListener(onClickListener)
        findViewById<LinearLayout>(R.id.ll_manual_pattern_flashing_siren).setOnClickListener(onClickListener)
        findViewById<LinearLayout>(R.id.ll_manual_pattern_siren).setOnClickListener(onClickListener)

        freshView()
    }

    /**
     * Resets every row to black text with a hidden check icon, then highlights only the row
     * matching pattern in orange with its icon shown. INVISIBLE keeps each icon's space, so rows
     * do not shift when the selection moves. Example: pattern 3 leaves only the flashing row
     * orange.
     */
    private fun freshView(){
        findViewById<TextView>(R.id.tv_manual_pattern_solid).setTextColor(getColor(R.color.main_text_black))
        findViewById<TextView>(R.id.tv_manual_pattern_solid_siren).setTextColor(getColor(R.color.main_text_black))
        findViewById<TextView>(R.id.tv_manual_pattern_flashing).setTextColor(getColor(R.color.main_text_black))
        findViewById<TextView>(R.id.tv_manual_pattern_flashing_siren).setTextColor(getColor(R.color.main_text_black))
        findViewById<TextView>(R.id.tv_manual_pattern_siren).setTextColor(getColor(R.color.main_text_black))

        findViewById<ImageView>(R.id.iv_manual_pattern_solid).visibility = View.INVISIBLE
        findViewById<ImageView>(R.id.iv_manual_pattern_solid_siren).visibility = View.INVISIBLE
        findViewById<ImageView>(R.id.iv_manual_pattern_flashing).visibility = View.INVISIBLE
        findViewById<ImageView>(R.id.iv_manual_pattern_flashing_siren).visibility = View.INVISIBLE
        findViewById<ImageView>(R.id.iv_manual_pattern_siren).visibility = View.INVISIBLE

        // Values outside 1..5 match no branch, so everything stays in the reset state.
        when(pattern){
            1-> {
                findViewById<TextView>(R.id.tv_manual_pattern_solid).setTextColor(getColor(R.color.main_orange))
                findViewById<ImageView>(R.id.iv_manual_pattern_solid).visibility = View.VISIBLE
            }
            2->{
                findViewById<TextView>(R.id.tv_manual_pattern_solid_siren).setTextColor(getColor(R.color.main_orange))
                findViewById<ImageView>(R.id.iv_manual_pattern_solid_siren).visibility = View.VISIBLE
            }
            3->{
                findViewById<TextView>(R.id.tv_manual_pattern_flashing).setTextColor(getColor(R.color.main_orange))
                findViewById<ImageView>(R.id.iv_manual_pattern_flashing).visibility = View.VISIBLE
            }
            4->{
                findViewById<TextView>(R.id.tv_manual_pattern_flashing_siren).setTextColor(getColor(R.color.main_orange))
                findViewById<ImageView>(R.id.iv_manual_pattern_flashing_siren).visibility = View.VISIBLE
            }
            5->{
                findViewById<TextView>(R.id.tv_manual_pattern_siren).setTextColor(getColor(R.color.main_orange))
                findViewById<ImageView>(R.id.iv_manual_pattern_siren).visibility = View.VISIBLE
            }
        }
    }

    override fun onLeftClick() {
        setResultBack()
    }


    override fun onRightClick() {

    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        setResultBack()
    }

    /**
     * Both exit paths use this, so the caller gets the pattern whether the user taps the arrow or
     * presses back. The result is set before finish so that it is delivered, and it is RESULT_OK
     * even when nothing changed.
     */
    private fun setResultBack(){
        LogUtil.e("setResultBack")
        val intent = Intent()
        intent.putExtra(KEY_INTENT_PATTERN,pattern)
        setResult(RESULT_OK, intent)
        finish()
    }

    /**
     * Each click stores the row's number and redraws at once. An id not listed here leaves pattern
     * unchanged but still triggers a redraw.
     */
    val onClickListener = View.OnClickListener { view: View ->
        when(view.id){
            R.id.ll_manual_pattern_solid -> pattern = 1
            R.id.ll_manual_pattern_solid_siren -> pattern = 2
            R.id.ll_manual_pattern_flashing -> pattern = 3
            R.id.ll_manual_pattern_flashing_siren -> pattern = 4
            R.id.ll_manual_pattern_siren -> pattern = 5
        }
        freshView()
    }
    override fun getContentLayoutId(): Int {
        return R.layout.activity_ltc_setting_alert_pattern
    }

    companion object{
        /**
         * Serves both as the key for reading the initial pattern and as the key for returning the
         * chosen one, so callers read the result with this same key.
         */
        const val KEY_INTENT_PATTERN = "KEY_INTENT_PATTERN"
    }
}
