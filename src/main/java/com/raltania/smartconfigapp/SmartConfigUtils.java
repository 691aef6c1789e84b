/*
 * Exposes the SmartConfigSDK native library through one lazily created shared instance. The
 * library loads when the class initializes. Create and Start return a long, which the other native
 * calls take as lSession.
 */
package com.raltania.smartconfigapp;

import android.content.Context;

public class SmartConfigUtils {

    private static SmartConfigUtils INSTANCE = null;
    private Context context;

    /**
     * Only the first getInstance call stores a context, so later contexts are ignored, and a first
     * call to the no-argument form leaves context null.
     */
    public static SmartConfigUtils getInstance(Context context) {
        if (INSTANCE == null) {
            INSTANCE = new SmartConfigUtils(context);
        }
        return INSTANCE;
    }

    public static SmartConfigUtils getInstance() {
        if (null == INSTANCE) {
            INSTANCE = new SmartConfigUtils();
        }
        return INSTANCE;
    }

    SmartConfigUtils() {
    }

    SmartConfigUtils(Context context) {
        this.context = context;
    }

    static {
        // If the library cannot be found, class initialization fails with UnsatisfiedLinkError and
        // no method here can be used.
        System.loadLibrary("SmartConfigSDK");
    }

    // Native method interface
    public native long SKYSmartConfigSDK_Create(Object objSDKContext, SmartConfigCallback callbackSDK, Object objCBData);

    public native long SKYSmartConfigSDK_Start(String strUserHost, int iUserPort, int iRequestTimeout,
                                               SmartConfigCallback callbackStatus, Object objCBData, String strUserSsid,
                                               int iUserAuth, String strUserPass, String strConfigHost, int iConfigPort,
                                               int iBlockMode);

    public native int SKYSmartConfigSDK_Update(long lSession, Object objCBData);

    public native int SKYSmartConfigSDK_Callup(long lSession, Object objcbContext);

    public native int SKYSmartConfigSDK_Hangup(long lSession, Object objCBUserData);

    public native int SKYSmartConfigSDK_Stop(long lSession);

    public native int SKYSmartConfigSDK_Destory(long lSession);
}
