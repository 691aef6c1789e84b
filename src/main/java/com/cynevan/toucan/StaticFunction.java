/*
 * Holds app-wide constants and static helpers: key names, firmware-version thresholds, request and
 * result codes, and utilities for weekday labels, firmware-update filtering, update-state lookups
 * in the LitePal database, key derivation, XML status reading, e-mail checks, password visibility
 * and time spans. Every member is static, so the mutable fields are shared by all callers in the
 * process. The firmware helpers work together: getFwVersion turns a dotted version into its last
 * number, which forcedUpdate compares, while isHasUpdate and isSettingHasUpdate use the device's
 * latest-version flag plus plain string inequality through checkVersionStatus.
 */
package com.cynevan.toucan;

import android.content.Context;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.widget.EditText;
import android.widget.ImageView;

import com.cynevan.toucan.Object.Api_Response.Response;
import com.raltania.utils.SkyBase64Utils;
import com.raltania.utils.StringUtil;
import com.cynevan.toucan.Beans.FwUpdateDataModel;
import com.cynevan.toucan.Database.GroupBean;
import com.cynevan.toucan.Util.LogUtil;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.litepal.LitePal;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class StaticFunction {
	private static final String TAG = "<StaticFunction> ";

	/**
	 * Lookups depend only on the value strings, and several values differ from their field names;
	 * for example, KEY_OpenStream holds "firstOpenStream" and KEY_30dayFree7day holds
	 * "30dayFree7day".
	 */
	public static final String KEY_URL = "KEY_URL";
	public static final String KEY_firstIntallDevice = "firstIntallDevice";
	public static final String KEY_OpenStream = "firstOpenStream";
	public static final String KEY_OpenEvent = "firstOpenEvent";
	public static final String KEY_OpenShare = "firstOpenShare";
	public static final String KEY_OpenDashboard = "firstOpenDashboard";
	public static final String KEY_OpenEventVideo = "firstOpenEventVideo";
	public static final String KEY_OpenEventPlay = "firstOpenEventPlay";
	public static final String KEY_30dayFree7day = "30dayFree7day";
	public static final String KEY_30dayFree37day = "30dayFree37day";

	public static final String KEY_LANGUAGE = "KEY_LANGUAGE";
	public static final String KEY_CURRECT_GROUP_NAME = "KEY_CURRECT_GROUP_NAME";			
	public static final String KEY_GROUP_ID = "KEY_GROUP_ID";
	public static final String KEY_HAS_BACK_FORWARD = "KEY_HAS_BACK_FORWARD";
	public static final String KEY_CURRECT_GROUP_ID = "KEY_CURRECT_GROUP_ID";
	public static final String KEY_DETAIL_DATA = "KEY_DETAIL_DATA";
	public static final String KEY_DETAIL_TYPE = "KEY_DETAIL_TYPE";
	public static final String KEY_ALERT_TIME = "KEY_ALERT_TIME";
	public static final String KEY_EVENT_VIDEO_LIMIT = "KEY_EVENT_VIDEO_LIMIT";
	public static final String KEY_EVENT_FILTER = "KEY_EVENT_FILTER";
	public static final String KEY_MOTION_SENSOR = "KEY_MOTION_SENSOR";
	public static final String KEY_MOTION_MODE = "KEY_MOTION_MODE";
	public static final String KEY_NIGHT_MODE = "KEY_NIGHT_MODE";
	public static final String KEY_LOCK_STAMP = "KEY_LOCK_STAMP";
	public static final String KEY_ARRANGE = "KEY_ARRANGE";
	public static final String KEY_SHARED_DEVICES = "KEY_SHARED_DEVICES";
	public static final String KEY_HOW_TO_GUIDE_TYPE = "KEY_HOW_TO_GUIDE_TYPE";
	/**
	 * Consecutive int values 0 to 4, each distinct, unlike the string keys around them.
	 */
	public static final int KEY_HOW_TO_GUIDE_TYPE_DASHBOARD = 0;
	public static final int KEY_HOW_TO_GUIDE_TYPE_EVENTS = 1;
	public static final int KEY_HOW_TO_GUIDE_TYPE_DOORBELL = 2;
	public static final int KEY_HOW_TO_GUIDE_TYPE_LIGHT = 3;
	public static final int KEY_HOW_TO_GUIDE_TYPE_SETTING = 4;
	public static final String KEY_ACTIVITY_TITLE = "KEY_ACTIVITY_TITLE";
	public static final String KEY_ACTIVITY_BUTTON = "KEY_ACTIVITY_BUTTON";
	public static final String KEY_ACTIVITY_TITLE_TOP = "KEY_ACTIVITY_TITLE_TOP";
	public static final String KEY_ACTIVITY_TITLE_BOTTOM = "KEY_ACTIVITY_TITLE_BOTTOM";
	public static final String KEY_ACTIVITY_TITLE_ACTION = "KEY_ACTIVITY_TITLE_ACTION";
	public static final String KEY_SP_LOCATION = "KEY_SP_LOCATION";
	public static final String KEY_SP_LATITUDE = "KEY_SP_LATITUDE";
	public static final String KEY_SP_LONGITUDE = "KEY_SP_LONGITUDE";
	public static final String KEY_SP_SUNRISE = "KEY_SP_SUNRISE";
	public static final String KEY_SP_SUNSET = "KEY_SP_SUNSET";
	public static final String KEY_SP_NEVER_LOCATION_PERMISSION = "KEY_SP_NEVER_LOCATION_PERMISSION";
	public static final String KEY_FW_VERSION = "KEY_FW_VERSION_";

	
	/**
	 * Mutable shared state: glideCatch and the PATH_ fields have no initializer, so they stay null
	 * until some caller assigns them, while the three strings below start out empty.
	 */
	public static String glideCatch;
	public static String firstIntallDevice = "";
	public static String dayFor30Free7day = "";
	public static String dayFor30Free37day = "";
	
	public static String PATH_CACHE_VIV;
	public static String PATH_ALBUM;
	public static String PATH_ALBUM_STAR;
	public static String PATH_CACHE;
	public static String PATH_EVENT_STAR;
	public static String PATH_CACHE_SNAP;
	public static String PATH_CACHE_VIDEO;

	
	public static final int TIME_ZONE = 80;

	/**
	 * The forward reference is legal and yields "English", because KEY_LANGUAGE_EN is a
	 * compile-time constant and is inlined before any static initializer runs.
	 */
	public static String language = StaticFunction.KEY_LANGUAGE_EN;
	/**
	 * Each threshold is written as a sum, and the stored value is that sum; for example, 26 + 1
	 * gives 27 and 37 + 15 gives 52.
	 */
	public static final int VERSION_FW_SNOOZE_LBP = 26 + 1;
	public static final int VERSION_FW_GREETING_LBP = 36 + 1;
	public static final int VERSION_FW_LED_LBP = 37 + 1;

	public static final int VERSION_FW_MOTION_SCHEDULE_LBP = 34 + 1;
	public static final int VERSION_FW_SNOOZE_LVD = 39 + 1;
	public static final int VERSION_FW_LED_LVD = 52 + 1;
	public static final int VERSION_FW_GREETING_LVD = 37 + 15;
	public static final int VERSION_FW_MOTION_SCHEDULE_LVD = 49 + 1;
	public static final int VERSION_FW_SOUND_LVD = 82 + 1;
	public static final int VERSION_FW_SOUND_LVD05 = 27 + 1;
	public static final int LBP05_VERSION_FW_RICH_NOTIFICATIONS = 56 + 1;
	public static final int VERSION_FW_SOUNDS_LVD = 57 + 1;

	public static final String KEY_LANGUAGE_NB = "Norwegian";
	public static final String KEY_LANGUAGE_EN = "English";
	public static final String KEY_LANGUAGE_DE = "German";
	public static final String KEY_LANGUAGE_DA = "Danish";
	public static final String KEY_LANGUAGE_SV = "Swedish";
	public static final String KEY_LANGUAGE_FI = "Finnish";
	public static final String KEY_LANGUAGE_FR = "French";
	public static final String KEY_LANGUAGE_ES = "Spanish";
	public static final String KEY_LANGUAGE_PL = "Polish";
	public static final String KEY_LANGUAGE_IT = "Italian";
	public static final String KEY_LANGUAGE_NL = "Dutch";
	public static final String KEY_LANGUAGE_VI = "Vietnamese";
	public static final String KEY_LANGUAGE_LT = "Lithuanian";
	public static final String KEY_LANGUAGE_LV = "Latvian";
	public static final String KEY_LANGUAGE_ET = "Estonian";
	public static final String KEY_LANGUAGE_HU = "Hungarian";
	public static final String KEY_LANGUAGE_CS = "Czech";
	public static final String KEY_LANGUAGE_JP = "Japanese";

	/**
	 * Not final, so any class can reassign this value at runtime, and the battery values below can
	 * be changed the same way.
	 */
	public static  int WIFI_RSSI_STRENGHT = 75;
	public static final int ALBUM_TYPE_TIME = 0;
	public static final int ALBUM_TYPE_IMG = 1;
	public static final int ALBUM_TYPE_VIDEO = 2;
	
	public static String LOCAL_BROADCAST_CREATE_MODIFY_SCHEDULE = "com.cynevan.broadcast_create_modify_schedule";
	public static  int CAMERA_MORE_BATTERY = 50;
	/**
	 * Read by isHasUpdate and forcedUpdate on every call, so reassigning it changes which devices
	 * they offer for update; a device reporting 24 is skipped at the default of 25.
	 */
	public static  int CAMERA_OTA_BATTERY = 25;
	public static  int CAMERA_LOW_BATTERY = 5;
	public static  int CAMERA_BATTERY_LINE_1 = 6;
	public static  int CAMERA_BATTERY_LINE_2 = 21;
	public static  int CAMERA_BATTERY_LINE_3 = 51;
	public static  int CAMERA_BATTERY_LINE_4 = 81;
	public static  int CAMERA_BATTERY_LINE_5 = 100;

	/**
	 * Request and result codes are compared with ==, so only the numbers matter. Some numbers
	 * repeat: 21 for add_device_fail and add_light_fail, 31 for schedule_select_timezone and
	 * update_device, and 56 for camera_settings and alarm_time. A callback cannot tell these pairs
	 * apart.
	 */
	public static int RESULT_COLOR_CHOSEN = 29;
	public static int CreateAccount_act = 4;
	public static int ForgotPw_act = 5;
	public static int account_info = 6;
	public static int account_logout = 7;
	public static int device_light = 8;
	public static int delete_light_dialog = 9;
	public static int enter_device_setting = 11;
	public static int schedule_turnontime = 12;
	public static int schedule_turnofftime = 13;
	public static int schedule_repeat = 14;
	public static int add_group = 15;
	public static int request_camera_permission = 16;
	public static final int add_new_device_to_group = 17;
	public static final int create_new_group = 18;
	public static int start_scan_qr_code = 19;
	public static int add_light_success =20;
	public static int add_device_fail =21;
	public static int add_light_fail =21;
	public static int add_light_finish =22;
	public static int add_another_light =23;
	public static final int connect_your_device=24;
	public static int link_wifi_ssid = 25;
	public static int turn_on_wifi_page=26;
	public static int add_device_error = 27;
	public static int pick_schedule_color = 28;
	public static int camera_settings = 56;

	public static int schedule_select_timezone = 31;
	public static int update_device = 31;
	public static int fw_updating = 32;
	public static int help_support = 33;
	public static int two_factor_authentication = 34;
	public static int about_us = 35;
	public static int request_gps_permission = 36;
	public static int intent_Schedule_RequestCode = 37;
	public static int intent_Timer_RequestCode = 38;
	public static int intent_finish_resultcode = 39;
	public static int update_finish = 40;
	public static int start_tips = 41;
	public static final int location_request = 42;
	public static int email_registed = 43;
	public static int wifi_request_location_permission = 44;
	public static int modify_name = 45;
	public static int share = 46;
	public static int share_device = 47;
	public static int light_settings = 48;
	public static int enter_select_add_device = 49;
	public static int add_new_device = 50;
	public static int select_time_zone = 51;
	public static int alarm_time = 56;
	public static int event_duration = 57;
	public static int motion_sensor_sensitivity = 58;
	public static int charge_mode = 59;
	public static int chime_volume = 60;
	public static int greeting_id = 61;
	public static int night_vision = 62;
	public static int event_play = 63;
	public static int call_someone = 64;
	public static int request_wifi_setting = 65;
	public static int device_update = 66;
	public static int change_wifi = 67;
	public static int subscription = 68;
	public static int event_filter = 69;
	public static int select_your_chime_sound = 70;
	public static int alarm_mode = 71;
	public static int add_modify_delete_schedule = 72;
	public static int do_not_disturb = 73;
	public static final int modify_do_not_disturb_schedule = 74;
	public static int chime_pairing = 75;
	public static int share_app = 76;
	public static int editer_viv = 77;
	public static int scenes_setting = 78;
	public static int edit_contact = 79;
	public static int add_contact = 81;
	public static int motion_detection = 82;
	public static int set_motion_schedule = 83;
	public static int arrange_devices = 84;
	public static int phone_verification = 85;
	public static int snooze_schedule = 86;
	public static int motion_snooze_schedule = 87;
	public static int email_verification = 88;
	public static int album_start_inview = 89;
	public static int ltc_setting_schedule = 90;
	public static int ltc_setting_indicator = 91;
	public static int event_bookmark = 92;
	public static int change_base_ser = 93;
	public static int change_language = 94;
	public static int notification_sound = 95;
	public static int device_setting = 55;
	public static int group_device_setting = 2007;
	public static int group_disturb_schedule = 2005;
	public static int group_snooze_schedule = 2006;
	public static int change_passwd = 30;
	public static int event_filter_time_setting = 2009;
	public static int setting_location_finish = 2008;
	public static int wpt_snooze_schedule = 97;
	public static int wpt_video_setting = 98;
	public static int wpt_video_setting_son = 99;
	public static int group_settings = 100;
	public static int group_settings_update = 101;

	/**
	 * Maps a code to a log label by testing the fields in order and returning the first match.
	 * Because alarm_time is tested, a code of 56 from camera_settings also yields "alarm time".
	 * Codes with no match return "no know". Since most fields are mutable, the result follows
	 * their current values.
	 */
	public static String getResultCode(int code){
		if(code == account_logout){
			return "user logout!";
		}else if(code == change_passwd){
			return "user change password!";
		}else if(code == alarm_time){
			return "alarm time";
		}else if(code == event_duration){
			return "event video time limit";
		}else if(code == motion_sensor_sensitivity){
			return "motion sensor sensitivity";
		}else if(code == charge_mode){
			return "charge mode";
		}else if(code == chime_volume){
			return "chime volumee";
		}else if(code == greeting_id){
			return "greeting id";
		}else if(code == night_vision){
			return "night vision";
		}else if(code == modify_name){
			return "modify name";
		}else if(code == event_play){
			return "event play";
		}else if(code == call_someone){
			return "call someone";
		}else if(code == device_update){
			return "device update";
		}else if(code == change_wifi){
			return "change wifi";
		}else if(code == event_filter){
			return "event filter";
		}else if(code == add_modify_delete_schedule){
			return "add modify delete schedule";
		}else if(code == do_not_disturb){
			return "do not disturb";
		}else if(code == modify_do_not_disturb_schedule){
			return "modify do not disturb schedule";
		}else if(code == chime_pairing){
			return "chime pairing";
		}else if(code == share_app){
			return "share app";
		}else if(code == scenes_setting){
			return "scenes setting";
		}
		return "no know";
	}

	/**
	 * Builds a localized, space-prefixed label from a comma-separated list of day numbers, where 0
	 * is Sunday and 6 is Saturday. Null input gives "". An empty string falls through to the last
	 * branch and also gives "".
	 */
	public static String getWeek(Context context, String week) {
		String returnweek = "";
		if(week == null){
			return "";
		}
		// Only this exact ordering is reported as every day. A list such as "6,0,1,2,3,4,5" fails
		// this test, enters the next branch and yields " Mon Tue Wed Thu Fri" followed by the
		// weekends label.
		if (week.equals("0,1,2,3,4,5,6")) {
			return context.getResources().getString(R.string.Setting_Everyday);
		}
		String separator = ",";
		String[] weekstring = week.split(separator);

		// The contains tests check substrings of the whole string, not parsed entries. When both
		// weekend days are present, each weekday is listed and one weekends label is appended; for
		// example, "0,3,6" yields " Wed" plus the weekends label.
		if (week.contains("0") && week.contains("6")) {
			for (int j = 0; j < weekstring.length; j++){
				if (weekstring[j].equals("1"))
					returnweek += " "
							+ context.getResources().getString(R.string.mon);
				else if (weekstring[j].equals("2"))
					returnweek += " "
							+ context.getResources().getString(R.string.tue);
				else if (weekstring[j].equals("3"))
					returnweek += " "
							+ context.getResources().getString(R.string.wed);
				else if (weekstring[j].equals("4"))
					returnweek += " "
							+ context.getResources().getString(R.string.thu);
				else if (weekstring[j].equals("5"))
					returnweek += " "
							+ context.getResources().getString(R.string.fri);
			}
			returnweek += " "
					+ context.getResources()
							.getString(R.string.Setting_Weekends);
		} else if (week.contains("1") && week.contains("2")
				&& week.contains("3") && week.contains("4")
				&& week.contains("5")) {
			returnweek = " "
					+ context.getResources().getString(R.string.Setting_Weekdays);

			for (int j = 0; j < weekstring.length; j++) {
				if (weekstring[j].equals("0"))
					returnweek += " "
							+ context.getResources().getString(R.string.sun);
				else if (weekstring[j].equals("6"))
					returnweek += " "
							+ context.getResources().getString(R.string.sat);
			}

		} else {
			// Fallback: each recognized entry is appended in input order, and any entry other than
			// "0" to "6" is ignored.
			for (int j = 0; j < weekstring.length; j++) {
				if (weekstring[j].equals("0"))
					returnweek += " "
							+ context.getResources().getString(R.string.sun);
				else if (weekstring[j].equals("1"))
					returnweek += " "
							+ context.getResources().getString(R.string.mon);
				else if (weekstring[j].equals("2"))
					returnweek += " "
							+ context.getResources().getString(R.string.tue);
				else if (weekstring[j].equals("3"))
					returnweek += " "
							+ context.getResources().getString(R.string.wed);
				else if (weekstring[j].equals("4"))
					returnweek += " "
							+ context.getResources().getString(R.string.thu);
				else if (weekstring[j].equals("5"))
					returnweek += " "
							+ context.getResources().getString(R.string.fri);
				else if (weekstring[j].equals("6"))
					returnweek += " "
							+ context.getResources().getString(R.string.sat);
			}
		}

		return returnweek;
	}

	/**
	 * Returns the number after the last dot; for example, "1.2.35" gives 35, and a value with no
	 * dot is parsed whole. Null or empty input gives 0. A non-numeric last segment throws
	 * NumberFormatException to the caller.
	 */
	public static int getFwVersion(String fwVersion) {
		if(TextUtils.isEmpty(fwVersion)){
			return 0;
		}
		String[] split = fwVersion.split("\\.");
		int fwVerNum = Integer.parseInt(split[split.length - 1]);
		LogUtil.e(TAG +" fwVersion "+fwVersion+"  versionCode "+fwVerNum);
		return fwVerNum;
	}

	/**
	 * Returns a new list of devices to offer for update. A device is kept when it is not flagged
	 * as latest, its battery is at least CAMERA_OTA_BATTERY or is -1, it is online (non-zero), and
	 * its current and latest version strings differ. An empty input gives an empty list.
	 */
	public static  List<FwUpdateDataModel> isHasUpdate(List<FwUpdateDataModel> fwUpdateDateModelList){

		List<FwUpdateDataModel> updateDateModelList = new ArrayList<>();

		for (FwUpdateDataModel fwUpdateDateModel : fwUpdateDateModelList) {
			LogUtil.e(TAG+"fwVersion "+fwUpdateDateModel.getFwVersion()+" getFwLatestVersion() "+fwUpdateDateModel.getFwLatestVersion());
			if (!fwUpdateDateModel.getLastVersion()
					&& (fwUpdateDateModel.getBattery() >= StaticFunction.CAMERA_OTA_BATTERY || fwUpdateDateModel.getBattery() == -1)
					&& (fwUpdateDateModel.getOnline() != 0)) {
				if (checkVersionStatus(fwUpdateDateModel)) {
					updateDateModelList.add(fwUpdateDateModel);
				}
			}
		}
		return updateDateModelList;
	}
	 /**
	  * Compares the versions as strings, so any difference counts as an update. Both "1.2.9" to
	  * "1.2.10" and "1.2.10" to "1.2.9" return true. A null on either side returns false.
	  */
	 private static boolean checkVersionStatus(FwUpdateDataModel fwUpdateDataModel) {
	        return fwUpdateDataModel.getFwVersion() != null && fwUpdateDataModel.getFwLatestVersion() != null
	                && !fwUpdateDataModel.getFwVersion().equals(fwUpdateDataModel.getFwLatestVersion());
	 }
	/**
	 * Same filter as isHasUpdate but without the battery and online conditions, so a device that
	 * is offline or low on battery is still listed.
	 */
	public static  List<FwUpdateDataModel> isSettingHasUpdate(List<FwUpdateDataModel> fwUpdateDateModelList){

		List<FwUpdateDataModel> updateDateModelList = new ArrayList<>();

		for (FwUpdateDataModel fwUpdateDateModel : fwUpdateDateModelList) {
			LogUtil.e(TAG+"fwVersion "+fwUpdateDateModel.getFwVersion()+" getFwLatestVersion() "+fwUpdateDateModel.getFwLatestVersion());
			if (!fwUpdateDateModel.getLastVersion()) {
				if (checkVersionStatus(fwUpdateDateModel)) {
					updateDateModelList.add(fwUpdateDateModel);
				}
			}
		}
		return updateDateModelList;
	}

	/**
	 * Ignores the latest-version flag and compares only the numeric last segments; for example,
	 * "1.0.9" against "1.0.12" compares 9 with 12 and keeps the device. Battery and online rules
	 * match isHasUpdate. A non-numeric version throws out of getFwVersion and aborts the whole
	 * call.
	 */
	public static  List<FwUpdateDataModel> forcedUpdate(List<FwUpdateDataModel> fwUpdateDateModelList) {
		List<FwUpdateDataModel> updateDateModelList = new ArrayList<>();

		for (FwUpdateDataModel fwUpdateDateModel : fwUpdateDateModelList) {
			LogUtil.e(TAG+"fwVersion "+fwUpdateDateModel.getFwVersion()+" getFwLatestVersion() "+fwUpdateDateModel.getFwLatestVersion());
			if (getFwVersion(fwUpdateDateModel.getFwVersion()) < getFwVersion(fwUpdateDateModel.getFwLatestVersion())
					&& (fwUpdateDateModel.getBattery() >= StaticFunction.CAMERA_OTA_BATTERY || fwUpdateDateModel.getBattery() == -1)
					&& (fwUpdateDateModel.getOnline() != 0)) {
				updateDateModelList.add(fwUpdateDateModel);
			}
		}
		LogUtil.e(TAG+"forcedUpdate "+updateDateModelList.size());
		return updateDateModelList;
	}

	/**
	 * Returns false at the first device not flagged as latest, and true otherwise, including for
	 * an empty list. The result is a boxed Boolean.
	 */
	public static Boolean isLastFw(List<FwUpdateDataModel> fwUpdateDateModelList) {
		for (FwUpdateDataModel fwUpdateDateModel : fwUpdateDateModelList) {
			LogUtil.e(TAG +"<"+fwUpdateDateModel.getDeviceName()+">"+"is LastVersion(fase:not is lastVersion,true:lastVersion) "+fwUpdateDateModel.getLastVersion());
			if (!fwUpdateDateModel.getLastVersion()) {
					return false;
			}
		}
		return true;
	}

	public static boolean isUserLogout = false;

	/**
	 * Each GroupBean row stands for an entry under update; the methods below treat any row with a
	 * matching id as updating.
	 */
	public static List<GroupBean> getUpdatingList() {
		List<GroupBean> groupBeanList = LitePal.findAll(GroupBean.class);
		LogUtil.e(TAG + "updating list size: " + groupBeanList.size());
		return groupBeanList;
	}

	/**
	 * A matching row gives true. No row, or any exception during the query, gives false, so a
	 * database error reads the same as not updating.
	 */
	public static boolean isGroupUpdating(String gId) {
		boolean isGroupUpdating = false;
		try {
			List<GroupBean> groupBeanList = LitePal.where(GroupBean.KEY_GROUP_ID + " = ?", gId).find(GroupBean.class);
			if(groupBeanList.size() > 0){
				isGroupUpdating = true;
				return isGroupUpdating;
			}else{
				LogUtil.e(TAG + "no update groupid in databases!");
			}
		} catch (Exception ex) {
			LogUtil.e(TAG + "query databases error!");
		}
		return isGroupUpdating;
	}
	/**
	 * Same lookup as isGroupUpdating, but keyed on KEY_QID; query errors are logged and give
	 * false.
	 */
	public static boolean isCameraUpdating(String qid) {
		boolean isCameraUpdating = false;
		try {
			isCameraUpdating = LitePal.where(GroupBean.KEY_QID+" = ?",qid).find(GroupBean.class).size()>0;
		} catch (Exception ex) {
			LogUtil.e(TAG + "query databases error!");
		}
		return isCameraUpdating;
	}


	/**
	 * Uppercases the MD5 hex of qkey and takes characters 8 to 23 as a 16-character totalKey. The
	 * key passed to aesBase64 is the first 12 of those characters followed by 4 characters taken
	 * from dateTime.
	 */
	public static String generate_encodedQkey(String qkey, String dateTime, Context mContext){
		String res="";
		String sKey = "";
		String input=qkey;
		String md5Lower = StringUtil.string2MD5(input);
		String md5 = md5Lower.toUpperCase();

		String totalKey = md5.substring(8, 24);

		String fristLineTotalKey = totalKey.substring(0, 12);

		String mIv = "0000000000000000";

		// key = first 12 chars of the MD5 part + minutes and seconds of dateTime
		String secondBetweenTotalKey = dateTime.split(":")[1] +  dateTime.split(":")[2].substring(0,2);
		sKey = fristLineTotalKey + secondBetweenTotalKey;
		try {
			// Any exception from the encryption is printed and swallowed, so the caller gets ""
			// instead of an error.
			res=aesBase64(totalKey,sKey,mIv);
		} catch (Exception e) {
			e.printStackTrace();
		}

		
		return res;
	}



/**
 * Thin pass-throughs to SkyBase64Utils: arguments go through in the same order, and exceptions
 * propagate unchanged.
 */
public static String encodeDateDecrypt(String str, String incode, String content) throws Exception {
    return SkyBase64Utils.encodeDateDecrypt(str, incode, content);
}
public static String aesBase64(String str, String sKey,String content)
        throws Exception {

    return SkyBase64Utils.aesBase64(str, sKey ,content);

}
	
	/**
	 * Parses an XML response and reads the text of the first statusString element, which is only
	 * written to the debug log. Any failure is caught and printed, including malformed XML or a
	 * missing element, where item(0) returns null and the text read throws.
	 */
	public static void getResponse(String response, Response mainRes)
	  {
	    try {
	      DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
	      // The doctype ban sits in its own try so that a parser lacking the feature still
	      // proceeds; disabling entity expansion is applied either way.
	      try {
	        factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
	      } catch (ParserConfigurationException unsupported) {
	        // parser does not know this feature
	      }
	      factory.setExpandEntityReferences(false);
	      DocumentBuilder builder = factory.newDocumentBuilder();
	      Document doc = builder.parse(new ByteArrayInputStream(response.getBytes()));

	      NodeList nodelist = doc.getElementsByTagName("statusString");
	      Element element = null;
	      element = (Element)nodelist.item(0);
	      String status = element.getTextContent();
	      Log.d("static", "datastring" + status);
	    } catch (Exception localException) {
	      localException.printStackTrace();
	    }
	  }
	public static boolean isEmailValid(String email) {
		String regExn ="^[\\w\\.-]+@([\\w\\-]+\\.)+[A-Z]{2,}$";
		
		CharSequence inputStr = email;
		
		Pattern pattern = Pattern.compile(regExn, Pattern.CASE_INSENSITIVE);
		Matcher matcher = pattern.matcher(inputStr);
		
		return matcher.matches();
	}
	
	/**
	 * Toggles between masked and plain text. Only an input type exactly equal to TYPE_CLASS_TEXT
	 * is switched to password; any other type, whether masked or carrying extra flags, becomes
	 * plain text. The icon swap mirrors the new state.
	 */
	public static void pw_visible(EditText et_text, ImageView iv_pweye){
		if(et_text.getInputType()==InputType.TYPE_CLASS_TEXT)
		{
			//如果是文本，替换成密码框
			et_text.setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_PASSWORD);
			// Moves the cursor back to the end of the existing text after the input type changes.
			et_text.setSelection(et_text.getText().length());
			iv_pweye.setImageResource(R.mipmap.icon_eye_icon_disable);
		}
		else
		{
			//否则替换成文本框
			et_text.setInputType(InputType.TYPE_CLASS_TEXT);
			et_text.setSelection(et_text.getText().length());
			iv_pweye.setImageResource(R.mipmap.icon_eye_icon);
		}
	}
	
	/**
	 * Parses both "HH:mm" times onto the same day, so the difference is under 24 hours and remain
	 * equals diff. Hours and minutes truncate toward zero, so a negative span leaves both parts
	 * zero or negative.
	 */
	public  static String calculate_time_different(String turn_ontime, String turn_offtime, Context mContext){
		 String res = "";
		 java.text.SimpleDateFormat dateformat1=new java.text.SimpleDateFormat("HH:mm");  
		 try {
		                    java.util.Date date1=dateformat1.parse(turn_ontime);  
		                    java.util.Date date2=dateformat1.parse(turn_offtime);  
		                    Log.d("Date diff", "date1" + date1 + "date2" + date2);
		                    final long dividend = 1000 * 60 * 60 * 24;  
		                    long diff = date2.getTime() - date1.getTime();  
		                    long remain = diff - (int)(diff/dividend)*dividend;  
		                    int hour = (int) (remain/(1000 * 60 * 60));  
		                    int minute = (int) (remain - hour*(1000 * 60 * 60))/(1000 * 60);
		              
		                    //Return the time different between date1 and date2 also the difference should be larger than 0
		                    if (minute < 0) {  
		                    minute = minute + 60;  
		                    hour = hour + 23;
		                    } else if (hour < 0 && minute == 0) {
		                        hour = hour + 24;
		                    }
		                    // Chooses the wording: whole hours use the plural or singular label,
		                    // exactly one hour plus more than one minute adds minutes, and under
		                    // an hour with more than one minute shows minutes only. Other cases,
		                    // such as equal times, fall to the last branch and give "0 hours 0
		                    // Minutes".
		                    if (hour > 1 && minute < 1) {
		                        res = ""+hour + " "  + mContext.getResources().getString(R.string.hours);
		                    } else if (hour == 1 && minute < 1) {
		                        res = ""+hour + " " + mContext.getResources().getString(R.string.hour);
		                    } else if (hour == 1 && minute > 1) {
		                        res = ""+hour + " " + mContext.getResources().getString(R.string.hour) + " " + minute + " " + mContext.getResources().getString(R.string.Minutes);
		                    } else if (hour < 1 && minute > 1) {
		                        res = "" + minute + " " + mContext.getResources().getString(R.string.Minutes);
		                    } else if (hour < 0 && minute < 0) {
		                        res = ""+hour + " " + mContext.getResources().getString(R.string.hour);
		                    } else {
		                        res = ""+hour + " " + mContext.getResources().getString(R.string.hours) + " " + minute + " " + mContext.getResources().getString(R.string.Minutes);
		                    }
		                    
		                } 
		                catch (Exception e) {  

		                	// On a parse failure this fixed English text is returned rather than
		                	// localized resources.
		                	res = "0 hours 0 minutes";
		                }
		 return res;
	 }
	
	/**
	 * Uses the same span and wrap-around as calculate_time_different but returns total minutes;
	 * for example, "22:30" to "06:15" gives 7*60+45 = 465. Equal times and unparsable input both
	 * return 0, so a caller cannot tell them apart.
	 */
	public  static int calculate_time_different_duration(String turn_ontime, String turn_offtime, Context mContext){
		 int res = 0;
		 java.text.SimpleDateFormat dateformat1=new java.text.SimpleDateFormat("HH:mm");  
		 try {
		                    java.util.Date date1=dateformat1.parse(turn_ontime);  
		                    java.util.Date date2=dateformat1.parse(turn_offtime);  
		                    Log.d("Date diff", "date1" + date1 + "date2" + date2);
		                    final long dividend = 1000 * 60 * 60 * 24;  
		                    long diff = date2.getTime() - date1.getTime();  
		                    long remain = diff - (int)(diff/dividend)*dividend;  
		                    int hour = (int) (remain/(1000 * 60 * 60));  
		                    int minute = (int) (remain - hour*(1000 * 60 * 60))/(1000 * 60);
		              
		                    //Return the time different between date1 and date2 also the difference should be larger than 0
		                    if (minute < 0) {  
		                    minute = minute + 60;  
		                    hour = hour + 23;
		                    } else if (hour < 0 && minute == 0) {
		                        hour = hour + 24;
		                    }
		                    res = hour*60 + minute;
		                    
		                } 
		                catch (Exception e) {  

		                	res = 0;
		                }
		 return res;
	 }
	

	
	/**
	 * Drops everything up to and including the first dot and prefixes "V"; for example, "1.2.35"
	 * gives "V2.35". Input with no dot, null or empty gives "".
	 */
	public static String getShowVersion(String version){
		if(TextUtils.isEmpty(version)){
			return "";
		}else{
			int indexOf = version.indexOf(".");
			if(indexOf!=-1){
				
				String substring = version.substring(indexOf+1);
				return "V"+substring;
			}else{
				return "";
			}
		}
	}

}
