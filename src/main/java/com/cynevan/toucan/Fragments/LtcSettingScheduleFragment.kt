/*
 * Shows and edits the "Schedule" scene of one spotlight camera through the cloud SDK. initData
 * reads the Device argument and calls querySpotlightSchedule, whose reply replaces model and
 * redraws the on/off label and the brightness bar through freshView. Tapping the mode row opens
 * LtcSettingScheduleMode with the current model fields. Its result is copied into model and sent
 * by modifySpotlightSchedule, which queries again on success. Releasing the brightness bar also
 * sends model, and every SDK request is held in mCompositeDisposable, which is cleared in onPause.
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
import com.cynevan.toucan.activity.LtcSettingScheduleMode

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

class LtcSettingScheduleFragment :baseFragment(),SeekBar.OnSeekBarChangeListener{
    // seek bar progress step -> brightness value sent to the device
    private val brightMap: Map<Int, Int> = mapOf(0 to 12,1 to 25,2 to 38,3 to 50,4 to 63,5 to 75)

    companion object {
        const val KEY_DEVICE = "KEY_DEVICE"
        const val REQUEST_CODE_MODE:Int = 1003
        // Stores the device as a Serializable under KEY_DEVICE, and initData casts it back without
        // a null check, so the fragment must be built through this method.
        fun newInstance(device : Device): LtcSettingScheduleFragment {
            val args: Bundle = Bundle()
            args.putSerializable(KEY_DEVICE, device)
            val fragment = LtcSettingScheduleFragment()
            fragment.setArguments(args)
            return fragment
        }
    }
    lateinit var device : Device
    val mCompositeDisposable = CompositeDisposable()
    override fun getContentLayoutId(): Int {
        return R.layout.fragment_ltc_setting_schedule
    }
    override fun initData(savedInstanceState: Bundle?) {
        device = arguments?.getSerializable(KEY_DEVICE) as Device
        view!!.findViewById<FrameLayout>(R.id.fl_ltc_schedule_mode).setOnClickListener(onClickListener)
        view!!.findViewById<DashedSeekBar>(R.id.seekbar_bright).setOnSeekBarChangeListener(this)
        querySpotlightSchedule()

    }

    /**
     * Starts as an empty scene with a null repeat until the first successful query, and both user
     * handlers ignore input while repeat is null.
     */
    var model : OpenModelSpotlightSceneModel = OpenModelSpotlightSceneModel()
    private val onClickListener =   View.OnClickListener{
        when(it.id){
            R.id.fl_ltc_schedule_mode->{
                if(model.repeat == null) return@OnClickListener
                activity?.let {
                    val mapIntent = Intent()
                    mapIntent.setClass(it, LtcSettingScheduleMode::class.java);
                    mapIntent.putExtra("device",device)
                    mapIntent.putExtra("startTime",model.startTime)
                    mapIntent.putExtra("endTime",model.endTime)
                    mapIntent.putExtra("repeat",model.repeat)
                    mapIntent.putExtra("sunSet",model.sunset)
                    mapIntent.putExtra("sunRise",model.sunrise)
                    mapIntent.putExtra("contentType", 1)
                    // The mode screen gets the current selection here, and onActivityResult reads
                    // its answer back under the same extra names.
                    mapIntent.putExtra("mode",getMode())
                    startActivityForResult(mapIntent, REQUEST_CODE_MODE);
                }
            }
        }
    }

    /**
     * Returns 1 (off) when schedule is 0. It returns 2 when sunrise and sunset are both set and
     * repeat names all seven days, and 3 otherwise. For example, schedule 1 with sunrise and
     * sunset set but repeat "1,2,3" gives 3.
     */
    private fun getMode():Int{
        return if(model.schedule == 0){
                1
            } else if(!TextUtils.isEmpty(model.sunrise) && !TextUtils.isEmpty(model.sunset) && "0,1,2,3,4,5,6".equals(model.repeat)){
                2
        }else {
                3
             }
    }

    /**
     * Changes the model it is given, which is the fragment's own model in both callers, so the
     * blanked times also stay in memory.
     */
    private fun modifySpotlightSchedule(modifyModel:OpenModelSpotlightSceneModel){
        modifyModel.sceneType = "Schedule";
        modifyModel.kDstUid = device.getqId();
        // A set sunset replaces the start time, and a set sunrise replaces the end time, so only
        // one of each pair is sent.
        if(modifyModel.sunset.ktStringIsEmpty().not()){
            modifyModel.startTime = ""
        }
        if(modifyModel.sunrise.ktStringIsEmpty().not()){
            modifyModel.endTime = ""
        }
        LogUtil.e(""+"${modifyModel.schedule} startTime:${modifyModel.startTime} endTime:${modifyModel.endTime} repeat:${modifyModel.repeat} sunrise:${modifyModel.sunrise} sunset:${modifyModel.sunset} duration:${modifyModel.duration} brightness:${modifyModel.brightness} ")
        // Wraps the callback-based SDK call in an Observable. Code 0 emits the returned model, and
        // any other code becomes an error carrying code and msg, which is only logged.
        mCompositeDisposable.add(Observable.create<OpenModelSpotlightSceneModel> { observableEmitter ->
            SkyQCloudSdk.Instance().modifySpotlightScene(
                modifyModel,
                0){
                code, msg, model ->
                LogUtil.e("modifySpotlightSchedule code:$code msg:$msg")
                if(code == 0){
                    observableEmitter.onNext(model);
                }else{
                    observableEmitter.onError(Throwable("code:$code msg:$msg"));
                }
            }
        }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext {
                // The reply is not stored directly; a fresh query reloads the scene and redraws
                // the view.
                querySpotlightSchedule()
            }
            .doOnError {
                e->
                LogUtil.e("e:${e?.message}")
            }
            .subscribe())
    }

    private fun querySpotlightSchedule(){
        mCompositeDisposable.add(Observable.create<OpenModelSpotlightSceneModel> { observableEmitter ->
            var model = OpenModelSpotlightSceneModel()
            model.kDstUid = device.getqId();
            model.sceneType = "Schedule";
            SkyQCloudSdk.Instance().querySpotlightScene(model,
                0){
                code, msg, model ->
                LogUtil.e("code:$code msg:$msg model:$model")
                if(code == 0){
                    observableEmitter.onNext(model);
                }else{
                    observableEmitter.onError(Throwable("code:$code msg:$msg"));
                }
            }
        }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext {
                // The whole model is replaced, so later edits start from the server's values.
                model = it;
                LogUtil.e("sceneType:${model.sceneType} schedule:${model.schedule} startTime:${model.startTime} endTime:${model.endTime} repeat:${model.repeat} sunrise:${model.sunrise} sunset:${model.sunset} brightness:${model.brightness} repeat:${model.repeat} duration:${model.duration} pattern:${model.pattern}")
                freshView()
            }
            .doOnError {
                e->
                LogUtil.e("e:${e?.message}")
            }
            .subscribe())
    }

    private fun freshView(){
        // Reverse lookup of the brightness. A value not among the six map values leaves the bar
        // where it was.
        var key = getKey(brightMap,model.brightness);
        key?.let {
              view!!.findViewById<DashedSeekBar>(R.id.seekbar_bright).setProgress(it);
        }
        // Modes 2 and 3 both show "on"; only mode 1 shows "off".
        when(getMode()){
            1->{ //off
               view!!.findViewById<TextView>(R.id.tv_ltc_schedule_mode).setText(getString(R.string.off))
            }
            2,3->{//on
                view!!.findViewById<TextView>(R.id.tv_ltc_schedule_mode).setText(getString(R.string.on))
            }
        }
    }
    /**
     * Scans the keys in order and returns the first one whose value equals value, or null if none
     * matches.
     */
    fun getKey(map:Map<Int,Int>,value:Int):Int?{
        for (key in map.keys){
            if(map[key] == value){
                return key;
            }
        }
        return null;
    }

    @Deprecated("Deprecated in Java")
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // Queries again each time the fragment becomes visible, in addition to the query in
        // initData.
        if(isVisibleToUser) {
            querySpotlightSchedule()
        }
    }
    override fun onPause() {
        super.onPause()
        // clear() disposes pending requests so their callbacks do not touch the view after pause,
        // and the container still accepts later requests.
        mCompositeDisposable.clear()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if(REQUEST_CODE_MODE == requestCode && Activity.RESULT_OK == resultCode){
            if(Activity.RESULT_OK != resultCode) return
            data?.let {
               // The default 0 matches no branch, so model is sent unchanged.
               val mode = it.getIntExtra("mode",0);
               LogUtil.e(" mode: $mode")
               when(mode){
                   1->{//off
                       model.schedule = 0
                   }
                   2->{//on
                      model.startTime = it.getStringExtra("startTime")
                      model.sunset = it.getStringExtra("sunSet")
                      model.endTime = it.getStringExtra("endTime")
                      model.sunrise = it.getStringExtra("sunRise")
                      // Mode 2 forces an every-day repeat, which getMode needs in order to report
                      // 2 again.
                      model.repeat = "0,1,2,3,4,5,6"
                      model.schedule = 1
                   }
                   3->{
                      model.startTime = it.getStringExtra("startTime")
                      model.sunset = it.getStringExtra("sunSet")
                      model.endTime = it.getStringExtra("endTime")
                      model.sunrise = it.getStringExtra("sunRise")
                      // Mode 3 keeps the days the user chose on the mode screen.
                      model.repeat = it.getStringExtra("repeat")
                      model.schedule = 1
                   }
               }
               LogUtil.e("startTime:${model.startTime} endtime:${model.endTime} sunset:${model.sunset} sunrise:${model.sunrise} repeat:${model.repeat} schedule:${model.schedule}")
               // Sent even when mode is 1, which only switches schedule to 0 and keeps the stored
               // times.
               modifySpotlightSchedule(model)
            }
        }
    }
    /**
     * Left empty so that dragging sends nothing; the change is sent only on release.
     */
    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {

    }

    override fun onStartTrackingTouch(seekBar: SeekBar?) {

    }

    /**
     * The progress is used as a key into brightMap, so the bar's range must stay within 0 to 5.
     * For example, progress 4 sets brightness 63.
     */
    override fun onStopTrackingTouch(seekBar: SeekBar?) {
        if(model.repeat == null) return
        seekBar?.let {
            model.brightness = brightMap.get(it.progress)!!
        }
        LogUtil.e("stop--progress:${seekBar?.progress} brighness:${model.brightness}")
        modifySpotlightSchedule(model)
    }
}
