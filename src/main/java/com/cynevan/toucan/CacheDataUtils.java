/*
 * Every read and write goes through getSp to the same private preferences file. Typed values map
 * straight onto the matching SharedPreferences calls. putObject and getObject pass through encode
 * and decode: Java serialization to bytes, then single-line Base64, stored as a string. Any
 * failure in these steps is logged and turned into "nothing stored" or a null result instead of an
 * exception. putList and getList add a List<WifiInfo> view on top of the object path.
 */
package com.cynevan.toucan;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.cynevan.toucan.Object.Api_Response.WifiInfo;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The app's settings cache, one SharedPreferences file. Strings, numbers and flags are stored as
 * they are; objects and lists are stored as Base64 of their Java serialization, so they must be
 * Serializable.
 */
public class CacheDataUtils {
    /**
     * All keys share this one file, so changing the name would start from an empty cache.
     */
    public static final String SP_NAME = "toucan_cache";

    private static SharedPreferences getSp(Context context) {
        return context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public static void saveSharedPreference(Context context, String key, String value) {
        // apply() writes to disk later, but the new value is already visible to the next read
        // through getSp.
        getSp(context).edit().putString(key, value).apply();
    }

    public static void saveSharedPreference(Context context, String key, int value) {
        getSp(context).edit().putInt(key, value).apply();
    }

    public static void saveSharedPreference(Context context, String key, long value) {
        getSp(context).edit().putLong(key, value).apply();
    }

    public static void saveSharedPreference(Context context, String key, boolean value) {
        getSp(context).edit().putBoolean(key, value).apply();
    }

    /**
     * Returns "" for a key that was never saved.
     */
    public static String getStringFromSP(Context context, String key) {
        // The "" default matters: decode treats it as "nothing stored" and returns null.
        return getSp(context).getString(key, "");
    }

    public static int getIntFromSP(Context context, String key, int defValue) {
        return getSp(context).getInt(key, defValue);
    }

    public static long getLongFromSP(Context context, String key, long defValue) {
        return getSp(context).getLong(key, defValue);
    }

    public static boolean getBooleanFromSP(Context context, String key, boolean defValue) {
        return getSp(context).getBoolean(key, defValue);
    }

    public static void removeString(Context context, String key) {
        getSp(context).edit().remove(key).apply();
    }

    /**
     * Stores a Serializable object; anything else is not stored.
     */
    public static void putObject(Context context, String key, Object object) {
        // A null result, from a non-Serializable object or a failed write, leaves any earlier
        // value under the key untouched.
        String encoded = encode(object);
        if (encoded != null) {
            saveSharedPreference(context, key, encoded);
        }
    }

    /**
     * Null when nothing is stored under the key or it cannot be read back.
     */
    public static Object getObject(Context context, String key) {
        return decode(getStringFromSP(context, key));
    }

    public static void putList(Context context, String key, List<WifiInfo> list) {
        // The list is copied into an ArrayList, which is Serializable, so a List implementation
        // that is not still gets stored. A null list makes the constructor throw.
        putObject(context, key, new ArrayList<>(list));
    }

    /**
     * Null when no list was stored under the key.
     */
    @SuppressWarnings("unchecked")
    public static List<WifiInfo> getList(Context context, String key) {
        Object o = getObject(context, key);
        // A null result, or a stored object that is not a List, gives null. The element types are
        // not checked here.
        if (o instanceof List) {
            return (List<WifiInfo>) o;
        }
        return null;
    }

    private static String encode(Object object) {
        // A null object also fails this test, so it is never stored.
        if (!(object instanceof Serializable)) {
            return null;
        }
        try {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            ObjectOutputStream oos = new ObjectOutputStream(bos);
            oos.writeObject(object);
            oos.close();
            // NO_WRAP keeps the text on one line, and decode must use the same flag to read it
            // back.
            return Base64.encodeToString(bos.toByteArray(), Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static Object decode(String data) {
        // A key that was never saved arrives here as "" from getStringFromSP.
        if (data == null || data.isEmpty()) {
            return null;
        }
        try {
            // Malformed Base64, or a class that no longer matches the stored bytes, throws here
            // and ends in the catch below, which returns null.
            ObjectInputStream ois = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(data, Base64.NO_WRAP)));
            Object o = ois.readObject();
            ois.close();
            return o;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
