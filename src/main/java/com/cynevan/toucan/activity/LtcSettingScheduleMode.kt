/*
 * Runs a screen that edits a device's lighting schedule: on and off times, repeat weekdays, a
 * sunrise or sunset choice for each end, and a switch between modes 1 and 3. initData reads the
 * values from intent extras, and freshView fills defaults and styles the labels. Time and week
 * popups dim the window and write picks back into the string fields through doneClicked and
 * doneWeekClicked. Leaving by back or the left title button either returns the fields at once
 * through setResultBack or, when a sun option is chosen, goes through freshLocation. With cached
 * coordinates, modifyDeviceLocation asks the cloud SDK for sunrise and sunset times and returns
 * them as the result.
 */
package com.cynevan.toucan.activity

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.drawable.BitmapDrawable
import android.location.Address
import android.location.Criteria
import android.location.Geocoder
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.view.animation.AccelerateInterpolator
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import android.widget.CompoundButton
import android.widget.PopupWindow
import androidx.core.app.ActivityCompat
import com.sky.qcloud.sdk.api.SkyQCloudSdk
import com.sky.qcloud.sdk.model.device.CloudDeviceSunriseSunset
import com.cynevan.toucan.BaseClass.baseActivity
import com.cynevan.toucan.CacheDataUtils
import com.cynevan.toucan.Object.Api_Response.Device
import com.cynevan.toucan.R
import com.cynevan.toucan.ServerApi
import com.cynevan.toucan.StaticFunction
import com.cynevan.toucan.Util.LogUtil
import com.cynevan.toucan.Util.ToastUtil
import com.cynevan.toucan.Util.ktStringIsEmpty
import com.cynevan.toucan.View.ActionBarClickListener
import com.cynevan.toucan.View.SingleTimeSelectPopupWindow
import com.cynevan.toucan.View.WeekSelectPopupWindow
import io.reactivex.Observable
import io.reactivex.ObservableOnSubscribe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.activity_ltc_setting_schedule_mode.*
import java.util.Locale

class LtcSettingScheduleMode : baseActivity(), ActionBarClickListener, CompoundButton.OnCheckedChangeListener,
    WeekSelectPopupWindow.WeekDoneListener, PopupWindow.OnDismissListener,
    SingleTimeSelectPopupWindow.DoneListener {
    /**
     * Time strings shown on the on and off labels; freshView fills "18:00" and "7:00" when they
     * are empty.
     */
    private var startTime: String = ""
    private var endTime: String = ""
    /**
     * Comma-separated day indexes passed to StaticFunction.getWeek for display; freshView defaults
     * it to all seven, "0,1,2,3,4,5,6".
     */
    private var repeatTime: String = ""
    /**
     * This screen uses sunRise and sunSet as flags: non-empty means the sun option is selected. A
     * sun label tap sets "set", a manual time tap clears it to "", and doOnNext overwrites both
     * with the cloud's times.
     */
    private var sunRise: String = ""
    private var sunSet: String = ""
    /**
     * Values set in this class are 1 (switch off, top layout shown), 3 (switch on, or days chosen
     * while in mode 2) and 2 (both sun values with every day, or after a cloud reply); it is sent
     * back in every result.
     */
    private var scheduleMode = 1

    private var animation: TranslateAnimation? = null
    /**
     * Both popups are rebuilt on each show; reading them before the first show throws, because
     * they are lateinit.
     */
    private lateinit var singleTimeSelectPopupWindow: SingleTimeSelectPopupWindow
    private lateinit var weekSelectPopupWindow: WeekSelectPopupWindow
    /**
     * Read from the intent; only its qId is used, as the device id in the sunrise/sunset request.
     */
    lateinit var device: Device

    /**
     * Holds the cloud request subscription; onPause clears it, which disposes any pending one.
     */
    private val mCompositeDisposable = CompositeDisposable()
    /**
     * The last listener given to requestSingleUpdate; it is removed before a new one is registered
     * and again in onDestroy.
     */
    private var pendingLocationListener: LocationListener? = null

    override fun getContentLayoutId(): Int {
        return R.layout.activity_ltc_setting_schedule_mode
    }

    companion object {
        private const val TAG = "LtcSettingScheduleMode"

        const val KEY_INTENT_DEVICE = "device"
        const val KEY_INTENT_SCHEDULE_MODE = "mode"
        const val KEY_INTENT_START_TIME = "startTime"
        const val KEY_INTENT_REPEAT_TIME = "repeat"
        const val KEY_SUNRISE = "sunRise"
        const val KEY_SUNSET = "sunSet"
        const val KEY_INTENT_END_TIME = "endTime"
        private const val REQUEST_CODE_LOCATION = 1
    }

    override fun initData() {
        super.initData()
        // contentType 0 picks the motion-light titles; any other value, or a missing extra, picks
        // the scheduled-lighting ones.
        val contentType = intent.getIntExtra("contentType", 0)
        val title = if (contentType == 0) getString(R.string.MotionLightSchedule) else getString(R.string.LightSchedule)
        val typeTitle = if (contentType == 0) getString(R.string.MotionLight) else getString(R.string.ScheduledLighting)
        val startTag = getString(R.string.on)
        val endTag = getString(R.string.off)
        title_bar.setData(
            title, R.drawable
                .icon_back_selector, null, 0, null, this
        )

        type_title.text = typeTitle

        start_tag.text = startTag
        end_tag.text = endTag


        // Each `as String` cast throws if the extra is missing, so the caller must supply all five
        // strings, even empty ones.
        device = intent.getSerializableExtra(KEY_INTENT_DEVICE) as Device
        startTime = intent.getStringExtra(KEY_INTENT_START_TIME) as String
        endTime = intent.getStringExtra(KEY_INTENT_END_TIME) as String
        repeatTime = intent.getStringExtra(KEY_INTENT_REPEAT_TIME) as String
        // A missing mode becomes 0; only mode 1 changes the switch and layout here, and other
        // modes keep the inflated state.
        scheduleMode = intent.getIntExtra(KEY_INTENT_SCHEDULE_MODE, 0)
        sunRise = intent.getStringExtra(KEY_SUNRISE) as String
        sunSet = intent.getStringExtra(KEY_SUNSET) as String
        if (scheduleMode == 1) {
            // The switch is set before its listener is attached at the line below, so this initial
            // state does not fire onCheckedChanged or rewrite scheduleMode.
            light_status.isChecked = false
            top_layout.visibility = View.VISIBLE
        }

        freshView()

        // Listeners are attached only after the fields and labels hold their starting values.
        light_status.setOnCheckedChangeListener(this)
        tv_sunset_time.setOnClickListener(onClickListener)
        tv_start_time.setOnClickListener(onClickListener)
        tv_sunrise_time.setOnClickListener(onClickListener)
        tv_end_time.setOnClickListener(onClickListener)
        tv_repeat_time.setOnClickListener(onClickListener)

        LogUtil.e(
            "sceneType00:" + startTime + " endtime:" + endTime + " sunset:" + sunSet + " sunrise:" + sunRise +
                    " repeat:" + repeatTime + " scheduleMode:" + scheduleMode
        )
    }

    /**
     * Pushes the three fields to their labels without touching label styling.
     */
    private fun freshUI() {
        tv_start_time.text = startTime
        tv_end_time.text = endTime
        tv_repeat_time.text = StaticFunction.getWeek(this, repeatTime)
    }

    /**
     * The title bar is given no right item, so there is nothing to handle here.
     */
    override fun onRightClick() {

    }

    /**
     * Builds a fresh full-width time popup seeded with the label's current text and shows it at
     * the bottom centre. doneClicked later acts only when the view it receives has the id of
     * tv_start_time or tv_end_time.
     */
    private fun showTimePopupWindow(anchor: View, time: String, title: String) {
        singleTimeSelectPopupWindow = SingleTimeSelectPopupWindow(
            this, anchor,
            resources.displayMetrics.widthPixels, 0, time
        )
        singleTimeSelectPopupWindow.isFocusable = true
        singleTimeSelectPopupWindow.isOutsideTouchable = true
        // A background drawable goes with isOutsideTouchable so that a tap outside closes the
        // popup and onDismiss can restore the window alpha.
        singleTimeSelectPopupWindow.setBackgroundDrawable(BitmapDrawable())

        animation =
            TranslateAnimation(
                Animation.RELATIVE_TO_PARENT,
                0.0f,
                Animation.RELATIVE_TO_PARENT,
                0.0f,
                Animation.RELATIVE_TO_PARENT,
                1.0f,
                Animation.RELATIVE_TO_PARENT,
                0.0f
            )
        animation!!.interpolator = AccelerateInterpolator()
        animation!!.duration = 200

        singleTimeSelectPopupWindow.setAnimationStyle(R.style.pop_anim)
        singleTimeSelectPopupWindow.showAtLocation(anchor, Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL, 0, 0)
        singleTimeSelectPopupWindow.setTitleText(title)
        // Done goes to doneClicked and any dismissal goes to onDismiss, which undoes the dimming
        // done by the click handler.
        singleTimeSelectPopupWindow.setDoneListener(this)
        singleTimeSelectPopupWindow.setOnDismissListener(this)
    }

    /**
     * Same pattern as the time popup, seeded with the current repeat string; the chosen days
     * arrive in doneWeekClicked.
     */
    private fun showWeekPopupWindow(anchor: View, repeat: String, title: String) {
        weekSelectPopupWindow =
            WeekSelectPopupWindow(this, anchor, resources.displayMetrics.widthPixels, 0, repeat)
        weekSelectPopupWindow.isFocusable = true
        weekSelectPopupWindow.isOutsideTouchable = true
        weekSelectPopupWindow.setBackgroundDrawable(BitmapDrawable())

        animation =
            TranslateAnimation(
                Animation.RELATIVE_TO_PARENT,
                0.0f,
                Animation.RELATIVE_TO_PARENT,
                0.0f,
                Animation.RELATIVE_TO_PARENT,
                1.0f,
                Animation.RELATIVE_TO_PARENT,
                0.0f
            )
        animation!!.interpolator = AccelerateInterpolator()
        animation!!.duration = 200

        weekSelectPopupWindow.setAnimationStyle(R.style.pop_anim)
        weekSelectPopupWindow.showAtLocation(anchor, Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL, 0, 0)
        weekSelectPopupWindow.setTitleText(title)
        weekSelectPopupWindow.setWeekDoneListener(this)
        weekSelectPopupWindow.setOnDismissListener(this)
    }

    /**
     * An empty sun value highlights the manual label and greys the sun label; a non-empty one
     * leaves the styling alone. Defaults follow, then freshUI. Example: all-empty extras give
     * 18:00 on, 7:00 off, all seven days, and both manual labels highlighted.
     */
    private fun freshView() {
        if (ktStringIsEmpty(sunSet)) {
            tv_start_time.setBackgroundResource(R.drawable.authentication_code_bg_2)
            tv_start_time.setTextColor(getColor(R.color.promotion_color1))
            tv_sunset_time.setBackgroundResource(R.drawable.account_status_dddddd)
            tv_sunset_time.setTextColor(getColor(R.color.promotion_color2))
        }

        if (ktStringIsEmpty(startTime)) {
            startTime = "18:00"
        }

        if (ktStringIsEmpty(sunRise)) {
            tv_end_time.setBackgroundResource(R.drawable.authentication_code_bg_2)
            tv_end_time.setTextColor(getColor(R.color.promotion_color1))
            tv_sunrise_time.setBackgroundResource(R.drawable.account_status_dddddd)
            tv_sunrise_time.setTextColor(getColor(R.color.promotion_color2))
        }

        if (ktStringIsEmpty(endTime)) {
            endTime = "7:00"
        }

        if (ktStringIsEmpty(repeatTime)) {
            repeatTime = "0,1,2,3,4,5,6"
        }

        freshUI()
    }

    /**
     * A manual time tap dims the window, highlights that label, greys its sun label, opens the
     * time popup and clears the matching sun flag. A sun label tap swaps the highlight and sets
     * the flag without a popup. A repeat tap dims the window and opens the week popup.
     */
    private val onClickListener = View.OnClickListener {
        when (it.id) {
            R.id.tv_start_time -> {
                lightoff()
                tv_sunset_time.setBackgroundResource(R.drawable.account_status_dddddd)
                tv_sunset_time.setTextColor(getColor(R.color.promotion_color2))

                tv_start_time.setBackgroundResource(R.drawable.authentication_code_bg_2)
                tv_start_time.setTextColor(getColor(R.color.promotion_color1))

                showTimePopupWindow(tv_start_time, tv_start_time.text.toString(), getString(R.string.Setting_Turnon))
                // The flag is cleared as soon as the popup opens, so closing it without Done still
                // leaves the manual time selected.
                sunSet = ""
            }

            R.id.tv_end_time -> {
                lightoff()
                tv_sunrise_time.setBackgroundResource(R.drawable.account_status_dddddd)
                tv_sunrise_time.setTextColor(getColor(R.color.promotion_color2))

                tv_end_time.setBackgroundResource(R.drawable.authentication_code_bg_2)
                tv_end_time.setTextColor(getColor(R.color.promotion_color1))

                showTimePopupWindow(tv_end_time, tv_end_time.text.toString(), getString(R.string.Setting_Turnoff))
                sunRise = ""
            }

            R.id.tv_repeat_time -> {
                lightoff()
                showWeekPopupWindow(it, repeatTime, getString(R.string.repeat))
            }

            R.id.tv_sunset_time -> {
                tv_start_time.setBackgroundResource(R.drawable.account_status_dddddd)
                tv_start_time.setTextColor(getColor(R.color.promotion_color2))

                tv_sunset_time.setBackgroundResource(R.drawable.authentication_code_bg_2)
                tv_sunset_time.setTextColor(getColor(R.color.promotion_color1))

                // Only a non-empty marker; the real sunset time is fetched when leaving the
                // screen.
                sunSet = "set"
            }

            R.id.tv_sunrise_time -> {
                tv_end_time.setBackgroundResource(R.drawable.account_status_dddddd)
                tv_end_time.setTextColor(getColor(R.color.promotion_color2))

                tv_sunrise_time.setBackgroundResource(R.drawable.authentication_code_bg_2)
                tv_sunrise_time.setTextColor(getColor(R.color.promotion_color1))

                sunRise = "set"
            }
        }
    }

    /**
     * For the ltc_setting_schedule request, all five strings are replaced. Mode becomes 2 only
     * when both sun values are non-empty and repeatTime is exactly "0,1,2,3,4,5,6":
     * "1,0,2,3,4,5,6" would not match. The labels are not redrawn here.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            StaticFunction.ltc_setting_schedule -> {
                if (resultCode == RESULT_OK && data != null) {
                    startTime = data.getStringExtra(KEY_INTENT_START_TIME) as String
                    endTime = data.getStringExtra(KEY_INTENT_END_TIME) as String
                    repeatTime = data.getStringExtra(KEY_INTENT_REPEAT_TIME) as String
                    sunRise = data.getStringExtra(KEY_SUNRISE) as String
                    sunSet = data.getStringExtra(KEY_SUNSET) as String
                    if (!TextUtils.isEmpty(sunRise) && !TextUtils.isEmpty(sunSet) && "0,1,2,3,4,5,6" == repeatTime) {
                        scheduleMode = 2
                    }
                }
            }
        }
    }

    /**
     * Same branching as onBackPressed: with no sun option the result returns at once; otherwise
     * the location and sun-time flow decides.
     */
    override fun onLeftClick() {
        if (TextUtils.isEmpty(sunRise) && TextUtils.isEmpty(sunSet)) {
            setResultBack()
        } else {
            freshLocation()
        }

    }

    /**
     * Both sun extras are written empty; the two callers reach this only when sunRise and sunSet
     * are both empty.
     */
    private fun setResultBack() {
        LogUtil.e("setResultBack")
        val intent = Intent()
        intent.putExtra(KEY_INTENT_START_TIME, startTime)
        intent.putExtra(KEY_INTENT_END_TIME, endTime)
        intent.putExtra(KEY_INTENT_REPEAT_TIME, repeatTime)
        intent.putExtra(KEY_INTENT_SCHEDULE_MODE, scheduleMode)
        intent.putExtra(KEY_SUNSET, "")
        intent.putExtra(KEY_SUNRISE, "")
        LogUtil.e(
            "startTime:" + startTime + " endtime:" + endTime + " sunset:" + sunSet + " sunrise:" + sunRise +
                    " repeat:" + repeatTime + " scheduleMode:" + scheduleMode
        )
        setResult(RESULT_OK, intent)
        finish()
    }

    /**
     * super is not called, so back leaves only through setResultBack or the finish calls in the
     * cloud callback.
     */
    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        if (TextUtils.isEmpty(sunRise) && TextUtils.isEmpty(sunSet)) {
            setResultBack()
        } else {
            freshLocation()
        }
    }

    override fun onPause() {
        super.onPause()
        // Clearing disposes the request subscription, so a cloud reply arriving after pause is not
        // delivered to doOnNext.
        mCompositeDisposable.clear()
    }

    override fun onDestroy() {
        // Removes the single-update listener so the location manager no longer references this
        // activity.
        pendingLocationListener?.let {
            (getSystemService(LOCATION_SERVICE) as LocationManager).removeUpdates(it)
        }
        pendingLocationListener = null
        super.onDestroy()
    }

    private fun freshLocation() {
        // Without cached coordinates, only a location fix (or a permission request) is started. Its listener stores the
        // coordinates and does not finish the screen, so leaving takes another back press once
        // they are stored.
        if (ktStringIsEmpty(ServerApi.longitude) || ktStringIsEmpty(ServerApi.latitude)) {
            // Either coordinate being an empty string counts as missing.
            requestLocationPermission()
        } else {
            modifyDeviceLocation()
        }
    }

    /**
     * When neither fine nor coarse location is granted, the permission is requested and no fix
     * is started.
     */
    fun requestLocationPermission() {
        // The listener saves longitude and latitude as strings to shared preferences and
        // ServerApi, then reverse-geocodes on a new thread to store the country code. It does not
        // start modifyDeviceLocation.
        LogUtil.e("LONGITUDE:" + ServerApi.longitude + " LATITUDE:" + ServerApi.latitude)
        LogUtil.e("getAddress new start")
        val locationListener: LocationListener = object : LocationListener {
            override fun onLocationChanged(location: Location) {
                CacheDataUtils.saveSharedPreference(
                    this@LtcSettingScheduleMode,
                    "KEY_SP_LONGITUDE",
                    location.longitude.toString() + ""
                )
                ServerApi.longitude = location.longitude.toString() + ""
                CacheDataUtils.saveSharedPreference(
                    this@LtcSettingScheduleMode,
                    "KEY_SP_LATITUDE",
                    location.latitude.toString() + ""
                )
                ServerApi.latitude = location.latitude.toString() + ""
                LogUtil.e("" + location.longitude + location.latitude + location.longitude)
                // Geocoder.getFromLocation blocks on I/O, so it runs off the main thread; a null
                // address ends the thread without storing a country code.
                Thread {
                    var addresseslist: Address? = getAddress(location)
                    LogUtil.e("getAddress " + addresseslist)
                    if (addresseslist == null) return@Thread
                    val countrycode = addresseslist.countryCode
                    LogUtil.e(" getLocation CountryCode " + countrycode)
                    CacheDataUtils.saveSharedPreference(this@LtcSettingScheduleMode, "KEY_SP_LOCATION", countrycode)
                    ServerApi.location = countrycode

                    Log.d("Location Changes", location.toString())
                }.start()
            }

            @Deprecated("Deprecated in Java")
            override fun onStatusChanged(provider: String, status: Int, extras: Bundle) {
                LogUtil.e("Status Changed" + status)
            }

            override fun onProviderEnabled(provider: String) {
                LogUtil.e("Provider Enabled" + provider)
            }

            override fun onProviderDisabled(provider: String) {
                LogUtil.e("Provider Disabled" + provider)
            }
        }
        // Coarse, low-power criteria with no altitude, bearing or speed; requestSingleUpdate picks
        // a provider that matches them.
        val criteria = Criteria()
        criteria.setAccuracy(Criteria.ACCURACY_COARSE)
        criteria.powerRequirement = Criteria.POWER_LOW
        criteria.isAltitudeRequired = false
        criteria.isBearingRequired = false
        criteria.isSpeedRequired = false
        criteria.isCostAllowed = true
        criteria.horizontalAccuracy = Criteria.ACCURACY_LOW
        criteria.verticalAccuracy = Criteria.ACCURACY_LOW
        val locationManager =
            getSystemService(LOCATION_SERVICE) as LocationManager

        LogUtil.e("check permission")
        // A grant of either fine or coarse location is enough to start a fix.
        if (ActivityCompat.checkSelfPermission(
                this,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(
                this,
                Manifest.permission.ACCESS_COARSE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            ActivityCompat.requestPermissions(
                this,
                arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION),
                REQUEST_CODE_LOCATION
            )
        } else {
            // Dropping the previous listener first keeps repeated back presses from stacking
            // listeners. A null looper delivers the callback on the calling thread's looper.
            pendingLocationListener?.let { locationManager.removeUpdates(it) }
            locationManager.requestSingleUpdate(criteria, locationListener, null)
            pendingLocationListener = locationListener
            LogUtil.e("getAddress new end")
            // The toast only warns; the single update stays registered and fires if a provider is
            // enabled later.
            if (!isLocServiceEnable(this)) {
                ToastUtil.show(this, "please enable location services in your phone settings to continue")
            }
        }
    }

    /**
     * True when the GPS or network provider is enabled; one of the two is enough.
     */
    private fun isLocServiceEnable(context: Context): Boolean {
        val locationManager =
            context.getSystemService(LOCATION_SERVICE) as LocationManager
        val gps: Boolean = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
        val network: Boolean = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
        LogUtil.e("gps:" + gps + " netWork:" + network)
        return gps || network
    }

    /**
     * Asks for at most one result and returns it. A null location, a geocoder exception or an
     * empty list all give null. It blocks, so callers run it off the main thread.
     */
    fun getAddress(loc: Location?): Address? {
        var geoLoc: Address? = null
        var addresses: List<Address>? = null
        addresses = try {
            if (loc != null) {
                Geocoder(this, Locale.getDefault()).getFromLocation(
                    loc
                        .latitude, loc.longitude, 1
                )
            } else null
        } catch (e: Exception) {
            e.printStackTrace()
            LogUtil.e("getAddress err " + e.message)
            null
        }
        if (addresses != null && addresses.size > 0) {
            geoLoc = addresses[0]
        }
        return geoLoc
    }

    /**
     * On the io scheduler, the request takes the device qId, binding mode 0 and the cached
     * coordinates. On code 0 the callback saves both times, sets a result holding only the sun
     * times that were selected, finishes, and emits to doOnNext on the main thread. Any other code
     * finishes without setting a result.
     */
    private fun modifyDeviceLocation() {
        mCompositeDisposable.add(
            Observable.create(ObservableOnSubscribe<CloudDeviceSunriseSunset> { emitter ->
                val longitude = ServerApi.longitude
                val latitude = ServerApi.latitude
                val cloudDeviceSunriseSunset =
                    CloudDeviceSunriseSunset()
                cloudDeviceSunriseSunset.setQid(device.getqId()) //设备ID
                cloudDeviceSunriseSunset.bindingMode = 0 //绑定模式，默认传0
                cloudDeviceSunriseSunset.longitude = longitude //经度
                cloudDeviceSunriseSunset.latitude = latitude //纬度
                LogUtil.e(
                    "qid" + cloudDeviceSunriseSunset.qid + cloudDeviceSunriseSunset.bindingMode
                            + cloudDeviceSunriseSunset.longitude + cloudDeviceSunriseSunset.latitude
                )

                SkyQCloudSdk.Instance().setDeviceSunriseSunsetInfo(
                    cloudDeviceSunriseSunset, 0
                ) { code, msg, aCloudDeviceSunriseSunset ->
                    LogUtil.e("code:$code msg:$msg")
                    if (code == 0) {
                        CacheDataUtils.saveSharedPreference(
                            this,
                            "KEY_SP_SUNSET",
                            aCloudDeviceSunriseSunset.sunset
                        )
                        ServerApi.sunset = aCloudDeviceSunriseSunset.sunset
                        CacheDataUtils.saveSharedPreference(
                            this,
                            "KEY_SP_SUNRISE",
                            aCloudDeviceSunriseSunset.sunrise
                        )
                        ServerApi.sunrise = aCloudDeviceSunriseSunset.sunrise

                        val intent = Intent()
                        // Example: sunRise "set" and sunSet "" put the cloud sunrise under
                        // KEY_SUNRISE and "" under KEY_SUNSET.
                        val sunRiseTempTs = if (!TextUtils.isEmpty(sunRise)) aCloudDeviceSunriseSunset.sunrise else ""
                        val sunSetTempTs = if (!TextUtils.isEmpty(sunSet)) aCloudDeviceSunriseSunset.sunset else ""

                        intent.putExtra(KEY_INTENT_START_TIME, startTime)
                        intent.putExtra(KEY_INTENT_END_TIME, endTime)
                        intent.putExtra(KEY_INTENT_REPEAT_TIME, repeatTime)
                        intent.putExtra(KEY_INTENT_SCHEDULE_MODE, scheduleMode)
                        intent.putExtra(KEY_SUNSET, sunSetTempTs)
                        intent.putExtra(KEY_SUNRISE, sunRiseTempTs)
                        LogUtil.e(
                            "startTime:" + startTime + " endtime:" + endTime + " sunset:" + sunSet + " sunrise:" + sunRise +
                                    " repeat:" + repeatTime + " scheduleMode:" + scheduleMode
                        )
                        setResult(RESULT_OK, intent)
                        finish()

                        emitter.onNext(aCloudDeviceSunriseSunset)
                    } else {
                        finish()
                    }
                }
            })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext { model: CloudDeviceSunriseSunset ->
                    CacheDataUtils.saveSharedPreference(this, "KEY_SP_SUNSET", model.sunset)
                    ServerApi.sunset = model.sunset
                    CacheDataUtils.saveSharedPreference(this, "KEY_SP_SUNRISE", model.sunrise)
                    ServerApi.sunrise = model.sunrise
                    sunSet = model.sunset
                    sunRise = model.sunrise
                    scheduleMode = 2
                    // With both sun values now non-empty, freshView changes no styling and only
                    // refreshes the label text.
                    freshView()
                    LogUtil.e(
                        "model:latitude:" + model.latitude.toString() + " longitude:" + model.longitude
                                + " sunRise" + model.sunrise + " sunSet:" + model.sunset
                    )
                }
                .doOnError { }
                .subscribe()
        )
    }

    /**
     * Checked hides the top layout and sets mode 3; unchecked shows it and sets mode 1, replacing
     * any earlier mode 2.
     */
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        if (buttonView.id == R.id.light_status) {
            if (light_status.isChecked) {
                top_layout.visibility = View.GONE
                scheduleMode = 3
            } else {
                top_layout.visibility = View.VISIBLE
                scheduleMode = 1
            }
        }
    }

    /**
     * Shared by both popups: any dismissal, Done or an outside tap, restores full window alpha.
     */
    override fun onDismiss() {
        lighton()
    }

    override fun doneWeekClicked(view: View?, repeat: String?) {
        // A null repeat string throws here. The label is updated directly instead of through
        // freshUI.
        repeatTime = repeat!!
        // Mode 2 makes the caller repeat on every day, so chosen days turn it into mode 3.
        if (scheduleMode == 2) {
            scheduleMode = 3
        }
        tv_repeat_time.text = StaticFunction.getWeek(this, repeatTime)
    }


    /**
     * Sets alpha 0.3 on the whole activity window while a popup is open; lighton puts back 1.
     */
    private fun lightoff() {
        val lp: WindowManager.LayoutParams = window.attributes
        lp.alpha = 0.3f
        window.attributes = lp
    }

    private fun lighton() {
        val lp: WindowManager.LayoutParams = window.attributes
        lp.alpha = 1f
        window.attributes = lp
    }

    /**
     * The view id picks which field to update; any other id is ignored. A null view or a null time
     * for a matching id throws.
     */
    override fun doneClicked(view: View?, time: String?) {
        if (view!!.id == R.id.tv_start_time) {
            startTime = time!!
            tv_start_time.text = time
        } else if (view.id == R.id.tv_end_time) {
            tv_end_time.text = time
            endTime = time!!
        }
    }
}
