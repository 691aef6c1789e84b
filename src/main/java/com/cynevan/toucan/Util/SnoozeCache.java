/*
 * Keeps snooze data per device id in SharedPreferences, one preferences file per id and kind,
 * alongside an in-memory qidMap of SnoozeBean entries. productKey builds both the file name and
 * the key inside that file as qid + "_" + kind, for the general and the today kind. The clear
 * methods empty a file and drop the id's map entry, while deleteAllSnoozeCache reaches only ids
 * present in qidMap.
 */
package com.cynevan.toucan.Util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.cynevan.toucan.Beans.SnoozeBean;

import java.util.HashMap;
import java.util.Set;

public class SnoozeCache {
    /**
     * Eagerly created singleton; qidMap is a plain public HashMap shared by every caller of
     * getInstance.
     */
    private static SnoozeCache INSTANCE = new SnoozeCache();
    public HashMap<String, SnoozeBean> qidMap = new HashMap<>();

    private SnoozeCache() {
    }

    public static SnoozeCache getInstance() {
        return INSTANCE;
    }

    public final static String Device_Snooze_CACHE = "device_snooze";
    public final static String Device_Snooze_Today_CACHE = "device_today_snooze";

    /**
     * 获取snoozebean缓存
     *
     * @param cx   context
     * @param qid id
     * @return 结果
     */
    public String getSnoozeCacheData(Context cx, String qid) {
        // For qid "cam1" the file name and the key are both "cam1_device_snooze"; null comes back
        // when nothing is stored under that key.
        String qDeviceKey = productKey(qid,Device_Snooze_CACHE);
        SharedPreferences sp = cx.getSharedPreferences(qDeviceKey, Context.MODE_PRIVATE);
        return sp.getString(qDeviceKey, null);
    }

    /**
     * 获取今天的snoozebean缓存
     *
     * @param cx   context
     * @param qid id
     * @return 结果
     */
    public String getTodaySnoozeData(Context cx, String qid) {
        String qDeviceKey = productKey(qid,Device_Snooze_Today_CACHE);
        SharedPreferences sp = cx.getSharedPreferences(qDeviceKey, Context.MODE_PRIVATE);
        return sp.getString(qDeviceKey, null);
    }

    /**
     * 清除的snoozebean缓存
     *
     * @param cx  context
     * @param qid id
     */
    public void clearSnoozeCache(Context cx, String qid) {
        String qDeviceId = productKey(qid,Device_Snooze_CACHE);
        SharedPreferences sp = cx.getSharedPreferences(qDeviceId, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        edit.clear();
        edit.apply();
        qidMap.remove(qid);
    }

    /**
     * 清除今天的snoozebean缓存
     *
     * @param cx  context
     * @param qid id
     */
    public void clearSnoozeTodayCache(Context cx, String qid) {
        String qDeviceId = productKey(qid,Device_Snooze_Today_CACHE);
        SharedPreferences sp = cx.getSharedPreferences(qDeviceId, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        edit.clear();
        edit.apply();
        // Removes the id's whole qidMap entry, just as clearSnoozeCache does, even though only the
        // today file was cleared.
        qidMap.remove(qid);
    }

    /*** 处理key， 主要是吧设备ID 和传入的key进行字符连接*/
    public  String productKey(String qid,String key) {
        return qid + "_" + key;
    }

    /**
     * Only ids currently in qidMap are visited, and only the general key is removed, with a
     * blocking commit; today files stay in place.
     */
    public void deleteAllSnoozeCache(Context context) {
        Set<String> keySet = qidMap.keySet();
        for (String qid : keySet) {
            String key = productKey(qid, Device_Snooze_CACHE);
            SharedPreferences nna=context.getSharedPreferences(key,Context.MODE_PRIVATE);
            SharedPreferences.Editor edit=nna.edit();
            edit.remove(key);
            edit.commit();
        }
        qidMap.clear();
    }

    /**
     * 清除不是今天的数据
     * @param context context
     * @param qid id
     */
    public void clearNoTodayData(Context context,String qid) {
        String snoozeData = getTodaySnoozeData(context, qid);
        if (TextUtils.isEmpty(snoozeData)) {
            return;
        }
        // Expects the stored value to hold a yyyy-MM-dd date right after its first colon; a value
        // without any colon makes index 1 throw.
        String date = snoozeData.split(":")[1];
        if (!date.equals(DataUtils.getCurrDate("yyyy-MM-dd"))){
            clearSnoozeTodayCache(context,qid);
        }
    }
}
