/*
 * Maps region display names from string resources to RegionBean objects and keeps the process-wide
 * server choice in ServerApi.base_ser_name. getServiceList builds beans for every name in the
 * regions_new array without touching shared state. getRegionBean is the only method here that
 * writes base_ser_name, setting it to one of the region_address values from AppStatusUtils, and
 * getCurrentRegoin and getRegionName read it back to recover a display name. Names are compared
 * with equals against resource strings, so a null name or a null base_ser_name throws.
 */
package com.cynevan.toucan.Util;

import android.content.Context;

import com.cynevan.toucan.Beans.RegionBean;
import com.cynevan.toucan.R;
import com.cynevan.toucan.ServerApi;

import java.util.ArrayList;
import java.util.List;

public class ServiceHelpUtil {

    /**
     * UK, EU and Africa get the eu app and ipc servers; US, NA, Asia and any unrecognised name
     * fall through to the na servers. The bean's first field is the display name itself, e.g. the
     * UK string yields (UK name, eu_app_base_ser, eu_ipc_base_ser), and the list keeps the array's
     * order.
     */
    public static List<RegionBean> getServiceList(Context mContext) {
        String[] mStrings = mContext.getResources().getStringArray(R.array.regions_new);
        List<RegionBean> regionBeans = new ArrayList<>();
        for (String string : mStrings) {
            if (string.equals(mContext.getString(R.string.Region_us))) {
                RegionBean bean = new RegionBean(string, mContext.getString(R.string.na_app_base_ser), mContext.getString( R.string.na_ipc_base_ser));
                regionBeans.add(bean);
            } else if (string.equals(mContext.getString(R.string.Region_uk))) {
                RegionBean bean = new RegionBean(string, mContext.getString(R.string.eu_app_base_ser), mContext.getString(R.string.eu_ipc_base_ser));
                regionBeans.add(bean);
            } else if (string.equals(mContext.getString(R.string.Region_na))) {
                RegionBean bean = new RegionBean(string, mContext.getString(R.string.na_app_base_ser), mContext.getString(R.string.na_ipc_base_ser));
                regionBeans.add(bean);
            } else if (string.equals(mContext.getString(R.string.Region_eu))) {
                RegionBean bean = new RegionBean(string, mContext.getString(R.string.eu_app_base_ser), mContext.getString(R.string.eu_ipc_base_ser));
                regionBeans.add(bean);
            } else if (string.equals(mContext.getString(R.string.Region_afri))) {
                RegionBean bean = new RegionBean(string, mContext.getString(R.string.eu_app_base_ser), mContext.getString(R.string.eu_ipc_base_ser));
                regionBeans.add(bean);
            } else if (string.equals(mContext.getString(R.string.Region_asia))) {
                RegionBean bean = new RegionBean(string, mContext.getString(R.string.na_app_base_ser), mContext.getString(R.string.na_ipc_base_ser));
                regionBeans.add(bean);
            } else {
                RegionBean bean = new RegionBean(string, mContext.getString(R.string.na_app_base_ser), mContext.getString(R.string.na_ipc_base_ser));
                regionBeans.add(bean);

            }
        }

        return regionBeans;
    }

    public static RegionBean getRegionBean(Context mContext, String string) {
        RegionBean bean = null;
        // This overwrites ServerApi.base_ser_name before building the bean, and the bean's first
        // field is that server name rather than the display name used in getServiceList. US and NA
        // share region_address_1 while Asia takes region_address_4, yet all three use the na
        // servers.
        if (string.equals(mContext.getString(R.string.Region_us)) || string.equals(mContext.getString(R.string.Region_na)) || string.equals(mContext.getString(R.string.Region_asia))) {
            if (string.equals(mContext.getString(R.string.Region_asia))) {
                ServerApi.base_ser_name = AppStatusUtils.getInstance().region_address_4;
            } else {
                ServerApi.base_ser_name = AppStatusUtils.getInstance().region_address_1;
            }
            String app_ser = mContext.getString(R.string.na_app_base_ser);
            String ipc_ser = mContext.getString(R.string.na_ipc_base_ser);
            bean = new RegionBean(ServerApi.base_ser_name, app_ser, ipc_ser);
        } else if (string.equals(mContext.getString(R.string.Region_eu))) {
            ServerApi.base_ser_name = AppStatusUtils.getInstance().region_address_5;
            String app_ser = mContext.getString(R.string.eu_app_base_ser);
            String ipc_ser = mContext.getString(R.string.eu_ipc_base_ser);
            bean = new RegionBean(ServerApi.base_ser_name, app_ser, ipc_ser);
        } else if (string.equals(mContext.getString(R.string.Region_afri))) {
            ServerApi.base_ser_name = AppStatusUtils.getInstance().region_address_6;
            String app_ser = mContext.getString(R.string.eu_app_base_ser);
            String ipc_ser = mContext.getString(R.string.eu_ipc_base_ser);
            bean = new RegionBean(ServerApi.base_ser_name, app_ser, ipc_ser);
        } else if (string.equals(mContext.getString(R.string.Region_uk))) {
            ServerApi.base_ser_name = AppStatusUtils.getInstance().region_address_2;
            String app_ser = mContext.getString(R.string.eu_app_base_ser);
            String ipc_ser = mContext.getString(R.string.eu_ipc_base_ser);
            bean = new RegionBean(ServerApi.base_ser_name, app_ser, ipc_ser);
        } else {
            ServerApi.base_ser_name = AppStatusUtils.getInstance().region_address_3;
            String app_ser = mContext.getString(R.string.na_app_base_ser);
            String ipc_ser = mContext.getString(R.string.na_ipc_base_ser);
            bean = new RegionBean(ServerApi.base_ser_name, app_ser, ipc_ser);
        }
        return bean;
    }

    /**
     * Reverse lookup from base_ser_name. US was stored as region_address_1, so it reads back as
     * the NA name, not US; the result is never left empty because the last branch covers every
     * other value.
     */
    public static String getCurrentRegoin(Context mContext) {
        String string = "";
        if (ServerApi.base_ser_name.equals(AppStatusUtils.getInstance().region_address_1)) {
            string = mContext.getString(R.string.Region_na);
        } else if (ServerApi.base_ser_name.equals(AppStatusUtils.getInstance().region_address_2)) {
            string = mContext.getString(R.string.Region_uk);
        } else if (ServerApi.base_ser_name.equals(AppStatusUtils.getInstance().region_address_4)) {
            string = mContext.getString(R.string.Region_asia);
        }else if (ServerApi.base_ser_name.equals(AppStatusUtils.getInstance().region_address_5)){
            string = mContext.getString(R.string.Region_eu);
        }else if (ServerApi.base_ser_name.equals(AppStatusUtils.getInstance().region_address_6)) {
            string = mContext.getString(R.string.Region_afri);
        }else {
            string=mContext.getString(R.string.Others);
        }
        return string;
    }

    /**
     * Same mapping as getCurrentRegoin but tested in a different order; the two can disagree only
     * when two region_address values hold the same string, since the first match wins.
     */
    public static String getRegionName(Context mContext) {
        if (ServerApi.base_ser_name.equals(AppStatusUtils.getInstance().region_address_2)) {
            return mContext.getString(R.string.Region_uk);
        } else if (ServerApi.base_ser_name.equals(AppStatusUtils.getInstance().region_address_1)) {
            return mContext.getString(R.string.Region_na);
        }else if (ServerApi.base_ser_name.equals(AppStatusUtils.getInstance().region_address_5)) {
            return mContext.getString(R.string.Region_eu);
        }else if (ServerApi.base_ser_name.equals(AppStatusUtils.getInstance().region_address_6)) {
            return mContext.getString(R.string.Region_afri);
        }else if (ServerApi.base_ser_name.equals(AppStatusUtils.getInstance().region_address_4)) {
            return mContext.getString(R.string.Region_asia);
        }else {
            return mContext.getString(R.string.Others);
        }

    }

}
