/*
 * Lets the user pick a siren duration of 15, 30 or 60 and hands the choice back to the caller.
 * initData reads the starting value from the intent, wires the three rows and draws the current
 * choice; each row tap updates duration and redraws. Leaving by the title bar's back action or by
 * the system back button goes through setResultBack, which returns the value with RESULT_OK.
 */
package com.cynevan.toucan.activity

import android.annotation.SuppressLint
import android.app.Activity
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

class LtcSettingAlertDuration: baseActivity() , ActionBarClickListener{
    companion object {
        /**
         * The same key carries the incoming starting value and the returned result, so the caller
         * reads its answer back under the key it sent.
         */
        const val KEY_INTENT_DURATION = "KEY_INTENT_DURATION"
    }

    /**
     * Holds the current choice; it is 0 when the intent carries no value, and any value other than
     * 15, 30 or 60 leaves no row highlighted.
     */
    var duration:Int=0
    override fun initData() {
        super.initData()
        findViewById<TitleView>(R.id.title_bar).setData(
            getString(R.string.SirenDuration),
            R.drawable.icon_back_selector,
            null,0,
            null,this)

        duration = intent.getIntExtra(KEY_INTENT_DURATION, 0)
        findViewById<LinearLayout>(R.id.ll_manual_duration_15).setOnClickListener(onClickListener)
        findViewById<LinearLayout>(R.id.ll_manual_duration_30).setOnClickListener(onClickListener)
        findViewById<LinearLayout>(R.id.ll_manual_duration_60).setOnClickListener(onClickListener)
        freshView()
    }

    /**
     * Resets all three rows to black text and hidden check marks, then highlights only the row
     * matching duration; without the reset, an earlier choice would stay marked.
     */
    @SuppressLint("NonConstantResourceId")
    private fun freshView() {
        findViewById<TextView>(R.id.tv_manual_duration_15).setTextColor(getColor(R.color.main_text_black))
        findViewById<TextView>(R.id.tv_manual_duration_30).setTextColor(getColor(R.color.main_text_black))
        findViewById<TextView>(R.id.tv_manual_duration_60).setTextColor(getColor(R.color.main_text_black))
        findViewById<ImageView>(R.id.iv_manual_duration_15).visibility =
            View.INVISIBLE
        findViewById<ImageView>(R.id.iv_manual_duration_30).visibility =
            View.INVISIBLE
        findViewById<ImageView>(R.id.iv_manual_duration_60).visibility =
            View.INVISIBLE
        when (duration) {
            15 -> {
                findViewById<TextView>(R.id.tv_manual_duration_15).setTextColor(getColor(R.color.main_orange))
                findViewById<ImageView>(R.id.iv_manual_duration_15).visibility =
                    View.VISIBLE
            }

            30 -> {
                findViewById<TextView>(R.id.tv_manual_duration_30).setTextColor(getColor(R.color.main_orange))
                findViewById<ImageView>(R.id.iv_manual_duration_30).visibility =
                    View.VISIBLE
            }

            60 -> {
                findViewById<TextView>(R.id.tv_manual_duration_60).setTextColor(getColor(R.color.main_orange))
                findViewById<ImageView>(R.id.iv_manual_duration_60).visibility =
                    View.VISIBLE
            }
        }
    }

    /**
     * A tap only changes the in-memory value and the view; nothing is returned until the screen is
     * left.
     */
    @SuppressLint("NonConstantResourceId")
    val onClickListener = View.OnClickListener {
        when (it.id) {
            R.id.ll_manual_duration_15 -> {
                duration = 15;
            }
            R.id.ll_manual_duration_30 -> {
                duration = 30;
            }
            R.id.ll_manual_duration_60 -> {
                duration = 60;
            }
        }
        freshView()

    }
    override fun getContentLayoutId(): Int {
        return R.layout.activity_ltc_setting_alert_duration
    }

    override fun onRightClick() {
    }

    override fun onLeftClick() {
        setResultBack()
    }

    /**
     * Sends system back through the same path as the title bar, so the caller gets a result
     * however the screen closes.
     */
    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        setResultBack()
    }

    /**
     * Always returns RESULT_OK, even when no row was tapped; in that case it carries the starting
     * value unchanged.
     */
    private fun setResultBack() {
        LogUtil.e("setResultBack")
        val intent = Intent()
        intent.putExtra(KEY_INTENT_DURATION, duration)
        setResult(Activity.RESULT_OK, intent)
        finish()
    }
}
