/*
 * Lets the user choose which cameras belong to one group and in what order, then saves both.
 * Cameras from the shared group list are ordered by a saved qid string and split into members,
 * shown in a draggable upper list, and non-members, shown in a lower list. Both adapters report
 * taps back through clickView or handClickView, which update cameraQidList and each camera's group
 * id. On back or the title's left button, setResultBack either warns, finishes with nothing
 * changed, or sends the selection and stores the new order once the request succeeds.
 */
package com.cynevan.toucan.group

import android.content.Intent
import android.os.Vibrator
import android.view.View
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.sky.qcloud.sdk.model.device.CloudCameraGroup
import com.cynevan.toucan.BaseClass.baseActivity
import com.cynevan.toucan.CacheDataUtils
import com.cynevan.toucan.Dialog.CommomDialog
import com.cynevan.toucan.R
import com.cynevan.toucan.StaticFunction
import com.cynevan.toucan.View.ActionBarClickListener
import com.cynevan.toucan.View.TitleView
import java.util.Collections

class GroupDeviceSettingActivity : baseActivity(), ActionBarClickListener, GroupDeviceAdapter.ClickInterface {

    /**
     * Qids currently selected as group members; only the keys matter, since every value stored
     * here is an empty string.
     */
    var cameraQidList = HashMap<String,String>()
    /**
     * All cameras in display order, with saved-order members first and then the rest; built once
     * in initWidget and split again by changeDatas.
     */
    var datas = ArrayList<CloudCameraGroup>()
    /**
     * Current members in the order the upper list shows; onMove swaps entries here, so this order
     * is what setResultBack saves.
     */
    var sortDatas = ArrayList<CloudCameraGroup>()
    /**
     * Snapshot of the members at start, which setResultBack uses to tell that nothing changed.
     */
    var statusDatas = ArrayList<CloudCameraGroup>()
    lateinit var adapter: GroupDeviceAdapter
    lateinit var otherAdapter: GroupDeviceAdapter
    lateinit var helper: ItemTouchHelper
    lateinit var groupId: String
    var cameraGroup = ArrayList<CloudCameraGroup>()
    /**
     * Cameras outside this group, shown in the lower list.
     */
    var otherDatas = ArrayList<CloudCameraGroup>()
    var groupBaseUtils = GroupBaseUtils.getInstance()

    private val onClickListener = View.OnClickListener { view ->
        view.id
    }

    /**
     * Splits datas into members and non-members once at startup. Non-members get their group id
     * and name cleared. statusDatas is a separate list, so later drags on sortDatas don't reorder
     * it.
     */
    fun initDatas(){
        for(item in datas){
            if(item.cameraGroupId.equals(groupId)){
                sortDatas.add(item)
            }else{
                item.cameraGroupId = ""
                item.cameraGroupName = ""
                otherDatas.add(item)
            }
        }
        statusDatas = ArrayList(sortDatas)
    }

    /**
     * Splits datas again after a tap changed a camera's cameraGroupId, then pushes both lists to
     * the adapters. A camera marked "null" no longer equals groupId and drops to the lower list.
     * Because datas keeps its own order, a camera moved up lands at its datas position rather than
     * at the end.
     */
    fun changeDatas(){
        sortDatas.clear()
        otherDatas.clear()
        for(item in datas){
            if(item.cameraGroupId.equals(groupId)){
                sortDatas.add(item)
            }else{
                otherDatas.add(item)
            }
        }
        adapter.setDatas(sortDatas)
        otherAdapter.setDatas(otherDatas)
    }

    override fun initWidget() {
        super.initWidget()
        var name = getString(R.string.device)
        findViewById<TitleView>(R.id.group_setting_title_bar).setData(name,R.drawable.icon_back_selector,null,0,null,this)
        // The caller must pass groupId, because a missing extra throws here;
        // groupBaseUtils.cameraGroup must also be non-null.
        groupId = intent.getStringExtra("groupId")!!
        cameraGroup = ArrayList(groupBaseUtils.cameraGroup!!)
        // Maps qid to camera so the saved order can be rebuilt; if two cameras share a qid, only
        // the last one is kept.
        val qidList = HashMap<String,CloudCameraGroup>()
        for(item in cameraGroup){
            qidList.put(item.qid,item)
        }
        // Saved order is a comma-joined qid list under groupId+"device". Listed qids missing from
        // qidList are skipped. Listed cameras come first and are marked as members;
        // the rest follow in map order.
        val sort = CacheDataUtils.getStringFromSP(mContext,groupId+"device")
        if(sort.isNotEmpty()){
            for(item in sort.split(",")){
                val camera = qidList[item] ?: continue
                camera.cameraGroupId = groupId
                datas.add(camera)
                qidList.remove(item)
            }
            qidList.forEach{
                datas.add(it.value)
            }
        }else{
            // With no saved order, datas becomes the same list as cameraGroup, so both names refer
            // to one list.
            datas = cameraGroup
        }
        // Must run before the adapters are built, because they take sortDatas and otherDatas as
        // filled here.
        initDatas()
        adapter = GroupDeviceAdapter(this,groupId,sortDatas)
        adapter.setHasStableIds(true)
        adapter.setClickListener(this)
        findViewById<RecyclerView>(R.id.group_setting_recycler).adapter = adapter
        findViewById<RecyclerView>(R.id.group_setting_recycler).addItemDecoration(DividerItemDecoration(this, DividerItemDecoration.VERTICAL))
        findViewById<RecyclerView>(R.id.group_setting_recycler).layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)

        otherAdapter = GroupDeviceAdapter(this,groupId,otherDatas)
        otherAdapter.setHasStableIds(true)
        otherAdapter.setClickListener(this)
        findViewById<RecyclerView>(R.id.other_group_setting_recycler).adapter = otherAdapter
        findViewById<RecyclerView>(R.id.other_group_setting_recycler).addItemDecoration(DividerItemDecoration(this, DividerItemDecoration.VERTICAL))
        findViewById<RecyclerView>(R.id.other_group_setting_recycler).layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)

        // Drag-to-reorder is attached only to the member list below, so only sortDatas can be
        // reordered.
        helper = ItemTouchHelper(object :ItemTouchHelper.Callback(){

            override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {
                // Both lists use LinearLayoutManager, so dragging is vertical only, and a swipe
                // flag of 0 turns swiping off.
                val dragFlags = if (recyclerView.layoutManager is GridLayoutManager) {
                    ItemTouchHelper.UP or ItemTouchHelper.DOWN or ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT
                } else if (recyclerView.layoutManager is LinearLayoutManager) {
                    (ItemTouchHelper.UP or ItemTouchHelper.DOWN)
                } else {
                    0
                }
                val swipeFlags = 0
                return makeMovementFlags(dragFlags, swipeFlags)
            }

            override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
                val fromPosition = viewHolder.adapterPosition
                val toPosition = target.adapterPosition
                // Adjacent swaps shift every item between the two positions by one: moving from 0
                // to 2 in [A,B,C] swaps (0,1) and then (1,2), giving [B,C,A].
                if (fromPosition < toPosition) {
                    for (i in fromPosition until toPosition) {
                        Collections.swap(sortDatas, i, i + 1)
                    }
                    adapter.notifyItemMoved(fromPosition, toPosition)
                } else {
                    for (i in fromPosition downTo toPosition + 1) {
                        Collections.swap(sortDatas, i, i - 1)
                    }
                    adapter.notifyItemMoved(fromPosition, toPosition)
                }
                return true
            }

            override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {

            }

            override fun isLongPressDragEnabled(): Boolean {
                return true
            }

            override fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder?, actionState: Int) {
                // viewHolder is non-null while a drag is active; the lifted row shrinks to 90% and
                // the device vibrates for 20 ms.
                if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
                    viewHolder!!.itemView.scaleX = 0.9f
                    viewHolder.itemView.scaleY = 0.9f
                    val vibrator = getSystemService(VIBRATOR_SERVICE) as Vibrator
                    vibrator.vibrate(20)
                }
                super.onSelectedChanged(viewHolder, actionState)
            }

            override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
                super.clearView(recyclerView, viewHolder)
                // Restores the size set in onSelectedChanged when the drag ends, then redraws the
                // member list.
                viewHolder.itemView.scaleX = 1.0f
                viewHolder.itemView.scaleY = 1.0f
                cameraQidList.clear()
                adapter.notifyDataSetChanged()
            }
        })
        helper.attachToRecyclerView(findViewById<RecyclerView>(R.id.group_setting_recycler))
    }

    /**
     * Records a selection change without moving the row. Adding marks matching cameras with
     * groupId; removing marks them "null", so a later changeDatas puts them in the lower list.
     */
    override fun clickView(qid: String, data: HashMap<Int, String>,isAdd:Boolean) {
        if(isAdd){
            cameraQidList[qid] = ""
            for(item in cameraGroup){
                if(item.qid == qid){
                    item.cameraGroupId = groupId
                }
            }
        }else{
            for(item in cameraGroup){
                if(item.qid == qid){
                    item.cameraGroupId = "null"
                }
            }
            cameraQidList.remove(qid)
        }
    }

    /**
     * Applies the same updates as clickView, then calls changeDatas so the row moves to the other
     * list at once.
     */
    override fun handClickView(qid: String, data: HashMap<Int, String>,isAdd:Boolean) {
        if(isAdd){
            cameraQidList[qid] = ""
            for(item in cameraGroup){
                if(item.qid == qid){
                    item.cameraGroupId = groupId
                }
            }
        }else{
            for(item in cameraGroup){
                if(item.qid == qid){
                    item.cameraGroupId = "null"
                }
            }
            cameraQidList.remove(qid)
        }
        changeDatas()
    }

    override fun getContentLayoutId(): Int {
        return R.layout.group_device_setting
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if(requestCode == StaticFunction.group_disturb_schedule){

        }
    }

    override fun onLeftClick() {
        setResultBack()
    }

    override fun onRightClick() {

    }

    /**
     * Dims the window to 30% while the dialog is open; lighton restores full opacity when the
     * dialog is cancelled.
     */
    fun lightoff() {
        val params = window?.attributes
        if (params != null) {
            params.alpha = 0.3f
        }
        window?.attributes = params
    }

    fun lighton() {
        val params = window?.attributes
        if (params != null) {
            params.alpha = 1f
        }
        window?.attributes = params
    }

    /**
     * Confirming closes the screen without saving anything, while cancelling closes the dialog and
     * keeps the edits.
     */
    fun showDeleteGroupWindow() {
        lightoff()
        var dialogcontent = getString(R.string.Account_update_Fail)
        CommomDialog(this, R.style.dialog, dialogcontent) { dialog, confirm ->
            if (confirm) {
                finish()
            } else {
                dialog.dismiss()
                lighton()
            }
        }.setTitle("").setNegativeButton(getString(R.string.cancel)).show()

    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        setResultBack()
    }

    /**
     * Runs on back and on the title's left button; with fewer than two cameras selected, it only
     * shows the dialog.
     */
    private fun setResultBack() {
        if(cameraQidList.isEmpty() || cameraQidList.size < 2){
            showDeleteGroupWindow()
            return
        }
        var check = false
        // Same size, with every original member selected in the original order, means nothing changed.
        if(statusDatas.size == cameraQidList.size){
            check = true
            for(item in statusDatas){
                if(!cameraQidList.containsKey(item.qid)){
                    check = false
                    break
                }
            }
        }
        // For example, if statusDatas is [A,B] and a drag made sortDatas [B,A], the filtered list
        // [B,A] differs from [A,B], so the order is saved.
        if(check && sortDatas.filter{ cameraQidList.containsKey(it.qid) }.map{ it.qid } != statusDatas.map{ it.qid }){
            check = false
        }
        if(check){
            finish()
            return
        }
        // Writes the selected members in list order, each followed by a comma; for example,
        // sortDatas [A,B,C] with A and C selected gives "A,C,".
        val tempArrange = StringBuilder("")
        for(i in sortDatas.indices){
            if(cameraQidList.containsKey(sortDatas[i].qid)){
                tempArrange.append(sortDatas[i].qid)
                tempArrange.append(",")
            }
        }
        var modifyList = ArrayList<String>()

        // Sends every selected qid, while the order is kept only in local storage.
        modifyList.addAll(cameraQidList.keys)
        groupBaseUtils.modifyCameraGroup(groupId,"",modifyList,null
            ,object : GroupBaseUtils.RequestCallBack{
                override fun reqestFinish(result: Int) {
                    // The order is stored and the screen closed only when the result is 0; any
                    // other result leaves the screen open with the edits intact.
                    if(result == 0){
                        val saveStr = tempArrange.toString()
                        // Drops the trailing comma, so "A,C," is saved as "A,C", the form
                        // initWidget reads back under groupId+"device".
                        val mSaveStr = saveStr.substring(0, saveStr.length - 1)
                        CacheDataUtils.saveSharedPreference(mContext, groupId+"device", mSaveStr)
                        val intent = Intent("")
                        setResult(StaticFunction.group_settings_update, intent)
                        finish()
                    }
                }
            })
    }
}
