/*
 * Lists a user's bookmarked events with load-more paging, opens a player for a tapped event and
 * removes bookmarks. An EventPresentImpl fetches pages and calls back into updateEvents,
 * appendEvents, loadError and the refresh and dialog hooks, while mEvents mirrors what the adapter
 * shows so click positions and duplicate checks can index into it. Deleting goes straight to the
 * cloud SDK through an RxJava stream and reloads the first page on success. When the player
 * returns an event whose bookmark was cleared, the entry is dropped locally and a result code is
 * sent back on exit.
 */
package com.cynevan.toucan.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.ImageView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chanven.lib.cptr.PtrClassicFrameLayout;
import com.chanven.lib.cptr.PtrDefaultHandler;
import com.chanven.lib.cptr.PtrFrameLayout;
import com.chanven.lib.cptr.recyclerview.RecyclerAdapterWithHF;
import com.sky.qcloud.sdk.api.SkyQCloudSdk;
import com.sky.qcloud.sdk.model.event.VWPDeviceEventListModel;
import com.cynevan.toucan.Adapter.EventBookMarkRecyclerAdapter;
import com.cynevan.toucan.BaseClass.baseActivity;
import com.cynevan.toucan.Beans.EventViewBean;
import com.cynevan.toucan.Beans.SharedDeviceModel;
import com.cynevan.toucan.Dialog.LoadingDialog;
import com.cynevan.toucan.DoorBell.PlayerEventActivity;
import com.cynevan.toucan.DoorBell.PlayerEventDualActivity;
import com.cynevan.toucan.DoorBell.PlayerWPTCEventActivity;
import com.cynevan.toucan.Model.EventPresentImpl;
import com.cynevan.toucan.Presenter.EventPresenter;
import com.cynevan.toucan.R;
import com.cynevan.toucan.StaticFunction;
import com.cynevan.toucan.Util.DeviceHelpUtil;
import com.cynevan.toucan.Util.LogUtil;
import com.cynevan.toucan.View.ActionBarClickListener;
import com.cynevan.toucan.View.CustomLoadMoreFooter;
import com.cynevan.toucan.View.PtrClassicCustomHeader;
import com.cynevan.toucan.View.TitleView;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class EventBookMarkActivity extends baseActivity implements ActionBarClickListener, EventPresenter.View {
    private static final String TAG = "<EventBookMarkActivity>";
    private static final String QID_KEY = "key_qid";
    private Bundle bundle;
    private CompositeDisposable mCompositeDisposable = new CompositeDisposable();
    /**
     * True between showRefreshing and hideRefreshing; while set, updateEvents ignores incoming
     * lists.
     */
    private boolean isLoadingEvents = false;

    /**
     * Replaced in initData by the intent's "date" extra and passed unchanged to every getEvents
     * and getMoreEvents call.
     */
    private String date = "";
    private List<SharedDeviceModel> sharedDeviceList = new ArrayList<>();

    /**
     * Positions reported by the item listener and the duplicate check in appendEvents both read
     * this list, so it must stay in the same order as the adapter's data.
     */
    private List<EventViewBean> mEvents = new ArrayList<>();

    //显示事件的RecyclerView
    @BindView(R.id.rv_event)
    RecyclerView recyclerList;
    //RecyclerViewAdapter
    private EventBookMarkRecyclerAdapter eventRecyclerAdapter;
    //title
    @BindView(R.id.titleView)
    TitleView titleView;
    //下拉刷新控件
    @BindView(R.id.ptr_class)
    PtrClassicFrameLayout mFrameLayout;

    String mQid;
    private LoadingDialog waitingDialog;
    //Presenter代理对象
    private EventPresenter.Presenter mPresenter;

    /*
     * 跳转界面
     * */
    public static void startActivity(Context context, Bundle bundle) {
        Intent intent = new Intent(context, EventBookMarkActivity.class);
        intent.putExtra("bundle", bundle);
        context.startActivity(intent);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_event_bookmark;
    }

    @Override
    protected void initData() {
        super.initData();

        Intent intent = getIntent();
        bundle = intent.getBundleExtra("bundle");
        date = intent.getStringExtra("date");
        //设置title
        titleView.setData(getString(R.string.Event_bookMark2), R.drawable.icon_back_selector, "", 0, "", this);
        // The views and adapter are set up before the presenter exists; the first page request is
        // made only after the pull and load-more listeners are in place.
        initView();
        mPresenter = new EventPresentImpl(EventBookMarkActivity.this);
        initListener();
        mPresenter.getEvents(1,true,date);
    }

    private void initView(){
        // The unchecked cast trusts the bundle's contents; a missing bundle or list throws a
        // NullPointerException when the size is logged below.
        sharedDeviceList = (List<SharedDeviceModel>) bundle.getSerializable("sharedDeviceList");
        LogUtil.e(TAG+"get shared device list: "+sharedDeviceList.size());
        recyclerList.setLayoutManager(new LinearLayoutManager(this));
        recyclerList.setItemAnimator(new DefaultItemAnimator());

        // initData calls initView once, so the adapter is normally created here. It is wrapped in
        // RecyclerAdapterWithHF so the pull frame can attach its load-more footer, while the item
        // listener sits on the inner adapter.
        if (eventRecyclerAdapter == null) {
            this.eventRecyclerAdapter = new EventBookMarkRecyclerAdapter(this,sharedDeviceList);
            RecyclerAdapterWithHF mRecyAdapter = new RecyclerAdapterWithHF(eventRecyclerAdapter);
            eventRecyclerAdapter.setOnItemListener(mOnItemListener);
            recyclerList.setAdapter(mRecyAdapter);
        } else {
            eventRecyclerAdapter.notifyDataSetChanged();
        }
    }

    private void initListener(){
        //事件列表刷新和加载头部
        PtrClassicCustomHeader header = new PtrClassicCustomHeader(mContext);
        mFrameLayout.addPtrUIHandler(header);
        mFrameLayout.setHeaderView(header);
        //上*次更新的key，这里是上*次更新的Activity名字。如果多个地方使用多个key，否则header会共享更新时间
        mFrameLayout.setLastUpdateTimeRelateObject(this);
        //阻尼系数,默认1.7f
        mFrameLayout.setResistance(1.7f);
        //关闭header持续时间
        mFrameLayout.setDurationToCloseHeader(1000);
        //刷新
        mFrameLayout.setPullToRefresh(false);
        //加载更多
        mFrameLayout.setLoadMoreEnable(true);
        //加载更多尾部
        CustomLoadMoreFooter footer = new CustomLoadMoreFooter();
        mFrameLayout.setFooterView(footer);
        //刷新时不清除头布局
        mFrameLayout.setKeepHeaderWhenRefresh(true);

        // Pulling down re-requests the first page with the same arguments as the initial load.
        mFrameLayout.setPtrHandler(new PtrDefaultHandler() {
            /*
             * 下拉刷新
             * */
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                mPresenter.getEvents(1,true,date);
            }
        });
        // Load more asks for the next page; both appendEvents and loadError end with
        // loadMoreComplete(true), so the footer resets on either outcome.
        mFrameLayout.setOnLoadMoreListener(() -> mPresenter.getMoreEvents(true,date));
    }

    @Override
    public void onRightClick() {

    }

    /**
     * Set only when onActivityResult removes an unbookmarked event; both exit paths then report
     * event_bookmark so the caller knows the list changed.
     */
    boolean updateStatus = false;

    @Override
    public void onLeftClick() {
        if (updateStatus) {
            setResult(StaticFunction.event_bookmark);
        }
        finish();
    }

    @Override
    public void onBackPressed() {
        if (updateStatus) {
            setResult(StaticFunction.event_bookmark);
        }
        super.onBackPressed();
    }

    /**
     * The presenter interface requires the following four callbacks; this screen leaves them
     * empty.
     */
    @Override
    public void eventFirstSectionSuccess(String url, String qid, String model, String eventId, ImageView iv) {

    }

    @Override
    public void eventFirstSectionFail(String message) {

    }

    @Override
    public void requestDeleteEventGroupSuccess() {

    }

    @Override
    public void requestDeleteEventGroupFail(String message) {

    }

    /**
     * mEvents is replaced by the presenter's list itself, not a copy, and the same list goes to
     * the adapter.
     */
    @Override
    public void updateEvents(List<EventViewBean> eventBeans) {
        //如果启动定时加载事件任务后 停止掉
        if (isLoadingEvents) {
            return;
        }
        mEvents = eventBeans;
        eventRecyclerAdapter.updateEvents(eventBeans);
    }

    @Override
    public void appendEvents(List<EventViewBean> eventBeans) {
        // Collections.copy requires the destination to be at least as long as the source, so a
        // list of nulls of equal size is built first and then overwritten.
        List<EventViewBean> newEventBeans = new ArrayList<>(Arrays.asList(new EventViewBean[eventBeans.size()]));
        Collections.copy(newEventBeans,eventBeans);
        // Each incoming event whose id matches one already shown is removed, with remove(Object)
        // dropping the first equal element. Example: shown ids A,B and incoming B,C leave only C,
        // so mEvents becomes A,B,C. A null id on an incoming event throws here.
        for (EventViewBean eventNew : eventBeans){
            for (EventViewBean eventBefore:mEvents){
                if (eventBefore.getId().equals(eventNew.getId())){
                    //新数据和旧数据相同,不添加
                    newEventBeans.remove(eventNew);
                    LogUtil.e(TAG + "remove same data from new event list");
                }
            }
        }
        LogUtil.e(TAG + "new event data list size" +newEventBeans.size());
        mEvents.addAll(newEventBeans);

         eventRecyclerAdapter.appendEvents(newEventBeans);
        mFrameLayout.loadMoreComplete(true);
    }

    /**
     * On failure the list is left as it is; only the load-more footer is released.
     */
    @Override
    public void loadError(String error) {
        LogUtil.e(TAG + error);
        mFrameLayout.loadMoreComplete(true);
    }

    @Override
    public void showRefreshing() {
        isLoadingEvents = true;
    }

    @Override
    public void hideRefreshing() {
        isLoadingEvents = false;
        mFrameLayout.refreshComplete();
        mFrameLayout.setLoadMoreEnable(true);
    }

    /**
     * The loading dialog brackets the presenter's loadSubEvents work started by an item click.
     */
    @Override
    public void showLoadSubEvents() {
        showWaitingDialog();
    }

    @Override
    public void hideLoadSubEvents() {
        disWaitingDialog();
    }

    @Override
    public Context getContext() {
        return this;
    }

    /**
     * The device model picks the player: a WPT model is tested first, then LVD06, and every other
     * model uses PlayerEventActivity. Starting it for result with event_play lets onActivityResult
     * see whether the bookmark was removed in the player.
     */
    @Override
    public void loadM3u8xFile(EventViewBean bean, String path, String model) {
        eventRecyclerAdapter.setDownu3m8(false);
        bean.setFilePath(path);
        Intent mIntent = new Intent();

        if(DeviceHelpUtil.isWPT(bean.getDeviceModel())){
            mIntent.setClass(this, PlayerWPTCEventActivity.class);
        }else if(DeviceHelpUtil.isLVD06(bean.getDeviceModel())){
            mIntent.setClass(this, PlayerEventDualActivity.class);
        }else {
            mIntent.setClass(this, PlayerEventActivity.class);
        }

        mIntent.putExtra("title", bean.getCameraName());
        mIntent.putExtra("event", bean);
        // isShare is true when the event's device qid appears in the shared device list from the
        // bundle.
        mIntent.putExtra("isShare",isExistList(bean.getDeviceIqId()));
        startActivityForResult(mIntent, StaticFunction.event_play);
    }

    /**
     * Linear scan over the shared devices; a null qid throws on equals rather than returning
     * false.
     */
    private boolean isExistList(String qid){
        for (SharedDeviceModel model : sharedDeviceList){
            if (qid.equals(model.getqId())){
                return true;
            }
        }
        return false;
    }

    /**
     * A new dialog is built on every call and replaces the stored reference. Because it cannot be
     * cancelled by back or outside touch, the cancel listener only logs if cancel is invoked in
     * code.
     */
    private void showWaitingDialog() {
        waitingDialog = new LoadingDialog(this, R.style.transparent_dialog);
        waitingDialog.setCancelable(false);
        waitingDialog.setCanceledOnTouchOutside(false);
        waitingDialog.setTransparent();
        waitingDialog.setOnCancelListener(dialog -> {
            LogUtil.e(TAG + "=====>dialog cancel!");
        });
        waitingDialog.show();
    }

    /**
     * The reference is cleared only when a showing dialog is dismissed; a dialog that is no longer
     * showing stays referenced.
     */
    private void disWaitingDialog() {
        if (waitingDialog != null && waitingDialog.isShowing()) {
            waitingDialog.dismiss();
            waitingDialog = null;
        }
    }

    /**
     * Deletes the bookmark of the event's group, identified by device qid and group id.
     */
    public void deleteBookMark(EventViewBean bean) {
        VWPDeviceEventListModel model = new VWPDeviceEventListModel();
        model.setqId(bean.getDeviceIqId());
        model.setEventGroupID(bean.getGroupId());

        LogUtil.e(TAG+"qid: "+model.getqId());
        LogUtil.e(TAG+"group id: "+model.getEventGroupID());

        mCompositeDisposable.add(Observable.create(emitter -> {
            SkyQCloudSdk.Instance().eventGroupListDeleteBookMark(model, 0, (code, msg, model1) -> {
                LogUtil.e(TAG+"SKY_SDK.eventGroupListDeleteBookMark recv msg code: "+code+",msg: "+msg);
                // Only code 0 with a non-null model emits; a failure is just logged and the stream
                // neither emits nor ends, so no reload happens.
                if (model1!=null&&code == 0) {
                    emitter.onNext(model1);
                } else {
                    LogUtil.d("marlow","msg = "+msg);
                }
            });
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object -> {
                    //刷新数据
                    mPresenter.getEvents(1,true,date);
                }));

    }

    //点击事件监听器1
    EventBookMarkRecyclerAdapter.OnItemListener mOnItemListener = new EventBookMarkRecyclerAdapter.OnItemListener() {
        @Override
        public void onItemClick(int position) {
            EventViewBean bean = mEvents.get(position);
            mPresenter.loadSubEvents(bean);
        }

        @Override
        public void onDeleteClick(int position) {
            deleteBookMark(mEvents.get(position));
            LogUtil.d("marlow","position - "+position);
        }

        @Override
        public void onShareClick(int position) {

        }
    };

    @Override
    protected void onPause() {
        super.onPause();
        if (mCompositeDisposable != null){
            mCompositeDisposable.clear();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.e("quinlan","requestCode: "+requestCode+",resultCode: "+resultCode+",action: "+StaticFunction.getResultCode(resultCode));
        // Only a return from the event player with the matching result code is handled. A returned
        // event whose bookmark value is 0 is matched by picture URL and the first match is
        // removed. Example: URLs u1,u2,u3 with u2 returned gives pos 1, leaving u1,u3 and setting
        // updateStatus. A null picture URL on the returned event throws on equals.
        if (requestCode == StaticFunction.event_play && resultCode == StaticFunction.event_play) {
            EventViewBean bean= (EventViewBean) data.getSerializableExtra("event");
            if(bean!=null&&bean.getBookMark()==0){
                int pos=-1;
                for(int i=0; i<mEvents.size(); i++){
                    String pic=bean.getPictureUrl();
                    EventViewBean item=mEvents.get(i);
                    if(pic.equals(item.getPictureUrl())){
                        pos=i;
                        break;
                    }
                }
                if(pos!=-1){
                    mEvents.remove(pos);
                    eventRecyclerAdapter.updateEvents(mEvents);
                    updateStatus = true;
                }
            }
        }
    }
}
