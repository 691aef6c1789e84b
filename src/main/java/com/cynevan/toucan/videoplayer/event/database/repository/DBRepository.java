/*
 * Contract for saving, deleting and listing EventEntity records, where each operation is an RxJava
 * Observable that runs when subscribed.
 */
package com.cynevan.toucan.videoplayer.event.database.repository;

import com.cynevan.toucan.videoplayer.event.database.model.EventEntity;

import io.reactivex.Observable;

import java.util.ArrayList;

public interface DBRepository {
    Observable<EventEntity> insertOrUpdateEvent(final EventEntity eventEntity);

    Observable<Boolean> deleteById(final int eventId);

    Observable<Boolean> deleteByEventId(final String eventId);

    Observable<ArrayList<EventEntity>> getAllEvent();

    Observable<ArrayList<EventEntity>> getListEventGroup(final String eventGroupId);
}
