/*
 * Names for analytics events and their parameter keys, gathered in one interface so every field is
 * implicitly public, static and final. The KEY_ constants name parameters attached to an event,
 * such as device type, date, user ID and whether the network is WiFi. Each remaining constant is
 * an event name whose value is identical to its own field name.
 */
package com.cynevan.toucan;

public interface GAEvent {

  /**
   * Parameter keys use capitalized words rather than the snake case or mixed case used by the
   * event names.
   */
  String KEY_DEVICE_TYPE = "DeviceType";
  String KEY_TYPE = "Type";
  String KEY_DATE = "Date";
  String KEY_USER_ID = "UserID";
  String KEY_IS_WIFI = "IsWiFi";

  String feedback = "feedback";       //意见反馈
  String shop = "shop";  //在线购
  String help_n_support = "help_n_support";   //帮助与支持
  String edit_schedule = "edit_schedule";    //编辑定时
  String edit_timer = "edit_timer";   //编辑定时器
  String device_list_page_add_device = "device_list_page_add_device"; //设备列表页面添加设备
  String group_page_add_device = "group_page_add_device";    //分组页面添加设备
  String use_color_bar = "use_color_bar";    //使用彩色条设置灯光颜色
  String save_customize_color = "save_customize_color";    //保存自定义颜色
  String privacy_policy = "privacy_policy";
  String term_n_conditions = "term_n_conditions";
  String cool_success = "cool_success";   // 酷联成功
  String ap_success = "ap_success";   //ap联网成功
  String cool_fail = "cool_fail";      // 酷联失败
  String ap_fail = "ap_fail";    //ap联网失败
  /**
   * The value keeps the spelling sucess; changing the string changes the event name itself, not
   * just the constant.
   */
  String OTA_sucess = "OTA_sucess";   //ota成功
  String OTA_fail= "OTA_fail" ; //ota 失败
  String remove_device = "remove_device";
  /**
   * Events from here to Light_setting_schedule come in groups that share a prefix: Dashboard for
   * the home screen, promotion for the promotion button and its actions, then Light_setting for
   * the lighting page and its modes.
   */
  String Dashboard_Ltc_Light = "Dashboard_Ltc_Light";   //Dashboard开关灯
  String Dashboard_Setting = "Dashboard_Setting";     //Dashboard设置
  String Dashboard_Tutorial_ToVIP = "Dashboard_Tutorial_ToVIP";     // 首页引导页VIP点击
  String Dashboard_message = "Dashboard_message";      // 首页点击消息
  String Dashboard_Snooze = "Dashboard_Snooze";
  String Dashboard_Offline = "Dashboard_Offline";
  String promotion_icon = "promotion_icon"; //促销按钮
  String promotion_close = "promotion_close";  //关闭促销
  String promotion_share = "promotion_share";  // 分享
  String promotion_buy = "promotion_buy";  //购买
  String Light_setting = "Light_setting";   // 灯光设置页面
  String Light_setting_alert = "Light_setting_alert";  // 灯光设置 alert
  String Light_setting_motion = "Light_setting_motion";  //灯光设置motion
  String Light_setting_maual = "Light_setting_maual";   //灯光设置 maual
  String Light_setting_schedule = "Light_setting_schedule";  //灯光设置 schedule
  String about_us = "about_us" ;  //关于我们
  String DeviceSettings_ToVIP = "DeviceSettings_ToVIP";  //设备列表页 VIP点击
  String Settings_Shop = "Settings_Shop";  //设置页商城点击
  String Event_PlayBack_ShareTimeToVIP  =  "Event_PlayBack_ShareTimeToVIP";   // 事件回放 分享按钮 VIP
  String Event_PlayBack_BookMarkToVIP = "Event_PlayBack_BookMarkToVIP";  // 事件回放 书签 VIP
  String Message_all_read = "Message_all_read"; //消息全部已读
  String Message_delete_sure = "Message_delete_sure";  // 消息删除确定
  String Message_delete_cancel = "Message_delete_cancel";   // 消息删除取消
  String Album_From_Setting = "Album_From_Setting"; //相册 设置功能点击
  String Album_From_Event = "Album_From_Event";   //   相册 事件功能点击
  String Event_List_UpLoading_WithFilter = "Event_List_UpLoading_WithFilter";   // 事件列表 UpLoading
  String LiveStreaming_Operate = "LiveStreaming_Operate"; // 直播 操作
  String LiveStreaming_SessionTime = "LiveStreaming_SessionTime"; // 直播持续时长
  String LiveStreaming_SessionTime_ViewAgain = "LiveStreaming_SessionTime_ViewAgain";   // 直播加载的时长 第二次查看直播流
  /**
   * The click_ constants record choices of theme, brightness level and color reset;
   * click_relaxing_romantic is the one theme entry without the theme_ prefix.
   */
  String click_theme_night_light = "click_theme_night_light";
  String click_theme_warm_light = "click_theme_warm_light";
  String click_theme_party = "click_theme_party";
  String click_theme_romantic = "click_theme_romantic";
  String click_theme_peaceful = "click_theme_peaceful";
  String click_theme_energetic = "click_theme_energetic";
  String click_theme_leisure = "click_theme_leisure";
  String click_relaxing_romantic = "click_relaxing_romantic";
  String click_theme_customize = "click_theme_customize";
  String click_theme_cheerful = "click_theme_cheerful";
  String click_bright_super_bright = "click_bright_super_bright";
  String click_bright_normal = "click_bright_normal";
  String click_bright_power_saving = "click_bright_power_saving";
  String click_color_reset = "click_color_reset";
  /**
   * From here on, the events mostly measure timing and state rather than taps: launch durations,
   * short playback, a share quota of zero and the current network.
   */
  String App_Launch_TotalTime = "App_Launch_TotalTime"; //APP启动总时长
  String App_Launch_Time_ByNotification = "App_Launch_Time_ByNotification";  // 点击推送启动时长
  String Event_PlayBack_TimeUnlessFiveSecond = "Event_PlayBack_TimeUnlessFiveSecond"; //播放时长不足5s
  String Event_PlayBack_FreeUserShareTimeEmpty = "Event_PlayBack_FreeUserShareTimeEmpty";  // 普通用户可分享次数为0
  String Event_PlayBack_CurrentNetwork = "Event_PlayBack_CurrentNetwork";  // 当前网络状态
  /**
   * The two login events end the list. This value keeps the spelling DeviceTpye, so a search for
   * DeviceType will not find it.
   */
  String Login_Manual_DeviceTpye = "Login_Manual_DeviceTpye";   //手动登录触发的 手机型号的次数
  String Login_ByOthers = "Login_ByOthers";
}
