/*
 * Shows the camera events recorded on one chosen day and lets the user browse, play, bookmark,
 * filter and delete them. The date strip, pull-to-refresh and load-more handlers ask the
 * EventPresenter for events, and the presenter calls back through the EventPresenter.View methods
 * (showRefreshing, updateEvents, appendEvents, hideRefreshing, loadM3u8xFile,
 * eventFirstSectionSuccess and the others) to fill the EventAdapter. mEvents mirrors the adapter's
 * rows, current_select_date drives every reload, and groupIdList and eventIdList hold the delete
 * selection shared with the adapter. Each list refresh also prunes and rewrites a Room cache of
 * events kept for a rolling window of dates. Event thumbnails come from short video files
 * downloaded into a per-device folder, and two view rectangles are captured for the host
 * activity's first-use guide overlay.
 */
package com.cynevan.toucan.Fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chanven.lib.cptr.PtrClassicFrameLayout;
import com.chanven.lib.cptr.PtrDefaultHandler;
import com.chanven.lib.cptr.PtrFrameLayout;
import com.chanven.lib.cptr.recyclerview.RecyclerAdapterWithHF;
import com.cynevan.toucan.Adapter.EventAdapter;
import com.cynevan.toucan.ApplicationContant;
import com.cynevan.toucan.BaseClass.baseActivity;
import com.cynevan.toucan.BaseClass.baseFragment;
import com.cynevan.toucan.Beans.DateEntity;
import com.cynevan.toucan.Beans.EventViewBean;
import com.cynevan.toucan.Beans.SharedDeviceModel;
import com.cynevan.toucan.Database.AppInfoBean;
import com.cynevan.toucan.Dialog.CommomDialog;
import com.cynevan.toucan.Dialog.LoadingDialog;
import com.cynevan.toucan.DoorBell.EventsFilter;
import com.cynevan.toucan.DoorBell.PlayerEventActivity;
import com.cynevan.toucan.DoorBell.PlayerEventDualActivity;
import com.cynevan.toucan.DoorBell.PlayerWPTCEventActivity;
import com.cynevan.toucan.EventBus.GuidPositionEvent;
import com.cynevan.toucan.EventIDConst;
import com.cynevan.toucan.MainActivity;
import com.cynevan.toucan.Model.EventPresentImpl;
import com.cynevan.toucan.Presenter.EventPresenter;
import com.cynevan.toucan.R;
import com.cynevan.toucan.ServerApi;
import com.cynevan.toucan.StaticFunction;
import com.cynevan.toucan.TiWifiConfig.NetworkUtil;
import com.cynevan.toucan.ToucanApplication;
import com.cynevan.toucan.Util.ClickUtil;
import com.cynevan.toucan.Util.DataUtils;
import com.cynevan.toucan.Util.DensityUtils;
import com.cynevan.toucan.Util.DeviceHelpUtil;
import com.cynevan.toucan.Util.FontsUtil;
import com.cynevan.toucan.Util.GuidPosition;
import com.cynevan.toucan.Util.GuidUtils;
import com.cynevan.toucan.Util.LogUtil;
import com.cynevan.toucan.Util.RxUtil;
import com.cynevan.toucan.Util.ToastUtil;
import com.cynevan.toucan.View.ActionBarClickListener;
import com.cynevan.toucan.View.CustomLoadMoreFooter;
import com.cynevan.toucan.View.DataView;
import com.cynevan.toucan.View.PtrClassicCustomHeader;
import com.cynevan.toucan.View.TitleView;
import com.cynevan.toucan.activity.EventBookMarkActivity;
import com.cynevan.toucan.room.AppDatabase;
import com.cynevan.toucan.room.EventViewDao;
import com.cynevan.toucan.room.EventViewEntity;
import com.cynevan.toucan.subscription.BuyProInfoUtils;
import com.cynevan.toucan.videoplayer.event.download.DownloadFuture;
import com.cynevan.toucan.videoplayer.event.download.DownloadListener;
import com.cynevan.toucan.videoplayer.event.download.DownloadManager;
import com.cynevan.toucan.videoplayer.event.download.DownloadTask;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the presenter's view and as the listener for adapter item, check, thumbnail-download and
 * local-picture callbacks, the title bar's left, right and delete buttons, and the bookmark icon
 * click.
 */
public class EventsFragment extends baseFragment  implements ActionBarClickListener,EventPresenter.View, EventAdapter.OnItemCheckChangedListener, EventAdapter.OnDownLoadNoPicListener, EventAdapter.OnLoadLocalPicListener, TitleView.DeleteClickListener,View.OnClickListener {

    /**
     * Assigned in onAttach from the attaching context; used as the Context for player and bookmark
     * intents and for runOnUiThread.
     */
    private Activity mActivity;
    /**
     * The fragment arguments kept by initView; forwarded whole to EventBookMarkActivity under the
     * extra "bundle".
     */
    private Bundle bundle;
    /**
     * Read from the shared ApplicationContant once in initData; appendEvents checks its event
     * filter, and onDestroyView replaces the shared instance with a new AppInfoBean.
     */
    AppInfoBean appInfoBean;
     /**
      * Owned by the host activity and fetched in initData; it is null before then, which is why
      * updateUserLevelUI returns early.
      */
     TitleView title_bar;

    @BindView(R.id.iv_bookmark)
    ImageView iv_bookmark;

    @BindView(R.id.ptr_class)
    PtrClassicFrameLayout mFrameLayout;
    /**
     * Date strip; getData(date) is how the fragment reloads it after a play result, a bookmark
     * result or a successful delete.
     */
    @BindView(R.id.week_ss)
    DataView dataView;

    /**
     * Header row above the list; updateEvents hides it when a page comes back empty and shows it
     * otherwise.
     */
    @BindView(R.id.ll_first_day)
    LinearLayout ll_first_day;

    /**
     * Empty-state image; freshNone sets it from the adapter's item count, and every new page-1
     * request hides it first.
     */
    @BindView(R.id.iv_event_none)
    ImageView iv_event_none;

    @BindView(R.id.tv_first_day)
    TextView tv_first_day;

    @BindView(R.id.rv_event)
    RecyclerView recyclerList;

    /**
     * Created once in initView and wrapped in RecyclerAdapterWithHF, so the RecyclerView never
     * holds this adapter directly.
     */
    private EventAdapter eventRecyclerAdapter;
    private EventPresenter.Presenter mPresenter;
    /**
     * Adapter callbacks hand back row positions that are used as indexes into this list, so it
     * must stay in the same order as the adapter's rows. updateEvents swaps it for the presenter's
     * list object, and appendEvents adds to that same object.
     */
    private List<EventViewBean> mEvents = new ArrayList<>();
    private LoadingDialog waitingDialog;
    /**
     * True from showRefreshing until hideRefreshing; updateEvents drops any result that arrives
     * while it is set.
     */
    private boolean isLoadingEvents = false;
    /**
     * Room DAO for the cached events; it stays null when there is no application instance, and
     * only the map step in updateEvents uses it.
     */
    private EventViewDao eventViewDao;
    /**
     * Handle for the latest thumbnail download; each eventFirstSectionSuccess call overwrites it.
     */
    DownloadFuture downloadFuture;

    /**
     * Host activity cast in onViewCreated; initData, cancelSetting and onGuidPositionEvent read
     * it.
     */
    MainActivity activity;
    /**
     * Comes from the arguments key "sharedDeviceList"; isExistList checks device ids against it to
     * set the player's isShare flag.
     */
    private List<SharedDeviceModel> sharedDeviceList = new ArrayList<>();

    private static final String TAG = "<EventsFragment> ";
    /**
     * Group ids, and below them event ids, picked for deletion. setDate hands both lists to the
     * adapter; updateEvents and cancelSetting clear them, and the delete button clones them before
     * use.
     */
    private ArrayList<String> groupIdList = new ArrayList<>();
    private ArrayList<String> eventIdList = new ArrayList<>();
    /**
     * Snapshot of ServerApi.userLevel taken in initData; the bookmark icon in onClick uses this
     * snapshot, while onLeftClick reads ServerApi.userLevel live.
     */
    String usertype;
    /**
     * Screen rectangles for the guide overlay. They stay null until the first layout pass after
     * firstLoadPage, and stay null for good when firstLoadPage returns early.
     */
    GuidPositionEvent filterEvent;
    GuidPositionEvent calendarEvent;
    /**
     * Selected day as yyyy-MM-dd; every reload, the bookmark page and the cache window check use
     * it.
     */
    private String current_select_date="";


    /**
     * The host is stored as MainActivity only when it is a baseActivity; otherwise activity stays
     * null.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if(getActivity() instanceof baseActivity){
            activity=(MainActivity)getActivity();
        }
    }
    /**
     * Puts a subscription click on the title bar that starts whatever Intent BuyProInfoUtils
     * returns; a null Intent means no navigation. initData and onResume call it only when
     * ServerApi.userLevel is non-empty.
     */
    public void updateUserLevelUI(){
        if(title_bar==null)return;
        title_bar.setUserLevelEnable(new TitleView.SubcriptionClickListener() {
            @Override
            public void onClick() {
                Intent intent= BuyProInfoUtils.getInstance().jumpToActivity(mContext);
                if(intent!=null){
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * Row taps act only on motion, hoveringNearVehicle and humanDetection events; any other event
     * id is ignored.
     */
    EventAdapter.OnItemListener mOnItemListener = new EventAdapter.OnItemListener() {
        @Override
        public void onItemClick(int position) {
            // A position past the end of mEvents, for example after the list was replaced between
            // layout and tap, is ignored.
            if (mEvents.size() <= position) return;
            EventViewBean event = mEvents.get(position);
            if (event.getEventId().equals(EventIDConst.motion)
                    || event.getEventId().equals(EventIDConst.hoveringNearVehicle)
                    || event.getEventId().equals(EventIDConst.humanDetection)) {
                // Reported as "1" on Wi-Fi, "0" on mobile data, and left empty for any other
                // connection status.
                String isWiFi = "";
                if (NetworkUtil.getConnectionStatus(getContext()) == NetworkUtil.WIFI) {
                    isWiFi = "1";
                } else if (NetworkUtil.getConnectionStatus(getContext()) == NetworkUtil.MOBILE) {
                    isWiFi = "0";
                }
                //事件观看GA(success):网络连接类型
                Bundle b1 = new Bundle();
                b1.putString("IsWiFi", isWiFi);
                ToucanApplication.getAppInstance().getGAInstance().logEvent("Event_PlayBack_CurrentNetwork", b1);
                // Flags the adapter that a playlist request is in flight; loadM3u8xFile and
                // loadError both set it back to false.
                eventRecyclerAdapter.setDownu3m8(true);
                // The presenter resolves the event's sub-events and answers through
                // showLoadSubEvents and hideLoadSubEvents, then loadM3u8xFile or loadError.
                mPresenter.loadSubEvents(event);
            }
        }

        @Override
        public void onShareClick(int position) {

        }
    };

    /**
     * The order matters: the title bar is set up first, initView then reads the arguments and
     * builds the adapter, and mPresenter is created before initListener and the date listener,
     * because both call it.
     */
    @Override
    protected void initData(Bundle savedInstanceState) {
        // Dereferences activity, so it relies on onViewCreated having stored the host.
        this.title_bar = activity.getTitleBarEvent();
        appInfoBean = ApplicationContant.getInstance().getAppInfoBean();
        if(appInfoBean!=null){
            appInfoBean.set24Time();
        }
        usertype= ServerApi.userLevel;
        // Free users get a resource id of 0 for the left icon, so no bookmark button is shown;
        // every other level gets the bookmark icon.
        if(usertype.equalsIgnoreCase(BuyProInfoUtils.FREE)){
            this.title_bar.setData(getString(R.string.Event),0,"",R.mipmap.event_icon_filter,"",this);
        }else{
            this.title_bar.setData(getString(R.string.Event),R.mipmap.event_icon_bookmark_left,"",R.mipmap.event_icon_filter,"",this);
        }
        if(!TextUtils.isEmpty(ServerApi.userLevel)){
            updateUserLevelUI();
        }
        // The delete icon routes to onDeleteClick, which toggles delete mode.
        this.title_bar.setDeleteShow(R.mipmap.event_icon_del,this);
        this.title_bar.setNeedTranslucent(true);
        FontsUtil.setStringStyleBold(this.title_bar.getTitleView(),getContext());
        initView();
        iv_bookmark.setOnClickListener(this);
        mPresenter = new EventPresentImpl(this);
        initListener();
        if (ToucanApplication.getAppInstance() != null) {
            // Without an application instance eventViewDao stays null, and the cache step in
            // updateEvents depends on it.
            eventViewDao = AppDatabase.getInstance(ToucanApplication.getAppInstance()).eventViewDao();
        }





        // Picking a date stores it, shows the "today" string when it equals today's yyyy-MM-dd
        // (otherwise the raw date), and requests page 1 for that date.
        dataView.setOnSelectListener(new DataView.OnSelectListener() {
            @Override
            public void onSelected(DateEntity date) {
                current_select_date=date.date;
                if (date.date.equals(DataUtils.getCurrDate("yyyy-MM-dd"))) {
                    tv_first_day.setText(getString(R.string.Event_today));
                } else {
                    tv_first_day.setText(date.date);
                }
                try {
                    // The getEvents call is posted through runOnUiThread instead of being made
                    // directly.
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mPresenter.getEvents(1, false, date.date);
                        }
                    });
                    iv_event_none.setVisibility(View.GONE);
                    LogUtil.e(TAG + "--------------" + date.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
        // The fragment starts on today; the field is set before getData so any reload uses the
        // same date.
        current_select_date= DataUtils.getCurrDate("yyyy-MM-dd");
        dataView.getData(DataUtils.getCurrDate("yyyy-MM-dd"));
        firstLoadPage();
    }

    /**
     * Does nothing when GuidUtils.firstLoadEventVideo is "1". Otherwise it waits for the first
     * layout pass of the filter icon and the date strip and records their on-screen rectangles for
     * onGuidPositionEvent.
     */
    private void firstLoadPage(){
        if("1".equals(GuidUtils.firstLoadEventVideo)){
            return;
        }

        View view= title_bar.getIconRight();
        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener(){
            @Override
            public void onGlobalLayout(){
                // The listener removes itself first, so only the first layout pass sets
                // filterEvent and later layouts cannot move it.
                view.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                //获取高度
                int height = view.getMeasuredHeight();
                //获取宽度
                int width = view.getMeasuredWidth();
                Log.e("title_bar位置0","height==" + height);
                int[] position = new int[2];
                // getLocationOnScreen fills position with absolute x and y in pixels, status bar
                // included.
                view.getLocationOnScreen(position);
                int X=position[0];
                int Y=position[1];
                Log.e("title_bar位置0","X轴坐标：" + X+"Y轴坐标:"+Y);
                filterEvent = new GuidPositionEvent(GuidPosition.EventFilter, X, Y, width, height);

            }
        });
        dataView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener(){
            @Override
            public void onGlobalLayout(){
                dataView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                //获取高度
                int height = dataView.getMeasuredHeight();
                // 去顶部文字突出位置
                height=height-DensityUtils.dip2px(mContext, 10)*2;
                //获取宽度
                int width = dataView.getMeasuredWidth();
                int[] position = new int[2];
                dataView.getLocationOnScreen(position);
                int X=position[0];
                int Y=position[1];
                // A y value below 50dp is treated as measured before the status bar was counted,
                // so the status bar height is added. For example, at density 2, 50dp is 100px, so
                // y = 40 becomes 40 + statusHeight.
                if(Y<DensityUtils.dip2px(mContext, 50)){
                    Y=Y+GuidUtils.statusHeight;
                }
                // Shifts the rectangle 10dp right and 10dp down to match the trimmed height; at
                // density 3 that adds 30px to both x and y.
                calendarEvent = new GuidPositionEvent(GuidPosition.EventCalendar, X+DensityUtils.dip2px(mContext, 10), Y+DensityUtils.dip2px(mContext, 10), width, height);

            }
        });
    }



    /**
     * Wires the pull container: a custom header for pull-to-refresh and a custom footer for
     * load-more, both reading current_select_date when they fire.
     */
    private void initListener() {
        final PtrClassicCustomHeader header = new PtrClassicCustomHeader(mContext);
        mFrameLayout.addPtrUIHandler(header);
        mFrameLayout.setHeaderView(header);
        mFrameLayout.setLastUpdateTimeRelateObject(this);
        // A resistance of 1.7 makes the pull move less than the finger does, and the header takes
        // 1000 ms to close after refreshComplete.
        mFrameLayout.setResistance(1.7f);
        mFrameLayout.setDurationToCloseHeader(1000);

        mFrameLayout.setPullToRefresh(false);
        mFrameLayout.setLoadMoreEnable(true);
        CustomLoadMoreFooter footer=new CustomLoadMoreFooter();

        mFrameLayout.setFooterView(footer);
        mFrameLayout.setKeepHeaderWhenRefresh(true);
        mFrameLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // A refresh always restarts at page 1 for the selected date; the result arrives in
                // updateEvents.
                mPresenter.getEvents(1, false,current_select_date);
                iv_event_none.setVisibility(View.GONE);
            }
        });
        mFrameLayout.setOnLoadMoreListener( () -> {
             // Load-more asks for the next page of the same date; appendEvents or loadError then
             // calls loadMoreComplete.
             mPresenter.getMoreEvents(false,current_select_date);
        });
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast assumes the attaching context is an Activity.
        mActivity = (Activity) context;
    }

    /**
     * Requires arguments that carry a serializable list under "sharedDeviceList"; its size() is
     * read straight away.
     */
    private void initView() {
        Bundle bundle = getArguments();
        this.bundle=bundle;
        sharedDeviceList = (List<SharedDeviceModel>) bundle.getSerializable("sharedDeviceList");
        LogUtil.e(TAG + "get shared device list: " + sharedDeviceList.size());
        recyclerList.setLayoutManager(new LinearLayoutManager(mActivity));
        recyclerList.setItemAnimator(new DefaultItemAnimator());
        // The adapter and its listeners are built only once; a later call just refreshes the
        // existing adapter instead of adding a second divider decoration.
        if (eventRecyclerAdapter == null) {
            eventRecyclerAdapter = new EventAdapter(mActivity, sharedDeviceList);
            eventRecyclerAdapter.setOnDownLoadNoPicListener(this);
            RecyclerAdapterWithHF adapterWithHF = new RecyclerAdapterWithHF(eventRecyclerAdapter);
            eventRecyclerAdapter.setOnItemListener(mOnItemListener);
            eventRecyclerAdapter.setOnItemCheckChangedListener(this);
            eventRecyclerAdapter.setOnLoadLocalPicListener(this);
            recyclerList.setAdapter(adapterWithHF);
            recyclerList.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
        } else {
            eventRecyclerAdapter.notifyDataSetChanged();
        }
        recyclerList.setOnScrollListener(new RecyclerView.OnScrollListener() {
            boolean isSlidingToLast = false;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
                // Any state other than idle (dragging or settling) tells the adapter the list is
                // scrolling.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    eventRecyclerAdapter.setScrollState(false);
                } else {
                    eventRecyclerAdapter.setScrollState(true);
                }
            }


            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (dx > 0) {
                    isSlidingToLast = true;
                } else {
                    isSlidingToLast = false;
                }
            }
        });

    }

    /**
     * Each branch fires only when the request code and the result code equal the same constant. A
     * play result syncs one row's bookmark state, a bookmark result reloads the strip and page 1,
     * and a filter result leaves delete mode and reloads page 1.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogUtil.e(TAG + "requestCode: " + requestCode + ",resultCode: " + resultCode + ",action: " + StaticFunction.getResultCode(resultCode));
        if (requestCode == StaticFunction.event_play && resultCode == StaticFunction.event_play) {
            // Data must be non-null whenever the codes match, because it is read without a check.
            EventViewBean eventViewBean = (EventViewBean) data.getSerializableExtra("event");
            if (eventViewBean != null) {
                dataView.getData(current_select_date);
                eventRecyclerAdapter.updateEventBookMarkState(eventViewBean.getId(),eventViewBean.getBookMark());
            }
        }
        if (requestCode == StaticFunction.event_bookmark && resultCode == StaticFunction.event_bookmark) {
            dataView.getData(current_select_date);
            mPresenter.getEvents(1, false,current_select_date);

        }
        if (requestCode == StaticFunction.event_filter && resultCode == StaticFunction.event_filter) {
            cancelSetting();
            mPresenter.getEvents(1, false,current_select_date);

        }
    }



    @Override
    public void onResume() {
        super.onResume();
        // subscribe runs on every resume, while unSubscribe runs only in onDestroyView.
        mPresenter.subscribe();
        if(!TextUtils.isEmpty(ServerApi.userLevel)){
            updateUserLevelUI();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        // Puts a new AppInfoBean into the shared holder, so the next initData reads that fresh
        // object.
        ApplicationContant.getInstance().setAppInfoBean(new AppInfoBean());
        mPresenter.unSubscribe();
        super.onDestroyView();
    }

    /**
     * Builds a new dialog on every call that cannot be cancelled by back press or an outside
     * touch; any earlier reference is overwritten.
     */
    private void showWaitingDialog() {
        waitingDialog = new LoadingDialog(getActivity(), R.style.transparent_dialog);
        waitingDialog.setCancelable(false);
        waitingDialog.setCanceledOnTouchOutside(false);
        waitingDialog.setTransparent();
        waitingDialog.setOnCancelListener(dialog -> LogUtil.e(TAG + "=====>dialog cancel!"));
        waitingDialog.show();
    }

    /**
     * Dismisses only a dialog that is showing, then drops the reference so the next call builds a
     * new one.
     */
    private void disWaitingDialog() {
        if (waitingDialog != null && waitingDialog.isShowing()) {
            waitingDialog.dismiss();
            waitingDialog = null;

        }
    }

    @Override
    public void eventFirstSectionFail(String msg) {

    }

    /**
     * Picks the player by device model: WPT models open PlayerWPTCEventActivity, LVD06 models open
     * PlayerEventDualActivity, and all others open PlayerEventActivity. The result returns under
     * event_play.
     */
    @Override
    public void loadM3u8xFile(EventViewBean event, String videoPath, String model) {
        eventRecyclerAdapter.setDownu3m8(false);
        event.setFilePath(videoPath);
        Intent intent = new Intent();
        if (DeviceHelpUtil.isWPT(event.getDeviceModel())) {
            intent.setClass(mActivity, PlayerWPTCEventActivity.class);

        } else if (DeviceHelpUtil.isLVD06(event.getDeviceModel())) {
            intent.setClass(mActivity, PlayerEventDualActivity.class);
        } else {
            intent.setClass(mActivity, PlayerEventActivity.class);
        }
        intent.putExtra("title", event.getCameraName());
        intent.putExtra("event", event);
        // isShare is true when the event's device id matches one in sharedDeviceList.
        intent.putExtra("isShare", isExistList(event.getDeviceIqId()));
        startActivityForResult(intent, StaticFunction.event_play);
    }

    @Override
    public void requestDeleteEventGroupFail(String msg) {
        LogUtil.e("delete fail! msg: " + msg);
    }

    @Override
    public void requestDeleteEventGroupSuccess() {
        LogUtil.e("requestDeleteEventGroupSuccess");
        // Only the date strip is reloaded here; the event list itself is not requested again.
        dataView.getData(current_select_date);
    }

    @Override
    public void showLoadSubEvents() {
        showWaitingDialog();
    }

    @Override
    public void hideLoadSubEvents() {
        disWaitingDialog();
    }




    /**
     * Replaces the whole list with a new page 1. The selection is cleared, the adapter gets the
     * events, and the same events are written to the Room cache in an Observable composed with
     * RxUtil.applySchedulersRx2Io. The call is skipped entirely while isLoadingEvents is true.
     */
    @Override
    public void updateEvents(List<EventViewBean> events) {
        if (isLoadingEvents) return;
        groupIdList.clear();
        eventIdList.clear();
        LogUtil.e(TAG, "updateEvents datas = " + events.size());
        eventRecyclerAdapter.setDate(groupIdList, eventIdList);
        // From here mEvents is the presenter's list object, so appendEvents grows that same list.
        mEvents = events;
         if (events.size() == 0) {
            ll_first_day.setVisibility(View.GONE);
        } else {
            ll_first_day.setVisibility(View.VISIBLE);
        }

        eventRecyclerAdapter.updateEvents(events);
        // The cache step works on a copy, so appends made to mEvents after this point do not
        // change what gets cached.
        final List<EventViewBean> cacheEvents = new ArrayList<>(events);
        Observable.just("")
                .map(new Function<String, String>() {
                    @Override
                    public String apply(String s) throws Exception {
                        List<EventViewEntity> alls = eventViewDao.getAll();
                        List<EventViewEntity> needDeleteList=new ArrayList<>();
                        for (EventViewEntity viewEntity:alls){
                            // The date is the text before the first "T" of IsoDateTime, so every
                            // cached IsoDateTime must contain a "T". Rows whose date falls outside
                            // isRoomRange are collected for deletion.
                            if(!isRoomRange(viewEntity.IsoDateTime.substring(0,viewEntity.IsoDateTime.indexOf("T")))) {
                                needDeleteList.add(viewEntity);
                            }
                        }
                        eventViewDao.delete(needDeleteList);





                        //缓存一周数据
                        if(isRoomRange(current_select_date)) {
                            List<EventViewEntity> insertKeySet = new ArrayList<>();
                            List<EventViewEntity> updateKeySet = new ArrayList<>();
                            for (EventViewBean event : cacheEvents) {
                                // Rows are looked up by getId(). A hit sends the rebuilt
                                // entity to updateAll and a miss sends it to insertAll. Both
                                // branches build the same entity; its last field is the date part
                                // of IsoDateTime.
                                EventViewEntity eventViewEntity2 = eventViewDao.findById(event.getId());
                                if (eventViewEntity2 == null) {
                                    EventViewEntity eventViewEntity = new EventViewEntity(event.getId(),
                                            event.isDownloaded(),
                                            event.getPictureUrl(),
                                            event.getFileTitle(),
                                            event.getDbKey(),
                                            event.getFilePath(),
                                            event.getCameraName(),
                                            event.getDeviceModel(),
                                            event.getBookMark(),
                                            event.getDateTime(),
                                            event.getIsoDateTime(),
                                            event.getEventId(),
                                            event.getDeviceIqId(),
                                            event.getGroupId(),
                                            event.getGroupEventDuration(),
                                            event.getEventDuration(),
                                            event.getIsoDateTime().substring(0, event.getIsoDateTime().indexOf("T")));
                                    insertKeySet.add(eventViewEntity);
                                }else{
                                    EventViewEntity eventViewEntity = new EventViewEntity(event.getId(),
                                            event.isDownloaded(),
                                            event.getPictureUrl(),
                                            event.getFileTitle(),
                                            event.getDbKey(),
                                            event.getFilePath(),
                                            event.getCameraName(),
                                            event.getDeviceModel(),
                                            event.getBookMark(),
                                            event.getDateTime(),
                                            event.getIsoDateTime(),
                                            event.getEventId(),
                                            event.getDeviceIqId(),
                                            event.getGroupId(),
                                            event.getGroupEventDuration(),
                                            event.getEventDuration(),
                                            event.getIsoDateTime().substring(0, event.getIsoDateTime().indexOf("T")));
                                    updateKeySet.add(eventViewEntity);
                                }

                            }
                            // insertAll and updateAll are called only when their list is
                            // non-empty.
                            if (insertKeySet.size() > 0) {
                                eventViewDao.insertAll(insertKeySet);
                            }
                            if (updateKeySet.size() > 0) {
                                eventViewDao.updateAll(updateKeySet);
                            }
                        }
                        // The returned string carries no meaning, and the subscriber ignores it.
                        return "null";
                    }
                })
                .compose(RxUtil.<String>applySchedulersRx2Io())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String deviceEntities) throws Exception {
                    }
                });




        // The empty-state image is set from the adapter count, while the Room work may still be
        // running.
        freshNone();

    }

    private void freshNone() {
        if (eventRecyclerAdapter.getItemCount() == 0) {
            iv_event_none.setVisibility(View.VISIBLE);
        } else {
            iv_event_none.setVisibility(View.GONE);
        }
    }

    /**
     * True only for an exact yyyy-MM-dd match with one of eight days: six days before today
     * through tomorrow. For example, today and six days ago are kept, while seven days ago is not.
     */
    private boolean isRoomRange(String current_date) {
        if (current_date.equals(DataUtils.getNearDate("yyyy-MM-dd", -1))
                ||current_date.equals(DataUtils.getNearDate("yyyy-MM-dd", -2))
                || current_date.equals(DataUtils.getNearDate("yyyy-MM-dd", -3))
                || current_date.equals(DataUtils.getNearDate("yyyy-MM-dd", -4))
                || current_date.equals(DataUtils.getNearDate("yyyy-MM-dd", -5))
                || current_date.equals(DataUtils.getNearDate("yyyy-MM-dd", -6))
                || current_date.equals(DataUtils.getNearDate("yyyy-MM-dd", 0))
                || current_date.equals(DataUtils.getNearDate("yyyy-MM-dd", 1))

        ) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void showRefreshing() {
        // While this flag is set, updateEvents ignores incoming pages.
        isLoadingEvents = true;
    }

    @Override
    public void hideRefreshing() {
        isLoadingEvents = false;
        mFrameLayout.refreshComplete();

        // Load-more is turned back on after every refresh, whatever the outcome.
        mFrameLayout.setLoadMoreEnable(true);
    }


    /**
     * Appends a further page after dropping events whose id already appears in mEvents. For
     * example, a page of 3 where one id is already listed adds 2 rows.
     */
    @Override
    public void appendEvents(List<EventViewBean> events) {
        // Builds a list of nulls as long as events so Collections.copy can fill it; copy needs the
        // destination size to be at least the source size.
        List<EventViewBean> list = new ArrayList<>(Arrays.asList(new EventViewBean[events.size()]));
        Collections.copy(list, events);
        for (EventViewBean newEvent : events) {
            for (EventViewBean oldEvent : mEvents) {
                if (oldEvent.getId().equals(newEvent.getId())) {
                    // remove(Object) drops the first element equal to newEvent, which here is the
                    // copied reference itself.
                    list.remove(newEvent);
                    LogUtil.e(TAG + "remove same data from new event list");
                }
            }
        }
        LogUtil.e(TAG + "new event data list size" + list.size());
        mEvents.addAll(list);
        eventRecyclerAdapter.appendEvents(list);
        mFrameLayout.loadMoreComplete(true);
        // The filtered load-more event is logged only when a filter is set and the page actually
        // added rows.
        if(appInfoBean!=null&&list.size()>0&&!TextUtils.isEmpty(appInfoBean.getEventQIdFilter())){
            //滑动过程中进入过滤页
            ToucanApplication.getAppInstance().getGAInstance().logEvent("Event_List_UpLoading_WithFilter", null);
        }
        freshNone();
    }

    @Override
    public void loadError(String msg) {
        // Clears the adapter's playlist-in-flight flag and ends the footer's loading state so
        // load-more can run again.
        eventRecyclerAdapter.setDownu3m8(false);
        LogUtil.e(TAG + msg);
        mFrameLayout.loadMoreComplete(true);
    }

    @Override
    public void onLeftClick() {
        // Taps in quick succession are ignored.
        if (ClickUtil.isFastDoubleClick()) {
            return;
        }
        // Free users get an upsell dialog whose Proceed button opens the purchase screen; other
        // levels open the bookmark page for the selected date with the original arguments.
        if(ServerApi.userLevel.equalsIgnoreCase(BuyProInfoUtils.FREE)){
            CommomDialog dialog = new CommomDialog(mContext, R.style.dialog, getString(R.string.Event_bookmark_tip), (dialog1, confirm) -> {
                if(confirm){
                    // A second fast-double-click check keeps repeated Proceed taps from starting
                    // the purchase screen twice.
                    if (ClickUtil.isFastDoubleClick()) {
                        return;
                    }
                    getPackageInfoAndJump();
                }
                dialog1.dismiss();
            }).setTitle("").setNegativeButton(getResources().getString(R.string.cancel)).setPositiveButton(getResources().getString(R.string.Event_Proceed));
            dialog.show();
        }else{
            getActivity().runOnUiThread(() -> {
                Intent intent = new Intent();
                intent.setClass(mActivity, EventBookMarkActivity.class);
                intent.putExtra("bundle", bundle);
                intent.putExtra("date", current_select_date);
                startActivityForResult(intent, StaticFunction.event_bookmark);
            });
        }
    }

    private void getPackageInfoAndJump() {
       // The purchase screen starts with request code 0; a null Intent means nothing is launched.
       Intent intent= BuyProInfoUtils.getInstance().jumpToActivity(mContext);
        if(intent!=null){
            startActivityForResult(intent,0);
        }
    }

    @Override
    public void onRightClick() {
        // The filter page reports back under event_filter, which makes onActivityResult leave
        // delete mode and reload page 1.
        startActivityForResult(new Intent(getContext(), EventsFilter.class), StaticFunction.event_filter);
    }

    /**
     * When isFrom is 1 and the row is checked, the row's event id and group id are both recorded.
     * For any other isFrom, only the group id is added on check and removed on uncheck. Both lists
     * are then handed back to the adapter.
     */
    @Override
    public void onItemCheckChanged(int position, boolean isChecked, int isFrom) {
        // The position indexes mEvents, so it must match the adapter row it came from.
        EventViewBean event = mEvents.get(position);
        if (isChecked) {
            if (isFrom == 1) {
                //将选中去除的Id添加到集合
                eventIdList.add(event.getId());
                groupIdList.add(event.getGroupId());
            } else {
                //将选中的Id添加到集合
                groupIdList.add(event.getGroupId());
            }
        } else {
            if (isFrom == 1) {
                //将选中去除的Id从集合中删除
                eventIdList.remove(event.getId());
                groupIdList.add(event.getGroupId());
            } else {
                //将选中的Id从集合中删除
                groupIdList.remove(event.getGroupId());
            }
        }
        eventRecyclerAdapter.setDate(groupIdList, eventIdList);
    }

    /**
     * Scans sharedDeviceList in order and matches on getqId(); id must be non-null because equals
     * is called on it.
     */
    private boolean isExistList(String id) {
        for (SharedDeviceModel model : sharedDeviceList) {
            if (id.equals(model.getqId())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Toggles delete mode based on whether the host's bottom delete bar is GONE. Entering the mode
     * highlights the icon, shows the bar, hides the tab container, turns on selection in the
     * adapter and wires the bar's delete and cancel buttons.
     */
    @Override
    public void onDeleteClick() {
        if (getActivity().findViewById(R.id.ll_bottom_delete).getVisibility() == View.GONE) {
            title_bar.setDeleteRes(R.mipmap.event_icon_del_highlighted);
            getActivity().findViewById(R.id.ll_bottom_delete).setVisibility(View.VISIBLE);
            getActivity().findViewById(R.id.custom_tab_container).setVisibility(View.GONE);
            eventRecyclerAdapter.setLongClick(true);
            getActivity().findViewById(R.id.tv_delete_event).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // With no group and no event selected, a toast is shown instead of the confirm
                    // dialog.
                    if (groupIdList.size() <= 0 && eventIdList.size() <= 0) {
                        ToastUtil.toucanToast(getContext(), getString(R.string.EventDeleteNoNum));
                    } else {
                        String msg = getString(R.string.Event_tips1);
                        CommomDialog dialog = new CommomDialog(getContext(), R.style.dialog, msg, (dialog1, confirm) -> {
                            dialog1.dismiss();
                            if (confirm) {
                                // The lists are cloned because cancelSetting clears the shared
                                // lists right after; without the clones the presenter would
                                // receive empty lists.
                                ArrayList<String> groupIds = (ArrayList<String>) groupIdList.clone();
                                ArrayList<String> eventIds = (ArrayList<String>) eventIdList.clone();
                                mPresenter.requestDeleteEventGroup(groupIds, eventIds);
                                cancelSetting();
                            }
                        }).setTitle("").setNegativeButton(getString(R.string.cancel));
                        dialog.show();
                    }
                }
            });
            getActivity().findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    cancelSetting();
                }
            });
        } else {
           cancelSetting();
        }
    }

    /**
     * Leaves delete mode. It restores the icon, hides the bar, shows the tabs, turns off selection
     * and empties both id lists, including the adapter's view of them.
     */
    private void cancelSetting(){
        title_bar.setDeleteRes(R.mipmap.event_icon_del);
         // The host views are reached through activity, which is null when the host was not a
         // baseActivity; in that case only the icon and the adapter are reset.
         if(activity!=null){
             activity.findViewById(R.id.ll_bottom_delete).setVisibility(View.GONE);
             activity.findViewById(R.id.custom_tab_container).setVisibility(View.VISIBLE);
         }
        eventRecyclerAdapter.setLongClick(false);
        groupIdList.clear();
        eventIdList.clear();
        eventRecyclerAdapter.setDate(groupIdList, eventIdList);
    }

    /**
     * Requests a thumbnail video only when the local file for this event is missing. An empty
     * placeholder file is created first, so repeated calls for the same event skip the request
     * until a failed download deletes it. The path is PATH_EVENT_STAR + deviceIqId + "/" + model +
     * "_" + id + ".mp4".
     */
    @Override
    public void download(int position, EventViewBean event, ImageView iv_pic) {
        String contentFilePath = StaticFunction.PATH_EVENT_STAR + event.getDeviceIqId();
        File contentFile = new File(contentFilePath);
        if (!contentFile.exists()) {
            contentFile.mkdirs();
        }
        String videoPath = contentFilePath + "/" + event.getDeviceModel() + "_" + event.getId() + ".mp4";
        File videoLocal = new File(videoPath);
        if (!videoLocal.exists()) {
            try {
                // If createNewFile throws, the request is not made and the exception is only
                // printed.
                videoLocal.createNewFile();
                mPresenter.getM3u8FirstSectionUrl(event,iv_pic);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }



    @Override
    public void loadPic(EventViewBean event,final ImageView imageView) {
        String deviceModel = event.getDeviceModel();
        String eventId=event.getId();
        String videoPath = StaticFunction.PATH_EVENT_STAR + event.getDeviceIqId()+File.separator + deviceModel + "_" +eventId+ ".mp4";
        String picPath = StaticFunction.PATH_EVENT_STAR + event.getDeviceIqId() + File.separator + deviceModel + "_" + eventId + ".jpg";
        if (DeviceHelpUtil.isDoorbell(deviceModel)) {
            File file = new File(videoPath);
            if (file.exists()) {
                Glide.with(ToucanApplication.getAppInstance()).load(Uri.fromFile(file)).into(imageView);
            }
            return;
        }
        File file = new File(videoPath);
        if (file.exists()) {
            Glide.with(ToucanApplication.getAppInstance()).load(Uri.fromFile(file)).into(imageView);
        }
    }

    @Override
    public void eventFirstSectionSuccess(String link, String qid, String model, String id,final ImageView imageView) {
        String localPath=StaticFunction.PATH_EVENT_STAR + qid + File.separator + model + "_" + id + ".mp4";
        LogUtil.e("anmin down event link:" + link);

        downloadFuture = DownloadManager.getInstance().download(
                link,
                localPath,
                new DownloadListener() {

            @Override
            public void onDownloadUpdated(DownloadTask task, long speed) {
                Log.d("download",task.toString());
                // An integer percentage: for example, 512 of 2048 bytes gives 25.
                long progress = task.getDownloadedSize() * 100 / task.getTotalSize();
            }

            @Override
            public void onDownloadSuccessed(DownloadTask task) {
                Log.e("aaasubVodPath local",task.getLocalPath());
                // The image update is posted to the UI thread because the download listener is not
                // assumed to run on it.
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        String picPath = StaticFunction.PATH_EVENT_STAR + qid + File.separator + model + "_" + id + ".jpg";
                        if (DeviceHelpUtil.isDoorbell(model)) {
                            File file = new File(task.getLocalPath());
                            if (file.exists()) {
                                Glide.with(ToucanApplication.getAppInstance()).load(Uri.fromFile(file)).into(imageView);
                            }
                        }else{
                            // For models other than doorbells, nothing is drawn once the fragment
                            // is hidden.
                            if(isHidden()){
                                LogUtil.e("ui已经关闭");
                                return;
                            }

                            if(new File(task.getLocalPath()).exists()){
                                // Glide is given a disk cache strategy of ALL for this local file.
                                RequestOptions requestOptions=new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL);
                                Glide.with(ToucanApplication.getAppInstance())
                                        .applyDefaultRequestOptions(requestOptions)
                                        .load(task.getLocalPath()).into(imageView);
                            }
                        }
                    }
                });
            }

            @Override
            public void onDownloadFailed(DownloadTask task, Throwable throwable) {
                throwable.printStackTrace();
                new File(localPath).delete();
            }
        });
    }

    /**
     * Runs on the main thread. It stores the first-item rectangle on the host, then lays out the
     * calendar guide and then the filter guide; either rectangle can still be null. It returns
     * early when the host has no guide layout.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGuidPositionEvent(GuidPositionEvent guidPositionEvent) {

        if(activity.guid_layout==null)return;
        activity.eventFirstItem=guidPositionEvent;
        activity.guidLayout(calendarEvent);
        activity.guidLayout(filterEvent);

    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration is paired with onStop, so guide events arrive only while the fragment is
        // started.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Handles the bookmark icon with the same upsell-or-open rule as onLeftClick, but decides
     * using the usertype snapshot taken in initData.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_bookmark) {
            if (ClickUtil.isFastDoubleClick()) {
                return;
            }

            if(usertype.equalsIgnoreCase(BuyProInfoUtils.FREE)){
                CommomDialog dialog = new CommomDialog(mContext, R.style.dialog, getString(R.string.Event_bookmark_tip), (dialog1, confirm) -> {
                    if(confirm){
                        if (ClickUtil.isFastDoubleClick()) {
                            return;
                        }
                        getPackageInfoAndJump();
                    }
                    dialog1.dismiss();
                }).setTitle("").setNegativeButton(getResources().getString(R.string.cancel)).setPositiveButton(getResources().getString(R.string.Event_Proceed));
                dialog.show();
            }else{
                getActivity().runOnUiThread(() -> {
                    Intent intent = new Intent();
                    intent.setClass(mActivity, EventBookMarkActivity.class);
                    intent.putExtra("bundle", bundle);
                    intent.putExtra("date", current_select_date);
                    startActivityForResult(intent, StaticFunction.event_bookmark);
                });
            }
        }
    }

    @Override
    protected int getContentLayoutId() {
        // The layout must define every view bound with @BindView in this class.
        return R.layout.fragment_events;
    }

}
