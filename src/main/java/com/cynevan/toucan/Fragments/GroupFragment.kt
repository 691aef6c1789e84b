/*
 * Shows one camera group at a time: the saved group id and name are read back from shared
 * preferences, the group list is fetched through the shared GroupBaseUtils instance, and the
 * chosen group fills a single-row device strip and a three-column action grid. loadData picks the
 * group, getGroupDetails draws it, and a Handler-posted runnable re-fetches that group's cameras
 * every FRESH_TIME milliseconds until onPause or a screen launch removes it. Device order and the
 * set of action tiles come from comma-separated strings cached under the group id plus "device" or
 * "widget". Snooze and do-not-disturb tiles are toggled through popups and dialogs, and the tile
 * that was tapped is repainted by its index, actionPosition.
 */
package com.cynevan.toucan.Fragments

import android.content.Intent
import android.graphics.Rect
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.view.animation.AccelerateInterpolator
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.sky.qcloud.sdk.model.device.CloudCameraInfo
import com.cynevan.toucan.AccoutProfile.WebShop
import com.cynevan.toucan.BaseClass.baseFragment
import com.cynevan.toucan.CacheDataUtils
import com.cynevan.toucan.Dialog.CommomDialog
import com.cynevan.toucan.Dialog.UpdatingDialog
import com.cynevan.toucan.DoorBell.DeviceSettingsActivity
import com.cynevan.toucan.DoorBell.LiveStreamLBPActivity
import com.cynevan.toucan.DoorBell.LiveStreamLTCActivity
import com.cynevan.toucan.Object.Api_Response.Device
import com.cynevan.toucan.R
import com.cynevan.toucan.StaticFunction
import com.cynevan.toucan.ToucanApplication
import com.cynevan.toucan.Util.ClickUtil
import com.cynevan.toucan.Util.DeviceHelpUtil
import com.cynevan.toucan.Util.TimeTools
import com.cynevan.toucan.View.ActionBarClickListener
import com.cynevan.toucan.group.CreateGroupActivity
import com.cynevan.toucan.group.DisturbSettingActivity
import com.cynevan.toucan.group.GroupActionAdapter
import com.cynevan.toucan.group.GroupActionInfo
import com.cynevan.toucan.group.GroupBaseUtils
import com.cynevan.toucan.group.GroupItemAdapter
import com.cynevan.toucan.group.GroupListPopupWindow
import com.cynevan.toucan.group.GroupSettingActivity
import com.cynevan.toucan.group.SnoozeSettingActivity
import com.cynevan.toucan.group.TimePopupWindow

import kotlinx.android.synthetic.main.fragment_group.*

import java.io.Serializable

/**
 * Serves as its own listener for the time popup (itemClicked), for popup dismissal (onDismiss) and
 * for the group list popup (groupClicked); each popup registers this fragment when it is shown.
 * The ActionBarClickListener methods here are empty, and the title bar gets its own listener
 * objects instead.
 */
class GroupFragment : baseFragment(), ActionBarClickListener, TimePopupWindow.SelectListener, PopupWindow.OnDismissListener, GroupListPopupWindow.SelectListener {
    /**
     * One listener is shared by the shop button and the add-group icon, both wired in initData; it
     * chooses the action by view id, and any other id does nothing.
     */
    private val onClickListener = View.OnClickListener { v ->
        when (v.id) {
            R.id.btn_view_product -> {
                // Logs the "Settings_Shop" event through the application's analytics instance
                // before opening the shop screen.
                ToucanApplication.getAppInstance().gaInstance.logEvent("Settings_Shop", null)
                val it= Intent(this.context, WebShop::class.java)
                // Request code 0 gets no branch of its own in onActivityResult, but the device
                // adapter is still notified there on return.
                startActivityForResult(it,0)
            }
            R.id.iv_add -> {

                    val intent = Intent()
                    val mActivity = activity
                    // activity is null once the fragment is detached, so no intent is built or
                    // started in that case.
                    if (mActivity != null) {
                        intent.setClass(mActivity, CreateGroupActivity::class.java)
                        // The create screen's result comes back through onActivityResult; only
                        // resultCode group_settings_update with action "addCameraToGroup" reloads
                        // the group list.
                        startActivityForResult(intent, StaticFunction.group_settings)
                    }
            }
        }
    }

    /**
     * Assigned only in showGroupPopupWindow; each call replaces it with a new window, so reading
     * it before the first call throws.
     */
    private lateinit var groupListPopupWindow: GroupListPopupWindow
    /**
     * Assigned only in showTimePopupWindow, which builds a new window on every snooze tap.
     */
    private lateinit var timePopupWindow: TimePopupWindow
    /**
     * Index of the last tapped action tile. Callbacks use it with action_recycler.getChildAt,
     * which counts attached child views, so it matches the adapter position only while every tile
     * is laid out.
     */
    var actionPosition = 0
    var groupItemAdapter: GroupItemAdapter? = null
    var groupActionAdapter: GroupActionAdapter? = null
    /**
     * Id of the group on screen. An empty value makes the refresh runnable skip its request, and
     * the id also prefixes the cache keys for device order and widgets.
     */
    var currectGroupId: String = ""
    var currectGroupName: String = ""
    /**
     * Cameras in display order as handed to groupItemAdapter; the item click handler reads this
     * list by position, so its order has to match what the adapter shows.
     */
    var proudctDatas = ArrayList<CloudCameraInfo>()
    /**
     * Display names of all groups in map iteration order, passed to the group popup as its
     * choices.
     */
    var groupList = ArrayList<String>()
    var actionList = ArrayList<GroupActionInfo>()
    /**
     * Maps a display name back to its group id for groupClicked; if two groups share a name, only
     * the id put last is kept.
     */
    var groupNameHashMap = HashMap<String, String>()
    var currentDevice: Device? = null
    /**
     * Handler() binds to the looper of the thread that constructs the fragment; every refresh post
     * and removal goes through this one instance.
     */
    val handler = Handler()
    private var animation: TranslateAnimation? = null
    /**
     * Delay in milliseconds between refreshes: 3000 means one camera re-fetch roughly every three
     * seconds.
     */
    val FRESH_TIME = 3000
    /**
     * Singleton from getInstance; the group maps and the snooze and disturb request objects live
     * on it, so state written here is visible to any other holder of the instance.
     */
    var groupUtils: GroupBaseUtils = GroupBaseUtils.getInstance()
    /**
     * Click listeners are attached on every call. Layout managers, decorations, the first load and
     * the first refresh post happen only while groupActionAdapter is null, that is, before
     * getGroupDetails has built the action adapter, so a repeated call does not stack a second
     * decoration.
     */
    override fun initData(savedInstanceState: Bundle?) {
        Log.e("Group initData", "==============")
        iv_add.setOnClickListener(onClickListener)
        btn_view_product.setOnClickListener(onClickListener)
        if (groupActionAdapter == null) {
            // A span count of 1 with HORIZONTAL orientation gives a single scrolling row of device
            // tiles.
            group_recycler.setLayoutManager(GridLayoutManager(mContext, 1,GridLayoutManager.HORIZONTAL,false))
            group_recycler.addItemDecoration(SpacesItemDecoration(24))
            // Action tiles are laid out three per row; the 12-pixel decoration gives them tighter
            // spacing than the device row's 24.
            action_recycler.setLayoutManager(GridLayoutManager(mContext, 3))
            action_recycler.addItemDecoration(SpacesItemDecoration(12))
            loadData()
            // onResume posts the same runnable as well; handler.removeCallbacks(runnable) clears
            // every pending post of it at once.
            handler.postDelayed(runnable,FRESH_TIME.toLong())
        }
    }

    /**
     * Re-fetches the current group's cameras and rebuilds proudctDatas in cached order. It repeats
     * the camera half of getGroupDetails but leaves the item count and the action tiles alone. It
     * always reposts itself at the end, whether or not a request was sent, so the loop runs until
     * removeCallbacks is called.
     */
    var runnable: Runnable = object : Runnable{
        override fun run() {
            if (currectGroupId.isNotEmpty()){
                groupUtils.getCameraGroupDetails(mContext,currectGroupId,object :GroupBaseUtils.RequestCallBack{
                    override fun reqestFinish(reqestcode: Int) {
                        // A non-zero request code leaves the current list and adapter as they are;
                        // the loop still continues through the repost below.
                        if (reqestcode != 0) {
                            return
                        }
                        proudctDatas.clear()
                        val cameras =
                            groupUtils.cameraGroupDetailsHashMap[currectGroupId]?.cameraGroupDetailsList
                        // The fetched list is published on the shared helper as
                        // currectGroupCameras before any reordering.
                        groupUtils.currectGroupCameras = cameras
                        // clone() makes a shallow copy, so clearing or reordering proudctDatas
                        // leaves the list inside cameraGroupDetailsHashMap unchanged. The cast is
                        // unchecked, and a null cameras value makes it throw inside the callback.
                        val allCamera = cameras?.clone() as ArrayList<CloudCameraInfo>
                        // Cameras are indexed by qid so each cached id resolves directly; if two
                        // cameras share a qid, the later one wins.
                        val deviceHashMap = HashMap<String, CloudCameraInfo>()
                        for (cloudCameraInfo in allCamera) {
                            deviceHashMap[cloudCameraInfo.qid] = cloudCameraInfo
                        }
                        val deviceListCache =
                            CacheDataUtils.getStringFromSP(mContext, "$currectGroupId" + "device")
                        // With no cached order, every camera is shown in server order. Otherwise
                        // only cached ids appear, in cached order: a cache of "c,a" with cameras
                        // a, b and c yields [c, a]. Camera b is left out, and an id with no
                        // matching camera is logged and skipped.
                        if (deviceListCache.isEmpty()) {
                            proudctDatas = allCamera
                        } else {
                            val cacheQids = deviceListCache.split(",").toTypedArray()
                            for (cacheQid in cacheQids) {
                                if (deviceHashMap[cacheQid] != null) {
                                    proudctDatas.add(deviceHashMap[cacheQid]!!)
                                } else {
                                    Log.e("没找到到应的数据", cacheQid)
                                }
                            }
                        }
                        // The null-safe call does nothing until getGroupDetails has created the
                        // adapter.
                        groupItemAdapter?.setDatas(proudctDatas)
                    }
                })
            }
            // Reposted unconditionally, which keeps the three-second cycle going even while no
            // group is selected.
            handler.postDelayed(this,FRESH_TIME.toLong())
        }
    }

    /**
     * Redraws the screen for currectGroupId. It sets a title with a settings icon, shows the
     * device panel, then requests the details and either builds both adapters or replaces their
     * data. loadData calls it once groups exist, and groupClicked calls it after a switch.
     */
    fun getGroupDetails() {
        setTitleView(currectGroupName, 0,null, R.mipmap.dashboard_icon_setting,null,object : ActionBarClickListener{
            override fun onLeftClick() {}

            override fun onRightClick() {
                val mActivity = activity
                if (mActivity != null) {
                        val intent = Intent()
                        intent.setClass(mActivity, GroupSettingActivity::class.java)
                        // The settings screen receives the group id under KEY_INTENT_GROUPID.
                        intent.putExtra(KEY_INTENT_GROUPID,currectGroupId)
                        // This shares REQUEST_SNOOZE_MODE with the snooze settings screen;
                        // onActivityResult tells results apart by the returned intent's action,
                        // not by request code.
                        startActivityForResult(intent, REQUEST_SNOOZE_MODE)

                }
            }

        })
        // Tapping the title opens the group chooser only when more than one group exists; the
        // arrow turns to group_up while it is open, and onDismiss puts group_down back.
        titleView.setOnClickListener {
            // The !! assumes cameraGroupHashMap was filled by the list request in loadData before
            // the title is tapped.
            if (groupUtils.cameraGroupHashMap!!.size > 1) {
                setTitleRightImage(resources.getDrawable(R.mipmap.group_up))
                showGroupPopupWindow(titleView)
            }
        }
        // The down arrow shows only when a switch is possible; with a single group, the right
        // image is cleared.
        if (groupUtils.cameraGroupHashMap!!.size > 1) {
            setTitleRightImage(resources.getDrawable(R.mipmap.group_down))
        }else{
            setTitleRightImage(null)
        }
        // Exactly one of the device, create and empty panels is visible at a time; this branch and
        // the two branches in loadData each set all three.
        device_group.visibility = View.VISIBLE
        create_device_group.visibility = View.GONE
        empty_device_group.visibility = View.GONE
        context?.getColor(R.color.white)?.let { group_layout.setBackgroundColor(it) }


        groupUtils.getCameraGroupDetails(mContext,currectGroupId,object :GroupBaseUtils.RequestCallBack{
            override fun reqestFinish(reqestcode: Int) {
                if (reqestcode != 0) {
                    return
                }
                val cloudCameraGroupDetails =
                    groupUtils.cameraGroupDetailsHashMap[currectGroupId]
                val cameras=cloudCameraGroupDetails?.cameraGroupDetailsList
                // The header count uses the server list size, which can be larger than the number
                // of tiles when the cached order leaves cameras out.
                tv_item_size.text = getString(
                    R.string.device_group_size_msg,
                    cameras?.size
                )
                // From here down to the adapter update, this is the same ordering logic as the
                // runnable; see the example there.
                proudctDatas.clear()
                groupUtils.currectGroupCameras = cameras
                val allCamera = cameras?.clone() as ArrayList<CloudCameraInfo>
                val deviceHashMap = HashMap<String, CloudCameraInfo>()
                for (cloudCameraInfo in allCamera) {
                    deviceHashMap[cloudCameraInfo.qid] = cloudCameraInfo
                }
                val deviceListCache =
                    CacheDataUtils.getStringFromSP(mContext,"$currectGroupId" + "device")
                if (deviceListCache.isEmpty()) {
                    proudctDatas = allCamera
                } else {
                    val cacheQids = deviceListCache.split(",").toTypedArray()
                    for (cacheQid in cacheQids) {
                        if (deviceHashMap[cacheQid] != null) {
                            proudctDatas.add(deviceHashMap[cacheQid]!!)
                        } else {
                            Log.e("没找到到应的数据", cacheQid)
                        }
                    }
                }
                // The adapter is created once; later calls only replace its data. The click
                // listener registered here therefore keeps reading proudctDatas through the
                // fragment field, not a captured list.
                if (groupItemAdapter == null) {
                    groupItemAdapter = GroupItemAdapter(mContext, proudctDatas)
                    groupItemAdapter!!.setHasStableIds(true)
                    groupItemAdapter!!.setClickListener(object : GroupItemAdapter.ClickInterface {
                        override fun itemCameraClick(postion: Int) {
                            // A tap rejected by ClickUtil.isFastDoubleClick returns before any
                            // lookup or navigation.
                            if (ClickUtil.isFastDoubleClick()) {
                                return
                            }
                            val mCloudCameraInfo = proudctDatas[postion]
                            // A camera reported as updating gets only the updating dialog, and the
                            // refresh loop keeps running.
                            val cameraUpdating = StaticFunction.isCameraUpdating(mCloudCameraInfo.qid)
                            try {
                                if (!cameraUpdating) {
                                    // currentDevice carries model, qid and name into the next
                                    // screen, and jumpLive reads it with !!, so it has to be set
                                    // first.
                                    currentDevice = Device()
                                    currentDevice!!.deviceModel = mCloudCameraInfo.model
                                    currentDevice!!.setqId(mCloudCameraInfo.qid)
                                    currentDevice!!.deviceName = mCloudCameraInfo.deviceName
                                    // An onlineStatus of 1 or 2 leads to the live view through
                                    // jumpLive; any other value opens DeviceSettingsActivity with
                                    // the device as a Serializable extra.
                                    if (mCloudCameraInfo.onlineStatus == 1 || mCloudCameraInfo.onlineStatus == 2) {
                                        // The refresh loop is stopped before leaving; onResume
                                        // restarts it on return.
                                        handler.removeCallbacks(runnable)
                                        jumpLive()
                                    } else {
                                        handler.removeCallbacks(runnable)
                                        val intent = Intent(
                                            mContext,
                                            DeviceSettingsActivity::class.java
                                        )
                                        intent.putExtra("device", currentDevice as Serializable?)
                                        startActivityForResult(
                                            intent,
                                            StaticFunction.camera_settings
                                        )
                                    }
                                } else {
                                    showUpdatingDialog()
                                }
                            } catch (e: Exception) {
                            }
                        }

                    })
                    group_recycler.adapter = groupItemAdapter
                } else {
                    groupItemAdapter!!.setDatas(proudctDatas)
                }
                // actionList is rebuilt on every call, and the same list object is passed to the
                // adapter.
                actionList.clear()
                val widgetsCache =
                    CacheDataUtils.getStringFromSP(mContext,"$currectGroupId" + "widget")
                // The cached widgets string lists tile codes separated by commas: 1 adds the
                // do-not-disturb tile, 2 adds the snooze tile, and tiles appear in cache order, so
                // "2,1" puts snooze first. Other numbers add nothing, and toInt throws on an entry
                // that is not a number.
                if (widgetsCache.isNotEmpty()) {
                    val widgets: Array<String> = widgetsCache.split(",").toTypedArray()
                    for (widget in widgets) {
                        when (widget.toInt()) {
                            1 -> {
                                actionList.add(
                                    GroupActionInfo(
                                        getString(R.string.CameraSetting_disturb),
                                        groupUtils.cameraGroupDetailsHashMap[currectGroupId]?.disturbEnable
                                    )
                                )
                            }
                            2 -> {
                                actionList.add(
                                    GroupActionInfo(
                                        "Snooze\nMotion Detection",
                                        groupUtils.cameraGroupDetailsHashMap[currectGroupId]?.snoozeEnable,
                                        groupUtils.cameraGroupDetailsHashMap[currectGroupId]?.snoozeRemainTime
                                    )
                                )
                            }
                        }
                    }
                }else{
                    // Without a widget cache, both tiles are shown with do-not-disturb first.
                    actionList.add(
                        GroupActionInfo(
                            getString(R.string.CameraSetting_disturb),
                            groupUtils.cameraGroupDetailsHashMap[currectGroupId]?.disturbEnable
                        )
                    )
                    actionList.add(
                        GroupActionInfo(
                            "Snooze\nMotion Detection",
                            groupUtils.cameraGroupDetailsHashMap[currectGroupId]?.snoozeEnable,
                            groupUtils.cameraGroupDetailsHashMap[currectGroupId]?.snoozeRemainTime
                        )
                    )
                }
                // actionList is never null here, so only the adapter check decides between
                // creating and updating.
                if (groupActionAdapter == null && actionList != null) {
                    groupActionAdapter = GroupActionAdapter(mContext, currectGroupId, actionList)
                    groupActionAdapter!!.setHasStableIds(true)
                    action_recycler.adapter = groupActionAdapter
                    groupActionAdapter!!.setClickListener(object : GroupActionAdapter.ClickInterface {
                        override fun clickView(
                            type: String,
                            position: Int,
                            clickType: Int
                        ) {
                            // The tile index is stored before dispatch, because the result
                            // callbacks and onActivityResult repaint the child at this index.
                            actionPosition = position
                            // Tiles are told apart by comparing type with localized resource
                            // strings. A clickType of 0 toggles in place, and any other value
                            // opens the matching settings screen.
                            if (type == getString(R.string.Group_widgt_snooze)) {
                                if (clickType == 0) {
                                    // A snooze with time remaining (above zero) offers to cancel
                                    // it; otherwise the window is dimmed and the duration popup
                                    // opens. The !! requires details for the current group.
                                    if (groupUtils.cameraGroupDetailsHashMap?.get(currectGroupId)!!.snoozeRemainTime > 0) {
                                        showCloseSnoozeWindow()
                                    } else {
                                        // lightoff sets the window alpha to 0.3, and onDismiss
                                        // restores it to 1.
                                        lightoff()
                                        this@GroupFragment.showTimePopupWindow(
                                            action_recycler,
                                            mContext.getString(R.string.Device_SnoozeMotionSensor)
                                        )
                                    }
                                } else {
                                    // Refresh stops while the snooze settings screen is open, the
                                    // same as for the other launches.
                                    handler.removeCallbacks(runnable)
                                    val mActivity = activity
                                    if (mActivity != null) {
                                        val intent = Intent()
                                        intent.setClass(
                                            mActivity,
                                            SnoozeSettingActivity::class.java
                                        )
                                        intent.putExtra(
                                            KEY_INTENT_GROUPID,
                                            currectGroupId
                                        )
                                        startActivityForResult(
                                            intent,
                                            REQUEST_SNOOZE_MODE
                                        )
                                    }
                                }
                            } else if (type == getString(R.string.CameraSetting_disturb)) {
                                if (clickType == 0) {
                                    // Sends the opposite of the current enable flag; see
                                    // actionDisturb.
                                    actionDisturb()
                                } else {
                                    handler.removeCallbacks(runnable)
                                    val mActivity = activity
                                    if (mActivity != null) {
                                        val intent = Intent()
                                        intent.setClass(
                                            mActivity,
                                            DisturbSettingActivity::class.java
                                        )
                                        intent.putExtra(
                                            KEY_INTENT_GROUPID,
                                            currectGroupId
                                        )
                                        startActivityForResult(
                                            intent,
                                            REQUEST_DISTURB_MODE
                                        )
                                    }
                                }
                            }
                        }

                    })
                } else {
                    groupActionAdapter!!.setDatas(actionList)
                }
            }

        })
    }

    /**
     * Restores the saved group id and name, clears groupList and requests the group list. The
     * callback then picks one of three states: the device panel via getGroupDetails, the
     * create-group panel, or the empty panel.
     */
    fun loadData() {
        groupList.clear()
        currectGroupId = CacheDataUtils.getStringFromSP(mContext,"KEY_CURRECT_GROUP_ID")
        currectGroupName = CacheDataUtils.getStringFromSP(mContext,"KEY_CURRECT_GROUP_NAME")

        groupUtils.getCameraGroupList(object :GroupBaseUtils.RequestCallBack{
            override fun reqestFinish(reqestcode: Int) {
                if (reqestcode!= 0) {
                    return
                }
                var flag = false
                val groups = groupUtils.cloudCameraGroupList
                // The empty panel is shown only when the list itself is null or empty; a non-empty
                // list continues with cameraGroupHashMap.
                if(groups.cameraGroupList!=null &&groups.cameraGroupList.size>0){
                    // A saved id that is not a key of cameraGroupHashMap is cleared, so the loop
                    // below picks a group instead.
                    if (!GroupBaseUtils.getInstance().cameraGroupHashMap!!.containsKey(currectGroupId)) {
                        currectGroupId = ""
                    } else {
                        GroupBaseUtils.getInstance().currectGroupId = currectGroupId
                    }
                    // When no id is set, the first key in map iteration order becomes current and
                    // is saved with its name. Every entry adds its name to groupList and to
                    // groupNameHashMap. Names come from the first element of each value list, and
                    // toString turns a null there into the text "null".
                    groupUtils.cameraGroupHashMap?.forEach { (key, value) ->
                        if (currectGroupId.isEmpty()) {
                            currectGroupId = key
                            groupUtils.currectGroupId = currectGroupId
                            currectGroupName = value?.get(0)?.getGroupName().toString()
                            CacheDataUtils.saveSharedPreference(mContext,"KEY_CURRECT_GROUP_ID",currectGroupId)
                            CacheDataUtils.saveSharedPreference(mContext,"KEY_CURRECT_GROUP_NAME",currectGroupName)
                        }
                        // flag becomes true for any map entry, so it stays false only when
                        // cameraGroupHashMap is null or empty even though cameraGroupList is not.
                        flag = true
                        val itemName = value?.get(0)?.getGroupName().toString()
                        groupList.add(itemName)
                        groupNameHashMap[itemName] = key
                    }
                    if (flag) {
                        getGroupDetails()
                    }else{
                        // The create-group state uses a plain "Group" title with no right icon and
                        // the group background image.
                        setTitleView(getString(R.string.Group),0,null,0,null,object :ActionBarClickListener{
                            override fun onLeftClick() {
                            }

                            override fun onRightClick() {
                            }

                        })
                        create_device_group.visibility = View.VISIBLE
                        device_group.visibility = View.GONE
                        empty_device_group.visibility = View.GONE
                        group_layout.setBackgroundResource(R.mipmap.device_group_bg)
                        setTitleRightImage(null)
                    }
                }else{
                    // The empty state hides both the device and create panels and shows only the
                    // empty one.
                    create_device_group.visibility = View.GONE
                    device_group.visibility = View.GONE
                    empty_device_group.visibility = View.VISIBLE
                    group_layout.setBackgroundResource(R.mipmap.device_group_bg)
                    setTitleView(getString(R.string.Group),0,null,0,null,object :ActionBarClickListener{
                        override fun onLeftClick() {}
                        override fun onRightClick() {}
                    })
                }
            }

        })
    }

    /**
     * The device adapter is notified on every return, whatever the result. Further work happens
     * only for group_settings_update and is chosen by the returned intent's action string.
     */
    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        super.onActivityResult(requestCode, resultCode, data)
        // Despite its name, this holds the device strip's adapter, which is notified whenever it
        // exists.
        var layoutManager = group_recycler.adapter
        if (layoutManager != null) {
            layoutManager.notifyDataSetChanged()
        }
        if (resultCode == StaticFunction.group_settings_update) {
            when(data?.action){
                "SNOOZE" -> {
                    // The !! requires details for the current group to be cached already.
                    val snoozeRemainTime = groupUtils.cameraGroupDetailsHashMap[currectGroupId]!!.snoozeRemainTime
                    // getChildAt returns null when that tile is not attached, and the view lookups
                    // below would then fail.
                    val view: View = action_recycler.getChildAt(actionPosition)
                    // Time remaining above zero shows the countdown, formatted by
                    // TimeTools.addSecondDate from the shared snooze object's remainTime. Zero or
                    // less hides the countdown and shows the off text.
                    if (snoozeRemainTime > 0) {
                        view.findViewById<View>(R.id.time_layout).visibility = View.VISIBLE
                        view.findViewById<View>(R.id.tv_action_status).visibility = View.GONE
                        (view.findViewById<View>(R.id.iv_action_type) as ImageView).setImageResource(R.mipmap.group_bt_snooze_on)
                        (view.findViewById<View>(R.id.iv_group_action_status) as ImageView).setImageResource(
                                R.mipmap.group_bg_on
                        )
                        (view.findViewById<View>(R.id.tv_time) as TextView).text = TimeTools.addSecondDate(groupUtils.cloudCameraGroupSnooze!!.remainTime)
                        (view.findViewById<View>(R.id.tv_action_name) as TextView).setTextColor(
                                context!!.getColor(R.color.promotion_color1)
                        )
                    } else {
                        view.findViewById<View>(R.id.time_layout).visibility = View.GONE
                        view.findViewById<View>(R.id.tv_action_status). visibility = View.VISIBLE
                        (view.findViewById<View>(R.id.iv_group_action_status) as ImageView).setImageResource(
                                R.mipmap.group_bg_off
                        )
                        (view.findViewById<View>(R.id.iv_action_type) as ImageView).setImageResource(R.mipmap.group_bt_snooze_off)
                        (view.findViewById<View>(R.id.tv_action_status) as TextView).setText(R.string.off)
                        (view.findViewById<View>(R.id.tv_action_status) as TextView).setTextColor(
                                mContext.getColor(R.color.mainBlack)
                        )
                        (view.findViewById<View>(R.id.tv_action_name) as TextView).setTextColor(
                                mContext.getColor(R.color.mainBlack)
                        )
                    }
                }
                "DISTURB" -> {
                    val disturbEnable = groupUtils.cameraGroupDetailsHashMap[currectGroupId]?.disturbEnable
                    val view: View = action_recycler.getChildAt(actionPosition)
                    // Only a disturbEnable of exactly 1 paints the tile as on; null or any other
                    // value paints it as off.
                    if (disturbEnable != 1) {
                        (view.findViewById<View>(R.id.iv_action_type) as ImageView).setImageResource(R.mipmap.group_bt_disturb_off)
                        (view.findViewById<View>(R.id.iv_group_action_status) as ImageView).setImageResource(
                                R.mipmap.group_bg_off
                        )
                        (view.findViewById<View>(R.id.tv_action_status) as TextView).setText(R.string.off)

                        (view.findViewById<View>(R.id.tv_action_status) as TextView).setTextColor(
                                mContext.getColor(R.color.mainBlack)
                        )
                        (view.findViewById<View>(R.id.tv_action_name) as TextView).setTextColor(
                                mContext.getColor(R.color.mainBlack)
                        )
                    } else {
                        (view.findViewById<View>(R.id.iv_action_type) as ImageView).setImageResource(R.mipmap.group_bt_disturb_on)
                        (view.findViewById<View>(R.id.iv_group_action_status) as ImageView).setImageResource(
                                R.mipmap.group_bg_on
                        )
                        (view.findViewById<View>(R.id.tv_action_status) as TextView).setText(R.string.on)

                        (view.findViewById<View>(R.id.tv_action_status) as TextView).setTextColor(
                                mContext.getColor(R.color.promotion_color1)
                        )
                        (view.findViewById<View>(R.id.tv_action_name) as TextView).setTextColor(
                                mContext.getColor(R.color.promotion_color1)
                        )
                    }
                }
                "addCameraToGroup" -> {
                    // Adding cameras can change both groups and membership, so the whole list is
                    // reloaded, not just the details.
                    loadData()
                }
                else -> {
                    // Any other action string refreshes the action tiles through their adapter.
                    layoutManager = action_recycler.adapter
                    if (layoutManager != null) {
                        layoutManager.notifyDataSetChanged()
                    }
                }
            }
        }
    }

    /**
     * After the base logout handling, the shared helper's cameraGroup is cleared.
     */
    override fun logoutSuccessAndDoReLogin() {
        super.logoutSuccessAndDoReLogin()
        groupUtils.cameraGroup = null
    }

    /**
     * Builds a new duration popup on every call, as wide as the screen and anchored at the bottom
     * centre. Its animation comes from R.style.pop_anim. Registering this fragment as dismiss
     * listener lets onDismiss restore the brightness lowered by lightoff.
     */
    private fun showTimePopupWindow(v: View, title: String) {
        timePopupWindow = TimePopupWindow(
                mContext,
                v,
                resources.displayMetrics.widthPixels,
                0,
                ""
        )
        timePopupWindow.isFocusable = true
        timePopupWindow.isOutsideTouchable = true
        // An empty BitmapDrawable background goes with isOutsideTouchable so that a touch outside
        // can dismiss the window.
        timePopupWindow.setBackgroundDrawable(BitmapDrawable())
        animation = TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 1.0f, Animation.RELATIVE_TO_PARENT, 0.0f)
        animation!!.interpolator = AccelerateInterpolator()
        animation!!.duration = 200
        timePopupWindow.animationStyle = R.style.pop_anim
        timePopupWindow.showAtLocation(v, Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL, 0, 0)
        timePopupWindow.setTitleText(title)
        timePopupWindow.setOnDismissListener(this)
        // The chosen duration comes back through itemClicked.
        timePopupWindow.setSelectListener(this)
    }
    /**
     * Drops the group chooser below the title. groupList supplies the choices, and
     * currectGroupName is passed in next to them.
     */
    private fun showGroupPopupWindow(v: View) {
        groupListPopupWindow = GroupListPopupWindow(
            mContext,
            v,
            resources.displayMetrics.widthPixels,
            groupList.toTypedArray(),currectGroupName
        )
        groupListPopupWindow.isFocusable = true
        groupListPopupWindow.isOutsideTouchable = true
        groupListPopupWindow.setBackgroundDrawable(BitmapDrawable())
        animation = TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 1.0f, Animation.RELATIVE_TO_PARENT, 0.0f)
        animation!!.interpolator = AccelerateInterpolator()
        animation!!.duration = 200
        groupListPopupWindow.showAsDropDown(v)
        groupListPopupWindow.setOnDismissListener(this)
        // The chosen name comes back through groupClicked.
        groupListPopupWindow.setSelectListener(this)
    }

    /**
     * Both popups share this handler, so brightness is reset to full even after the group popup,
     * which never dimmed it. The arrow returns to group_down only when there are several groups.
     */
    override fun onDismiss() {
        lighton()
        if (groupUtils.cameraGroupHashMap!!.size > 1) {
            setTitleRightImage(resources.getDrawable(R.mipmap.group_down))
        }
    }

    /**
     * Maps the popup row to snooze seconds: row n gives n+1 hours, so row 2 is 3 × 3600 = 10800
     * seconds. Any row outside 0..5 falls back to one hour. The value is set on the shared snooze
     * object and then sent for the current group.
     */
    override fun itemClicked(position: Int) {
        var remianTime: Int
        when (position) {
            0 -> remianTime = 60 * 60
            1 -> remianTime = 60 * 60 * 2
            2 -> remianTime = 60 * 60 * 3
            3 -> remianTime = 60 * 60 * 4
            4 -> remianTime = 60 * 60 * 5
            5 -> remianTime = 60 * 60 * 6
            else -> remianTime = 60 * 60
        }
        groupUtils.cloudCameraGroupSnooze!!.setRemainTime(remianTime)
        // A null context, as after detach, means no request is sent.
        context?.let {
            groupUtils.setCameraGroupSnooze(it,currectGroupId,object :GroupBaseUtils.RequestCallBack{
                override fun reqestFinish(reqestcode: Int) {
                    if (reqestcode != 0) {
                        return
                    }
                    val snoozeRemainTime = groupUtils.cameraGroupDetailsHashMap[currectGroupId]?.snoozeRemainTime
                    Log.e("action_recycler", actionPosition.toString() + "")
                    val view: View = action_recycler.getChildAt(actionPosition)
                    // The !! throws if no details are cached for the current group; positive
                    // remaining time shows the countdown.
                    if (snoozeRemainTime!! > 0) {
                        view.findViewById<View>(R.id.time_layout)
                                .setVisibility(View.VISIBLE)
                        view.findViewById<View>(R.id.tv_action_status)
                                .setVisibility(View.GONE)
                        (view.findViewById<View>(R.id.iv_group_action_status) as ImageView).setImageResource(
                                R.mipmap.group_bg_on
                        )
                        (view.findViewById<View>(R.id.iv_action_type) as ImageView).setImageResource(R.mipmap.group_bt_snooze_on)
                        (view.findViewById<View>(R.id.tv_time) as TextView).text = TimeTools.addSecondDate(groupUtils.cloudCameraGroupSnooze!!.remainTime)
                        (view.findViewById<View>(R.id.tv_action_name) as TextView).setTextColor(
                                context!!.getColor(R.color.promotion_color1)
                        )
                    } else {
                        view.findViewById<View>(R.id.time_layout).visibility = View.GONE
                        view.findViewById<View>(R.id.tv_action_status).visibility = View.VISIBLE
                        (view.findViewById<View>(R.id.iv_group_action_status) as ImageView).setImageResource(
                                R.mipmap.group_bg_off
                        )
                        (view.findViewById<View>(R.id.iv_action_type) as ImageView).setImageResource(R.mipmap.group_bt_snooze_off)
                        (view.findViewById<View>(R.id.tv_action_status) as TextView).setText(R.string.off)
                        (view.findViewById<View>(R.id.tv_action_status) as TextView).setTextColor(
                                mContext.getColor(R.color.mainBlack)
                        )
                        (view.findViewById<View>(R.id.tv_action_name) as TextView).setTextColor(
                                mContext.getColor(R.color.mainBlack)
                        )
                    }
                }

            })
        }
    }

    /**
     * Dims the whole activity window to 30% alpha behind a popup; nothing happens without an
     * activity.
     */
    fun lightoff() {
        val lp: WindowManager.LayoutParams? = activity?.getWindow()?.getAttributes()
        lp?.alpha = 0.3f
        activity?.getWindow()?.setAttributes(lp)
    }
    /**
     * Restores full window alpha; onDismiss calls it.
     */
    fun lighton() {
        val lp: WindowManager.LayoutParams? = activity?.getWindow()?.getAttributes()
        lp?.alpha = 1f
        activity?.getWindow()?.setAttributes(lp)
    }

    /**
     * Picking the name already shown does nothing. Otherwise the id is looked up by name, where
     * toString turns a missing entry into "null", and both values are saved before the screen is
     * redrawn.
     */
    override fun groupClicked(groupName: String?) {
        if (currectGroupName != groupName) {
            currectGroupId = groupNameHashMap[groupName].toString()
            currectGroupName = groupName!!
            CacheDataUtils.saveSharedPreference(mContext,"KEY_CURRECT_GROUP_ID",currectGroupId)
            CacheDataUtils.saveSharedPreference(mContext,"KEY_CURRECT_GROUP_NAME",currectGroupName)
            getGroupDetails()
        }
    }

    /**
     * The dialog message uses the countdown text currently shown on the tapped tile. On confirm,
     * the remaining time is set to 0 and sent. childView is captured before the dialog opens, so
     * the callback repaints that same view.
     */
    fun showCloseSnoozeWindow() {
        val childView = action_recycler.getChildAt(actionPosition)
        val remainTime = childView.findViewById<TextView>(R.id.tv_time).text.toString().trim()
        val commomDialog = CommomDialog(
                context,
            R.style.dialog, getString(R.string.Device_snoozelb1,remainTime)) { dialog, confirm ->
            if (confirm) {
                // A remaining time of zero is what this request sends to end the snooze.
                groupUtils.cloudCameraGroupSnooze.setRemainTime(0)
                groupUtils.setCameraGroupSnooze(mContext,currectGroupId, object : GroupBaseUtils.RequestCallBack{
                    override fun reqestFinish(reqestcode: Int) {
                        if (reqestcode != 0) {
                            return
                        }

                        val snoozeRemainTime = groupUtils.cameraGroupDetailsHashMap[currectGroupId]?.snoozeRemainTime!!
                        if (snoozeRemainTime > 0) {
                            childView.findViewById<View>(R.id.time_layout).visibility = View.VISIBLE
                            childView.findViewById<View>(R.id.tv_action_status).visibility = View.GONE
                            (childView.findViewById<View>(R.id.iv_group_action_status) as ImageView).setImageResource(
                                R.mipmap.group_bg_on
                            )
                            (childView.findViewById<View>(R.id.iv_action_type) as ImageView).setImageResource(R.mipmap.group_bt_snooze_on)
                            (childView.findViewById<View>(R.id.tv_time) as TextView).text = TimeTools.addSecondDate(groupUtils.cloudCameraGroupSnooze!!.remainTime)
                            (childView.findViewById<View>(R.id.tv_action_name) as TextView).setTextColor(
                                context!!.getColor(R.color.promotion_color1)
                            )
                        } else {
                            childView.findViewById<View>(R.id.time_layout).visibility = View.GONE
                            childView.findViewById<View>(R.id.tv_action_status).visibility = View.VISIBLE
                            (childView.findViewById<View>(R.id.iv_group_action_status) as ImageView).setImageResource(
                                R.mipmap.group_bg_off
                            )
                            (childView.findViewById<View>(R.id.iv_action_type) as ImageView).setImageResource(R.mipmap.group_bt_snooze_off)
                            (childView.findViewById<View>(R.id.tv_action_status) as TextView).setText(R.string.off)
                            (childView.findViewById<View>(R.id.tv_action_status) as TextView).setTextColor(
                                mContext.getColor(R.color.mainBlack)
                            )
                            (childView.findViewById<View>(R.id.tv_action_name) as TextView).setTextColor(
                                mContext.getColor(R.color.mainBlack)
                            )
                        }
                    }

                })
                // The dialog closes as soon as the request is sent; the tile is repainted later,
                // in the callback.
                dialog.dismiss()
            }
        }
        commomDialog.setPositiveButton(getString(R.string.yes))
        commomDialog.setNegativeButton(getString(R.string.no))
        commomDialog.show()
    }

    /**
     * Toggles do-not-disturb for the current group. A current flag of 1 sends 0; any other value
     * sends 1 with setScheduleEnable(0). The !! calls require cached details and a non-null
     * disturb object on the shared helper.
     */
    fun actionDisturb() {
        val disturbEnable = groupUtils.cameraGroupDetailsHashMap?.get(currectGroupId)!!.disturbEnable
        if (disturbEnable == 1) {
            groupUtils.cloudCameraGroupDisturb!!.setEnable(0)
        } else {
            groupUtils.cloudCameraGroupDisturb!!.setEnable(1)
            groupUtils.cloudCameraGroupDisturb!!.setScheduleEnable(0)
        }
        groupUtils.setCameraGroupDisturb(mContext,currectGroupId,object : GroupBaseUtils.RequestCallBack{
            override fun reqestFinish(reqestcode: Int) {
                if (reqestcode != 0) {
                    return
                }
                // The tile is repainted from the details cached after the request, not from the
                // value that was sent.
                val disturbEnable = groupUtils.cameraGroupDetailsHashMap[currectGroupId]?.disturbEnable
                val view: View = action_recycler.getChildAt(actionPosition)
                if (disturbEnable != 1) {
                    (view.findViewById<View>(R.id.iv_action_type) as ImageView).setImageResource(R.mipmap.group_bt_disturb_off)
                    (view.findViewById<View>(R.id.iv_group_action_status) as ImageView).setImageResource(
                        R.mipmap.group_bg_off
                    )
                    (view.findViewById<View>(R.id.tv_action_status) as TextView).setText(R.string.off)

                    (view.findViewById<View>(R.id.tv_action_status) as TextView).setTextColor(
                        mContext.getColor(R.color.mainBlack)
                    )
                    (view.findViewById<View>(R.id.tv_action_name) as TextView).setTextColor(
                        mContext.getColor(R.color.mainBlack)
                    )
                } else {
                    (view.findViewById<View>(R.id.iv_action_type) as ImageView).setImageResource(R.mipmap.group_bt_disturb_on)
                    (view.findViewById<View>(R.id.iv_group_action_status) as ImageView).setImageResource(
                        R.mipmap.group_bg_on
                    )
                    (view.findViewById<View>(R.id.tv_action_status) as TextView).setText(R.string.on)
                    (view.findViewById<View>(R.id.tv_action_status) as TextView).setTextColor(
                        mContext.getColor(R.color.promotion_color1)
                    )
                    (view.findViewById<View>(R.id.tv_action_name) as TextView).setTextColor(
                        mContext.getColor(R.color.promotion_color1)
                    )
                }
            }

        })
    }

    /**
     * Shows the update notice for a camera that is updating; the dialog callback is empty.
     */
    fun showUpdatingDialog() {
        val dialog = UpdatingDialog(activity, R.style.dialog, getString(R.string.update_tip))
                { }
        dialog.show()
    }

    /**
     * Goes straight to live view for currentDevice, which must already be set.
     */
    fun requestRecord() {
        jumpLive()
    }

    /**
     * Picks the live screen by model, checked in order. Light models open LiveStreamLTCActivity
     * without a result. LBP, LBP05 and doorbell models open LiveStreamLBPActivity with
     * enter_device_setting. A model matching none of these opens nothing.
     */
    private fun jumpLive() {
        if (DeviceHelpUtil.isLight(currentDevice!!.deviceModel)) {
            val galleryDeviceIntent =
                Intent(context, LiveStreamLTCActivity::class.java)
            galleryDeviceIntent.putExtra("device", currentDevice as Serializable?)
            startActivity(galleryDeviceIntent) //点击进入直播界面
        } else if (DeviceHelpUtil.isLBP(currentDevice!!.deviceModel) || DeviceHelpUtil.isLBP05(
                currentDevice!!.deviceModel
                )) {
            val intent = Intent(context, LiveStreamLBPActivity::class.java)
            intent.putExtra("device", currentDevice as Serializable?)
            startActivityForResult(intent, StaticFunction.enter_device_setting)
        } else if (DeviceHelpUtil.isDoorbell(currentDevice!!.deviceModel)) {
            val galleryDeviceIntent =
                Intent(context, LiveStreamLBPActivity::class.java)
            galleryDeviceIntent.putExtra("device", currentDevice as Serializable?)
            startActivityForResult(
                galleryDeviceIntent,
                StaticFunction.enter_device_setting
            ) //点击进入直播界面
        }
    }

    /**
     * The base fragment inflates fragment_group, and the synthetic view references above resolve
     * against it.
     */
    override fun getContentLayoutId(): Int {
        return R.layout.fragment_group
    }

    /**
     * These empty overrides satisfy ActionBarClickListener; the title bar uses the listener
     * objects passed to setTitleView.
     */
    override fun onLeftClick() {
    }

    override fun onRightClick() {
    }


    /**
     * Adds space pixels to the right and top of every item and leaves left and bottom at 0; for
     * example, a space of 24 puts 24 pixels between neighbouring device tiles.
     */
    class SpacesItemDecoration(private val space: Int) : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
        ) {
            outRect.right = space
            outRect.top = space
        }

    }
    /**
     * Stops the refresh loop while the fragment is not in the foreground.
     */
    override fun onPause() {
        super.onPause()
        handler.removeCallbacks(runnable)
    }

    /**
     * Restarts the refresh loop three seconds after the fragment returns to the foreground.
     */
    override fun onResume() {
        Log.e("onResume","=================")
        super.onResume()
        handler.postDelayed(runnable,FRESH_TIME.toLong())
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    /**
     * Request codes for the snooze and disturb settings screens, plus intent extra keys;
     * KEY_INTENT_GROUPID carries the group id to those screens.
     */
    companion object {
        const val REQUEST_DISTURB_MODE = 2004
        const val REQUEST_SNOOZE_MODE = 2003

        const val KEY_INTENT_GROUPID   ="groupid"
        const val KEY_INTENT_DEVICE   ="devices"
        const val KEY_INTENT_ENABLE   ="enable"

        /**
         * Creates the fragment with an empty arguments Bundle.
         */
        fun newInstance(device: Device): GroupFragment {
            return GroupFragment().apply {
                arguments = Bundle()
            }
        }
    }
}
