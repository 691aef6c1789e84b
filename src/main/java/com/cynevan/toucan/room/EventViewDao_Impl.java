/*
 * Maps EventViewEntity objects to rows of the events table and back, over one RoomDatabase. The
 * constructor builds three statement adapters once, for insert, delete-by-id and update-by-id;
 * each binds entity fields to numbered parameters in column order. Each write method wraps one
 * adapter call in its own transaction. The read methods bind arguments to a pooled query, look up
 * column positions by name and copy each cursor row into a new entity. Every method blocks and
 * runs on the caller's thread.
 */
package com.cynevan.toucan.room;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class EventViewDao_Impl implements EventViewDao {
    // Database shared by the adapters and queries; every transaction and cursor below goes through
    // it.
    private final RoomDatabase __db;

    // Runs INSERT OR ABORT for one or many entities, reusing one compiled statement and rebinding
    // it for each entity.
    private final EntityInsertionAdapter<EventViewEntity> __insertionAdapterOfEventViewEntity;

    // Deletes by id; handle and handleMultiple return affected-row counts, which the methods below
    // discard.
    private final EntityDeletionOrUpdateAdapter<EventViewEntity> __deletionAdapterOfEventViewEntity;

    // Overwrites every column of the row whose id equals the entity's id.
    private final EntityDeletionOrUpdateAdapter<EventViewEntity> __updateAdapterOfEventViewEntity;

    // Only builds the adapters against the given database; no SQL runs until a DAO method uses
    // them.
    public EventViewDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfEventViewEntity = new EntityInsertionAdapter<EventViewEntity>(__db) {
            @Override
            public String createQuery() {
                // The 17 placeholders follow the column list, so bind index n must carry the field
                // for the nth column. OR ABORT makes a constraint conflict throw and undoes the
                // failing statement.
                return "INSERT OR ABORT INTO `events` (`id`,`isDownloaded`,`picture_url`,`file_title`,`db_key`,`file_path`,`camera_name`,`device_model`,`book_mark`,`data_time`,`iso_date_time`,`event_id`,`qid`,`group_id`,`group_event_duration`,`event_duration`,`time_m_d`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, EventViewEntity value) {
                // The boxed id may be null, so NULL is bound explicitly; passing it to bindLong
                // would unbox it and throw NullPointerException.
                if (value.id == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindLong(1, value.id);
                }
                final int _tmp;
                // SQLite has no boolean type, so true is stored as 1 and false as 0; the readers
                // turn any non-zero value back into true.
                _tmp = value.isDownloaded ? 1 : 0;
                stmt.bindLong(2, _tmp);
                // The same null check guards every String column, so a null field is stored as SQL
                // NULL.
                if (value.pictureUrl == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.pictureUrl);
                }
                if (value.fileTitle == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.fileTitle);
                }
                if (value.dbKey == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.dbKey);
                }
                if (value.filePath == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.filePath);
                }
                if (value.cameraName == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.cameraName);
                }
                if (value.deviceModel == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.deviceModel);
                }
                // Primitive int fields cannot be null and are widened to long for binding, so
                // bookMark, groupEventDuration and eventDuration always store a number.
                stmt.bindLong(9, value.bookMark);
                if (value.dataTime == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, value.dataTime);
                }
                if (value.IsoDateTime == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindString(11, value.IsoDateTime);
                }
                if (value.eventId == null) {
                    stmt.bindNull(12);
                } else {
                    stmt.bindString(12, value.eventId);
                }
                if (value.qid == null) {
                    stmt.bindNull(13);
                } else {
                    stmt.bindString(13, value.qid);
                }
                if (value.groupid == null) {
                    stmt.bindNull(14);
                } else {
                    stmt.bindString(14, value.groupid);
                }
                stmt.bindLong(15, value.groupEventDuration);
                stmt.bindLong(16, value.eventDuration);
                if (value.timeMonthDay == null) {
                    stmt.bindNull(17);
                } else {
                    stmt.bindString(17, value.timeMonthDay);
                }
            }
        };
        // Binds only the id and ignores the other fields, so an entity needs nothing but a
        // matching id to have its row deleted.
        this.__deletionAdapterOfEventViewEntity = new EntityDeletionOrUpdateAdapter<EventViewEntity>(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM `events` WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, EventViewEntity value) {
                // With a null id the condition becomes id = NULL, which is never true in SQL, so
                // nothing is deleted.
                if (value.id == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindLong(1, value.id);
                }
            }
        };
        // Binds all 17 columns in the same order as the insert adapter, then the id once more as
        // the WHERE key.
        this.__updateAdapterOfEventViewEntity = new EntityDeletionOrUpdateAdapter<EventViewEntity>(__db) {
            @Override
            public String createQuery() {
                // The id appears both in SET and in the WHERE clause with the same value, so an
                // update can never move a row to a new id. An entity whose id has no row changes
                // nothing and raises no error.
                return "UPDATE OR ABORT `events` SET `id` = ?,`isDownloaded` = ?,`picture_url` = ?,`file_title` = ?,`db_key` = ?,`file_path` = ?,`camera_name` = ?,`device_model` = ?,`book_mark` = ?,`data_time` = ?,`iso_date_time` = ?,`event_id` = ?,`qid` = ?,`group_id` = ?,`group_event_duration` = ?,`event_duration` = ?,`time_m_d` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, EventViewEntity value) {
                if (value.id == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindLong(1, value.id);
                }
                final int _tmp;
                _tmp = value.isDownloaded ? 1 : 0;
                stmt.bindLong(2, _tmp);
                if (value.pictureUrl == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.pictureUrl);
                }
                if (value.fileTitle == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.fileTitle);
                }
                if (value.dbKey == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.dbKey);
                }
                if (value.filePath == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.filePath);
                }
                if (value.cameraName == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.cameraName);
                }
                if (value.deviceModel == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.deviceModel);
                }
                stmt.bindLong(9, value.bookMark);
                if (value.dataTime == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, value.dataTime);
                }
                if (value.IsoDateTime == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindString(11, value.IsoDateTime);
                }
                if (value.eventId == null) {
                    stmt.bindNull(12);
                } else {
                    stmt.bindString(12, value.eventId);
                }
                if (value.qid == null) {
                    stmt.bindNull(13);
                } else {
                    stmt.bindString(13, value.qid);
                }
                if (value.groupid == null) {
                    stmt.bindNull(14);
                } else {
                    stmt.bindString(14, value.groupid);
                }
                stmt.bindLong(15, value.groupEventDuration);
                stmt.bindLong(16, value.eventDuration);
                if (value.timeMonthDay == null) {
                    stmt.bindNull(17);
                } else {
                    stmt.bindString(17, value.timeMonthDay);
                }
                // Parameter 18 is the WHERE key; a null id matches no row, so the update does
                // nothing for that entity.
                if (value.id == null) {
                    stmt.bindNull(18);
                } else {
                    stmt.bindLong(18, value.id);
                }
            }
        };
    }

    // Inserts the arguments in order inside one transaction. If any row aborts, the exception
    // skips setTransactionSuccessful, and endTransaction rolls back the rows already inserted in
    // this call.
    @Override
    public void insert(final EventViewEntity... users) {
        // Room's check that this blocking call is not made from inside a suspending transaction.
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __insertionAdapterOfEventViewEntity.insert(users);
            // Marks the transaction for commit; reached only when every insert succeeded.
            __db.setTransactionSuccessful();
        } finally {
            // Runs even on an exception, committing if marked successful and rolling back
            // otherwise, so the transaction is never left open.
            __db.endTransaction();
        }
    }

    // Same all-or-nothing insert as the varargs form, but takes a List; an empty list commits an
    // empty transaction.
    @Override
    public void insertAll(final List<EventViewEntity> eventList) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __insertionAdapterOfEventViewEntity.insert(eventList);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    // Deletes the row whose id equals user.id, in its own transaction; a missing row is not an
    // error.
    @Override
    public void delete(final EventViewEntity user) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __deletionAdapterOfEventViewEntity.handle(user);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    // Deletes each listed entity by id in one transaction, so a failure partway rolls back the
    // deletes made earlier in the batch.
    @Override
    public void delete(final List<EventViewEntity> events) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __deletionAdapterOfEventViewEntity.handleMultiple(events);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    // Updates each listed entity by id in one transaction. Entities with no matching row are
    // skipped silently, and an OR ABORT conflict rolls back the whole batch.
    @Override
    public void updateAll(final List<EventViewEntity> events) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __updateAdapterOfEventViewEntity.handleMultiple(events);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    // Reads the whole events table into a new list in cursor order; an empty table gives an empty
    // list, never null.
    @Override
    public List<EventViewEntity> getAll() {
        final String _sql = "SELECT * FROM events";
        // Borrows a pooled query with zero arguments; the finally block must release it so it
        // returns to the pool.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        __db.assertNotSuspendingTransaction();
        // Runs outside any transaction; false skips copying the cursor, and null means there is no
        // cancellation signal.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Column positions are looked up by name once, before the loop, so the column order of
            // SELECT * does not matter; a missing column throws IllegalArgumentException.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfIsDownloaded = CursorUtil.getColumnIndexOrThrow(_cursor, "isDownloaded");
            final int _cursorIndexOfPictureUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "picture_url");
            final int _cursorIndexOfFileTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "file_title");
            final int _cursorIndexOfDbKey = CursorUtil.getColumnIndexOrThrow(_cursor, "db_key");
            final int _cursorIndexOfFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "file_path");
            final int _cursorIndexOfCameraName = CursorUtil.getColumnIndexOrThrow(_cursor, "camera_name");
            final int _cursorIndexOfDeviceModel = CursorUtil.getColumnIndexOrThrow(_cursor, "device_model");
            final int _cursorIndexOfBookMark = CursorUtil.getColumnIndexOrThrow(_cursor, "book_mark");
            final int _cursorIndexOfDataTime = CursorUtil.getColumnIndexOrThrow(_cursor, "data_time");
            final int _cursorIndexOfIsoDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "iso_date_time");
            final int _cursorIndexOfEventId = CursorUtil.getColumnIndexOrThrow(_cursor, "event_id");
            final int _cursorIndexOfQid = CursorUtil.getColumnIndexOrThrow(_cursor, "qid");
            final int _cursorIndexOfGroupid = CursorUtil.getColumnIndexOrThrow(_cursor, "group_id");
            final int _cursorIndexOfGroupEventDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "group_event_duration");
            final int _cursorIndexOfEventDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "event_duration");
            final int _cursorIndexOfTimeMonthDay = CursorUtil.getColumnIndexOrThrow(_cursor, "time_m_d");
            // Sizes the list to the row count up front so adding rows never makes it grow.
            final List<EventViewEntity> _result = new ArrayList<EventViewEntity>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final EventViewEntity _item;
                _item = new EventViewEntity();
                // id goes through isNull because getLong has no null result, while the field is a
                // boxed Long that can hold null.
                if (_cursor.isNull(_cursorIndexOfId)) {
                    _item.id = null;
                } else {
                    _item.id = _cursor.getLong(_cursorIndexOfId);
                }
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfIsDownloaded);
                // Any non-zero stored value maps to true: 1 or 2 give true, and 0 gives false.
                _item.isDownloaded = _tmp != 0;
                // A NULL column comes back as null, so these fields can be null even though the
                // entity's defaults are empty strings.
                _item.pictureUrl = _cursor.getString(_cursorIndexOfPictureUrl);
                _item.fileTitle = _cursor.getString(_cursorIndexOfFileTitle);
                _item.dbKey = _cursor.getString(_cursorIndexOfDbKey);
                _item.filePath = _cursor.getString(_cursorIndexOfFilePath);
                _item.cameraName = _cursor.getString(_cursorIndexOfCameraName);
                _item.deviceModel = _cursor.getString(_cursorIndexOfDeviceModel);
                // Int columns are read with getInt, matching the int values the adapters wrote
                // with bindLong.
                _item.bookMark = _cursor.getInt(_cursorIndexOfBookMark);
                _item.dataTime = _cursor.getString(_cursorIndexOfDataTime);
                _item.IsoDateTime = _cursor.getString(_cursorIndexOfIsoDateTime);
                _item.eventId = _cursor.getString(_cursorIndexOfEventId);
                _item.qid = _cursor.getString(_cursorIndexOfQid);
                _item.groupid = _cursor.getString(_cursorIndexOfGroupid);
                _item.groupEventDuration = _cursor.getInt(_cursorIndexOfGroupEventDuration);
                _item.eventDuration = _cursor.getInt(_cursorIndexOfEventDuration);
                _item.timeMonthDay = _cursor.getString(_cursorIndexOfTimeMonthDay);
                _result.add(_item);
            }
            // The list belongs to the caller; changing it does not touch the database.
            return _result;
        } finally {
            // Closes the cursor and returns the statement to the pool whether the loop finished or
            // threw.
            _cursor.close();
            _statement.release();
        }
    }

    // Returns the first row whose id matches, or null when none does. The argument is a String
    // compared with LIKE, so SQLite compares the integer id as text: "42" finds id 42, while "4%"
    // finds a row whose id starts with 4.
    @Override
    public EventViewEntity findById(final String id) {
        // LIMIT 1 with no ORDER BY means that when several rows match, which one comes back is not
        // fixed.
        final String _sql = "SELECT * FROM events WHERE id LIKE ? LIMIT 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // A null argument makes the condition id LIKE NULL, which is never true, so the method
        // returns null.
        if (id == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, id);
        }
        __db.assertNotSuspendingTransaction();
        // Column lookup and field copying below repeat getAll exactly; the three readers must be
        // changed together when a column changes.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfIsDownloaded = CursorUtil.getColumnIndexOrThrow(_cursor, "isDownloaded");
            final int _cursorIndexOfPictureUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "picture_url");
            final int _cursorIndexOfFileTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "file_title");
            final int _cursorIndexOfDbKey = CursorUtil.getColumnIndexOrThrow(_cursor, "db_key");
            final int _cursorIndexOfFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "file_path");
            final int _cursorIndexOfCameraName = CursorUtil.getColumnIndexOrThrow(_cursor, "camera_name");
            final int _cursorIndexOfDeviceModel = CursorUtil.getColumnIndexOrThrow(_cursor, "device_model");
            final int _cursorIndexOfBookMark = CursorUtil.getColumnIndexOrThrow(_cursor, "book_mark");
            final int _cursorIndexOfDataTime = CursorUtil.getColumnIndexOrThrow(_cursor, "data_time");
            final int _cursorIndexOfIsoDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "iso_date_time");
            final int _cursorIndexOfEventId = CursorUtil.getColumnIndexOrThrow(_cursor, "event_id");
            final int _cursorIndexOfQid = CursorUtil.getColumnIndexOrThrow(_cursor, "qid");
            final int _cursorIndexOfGroupid = CursorUtil.getColumnIndexOrThrow(_cursor, "group_id");
            final int _cursorIndexOfGroupEventDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "group_event_duration");
            final int _cursorIndexOfEventDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "event_duration");
            final int _cursorIndexOfTimeMonthDay = CursorUtil.getColumnIndexOrThrow(_cursor, "time_m_d");
            final EventViewEntity _result;
            // moveToFirst is false on an empty result, which picks the null return below.
            if (_cursor.moveToFirst()) {
                _result = new EventViewEntity();
                if (_cursor.isNull(_cursorIndexOfId)) {
                    _result.id = null;
                } else {
                    _result.id = _cursor.getLong(_cursorIndexOfId);
                }
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfIsDownloaded);
                _result.isDownloaded = _tmp != 0;
                _result.pictureUrl = _cursor.getString(_cursorIndexOfPictureUrl);
                _result.fileTitle = _cursor.getString(_cursorIndexOfFileTitle);
                _result.dbKey = _cursor.getString(_cursorIndexOfDbKey);
                _result.filePath = _cursor.getString(_cursorIndexOfFilePath);
                _result.cameraName = _cursor.getString(_cursorIndexOfCameraName);
                _result.deviceModel = _cursor.getString(_cursorIndexOfDeviceModel);
                _result.bookMark = _cursor.getInt(_cursorIndexOfBookMark);
                _result.dataTime = _cursor.getString(_cursorIndexOfDataTime);
                _result.IsoDateTime = _cursor.getString(_cursorIndexOfIsoDateTime);
                _result.eventId = _cursor.getString(_cursorIndexOfEventId);
                _result.qid = _cursor.getString(_cursorIndexOfQid);
                _result.groupid = _cursor.getString(_cursorIndexOfGroupid);
                _result.groupEventDuration = _cursor.getInt(_cursorIndexOfGroupEventDuration);
                _result.eventDuration = _cursor.getInt(_cursorIndexOfEventDuration);
                _result.timeMonthDay = _cursor.getString(_cursorIndexOfTimeMonthDay);
            } else {
                // Callers must check for null; no match is not signalled by an exception.
                _result = null;
            }
            return _result;
        } finally {
            // Runs on every path, including the null return and any exception while reading.
            _cursor.close();
            _statement.release();
        }
    }

    // Finds one row by event_id using LIKE. Matching ignores the case of ASCII letters, and % or _
    // in the argument act as wildcards, so "ab_c" also matches "abXc".
    @Override
    public EventViewEntity findByEventId(final String eventId) {
        // Only the first match is read; if several rows share the event id, which one is returned
        // depends on SQLite's scan order.
        final String _sql = "SELECT * FROM events WHERE event_id LIKE ? LIMIT 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // As in findById, a null argument matches nothing, and the method returns null.
        if (eventId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, eventId);
        }
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfIsDownloaded = CursorUtil.getColumnIndexOrThrow(_cursor, "isDownloaded");
            final int _cursorIndexOfPictureUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "picture_url");
            final int _cursorIndexOfFileTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "file_title");
            final int _cursorIndexOfDbKey = CursorUtil.getColumnIndexOrThrow(_cursor, "db_key");
            final int _cursorIndexOfFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "file_path");
            final int _cursorIndexOfCameraName = CursorUtil.getColumnIndexOrThrow(_cursor, "camera_name");
            final int _cursorIndexOfDeviceModel = CursorUtil.getColumnIndexOrThrow(_cursor, "device_model");
            final int _cursorIndexOfBookMark = CursorUtil.getColumnIndexOrThrow(_cursor, "book_mark");
            final int _cursorIndexOfDataTime = CursorUtil.getColumnIndexOrThrow(_cursor, "data_time");
            final int _cursorIndexOfIsoDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "iso_date_time");
            final int _cursorIndexOfEventId = CursorUtil.getColumnIndexOrThrow(_cursor, "event_id");
            final int _cursorIndexOfQid = CursorUtil.getColumnIndexOrThrow(_cursor, "qid");
            final int _cursorIndexOfGroupid = CursorUtil.getColumnIndexOrThrow(_cursor, "group_id");
            final int _cursorIndexOfGroupEventDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "group_event_duration");
            final int _cursorIndexOfEventDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "event_duration");
            final int _cursorIndexOfTimeMonthDay = CursorUtil.getColumnIndexOrThrow(_cursor, "time_m_d");
            final EventViewEntity _result;
            // Copies the single row field by field, exactly as getAll does for each row.
            if (_cursor.moveToFirst()) {
                _result = new EventViewEntity();
                if (_cursor.isNull(_cursorIndexOfId)) {
                    _result.id = null;
                } else {
                    _result.id = _cursor.getLong(_cursorIndexOfId);
                }
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfIsDownloaded);
                _result.isDownloaded = _tmp != 0;
                _result.pictureUrl = _cursor.getString(_cursorIndexOfPictureUrl);
                _result.fileTitle = _cursor.getString(_cursorIndexOfFileTitle);
                _result.dbKey = _cursor.getString(_cursorIndexOfDbKey);
                _result.filePath = _cursor.getString(_cursorIndexOfFilePath);
                _result.cameraName = _cursor.getString(_cursorIndexOfCameraName);
                _result.deviceModel = _cursor.getString(_cursorIndexOfDeviceModel);
                _result.bookMark = _cursor.getInt(_cursorIndexOfBookMark);
                _result.dataTime = _cursor.getString(_cursorIndexOfDataTime);
                _result.IsoDateTime = _cursor.getString(_cursorIndexOfIsoDateTime);
                _result.eventId = _cursor.getString(_cursorIndexOfEventId);
                _result.qid = _cursor.getString(_cursorIndexOfQid);
                _result.groupid = _cursor.getString(_cursorIndexOfGroupid);
                _result.groupEventDuration = _cursor.getInt(_cursorIndexOfGroupEventDuration);
                _result.eventDuration = _cursor.getInt(_cursorIndexOfEventDuration);
                _result.timeMonthDay = _cursor.getString(_cursorIndexOfTimeMonthDay);
            } else {
                // No matching row gives null rather than an empty entity.
                _result = null;
            }
            return _result;
        } finally {
            // Releases the cursor and the pooled statement on every path.
            _cursor.close();
            _statement.release();
        }
    }
}
