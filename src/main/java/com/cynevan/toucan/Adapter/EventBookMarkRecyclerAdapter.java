/*
 * Shows camera events in a RecyclerView with two row layouts: a swipeable thumbnail row for
 * motion, human-detection and hovering-near-vehicle events, and an icon row for every other event
 * id. Callers replace or extend the list with updateEvents or appendEvents, patch single events by
 * id, and turn selection mode on or off with setLongClick. In selection mode each row shows a
 * delete checkbox, checked when the row's group id is in the list given to setDate. Missing
 * thumbnail URLs are fetched from the cloud SDK off the main thread, stored back on the event and
 * loaded with Glide. Clicks are reported by position through the two listener interfaces.
 */
package com.cynevan.toucan.Adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.daimajia.swipe.SwipeLayout;
import com.sky.qcloud.sdk.api.SkyQCloudSdk;
import com.cynevan.toucan.Beans.EventViewBean;
import com.cynevan.toucan.Beans.MyGlideUrl;
import com.cynevan.toucan.Beans.SharedDeviceModel;
import com.cynevan.toucan.EventIDConst;
import com.cynevan.toucan.R;
import com.cynevan.toucan.Util.DataUtils;
import com.cynevan.toucan.Util.LogUtil;
import com.cynevan.toucan.Util.TimeTools;
import com.cynevan.toucan.Util.ToastUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class EventBookMarkRecyclerAdapter extends RecyclerView.Adapter {
    private static final String TAG = "<" + EventBookMarkRecyclerAdapter.class.getSimpleName() + "> ";
    /**
     * The adapter's own list; updateEvents copies into it, so every position handed to listeners
     * indexes this list.
     */
    private List<EventViewBean> events = new ArrayList<>();
    /**
     * Devices shared with the user, kept as the caller's list. A row whose device qId is in this
     * list shows the share icon and refuses swipe-delete.
     */
    private List<SharedDeviceModel> sharedDeviceList = new ArrayList<>();
    /**
     * Last date prefix (the text before 'T') seen by the two-argument getFirstTimePosition.
     */
    private String firstdayTime = "";
    private Context cext;
    private OnItemListener mOnItemListener;
    private OnItemCheckChangedListener mOnItemCheckChangedListener;
    /**
     * Selection mode: while true, rows show the delete checkbox, and both row clicks and
     * swipe-delete taps are ignored.
     */
    private Boolean longclick = false;
    /**
     * Group ids currently selected for deletion. setDate replaces this list, and binds read it to
     * set each checkbox.
     */
    private ArrayList<String> groupIdList = new ArrayList<>();
    /**
     * When true, full binds skip thumbnail fetching and loading entirely.
     */
    private boolean isDownu3m8 = false;
    /**
     * Holds the pending SDK thumbnail fetches, so updateEvents can dispose of them before the list
     * they index is replaced.
     */
    private CompositeDisposable mCompositeDisposable;
    private boolean scrollState = false;


    public void setOnItemListener(OnItemListener onItemListener) {
        mOnItemListener = onItemListener;
    }

    public void setOnItemCheckChangedListener(OnItemCheckChangedListener onItemCheckChangedListener) {
        mOnItemCheckChangedListener = onItemCheckChangedListener;
    }

    public EventBookMarkRecyclerAdapter(Context cext,List<SharedDeviceModel> sharedDeviceList) {
        this.cext = cext;
        this.sharedDeviceList=sharedDeviceList;
        mCompositeDisposable = new CompositeDisposable();
    }

    public void updateEvents(List<EventViewBean> events) {
        // Pending fetches must be disposed first, because their results write into
        // events.get(position); after the swap, that position would belong to a different event.
        mCompositeDisposable.clear();
        this.events.clear();

        // A null or empty list leaves the adapter empty but still triggers a full refresh.
        if(events != null && events.size() > 0) {
            this.events.addAll(events);
        }
        notifyDataSetChanged();
    }

    public void appendEvents(List<EventViewBean> events) {
        if(events != null && events.size() > 0) {
            // The insert range starts at the old size. For example, 20 existing items plus 5 new
            // ones gives notifyItemRangeInserted(20, 5).
            int start = this.events.size();
            this.events.addAll(events);
            notifyItemRangeInserted(start, events.size());
        }
    }

    public void updateEventDownloadState(String id, boolean isDownloaded) {
        // Scans the whole list and updates every item with a matching id, not just the first. id
        // must be non-null.
        for(int i = 0; i < events.size(); i++){
            if(id.equals(events.get(i).getId())){
                events.get(i).setDownloaded(isDownloaded);
                notifyItemChanged(i);
            }
        }
    }

    /**
     * Holder for the pcloud_event_item layout. Its fields and click handlers are wired by
     * EventBookMarkRecyclerAdapter$EventViewHolder_ViewBinding.
     */
    class EventViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.itemGroup)
        ViewGroup itemGroup;
        @BindView(R.id.event_iv)
        ImageView eventIv;
        @BindView(R.id.event_name)
        TextView eventName;
        @BindView(R.id.event_dTime)
        TextView eventDTime;
        @BindView(R.id.event_length)
        TextView event_length;
        @BindView(R.id.cb_delete)
        CheckBox cb_delete;
        @BindView(R.id.ll_first_day)
        LinearLayout ll_first_day;
        @BindView(R.id.tv_first_day)
        TextView tv_first_day;
        @BindView(R.id.iv_bookmark)
        ImageView iv_bookmark;
        @BindView(R.id.iv_event_type)
        ImageView iv_event_type;
        @BindView(R.id.iv_event_share)
        ImageView iv_event_share;
        @BindView(R.id.swipe_layout)
        SwipeLayout swipe_layout;
        @BindView(R.id.delete)
        View delete;


        EventViewHolder(View itemView) {
            super(itemView);
            // Binding must happen here, before any bind call reads the annotated fields.
            ButterKnife.bind(this, itemView);
        }

        @OnClick(R.id.itemGroup)
        public void onItemClick() {
            // getLayoutPosition is the row's index in the last laid-out list. Taps are dropped in
            // selection mode so that a tap only toggles the checkbox.
            if(mOnItemListener != null && !longclick) {
                mOnItemListener.onItemClick(getLayoutPosition());
            }
        }

        @OnClick(R.id.iv_event_share)
        void onDownloadClick() {
            if(mOnItemListener != null) {
                mOnItemListener.onShareClick(getLayoutPosition());
            }
        }

        @OnCheckedChanged(R.id.cb_delete)
        void onItemCheckChanged(boolean checked) {
            if(mOnItemCheckChangedListener != null) {
                mOnItemCheckChangedListener.onItemCheckChanged(getLayoutPosition(), checked);
            }
        }
    }

    /**
     * Holder for the pcloud_other_event_item layout: no thumbnail, share icon, bookmark or swipe,
     * but the same click and checkbox reporting.
     */
    class OtherEventViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.event_iv)
        ImageView eventIv;
        @BindView(R.id.event_name)
        TextView eventName;
        @BindView(R.id.event_dTime)
        TextView eventDTime;
        @BindView(R.id.cb_delete)
        CheckBox cb_delete;
        @BindView(R.id.ll_first_day)
        LinearLayout ll_first_day;
        @BindView(R.id.tv_first_day)
        TextView tv_first_day;


        OtherEventViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @OnClick(R.id.itemGroup)
        public void onItemClick() {
            // The row container is clickable even though this holder keeps no field for it.
            if(mOnItemListener != null && !longclick) {
                mOnItemListener.onItemClick(getLayoutPosition());
            }
        }


        @OnCheckedChanged(R.id.cb_delete)
        void onItemCheckChanged(boolean checked) {
            if(mOnItemCheckChangedListener != null) {
                mOnItemCheckChangedListener.onItemCheckChanged(getLayoutPosition(), checked);
            }
        }
    }

    public void setDownu3m8(boolean downu3m8) {
        isDownu3m8 = downu3m8;
    }
    public void pauseGlide()
    {
        // Pauses the Glide requests tied to cext, which include this list's thumbnail loads.
        Glide.with(cext).pauseRequests();
    }
    public void setScrollState(boolean scroll)
    {
        scrollState =scroll;
    }
    // True when the item at this position is the first one of its day and needs a date header
    public boolean getFirstTimePosition(int postion){
        // The first row always gets a header. Otherwise, the text before the first 'T' in the ISO
        // times of this row and the previous row is compared, so a header appears only where the
        // day changes. Same-day events therefore need to be adjacent. A time with no 'T' makes
        // indexOf return -1, and substring then throws.
        if(postion==0)
            return true;
        String time_01 = null;
        time_01 = events.get(postion).getIsoDateTime().substring(0, events.get(postion).getIsoDateTime().indexOf("T"));
        if(!events.get(postion-1).getIsoDateTime().substring(0, events.get(postion-1).getIsoDateTime().indexOf("T")).equals(time_01)){
            return  true;
        }else{
            return false;
        }
    }
    private int getFirstTimePosition(String time, int postion){
        LogUtil.e(TAG +"yy_mm_dd: "+time.substring(0, time.indexOf("T")));
        // Returns postion the first time a new date prefix is seen and remembers that prefix. It
        // returns -1 while the prefix repeats, so the result depends on the order of calls.
        if(!time.substring(0, time.indexOf("T")).equalsIgnoreCase(firstdayTime)){
            firstdayTime = time.substring(0, time.indexOf("T"));
            return postion;
        }else{
            return -1;
        }
    }
    private boolean isExistList(String str){
        // Linear search by qId; str must be non-null.
        for(SharedDeviceModel sharedDeviceModel:sharedDeviceList){
            if(str.equals(sharedDeviceModel.getqId())){
                return true;
            }
        }
        return false;
    }
    private boolean isInGroupIdList(String str){
        // Linear membership test on the selected group ids.
        for(String groupId:groupIdList){
            if(groupId.equals(str)){
                return true;
            }
        }
        return false;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        // The view type picks the layout. The three thumbnail types get EventViewHolder; every
        // other type, including -1 from getItemViewType, gets OtherEventViewHolder.
        if(viewType==EventIDConst.motion_type || viewType==EventIDConst.hoveringNearVehicle_type || viewType==EventIDConst.humanDetection_type){
            View view = LayoutInflater.from(cext).inflate(R.layout.pcloud_event_item, parent, false);
            viewHolder = new EventViewHolder(view);
        }else{
            View view = LayoutInflater.from(cext).inflate(R.layout.pcloud_other_event_item, parent, false);
            viewHolder = new OtherEventViewHolder(view);
        }
        return viewHolder;
    }

    // Partial bind: only refreshes the delete checkbox state
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List payloads) {
        LogUtil.e(TAG + "payloads: " + payloads);
        // Any non-empty payload, whatever it contains, refreshes only the checkbox. An empty
        // payload list falls back to the full bind.
        if(payloads.isEmpty()){
            onBindViewHolder(holder, position);
        }else{
            // Must use the same type split as onCreateViewHolder, or the cast below fails.
            if(holder.getItemViewType()==EventIDConst.motion_type || holder.getItemViewType()==EventIDConst.hoveringNearVehicle_type || holder.getItemViewType()==EventIDConst.humanDetection_type){
                final EventViewHolder eventViewHolder = (EventViewHolder) holder;
                if(longclick) {
                    eventViewHolder.cb_delete.setVisibility(View.VISIBLE);
                    // Both states are set explicitly, so a recycled holder never keeps the
                    // previous row's check mark.
                    if(isInGroupIdList(events.get(position).getGroupId())){
                        eventViewHolder.cb_delete.setChecked(true);
                    }else{
                        eventViewHolder.cb_delete.setChecked(false);
                    }
                } else {
                    eventViewHolder.cb_delete.setVisibility(View.GONE);
                }
            }else{
                OtherEventViewHolder eventViewHolder1 = (OtherEventViewHolder) holder;
                if(longclick) {
                    eventViewHolder1.cb_delete.setVisibility(View.VISIBLE);
                    if(isInGroupIdList(events.get(position).getGroupId())){
                        eventViewHolder1.cb_delete.setChecked(true);
                    }else{
                        eventViewHolder1.cb_delete.setChecked(false);
                    }
                } else {
                    eventViewHolder1.cb_delete.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Full bind: the thumbnail or icon, header, name, time and checkbox are all reset from the
        // event at this position.
        final EventViewBean event = events.get(position);
        LogUtil.e(TAG + "iso time: " + event.getIsoDateTime());
        if(holder.getItemViewType()==EventIDConst.motion_type || holder.getItemViewType()==EventIDConst.hoveringNearVehicle_type || holder.getItemViewType()==EventIDConst.humanDetection_type) {
            final EventViewHolder eventViewHolder = (EventViewHolder) holder;
            if (!isDownu3m8) {
                // With no stored URL, the URL is fetched asynchronously; once stored, later binds
                // load it directly without another SDK call.
                if (TextUtils.isEmpty(event.getPictureUrl())) {
                    setEventPicture(eventViewHolder, event, position);
                } else {
                    loadEventPic(eventViewHolder, event, event.getPictureUrl());
                }
            }
            eventViewHolder.eventName.setText(event.getCameraName());
            if(getFirstTimePosition(position)){
                eventViewHolder.ll_first_day.setVisibility(View.VISIBLE);
                String time_02 = null;
                try {
                    time_02 = event.getIsoDateTime().substring(0, event.getIsoDateTime().indexOf("T"));
                    // The date is compared with today's date formatted as yyyy-MM-dd. A match
                    // shows the localized "today" text instead of the raw date. Any exception only
                    // skips the header text.
                    if(time_02.equals(DataUtils.getCurrDate("yyyy-MM-dd"))){
                        eventViewHolder.tv_first_day.setText(cext.getString(R.string.Event_today));
                    }else {
                        eventViewHolder.tv_first_day.setText(event.getIsoDateTime().substring(0, event.getIsoDateTime().indexOf("T")));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }else{
                eventViewHolder.ll_first_day.setVisibility(View.GONE);
            }
            // Takes the five characters after 'T', so "...Thh:mm:ss" shows "hh:mm". At least five
            // characters must follow 'T'.
            eventViewHolder.eventDTime.setText(event.getIsoDateTime().substring(event.getIsoDateTime().indexOf("T") + 1, event.getIsoDateTime().indexOf("T") + 6));
            eventViewHolder.event_length.setText(TimeTools.getMS(event.getGroupEventDuration()));

            // The outer branch admits only three types, so any type other than the first two shown
            // here is human detection.
            if(holder.getItemViewType()==EventIDConst.motion_type) {
                eventViewHolder.iv_event_type.setImageResource(R.mipmap.event_pic_motion);
            }else if(holder.getItemViewType()==EventIDConst.hoveringNearVehicle_type){
                eventViewHolder.iv_event_type.setImageResource(R.mipmap.icon_hovering_near_vehicle);
            }else {
                eventViewHolder.iv_event_type.setImageResource(R.mipmap.icon_human_detection);
            }

            eventViewHolder.iv_event_type.setVisibility(View.VISIBLE);
            // Only events from devices in sharedDeviceList show the share icon.
            if(isExistList(event.getDeviceIqId())){
                eventViewHolder.iv_event_share.setVisibility(View.VISIBLE);
            }else{
                eventViewHolder.iv_event_share.setVisibility(View.GONE);
            }
            // Only a bookmark value of exactly 1 shows the icon; any other value hides it.
            if(event.getBookMark()==1){
                eventViewHolder.iv_bookmark.setVisibility(View.VISIBLE);
            }else{
                eventViewHolder.iv_bookmark.setVisibility(View.GONE);
            }
            if(longclick) {
                eventViewHolder.cb_delete.setVisibility(View.VISIBLE);
                if(isInGroupIdList(events.get(position).getGroupId())){
                    eventViewHolder.cb_delete.setChecked(true);
                }else{
                    eventViewHolder.cb_delete.setChecked(false);
                }
            } else {
                eventViewHolder.cb_delete.setVisibility(View.GONE);
            }
            // Swiping pulls the delete button out beside the row.
            eventViewHolder.swipe_layout.setShowMode(SwipeLayout.ShowMode.PullOut);
            eventViewHolder.swipe_layout.setSwipeEnabled(true);
            // The listener is replaced on every bind and captures the event and position from this
            // bind. Taps are ignored in selection mode, and shared-device events show a
            // no-permission toast instead of reporting a delete.
            eventViewHolder.delete.setOnClickListener(view -> {
                if(mOnItemListener != null && !longclick) {
                    if(isExistList(event.getDeviceIqId())){
                        ToastUtil.show(cext,cext.getString(R.string.Device_shareNoPremisson));
                    }else{
                        mOnItemListener.onDeleteClick(position);
                    }

                }
            });

        }else{
            OtherEventViewHolder eventViewHolder = (OtherEventViewHolder) holder;
            // The icon is chosen by event id. An id matching none of these leaves the current
            // image unchanged.
            if(event.getEventId().equals(EventIDConst.doorbell_ring)){
                eventViewHolder.eventIv.setImageResource(R.mipmap.events_pic_press_db_event);
            } else if(event.getEventId().equals(EventIDConst.low_battery)) {
                eventViewHolder.eventIv.setImageResource(R.mipmap.events_pic_low_battery);
            } else if(event.getEventId().equals(EventIDConst.out_battery)) {
                eventViewHolder.eventIv.setImageResource(R.mipmap.events_pic_no_power);
            } else if(event.getEventId().equals(EventIDConst.power_charging)) {
                eventViewHolder.eventIv.setImageResource(R.mipmap.events_pic_charging);
            } else if(event.getEventId().equals(EventIDConst.fully_charged)) {
                eventViewHolder.eventIv.setImageResource(R.mipmap.events_pic_fully);
            }else if(event.getEventId().equals(EventIDConst.cameraRemoved)){
                eventViewHolder.eventIv.setImageResource(R.mipmap.events_power_removed);
            }else if(event.getEventId().equals(EventIDConst.switchedOff)){
                eventViewHolder.eventIv.setImageResource(R.mipmap.events_power_removal);
            }


            eventViewHolder.eventName.setText(event.getCameraName());
            // Same day-header logic as the thumbnail row.
            if(getFirstTimePosition(position)){
                eventViewHolder.ll_first_day.setVisibility(View.VISIBLE);
                String time_02 = null;
                try {
                    time_02 = event.getIsoDateTime().substring(0, event.getIsoDateTime().indexOf("T"));
                    if(time_02.equals(DataUtils.getCurrDate("yyyy-MM-dd"))){
                        eventViewHolder.tv_first_day.setText(cext.getString(R.string.Event_today));
                    }else {
                        eventViewHolder.tv_first_day.setText(event.getIsoDateTime().substring(0, event.getIsoDateTime().indexOf("T")));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }else{
                eventViewHolder.ll_first_day.setVisibility(View.GONE);
            }
            // Same five-character time-of-day slice as the thumbnail row.
            eventViewHolder.eventDTime.setText(event.getIsoDateTime().substring(event.getIsoDateTime().indexOf("T") + 1, event.getIsoDateTime().indexOf("T") + 6));
            if(longclick) {
                eventViewHolder.cb_delete.setVisibility(View.VISIBLE);
                if(isInGroupIdList(events.get(position).getGroupId())){
                    eventViewHolder.cb_delete.setChecked(true);
                }else{
                    eventViewHolder.cb_delete.setChecked(false);
                }
            } else {
                eventViewHolder.cb_delete.setVisibility(View.GONE);
            }
        }
    }

    private void setEventPicture(final EventViewHolder eventViewHolder, final EventViewBean event, final int position) {
        LogUtil.e(TAG + "event id: " + event.getId());
        LogUtil.e(TAG + "event group id: " + event.getGroupId());
        LogUtil.e(TAG + "event event id: " + event.getEventId());
        LogUtil.e(TAG + "event group index: " + event.getGroupIndex());
        // The SDK callback emits one URL, with null mapped to an empty string. It emits an error
        // only when the code is nonzero and the message is not blank, so a nonzero code with a
        // blank message counts as success.
        mCompositeDisposable.add(Observable.create((ObservableOnSubscribe<String>) emitter -> {
            SkyQCloudSdk.Instance().getEventGifUrl(event.getId(), (code, msg, url) -> {
                LogUtil.e(TAG + "SKY_SDK.getEventGifUrl recv msg code: " + code + ",msg: " + msg);
                String picUrl = url == null ? "" : url;
                if (code != 0 && !msg.trim().equals("")) {
                    emitter.onError(new Exception(code + ":" + msg));
                } else {
                    emitter.onNext(picUrl);
                }
            });
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(picUrl -> {
                    // Runs on the main thread. The URL is stored on the event at the bind-time
                    // position so later binds skip the fetch. The image loads only if the holder
                    // still shows that position, since it may have been recycled for another row
                    // in the meantime.
                    events.get(position).setPictureUrl(picUrl);
                    LogUtil.e(TAG + "picUrl: " + picUrl);
                    if (eventViewHolder.getAdapterPosition() == position) {
                        loadEventPic(eventViewHolder, event, picUrl);
                    }
                })
                .doOnError(throwable -> {
                    // Errors are only logged, and the row keeps whatever image it already had.
                    LogUtil.e(TAG + throwable.getMessage());
                }).subscribe());

    }

    private void loadEventPic(EventViewHolder eventViewHolder, EventViewBean event, String pictureUrl) {
        // Every cache layer is used. The default picture serves as both placeholder and error
        // image, so a failed load still shows something.
        RequestOptions options = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.mipmap.event_pic_default)
                .error(R.mipmap.event_pic_default);
        // The URL is wrapped together with the event id before being handed to Glide.
        MyGlideUrl glideUrl = new MyGlideUrl(pictureUrl,event.getId());
        Glide.with(cext)
                .load(glideUrl)
                .apply(options)
                .into(eventViewHolder.eventIv);
    }



    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        // For thumbnail rows, the pending Glide load is cancelled so a late image cannot land on
        // the row's next event. The default picture is restored. Other rows load no images, so
        // they need no cleanup.
        if(holder.getItemViewType()==EventIDConst.motion_type || holder.getItemViewType()==EventIDConst.hoveringNearVehicle_type || holder.getItemViewType()==EventIDConst.humanDetection_type) {
            EventViewHolder eventViewHolder = (EventViewHolder) holder;
            if(eventViewHolder != null) {
                Glide.with(cext).clear(eventViewHolder.eventIv);
                eventViewHolder.eventIv.setImageResource(R.mipmap.event_pic_default);
            }
        }
        super.onViewRecycled(holder);
    }

    public void setDate(ArrayList<String> datesList){
        // Stores the caller's list itself, not a copy. No refresh is triggered here, so checkboxes
        // change only on the next bind.
        this.groupIdList=datesList;
    }
    @Override
    public long getItemId(int position) {

        // Keeps the base behaviour, which reports no stable ids.
        return super.getItemId(position);
    }

    @Override
    public int getItemCount() {

        return events.size();
    }
    public void updateEventBookMarkState(String id,int flag){
        LogUtil.e(TAG + "updateEventBookMarkState Id: " + id+",bookMark: "+flag);
        // Like updateEventDownloadState, every event with a matching id is updated and refreshed;
        // id must be non-null.
        for(int i = 0; i < events.size(); i++){
            if(id.equals(events.get(i).getId())){
                events.get(i).setBookMark(flag);
                notifyItemChanged(i);
            }
        }
    }

    public void setLongClick(boolean isLongClick) {
        longclick = isLongClick;
        // A full rebind is needed because the checkbox visibility and the click gating change on
        // every row.
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // The event id maps to one of the three thumbnail types; any other id yields -1 and gets
        // the icon layout. getEventId must be non-null.
        EventViewBean eventBean=events.get(position);
        int viewType =-1;

        if (eventBean.getEventId().equals(EventIDConst.motion)) {
            viewType = EventIDConst.motion_type;
        }else if (eventBean.getEventId().equals(EventIDConst.humanDetection)) {
            viewType = EventIDConst.humanDetection_type;
        }else if (eventBean.getEventId().equals(EventIDConst.hoveringNearVehicle)) {
            viewType = EventIDConst.hoveringNearVehicle_type;
        }
        return viewType;
    }

    /**
     * Positions passed to these callbacks are indexes into the adapter's own events list.
     */
    public interface OnItemListener{
        void onItemClick(int position);

        void onShareClick(int position);

        void onDeleteClick(int position);

    }

    /**
     * Reports the row's position and its new checked state each time the delete checkbox changes,
     * including when a bind sets it.
     */
    public interface OnItemCheckChangedListener {
        void onItemCheckChanged(int position, boolean check);
    }
}
