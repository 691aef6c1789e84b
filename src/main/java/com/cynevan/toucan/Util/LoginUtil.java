/*
 * Loads the saved session and server settings from shared preferences into the static ServerApi
 * fields and initialises the SkyQCloud SDK with the saved server address. isAutoLogin reads the
 * user id that initServerApi loaded, so the load must come first. loginFailed undoes the session
 * on an authentication error and builds the intent back to the login screen.
 */
package com.cynevan.toucan.Util;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.sky.qcloud.sdk.api.SkyQCloudSdk;
import com.cynevan.toucan.CacheDataUtils;
import com.cynevan.toucan.Orbit_Login;
import com.cynevan.toucan.ServerApi;
import com.cynevan.toucan.ToucanApplication;

public class LoginUtil {
	public static final String TAG = "<LoginUtil>";
	private static LoginUtil INSTANCE = new LoginUtil();
	public boolean sdkInitFinished = false;
	
	private LoginUtil() {
	};
	
	public static LoginUtil getInstance() {
		return INSTANCE;
	}
	
	/**
	 * Only 401 and 404 clear the stored and in-memory user id; other statuses keep it. A 401 with
	 * msg DIGEST ERROR also adds other_login=true.
	 */
	public Intent loginFailed(int status, String msg, Context mContext) {
		Intent i = new Intent(mContext, Orbit_Login.class);
		if (status == 401 || status == 404) {
			LogUtil.e("loginFailed:" + status + " msg:" + msg);
			CacheDataUtils.saveSharedPreference(mContext, "userId", "");
			ServerApi.userId = "";
			if(status == 401 && "DIGEST ERROR".equals(msg))
				i.putExtra("other_login", true);;
		}
		
		// NEW_TASK with CLEAR_TASK drops the back stack, so the login screen becomes the only
		// activity.
		i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		return i;
	}
	
	private boolean checkIn28daysLoginStatus(Context mContext) {
		long login_time = CacheDataUtils.getLongFromSP(mContext, "login_time", 0);
		// The l suffix keeps the math in long: 28 days is 2,419,200,000 ms, above the int maximum
		// of 2,147,483,647.
		if(login_time > 0 && System.currentTimeMillis() - login_time < 28*24*60*60*1000l)
			return true;
		else 
			return false;
	}
		
	/**
	 * True for any non-empty in-memory user id, so it turns false after loginFailed on 401 or 404.
	 */
	public boolean isAutoLogin(Context mContext) {
		String usern = ServerApi.userId;
		LogUtil.e(TAG+"userId="+usern);	
		return !TextUtils.isEmpty(usern);
	}
	
	/**
	 * All three timeout arguments get the same ServerApi.timeOut value.
	 */
	public void intSkySdk(String checkRegoin) {
		SkyQCloudSdk.Instance().initialize(checkRegoin, ServerApi.app_model, null, ServerApi.timeOut, ServerApi.timeOut, ServerApi.timeOut);
		LogUtil.e("APP server: " + ServerApi.base_ser + " APP mode: " + ServerApi.app_model);
		// Set only after initialize returns, so an exception there leaves the flag unchanged.
		sdkInitFinished = true;
	}
	
	public boolean isSdkInitFinished() {
		return sdkInitFinished;
	}
	
	public void setSdkInitFinished(boolean f){
		sdkInitFinished = f;
	}
	
	public void  initServerApi(Context mContext){
		ServerApi.base_ser = CacheDataUtils.getStringFromSP(mContext, "base_ser");
		// With no saved server address the SDK is not initialised and sdkInitFinished keeps its
		// previous value.
		if (!TextUtils.isEmpty(ServerApi.base_ser)) {
			LoginUtil.getInstance().intSkySdk(ServerApi.base_ser);
		}
		
		ServerApi.ipc_base_ser = CacheDataUtils.getStringFromSP(mContext, "ipc_base_ser");	
		ServerApi.userId = CacheDataUtils.getStringFromSP(mContext, "userId");
		ServerApi.random = CacheDataUtils.getStringFromSP(mContext, "random");
		ServerApi.usertoken = CacheDataUtils.getStringFromSP(mContext, "usertoken");
		ServerApi.refreshtoken = CacheDataUtils.getStringFromSP(mContext, "refreshtoken");
		ServerApi.base_ser_name = CacheDataUtils.getStringFromSP(mContext, "base_ser_name");
		ServerApi.login_name = CacheDataUtils.getStringFromSP(mContext, "login_name");	
		ServerApi.login_passwd = CacheDataUtils.getStringFromSP(mContext, "login_passwd");
		ServerApi.androidId = CacheDataUtils.getStringFromSP(mContext, "androidId");
		LogUtil.e("<LoginUtil>初始化完成==================");
	}
	
/**
 * Same loading as the overload above, but using the application context.
 */
public void  initServerApi(){
	Context mContext = ToucanApplication.getContext();
	ServerApi.base_ser = CacheDataUtils.getStringFromSP(mContext, "base_ser");
	if (!TextUtils.isEmpty(ServerApi.base_ser)) {
		LoginUtil.getInstance().intSkySdk(ServerApi.base_ser);
	}
	
	ServerApi.ipc_base_ser = CacheDataUtils.getStringFromSP(mContext, "ipc_base_ser");	
	ServerApi.userId = CacheDataUtils.getStringFromSP(mContext, "userId");
	ServerApi.random = CacheDataUtils.getStringFromSP(mContext, "random");
	ServerApi.usertoken = CacheDataUtils.getStringFromSP(mContext, "usertoken");
	ServerApi.refreshtoken = CacheDataUtils.getStringFromSP(mContext, "refreshtoken");
	ServerApi.base_ser_name = CacheDataUtils.getStringFromSP(mContext, "base_ser_name");
	ServerApi.login_name = CacheDataUtils.getStringFromSP(mContext, "login_name");	
	ServerApi.login_passwd = CacheDataUtils.getStringFromSP(mContext, "login_passwd");
	ServerApi.androidId = CacheDataUtils.getStringFromSP(mContext, "androidId");
	LogUtil.e("<LoginUtil>初始化完成==================");

}
	
}
