/*
 * Lets the user reorder one camera group's widget ids by long-press dragging, and stores the order
 * in shared preferences under the group id followed by "widget". initData takes the group id from
 * the intent and builds widgets from that saved comma-separated string, or else from the cached
 * group details, or else from a default. It then binds a WidgetItemAdapter and an ItemTouchHelper
 * to that list. When no details are cached it also requests them, and a reply with status 0
 * refills widgets only if no order was saved. Both title-bar buttons save the current order, set
 * the arrange_devices result and finish.
 */
package com.cynevan.toucan.group

import android.os.Vibrator
import android.util.Log

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.cynevan.toucan.BaseClass.baseActivity
import com.cynevan.toucan.CacheDataUtils
import com.cynevan.toucan.R
import com.cynevan.toucan.StaticFunction
import com.cynevan.toucan.View.ActionBarClickListener
import com.cynevan.toucan.View.TitleView

import java.util.Collections

class GroupWidgetActivity : baseActivity(), ActionBarClickListener {
    /**
     * Holds the ordered widget ids for the group. The list is passed to WidgetItemAdapter,
     * reordered in place by the drag callback and written out by both title-bar clicks.
     */
    var widgets: ArrayList<Int>? =null
    private var adapter: WidgetItemAdapter? =null
    var groupId = ""
    var arrange = ""
    var groupBaseUtils = GroupBaseUtils.getInstance()
    override fun getContentLayoutId(): Int {
        return R.layout.activity_arrange_devices
    }

    override fun initData() {
        super.initData()
        arrange = CacheDataUtils.getStringFromSP(this, StaticFunction.KEY_ARRANGE)
        groupId = intent.getStringExtra("groupId") as String
        // Details are fetched only when none are cached for this group; status 0 copies the fetched
        // list into widgets, unless an order is saved, and refreshes the adapter.
        if (groupBaseUtils.cameraGroupDetailsHashMap?.get(groupId)==null){
            // The request starts before widgets is filled further down, so the callback checks
            // widgets for null before using it.
            groupBaseUtils.getCameraGroupDetails(mContext, groupId , object :
                GroupBaseUtils.RequestCallBack {
                override fun reqestFinish(status: Int) {
                    when (status) {
                        0 -> {
                            val fetched = groupBaseUtils.cameraGroupDetailsHashMap?.get(groupId)?.widgetList
                            // The fetched !== widgets test covers the case where widgets is the
                            // cached list itself, since clearing it would also empty the source
                            // before addAll. The empty-preference check keeps a saved order from
                            // being overwritten.
                            if (fetched != null && widgets != null && fetched !== widgets
                                && CacheDataUtils.getStringFromSP(mContext, "${groupId}widget").isEmpty()) {
                                widgets!!.clear()
                                widgets!!.addAll(fetched)
                                adapter?.notifyDataSetChanged()
                            }
                        }
                    }
                }
            })
        }

        findViewById<TitleView>(R.id.title_bar)!!.setData(
            getString(R.string.Widget),
            R.drawable.icon_back_selector,
            "",
            0,
            "",
            this
        )
        findViewById<TitleView>(R.id.title_bar)!!.setRightColor(getColor(R.color.main_orange))
        // The saved order is a string of comma-separated ids; for example, "3,1,2" builds widgets
        // [3, 1, 2].
        val devicestr = CacheDataUtils.getStringFromSP(mContext, "${groupId}widget")
        Log.e("devicestr", devicestr)
        if (devicestr.length >0) {
            val spilts = devicestr.split(",")
            for (i in spilts.indices) {
                if (widgets==null){
                    widgets = ArrayList<Int>()
                }
                widgets?.add(spilts[i].toInt())
            }
            }else{
            // With no saved order, widgets refers to the cached details list itself, so drag swaps
            // reorder that cached list too.
            widgets = groupBaseUtils.cameraGroupDetailsHashMap?.get(groupId)?.widgetList
            if (widgets==null) {
                // When there is neither a saved order nor cached details, the list defaults to ids
                // 1 and 2.
                widgets = ArrayList<Int>()
                    widgets!!.add(1)
                widgets?.add(2)
            }
            }


        adapter =WidgetItemAdapter(this,widgets)
        findViewById<RecyclerView>(R.id.recyclerview)!!.adapter = adapter
        findViewById<RecyclerView>(R.id.recyclerview)!!.layoutManager=LinearLayoutManager(this,RecyclerView.VERTICAL, false)
        var mDragCallback = object : ItemTouchHelper.Callback() {
            override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {
                // Grid layouts may drag in four directions and linear ones only vertically, and
                // the swipe flags are 0, so swiping is off. The layout manager set above is
                // linear.
                val dragFlags = if (recyclerView.getLayoutManager() is GridLayoutManager) {
                    makeMovementFlags(
                        ItemTouchHelper.UP or ItemTouchHelper.DOWN
                                or ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT, 0
                    )
                } else if (recyclerView.getLayoutManager() is LinearLayoutManager) {
                    makeMovementFlags(
                        ItemTouchHelper.UP or ItemTouchHelper.DOWN, 0
                    )
                } else {
                    0
                }

                return dragFlags
            }

            override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, targetViewHolder: RecyclerView.ViewHolder): Boolean {
                // 得到拖动ViewHolder的position
                var fromPosition = viewHolder.adapterPosition
                // 得到目标ViewHolder的position
                var toPosition = targetViewHolder.adapterPosition
                if (fromPosition < toPosition) {
                    // 分别把中间所有的item的位置重新交换
                    for (i in fromPosition until toPosition) {
                        // Example: moving 0 to 3 swaps (0,1), (1,2) and (2,3), so the dragged id
                        // ends at 3 and the ids at 1 to 3 each shift up one, matching
                        // notifyItemMoved.
                        Collections.swap(widgets!!, i, i + 1)
                    }
                    adapter!!.notifyItemMoved(fromPosition, toPosition)
                } else {
                    // 分别把中间所有的item的位置重新交换
                    for (i in fromPosition downTo toPosition + 1) {
                        // Example: moving 3 to 1 swaps (3,2) then (2,1), so the ids at 1 and 2
                        // shift down one.
                        Collections.swap(widgets!!, i, i - 1)
                    }
                    adapter!!.notifyItemMoved(fromPosition, toPosition)
                }
                // Returning true tells ItemTouchHelper the move was applied, so it keeps dragging
                // from the new position.
                return true
            }

            override fun onSwiped(viewHolder: RecyclerView.ViewHolder, i: Int) {

            }

            // 重写拖拽可用
            override fun isLongPressDragEnabled(): Boolean {
                return true
            }

            // 长按选中Item的时候开始调用
            override fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder?, actionState: Int) {
                if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
                    // Swiping is disabled, so any non-idle state here comes from a drag; the row
                    // shrinks to 90% and the device vibrates for 20 ms.
                    viewHolder!!.itemView.scaleX = 0.9f
                    viewHolder.itemView.scaleY = 0.9f
                    val vibrator = (getSystemService(VIBRATOR_SERVICE) as Vibrator)
                    vibrator.vibrate(20)
                }
                super.onSelectedChanged(viewHolder, actionState)
            }

            // 手指松开的时候还原
            override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
                super.clearView(recyclerView, viewHolder)
                viewHolder.itemView.scaleX = 1.0f
                viewHolder.itemView.scaleY = 1.0f
                // Rebinds every row after the drop so that all rows show the final order in
                // widgets.
                adapter!!.notifyDataSetChanged()
            }


        }

        ItemTouchHelper(mDragCallback).attachToRecyclerView(findViewById<RecyclerView>(R.id.recyclerview))

    }

    override fun onLeftClick() {
        // Joins the ids with commas and then drops the trailing one; for example, [2, 1] gives
        // "2,1," and then "2,1". An empty list saves an empty string, which the next initData
        // treats as no saved order.
        var temp = ""
        for (i in widgets!!.indices) {
            temp += widgets!![i]
            temp += ","
        }
        // 去除最后一个逗号
        if (temp.isNotEmpty()) {
            temp = temp.substring(0, temp.length - 1)
        }
        CacheDataUtils.saveSharedPreference(this, groupId+"widget", temp)
        setResult(StaticFunction.arrange_devices)
        finish()
    }

    override fun onRightClick() {
        // Does the same save as onLeftClick, so either title-bar button keeps the new order.
        var temp = ""
        for (i in widgets!!.indices) {
            temp += widgets!![i]
            temp += ","
        }
        // 去除最后一个逗号
        if (temp.isNotEmpty()) {
            temp = temp.substring(0, temp.length - 1)
        }
        CacheDataUtils.saveSharedPreference(this, groupId+"widget", temp)
        setResult(StaticFunction.arrange_devices)
        finish()
    }

    companion object {
        private const val TAG = "<ArrangeDevicesActivity>"

    }
}
