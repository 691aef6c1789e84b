/*
 * Loads the device's "Motion" spotlight scene through SkyQCloudSdk into the shared model, then
 * fills in the brightness bar, the on/off mode label and the duration label from it. The fragment
 * opens a schedule screen or a timer screen and handles their results in onActivityResult; a
 * released brightness bar is handled directly. Each edit writes into model and goes through
 * modifySpotlightMotion, which sends the whole scene and on success queries it again, so the view
 * is always redrawn from what the device returned. Both SDK calls start on an io thread and
 * deliver on the main thread, and every subscription is collected in one CompositeDisposable that
 * is cleared on pause.
 */
package com.cynevan.toucan.Fragments

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import android.widget.SeekBar
import android.widget.TextView

import com.sky.qcloud.sdk.api.SkyQCloudSdk
import com.sky.qcloud.sdk.model.spotlightCamera.OpenModelSpotlightSceneModel
import com.cynevan.toucan.BaseClass.baseFragment
import com.cynevan.toucan.Object.Api_Response.Device
import com.cynevan.toucan.R
import com.cynevan.toucan.Util.ktStringIsEmpty
import com.cynevan.toucan.Util.LogUtil
import com.cynevan.toucan.View.DashedSeekBar
import com.cynevan.toucan.activity.LtcSettingMotionTimer
import com.cynevan.toucan.activity.LtcSettingScheduleMode

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

/**
 * Motion tab of the light settings: when motion lights the spotlight (its schedule), how long the
 * light stays on (minutes) and how bright it is. Each change sends the whole "Motion" scene and
 * then reads it back.
 */
class LtcSettingMotionFragment : baseFragment(), SeekBar.OnSeekBarChangeListener {
    // seek bar progress step -> brightness value sent to the device
    private val brightMap: Map<Int, Int> = mapOf(0 to 12, 1 to 25, 2 to 38, 3 to 50, 4 to 63, 5 to 75)

    /**
     * The two request codes tell onActivityResult which screen answered.
     */
    companion object {
        const val KEY_DEVICE = "KEY_DEVICE"
        const val REQUEST_CODE_MODE: Int = 1004
        const val REQUEST_CODE_DURATION: Int = 1005

        // initData casts this serialized argument back to Device, so a fragment built any other
        // way fails as soon as its view is set up.
        fun newInstance(device: Device): LtcSettingMotionFragment {
            val args = Bundle()
            args.putSerializable(KEY_DEVICE, device)
            val fragment = LtcSettingMotionFragment()
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Assigned in initData; setUserVisibleHint checks isInitialized before using it.
     */
    lateinit var device: Device
    /**
     * Holds both query and modify subscriptions; clear() disposes pending ones so their doOnNext
     * never runs, and it leaves the container usable for later adds.
     */
    val mCompositeDisposable = CompositeDisposable()

    /**
     * Holds an empty model until the first query returns; repeat stays null until then.
     */
    var model: OpenModelSpotlightSceneModel = OpenModelSpotlightSceneModel()

    override fun getContentLayoutId(): Int {
        return R.layout.fragment_ltc_setting_motion
    }

    override fun initData(savedInstanceState: Bundle?) {
        // Requires arguments built by newInstance.
        device = arguments?.getSerializable(KEY_DEVICE) as Device
        requireView().findViewById<FrameLayout>(R.id.fl_ltc_motion_mode).setOnClickListener(onClickListener)
        requireView().findViewById<FrameLayout>(R.id.fl_ltc_motion_duration).setOnClickListener(onClickListener)
        // Only onStopTrackingTouch acts, so one drag sends at most one modify.
        requireView().findViewById<DashedSeekBar>(R.id.seekbar_bright).setOnSeekBarChangeListener(this)
        querySpotlightMotion()
    }

    private val onClickListener = View.OnClickListener {
        when (it.id) {
            R.id.fl_ltc_motion_mode -> {
                // The mode screen needs the loaded times, so it opens only after a query.
                if (model.repeat == null) return@OnClickListener
                activity?.let { ac ->
                    val mapIntent = Intent()
                    mapIntent.setClass(ac, LtcSettingScheduleMode::class.java)
                    mapIntent.putExtra("device", device)
                    mapIntent.putExtra("startTime", model.startTime ?: "")
                    mapIntent.putExtra("endTime", model.endTime ?: "")
                    mapIntent.putExtra("repeat", model.repeat)
                    mapIntent.putExtra("sunSet", model.sunset ?: "")
                    mapIntent.putExtra("sunRise", model.sunrise ?: "")
                    // 0 titles the screen as the motion light schedule.
                    mapIntent.putExtra("contentType", 0)
                    // The current mode is passed so the schedule screen can show it as selected.
                    mapIntent.putExtra("mode", getMode())
                    startActivityForResult(mapIntent, REQUEST_CODE_MODE)
                }
            }
            R.id.fl_ltc_motion_duration -> {
                activity?.let { ac ->
                    val mIntent = Intent()
                    mIntent.setClass(ac, LtcSettingMotionTimer::class.java)
                    // The stored duration is passed as the timer screen's starting value.
                    mIntent.putExtra(LtcSettingMotionTimer.KEY_INTENT_DURATION, model.duration)
                    startActivityForResult(mIntent, REQUEST_CODE_DURATION)
                }
            }
        }
    }

    /**
     * Same mode codes as the schedule tab: 1 off, 2 dusk to dawn on every day, 3 any other active
     * schedule.
     */
    private fun getMode(): Int {
        // Schedule 0 is checked first, so an off scene reads as 1 whatever its times. Example:
        // schedule 1, sunrise and sunset set, repeat "0,1,2,3,4,5,6" gives 2; the same with repeat
        // "1,2,3" gives 3. Calling equals on the literal makes a null repeat compare false instead
        // of throwing.
        return if (model.schedule == 0) {
            1
        } else if (!TextUtils.isEmpty(model.sunrise) && !TextUtils.isEmpty(model.sunset) && "0,1,2,3,4,5,6".equals(model.repeat)) {
            2
        } else {
            3
        }
    }

    /**
     * Every caller passes the fragment's own model, so these edits, including the cleared times,
     * change model itself until the next query replaces it.
     */
    private fun modifySpotlightMotion(modifyModel: OpenModelSpotlightSceneModel) {
        modifyModel.sceneType = "Motion"
        modifyModel.kDstUid = device.getqId()
        // A set sunset replaces startTime and a set sunrise replaces endTime.
        if (modifyModel.sunset.ktStringIsEmpty().not()) {
            modifyModel.startTime = ""
        }
        if (modifyModel.sunrise.ktStringIsEmpty().not()) {
            modifyModel.endTime = ""
        }
        LogUtil.e("modifySpotlightMotion schedule:${modifyModel.schedule} startTime:${modifyModel.startTime} endTime:${modifyModel.endTime} repeat:${modifyModel.repeat} sunrise:${modifyModel.sunrise} sunset:${modifyModel.sunset} duration:${modifyModel.duration} brightness:${modifyModel.brightness}")
        // Wraps the callback-style SDK call; it emits exactly one onNext or onError and never
        // completes.
        mCompositeDisposable.add(Observable.create<OpenModelSpotlightSceneModel> { observableEmitter ->
            SkyQCloudSdk.Instance().modifySpotlightScene(modifyModel, 0) { code, msg, result ->
                LogUtil.e("modifySpotlightMotion code:$code msg:$msg")
                // Only code 0 counts as success; any other code becomes an error that is only
                // logged, and model keeps the local edits.
                if (code == 0) {
                    observableEmitter.onNext(result)
                } else {
                    observableEmitter.onError(Throwable("code:$code msg:$msg"))
                }
            }
        }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext {
                // Reads the scene back so the model and the view show what the device stored.
                querySpotlightMotion()
            }
            .doOnError { e ->
                LogUtil.e("e:${e?.message}")
            }
            .subscribe())
    }

    /**
     * The request carries only the device id and scene type; the result holds the full scene.
     */
    private fun querySpotlightMotion() {
        mCompositeDisposable.add(Observable.create<OpenModelSpotlightSceneModel> { observableEmitter ->
            val queryModel = OpenModelSpotlightSceneModel()
            queryModel.kDstUid = device.getqId()
            queryModel.sceneType = "Motion"
            SkyQCloudSdk.Instance().querySpotlightScene(queryModel, 0) { code, msg, result ->
                LogUtil.e("querySpotlightMotion code:$code msg:$msg")
                if (code == 0) {
                    observableEmitter.onNext(result)
                } else {
                    observableEmitter.onError(Throwable("code:$code msg:$msg"))
                }
            }
        }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext {
                // The whole object is replaced, so any local edit the device did not keep is
                // dropped here.
                model = it
                freshView()
            }
            .doOnError { e ->
                LogUtil.e("e:${e?.message}")
            }
            .subscribe())
    }

    private fun freshView() {
        // The query may return after the view is gone; the update is then skipped.
        val root = view ?: return
        // Example: brightness 50 maps back to step 3. A brightness not in the map leaves the bar
        // where it was.
        getKey(brightMap, model.brightness)?.let {
            root.findViewById<DashedSeekBar>(R.id.seekbar_bright).progress = it
        }
        // Modes 2 and 3 are both shown as on; the label does not tell them apart.
        when (getMode()) {
            1 -> root.findViewById<TextView>(R.id.tv_ltc_motion_mode).text = getString(R.string.off)
            2, 3 -> root.findViewById<TextView>(R.id.tv_ltc_motion_mode).text = getString(R.string.on)
        }
        // Shows the duration as a whole number of minutes.
        root.findViewById<TextView>(R.id.tv_ltc_motion_duration).text = "${model.duration}min"
    }

    /**
     * Reverse lookup of brightMap; null for a brightness outside the six values.
     */
    fun getKey(map: Map<Int, Int>, value: Int): Int? {
        // Linear scan returning the first key whose value matches; the six values are distinct, so
        // at most one key can match.
        for (key in map.keys) {
            if (map[key] == value) {
                return key
            }
        }
        return null
    }

    @Deprecated("Deprecated in Java")
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // Reloads each time the tab becomes visible. device is set only once the view exists.
        if (isVisibleToUser && this::device.isInitialized) {
            querySpotlightMotion()
        }
    }

    override fun onPause() {
        super.onPause()
        // Clearing here means a modify still waiting for the SDK will not trigger its follow-up
        // query once the fragment is paused.
        mCompositeDisposable.clear()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results that are not RESULT_OK are ignored, and nothing is sent.
        if (Activity.RESULT_OK != resultCode) return
        data?.let {
            when (requestCode) {
                REQUEST_CODE_MODE -> {
                    // A missing mode reads as 0, matches no branch, and the model is still sent
                    // unchanged below.
                    when (it.getIntExtra("mode", 0)) {
                        1 -> {
                            // Off: only the schedule flag changes.
                            model.schedule = 0
                        }
                        2 -> {
                            // getStringExtra returns null for a missing key, and that null is
                            // stored as it is.
                            model.startTime = it.getStringExtra("startTime")
                            model.sunset = it.getStringExtra("sunSet")
                            model.endTime = it.getStringExtra("endTime")
                            model.sunrise = it.getStringExtra("sunRise")
                            // Mode 2 forces all seven days, so getMode reads it back as 2 as long
                            // as sunrise and sunset are set.
                            model.repeat = "0,1,2,3,4,5,6"
                            model.schedule = 1
                        }
                        3 -> {
                            model.startTime = it.getStringExtra("startTime")
                            model.sunset = it.getStringExtra("sunSet")
                            model.endTime = it.getStringExtra("endTime")
                            model.sunrise = it.getStringExtra("sunRise")
                            model.repeat = it.getStringExtra("repeat")
                            model.schedule = 1
                        }
                    }
                    // Sent after any mode result, even when nothing changed.
                    modifySpotlightMotion(model)
                }
                REQUEST_CODE_DURATION -> {
                    // Missing or zero counts as no change; a zero duration is never sent.
                    val duration = it.getIntExtra(LtcSettingMotionTimer.KEY_INTENT_DURATION, 0)
                    // The timer screen always answers RESULT_OK; only a changed value is sent.
                    if (duration != 0 && duration != model.duration) {
                        model.duration = duration
                        modifySpotlightMotion(model)
                    }
                }
            }
        }
    }

    /**
     * Intermediate progress is ignored; the value is read only when the touch ends.
     */
    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
    }

    override fun onStartTrackingTouch(seekBar: SeekBar?) {
    }

    override fun onStopTrackingTouch(seekBar: SeekBar?) {
        // The whole scene is sent, so nothing goes out before the first query has loaded it.
        if (model.repeat == null) return
        seekBar?.let {
            // Example: progress 2 sends 38. The !! throws for a progress with no entry, so the bar
            // must not go past step 5.
            model.brightness = brightMap.get(it.progress)!!
        }
        modifySpotlightMotion(model)
    }
}
