/*
 * Maps the account level held in ServerApi.userLevel to a number of days of recorded video
 * history, and tells whether that level is a paid one. Level names are compared without regard to
 * case against the Pro and Elite names, and any other value, including null, falls back to 1 day.
 */
package com.cynevan.toucan.user;

import android.text.TextUtils;

import com.cynevan.toucan.ServerApi;
import com.cynevan.toucan.subscription.BuyProInfoUtils;

public class CloudSupportAble {
    public static int recordVideoHistoryFor1 = 1;
    public static int recordVideoHistoryFor7 = 7;
    public static int recordVideoHistoryFor90 = 90;

    public static int getRecordVideoHistory() {
        String p = ServerApi.userLevel;
        if (BuyProInfoUtils.PRO.equalsIgnoreCase(p) || BuyProInfoUtils.QCARD_PRO.equalsIgnoreCase(p) || BuyProInfoUtils.PROYear.equalsIgnoreCase(p)) {
            return recordVideoHistoryFor7;
        } else if (BuyProInfoUtils.ELITE.equalsIgnoreCase(p) || BuyProInfoUtils.QCARD_ELITE.equalsIgnoreCase(p) || BuyProInfoUtils.ELITEYear.equalsIgnoreCase(p)) {
            return recordVideoHistoryFor90;
        } else {
            return recordVideoHistoryFor1;
        }
    }

    /**
     * Gives the same results as getRecordVideoHistory but uses literal numbers, so editing the
     * static fields above changes only getRecordVideoHistory.
     */
    public static int getDaysByPurchase() {
        String p = ServerApi.userLevel;
        int r = 1;
        if (BuyProInfoUtils.PRO.equalsIgnoreCase(p) || BuyProInfoUtils.QCARD_PRO.equalsIgnoreCase(p) || BuyProInfoUtils.PROYear.equalsIgnoreCase(p)) {
            r = 7;
        } else if (BuyProInfoUtils.ELITE.equalsIgnoreCase(p) || BuyProInfoUtils.QCARD_ELITE.equalsIgnoreCase(p) || BuyProInfoUtils.ELITEYear.equalsIgnoreCase(p)) {
            r = 90;
        }

        return r;
    }

    public static boolean isPurchase() {
        String p = ServerApi.userLevel;
        // A null or empty level counts as not purchased, while any other non-empty level except
        // FREE counts as purchased, even an unrecognised name.
        if (!TextUtils.isEmpty(p) && !p.equalsIgnoreCase(BuyProInfoUtils.FREE)) {
            return true;
        }
        return false;
    }
}
