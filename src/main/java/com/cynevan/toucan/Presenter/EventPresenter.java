/*
 * Declares the view-presenter contract for an event list. The presenter loads pages of events,
 * more events after a last id, sub-events of a group and the first section of an event's m3u8
 * playlist, and it deletes event groups. The view toggles refresh and sub-event indicators,
 * replaces or appends EventViewBean lists, and receives playlist URLs.
 */
package com.cynevan.toucan.Presenter;

import android.widget.ImageView;

import com.cynevan.toucan.BaseClass.BasePresenter;
import com.cynevan.toucan.BaseClass.IView;
import com.cynevan.toucan.Beans.EventViewBean;

import java.util.ArrayList;
import java.util.List;

public interface EventPresenter {
    interface View extends IView{
        void hideRefreshing();
        void hideLoadSubEvents();
        void showRefreshing();
        void showLoadSubEvents();

        void updateEvents(List<EventViewBean> d);
        void appendEvents(List<EventViewBean> d);
        void loadError(String error);

        void loadM3u8xFile(EventViewBean info, String url, String path);
        /**
         * Receives an ImageView, the same type that getM3u8FirstSectionUrl takes, so the view gets
         * a thumbnail target along with the URLs.
         */
        void eventFirstSectionSuccess(String thumbnailUrl, String m3uxUrl, String path, String myDeviceCode, ImageView event_thumbnail);
        void eventFirstSectionFail(String myDeviceCode);

        void requestDeleteEventGroupSuccess();
        void requestDeleteEventGroupFail(String myDeviceCode);
    }

    abstract class Presenter extends BasePresenter<View>{
        public Presenter(View view) {
            super(view);
        }

        public abstract void subscribe();
        public abstract void doSearch(String deviceCode);
        public abstract void getEvents(int page, boolean downup, String who);
        public abstract void getMoreEvents(boolean downup, String lastId);
        public abstract void loadSubEvents(EventViewBean group);
        public abstract void getM3u8FirstSectionUrl(EventViewBean info, ImageView  event_thumbnail);
        public abstract void unSubscribe();

        /**
         * Takes device codes and event UIDs as two separate lists.
         */
        public abstract void requestDeleteEventGroup(ArrayList<String> deviceCode, ArrayList<String> eventUID);

    }
}
