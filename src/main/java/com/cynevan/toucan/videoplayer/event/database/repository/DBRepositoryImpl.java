/*
 * Implements the repository by passing every call to one DBController owned by this instance. Each
 * call holds that controller's monitor, so on one repository only one thread at a time can be
 * obtaining an Observable.
 */
package com.cynevan.toucan.videoplayer.event.database.repository;

import com.cynevan.toucan.videoplayer.event.database.DBController;
import com.cynevan.toucan.videoplayer.event.database.model.EventEntity;

import io.reactivex.Observable;

import java.util.ArrayList;

public class DBRepositoryImpl implements DBRepository{
    /**
     * Used both as the delegate and as the lock object, so each repository instance has its own
     * controller and its own lock.
     */
    DBController dbController = new DBController();

    @Override
    public Observable<EventEntity> insertOrUpdateEvent(EventEntity eventEntity) {
        synchronized (dbController) {
            return dbController.insertOrUpdateEvent(eventEntity);
        }
    }

    @Override
    public Observable<Boolean> deleteById(int eventId) {
        synchronized (dbController) {
            return dbController.deleteById(eventId);
        }
    }

    @Override
    public Observable<Boolean> deleteByEventId(String eventId) {
        synchronized (dbController) {
            return dbController.deleteByEventId(eventId);
        }
    }

    @Override
    public Observable<ArrayList<EventEntity>> getAllEvent() {
        synchronized (dbController) {
            return dbController.getAllEvent();
        }
    }

    @Override
    public Observable<ArrayList<EventEntity>> getListEventGroup(String eventGroupId) {
        synchronized (dbController) {
            return dbController.getListEventGroup(eventGroupId);
        }
    }
}
