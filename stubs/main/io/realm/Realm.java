/*
 * A small replacement of the library Realm (io.realm), written from its callers
 * (videoplayer/event/database/DBController). The served Realm needs its native library (Android
 * only) and a bytecode step on the model classes; this one keeps the objects of the default Realm
 * in memory for the life of the process: per model class, by @PrimaryKey, in insertion order.
 * Writes need a write transaction, and one write transaction runs at a time. Copies are shallow
 * (the fields of the model itself).
 */
package io.realm;

import io.realm.annotations.PrimaryKey;

import java.io.Closeable;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Keeps all model objects in a static in-memory map, so the data lasts only as long as the
 * process, whereas Realm stores it in a file on disk. Writes change the map at once, so a write
 * transaction only keeps writers apart and is never rolled back. No method checks the calling
 * thread, though Realm throws when an instance is used from a thread other than its own.
 */
public class Realm implements Closeable {

    private static final Map<Class<?>, Map<Object, RealmModel>> sDefaultStore = new HashMap<>();
    private static final ReentrantLock sWriteLock = new ReentrantLock();

    private final Map<Class<?>, Map<Object, RealmModel>> mStore;
    private boolean mInTransaction;
    private boolean mClosed;

    private Realm(Map<Class<?>, Map<Object, RealmModel>> store) {
        mStore = store;
    }

    public static Realm getDefaultInstance() {
        return new Realm(sDefaultStore);
    }

    public void beginTransaction() {
        checkOpen();
        if (mInTransaction) {
            throw new IllegalStateException("The Realm is already in a write transaction");
        }
        sWriteLock.lock();
        mInTransaction = true;
    }

    public void commitTransaction() {
        checkInTransaction();
        mInTransaction = false;
        sWriteLock.unlock();
    }

    /** Closing ends a write transaction that is still open. */
    @Override
    public void close() {
        if (mInTransaction) {
            mInTransaction = false;
            sWriteLock.unlock();
        }
        mClosed = true;
    }

    public <E extends RealmModel> RealmQuery<E> where(Class<E> clazz) {
        checkOpen();
        return new RealmQuery<>(this, clazz);
    }

    /**
     * Stores a copy of the object, replacing the one with the same primary key, and returns the
     * managed copy; the object given stays unmanaged.
     */
    @SuppressWarnings("unchecked")
    public <E extends RealmModel> E copyToRealmOrUpdate(E object) {
        checkInTransaction();
        if (object == null) {
            throw new IllegalArgumentException("Null objects cannot be copied into Realm.");
        }
        if (object instanceof RealmObject && ((RealmObject) object).realm != null) {
            return object;
        }
        Class<?> clazz = object.getClass();
        Field primaryKey = primaryKey(clazz);
        if (primaryKey == null) {
            throw new IllegalArgumentException("A RealmObject with no @PrimaryKey cannot be updated: " + clazz);
        }
        synchronized (mStore) {
            Map<Object, RealmModel> table = mStore.get(clazz);
            if (table == null) {
                table = new LinkedHashMap<>();
                mStore.put(clazz, table);
            }
            Object key = get(primaryKey, object);
            E managed = (E) table.get(key);
            if (managed == null) {
                managed = (E) newInstance(clazz);
                table.put(key, managed);
            }
            // The managed object is a plain object here, so setting its fields later changes the
            // store outside any transaction, where Realm would throw.
            copyFields(object, managed);
            if (managed instanceof RealmObject) {
                ((RealmObject) managed).realm = this;
            }
            return managed;
        }
    }

    /**
     * An unmanaged copy of a managed object, usable after the Realm is closed.
     */
    @SuppressWarnings("unchecked")
    public <E extends RealmModel> E copyFromRealm(E realmObject) {
        if (!(realmObject instanceof RealmObject) || ((RealmObject) realmObject).realm == null) {
            throw new IllegalArgumentException("Only valid managed objects can be copied from Realm.");
        }
        E copy = (E) newInstance(realmObject.getClass());
        copyFields(realmObject, copy);
        return copy;
    }

    /** The managed objects of the class, a snapshot. */
    @SuppressWarnings("unchecked")
    <E> List<E> objects(Class<E> clazz) {
        checkOpen();
        List<E> result = new ArrayList<>();
        synchronized (mStore) {
            Map<Object, RealmModel> table = mStore.get(clazz);
            if (table != null) {
                for (RealmModel object : table.values()) {
                    // Reading rebinds each object to this instance, so a later deleteFromRealm on
                    // it needs this instance's write transaction.
                    if (object instanceof RealmObject) {
                        ((RealmObject) object).realm = this;
                    }
                    result.add((E) object);
                }
            }
        }
        return result;
    }

    void delete(RealmObject object) {
        checkInTransaction();
        synchronized (mStore) {
            Map<Object, RealmModel> table = mStore.get(object.getClass());
            if (table != null) {
                table.values().remove(object);
            }
        }
        object.realm = null;
    }

    private void checkOpen() {
        if (mClosed) {
            throw new IllegalStateException("This Realm instance has already been closed, making it unusable.");
        }
    }

    private void checkInTransaction() {
        checkOpen();
        if (!mInTransaction) {
            throw new IllegalStateException("Cannot modify managed objects outside of a write transaction.");
        }
    }

    // ------------------------------------------------------------------ reflection

    static Field field(Class<?> clazz, String name) {
        for (Class<?> c = clazz; c != null && c != RealmObject.class && c != Object.class; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(name);
                field.setAccessible(true);
                return field;
            } catch (NoSuchFieldException ignored) {
            }
        }
        throw new IllegalArgumentException("Invalid query: field '" + name + "' not found in class '"
                + clazz.getSimpleName() + "'.");
    }

    static Object get(Field field, Object object) {
        try {
            return field.get(object);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Field primaryKey(Class<?> clazz) {
        for (Class<?> c = clazz; c != null && c != RealmObject.class && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (field.isAnnotationPresent(PrimaryKey.class)) {
                    field.setAccessible(true);
                    return field;
                }
            }
        }
        return null;
    }

    private static Object newInstance(Class<?> clazz) {
        try {
            Constructor<?> constructor = clazz.getDeclaredConstructor();
            constructor.setAccessible(true);
            return constructor.newInstance();
        } catch (Exception e) {
            throw new IllegalStateException("Could not create an object of " + clazz, e);
        }
    }

    private static void copyFields(Object from, Object to) {
        for (Class<?> c = from.getClass(); c != null && c != RealmObject.class && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (Modifier.isStatic(field.getModifiers())) {
                    continue;
                }
                field.setAccessible(true);
                try {
                    field.set(to, field.get(from));
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
    }
}
