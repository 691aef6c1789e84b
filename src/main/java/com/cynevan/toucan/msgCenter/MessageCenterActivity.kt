/*
 * Shows the user's message list in a pull-to-refresh RecyclerView and lets the user mark messages
 * read or delete them, one at a time or as a selection. Every server call goes through
 * SkyQCloudSdk inside an RxJava Observable that runs on the io scheduler, delivers on the main
 * thread and is held in mCompositeDisposable, which onPause clears. The list, the selection set
 * and the select-all flag all live in the shared adapter, and freshTopSelect keeps the icons in
 * step with them. An attribute change edits the local items first, then sends the change and
 * reloads from page 1, so the server's list replaces the local edit. When opened from a
 * notification (NotificationFlag 1), the screen forwards to the detail page and starts
 * MainActivity when the user leaves.
 */
package com.cynevan.toucan.msgCenter

import android.content.Context
import android.content.Intent
import android.view.View

import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager

import com.bumptech.glide.Glide
import com.chanven.lib.cptr.PtrClassicFrameLayout
import com.sky.qcloud.sdk.api.SkyQCloudSdk
import com.sky.qcloud.sdk.model.message.CommonMessageListsModel
import com.sky.qcloud.sdk.model.message.CommonMessageModel
import com.sky.qcloud.sdk.model.message.CountMessageModel
import com.sky.qcloud.sdk.model.message.MessageAttributeModel
import com.cynevan.toucan.BaseClass.baseActivity
import com.cynevan.toucan.Dialog.CommomDialog
import com.cynevan.toucan.MainActivity
import com.cynevan.toucan.R
import com.cynevan.toucan.ServerApi
import com.cynevan.toucan.ToucanApplication
import com.cynevan.toucan.Util.LogUtil
import com.cynevan.toucan.Util.ToastUtil
import com.cynevan.toucan.View.ActionBarClickListener
import com.cynevan.toucan.View.TitleView

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

import kotlinx.android.synthetic.main.activity_msg_center.*

class MessageCenterActivity : baseActivity(), ActionBarClickListener,MessageRVAdapter.ClickInterface,TitleView.DeleteClickListener {
    private var mFrameLayout: PtrClassicFrameLayout? = null
    // Unread count from the last successful freshMsgCount; onDeleteClick does nothing while it is
    // 0.
    var messageNumber = 0
    val mCompositeDisposable: CompositeDisposable = CompositeDisposable()
    // The adapter owns datas, selectedMsg, selectAll and seleteAble, and this screen reads and
    // changes all four directly.
    val adapter = MessageRVAdapter(this, ArrayList(), this)
    // One-based page index sent to the SDK; load-more moves it forward and refresh resets it to 1.
    private var pageNum = 1
    private val pageSize = 20
    // Copied from the NotificationFlag extra in initData; stays -1 when the extra is absent, and
    // only 1 changes how the screen opens and closes.
    private var Nflag=-1


    companion object {
        private val TAG = "<MessageCenterActivity> "
        fun startActivity(context: Context) {
            val intent = Intent(context, MessageCenterActivity::class.java)
            context.startActivity(intent)
        }
    }

    override fun initWidget() {
        super.initWidget()
        title_bar.setData(getString(R.string.Message_title), R.drawable.icon_back_selector, "", R.mipmap.msg_icon_delete, "", this)
        title_bar.setDeleteShow(R.mipmap.msg_icon_select_all_light, this)
        recyclerview.adapter = adapter
        recyclerview.addItemDecoration(DividerItemDecoration(this, DividerItemDecoration.VERTICAL))
        recyclerview.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        iv_select_all.setOnClickListener(clickListener)
        tv_cancel.setOnClickListener(clickListener)
        tv_delete.setOnClickListener(clickListener)
        // The page number is raised before the request, so requestList asks for the next page;
        // doOnError lowers it again.
        refreshLayout.setOnLoadMoreListener {
            LogUtil.e(TAG + " 1111")
            pageNum++
            requestList()
        }
        // A refresh drops any selection before loading page 1, because the rows it selected are
        // about to be replaced.
        refreshLayout.setOnRefreshListener {
            LogUtil.e(TAG + " 2222")
            adapter.selectAll = false
            adapter.selectedMsg.clear()
            freshTopSelect()
            pageNum = 1
            requestList()
        }
        // Starts the first load through the refresh path, so the first page is loaded with pageNum
        // reset to 1.
        refreshLayout.autoRefresh()
    }


    override fun initData() {
        super.initData()
        //下面的三个参数需要跳转到详情页面的时候用到
        var title=intent.getStringExtra("KEY_ACTIVITY_TITLE")
        var type=intent.getIntExtra("KEY_DETAIL_TYPE",-1)
        // With flag 1, the title, type and h5Url extras are passed on unchanged to
        // MessageDetailActivity, and this screen stays underneath it.
        Nflag=intent.getIntExtra("NotificationFlag",-1)

        //通知栏点击跳转相应的页面
        if(Nflag==1){
            var h5Url= intent.getStringExtra("h5Url")
            LogUtil.e("MessageCenterActivity Nflag:"+Nflag)
            LogUtil.e("MessageCenterActivity h5Url:"+h5Url)

            val intent = Intent(mContext, MessageDetailActivity::class.java)
            intent.putExtra("KEY_ACTIVITY_TITLE",title)
            intent.putExtra("KEY_DETAIL_TYPE",type)
            intent.putExtra("NotificationFlag", 1)
            intent.putExtra("h5Url", h5Url)
            LogUtil.e("Trampoline jumpToIntent MessageCenterActivity bean.NotificationFlag()=1")
            startActivity(intent)

        }
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        LogUtil.e("MessageCenterActivity onNewIntent:"+Nflag)
    }

    // The title bar's delete callback marks every message read, not just the selected ones; with
    // no unread messages it returns without showing the dialog.
    override fun onDeleteClick() {
        if (messageNumber == 0) {
            return
        }
        ToucanApplication.getAppInstance().gaInstance.logEvent("Message_all_read", null)
        CommomDialog(this, R.style.dialog, this.getString(R.string.MsgMarkAlert)) { dialog, confirm ->
            if (confirm) {
                dialog.dismiss()
                // clearAll with an empty list changes no local item, so the read state shows only
                // after the refresh that follows the request.
                modifyMessageAttribute(2, true, ArrayList())
            }
        }.setTitle("").setNegativeButton(this.getString(R.string.cancel)).show()
    }


    // Each call flips selection mode; the bottom bar with select-all, cancel and delete is visible
    // only while the mode is on.
    private fun clickSelectAble() {
        adapter.seleteAble = !adapter.seleteAble
        adapter.notifyDataSetChanged()
        if (adapter.seleteAble) {
            ll_bottom_controller.visibility = View.VISIBLE
        } else {
            ll_bottom_controller.visibility = View.GONE
        }
    }


    val clickListener = View.OnClickListener {
        when (it.id) {
            // Select-all toggles between every loaded row and none; it only covers rows already
            // loaded, so pages loaded later are not in the set.
            R.id.iv_select_all,R.id.cons_selete_all -> {
                adapter.selectAll = !adapter.selectAll
                adapter.selectedMsg.clear()
                if (adapter.selectAll) {
                    adapter.selectedMsg.addAll(adapter.datas)
                }
                adapter.notifyDataSetChanged()
                freshTopSelect()
            }
            // An empty selection only shows a toast; otherwise the selected rows are sent with
            // attribute 3, the value every delete action here uses.
            R.id.tv_delete -> {
                if (adapter.selectedMsg.size == 0) {
                    ToastUtil.show(this, "Please select at least one")
                    return@OnClickListener
                }
                ToucanApplication.getAppInstance().gaInstance.logEvent("Message_delete_sure", null)
                modifyMessageAttribute(3, adapter.selectedMsg)
            }
            R.id.tv_cancel -> {
                ToucanApplication.getAppInstance().gaInstance.logEvent("Message_delete_cancel", null)
                cancelSelect()
            }
        }
    }

    // The select-all icon follows adapter.selectAll, and the title-bar right icon is lit whenever
    // at least one message is selected.
    private fun freshTopSelect() {
        if (adapter.selectAll) {
            Glide.with(this).load(R.mipmap.msg_icon_select_light).into(iv_select_all)
        } else {
            Glide.with(this).load(R.mipmap.msg_icon_select).into(iv_select_all)
        }
         if(adapter.selectedMsg.size==0){
             title_bar.setRightRes(R.mipmap.msg_icon_delete)
         }else{
             title_bar.setRightRes(R.mipmap.msg_icon_delete_light)
         }
    }

    // Loads the page in pageNum for ServerApi.userId; code 0 emits the page, and any other code
    // becomes an error that carries the code and message.
    private fun requestList() {
        mCompositeDisposable.add(Observable.create<CommonMessageListsModel> {
            val listMessage = CommonMessageListsModel()
            listMessage.userId = ServerApi.userId
            listMessage.pageNo = pageNum
            listMessage.perPageCount = pageSize
            LogUtil.e(TAG + " page: " + listMessage.pageNo + " userId: " + listMessage.userId)
            SkyQCloudSdk.Instance().userQueryMessagelist(listMessage, null) { code, msg, data ->
                        if (code == 0) {
                            if (data.listCommonMessage != null && data.listCommonMessage.size > 0) {
                                LogUtil.e(TAG + " requestList code:" + code + "  msg:" + msg + " size: " + data.listCommonMessage.size + " ")
                                for (bean in data.listCommonMessage) {
                                    LogUtil.e(TAG + " attribute : " + bean.attribute
                                            + " title:" + bean.messageTitle
                                            + " TYPE: " + bean.messageType
                                            + " id:" + bean.messageId
                                            + "时间格式化 sdklong: " + bean.releaseTime)
                                }
                            }
                            it.onNext(data)
                        } else {
                            it.onError(Throwable("code: " + code + " msg: " + msg))
                        }
                    }
        }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext { data ->
                    refreshLayout.finishRefresh()
                    // Both spinners are stopped because this result may come from either a refresh
                    // or a load-more.
                    refreshLayout.finishLoadMore()
                    // Page 1 replaces the list (pull to refresh); every later page is appended.
                    // pageNum is rolled back when a load-more fails, so the next load-more asks for
                    // the same page again.
                    if (pageNum == 1) {
                        adapter.datas.clear()
                    }
                    data.listCommonMessage?.let { list -> adapter.datas.addAll(list) }
                    adapter.notifyDataSetChanged()
                }
                .doOnError {
                    // On failure the loaded rows are kept as they were; only the spinners stop and
                    // the page number is restored.
                    refreshLayout.finishRefresh()
                    refreshLayout.finishLoadMore()
                    LogUtil.e(TAG + " requestList  erro " + it.message)
                    if (pageNum > 1) {
                        pageNum--
                    }
                }.subscribe())
    }

    // Sets the new attribute on each matching loaded row (matched with indexOf, so by equals) so
    // the list updates before the server replies, then sends the change.
    private fun modifyMessageAttribute(attribute: Int, clearAll: Boolean, data: List<CommonMessageModel>) {
        for (bean in data) {
            val index = adapter.datas.indexOf(bean)
            if (index != -1) {//防止出现没有index的情况
                adapter.datas[index].attribute = attribute
            }
        }
        adapter.notifyDataSetChanged()
        mCompositeDisposable.add(Observable.create<MessageAttributeModel> {
            val info = MessageAttributeModel()
            info.userId = ServerApi.userId
            info.attribute = attribute
            // With clearAll the request sends "0" in place of an id list; otherwise ids are joined
            // with commas, for example messages 5 and 9 give "5,9".
            if (clearAll) {
                info.messageIdInfo = "0"
            } else {
                val builder = StringBuilder()
                for (bean in data) {
                    if (builder.isNotEmpty()) {
                        builder.append(",")
                    }
                    builder.append(bean.messageId)
                }
                info.messageIdInfo = builder.toString()
            }
            LogUtil.e(TAG + "  userId: " + info.userId + " attribute: " + info.attribute + " messageIds: " + info.messageIdList + " messageInfo:" + info.messageIdInfo)
            SkyQCloudSdk.Instance().modifyMessageAttribute(info, null) { code, msg, data ->
                if (code == 0) {
                    it.onNext(data)
                } else {
                    it.onError(Throwable("code:$code msg:$msg"))
                }
                LogUtil.e(TAG + "modifyMessageAttribute attribute：" + attribute + " msg:" + msg + " code=" + code )
            }
        }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext {
                    // On success the unread count is refetched and the list reloaded, so the
                    // server state replaces the local edit.
                    LogUtil.e(TAG + " size: " + data.size)
                    freshMsgCount()
                    refreshLayout.autoRefresh()
                }
                .doOnError {
                    LogUtil.e(TAG + " modifyMessageAttribute  erro " + it.message)
                    // A failure still reloads the list, which undoes the local attribute change
                    // made before the request.
                    refreshLayout.autoRefresh()
                }.subscribe())
    }

    // Sends only the given messages, never the clearAll form.
    private fun modifyMessageAttribute(attribute: Int, data: List<CommonMessageModel>) {
        modifyMessageAttribute(attribute, false, data)
    }


    // When opened from a notification, closing through the title bar starts MainActivity with
    // isAuto true in a new task before this screen finishes.
    override fun onLeftClick() {
        if(Nflag==1){
            val intent = Intent(mContext, MainActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.putExtra("isAuto", true)
            startActivity(intent)
        }
        finish()
    }

    // Back does the same as the title-bar back button: with flag 1 it opens MainActivity after the
    // default back handling.
    override fun onBackPressed() {
        super.onBackPressed()

        if(Nflag==1){
            val intent = Intent(mContext, MainActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.putExtra("isAuto", true)
            startActivity(intent)
        }
    }

    // Because cancelSelect flips selection mode, this button both enters and leaves the mode, and
    // each press starts with an empty selection.
    override fun onRightClick() {
        cancelSelect()
    }

    // The count is refetched on each resume, since onPause clears any pending request and the
    // detail screen may have changed the unread state.
    override fun onResume() {
        super.onResume()
       freshMsgCount()
    }

    // Fetches the unread count; 0 dims the select-all icon in the title bar and any other value
    // lights it.
    private fun freshMsgCount() {
        mCompositeDisposable.add(Observable.create<CountMessageModel> {
            // The try turns an exception thrown while building or starting the SDK call into an
            // error on the stream.
            try {
                val countMessage = CountMessageModel()
                countMessage.userId= ServerApi.userId
                SkyQCloudSdk.Instance().userCountNewMessage(countMessage, null) { code, msg, data ->
                    if (code == 0) {
                        it.onNext(data)
                    } else {
                        it.onError(Throwable("$code$msg"))
                    }
                    LogUtil.e(TAG + "userCountNewMessage msg:" + msg + " code=" + code)
                    LogUtil.e(TAG + "userCountNewMessage getMessageNo:" + data.messageNo)
                }
            } catch (e: Exception) {
                it.onError(e)
            }
        }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext {
                    messageNumber = it.messageNo
                    if (it.messageNo == 0) {
                        title_bar.setDeleteShow(R.mipmap.msg_icon_select_all, this)
                    } else {
                        title_bar.setDeleteShow(R.mipmap.msg_icon_select_all_light, this)
                    }
                }
                .doOnError {
                    LogUtil.e(TAG + "userCountNewMessage doOnError:" + it.message)
                }.subscribe())
    }

    // clear disposes the pending subscriptions but keeps the container usable, so requests made
    // after onResume are still tracked.
    override fun onPause() {
        super.onPause()
        mCompositeDisposable?.clear()
    }


    // Row clicks arrive here from the adapter: the body toggles selection in selection mode and
    // opens the detail page otherwise, the checkbox always toggles, and delete removes just that
    // row.
    override fun clickView(view: View, data: CommonMessageModel) {
        when (view.id) {
           R.id.constraint_left->{

              if(adapter.seleteAble){
                  seleteClick(data)
              }else{
                  //点击消息时，未读消息标记为已读
                  LogUtil.e(" " + TAG + " Click id:" + data.messageId+"  title:"+data.messageTitle)
                  var list = ArrayList<CommonMessageModel>()
                  list.add(data)
                  // Only messages with attribute 1 are sent as read (2); other messages open
                  // without a request.
                  if(data.attribute==1){
                      modifyMessageAttribute(2,list)
                  }

                  val messageHeader=data.getMessageHeader()
                  val messageType=data.getMessageType()
                  MessageDetailActivity.startActivity(this, messageHeader, messageType, data)

              }



            }
            R.id.iv_msg_select->{
                seleteClick(data)
            }


           // Deletes a single row with the same attribute 3 request as the bulk delete, and that
           // request then reloads the list.
           R.id.delete->{
               var list = ArrayList<CommonMessageModel>()
               list.add(data)
               modifyMessageAttribute(3,list)

           }



        }
    }

    // Toggles one message in the selection; selectAll becomes true when the selection size equals
    // the loaded row count, for example 3 of 3.
    private fun seleteClick(info: CommonMessageModel) {
        if(adapter.selectedMsg.indexOf(info)!=-1){
            adapter.selectedMsg?.remove(info)
        }else{
            adapter.selectedMsg?.add(info)
        }
        adapter.selectAll = adapter.selectedMsg?.size == adapter.datas.size
        freshTopSelect()
        adapter.notifyDataSetChanged()
    }

    // Clears the selection and select-all state, refreshes the icons, then flips selection mode.
    private fun cancelSelect() {
        adapter.selectedMsg.clear()
        adapter.notifyDataSetChanged()
        adapter.selectAll = false
        freshTopSelect()
        clickSelectAble()
    }

    override fun getContentLayoutId(): Int {
        return R.layout.activity_msg_center
    }




}
