/*
 * Loads camera event lists from the cloud SDK one page of ten at a time, either for a chosen day's
 * time window or for bookmarked events, and turns them into EventViewBean rows for the view.
 * Before the rows are handed over, each one is checked against local .mp4 files and the database
 * so already-downloaded events carry their file path. Other requests fetch a group's sub-events to
 * build an m3u8x playlist, get a group's first video URL, or delete event groups. Paging state
 * lives in mCurrentPage: getEvents resets it to 1, getMoreEvents advances it, and a failed later
 * page rolls it back. Every request is added to one CompositeDisposable that unSubscribe clears.
 */
package com.cynevan.toucan.Model;

import android.text.TextUtils;
import android.widget.ImageView;

import com.sky.qcloud.sdk.api.SkyQCloudSdk;
import com.sky.qcloud.sdk.callback.ResponseCallback;
import com.sky.qcloud.sdk.model.device.VWPDeviceEventModel;
import com.sky.qcloud.sdk.model.event.VWPBookmarkEventListModel;
import com.sky.qcloud.sdk.model.event.VWPDeviceEventListModel;
import com.raltania.cttstreamingplayer.SKYStreamPlayerUtil;
import com.raltania.utils.TimeUtil;
import com.cynevan.toucan.ApplicationContant;
import com.cynevan.toucan.Beans.EventViewBean;
import com.cynevan.toucan.Beans.VideoViewBean;
import com.cynevan.toucan.Database.AppInfoBean;
import com.cynevan.toucan.EventIDConst;
import com.cynevan.toucan.Object.EventVideoFile;
import com.cynevan.toucan.Presenter.EventPresenter;
import com.cynevan.toucan.StaticFunction;
import com.cynevan.toucan.Util.DBTools;
import com.cynevan.toucan.Util.LogUtil;
import com.cynevan.toucan.Util.RxUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class EventPresentImpl extends EventPresenter.Presenter {

    private static final String TAG = "<EventPresentImpl> ";
    /**
     * Page size is kept as a string because the SDK list models take the page number and per-page
     * count as strings.
     */
    private static final String PAGE_SIZE = "10";

    /**
     * One-based number of the last page requested. It is shared by the day and bookmark lists, so
     * switching lists must go through getEvents with pager 1 to reset it.
     */
    private int mCurrentPage = 1;
    /**
     * Collects every pending SDK request so unSubscribe can drop them all at once.
     */
    private CompositeDisposable mCompositeDisposable = new CompositeDisposable();

    public EventPresentImpl(EventPresenter.View v) {
        super(v);
    }
    /**
     * Does nothing; requests start only from the explicit load calls below.
     */
    @Override
    public void subscribe() {

    }

    @Override
    public void unSubscribe() {
        // clear disposes the pending requests but leaves the container usable, so later loads
        // still work on this presenter after unSubscribe.
        mCompositeDisposable.clear();
    }

    //get events based on the day
    @Override
    public void getEvents(int pager, boolean isBookmark, String pickDate) {

        // Builds the start and end of the query window for pickDate, reads the optional device and
        // event-type filters from the stored settings, and then loads page 1. Any pager value
        // other than 1 builds the window but sends no request.
        String startTime = "";
        String endTime = "";

        //get user setting
        AppInfoBean appInfoBean = ApplicationContant.getInstance().getAppInfoBean();
        if (appInfoBean!=null){
            // With saved settings, the window is the day plus the configured start and stop times
            // plus the local GMT offset. For example, a stop time of 18:00:00 gives pickDate +
            // "T18:00:00" + offset.
            startTime = pickDate+"T"+appInfoBean.getEventStartTime()+TimeUtil.getGmtTimeZone(null);
            endTime = pickDate+"T"+appInfoBean.getEventStopTime()+TimeUtil.getGmtTimeZone(null);
        }else{
            String strDateTime = pickDate+"T00:00:00"+TimeUtil.getGmtTimeZone(null);
            LogUtil.e(TAG+"datetime: "+strDateTime);
            // Without settings, the window falls back to the whole day. pos is the index of the
            // inserted "T", and the eight characters after it are "00:00:00". The start keeps that
            // time, and the end swaps it for "23:59:59", giving pickDate + "T23:59:59" + offset.
            int pos = strDateTime.indexOf("T");
            String time = strDateTime.substring(pos+1,pos+9);
            startTime = strDateTime.replace(time,"00:00:00");
            endTime = strDateTime.replace(time,"23:59:59");
        }

        LogUtil.e(TAG+"data selected startTime: "+startTime +",endTime: "+endTime);
        String mQId = "";
        String eventType = "";

        if (appInfoBean!=null){
            mQId = appInfoBean.getEventQIdFilter();
            // TextUtils.isEmpty is true for null as well as "", so a missing filter becomes "".
            // loadPageEvents then leaves that field unset on the request.
            if (TextUtils.isEmpty(mQId))
                mQId = "";

            eventType = appInfoBean.getEventTypeFilter();
            if (TextUtils.isEmpty(eventType))
                eventType = "";
        }

        //get events and update UI
        if (pager==1){
            // A first-page request always restarts paging, so the result replaces the view's list
            // instead of being appended to it.
            mCurrentPage = 1;
            if (isBookmark){
                loadBookMarkEvents(mCurrentPage);
            }else {
                loadPageEvents(mCurrentPage,startTime,endTime,mQId,eventType);
            }
        }
    }

    //get more list of events and append to UI
    @Override
    public void getMoreEvents(boolean isBookmark, String pickDate) {
        // The page is advanced before the request, so the load asks for the next page. If that
        // load fails, its error handler steps the counter back so the same page can be retried.
        mCurrentPage++;

        String startTime = "";
        String endTime = "";
        //get user setting
        AppInfoBean appInfoBean = ApplicationContant.getInstance().getAppInfoBean();

        // The window and filters are rebuilt from the current settings in the same way as in
        // getEvents, so a settings change between pages alters the window for later pages.
        if (appInfoBean!=null){
            startTime = pickDate+"T"+appInfoBean.getEventStartTime()+TimeUtil.getGmtTimeZone(null);
            endTime = pickDate+"T"+appInfoBean.getEventStopTime()+TimeUtil.getGmtTimeZone(null);
        }else{
            String strDateTime = pickDate+"T00:00:00"+TimeUtil.getGmtTimeZone(null);
            LogUtil.e(TAG+"datetime: "+strDateTime);
            int pos = strDateTime.indexOf("T");
            String time = strDateTime.substring(pos+1,pos+9);
            startTime = strDateTime.replace(time,"00:00:00");
            endTime = strDateTime.replace(time,"23:59:59");
        }

        LogUtil.e(TAG+"data selected startTime: "+startTime +",endTime: "+endTime);

        String mQId = "";
        String eventType = "";

        if (appInfoBean!=null){
            mQId = appInfoBean.getEventQIdFilter();
            if (TextUtils.isEmpty(mQId))
                mQId = "";

            eventType = appInfoBean.getEventTypeFilter();
            if (TextUtils.isEmpty(eventType))
                eventType = "";
        }

        LogUtil.e(TAG+"data selected startTime: "+startTime +",endTime: "+endTime+",eventType: "+eventType+",mQId: "+mQId);

        LogUtil.e(TAG+mCurrentPage);
        // Which list to continue is chosen by the caller. Passing a different isBookmark than the
        // one given to getEvents would fetch the next page of the other list.
        if (isBookmark){
            loadBookMarkEvents(mCurrentPage);
        }else {
            loadPageEvents(mCurrentPage,startTime,endTime,mQId,eventType);
        }
    }

    //load a page of events within the selected time range
    private void loadPageEvents(final int pager, final String startTime, final String endTime, String mQId, String eventType) {

        if (pager==1){
            LogUtil.e(TAG+"Load events startstarttime: "+startTime+",endtime: "+endTime);
        }
        // showRefreshing here is matched by hideRefreshing in both the success and error
        // consumers, so the indicator is cleared however the request ends.
        if (getView() != null) {
            getView().showRefreshing();
        }

        LogUtil.e(TAG+"startTime: "+startTime);
        LogUtil.e(TAG+"endTime: "+endTime);
        LogUtil.e(TAG+"mCurrentPage: "+mCurrentPage);
        LogUtil.e(TAG+"PAGE_SIZE: "+PAGE_SIZE);
        LogUtil.e(TAG+"mQId: "+mQId);
        LogUtil.e(TAG+"eventType: "+eventType);

        final VWPDeviceEventListModel eventListModel = new VWPDeviceEventListModel();

        eventListModel.setStartTime(startTime);
        eventListModel.setEndTime(endTime);
        // The page number sent is read from mCurrentPage, not from pager. Callers in this class
        // pass mCurrentPage as pager, so the two match when the request starts.
        eventListModel.setPageNo(String.valueOf(mCurrentPage));
        eventListModel.setPerPageCount(PAGE_SIZE);

        // A filter is sent only when present, so an empty filter means events of every device or
        // type are returned.
        if (!TextUtils.isEmpty(mQId))
            eventListModel.setqId(mQId);

        if (!TextUtils.isEmpty(eventType))
            eventListModel.setEventType(eventType);

        mCompositeDisposable.add(Observable.create(new ObservableOnSubscribe<VWPDeviceEventListModel>() {
            @Override
            public void subscribe(final ObservableEmitter<VWPDeviceEventListModel> observableEmitter) {

                // The SDK reports through a callback. A non-empty list is emitted, a code of 0
                // with no events is emitted as an empty result, and any other code becomes an
                // error.
                SkyQCloudSdk.Instance().getEventGroupList(eventListModel, null,
                        new ResponseCallback<VWPDeviceEventListModel>() {
                            @Override
                            public void responseStatus(int code, String msg, VWPDeviceEventListModel data) {
                                LogUtil.e(TAG+"SKY_SDK.getEventGroupList recv msg code: " + code + ",msg: " + msg);
                                if (data != null && data.getEventList()!=null && data.getEventList().size()>0) {
                                    LogUtil.e(TAG+"Events loaded size "+data.getEventList().size());
                                    observableEmitter.onNext(data);
                                } else if (code == 0){
                                    LogUtil.e(TAG+ "Events loaded size 0 ");
                                    if (pager == 1) {
                                        observableEmitter.onNext(data);
                                    } else {
                                        observableEmitter.onNext(data);
                                    }
                                }else {
                                    LogUtil.e(TAG+"Events loaded error ");
                                    // The error text is the code and message joined by a colon,
                                    // for example "12:timeout". The view shows this text through
                                    // loadError.
                                    observableEmitter.onError(new Exception(code + ":" + msg));
                                }
                            }
                        });
            }
        }).subscribeOn(Schedulers.io())
                .map(new Function<VWPDeviceEventListModel, ArrayList<EventViewBean>>() {

                    // map runs on the thread that delivers the SDK callback. That thread reads
                    // local files and the database while marking downloaded events, before the
                    // result is moved to the main thread.
                    @Override
                    public ArrayList<EventViewBean> apply(@NonNull VWPDeviceEventListModel vwpDeviceEventListModel) throws Exception {
                        return copyEvents2EventViewBeansNew(vwpDeviceEventListModel.getEventList());
                    }

                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ArrayList<EventViewBean>>() {

                               @Override
                               public void accept(ArrayList<EventViewBean> eventList) {
                                   if (getView() != null) {
                                       getView().hideRefreshing();
                                       // Page 1 replaces the view's list and any later page is
                                       // appended. An empty later page therefore appends nothing
                                       // and leaves the list as it was.
                                       if (pager == 1) {
                                           getView().updateEvents(eventList);
                                       } else {
                                           getView().appendEvents(eventList);
                                       }
                                   }
                               }
                           },

                        new Consumer<Throwable>() {
                            @Override
                            public void accept(@NonNull Throwable throwable) {
                                // Rolls back the page counter only if no newer request has moved
                                // it. For example, if page 3 fails while mCurrentPage is still 3,
                                // it drops to 2 and the next getMoreEvents asks for 3 again. If
                                // getEvents has reset the counter to 1 in the meantime, it is left
                                // alone.
                                if (pager > 1 && mCurrentPage == pager) {
                                    mCurrentPage--;
                                }
                                if (getView() != null) {
                                    getView().loadError(throwable.getMessage());
                                    getView().hideRefreshing();
                                };
                            }
                        }));
    }

    //load a page of bookmarked events
    private void loadBookMarkEvents(final int pager) {
        // Bookmarked events are paged without any date window or device and type filters. Only the
        // page number and page size are sent.
        if (getView() != null) {
            getView().showRefreshing();
        }
        final VWPBookmarkEventListModel eventListModel = new VWPBookmarkEventListModel();
        // The page number comes from the shared counter, as in loadPageEvents.
        eventListModel.setPageNo(String.valueOf(mCurrentPage));
        eventListModel.setPerPageCount(PAGE_SIZE);

        mCompositeDisposable.add(Observable.create(new ObservableOnSubscribe<VWPBookmarkEventListModel>() {
            @Override
            public void subscribe(final ObservableEmitter<VWPBookmarkEventListModel> observableEmitter) {

                // The response is handled the same way as the day list: events, an empty result on
                // code 0, or a "code:msg" error.
                SkyQCloudSdk.Instance().getBookmarkEventList(eventListModel, null,
                        new ResponseCallback<VWPBookmarkEventListModel>() {

                            @Override
                            public void responseStatus(int code, String msg, VWPBookmarkEventListModel data) {
                                LogUtil.e(TAG+"SKY_SDK.getBookmarkEventList recv msg code: " + code + ",msg: " + msg);
                                if (data != null && data.getEventList()!=null && data.getEventList().size()>0) {
                                    LogUtil.e(TAG+"Events loaded size "+data.getEventList().size());
                                    observableEmitter.onNext(data);
                                } else if (code == 0){
                                    LogUtil.e(TAG+ "Events loaded size 0 ");
                                    if (pager == 1) {
                                        observableEmitter.onNext(data);
                                    } else {
                                        observableEmitter.onNext(data);
                                    }
                                }else {
                                    LogUtil.e(TAG+"Events loaded error ");
                                    observableEmitter.onError(new Exception(code + ":" + msg));
                                }
                            }
                        });
            }
        }).subscribeOn(Schedulers.io())
                .map(new Function<VWPBookmarkEventListModel, ArrayList<EventViewBean>>() {
                    @Override
                    public ArrayList<EventViewBean> apply(@NonNull VWPBookmarkEventListModel vwpDeviceEventListModel) {
                        // Bookmark results are converted and checked against local downloads with
                        // the same routine as the day list.
                        return copyEvents2EventViewBeansNew(vwpDeviceEventListModel.getEventList());
                    }

                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ArrayList<EventViewBean>>() {

                               @Override
                               public void accept(ArrayList<EventViewBean> eventList) {
                                   if (getView() != null) {
                                       getView().hideRefreshing();
                                       if (pager == 1) {
                                           getView().updateEvents(eventList);
                                       } else {
                                           getView().appendEvents(eventList);
                                       }
                                   }
                               }
                           },

                        new Consumer<Throwable>() {
                            @Override
                            public void accept(@NonNull Throwable throwable) {
                                // The same rollback applies here, so a failed bookmark page is
                                // asked for again by the next getMoreEvents.
                                if (pager > 1 && mCurrentPage == pager) {
                                    mCurrentPage--;
                                }
                                if (getView() != null) {
                                    getView().loadError(throwable.getMessage());
                                    getView().hideRefreshing();
                                };
                            }
                        }));
    }

    //clone to local list and compare with downloaded list
    private ArrayList<EventViewBean> copyEvents2EventViewBeansNew(ArrayList<VWPDeviceEventModel> eventList) {
        // Copies each SDK event into a view bean and drops power-removal events. It then marks
        // beans whose video already exists locally and is recorded in the database. The returned
        // list keeps the SDK's order.
        EventViewBean eventViewBean;
        ArrayList<EventViewBean> eventViewBeans  = new ArrayList<EventViewBean>();
        for (VWPDeviceEventModel event : eventList) {
            eventViewBean = new EventViewBean();

            eventViewBean.setCameraName(event.getCameraName());
            eventViewBean.setBookMark(event.getBookMark());
            eventViewBean.setDateTime(event.getDateTime());

            // An empty ISO time is not copied; the bean keeps whatever default it has, and only a
            // log line records the gap.
            if (!TextUtils.isEmpty(event.getIsoDateTime())){
                eventViewBean.setIsoDateTime(event.getIsoDateTime());
            }else {
                LogUtil.e(TAG+"get iso time null!");
            }

            eventViewBean.setEventDes(event.getEventDes());
            eventViewBean.setEventId(event.getEventId());
            eventViewBean.setGroupIndex(event.getGroupIndex());
            eventViewBean.setEventDuration(event.getEventDuration());
            eventViewBean.setGroupEventDuration(event.getGroupEventDuration());
            eventViewBean.setEventState(event.getEventState());
            eventViewBean.setId(event.getId());
            eventViewBean.setDeviceIqId(event.getDeviceIqId());
            eventViewBean.setDeviceModel(event.getDeviceModel());

            eventViewBean.setGroupId(event.getGroupId());
            eventViewBean.setGroupEventDuration(event.getGroupEventDuration());

            //not downloaded by default
            eventViewBean.setDownloaded(false);

            // Power-removal events are converted but never added, so a page can hold fewer rows
            // than the SDK returned. The log below prints the SDK count, not the kept count.
            if (!event.getEventId().equals(EventIDConst.power_removal)){
                eventViewBeans.add(eventViewBean);
            }
        }
        LogUtil.e(TAG+"Events loaded compare local "+eventList.size());
        //mark events that are already downloaded

        try {


            // The scan compares every kept bean with every local video. If several local files
            // match one bean, the last matching file's path is the one kept.
            List<VideoViewBean>  videoDataList = getLocalVideos();
            for(int k=0;k<eventViewBeans.size();k++)  {
                EventViewBean eventView = eventViewBeans.get(k);
                for(int i=0;i<videoDataList.size();i++) {
                    final VideoViewBean videoData = videoDataList.get(i);


                    // The event id parsed from the local file is compared with the bean's getId
                    // value, not with getEventId.
                    if (videoData.getEventId().equals(eventView.getId())) {
                        // A matching file counts as downloaded only when the database also has an
                        // entry for that event id; a file on disk without an entry stays unmarked.
                        if (DBTools.queryDataBySDK(videoData.getEventId()) > 0){
                            eventViewBeans.get(k).setDownloaded(true);
                            eventViewBeans.get(k).setFilePath(videoData.getFilePath());
                        }
                    }
                }
            }

        } catch (Exception e) {
            // If reading local files or the database throws, the beans are still returned. Any
            // beans marked before the failure stay marked and the rest show as not downloaded.
            LogUtil.e(TAG + "getLocalVideo error : no primesss");
            return eventViewBeans;
        }

        LogUtil.e(TAG+"Events loaded compare local result "+eventViewBeans.size());
        return eventViewBeans;

    }

    //load sub section of event clip for m3u8x generation of clip
    @Override
    public void loadSubEvents(final EventViewBean eventViewBean) {
        LogUtil.e(TAG+"loadSubEvents start");
        if (getView() != null) {
            getView().showLoadSubEvents();
        }
        final VWPDeviceEventListModel eventSubListModel = new VWPDeviceEventListModel();
        eventSubListModel.setqId(eventViewBean.getDeviceIqId());
        eventSubListModel.setEventGroupID(eventViewBean.getGroupId());

        LogUtil.e(TAG+"event.getGroupId() :"+eventViewBean.getGroupId());

        // The device model is read now so the success callback can pass it to the view with the
        // playlist.
        final String model = eventViewBean.getDeviceModel();
        mCompositeDisposable.add(Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(final ObservableEmitter<String> observableEmitter) {
                SkyQCloudSdk.Instance().getEventGroupListDetailInfo(eventSubListModel, null,
                        new ResponseCallback<VWPDeviceEventListModel>() {
                            @Override
                            public void responseStatus(int code, String msg, VWPDeviceEventListModel events) {
                                LogUtil.e("SKY_SDK.getEventGroupListDetailInfo recv msg code: " + code + ",msg: " + msg);
                                if (events != null && events.getEventList()!=null && events.getEventList().size()>0) {
                                    LogUtil.e(TAG+"loadSubEvents loaded sizer "+events.getEventList().size());

                                    // The playlist path depends only on the device id, so every
                                    // group of the same device is written to the same file name
                                    // under the album folder.
                                    String file = StaticFunction.PATH_ALBUM+"/"+eventViewBean.getDeviceIqId()+".m3u8x";
                                    // The sub-event list and the group's total duration are handed
                                    // to the player utility. An empty returned path is treated as
                                    // a failure to build the file.
                                    String videoPath = SKYStreamPlayerUtil.getInstance().getM3U8File(events.getEventList(),eventViewBean.getGroupEventDuration(),"",file);
                                    if (!TextUtils.isEmpty(videoPath)){
                                        observableEmitter.onNext(videoPath);
                                    }else {
                                        LogUtil.e(TAG+"loadSubEvents m3u8x file error ");
                                        observableEmitter.onError(new NullPointerException("loadSubEvents m3u8x file error "));
                                    }

                                } else {
                                    LogUtil.e(TAG + "loadSubEvents loaded error or subEvent is null");
                                    // This error has no message, so loadError receives null as its
                                    // text.
                                    observableEmitter.onError(new NullPointerException());
                                }
                            }
                        });
            }
        }).compose(RxUtil.applySchedulersRx2Io())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String videoPath) {
                        LogUtil.e(TAG+"loadSubEvents videoPath "+videoPath);
                        if (getView() != null) {
                            getView().hideLoadSubEvents();
                            // The scheme prefix is added here; the file path itself has none.
                            getView().loadM3u8xFile(eventViewBean,"m3u8x://" + videoPath,model);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        if (getView() != null) {
                            LogUtil.e(TAG+"loadSubEvents throwable "+throwable.getMessage());
                            getView().loadError(throwable.getMessage());
                            getView().hideLoadSubEvents();
                        }
                    }
                }));
    }

    //get local files
    private List<VideoViewBean> getLocalVideos() {
        // Lists the local event video files and keeps only regular files ending in ".mp4" or
        // ".MP4". If the array is null, the loop throws and copyEvents2EventViewBeansNew's catch
        // returns its beans.
        File[] filelist = EventVideoFile.getLocalFiles();
        List<VideoViewBean> videoDataList = new ArrayList<>();
        for (File file : filelist) {
            if (file.isFile()) {
                // Only these two spellings match; a mixed-case extension such as ".Mp4" is
                // skipped.
                if (file.getName().endsWith(".mp4") || file.getName().endsWith(".MP4")) {
                    VideoViewBean videoData = new VideoViewBean();
                    videoData.setEventId(EventVideoFile.getEventId(file));
                    videoData.setDate(EventVideoFile.getDate(file));
                    videoData.setFileName(EventVideoFile.getVideoName(file));
                    videoData.setFilePath(EventVideoFile.getFilePath(file));
                    videoDataList.add(videoData);
                }
            }
        }
        return videoDataList;
    }

    //request to delete event groups
    @Override
    public void requestDeleteEventGroup(ArrayList<String> groupIds, ArrayList<String> eventIds) {

        // Both lists must be non-null, since they are looped over for logging before the request
        // is sent.
        for (String id : groupIds) {
            LogUtil.e(TAG+"groupid: "+id);
        }

        for (String id : eventIds) {
            LogUtil.e(TAG+"eventid: "+id);
        }
        mCompositeDisposable.add(Observable.create(new ObservableOnSubscribe<Integer>() {
                    @Override
                    public void subscribe(final ObservableEmitter<Integer> emitter) {

                        // The SDK call takes the event ids first and the group ids second, the
                        // reverse of this method's parameters. Only code 0 counts as success; the
                        // returned list is not read.
                        SkyQCloudSdk.Instance().requestDeleteEventGroup(eventIds, groupIds, new ResponseCallback<List<String>>() {
                            @Override
                            public void responseStatus(int code, String msg, List<String> data) {
                                LogUtil.e(TAG+"SKY_SDK.requestDeleteEventGroup recv msg code: " + code + ",msg: " + msg);
                                if (code == 0) {
                                    emitter.onNext(code);
                                } else {
                                    emitter.onError(new Exception(code + ":" + msg));
                                }
                            }
                        });
                    }
                }
        ).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).doOnNext(new Consumer<Integer>() {
                    // The view callbacks run inside doOnNext and doOnError on the main thread. The
                    // final subscribe takes no consumers of its own.
                    @Override
                    public void accept(@NonNull Integer integer) {
                        if (getView() != null) {
                            getView().requestDeleteEventGroupSuccess();
                        }
                    }
                })
                .doOnError(new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable error) {
                        if (getView() != null) {
                            if (getView() != null)
                                getView().requestDeleteEventGroupFail(error.getMessage());
                        }
                    }
                })
                .subscribe());
    }
    /**
     * Does nothing; search queries have no effect on the loaded events.
     */
    @Override
    public void doSearch(String query) {

    }

    @Override
    public void getM3u8FirstSectionUrl(final EventViewBean event, final ImageView iv) {
        // Requests the sub-events of the event's group only to get the first one's video URL. That
        // URL is passed to the view together with the ImageView the caller supplied.
        final VWPDeviceEventListModel eventSubListModel = new VWPDeviceEventListModel();
        eventSubListModel.setqId(event.getDeviceIqId());
        eventSubListModel.setEventGroupID(event.getGroupId());
        mCompositeDisposable.add(Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(final ObservableEmitter<String> observableEmitter) {
                SkyQCloudSdk.Instance().getEventGroupListDetailInfo(eventSubListModel, null, new ResponseCallback<VWPDeviceEventListModel>() {
                    @Override
                    public void responseStatus(int code, String msg, VWPDeviceEventListModel events) {
                        if (events != null && events.getEventList()!=null && events.getEventList().size()>0) {
                            LogUtil.e(TAG+"loadSubEvents loaded sizer "+events.getEventList().size());
                            // Only the first sub-event is used; the rest of the list is ignored.
                            observableEmitter.onNext(events.getEventList().get(0).getVideoUrl());
                        } else {
                            LogUtil.e(TAG + "loadSubEvents loaded error ");
                            observableEmitter.onError(new NullPointerException());
                        }
                    }
                });
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String videoPath) {
                        LogUtil.e(TAG+"loadSubEvents videoPath "+videoPath);
                        if (getView() != null) {
                            getView().eventFirstSectionSuccess(videoPath,event.getDeviceIqId(),event.getDeviceModel(),event.getId(),iv);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        if (getView() != null) {
                            // Failure sends an empty string instead of the error text, so the view
                            // cannot tell an empty result from a failed request.
                            getView().eventFirstSectionFail("");
                        }
                    }
                }));
    }
}
