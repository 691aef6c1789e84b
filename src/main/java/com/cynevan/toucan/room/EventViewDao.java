/*
 * Declares the event-table operations: varargs and list inserts, single and batch deletes, a batch
 * update, a full read, and single-row lookups by id or by event id.
 */
package com.cynevan.toucan.room;

import java.util.List;

public interface EventViewDao {
    void insert(EventViewEntity... users);

    void insertAll(List<EventViewEntity> eventList);

    void delete(EventViewEntity user);

    void delete(List<EventViewEntity> events);

    void updateAll(List<EventViewEntity> events);

    List<EventViewEntity> getAll();

    EventViewEntity findById(String id);

    EventViewEntity findByEventId(String eventId);
}
