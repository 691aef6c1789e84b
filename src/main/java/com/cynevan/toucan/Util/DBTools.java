/*
 * Wraps the cloud SDK's core store with insert, query, update and delete helpers, each keyed by a
 * name. A static block creates the store engine on the database file when the class is first
 * loaded, before any helper can run. Every helper builds a store model whose key is the given name
 * prefixed with "event." and passes it to the SDK with a callback that only logs the error code
 * and message.
 */
package com.cynevan.toucan.Util;

import android.util.Log;

import com.sky.qcloud.sdk.api.SkyQCloudSdk;
import com.sky.qcloud.sdk.callback.ResponseCallback;
import com.sky.qcloud.sdk.model.OpenCoreStore.VWPCoreStoreModel;
import com.cynevan.toucan.videoplayer.stream.AssetsTools;

/**
 * <p>描述：数据库查询工具类</p>
 */
public class DBTools {
    static {
        // Runs once at class load. The returned status is only logged, so nothing stops the
        // helpers from being called if engine creation reports failure.
        int success = SkyQCloudSdk.Instance().CreateCoreStoreEngine(AssetsTools.DB_FILE_PATH + "/SkyCoreStoreSvr.db");
        Log.d("CreateCoreStoreEngine", "" + success);

    }

    /**
     * 查询数据库的数据
     */
    public static int queryDataBySDK(String name) {
        VWPCoreStoreModel vwpCoreStoreModel = new VWPCoreStoreModel();
        vwpCoreStoreModel.setkMetaName("event." + name);

        // A query carries only the key; the data field is left empty.
        vwpCoreStoreModel.setkMetaData("");
        // The callback's model is never read, so the caller gets only the int that QuerySkyData
        // returns, which is also logged below.
        int query = SkyQCloudSdk.Instance().QuerySkyData(vwpCoreStoreModel, new ResponseCallback<VWPCoreStoreModel>() {
            @Override
            public void responseStatus(int errCode, String errMsg, VWPCoreStoreModel model) {
                Log.d("DBTools", "query code is " + errCode + ", and msg is " + errMsg);

            }
        });
        Log.d("DBTools", "query result is " + query);
        return query;
    }

    /**
     * 更新数据库的值
     */
    public static void updateDataBySDK(String name, String data) {
        VWPCoreStoreModel vwpCoreStoreModel = new VWPCoreStoreModel();
        vwpCoreStoreModel.setkMetaName("event." + name);
        vwpCoreStoreModel.setkMetaData(data);
        // The SDK's return value is discarded, so the outcome shows up only in the log.
        SkyQCloudSdk.Instance().UpdateSkyData(vwpCoreStoreModel, new ResponseCallback<VWPCoreStoreModel>() {
            @Override
            public void responseStatus(int errCode, String errMsg, VWPCoreStoreModel model) {
                Log.d("DBTools", "update code is " + errCode + ", and msg is " + errMsg);
            }
        });
    }

    /**
     * 删除数据库的值
     */
    public static void deleteDataBySDK(String name, String data) {
        VWPCoreStoreModel vwpCoreStoreModel = new VWPCoreStoreModel();
        vwpCoreStoreModel.setkMetaName("event." + name);
        vwpCoreStoreModel.setkMetaData(data);

        SkyQCloudSdk.Instance().DeleteSkyData(vwpCoreStoreModel, new ResponseCallback<VWPCoreStoreModel>() {
            @Override
            public void responseStatus(int errCode, String errMsg, VWPCoreStoreModel model) {
                Log.d("DBTools", "delete code is " + errCode + ", and msg is " + errMsg);
            }
        });




    }

    /**
     * 插入数据库的值
     */
    public static void insertDataBySDK(String name, String data) {
        VWPCoreStoreModel vwpCoreStoreModel = new VWPCoreStoreModel();
        vwpCoreStoreModel.setkMetaName("event." + name);
        vwpCoreStoreModel.setkMetaData(data);
        SkyQCloudSdk.Instance().InsertSkyData(vwpCoreStoreModel, new ResponseCallback<VWPCoreStoreModel>() {
            @Override
            public void responseStatus(int errCode, String errMsg, VWPCoreStoreModel model) {
                Log.d("DBTools", "insert code is " + errCode + ", and msg is " + errMsg);
            }
        });
    }
}
