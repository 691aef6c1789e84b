/*
 * Stores EventEntity records in the default Realm and exposes each operation as an RxJava
 * Observable. Each Observable opens its own Realm instance and transaction only when subscribed,
 * and try-with-resources closes it afterwards. Inserts get new ids from generateId. Reads hand
 * back detached copies. Listing all events also deletes rows whose file no longer exists.
 */
package com.cynevan.toucan.videoplayer.event.database;

import com.cynevan.toucan.videoplayer.event.database.model.EventEntity;
import com.cynevan.toucan.videoplayer.stream.FileUtil;

import io.reactivex.Observable;
import io.realm.Realm;
import io.realm.RealmResults;
import io.realm.Sort;

import java.util.ArrayList;

public class DBController {

    /**
     * Returns the largest stored "id" plus one, or 1 when the table is empty; a max of 7 gives 8.
     * It opens its own Realm instance, so insertOrUpdateEvent calls it before starting its own
     * transaction.
     */
    private int generateId(Class c) {
        try (Realm realm = Realm.getDefaultInstance()) {
            realm.beginTransaction();
            int result = 0;
            Number currentIdNum = realm.where(c).max("id");
            if (currentIdNum != null) {
                result = currentIdNum.intValue() + 1;
            } else {
                result = 1;
            }
            realm.commitTransaction();
            return result;
        }
    }

    public Observable<EventEntity> insertOrUpdateEvent(final EventEntity eventEntity) {
        return Observable.create(emitter -> {
            // An id of 0 marks an entity that has not been saved yet. Any other id is kept, so
            // copyToRealmOrUpdate overwrites the row that already has that id.
            if (eventEntity.getId() == 0) {
                eventEntity.setId(generateId(EventEntity.class));
            }
            try (Realm realm = Realm.getDefaultInstance()) {
                realm.beginTransaction();
                EventEntity result = realm.copyToRealmOrUpdate(eventEntity);
                if (result != null) {
                    // Emits the object that was passed in, which now carries its assigned id,
                    // rather than the managed copy tied to this Realm instance.
                    emitter.onNext(eventEntity);
                } else {
                    emitter.onError(new Throwable("Could not insert event"));
                }
                realm.commitTransaction();
            }
        });
    }

    /**
     * Deletes every row whose numeric "id" matches and emits true. If no row matches, it signals
     * an error that names the id.
     */
    public Observable<Boolean> deleteById(final int eventId) {
        return Observable.create(emitter -> {
            try (Realm realm = Realm.getDefaultInstance()) {
                realm.beginTransaction();
                RealmResults<EventEntity> eventEntities = realm.where(EventEntity.class)
                        .equalTo("id", eventId)
                        .findAll();
                if (eventEntities != null && eventEntities.size() > 0) {
                    for (EventEntity eventEntity : eventEntities) {
                        eventEntity.deleteFromRealm();
                    }
                    emitter.onNext(true);
                } else {
                    emitter.onError(new Throwable("Could not find that event " + eventId));
                }
                realm.commitTransaction();
            }
        });
    }

    /**
     * Works like deleteById but matches the string "eventId" field, so every row sharing that
     * value is removed in one transaction.
     */
    public Observable<Boolean> deleteByEventId(final String eventId) {
        return Observable.create(emitter -> {
            try (Realm realm = Realm.getDefaultInstance()) {
                realm.beginTransaction();
                RealmResults<EventEntity> eventEntities = realm.where(EventEntity.class)
                        .equalTo("eventId", eventId)
                        .findAll();
                if (eventEntities != null && eventEntities.size() > 0) {
                    for (EventEntity eventEntity : eventEntities) {
                        eventEntity.deleteFromRealm();
                    }
                    emitter.onNext(true);
                } else {
                    emitter.onError(new Throwable("Could not find that event " + eventId));
                }
                realm.commitTransaction();
            }
        });
    }

    /**
     * Returns all events ordered by eventCreateDate, newest first. The pruning deletions run in
     * the same transaction and are committed only after the list has been emitted.
     */
    public Observable<ArrayList<EventEntity>> getAllEvent() {
        return Observable.create(emitter -> {
            try (Realm realm = Realm.getDefaultInstance()) {
                realm.beginTransaction();
                RealmResults<EventEntity> eventEntities = realm.where(EventEntity.class)
                        .findAll().sort("eventCreateDate", Sort.DESCENDING);
                ArrayList<EventEntity> result = new ArrayList<>();
                // The existence check joins filePath and fileTitle with "/", so "/videos" and
                // "clip.mp4" are checked as "/videos/clip.mp4". copyFromRealm detaches each kept
                // entry so the list stays readable after the Realm closes.
                for (EventEntity event : eventEntities) {
                    // Entries whose file no longer exists on disk are removed from the database
                    if(FileUtil.isFileExist(event.getFilePath() + "/" + event.getFileTitle()))
                        result.add(realm.copyFromRealm(event));
                    else
                        event.deleteFromRealm();
                }
                emitter.onNext(result);
                realm.commitTransaction();
            }
        });
    }

    /**
     * Returns detached copies of every event whose eventGroupId matches. An unknown group gives an
     * empty list, not an error.
     */
    public Observable<ArrayList<EventEntity>> getListEventGroup(final String eventGroupId) {
        return Observable.create(emitter -> {
            try (Realm realm = Realm.getDefaultInstance()) {
                realm.beginTransaction();
                RealmResults<EventEntity> eventEntities = realm.where(EventEntity.class)
                        .equalTo("eventGroupId", eventGroupId)
                        .findAll();
                ArrayList<EventEntity> result = new ArrayList<>();
                // Copies are needed because managed Realm objects cannot be read once the instance
                // is closed at the end of the try block.
                for (EventEntity event : eventEntities) {
                    result.add(realm.copyFromRealm(event));
                }
                emitter.onNext(result);
                realm.commitTransaction();
            }
        });
    }
}
