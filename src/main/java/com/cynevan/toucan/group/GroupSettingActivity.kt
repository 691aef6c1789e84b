/*
 * Lists the user's camera groups and lets them rename or delete a group, or open that group's
 * device and widget settings. Row actions arrive through GroupSettingItemAdapter.ClickInterface.
 * Renames go through a SimplePopupWindow whose save callback calls
 * GroupBaseUtils.modifyCameraGroup. Deletes go through a confirmation dialog that calls
 * deleteCameraGroup and then clears cached keys. actionGroupId, actionGroupName and actionPosition
 * record which group the open popup or dialog is acting on. Free accounts see an upgrade panel and
 * no add button, and a group_settings_update result from any child screen reloads the list.
 */
package com.cynevan.toucan.group

import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.view.animation.AccelerateInterpolator
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import android.widget.Button
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.cynevan.toucan.AccoutProfile.UserAccountType
import com.cynevan.toucan.BaseClass.baseActivity
import com.cynevan.toucan.CacheDataUtils
import com.cynevan.toucan.Dialog.CommomDialog
import com.cynevan.toucan.R
import com.cynevan.toucan.ServerApi
import com.cynevan.toucan.StaticFunction
import com.cynevan.toucan.View.ActionBarClickListener
import com.cynevan.toucan.View.TitleView
import com.cynevan.toucan.subscription.BuyProInfoUtils

class GroupSettingActivity  : baseActivity() ,ActionBarClickListener,PopupWindow.OnDismissListener,GroupSettingItemAdapter.ClickInterface,SimplePopupWindow.SaveListener{

    /**
     * This shared singleton holds the group maps and the current group id that the delete and
     * rename callbacks read and update.
     */
    var groupBaseUtils = GroupBaseUtils.getInstance()
    var adapter: GroupSettingItemAdapter?= null
    private lateinit var popupWindow : SimplePopupWindow
    private var animation : TranslateAnimation ?= null

    /**
     * These are lateinit, and save reads actionGroupId. showGroupNameWindow sets it before the
     * popup appears, so save can only run after it has a value.
     */
    lateinit var actionGroupId : String
    lateinit var actionGroupName : String
    /**
     * Holds the adapter position of the row being renamed, which save uses to find that row's view
     * on screen.
     */
    var actionPosition = 0

    override fun getContentLayoutId(): Int {
        return R.layout.group_setting;
    }

    override fun initWidget() {
        super.initWidget()
        val  title = getString(R.string.GroupList)

        adapter = GroupSettingItemAdapter(mContext)

        // setHasStableIds must be called before the adapter is attached to a RecyclerView, which
        // is why it comes ahead of the assignment below.
        adapter!!.setHasStableIds(true)

        this.findViewById<RecyclerView>(R.id.group_setting_recycler).adapter = adapter

        this.findViewById<RecyclerView>(R.id.group_setting_recycler).apply {
            layoutManager = LinearLayoutManager(this@GroupSettingActivity, RecyclerView.VERTICAL, false)
        }

        adapter!!.setClickListener(this)

        // userLevel is compared case-insensitively with the free account type. Free users get the
        // upgrade panel and a title bar whose right icon is 0, so onRightClick has no button to
        // start it. Other users get add_icon and no panel.
        if (ServerApi.userLevel.equals(UserAccountType.ToucanFREE.getMsg(), true)){
            findViewById<LinearLayout>(R.id.group_bug).visibility = View.VISIBLE
            findViewById<TitleView>(R.id.group_setting_title_bar).setData(title,R.drawable.icon_back_selector,null,0,null, this)
        }else {
            findViewById<LinearLayout>(R.id.group_bug).visibility = View.GONE
            findViewById<TitleView>(R.id.group_setting_title_bar).setData(title,R.drawable.icon_back_selector,null,R.mipmap.add_icon,null, this)
        }
        findViewById<Button>(R.id.jump_buy_pro).setOnClickListener(onClickListener)
    }

    /**
     * Only jump_buy_pro is routed here. The purchase screen opens only when jumpToActivity returns
     * an Intent, and it uses request code 0.
     */
    private val onClickListener = View.OnClickListener {
        when (it.id) {
            R.id.jump_buy_pro -> {
                BuyProInfoUtils.getInstance().jumpToActivity(mContext)?.let { it1 -> startActivityForResult(it1 ,0) }
            }
        }
    }

    /**
     * Only resultCode is checked, so any child returning group_settings_update triggers a reload.
     * If the reload callback reports a nonzero code, the list is left as it was.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == StaticFunction.group_settings_update){
            groupBaseUtils.getCameraGroupList(object : GroupBaseUtils.RequestCallBack{
                override fun reqestFinish(code: Int) {
                    if (code != 0){
                        return
                    }
                    adapter?.updateDatas()
                }
            })
        }

    }

    override fun onLeftClick() {
        setResultBack()
    }

    override fun onRightClick() {
        // This uses request code 0, the same as the purchase screen; onActivityResult does not
        // tell the two apart.
        startActivityForResult(Intent(this,CreateGroupActivity::class.java),0)
    }

    /**
     * The caller receives group_settings_update as the result code, and the Intent's action string
     * only labels the returned data.
     */
    internal fun setResultBack(){


        val intent = Intent("addCameraToGroup")

        setResult(StaticFunction.group_settings_update, intent)
        finish()
    }



    // Dims the window while the popup is shown
    fun lightoff() {
        // The changed attributes object must be assigned back to window.attributes for the new
        // alpha to take effect.
        val lp: WindowManager.LayoutParams? = window?.attributes
        lp?.alpha = 0.3f
        window?.attributes = lp
    }
    // Restores the window brightness
    fun lighton() {
        val lp: WindowManager.LayoutParams? = window?.attributes
        lp?.alpha = 1f
        window?.attributes = lp
    }

    /**
     * This runs however the popup closes, so the dim set in lightoff is always undone.
     */
    override fun onDismiss() {
        lighton()
    }

    /**
     * The target group and row are recorded before the popup opens, so save knows what to rename.
     */
    override fun showGroupNameWindow(groupId: String, name: String, position: Int) {
        actionGroupId = groupId
        actionPosition = position
        lightoff()
        showPopupWindow(getString(R.string.create_a_group_name),name)
    }

    override fun showDeleteGroupWindow(groupId: String, groupName: String) {
        actionGroupId = groupId
        actionGroupName = groupName

        // The dialog closes itself only on confirm, and the negative button handles cancel. After
        // a successful delete, the group's device and widget cache keys are removed. The
        // current-group keys are cleared whether or not this was the current group.
        CommomDialog(this, R.style.dialog, getString(R.string.GroupListDel)) { dialog, confirm ->
            if (confirm){
                dialog.dismiss()
                groupBaseUtils.deleteCameraGroup(groupId,object : GroupBaseUtils.RequestCallBack{
                    override fun reqestFinish(code: Int) {
                        if (code != 0){
                            return
                        }

                        CacheDataUtils.removeString(mContext,groupId+"device")
                        CacheDataUtils.removeString(mContext,groupId+"widget")
                        CacheDataUtils.removeString(mContext,"KEY_CURRECT_GROUP_ID")
                        CacheDataUtils.removeString(mContext,"KEY_CURRECT_GROUP_NAME")

                        val map = groupBaseUtils.cameraGroupHashMap
                        map?.remove(groupId)
                        val detailsMap = groupBaseUtils.cameraGroupDetailsHashMap
                        detailsMap?.remove(groupId)

                        // With no groups left, the screen closes and returns a result. If the map
                        // is null, null == 0 is false, so the list is refreshed instead.
                        if (groupBaseUtils.cameraGroupHashMap?.size ==0){
                            setResultBack()
                            return
                        }
                        adapter?.updateDatas()
                        return
                    }
                })
            }
        }.setTitle("").setNegativeButton(getString(R.string.cancel)).show();

    }

    private fun showPopupWindow(title: String,currectName: String){
        val contentView = SimplePopupWindow(mContext,resources.displayMetrics.widthPixels,0,title,currectName)

        popupWindow = contentView

        popupWindow.setFocusable(true)
        popupWindow.setOutsideTouchable(true)
        // A background drawable is set so that setOutsideTouchable takes effect on older Android
        // versions.
        popupWindow.setBackgroundDrawable(BitmapDrawable())
        // This slides the content from one parent height below up to its place over 200 ms,
        // accelerating as it goes.
        animation = TranslateAnimation(
            Animation.RELATIVE_TO_PARENT,
            0f,
            Animation.RELATIVE_TO_PARENT,
            0f,
            Animation.RELATIVE_TO_PARENT,
            1f,
            Animation.RELATIVE_TO_PARENT,
            0f
        )
        animation!!.setInterpolator(AccelerateInterpolator())
        animation!!.setDuration(200)

        // The title bar only supplies the window token, and the popup is centred on the screen.
        popupWindow.showAtLocation(
            findViewById<TitleView>(R.id.group_setting_title_bar),
            Gravity.CENTER, 0,0
        )

        contentView.setTitleText(title)

        // Dismissal restores the brightness through onDismiss, and the save button calls save
        // below.
        contentView.setOnDismissListener(this)
        contentView.setSaveListener(this)
    }

    /**
     * On success, the stored current-group name is updated only if the renamed group is the
     * current one. Only the visible row's text is then changed, with no full reload. If that row
     * is scrolled off screen, findViewHolderForAdapterPosition returns null and nothing is
     * redrawn.
     */
    override fun save(groupName : String) {
        groupBaseUtils.modifyCameraGroup(actionGroupId,groupName,null,null,object : GroupBaseUtils.RequestCallBack{
            override fun reqestFinish(code: Int) {
                if (code != 0){
                    return
                }
                if (actionGroupId == groupBaseUtils.currectGroupId){
                    CacheDataUtils.saveSharedPreference(mContext,"KEY_CURRECT_GROUP_NAME",groupName)
                }

                actionGroupName = groupName

                val view = findViewById<RecyclerView>(R.id.group_setting_recycler).findViewHolderForAdapterPosition(actionPosition)?.itemView
                val textView = view?.findViewById<TextView>(R.id.tv_group_name)
                textView?.setText(groupName)
            }
        })

    }

    /**
     * This uses request code group_device_setting, though onActivityResult reacts only to the
     * result code.
     */
    override fun intoDeviceSetting(groupId: String, groupName: String) {
        val intent = Intent(this,GroupDeviceSettingActivity::class.java)
        intent.putExtra("groupId",groupId)
        intent.putExtra("groupName",groupName)
        startActivityForResult(intent,StaticFunction.group_device_setting)


    }

    override fun intoWidgetSetting(groupId: String) {
        val intent = Intent(this,GroupWidgetActivity::class.java)
        intent.putExtra("groupId",groupId)
        startActivityForResult(intent,StaticFunction.group_disturb_schedule)
    }



}
