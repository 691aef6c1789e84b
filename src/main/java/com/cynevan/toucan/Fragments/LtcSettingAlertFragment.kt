/*
 * Shows and edits the "Alert" scene of a spotlight camera device through the SkyQCloudSdk. Setup
 * queries the scene, keeps the returned model in a field, and writes its pattern and duration into
 * two TextViews. Tapping a row opens a picker activity seeded with the current value. A RESULT_OK
 * result copies the picked value into the model, sends it with modifySpotlightAlert, and on
 * success queries again. Each SDK call is wrapped in an Observable subscribed on the io scheduler
 * and observed on the main thread, and all subscriptions share one CompositeDisposable that
 * onPause clears.
 */
package com.cynevan.toucan.Fragments

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.sky.qcloud.sdk.api.SkyQCloudSdk
import com.sky.qcloud.sdk.model.spotlightCamera.OpenModelSpotlightSceneModel
import com.cynevan.toucan.BaseClass.baseFragment
import com.cynevan.toucan.Object.Api_Response.Device
import com.cynevan.toucan.R
import com.cynevan.toucan.Util.LogUtil
import com.cynevan.toucan.Util.ktStringIsEmpty
import com.cynevan.toucan.activity.LtcSettingAlertDuration
import com.cynevan.toucan.activity.LtcSettingAlertPattern
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

class LtcSettingAlertFragment : baseFragment() {
    /**
     * Set in initData from the serialized arguments; both SDK calls read its getqId(), and being
     * lateinit it throws if read earlier.
     */
    lateinit var device: Device
    /**
     * Starts empty and is replaced by each successful query. onActivityResult edits this instance
     * in place and passes it to modifySpotlightAlert.
     */
    var model = OpenModelSpotlightSceneModel()
    /**
     * Holds the subscriptions of both SDK calls so onPause can dispose them together.
     */
    val mCompositeDisposable = CompositeDisposable()

    companion object {
        val KEY_DEVICE = "KEY_DEVICE"
        // The request codes tell onActivityResult which picker returned.
        const val REQUEST_CODE_PATTERN = 1001
        const val REQUEST_CODE_DURATION = 1002

        // Stores the device as a Serializable under KEY_DEVICE, where initData reads it back;
        // without it the cast in initData fails on null.
        fun newInstance(device: Device): LtcSettingAlertFragment {
            val fragment = LtcSettingAlertFragment()
            val bundle = Bundle()
            bundle.putSerializable(KEY_DEVICE, device)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Needs the created view, since requireView throws otherwise. Binds both rows to the shared
     * listener, then starts the first query.
     */
    override fun initData(savedInstanceState: Bundle?) {
        device = arguments?.getSerializable(KEY_DEVICE) as Device
        requireView().findViewById<FrameLayout>(R.id.fl_ltc_alert_pattern).setOnClickListener(onClickListener)
        requireView().findViewById<FrameLayout>(R.id.fl_ltc_alert_duration).setOnClickListener(onClickListener)
        querySpotlightAlert()
    }

    /**
     * One listener serves both rows by view id. Each row passes its current value under the same
     * extra key that onActivityResult reads back.
     */
    private val onClickListener = View.OnClickListener {
        when (it.id) {
            R.id.fl_ltc_alert_pattern -> {
                if (model == null) {
                    return@OnClickListener
                }
                // When the fragment is not attached, activity is null and no picker is launched.
                activity?.let { ac ->
                    val mIntent = Intent()
                    mIntent.setClass(ac, LtcSettingAlertPattern::class.java)
                    mIntent.putExtra("KEY_INTENT_PATTERN", model!!.pattern)
                    // Started from the fragment, so the result returns to this fragment's
                    // onActivityResult with this request code.
                    startActivityForResult(mIntent, REQUEST_CODE_PATTERN)
                }
            }
            R.id.fl_ltc_alert_duration -> {
                if (model == null) {
                    return@OnClickListener
                }
                activity?.let { ac ->
                    val mIntent = Intent()
                    mIntent.setClass(ac, LtcSettingAlertDuration::class.java)
                    mIntent.putExtra("KEY_INTENT_DURATION", model!!.duration)
                    startActivityForResult(mIntent, REQUEST_CODE_DURATION)
                }
            }
        }
    }

    /**
     * Sets the scene type and target device itself, so callers only change the fields they edit.
     * The SDK callback emits the returned model on code 0, and an error carrying the code and
     * message otherwise.
     */
    private fun modifySpotlightAlert(alertModel: OpenModelSpotlightSceneModel) {
        mCompositeDisposable.add(Observable.create<OpenModelSpotlightSceneModel> { observableEmitter ->
            alertModel.sceneType = "Alert"
            alertModel.kDstUid = device.getqId()
            // A non-empty sunset clears startTime and a non-empty sunrise clears endTime. That end
            // of the schedule is then sent with only its sun value.
            if (!alertModel.sunset.ktStringIsEmpty()) {
                alertModel.startTime = ""
            }
            if (!alertModel.sunrise.ktStringIsEmpty()) {
                alertModel.endTime = ""
            }
            LogUtil.e(
                "modify after schedule:" + alertModel.schedule + " startTime:" + alertModel.startTime + " endTime:" +
                        alertModel.endTime + " repeat:" + alertModel.repeat + " sunrise:" + alertModel.sunrise +
                        " sunset:" + alertModel.sunset + " duration:" + alertModel.duration + " brightness:" +
                        alertModel.brightness + " "
            )
            SkyQCloudSdk.Instance()
                .modifySpotlightScene(alertModel, 0) { code, msg, model ->
                    LogUtil.e("code:$code msg:$msg model:$model")
                    if (code == 0) {
                        observableEmitter.onNext(model)
                    } else {
                        observableEmitter.onError(Throwable("code:$code msg:$msg"))
                    }
                }
        }
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).doOnNext { it ->
                LogUtil.e(
                    "sceneType:" + model!!.sceneType + " schedule:" + model!!.schedule + " startTime:" + model!!.startTime +
                            " endTime:" + model!!.endTime + " repeat:" + model!!.repeat + " sunrise:" + model!!.sunrise +
                            " sunset:" + model!!.sunset + " brightness:" + model!!.brightness + " repeat:" + model!!.repeat +
                            " duration:" + model!!.duration + " pattern:" + model!!.pattern
                )
                // On success the scene is fetched again rather than using the callback's model, so
                // the field and the view follow the server's stored state.
                querySpotlightAlert()
            }.doOnError { e ->
                LogUtil.e("e:" + e.message)
            }.subscribe())
    }

    /**
     * Sends a new model carrying only the device id and the "Alert" scene type. The local model
     * shadows the field, so the field changes only in doOnNext on the main thread.
     */
    private fun querySpotlightAlert() {
        mCompositeDisposable.add(Observable.create<OpenModelSpotlightSceneModel> { observableEmitter ->
            val model = OpenModelSpotlightSceneModel()
            model.kDstUid = device.getqId()
            model.sceneType = "Alert"
            SkyQCloudSdk.Instance()
                .querySpotlightScene(model, 0) { code, msg, result ->
                    LogUtil.e("code:$code msg:$msg model:$result")
                    if (code == 0) {
                        observableEmitter.onNext(result)
                    } else {
                        observableEmitter.onError(Throwable("code:$code msg:$msg"))
                    }
                }
        }
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).doOnNext {
                // Replaces the field with the server's copy, dropping any local edits not yet
                // sent.
                model = it
                LogUtil.e(
                    "sceneType:" + model!!.sceneType + " schedule:" + model!!.schedule + " startTime:" + model!!.startTime +
                            " endTime:" + model!!.endTime + " repeat:" + model!!.repeat + " sunrise:" + model!!.sunrise +
                            " sunset:" + model!!.sunset + " brightness:" + model!!.brightness + " repeat:" + model!!.repeat +
                            " duration:" + model!!.duration + " pattern:" + model!!.pattern
                )
                freshView()
            }.doOnError { e ->
                LogUtil.e("e:" + e.message)
            }.subscribe())
    }

    // Pattern codes: 1 solid, 2 solid + siren, 3 flashing, 4 flashing + siren, 5 siren only
    private fun freshView() {
        // A pattern outside 1 to 5 leaves the pattern text as it was.
        when (model!!.pattern) {
            1 -> {
                requireView().findViewById<TextView>(R.id.tv_ltc_alert_pattern).text = getString(R.string.Solid)
            }
            2 -> {
                requireView().findViewById<TextView>(R.id.tv_ltc_alert_pattern).text = getString(R.string.SolidSiren)
            }
            3 -> {
                requireView().findViewById<TextView>(R.id.tv_ltc_alert_pattern).text = getString(R.string.Flashing)
            }
            4 -> {
                requireView().findViewById<TextView>(R.id.tv_ltc_alert_pattern).text = getString(R.string.FlashingSiren)
            }
            5 -> {
                requireView().findViewById<TextView>(R.id.tv_ltc_alert_pattern).text = getString(R.string.SirenOnly)
            }
        }
        // Appends "s" to the raw number, e.g. a duration of 30 shows as "30s".
        requireView().findViewById<TextView>(R.id.tv_ltc_alert_duration).text = "${model!!.duration}s"
    }

    override fun getContentLayoutId(): Int {
        return R.layout.fragment_ltc_setting_alert
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled pick leaves model untouched and sends nothing.
        if (resultCode != Activity.RESULT_OK) {
            return
        }
        when (requestCode) {
            REQUEST_CODE_PATTERN -> {
                data?.let {
                    val pattern = it.getIntExtra("KEY_INTENT_PATTERN", 0)
                    LogUtil.e(" onActivityResult() pattern: $pattern")
                    // getIntExtra returns 0 when the extra is missing, so a missing or zero
                    // pattern keeps the current value, but the model is still sent.
                    if (pattern != 0) {
                        model!!.pattern = pattern
                    }
                    modifySpotlightAlert(model!!)
                }
            }
            REQUEST_CODE_DURATION -> {
                data?.let {
                    val duration = it.getIntExtra("KEY_INTENT_DURATION", 0)
                    LogUtil.e(" onActivityResult() duration: $duration")
                    // As with pattern, a missing or zero duration keeps the current value while
                    // the model is still sent.
                    if (duration != 0) {
                        model!!.duration = duration
                    }
                    modifySpotlightAlert(model!!)
                }
            }
        }
    }

    @Deprecated("Deprecated in Java")
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // Queries again each time the fragment is reported visible, so the rows show the current
        // server values.
        if (isVisibleToUser) {
            querySpotlightAlert()
        }
    }

    override fun onPause() {
        super.onPause()
        // clear disposes in-flight calls but leaves the container usable, so later queries can
        // still be added. An emitter that is already disposed drops later callback results.
        mCompositeDisposable.clear()
    }
}
