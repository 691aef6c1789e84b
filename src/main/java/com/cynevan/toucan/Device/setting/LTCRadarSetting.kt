/*
 * Validates the radar settings form for one device and collects its values. The device arrives as
 * an intent extra. The form has four tiers (low, mid, high, max), each with three text fields: a
 * value field, a start field and an end field. One TextWatcher serves all twelve fields and finds
 * the edited one by focus. It empties a field and shows its allowed range as soon as the text is
 * empty or out of bounds. The four tier buttons share one click listener, which copies that tier's
 * three texts into shared properties.
 */
package com.cynevan.toucan.Device.setting

import android.content.Context
import android.content.Intent
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import com.cynevan.toucan.BaseClass.baseActivity
import com.cynevan.toucan.Object.Api_Response.Device
import com.cynevan.toucan.R
import com.cynevan.toucan.Util.ToastUtil
import com.cynevan.toucan.View.ActionBarClickListener
import kotlinx.android.synthetic.main.radar_setting.*

class LTCRadarSetting : baseActivity(), ActionBarClickListener , TextWatcher {

    // startActivity stores the device under KEY_DEVICE. initData reads it back with
    // getSerializableExtra and casts it to Device, so launching without that extra makes the cast
    // throw.
    companion object {
        const val KEY_DEVICE = "KEY_DEVICE"
        fun startActivity(context: Context, device: Device) {
            val intent = Intent(context, LTCRadarSetting::class.java)
            intent.putExtra(KEY_DEVICE, device)
            context.startActivity(intent)
        }
    }

    // These hold the texts of the most recently clicked tier. They are lateinit, so reading one
    // before any tier button is clicked throws UninitializedPropertyAccessException.
    private lateinit var startValue: String
    private lateinit var endValue: String
    private lateinit var drsValue: String
    private lateinit var senValue: String

    // Set only in initData from the launching intent.
    private lateinit var device: Device

    // The synthetic imports resolve title_bar, tv_* and et_* against this layout.
    override fun getContentLayoutId(): Int {
        return R.layout.radar_setting
    }

    override fun initData() {
        super.initData()
        // This must run before anything reads device.
        device = intent.getSerializableExtra(KEY_DEVICE) as Device
        title_bar.setData(getString(R.string.radar_title), R.drawable.icon_back_selector, null, 0, null, this)
        // All four buttons share onClickListener, which tells them apart by view id.
        tv_low_setting.setOnClickListener(onClickListener)
        tv_mid_setting.setOnClickListener(onClickListener)
        tv_high_setting.setOnClickListener(onClickListener)
        tv_max_setting.setOnClickListener(onClickListener)
        // The same watcher is attached to all twelve fields. afterTextChanged only receives the
        // Editable, so it uses focus to tell which field changed.
        et_low.addTextChangedListener(this)
        et_low_start.addTextChangedListener(this)
        et_low_end.addTextChangedListener(this)
        et_mid.addTextChangedListener(this)
        et_mid_start.addTextChangedListener(this)
        et_mid_end.addTextChangedListener(this)
        et_high.addTextChangedListener(this)
        et_high_start.addTextChangedListener(this)
        et_high_end.addTextChangedListener(this)
        et_max.addTextChangedListener(this)
        et_max_start.addTextChangedListener(this)
        et_max_end.addTextChangedListener(this)
    }

    // This property initializer runs when the activity object is constructed, so the listener
    // already exists when initData attaches it. For example, tapping tv_mid_setting copies
    // et_mid_start, et_mid_end and et_mid into startValue, endValue and drsValue.
    private val onClickListener = View.OnClickListener {
        when (it!!.id) {
            R.id.tv_low_setting ->{
                startValue = et_low_start.text.toString()
                endValue = et_low_end.text.toString()
                drsValue = et_low.text.toString()
                // The low tier checks that all three of its texts are non-empty. The other tiers
                // only copy their texts.
                if(!TextUtils.isEmpty(startValue) && !TextUtils.isEmpty(endValue) && !TextUtils.isEmpty(drsValue)){
                }

            }
            R.id.tv_mid_setting ->   {
                startValue = et_mid_start.text.toString()
                endValue = et_mid_end.text.toString()
                drsValue = et_mid.text.toString()
            }
            R.id.tv_high_setting ->  {
                startValue = et_high_start.text.toString()
                endValue = et_high_end.text.toString()
                drsValue = et_high.text.toString()
            }
            R.id.tv_max_setting ->   {
                startValue = et_max_start.text.toString()
                endValue = et_max_end.text.toString()
                drsValue = et_max.text.toString()
            }
        }
    }

    // The title bar's back icon closes this screen.
    override fun onLeftClick() {
        finish()
    }

    override fun onRightClick() {

    }

    // Only afterTextChanged does any validation, so this callback and onTextChanged are left
    // empty.
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }

    // Clears the focused field and shows the allowed range when its value is empty or out of range
    override fun afterTextChanged(s: Editable?) {
        // The limits depend on the field kind: value fields allow 1..50, start fields 1..12 and
        // end fields 1..5. A window has one focused view at a time, so at most one of these twelve
        // blocks acts per edit.
        if(et_low.isFocused){
            val value = et_low.text.toString()
            // Example: typing "6" into et_low_end gives 6, which is not in 1..5, so the field is
            // cleared and the toast shows 1 and 5. Typing "12" into et_low_start passes because
            // the range includes 12.
            val result = if (!TextUtils.isEmpty(value)) {
                value.toInt() in 1..50
            } else {
                // Empty text counts as invalid, so deleting the last digit also clears the field
                // and shows the toast.
                false
            }
            if (!result) {
                et_low.text.clear()
                ToastUtil.toucanToast(mContext, getString(R.string.radar_toast, "1", "50"))
            }
        }
        if(et_low_start.isFocused){
            val value = et_low_start.text.toString()
            val result = if (!TextUtils.isEmpty(value)) {
                value.toInt() in 1..12
            } else {
                false
            }
            if (!result) {
                et_low_start.text.clear()
                ToastUtil.toucanToast(mContext, getString(R.string.radar_toast, "1", "12"))
            }
        }
        if(et_low_end.isFocused){
            val value = et_low_end.text.toString()
            val result = if (!TextUtils.isEmpty(value)) {
                value.toInt() in 1..5
            } else {
                false
            }
            if (!result) {
                et_low_end.text.clear()
                ToastUtil.toucanToast(mContext, getString(R.string.radar_toast, "1", "5"))
            }
        }

        // The mid tier repeats the low tier's checks with the same three ranges, 1..50, 1..12 and
        // 1..5.
        if(et_mid.isFocused){
            val value = et_mid.text.toString()
            val result = if (!TextUtils.isEmpty(value)) {
                value.toInt() in 1..50
            } else {
                false
            }
            if (!result) {
                et_mid.text.clear()
                ToastUtil.toucanToast(mContext, getString(R.string.radar_toast, "1", "50"))
            }
        }
        if(et_mid_start.isFocused){
            val value = et_mid_start.text.toString()
            val result = if (!TextUtils.isEmpty(value)) {
                value.toInt() in 1..12
            } else {
                false
            }
            if (!result) {
                et_mid_start.text.clear()
                ToastUtil.toucanToast(mContext, getString(R.string.radar_toast, "1", "12"))
            }
        }
        if(et_mid_end.isFocused){
            val value = et_mid_end.text.toString()
            val result = if (!TextUtils.isEmpty(value)) {
                value.toInt() in 1..5
            } else {
                false
            }
            if (!result) {
                et_mid_end.text.clear()
                ToastUtil.toucanToast(mContext, getString(R.string.radar_toast, "1", "5"))
            }
        }

        // The high tier uses the same ranges and messages as low and mid.
        if(et_high.isFocused){
            val value = et_high.text.toString()
            val result = if (!TextUtils.isEmpty(value)) {
                value.toInt() in 1..50
            } else {
                false
            }
            if (!result) {
                et_high.text.clear()
                ToastUtil.toucanToast(mContext, getString(R.string.radar_toast, "1", "50"))
            }
        }
        if(et_high_start.isFocused){
            val value = et_high_start.text.toString()
            val result = if (!TextUtils.isEmpty(value)) {
                value.toInt() in 1..12
            } else {
                false
            }
            if (!result) {
                et_high_start.text.clear()
                ToastUtil.toucanToast(mContext, getString(R.string.radar_toast, "1", "12"))
            }
        }
        if(et_high_end.isFocused){
            val value = et_high_end.text.toString()
            val result = if (!TextUtils.isEmpty(value)) {
                value.toInt() in 1..5
            } else {
                false
            }
            if (!result) {
                et_high_end.text.clear()
                ToastUtil.toucanToast(mContext, getString(R.string.radar_toast, "1", "5"))
            }
        }

        // The max tier is the last group. Its value field also allows 1..50.
        if(et_max.isFocused){
            val value = et_max.text.toString()
            val result = if (!TextUtils.isEmpty(value)) {
                value.toInt() in 1..50
            } else {
                false
            }
            if (!result) {
                et_max.text.clear()
                ToastUtil.toucanToast(mContext, getString(R.string.radar_toast, "1", "50"))
            }
        }
        // Example: entering "13" in et_max_start fails 1..12 and is cleared.
        if(et_max_start.isFocused){
            val value = et_max_start.text.toString()
            val result = if (!TextUtils.isEmpty(value)) {
                value.toInt() in 1..12
            } else {
                false
            }
            if (!result) {
                et_max_start.text.clear()
                ToastUtil.toucanToast(mContext, getString(R.string.radar_toast, "1", "12"))
            }
        }
        // End fields across all tiers share the tightest bound, 1..5.
        if(et_max_end.isFocused){
            val value = et_max_end.text.toString()
            val result = if (!TextUtils.isEmpty(value)) {
                value.toInt() in 1..5
            } else {
                false
            }
            if (!result) {
                et_max_end.text.clear()
                ToastUtil.toucanToast(mContext, getString(R.string.radar_toast, "1", "5"))
            }
        }
    }
}
