/*
 * Keeps one Room database on events.db for the whole process and exposes its event DAO.
 */
package com.cynevan.toucan.room;

import android.app.Application;

import androidx.room.Room;
import androidx.room.RoomDatabase;

abstract public class AppDatabase extends RoomDatabase {
    private static AppDatabase appDatabase;

    synchronized static public AppDatabase getInstance(Application application) {
        if (appDatabase == null) {
            // Schema changes without a migration drop and recreate the tables, and queries are
            // allowed on the main thread.
            appDatabase = Room.databaseBuilder(application, AppDatabase.class, "events.db")
                    .fallbackToDestructiveMigration().allowMainThreadQueries().build();
        }
        return appDatabase;
    }

    /**
     * Returns null until the Application overload has run once.
     */
    public static AppDatabase getInstance() {
        return appDatabase;
    }

    public abstract EventViewDao eventViewDao();

}
