/*
 * This screen creates a camera group from a name and a set of selected cameras. initDatas splits a
 * copy of the shared camera cache into two lists. Only the first list can be reordered by
 * long-press drag, and only its taps reach clickView. clickView keeps cameraQidList up to date and
 * shows or hides the next_top_layout hint. The next button sends the name and qids through
 * groupBaseUtils. On result code 0 the selected qids are saved in the first list's order, and
 * setResultBack sets the result and finishes.
 */
package com.cynevan.toucan.group

import android.content.Context
import android.content.Intent
import android.os.Vibrator
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout

import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.sky.qcloud.sdk.model.device.CloudCameraGroup
import com.cynevan.toucan.BaseClass.baseActivity
import com.cynevan.toucan.CacheDataUtils
import com.cynevan.toucan.R
import com.cynevan.toucan.StaticFunction
import com.cynevan.toucan.Util.KeyboardUtils
import com.cynevan.toucan.View.ActionBarClickListener
import com.cynevan.toucan.View.TitleView

import java.util.Collections

class CreateGroupActivity: baseActivity(), ActionBarClickListener, CreateGroupAdapter.ClickInterface{

    /**
     * Qids of the selected cameras: clickView appends one on each select and removes one on each
     * deselect, and addCameraToGroup sends the list.
     */
    var cameraQidList = ArrayList<String>()
    /**
     * Holds a shallow clone of the cached groups only during initDatas, and is cleared at its end.
     */
    var datas = ArrayList<CloudCameraGroup>()
    /**
     * Entries whose cameraGroupId is the text "null"; they back the draggable list, and their
     * order is the order in which selected qids are saved.
     */
    var sortDatas =  ArrayList<CloudCameraGroup>()
    /**
     * Entries with any other cameraGroupId; they are shown in the second list.
     */
    var otherDatas = ArrayList<CloudCameraGroup>()
    /**
     * Set only when clickView gets a map with two or more entries; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var selectList:HashMap<Int, String>
    /**
     * Shared singleton that supplies the cameraGroup cache, currectGroupId and the
     * addCameraToGroup request.
     */
    var groupBaseUtils = GroupBaseUtils.getInstance()

    private val onClickListener: View.OnClickListener = View.OnClickListener {
        when (it.id) {
            R.id.next -> addCameraToGroup()
        }
    }

    /**
     * The clone is shallow, so both lists hold the same CloudCameraGroup objects as the cache.
     */
    fun initDatas() {
        datas = groupBaseUtils.cameraGroup?.clone() as ArrayList<CloudCameraGroup>
        for (data in datas){
            // Compares against the string "null", not a null reference: an id of "null" goes to
            // sortDatas, and any other value, such as "12", goes to otherDatas.
            if (data.cameraGroupId.equals("null")){
                sortDatas.add(data)
            }else {
                otherDatas.add(data)
            }
        }
        // Clearing datas leaves sortDatas and otherDatas intact, because they keep their own
        // references to the elements.
        datas.clear()
    }

    override fun initWidget() {
        super.initWidget()
        // Must run before the adapters are built, because each adapter keeps a reference to
        // sortDatas or otherDatas.
        initDatas()
        val title =getString(R.string.CreatGroupTitle)
        findViewById<TitleView>(R.id.title_bar).setData(title, R.drawable.icon_back_selector,
                "", 0, "", this)
        findViewById<TitleView>(R.id.title_bar).setNeedTranslucent(true)
        val adapter = CreateGroupAdapter(this,sortDatas)
        adapter.setHasStableIds(true)
        // Only this adapter reports taps to clickView, so only rv_group selections fill
        // cameraQidList.
        adapter.setClickListener(this)
        findViewById<RecyclerView>(R.id.rv_group).setAdapter(adapter);
        findViewById<RecyclerView>(R.id.rv_group).addItemDecoration(DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        findViewById<RecyclerView>(R.id.rv_group).setLayoutManager(LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false))
        // Adds drag-to-reorder to rv_group; swiping is never enabled.
        val itemTouchHelper: ItemTouchHelper = ItemTouchHelper(object : ItemTouchHelper.Callback() {
            override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {

            }
            // rv_group uses a LinearLayoutManager, so only up and down dragging is allowed, with
            // no swipe flags.
            override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {
                if (recyclerView.layoutManager is GridLayoutManager) {
                    val dragFlags = ItemTouchHelper.UP or ItemTouchHelper.DOWN or ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT
                    val swipeFlags = 0
                    return makeMovementFlags(dragFlags, swipeFlags)
                } else if (recyclerView.layoutManager is LinearLayoutManager) {
                    val dragFlags = ItemTouchHelper.UP or ItemTouchHelper.DOWN
                    val swipeFlags = 0
                    return makeMovementFlags(dragFlags, swipeFlags)
                }
                return 0
            }

            // Moves one item by swapping it step by step with its neighbours, so the items between
            // shift by one place. From 1 to 4 it swaps (1,2), (2,3), (3,4); from 4 to 1 it swaps
            // (4,3), (3,2), (2,1).
            override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
                val from = viewHolder.adapterPosition
                val to = target.adapterPosition
                //交换数据items中的数据
                if (from < to) {
                    for (i in from until to) {
                        Collections.swap(sortDatas, i, i + 1)
                    }
                } else {
                    for (i in from downTo to + 1) {
                        Collections.swap(sortDatas, i, i - 1)
                    }
                }
                //通知adapter数据被移动
                adapter.notifyItemMoved(from, to)
                // Returning true accepts the move, so ItemTouchHelper goes on dragging from the
                // new position.
                return true
            }

            override fun isLongPressDragEnabled(): Boolean {
                return true
            }

            // When a drag starts, the row shrinks to 90% and the device vibrates for 20 ms;
            // clearView undoes the scaling.
            override fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder?, actionState: Int) {
                if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
                    viewHolder!!.itemView.scaleX = 0.9f
                    viewHolder.itemView.scaleY = 0.9f
                    val vib = getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
                    vib.vibrate(20)
                }
                super.onSelectedChanged(viewHolder, actionState)
            }

            override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
                super.clearView(recyclerView, viewHolder)
                viewHolder.itemView.scaleX = 1.0f
                viewHolder.itemView.scaleY = 1.0f
                // Rebinds every row after a drag, so the positions captured in each row's click
                // lambda match the reordered sortDatas.
                adapter.notifyDataSetChanged()
            }
        })
        itemTouchHelper.attachToRecyclerView(findViewById<RecyclerView>(R.id.rv_group))
        // No click listener is set here, so taps toggle the checkbox icon but are never reported
        // to clickView.
        val otherAdapter = CreateGroupAdapter(this,otherDatas)
        findViewById<RecyclerView>(R.id.rv_other_group).setAdapter(otherAdapter);
        findViewById<RecyclerView>(R.id.rv_other_group).addItemDecoration(DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        findViewById<RecyclerView>(R.id.rv_other_group).setLayoutManager(LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false))
        findViewById<Button>(R.id.next).setOnClickListener(onClickListener)

        KeyboardUtils.showKeyboard(findViewById<EditText>(R.id.create_group_name))
        findViewById<EditText>(R.id.create_group_name).addTextChangedListener(object :TextWatcher{
            override fun afterTextChanged(s: Editable) {

            }
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }
            // Hides the hint only when the name has text and more than one camera is selected, and
            // clearing the name shows it again. With 2 cameras selected, typing the first letter
            // hides it.
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                if (s.length > 0) {
                    if (cameraQidList.size>1) {
                        findViewById<LinearLayout>(R.id.next_top_layout).visibility=View.GONE
                    }
                } else {
                    findViewById<LinearLayout>(R.id.next_top_layout).visibility=View.VISIBLE
                }
            }

        })
    }

    override fun getContentLayoutId(): Int {
        return R.layout.create_group
    }

    override fun onLeftClick() {
        setResultBack()
    }

    override fun onRightClick() {

    }

    /**
     * data is the adapter's position-to-flag map. Fewer than two entries shows the hint; two or
     * more with a non-empty name hides it. Selecting a single camera leaves size 1, so the hint is
     * visible.
     */
    override fun clickView(qid:String,data: HashMap<Int, String>,isAdd:Boolean) {
        if (data.size<2){
            findViewById<LinearLayout>(R.id.next_top_layout).visibility=View.VISIBLE
        }else{
            selectList = data
            val name = findViewById<EditText>(R.id.create_group_name).text
            if (name.isNotEmpty()) {
                findViewById<LinearLayout>(R.id.next_top_layout).visibility=View.GONE
            }
        }
        // cameraQidList changes after the hint decision, which here relies only on data's size.
        if (isAdd){
            cameraQidList.add(qid)
        }else{
            cameraQidList.remove(qid)
        }
    }

    /**
     * Sends the typed name and cameraQidList. Result codes -1 and 1 return without saving or
     * closing, and 0 saves the order and closes.
     */
    private fun addCameraToGroup() {
        val groupName = findViewById<EditText>(R.id.create_group_name).getText().toString()
        groupBaseUtils.addCameraToGroup(mContext,groupName,cameraQidList,object : GroupBaseUtils.RequestCallBack {
            override fun reqestFinish(resultCode: Int) {
                when(resultCode){
                -1->{
                    return
                }
                1->{
                    return
                }
                0->{
                    // Builds a comma-separated string in sortDatas order, not selection order.
                    // With sortDatas A, B, C and C then A selected, it gives "A,C,".
                    var cameraQidStr = StringBuilder("")
                    for (i in sortDatas.indices) {
                        if (cameraQidList.contains(sortDatas[i].getQid())) {
                            cameraQidStr.append(sortDatas[i].getQid()).append(",")
                        }
                    }

                    var cameraQidStrEdit = cameraQidStr.toString()
                    // Drops the trailing comma, so "A,C," becomes "A,C".
                    cameraQidStrEdit = cameraQidStrEdit.substring(0, cameraQidStrEdit.length - 1)
                    // The preference key is the current group id followed by "device".
                    CacheDataUtils.saveSharedPreference(mContext,
                            groupBaseUtils.currectGroupId + "device", cameraQidStrEdit)
                    setResultBack()
                }
            }
            }
        })
    }

    /**
     * Used both after a successful save and by the back button. It sets group_settings_update as
     * the result only when currectGroupId is non-empty, and finishes in either case.
     */
    private fun setResultBack() {
        val groupId = groupBaseUtils.currectGroupId
        if (groupId.isNotEmpty()) {
            val intent = Intent("addCameraToGroup")
            setResult(StaticFunction.group_settings_update, intent)
        }
        finish()
    }
}
