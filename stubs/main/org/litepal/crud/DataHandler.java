/*
 * A small replacement of the library LitePal (org.litepal), written from its callers: the work
 * behind LitePal and LitePalSupport on Android's SQLite.
 * - assets/litepal.xml: <dbname value="..."/>, <version value="..."/>, <list><mapping class="..."/></list>.
 * - A table per mapped class, named as the class; the column "id" is the primary key; every other
 *   non-static field of type int/long/short/float/double/boolean/char/String/Date/byte[] (and their
 *   boxes) is a column, with @Column(defaultValue) as its DEFAULT.
 * - Associations: a field of a model type puts "<that table>_id" into this table; a List of a model
 *   type puts "<this table>_id" into that table. save() fills them; deleteAll() also deletes the
 *   rows that point at the deleted ones.
 * - A newer version in litepal.xml adds the missing tables and columns.
 * All values go to SQLite as parameters.
 */
package org.litepal.crud;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Xml;

import org.litepal.annotation.Column;
import org.litepal.exceptions.LitePalSupportException;
import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

/**
 * Maps each model class to one SQLite table by reflection. The database is opened lazily from the
 * context last given to initialize and the classes mapped in litepal.xml. Relations cover
 * one-to-one and one-to-many only.
 */
public final class DataHandler {

    private static final String CONFIG_FILE = "litepal.xml";
    private static final String ID = "id";

    private static Context sContext;
    private static SQLiteDatabase sDatabase;
    private static List<Class<?>> sMappedClasses = new ArrayList<>();
    private static final Map<Class<?>, Model> sModels = new HashMap<>();

    private DataHandler() {
    }

    // ------------------------------------------------------------------ database

    /**
     * A new application context (a new process, or a new test) closes the database opened for the
     * old one, so the next use opens the new context's file.
     */
    public static synchronized void initialize(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (app != sContext && sDatabase != null) {
            sDatabase.close();
            sDatabase = null;
        }
        sContext = app;
    }

    private static synchronized SQLiteDatabase database() {
        if (sDatabase == null) {
            if (sContext == null) {
                throw new IllegalStateException("LitePal.initialize(Context) has not been called");
            }
            String dbName = null;
            int version = 1;
            List<Class<?>> classes = new ArrayList<>();
            try (InputStream in = sContext.getAssets().open(CONFIG_FILE)) {
                XmlPullParser parser = Xml.newPullParser();
                parser.setInput(in, "UTF-8");
                // Only dbname, version and mapping are read; other tags that LitePal honors, such
                // as cases or storage, are skipped here.
                for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                    if (event != XmlPullParser.START_TAG) {
                        continue;
                    }
                    if ("dbname".equals(parser.getName())) {
                        dbName = parser.getAttributeValue(null, "value");
                    } else if ("version".equals(parser.getName())) {
                        version = Integer.parseInt(parser.getAttributeValue(null, "value").trim());
                    } else if ("mapping".equals(parser.getName())) {
                        classes.add(Class.forName(parser.getAttributeValue(null, "class").trim()));
                    }
                }
            } catch (Exception e) {
                throw new IllegalStateException("Cannot read assets/" + CONFIG_FILE, e);
            }
            if (dbName == null || dbName.trim().isEmpty()) {
                throw new IllegalStateException("assets/" + CONFIG_FILE + " names no dbname");
            }
            dbName = dbName.trim();
            if (!dbName.endsWith(".db")) {
                dbName = dbName + ".db";
            }
            sMappedClasses = classes;
            sDatabase = new OpenHelper(sContext, dbName, version).getWritableDatabase();
        }
        return sDatabase;
    }

    private static class OpenHelper extends SQLiteOpenHelper {

        OpenHelper(Context context, String name, int version) {
            super(context, name, null, version);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            for (Class<?> type : sMappedClasses) {
                db.execSQL(createTableSql(type));
            }
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            for (Class<?> type : sMappedClasses) {
                db.execSQL(createTableSql(type));
                Set<String> existing = new HashSet<>();
                try (Cursor cursor = db.rawQuery("PRAGMA table_info(" + model(type).table + ")", null)) {
                    int nameIndex = cursor.getColumnIndexOrThrow("name");
                    while (cursor.moveToNext()) {
                        existing.add(cursor.getString(nameIndex).toLowerCase());
                    }
                }
                for (String column : columnDefinitions(type)) {
                    String name = column.substring(0, column.indexOf(' '));
                    if (!existing.contains(name.toLowerCase())) {
                        db.execSQL("ALTER TABLE " + model(type).table + " ADD COLUMN " + column);
                    }
                }
            }
        }
    }

    private static String createTableSql(Class<?> type) {
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ")
                .append(model(type).table).append(" (").append(ID).append(" integer primary key autoincrement");
        for (String column : columnDefinitions(type)) {
            sql.append(", ").append(column);
        }
        return sql.append(")").toString();
    }

    /** "name type [default 'x']" for every column but id, foreign keys included. */
    private static List<String> columnDefinitions(Class<?> type) {
        Model model = model(type);
        List<String> columns = new ArrayList<>();
        for (Field field : model.columns) {
            String column = field.getName() + " " + sqlType(field.getType());
            Column annotation = field.getAnnotation(Column.class);
            // The default value is the only thing taken from the annotation; no NOT NULL or UNIQUE
            // constraint is ever written, while LitePal's @Column can ask for both.
            if (annotation != null && !annotation.defaultValue().isEmpty()) {
                column += " default '" + annotation.defaultValue().replace("'", "''") + "'";
            }
            columns.add(column);
        }
        for (String foreignKey : foreignKeys(model)) {
            columns.add(foreignKey + " integer");
        }
        return columns;
    }

    // ------------------------------------------------------------------ models

    private static final class Model {
        final Class<?> type;
        final String table;
        Field idField;
        final List<Field> columns = new ArrayList<>();
        /** Fields of a model type: this table holds "<their table>_id". */
        final List<Field> toOne = new ArrayList<>();
        /** Lists of a model type: their table holds "<this table>_id". */
        final List<Field> toMany = new ArrayList<>();

        Model(Class<?> type) {
            this.type = type;
            this.table = type.getSimpleName();
        }
    }

    private static synchronized Model model(Class<?> type) {
        Model model = sModels.get(type);
        if (model == null) {
            model = new Model(type);
            for (Class<?> c = type; c != null && c != LitePalSupport.class && c != Object.class; c = c.getSuperclass()) {
                for (Field field : c.getDeclaredFields()) {
                    if (Modifier.isStatic(field.getModifiers()) || field.isSynthetic()) {
                        continue;
                    }
                    Class<?> fieldType = field.getType();
                    if (field.getName().equalsIgnoreCase(ID) || field.getName().equalsIgnoreCase("_id")) {
                        field.setAccessible(true);
                        model.idField = field;
                    } else if (sqlType(fieldType) != null) {
                        field.setAccessible(true);
                        model.columns.add(field);
                    } else if (LitePalSupport.class.isAssignableFrom(fieldType)) {
                        field.setAccessible(true);
                        model.toOne.add(field);
                    } else if (Collection.class.isAssignableFrom(fieldType) && elementModelType(field) != null) {
                        field.setAccessible(true);
                        model.toMany.add(field);
                    }
                }
            }
            sModels.put(type, model);
        }
        return model;
    }

    private static Class<?> elementModelType(Field field) {
        Type generic = field.getGenericType();
        if (generic instanceof ParameterizedType) {
            Type[] args = ((ParameterizedType) generic).getActualTypeArguments();
            if (args.length == 1 && args[0] instanceof Class && LitePalSupport.class.isAssignableFrom((Class<?>) args[0])) {
                return (Class<?>) args[0];
            }
        }
        return null;
    }

    private static String foreignKey(String table) {
        return table.toLowerCase() + "_id";
    }

    /** The foreign key columns of the model's table. */
    private static Set<String> foreignKeys(Model model) {
        Set<String> keys = new LinkedHashSet<>();
        for (Field field : model.toOne) {
            keys.add(foreignKey(model(field.getType()).table));
        }
        for (Class<?> other : sMappedClasses) {
            for (Field field : model(other).toMany) {
                // Two models that list each other each get the other's _id column; LitePal would
                // instead create a join table for that many-to-many relation.
                if (elementModelType(field) == model.type) {
                    keys.add(foreignKey(model(other).table));
                }
            }
        }
        return keys;
    }

    private static String sqlType(Class<?> type) {
        if (type == int.class || type == Integer.class || type == long.class || type == Long.class
                || type == short.class || type == Short.class || type == boolean.class || type == Boolean.class
                || type == Date.class) {
            return "integer";
        }
        if (type == float.class || type == Float.class || type == double.class || type == Double.class) {
            return "real";
        }
        if (type == String.class || type == char.class || type == Character.class) {
            return "text";
        }
        if (type == byte[].class) {
            return "blob";
        }
        return null;
    }

    private static void put(ContentValues values, String column, Object value) {
        if (value == null) {
            values.putNull(column);
        } else if (value instanceof Integer) {
            values.put(column, (Integer) value);
        } else if (value instanceof Long) {
            values.put(column, (Long) value);
        } else if (value instanceof Short) {
            values.put(column, (Short) value);
        } else if (value instanceof Boolean) {
            values.put(column, (Boolean) value);
        } else if (value instanceof Float) {
            values.put(column, (Float) value);
        } else if (value instanceof Double) {
            values.put(column, (Double) value);
        } else if (value instanceof Date) {
            values.put(column, ((Date) value).getTime());
        } else if (value instanceof byte[]) {
            values.put(column, (byte[]) value);
        } else {
            values.put(column, value.toString());
        }
    }

    private static Object read(Cursor cursor, int index, Class<?> type) {
        if (type == int.class || type == Integer.class) {
            return cursor.getInt(index);
        } else if (type == long.class || type == Long.class) {
            return cursor.getLong(index);
        } else if (type == short.class || type == Short.class) {
            return cursor.getShort(index);
        } else if (type == boolean.class || type == Boolean.class) {
            return cursor.getInt(index) != 0;
        } else if (type == float.class || type == Float.class) {
            return cursor.getFloat(index);
        } else if (type == double.class || type == Double.class) {
            return cursor.getDouble(index);
        } else if (type == Date.class) {
            return new Date(cursor.getLong(index));
        } else if (type == char.class || type == Character.class) {
            String text = cursor.getString(index);
            return text.isEmpty() ? '\0' : text.charAt(0);
        } else if (type == byte[].class) {
            return cursor.getBlob(index);
        }
        return cursor.getString(index);
    }

    private static <T> T newInstance(Class<T> type) throws Exception {
        Constructor<T> constructor = type.getDeclaredConstructor();
        constructor.setAccessible(true);
        return constructor.newInstance();
    }

    private static void setId(LitePalSupport obj, Model model, long id) throws IllegalAccessException {
        obj.baseObjId = id;
        if (model.idField != null) {
            Class<?> type = model.idField.getType();
            if (type == int.class || type == Integer.class) {
                model.idField.set(obj, (int) id);
            } else if (type == long.class || type == Long.class) {
                model.idField.set(obj, id);
            }
        }
    }

    // ------------------------------------------------------------------ conditions

    private static String where(String[] conditions) {
        if (conditions == null || conditions.length == 0) {
            return null;
        }
        int placeholders = 0;
        for (char c : conditions[0].toCharArray()) {
            if (c == '?') {
                placeholders++;
            }
        }
        if (placeholders != conditions.length - 1) {
            throw new LitePalSupportException("The parameters in conditions are incorrect.");
        }
        return conditions[0];
    }

    private static String[] whereArgs(String[] conditions) {
        if (conditions == null || conditions.length <= 1) {
            return null;
        }
        String[] args = new String[conditions.length - 1];
        System.arraycopy(conditions, 1, args, 0, args.length);
        return args;
    }

    // ------------------------------------------------------------------ operations

    static void save(LitePalSupport obj) throws Exception {
        SQLiteDatabase db = database();
        Model model = model(obj.getClass());
        db.beginTransaction();
        try {
            ContentValues values = new ContentValues();
            for (Field field : model.columns) {
                Object value = field.get(obj);
                if (value != null) {
                    put(values, field.getName(), value);
                }
            }
            for (Field field : model.toOne) {
                LitePalSupport associated = (LitePalSupport) field.get(obj);
                if (associated != null && associated.baseObjId > 0) {
                    values.put(foreignKey(model(field.getType()).table), associated.baseObjId);
                }
            }
            if (obj.baseObjId <= 0) {
                setId(obj, model, db.insertOrThrow(model.table, ID, values));
            } else if (values.size() > 0) {
                db.update(model.table, values, ID + " = ?", new String[]{String.valueOf(obj.baseObjId)});
            }
            for (Field field : model.toMany) {
                Collection<?> associated = (Collection<?>) field.get(obj);
                if (associated == null) {
                    continue;
                }
                ContentValues key = new ContentValues();
                key.put(foreignKey(model.table), obj.baseObjId);
                String table = model(elementModelType(field)).table;
                for (Object element : associated) {
                    if (element != null && ((LitePalSupport) element).baseObjId > 0) {
                        db.update(table, key, ID + " = ?", new String[]{String.valueOf(((LitePalSupport) element).baseObjId)});
                    }
                }
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    static int updateAll(LitePalSupport obj, String[] conditions) {
        try {
            Model model = model(obj.getClass());
            Object blank = newInstance(obj.getClass());
            ContentValues values = new ContentValues();
            for (Field field : model.columns) {
                Object value = field.get(obj);
                if (!Objects.equals(value, field.get(blank))) {
                    put(values, field.getName(), value);
                }
            }
            String where = where(conditions);
            if (values.size() == 0) {
                return 0;
            }
            return database().update(model.table, values, where, whereArgs(conditions));
        } catch (LitePalSupportException e) {
            throw e;
        } catch (Exception e) {
            throw new LitePalSupportException(e.getMessage(), e);
        }
    }

    public static int updateAll(Class<?> modelClass, ContentValues values, String[] conditions) {
        try {
            return database().update(model(modelClass).table, values, where(conditions), whereArgs(conditions));
        } catch (LitePalSupportException e) {
            throw e;
        } catch (Exception e) {
            throw new LitePalSupportException(e.getMessage(), e);
        }
    }

    public static int deleteAll(Class<?> modelClass, String[] conditions) {
        try {
            SQLiteDatabase db = database();
            Model model = model(modelClass);
            String where = where(conditions);
            String[] args = whereArgs(conditions);
            int rows = 0;
            db.beginTransaction();
            try {
                String selected = "SELECT " + ID + " FROM " + model.table + (where == null ? "" : " WHERE " + where);
                for (Class<?> other : sMappedClasses) {
                    if (foreignKeys(model(other)).contains(foreignKey(model.table))) {
                        rows += db.delete(model(other).table, foreignKey(model.table) + " IN (" + selected + ")", args);
                    }
                }
                rows += db.delete(model.table, where, args);
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
            return rows;
        } catch (LitePalSupportException e) {
            throw e;
        } catch (Exception e) {
            throw new LitePalSupportException(e.getMessage(), e);
        }
    }

    public static <T> List<T> find(Class<T> modelClass, String[] conditions) {
        try {
            Model model = model(modelClass);
            List<T> result = new ArrayList<>();
            try (Cursor cursor = database().query(model.table, null, where(conditions), whereArgs(conditions),
                    null, null, null)) {
                int idIndex = cursor.getColumnIndexOrThrow(ID);
                while (cursor.moveToNext()) {
                    T obj = newInstance(modelClass);
                    for (Field field : model.columns) {
                        int index = cursor.getColumnIndex(field.getName());
                        if (index >= 0 && !cursor.isNull(index)) {
                            field.set(obj, read(cursor, index, field.getType()));
                        }
                    }
                    setId((LitePalSupport) obj, model, cursor.getLong(idIndex));
                    result.add(obj);
                }
            }
            return result;
        } catch (LitePalSupportException e) {
            throw e;
        } catch (Exception e) {
            throw new LitePalSupportException(e.getMessage(), e);
        }
    }
}
