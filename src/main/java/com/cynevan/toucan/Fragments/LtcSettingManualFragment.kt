/*
 * Shows and edits the brightness of a device's manual spotlight scene through a dashed seek bar.
 * On setup, and whenever the fragment becomes visible, it queries the scene through the cloud SDK
 * on an IO thread. On the main thread it stores the result in model and moves the bar to the
 * matching step. When the user releases the bar, the step becomes a brightness via brightMap and
 * is written into that same model, which is then sent as a modify request. A successful modify
 * triggers a fresh query, and every request is tracked in one CompositeDisposable that is cleared
 * on pause.
 */
package com.cynevan.toucan.Fragments

import android.os.Bundle
import android.widget.SeekBar
import com.sky.qcloud.sdk.api.SkyQCloudSdk
import com.sky.qcloud.sdk.model.spotlightCamera.OpenModelSpotlightSceneModel
import com.cynevan.toucan.BaseClass.baseFragment
import com.cynevan.toucan.Object.Api_Response.Device
import com.cynevan.toucan.R
import com.cynevan.toucan.Util.ktStringIsEmpty
import com.cynevan.toucan.Util.LogUtil
import com.cynevan.toucan.View.DashedSeekBar
import io.reactivex.Observable
import io.reactivex.ObservableOnSubscribe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

class LtcSettingManualFragment : baseFragment(), SeekBar.OnSeekBarChangeListener {

    companion object {
        const val KEY_DEVICE = "KEY_DEVICE"

        /**
         * The device travels as a Serializable argument under KEY_DEVICE; without it, the cast in
         * initData fails because null cannot become a Device.
         */
        fun newInstance(device: Device): LtcSettingManualFragment {
            val fragment = LtcSettingManualFragment()
            val bundle = Bundle()
            bundle.putSerializable(KEY_DEVICE, device)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun getContentLayoutId() = R.layout.fragment_ltc_setting_manual

    lateinit var device: Device
    // Seek bar position -> brightness value
    private val brightMap = mapOf<Int, Int>(0 to 12, 1 to 25, 2 to 38, 3 to 50, 4 to 63, 5 to 75)
    /**
     * Replaced by each successful query and edited in place on release, so a modify sends the last
     * queried fields with only brightness changed.
     */
    var model: OpenModelSpotlightSceneModel = OpenModelSpotlightSceneModel()

    override fun initData(savedInstanceState: Bundle?) {
        // device must be set before querySpotlightManual runs, since the query reads
        // device.getqId().
        device = arguments?.getSerializable(KEY_DEVICE) as Device
        requireView().findViewById<DashedSeekBar>(R.id.seekbar_bright).setOnSeekBarChangeListener(this)

        querySpotlightManual()
    }

    private fun modifySpotlightManual(model: OpenModelSpotlightSceneModel) {
        mCompositeDisposable.add(Observable.create(ObservableOnSubscribe<OpenModelSpotlightSceneModel> { emitter ->
            model.sceneType = "Manual"
            model.kDstUid = device.getqId()
            // A non-empty sunset blanks startTime and a non-empty sunrise blanks endTime; empty
            // ones leave the fixed times untouched.
            if (!model.sunset.ktStringIsEmpty()) {
                model.startTime = ""
            }
            if (!model.sunrise.ktStringIsEmpty()) {
                model.endTime = ""
            }
            LogUtil.e("modify after schedule:" + model.schedule
                    + " startTime:" + model.startTime
                    + " endTime:" + model.endTime
                    + " repeat:" + model.repeat
                    + " sunrise:" + model.sunrise
                    + " sunset:" + model.sunset
                    + " duration:" + model.duration
                    + " brightness:" + model.brightness
                    + " ")

            SkyQCloudSdk.Instance().modifySpotlightScene(model, 0) { code, msg, result ->
                LogUtil.e("modifySpotlightManual code:" + code + " msg:" + msg)
                // Code 0 emits the SDK result; any other code becomes an error carrying code and
                // message.
                if (code == 0) {
                    emitter.onNext(result)
                } else {
                    emitter.onError(Throwable("code:" + code + " msg:" + msg))
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext {
                    // After a successful write the scene is read back, so model and bar are
                    // refreshed from the stored values.
                    querySpotlightManual()
                }
                .doOnError {
                    LogUtil.e("e:" + it.message)
                }
                .subscribe())
    }


    private fun querySpotlightManual() {
        mCompositeDisposable.add(Observable.create(ObservableOnSubscribe<OpenModelSpotlightSceneModel> { emitter ->
            val model = OpenModelSpotlightSceneModel()
            model.kDstUid = device.getqId()
            model.sceneType = "Manual"
            SkyQCloudSdk.Instance().querySpotlightScene(model, 0) { code, msg, result ->
                LogUtil.e("querySpotlightManual code:" + code + " msg:" + msg)
                if (code == 0) {
                    emitter.onNext(result)
                } else {
                    emitter.onError(Throwable("code:" + code + " msg:" + msg))
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext {
                    // Replacing the whole model means any local edits not yet sent are dropped.
                    model = it
                    freshView()
                }
                .doOnError {
                    LogUtil.e("e:" + it.message)
                }
                .subscribe())
    }

    private fun freshView() {
        val brightness = model.brightness
        // Reverse lookup, for example brightness 50 gives step 3; a value such as 40, absent from
        // brightMap, gives null and the bar stays put.
        val digit = getKey(brightMap, brightness)
        digit?.let {
            requireView().findViewById<DashedSeekBar>(R.id.seekbar_bright).progress = it
        }
    }

    /**
     * Scans keys in map order and returns the first whose value equals value; brightMap's values
     * are distinct, so at most one key matches.
     */
    fun getKey(map: Map<Int, Int>, value: Int): Int? {
        for (key in map.keys) {
            if (map[key] == value) {
                return key
            }
        }
        return null
    }

    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
    }

    override fun onStartTrackingTouch(seekBar: SeekBar?) {
    }

    val mCompositeDisposable = CompositeDisposable()

    @Deprecated("Deprecated in Java")
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser) {
            // Re-reads the scene each time the fragment becomes visible, in addition to the read
            // in initData.
            querySpotlightManual()
        }
    }

    override fun onPause() {
        super.onPause()
        // Disposes pending queries and modifies, so a late result never touches model or the bar;
        // the container stays usable for later calls.
        mCompositeDisposable.clear()
    }

    override fun onStopTrackingTouch(seekBar: SeekBar?) {
        if (seekBar != null) {
            // Example: releasing at step 4 sets brightness 63.
            model.brightness = brightMap.get(seekBar.progress)!!
        }
        LogUtil.e("stop--progress:" + seekBar?.progress + " brighness:" + model.brightness)
        modifySpotlightManual(model)
    }
}
