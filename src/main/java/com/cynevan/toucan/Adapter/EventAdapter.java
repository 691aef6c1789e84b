/*
 * Feeds a RecyclerView list of camera events with two row kinds chosen by getItemViewType: motion,
 * human-detection and hovering-near-vehicle events get EventViewHolder rows with thumbnail,
 * duration, type icon and bookmark, and all others get OtherEventViewHolder rows with a fixed icon
 * per event id. updateEvents replaces the list, appendEvents extends it, and the update methods
 * redraw rows by id. Thumbnails come from the bean's URL through Glide, from a local clip via a
 * listener, or from a getEventGifUrl lookup tracked in mCompositeDisposable. setLongClick enters
 * selection mode, where checkboxes reflect the id lists from setDate and changes go to
 * OnItemCheckChangedListener.
 */
package com.cynevan.toucan.Adapter;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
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
import com.cynevan.toucan.CacheDataUtils;
import com.cynevan.toucan.EventBus.GuidPositionEvent;
import com.cynevan.toucan.EventIDConst;
import com.cynevan.toucan.R;
import com.cynevan.toucan.StaticFunction;
import com.cynevan.toucan.Util.DataUtils;
import com.cynevan.toucan.Util.GuidPosition;
import com.cynevan.toucan.Util.GuidUtils;
import com.cynevan.toucan.Util.LogUtil;
import com.cynevan.toucan.Util.TimeTools;
import com.cynevan.toucan.Util.ToastUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Extends the raw RecyclerView.Adapter, so every bind method casts the holder according to
 * getItemViewType, and onCreateViewHolder must agree with it.
 */
public class EventAdapter extends RecyclerView.Adapter {

    private static final String TAG = "<" + EventAdapter.class.getSimpleName() + "> ";

    /**
     * Owned by the adapter: updateEvents and appendEvents copy the given items into it, and the
     * positions in all callbacks index this list.
     */
    private ArrayList<EventViewBean> events = new ArrayList<>();
    private Context cext;
    private OnItemListener mOnItemListener;
    private List<SharedDeviceModel> sharedDeviceList = new ArrayList<>();

    private String firstdayTime = "";

    private OnItemCheckChangedListener mOnItemCheckChangedListener;

    /**
     * Selection mode. When true, rows show the delete checkbox and row clicks are not forwarded.
     */
    private Boolean longclick = false;
    private boolean onlyFirst = true;
    /**
     * Selected group ids, used for grouped event rows, and selected event ids, used for other
     * rows; setDate replaces both with the caller's own lists.
     */
    private ArrayList<String> groupIdList = new ArrayList<>();
    private ArrayList<String> eventIdList = new ArrayList<>();

    /**
     * Holds pending thumbnail lookups. It is cleared on updateEvents because their callbacks index
     * events by old positions.
     */
    private CompositeDisposable mCompositeDisposable;

    private OnDownLoadNoPicListener mOnDownLoadNoPicListener;
    private OnLoadLocalPicListener mOnLoadLocalPicListener;

    private final RequestOptions requestOptions;
    /**
     * When true, the full bind skips all thumbnail work and leaves the image view as it was.
     */
    private boolean isDownu3m8 = false;
    private boolean scrollState = false;

    /**
     * sdmlist is stored as given, not copied. It lists the devices whose events show the share
     * icon and cannot be selected for deletion.
     */
    public EventAdapter(Context context, List<SharedDeviceModel> sdmlist) {
        cext = context;
        sharedDeviceList = sdmlist;
        mCompositeDisposable = new CompositeDisposable();
        requestOptions = new RequestOptions()
                .placeholder(R.mipmap.event_pic_default)
                .diskCacheStrategy(DiskCacheStrategy.ALL);
    }

    public void setOnItemListener(OnItemListener onItemListener) {
        mOnItemListener = onItemListener;
    }

    public void setOnItemCheckChangedListener(OnItemCheckChangedListener onItemCheckChangedListener) {
        mOnItemCheckChangedListener = onItemCheckChangedListener;
    }

    public void setOnDownLoadNoPicListener(OnDownLoadNoPicListener onDownLoadNoPicListener) {
        mOnDownLoadNoPicListener = onDownLoadNoPicListener;
    }

    public void setOnLoadLocalPicListener(OnLoadLocalPicListener onLoadLocalPicListener) {
        mOnLoadLocalPicListener = onLoadLocalPicListener;
    }

    public void updateEvents(List<EventViewBean> events) {
        // Pending lookups are disposed first so a late result cannot write a picture URL into
        // whatever event now sits at its old position.
        mCompositeDisposable.clear();
        this.events.clear();
        // Null or empty input leaves the list empty but still refreshes the view.
        if ((events != null) && (events.size() > 0)) {
            this.events.addAll(events);
        }
        notifyDataSetChanged();
    }

    public void appendEvents(List<EventViewBean> events) {
        if ((events != null) && (events.size() > 0)) {
            this.events.addAll(events);
            // The range starts at the old size: with 20 rows and 5 appended, size becomes 25 and
            // rows 20 to 24 are reported as inserted.
            notifyItemRangeInserted(this.events.size() - events.size(), events.size());
        }
    }

    public void updateEventDownloadState(String eventId, boolean isDownloaded) {
        // Every row with a matching id is updated and redrawn, so duplicates stay in step;
        // notifyItemChanged without a payload leads to a full bind.
        for (int i = 0; i < events.size(); i++) {
            if (eventId.equals(events.get(i).getId())) {
                events.get(i).setDownloaded(isDownloaded);
                notifyItemChanged(i);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        // Must match getItemViewType: its three grouped types use the full event layout, and
        // anything else, including -1, uses the simpler one.
        if ((viewType == EventIDConst.motion_type) ||
                (viewType == EventIDConst.humanDetection_type) ||
                (viewType == EventIDConst.hoveringNearVehicle_type)) {
            View view = LayoutInflater.from(cext).inflate(R.layout.pcloud_event_item, parent, false);
            viewHolder = new EventAdapter.EventViewHolder(view);
        } else {
            View view = LayoutInflater.from(cext).inflate(R.layout.pcloud_other_event_item, parent, false);
            viewHolder = new EventAdapter.OtherEventViewHolder(view);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List payloads) {

        LogUtil.e(TAG + "payloads: " + payloads);

        // With a payload, only checkbox visibility and checked state are refreshed, and the
        // thumbnail and text are left untouched; an empty payload falls back to the full bind.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            EventViewBean event = events.get(position);

            if ((holder.getItemViewType() == EventIDConst.motion_type) ||
                    (holder.getItemViewType() == EventIDConst.hoveringNearVehicle_type) ||
                    (holder.getItemViewType() == EventIDConst.humanDetection_type)) {

                EventViewHolder eventViewHolder = (EventViewHolder) holder;

                if (longclick) {
                    eventViewHolder.cb_delete.setVisibility(View.VISIBLE);
                    // Grouped rows are selected by group id and other rows by event id, matching
                    // the two lists given to setDate.
                    if (isInGroupIdList(event.getGroupId()))
                        eventViewHolder.cb_delete.setChecked(true);
                    else
                        eventViewHolder.cb_delete.setChecked(false);
                } else
                    eventViewHolder.cb_delete.setVisibility(View.GONE);

            } else {
                OtherEventViewHolder otherEventViewHolder = (OtherEventViewHolder) holder;
                if (longclick) {
                    otherEventViewHolder.cb_delete.setVisibility(View.VISIBLE);
                    if (isInEventIdList(event.getId()))
                        otherEventViewHolder.cb_delete.setChecked(true);
                    else
                        otherEventViewHolder.cb_delete.setChecked(false);
                } else
                    otherEventViewHolder.cb_delete.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        EventViewBean event = events.get(position);
        LogUtil.e(TAG + "iso time: " + event.getIsoDateTime());

        if ((holder.getItemViewType() == EventIDConst.motion_type) ||
                (holder.getItemViewType() == EventIDConst.hoveringNearVehicle_type) ||
                (holder.getItemViewType() == EventIDConst.humanDetection_type)) {
            EventViewHolder eventViewHolder = (EventViewHolder) holder;
            LogUtil.e(TAG + "event time: " + event.getDateTime());
            LogUtil.e(TAG + "test jdoe event id: " + event.getId());
            LogUtil.e(TAG + "event group id: " + event.getGroupId());
            LogUtil.e(TAG + "test jdoe event event id:" + event.getEventId());
            LogUtil.e(TAG + "event group index: " + event.getGroupIndex());
            LogUtil.e(TAG + "test jdoe12 event.getPictureUrl(): " + event.getPictureUrl());
            // The thumbnail source is tried in this order: the bean's picture URL through Glide,
            // then a local clip file through OnLoadLocalPicListener, then an asynchronous URL
            // lookup.
            if (!isDownu3m8) {
                if (TextUtils.isEmpty(event.getPictureUrl())) {
                    String eventFolder = StaticFunction.PATH_EVENT_STAR + event.getDeviceIqId();
                    File folder = new File(eventFolder);
                    if (!folder.exists()) {
                        folder.mkdirs();
                    }
                    // This path must match the one built in setEventPicture, since both decide
                    // whether the clip is already on disk.
                    String filePath = eventFolder + "/" + event.getDeviceModel() + "_" + event.getId() + ".mp4";

                    File fileIsExists = new File(filePath);
                    if (fileIsExists.exists()) {
                        LogUtil.e(TAG + "test jdoe345 =====" + fileIsExists.getAbsolutePath());
                        mOnLoadLocalPicListener.loadPic(event, eventViewHolder.eventIv);
                    } else {
                        LogUtil.e(TAG + "test jdoe33 =====");
                        setEventPicture(eventViewHolder, event, position);
                    }
                } else {
                    loadEventPic(eventViewHolder, event, event.getPictureUrl());
                }
            }
            eventViewHolder.eventName.setText(event.getCameraName());
            // True for the first row and for any row whose date differs from the previous row's.
            boolean needShowTime = getFirstTimePosition(position);
            if (needShowTime) {
                eventViewHolder.ll_first_day.setVisibility(View.GONE);
                //事件列表的日期显示
                try {
                    //当天日期时
                    if (event.getIsoDateTime().substring(0, event.getIsoDateTime().indexOf("T")).equals(DataUtils.getCurrDate("yyyy-MM-dd"))) {
                        String today = cext.getResources().getString(R.string.Event_today);
                        eventViewHolder.tv_first_day.setText(today);

                    } else {
                        eventViewHolder.tv_first_day.setText(event.getIsoDateTime().substring(0, event.getIsoDateTime().indexOf("T")));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                //当前没超过一天，不显示
                eventViewHolder.ll_first_day.setVisibility(View.GONE);
            }
            // For a time of the form yyyy-MM-ddTHH:mm:ss, T sits at index 10, so characters 11 to
            // 15 give HH:mm. This line is outside the try, so a bad string throws.
            eventViewHolder.eventDTime.setText(event.getIsoDateTime().substring(event.getIsoDateTime().indexOf("T") + 1, event.getIsoDateTime().indexOf("T") + 6));
            eventViewHolder.event_length.setText(TimeTools.getMS(event.getGroupEventDuration()));
            // Uses the same three types as getItemViewType; human detection takes the final else.
            if (holder.getItemViewType() == EventIDConst.motion_type) {
                eventViewHolder.iv_event_type.setImageResource(R.mipmap.event_pic_motion);
            } else if (holder.getItemViewType() == EventIDConst.hoveringNearVehicle_type) {
                eventViewHolder.iv_event_type.setImageResource(R.mipmap.icon_hovering_near_vehicle);
            } else {
                eventViewHolder.iv_event_type.setImageResource(R.mipmap.icon_human_detection);
            }
            eventViewHolder.iv_event_type.setVisibility(View.VISIBLE);
            // Events from shared devices show the share icon.
            if (isExistList(event.getDeviceIqId())) {
                eventViewHolder.iv_event_share.setVisibility(View.VISIBLE);

            } else {
                eventViewHolder.iv_event_share.setVisibility(View.GONE);
            }
            if (event.getBookMark() == 1) {
                eventViewHolder.iv_bookmark.setVisibility(View.VISIBLE);
            } else {
                eventViewHolder.iv_bookmark.setVisibility(View.GONE);
            }
            // Calling setChecked here fires the holder's checked-change handler whenever the state
            // actually changes, so binding can report to OnItemCheckChangedListener as well as
            // taps.
            if (longclick) {
                eventViewHolder.cb_delete.setVisibility(View.VISIBLE);
                if (isInGroupIdList(events.get(position).getGroupId())) {
                    eventViewHolder.cb_delete.setChecked(true);
                } else {
                    eventViewHolder.cb_delete.setChecked(false);
                }
            } else {
                eventViewHolder.cb_delete.setVisibility(View.GONE);
            }
            eventViewHolder.swipe_layout.setSwipeEnabled(false);
            // The guide runs once: the flag is saved to preferences and to GuidUtils before the
            // layout listener is added, so later binds skip this block.
            boolean firstOpenEventVideoTooltip = TextUtils.isEmpty(GuidUtils.firstLoadEventVideo);
            if (firstOpenEventVideoTooltip) {
                CacheDataUtils.saveSharedPreference(cext, "firstOpenEventVideo", "1");
                GuidUtils.firstLoadEventVideo = "1";
                holder.itemView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // 获取宽高值
                        holder.itemView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                        // The listener has already removed itself, so the guide position is posted
                        // once, after the row has been measured and placed.
                        int height = holder.itemView.getMeasuredHeight();
                        int width = holder.itemView.getMeasuredWidth();
                        int[] location = new int[2];
                        holder.itemView.getLocationOnScreen(location); //获取在屏幕上的绝对坐标
                        int x = location[0];
                        int y = location[1];
                        Log.e("EventFirstItem位置", "X轴坐标：" + x + "Y轴坐标:" + y);
                        // Subscribers receive the first row's screen x and y plus its width and
                        // height.
                        EventBus.getDefault().post(new GuidPositionEvent(GuidPosition.EventFirstItem, x, y, width, height));
                    }
                });
            }
        } else {
            OtherEventViewHolder otherEventViewHolder = (OtherEventViewHolder) holder;

            // Each non-grouped event id listed here has its own fixed icon, and these rows never
            // fetch a network thumbnail.
            if (event.getEventId().equals(EventIDConst.doorbell_ring))
                otherEventViewHolder.eventIv.setImageResource(R.mipmap.events_pic_press_db_event);
            else if (event.getEventId().equals(EventIDConst.low_battery))
                otherEventViewHolder.eventIv.setImageResource(R.mipmap.events_pic_low_battery);
            else if (event.getEventId().equals(EventIDConst.out_battery))
                otherEventViewHolder.eventIv.setImageResource(R.mipmap.events_pic_no_power);
            else if (event.getEventId().equals(EventIDConst.power_charging))
                otherEventViewHolder.eventIv.setImageResource(R.mipmap.events_pic_charging);
            else if (event.getEventId().equals(EventIDConst.fully_charged))
                otherEventViewHolder.eventIv.setImageResource(R.mipmap.events_pic_fully);
            else if (event.getEventId().equals(EventIDConst.cameraRemoved))
                otherEventViewHolder.eventIv.setImageResource(R.mipmap.events_power_removed);
            else if (event.getEventId().equals(EventIDConst.switchedOff))
                otherEventViewHolder.eventIv.setImageResource(R.mipmap.events_power_removal);

            otherEventViewHolder.eventName.setText(event.getCameraName());

            boolean needShowTime = getFirstTimePosition(position);
            if (needShowTime) {
                otherEventViewHolder.ll_first_day.setVisibility(View.GONE);
                //事件列表的日期显示
                try {
                    if (event.getIsoDateTime().substring(0, event.getIsoDateTime().indexOf("T")).equals(DataUtils.getCurrDate("yyyy-MM-dd"))) {
                        otherEventViewHolder.tv_first_day.setText(cext.getString(R.string.Event_today));
                    } else {
                        otherEventViewHolder.tv_first_day.setText(event.getIsoDateTime().substring(0, event.getIsoDateTime().indexOf("T")));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else {
                //不显示日期
                otherEventViewHolder.ll_first_day.setVisibility(View.GONE);
            }

            if (isExistList(event.getDeviceIqId())) {
                otherEventViewHolder.iv_event_share.setVisibility(View.VISIBLE);
            } else {
                otherEventViewHolder.iv_event_share.setVisibility(View.GONE);
            }

            otherEventViewHolder.eventDTime.setText(event.getIsoDateTime().substring(event.getIsoDateTime().indexOf("T") + 1, event.getIsoDateTime().indexOf("T") + 6));
            // Other rows are selected by event id rather than group id.
            if (longclick) {
                otherEventViewHolder.cb_delete.setVisibility(View.VISIBLE);
                if (isInEventIdList(event.getId())) {
                    otherEventViewHolder.cb_delete.setChecked(true);
                } else {
                    otherEventViewHolder.cb_delete.setChecked(false);
                }
            } else {
                otherEventViewHolder.cb_delete.setVisibility(View.GONE);
            }
        }
    }

    public void setDownu3m8(boolean downu3m8) {
        isDownu3m8 = downu3m8;
    }

    /**
     * Pauses the requests of the Glide request manager for cext, which covers the loads this
     * adapter starts.
     */
    public void pauseGlide() {
        //停止Glide的加载
        Glide.with(cext).pauseRequests();
    }

    public void setScrollState(boolean scrollState) {
        this.scrollState = scrollState;
    }

    /**
     * Each isoDateTime must contain T. The date parts of this row and the previous one are
     * compared as strings, so if rows 4 and 5 fall on different dates, row 5 gives true.
     */
    public boolean getFirstTimePosition(int position) {
        boolean isFirst = false;
        if (position == 0) {
            isFirst = true;
            return isFirst;
        } else {
            String currday = events.get(position).getIsoDateTime().substring(0, events.get(position).getIsoDateTime().indexOf("T"));
            String lastday = events.get(position - 1).getIsoDateTime().substring(0, events.get(position - 1).getIsoDateTime().indexOf("T"));
            if (!lastday.equals(currday)) {
                isFirst = true;
                return isFirst;
            }
        }
        return isFirst;
    }

    private int getFirstTimePosition(String userTime, int position) {
        String dd = userTime.substring(0, userTime.indexOf("T"));
        LogUtil.e(TAG + "yy_mm_dd: " + dd);
        if (!dd.equalsIgnoreCase(firstdayTime)) {
            firstdayTime = userTime.substring(0, userTime.indexOf("T"));
            return position;
        } else {
            return -1;
        }
    }

    /**
     * Linear scan of the shared devices by qId; id must be non-null because equals is called on
     * it.
     */
    private boolean isExistList(String id) {
        for (SharedDeviceModel sharedDeviceModel : sharedDeviceList) {
            if (id.equals(sharedDeviceModel.getqId())) {
                return true;
            }
        }
        return false;
    }

    private boolean isInGroupIdList(String id) {
        for (String s : groupIdList) {
            if (s.equals(id)) {
                return true;
            }
        }
        return false;
    }


    private boolean isInEventIdList(String id) {
        LogUtil.e("eventId:" + id);

        for (String s : eventIdList) {
            if (s.equals(id)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Asks the SDK for the event's picture URL off the main thread and applies the result on the
     * main thread; position is the row at request time.
     */
    private void setEventPicture(final EventViewHolder holder, final EventViewBean event, final int position) {
        LogUtil.e(TAG + "test jdoe56 event.getId():" + event.getId());
        Observable<String> observable = Observable.create(emitter -> SkyQCloudSdk.Instance().getEventGifUrl(event.getId(), (code, msg, picUrl) -> {
            LogUtil.e(TAG + "test jdoe567 recv msg code: " + code + ",msg: " + msg + "picUrl:" + picUrl);
            LogUtil.e(TAG + "SKY_SDK.getEventGifUrl recv msg code: " + code + ",msg: " + msg);
            // An empty URL is reported as an error. If the clip is also not on disk, the row is
            // handed to OnDownLoadNoPicListener.
            if (TextUtils.isEmpty(picUrl)) {
                LogUtil.e("picUrl00:" + picUrl);
                emitter.onError(new Exception(code + ":" + msg));

                String eventFolder = StaticFunction.PATH_EVENT_STAR + event.getDeviceIqId();

                File folder = new File(eventFolder);
                if (!folder.exists()) {
                    folder.mkdirs();
                }

                String filePath = eventFolder + "/" + event.getDeviceModel() + "_" + event.getId() + ".mp4";

                File fileIsExists = new File(filePath);
                if (!fileIsExists.exists()) {
                    mOnDownLoadNoPicListener.download(position, event, holder.eventIv);
                }
            }

            LogUtil.e(TAG + "event picUrl: " + picUrl);
            // Success is code 0 or a blank message; any other result becomes an error carrying
            // code:msg.
            if (code == 0 || "".equals(msg.trim())) {
                emitter.onNext(picUrl);
            } else {
                emitter.onError(new Exception(code + ":" + msg));
            }
        }));

        Consumer<String> onNext = picUrl -> {
            LogUtil.e("picUrl:" + picUrl);
            // Saves the URL into the bean so the next bind loads it directly through Glide instead
            // of asking again.
            events.get(position).setPictureUrl(picUrl);
            // The owner id is the second path segment after user: for a path containing
            // user/A/B/C, temp is A/B/C, arr has 3 parts and B is stored.
            String temp = picUrl.substring(picUrl.indexOf("user") + 5);
            String[] arr = temp.split("/");
            if (arr.length > 2) {
                events.get(position).setOwnerId(arr[1]);
            }

            // Loads only if the holder still shows the requested row; a holder recycled for
            // another row is left alone.
            if (holder.getAdapterPosition() == position) {
                loadEventPic(holder, event, picUrl);
            }
        };

        // Failures are only logged.
        Consumer<Throwable> onError = e -> {
            LogUtil.e(TAG + e.getMessage());
        };

        // Added to the composite so updateEvents can dispose it.
        mCompositeDisposable.add(observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(onNext, onError));
    }

    private void loadEventPic(EventViewHolder holder, EventViewBean event, String picUrl) {
        RequestOptions options = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.mipmap.event_pic_default).error(R.mipmap.event_pic_default);
        LogUtil.e(TAG + "下载 event列表缩略图url: " + picUrl);

        // The URL is wrapped together with the event id in MyGlideUrl before loading, and the
        // default image shows while loading and on failure.
        MyGlideUrl myGlideUrl = new MyGlideUrl(picUrl, event.getId());
        Glide.with(cext).load(myGlideUrl).apply(options).into(holder.eventIv);
    }

    @Override
    public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
        // For motion rows, cancels any Glide load still aimed at the image view and restores the
        // default image, so a reused row does not flash an old thumbnail.
        if (holder.getItemViewType() == EventIDConst.motion_type) {
            EventViewHolder eventViewHolder = (EventViewHolder) holder;
            if (null != eventViewHolder) {
                Glide.with(cext).clear(eventViewHolder.eventIv);
                eventViewHolder.eventIv.setImageResource(R.mipmap.event_pic_default);
            }

        }
        super.onViewRecycled(holder);
    }

    /**
     * Stores the caller's lists by reference, so later edits by the caller show at the next bind;
     * nothing is refreshed here.
     */
    public void setDate(ArrayList<String> list, ArrayList<String> eventIdList) {
        groupIdList = list;
        this.eventIdList = eventIdList;
    }

    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }

    @Override
    public int getItemCount() {
        return events.size();
    }

    public void updateEventBookMarkState(String eventId, int bookMark) {
        LogUtil.e(TAG + "updateEventBookMarkState Id: " + eventId + ",bookMark: " + bookMark);
        for (int i = 0; i < events.size(); i++) {
            if (eventId.equals(events.get(i).getId())) {
                events.get(i).setBookMark(bookMark);
                notifyItemChanged(i);
            }
        }
    }

    /**
     * Also re-arms onlyFirst, then rebinds every row so each checkbox is shown or hidden.
     */
    public void setLongClick(boolean b) {
        longclick = b;
        onlyFirst = true;
        this.notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        EventViewBean event = events.get(position);
        // Non-grouped events map to -1, which onCreateViewHolder treats as the other-event layout.
        if (event.getEventId().equals(EventIDConst.motion)) {
            return EventIDConst.motion_type;
        } else if (event.getEventId().equals(EventIDConst.humanDetection)) {
            return EventIDConst.humanDetection_type;
        } else if (event.getEventId().equals(EventIDConst.hoveringNearVehicle)) {
            return EventIDConst.hoveringNearVehicle_type;
        } else {
            return -1;
        }
    }

    public interface OnItemCheckChangedListener {
        /**
         * cateory is 2 for grouped rows and 1 for other rows, as sent by the two holders.
         */
        void onItemCheckChanged(int position, boolean isChecked, int cateory);
    }

    public interface OnItemListener {
        void onItemClick(int position);

        void onShareClick(int position);
    }

    public interface OnDownLoadNoPicListener {
        /**
         * Called when no picture URL came back and the clip is not on disk, with the row position
         * at request time.
         */
        void download(int position, EventViewBean event, ImageView imageView);
    }

    public interface OnLoadLocalPicListener {
        /**
         * Called during bind when the clip file for the event is already on disk.
         */
        void loadPic(EventViewBean event, ImageView imageView);
    }

    /**
     * Full row for grouped events; its fields are filled by ButterKnife.bind in the constructor.
     */
    class EventViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.ll_first_day)
        LinearLayout ll_first_day;
        @BindView(R.id.tv_first_day)
        TextView tv_first_day;
        @BindView(R.id.event_iv)
        ImageView eventIv;
        @BindView((R.id.event_name))
        TextView eventName;
        @BindView(R.id.event_dTime)
        TextView eventDTime;
        @BindView(R.id.event_length)
        TextView event_length;
        @BindView(R.id.iv_event_type)
        ImageView iv_event_type;
        @BindView(R.id.iv_event_share)
        ImageView iv_event_share;
        @BindView(R.id.iv_bookmark)
        ImageView iv_bookmark;
        @BindView(R.id.itemGroup)
        ViewGroup itemGroup;
        @BindView(R.id.cb_delete)
        CheckBox cb_delete;
        @BindView(R.id.swipe_layout)
        SwipeLayout swipe_layout;

        EventViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @OnCheckedChanged(R.id.cb_delete)
        void onItemCheckChanged(boolean isChecked) {
            if (mOnItemCheckChangedListener != null) {
                // The layout position indexes events directly to find the row's event.
                int position = getLayoutPosition();
                EventViewBean event = events.get(position);
                // Events from shared devices cannot be selected: a check is undone and a toast is
                // shown. The resulting uncheck re-enters here and does nothing, because only a
                // check is acted on.
                if (isExistList(event.getDeviceIqId())) {
                    if (isChecked) {
                        cb_delete.setChecked(false);
                        ToastUtil.toucanToast(cext, cext.getString(R.string.ConnotDelEvent));
                        if (onlyFirst) {
                            onlyFirst = false;
                        }
                    }
                } else {
                    // Category 2 marks a grouped row.
                    mOnItemCheckChangedListener.onItemCheckChanged(position, isChecked, 2);
                }
            }
        }

        @OnClick(R.id.itemGroup)
        public void onItemClick() {
            // Row clicks are ignored in selection mode.
            if (mOnItemListener != null && !longclick) {
                mOnItemListener.onItemClick(getLayoutPosition());
            }
        }

        @OnClick(R.id.iv_event_share)
        void onDownloadClick() {
            // Unlike row clicks, the share icon forwards even in selection mode.
            if (mOnItemListener != null) {
                mOnItemListener.onShareClick(getLayoutPosition());
            }
        }
    }

    class OtherEventViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.ll_first_day)
        LinearLayout ll_first_day;
        @BindView(R.id.tv_first_day)
        TextView tv_first_day;
        @BindView(R.id.event_iv)
        ImageView eventIv;
        @BindView((R.id.event_name))
        TextView eventName;
        @BindView(R.id.event_dTime)
        TextView eventDTime;
        @BindView(R.id.cb_delete)
        CheckBox cb_delete;
        @BindView(R.id.iv_event_share)
        ImageView iv_event_share;

        OtherEventViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @OnCheckedChanged(R.id.cb_delete)
        void onItemCheckChanged(boolean isChecked) {
            if (mOnItemCheckChangedListener != null) {
                int position = getLayoutPosition();
                EventViewBean event = events.get(position);
                if (isExistList(event.getDeviceIqId())) {
                    if (isChecked) {
                        cb_delete.setChecked(false);
                        ToastUtil.toucanToast(cext, cext.getString(R.string.ConnotDelEvent));
                        if (onlyFirst) {
                            onlyFirst = false;
                        }
                    }
                } else {
                    // Category 1 marks a non-grouped row.
                    mOnItemCheckChangedListener.onItemCheckChanged(position, isChecked, 1);
                }
            }
        }

        @OnClick(R.id.itemGroup)
        public void onItemClick() {
            if (mOnItemListener != null && !longclick) {
                mOnItemListener.onItemClick(getLayoutPosition());
            }

        }

    }

    class GetPictureFromNet extends AsyncTask<String, Void, String> {

        private EventViewHolder holder;
        private EventViewBean event;

        GetPictureFromNet(EventViewHolder holder, EventViewBean event) {
            this.holder = holder;
            this.event = event;
        }

        @Override
        protected String doInBackground(String... params) {
            LogUtil.e(TAG + "GetPictureFromNet - DoInBackground");
            return "";
        }

        @Override
        protected void onPostExecute(String s) {
            RequestOptions options = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.mipmap.event_pic_default).error(R.mipmap.event_pic_default);
            Glide.with(cext).load(event.getPictureUrl()).apply(options).into(holder.eventIv);
        }
    }

}
