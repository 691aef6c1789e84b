/*
 * Lets the user pick which event types and which devices the event list should show, starting from
 * the comma-separated filters stored in the shared AppInfoBean. onCreate first loads those stored
 * filters into two key-only maps, then asks the presenter for the device list.
 * getDeviceListSuccess, or getDeviceListFail through it, builds both RecyclerViews, handing each
 * adapter the same map object this class later reads. On back press the maps are joined back into
 * comma-separated strings, saved to ApplicationContant, and the result code is set before the
 * activity finishes.
 */
package com.cynevan.toucan.DoorBell;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.sky.qcloud.sdk.model.device.Device;
import com.cynevan.toucan.Adapter.EventQidFilterRecyclerAdapter;
import com.cynevan.toucan.Adapter.EventTypeFilterAdapter;
import com.cynevan.toucan.Adapter.EventTypeLineRecyclerAdapter;
import com.cynevan.toucan.ApplicationContant;
import com.cynevan.toucan.BaseClass.baseActivity;
import com.cynevan.toucan.Beans.EventTypeInfo;
import com.cynevan.toucan.Database.AppInfoBean;
import com.cynevan.toucan.EventIDConst;
import com.cynevan.toucan.Model.EventFilterPresenterImpl;
import com.cynevan.toucan.Presenter.EventFilterPresenter;
import com.cynevan.toucan.R;
import com.cynevan.toucan.StaticFunction;
import com.cynevan.toucan.Util.FontsUtil;
import com.cynevan.toucan.Util.LogUtil;
import com.cynevan.toucan.Util.ToastUtil;
import com.cynevan.toucan.View.ActionBarClickListener;
import com.cynevan.toucan.View.TitleView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

public class EventsFilter extends baseActivity implements ActionBarClickListener, EventFilterPresenter.View, EventQidFilterRecyclerAdapter.ClickListener, EventTypeLineRecyclerAdapter.ClickListener, EventTypeFilterAdapter.OnItemClickListener {
    private static final String TAG = "<EventsFilter> ";
    @BindView(R.id.rv_event_qid_filter)
    RecyclerView rv_event_qid_filter;
    @BindView(R.id.rv_event_type_filter)
    RecyclerView rv_event_type_filter;
    AppInfoBean appInfoBean;


    private EventQidFilterRecyclerAdapter eventQidFilterAdapter;

    private EventTypeLineRecyclerAdapter eventTypeFilterAdapter;

    private EventFilterPresenterImpl eventFilterPresenterImpl;
    private List<Device> eventdevices = new ArrayList<Device>();
    private List<EventTypeInfo> eventTypes = new ArrayList<>();
    private String select_position_string = "";
    private String select_position_type_string = "";
    @BindView(R.id.title_view)
    TitleView titleView;
    @BindView(R.id.device_layout)
    LinearLayout device_layout;
    /**
     * Both maps are used as sets: only the keys matter and every value is an empty string. They
     * are passed by reference to the adapters, so onBackPressed reads the same objects the
     * adapters hold.
     */
    HashMap<String, String> eventTypeFilterMap = new HashMap<String, String>();
    HashMap<String, String> qidFilterMap = new HashMap<String, String>();

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_events_filter;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getEventDataView();
        eventFilterPresenterImpl = new EventFilterPresenterImpl(this, this);
        eventFilterPresenterImpl.getDevicesList();
        titleView.setData(getString(R.string.event_filter), R.drawable.icon_back_selector, "", 0, "", this);
        titleView.setNeedTranslucent(true);
        FontsUtil.setStringStyleBold(titleView.getTitleView(), this);
        eventTypes.add(new EventTypeInfo(getString(R.string.Event_fliter), ""));
        eventTypes.add(new EventTypeInfo(getString(R.string.EventFilter_eventType_motion), EventIDConst.motion));
        eventTypes.add(new EventTypeInfo(getString(R.string.EventFilter_eventType_person), EventIDConst.humanDetection));
        eventTypes.add(new EventTypeInfo(getString(R.string.EventFilter_eventType_ring), EventIDConst.doorbell_ring));
        eventTypes.add(new EventTypeInfo(getString(R.string.EventFilter_eventType_status), EventIDConst.camera_status));
    }

    /**
     * Parses the stored filters into the maps; with no stored bean or empty strings, the maps stay
     * empty. Every id found in EventIDConst.cameraStatusEvents collapses into the single key
     * camera_status. For example, a stored list of motion plus two camera-status ids gives two
     * keys, motion and camera_status, so the list shows one status row.
     */
    private void getEventDataView() {
        appInfoBean = ApplicationContant.getInstance().getAppInfoBean();
        if (appInfoBean != null) {
            String eventTypeFilter = appInfoBean.getEventTypeFilter();
            if (!TextUtils.isEmpty(eventTypeFilter)) {
                String[] split = eventTypeFilter.split(",");
                for (String s : split) {
                    String key = s;
                    for (String cameraStatusEvent : EventIDConst.cameraStatusEvents) {
                        if (cameraStatusEvent.equals(s)) {
                            key = EventIDConst.camera_status;
                        }
                    }
                    eventTypeFilterMap.put(key, "");
                }
            }
            String eventQIdFilter = appInfoBean.getEventQIdFilter();
            if (!TextUtils.isEmpty(eventQIdFilter)) {
                // Duplicate ids in the stored string collapse into one map key.
                String[] qids = eventQIdFilter.split(",");
                if (qids.length > 0) {
                    for (String s : qids) {
                        qidFilterMap.put(s, "");
                    }
                }
            }
        }

        titleView.setData(getString(R.string.event_filter), R.drawable.icon_back_selector, "", 0, "", this);
        titleView.setNeedTranslucent(true);
    }


    /**
     * Builds the device list only on the first call; later calls just refresh it, because
     * eventdevices is the same list object the adapter already holds.
     */
    private void initRecycleView() {
        if (eventQidFilterAdapter == null) {
            eventQidFilterAdapter = new EventQidFilterRecyclerAdapter(mContext, eventdevices, qidFilterMap);
            eventQidFilterAdapter.setClickListener(this);
            rv_event_qid_filter.setAdapter(eventQidFilterAdapter);

            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
            linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            linearLayoutManager.setStackFromEnd(false);
            linearLayoutManager.setSmoothScrollbarEnabled(false);
            rv_event_qid_filter.setLayoutManager(linearLayoutManager);
            ((DefaultItemAnimator) rv_event_qid_filter.getItemAnimator()).setSupportsChangeAnimations(false);
            DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
            dividerItemDecoration.setDrawable(getResources().getDrawable(R.drawable.bg_divider, null));
            rv_event_qid_filter.addItemDecoration(dividerItemDecoration);
        } else {
            eventQidFilterAdapter.notifyDataSetChanged();
        }

    }

    @Override
    public void onClick(int pos) {

    }


    @Override
    public void onLeftClick() {
        onBackPressed();
    }

    @Override
    public void onRightClick() {

    }

    @Override
    public void onBackPressed() {
        Set<String> keySet = eventTypeFilterMap.keySet();
        if (appInfoBean == null) {
            appInfoBean = new AppInfoBean();
        }
        // Every real event type selected (the first entry is the header) means no type filter
        if (keySet.size() == eventTypes.size() - 1) {
            appInfoBean.setEventTypeFilter("");
        } else {
            StringBuffer mTypesBuffer = new StringBuffer();
            for (String keyType : keySet) {
                // Reverses the collapse done in getEventDataView: the single camera_status key is
                // written out as every id in cameraStatusEvents.
                if (keyType.equals(EventIDConst.camera_status)) {
                    LogUtil.e("onBackPressed0 eventTypeFilterMap: " + keyType);
                    for (String cameraStatusEvent : EventIDConst.cameraStatusEvents) {
                        mTypesBuffer.append(cameraStatusEvent + ",");
                        LogUtil.e("onBackPressed1 eventTypeFilterMap: " + cameraStatusEvent);
                    }
                } else {
                    mTypesBuffer.append(keyType + ",");
                    LogUtil.e("onBackPressed2 eventTypeFilterMap: " + keyType);
                }
            }
            String mTypes = mTypesBuffer.toString();
            // Drops the one trailing comma the loop leaves. For example, keys motion and
            // doorbell_ring produce "motion,doorbell_ring," and then "motion,doorbell_ring". Key
            // order follows HashMap iteration, so it is not fixed.
            if (mTypes.endsWith(",")) {
                mTypes = mTypes.substring(0, mTypes.length() - 1);
            }
            Log.e("mTypes", mTypes);
            appInfoBean.setEventTypeFilter(mTypes);
        }
        Set<String> qidKeySet = qidFilterMap.keySet();

        // An empty device selection is stored as an empty string.
        if (qidKeySet.size() == 0) {
            appInfoBean.setEventQIdFilter("");
        } else {
            StringBuffer mQidsBuffer = new StringBuffer();
            for (String qid : qidKeySet) {
                mQidsBuffer.append(qid + ",");
            }
            String mQids = mQidsBuffer.toString();
            if (mQids.endsWith(",")) {
                mQids = mQids.substring(0, mQids.length() - 1);
            }
            Log.e("mQids", mQids);
            appInfoBean.setEventQIdFilter(mQids);
        }
        ApplicationContant.getInstance().setAppInfoBean(appInfoBean);
        // The caller receives StaticFunction.event_filter as the result code. It is set before
        // super.onBackPressed() finishes the activity.
        setResult(StaticFunction.event_filter);
        super.onBackPressed();
    }

    @Override
    public void itemClicked(View view, int parent_position, int child_position, String titles) {

    }

    /**
     * Puts a header Device, named with the same string as the type header, at index 0 of the list
     * it receives, so the caller's list is changed in place. Both branches do the same thing, so
     * an empty list still shows that header row.
     */
    @Override
    public void getDeviceListSuccess(List<Device> list) {
        LogUtil.e(TAG + "dvices size: " + list.size());
        eventdevices.clear();
        if (list.size() >= 1) {

            Device device = new Device();
            device.setDeviceName(getString(R.string.Event_fliter));

            list.add(0, device);
            eventdevices.addAll(list);
            initRecycleView();
            // The type list is built once, on the first device result; later results only refresh
            // it.
            if (eventTypeFilterAdapter == null) {
                eventTypeFilterAdapter = new EventTypeLineRecyclerAdapter(mContext, eventTypes, eventTypeFilterMap);
                eventTypeFilterAdapter.setClickListener(this);
                rv_event_type_filter.setAdapter(eventTypeFilterAdapter);

                LinearLayoutManager linearLayoutManager1 = new LinearLayoutManager(mContext);
                linearLayoutManager1.setOrientation(LinearLayoutManager.VERTICAL);
                linearLayoutManager1.setStackFromEnd(false);
                linearLayoutManager1.setSmoothScrollbarEnabled(false);
                rv_event_type_filter.setLayoutManager(linearLayoutManager1);
                ((DefaultItemAnimator) rv_event_type_filter.getItemAnimator()).setSupportsChangeAnimations(false);
                DividerItemDecoration dividerItemDecoration1 = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
                dividerItemDecoration1.setDrawable(getResources().getDrawable(R.drawable.bg_divider, null));
                rv_event_type_filter.addItemDecoration(dividerItemDecoration1);
            } else {
                eventTypeFilterAdapter.notifyDataSetChanged();
            }
        } else {
            Device device = new Device();
            device.setDeviceName(getString(R.string.Event_fliter));
            list.add(0, device);
            eventdevices.addAll(list);
            initRecycleView();


            if (eventTypeFilterAdapter == null) {
                eventTypeFilterAdapter = new EventTypeLineRecyclerAdapter(mContext, eventTypes, eventTypeFilterMap);
                eventTypeFilterAdapter.setClickListener(this);
                rv_event_type_filter.setAdapter(eventTypeFilterAdapter);

                LinearLayoutManager linearLayoutManager1 = new LinearLayoutManager(mContext);
                linearLayoutManager1.setOrientation(LinearLayoutManager.VERTICAL);
                linearLayoutManager1.setStackFromEnd(false);
                linearLayoutManager1.setSmoothScrollbarEnabled(false);
                rv_event_type_filter.setLayoutManager(linearLayoutManager1);
                ((DefaultItemAnimator) rv_event_type_filter.getItemAnimator()).setSupportsChangeAnimations(false);
                DividerItemDecoration dividerItemDecoration1 = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
                dividerItemDecoration1.setDrawable(getResources().getDrawable(R.drawable.bg_divider, null));
                rv_event_type_filter.addItemDecoration(dividerItemDecoration1);
            } else {
                eventTypeFilterAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void getDeviceListFail(String errMsg) {
        LogUtil.e(TAG + "device list failed: " + errMsg);
        ToastUtil.show(this, getString(R.string.check_network));
        getDeviceListSuccess(new ArrayList<Device>());
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        eventFilterPresenterImpl.unSubscribe();
    }
}
