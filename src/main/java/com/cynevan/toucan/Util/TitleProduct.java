/*
 * Builds ready-made title-bar data: one for the delete-account screen, whose right icon returns to
 * login, and a generic one with a back icon that uses the caller's title and listener.
 */
package com.cynevan.toucan.Util;

import android.content.Context;
import android.content.Intent;

import com.cynevan.toucan.Orbit_Login;
import com.cynevan.toucan.R;
import com.cynevan.toucan.View.ActionBarClickListener;
import com.cynevan.toucan.parampackage.TitleViewData;

public class TitleProduct {

    /**
     * The right click starts Orbit_Login with NEW_TASK and CLEAR_TASK, so the existing task's
     * activities are cleared and the call works from a non-activity context. No left icon is set
     * and the left click does nothing.
     */
    public static TitleViewData productDeleteAccount(final Context mContext) {
        TitleViewData titleViewData = new TitleViewData();
        titleViewData.setTitle(mContext.getString(R.string.delete_account));
        titleViewData.setRightResId(R.mipmap.top_bars_icon_delete);
        ActionBarClickListener listener = new ActionBarClickListener() {
            @Override
            public void onLeftClick() {

            }

            @Override
            public void onRightClick() {
                Intent intent = new Intent(mContext, Orbit_Login.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                mContext.startActivity(intent);
            }
        };
        titleViewData.setListener(listener);
        return titleViewData;
    }

    /**
     * The listener is passed through as given, so the caller handles the back click.
     */
    public static TitleViewData productNormal(ActionBarClickListener listener, String title) {
        TitleViewData titleViewData = new TitleViewData();
        titleViewData.setTitle(title);
        titleViewData.setLeftResId(R.drawable.icon_back_selector);
        titleViewData.setListener(listener);
        return titleViewData;
    }

}
