/*
 * A small replacement of the library LitePal (org.litepal), written from its callers: the static
 * entry points on the tables of the LitePalSupport models. The tables live in Android's SQLite;
 * assets/litepal.xml names the database, its version and the model classes. Conditions are a
 * where clause with '?' placeholders followed by one argument per '?', e.g.
 * ("qId = ?", qid).
 */
package org.litepal;

import android.content.ContentValues;
import android.content.Context;

import org.litepal.crud.DataHandler;

import java.util.List;

public class LitePal {

    /**
     * Keeps the application context; the database is opened (and its tables made) on first use.
     */
    public static void initialize(Context context) {
        DataHandler.initialize(context);
    }

    public static FluentQuery where(String... conditions) {
        return new FluentQuery(conditions);
    }

    /** Every row of the model's table. */
    public static <T> List<T> findAll(Class<T> modelClass) {
        return DataHandler.find(modelClass, null);
    }

    /** Deletes the matching rows (and the rows of other tables that point at them); returns the count. */
    public static int deleteAll(Class<?> modelClass, String... conditions) {
        return DataHandler.deleteAll(modelClass, conditions);
    }

    /** Writes the values into the matching rows; returns the count. */
    public static int updateAll(Class<?> modelClass, ContentValues values, String... conditions) {
        return DataHandler.updateAll(modelClass, values, conditions);
    }
}
