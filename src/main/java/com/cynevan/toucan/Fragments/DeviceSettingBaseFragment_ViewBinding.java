/*
 * Looks up the settings fragment's many view fields by id in a source view and stores them on the
 * fragment, and unbind clears them all again. Construction binds and unbind releases, in that
 * order and once each; a second unbind throws. Every lookup is required, so the layout passed in
 * must contain each id, and the typed lookups also require the view to be of the stated class, or
 * construction stops with an IllegalStateException at the first failure, naming the field.
 */
package com.cynevan.toucan.Fragments;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cynevan.toucan.R;

public class DeviceSettingBaseFragment_ViewBinding implements Unbinder {
  /**
   * Holds the bound fragment until unbind, which sets it to null as the marker that the bindings
   * are cleared.
   */
  private DeviceSettingBaseFragment target;

  /**
   * source is searched for every id, so it must be the root of the inflated settings layout, not a
   * child view that lacks some of the rows.
   */
  public DeviceSettingBaseFragment_ViewBinding(DeviceSettingBaseFragment target, View source) {
    this.target = target;

    // Fields are assigned one by one in this order, so if a lookup throws, the fields before it
    // are already set and the rest keep their previous values.
    target.iv_bg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'iv_bg'", ImageView.class);
    target.fl_do_not_disturb = Utils.findRequiredViewAsType(source, R.id.fl_do_not_disturb, "field 'fl_do_not_disturb'", FrameLayout.class);
    target.fl_motion_detection = Utils.findRequiredViewAsType(source, R.id.fl_motion_detection, "field 'fl_motion_detection'", FrameLayout.class);
    target.tv_do_not_disturb = Utils.findRequiredViewAsType(source, R.id.tv_do_not_disturb, "field 'tv_do_not_disturb'", TextView.class);
    target.notication_name = Utils.findRequiredViewAsType(source, R.id.notication_name, "field 'notication_name'", TextView.class);
    target.ll_owner_setting = Utils.findRequiredViewAsType(source, R.id.ll_owner_setting, "field 'll_owner_setting'", LinearLayout.class);
    // ll_zonedetection is looked up as a FrameLayout, so the view behind that id has to be a
    // FrameLayout.
    target.ll_zonedetection = Utils.findRequiredViewAsType(source, R.id.ll_zonedetection, "field 'll_zonedetection'", FrameLayout.class);
    // The two switches are typed as Switch, so a layout using another toggle class at these ids
    // would fail the class check.
    target.sw_clock_stamp = Utils.findRequiredViewAsType(source, R.id.sw_clock_stamp, "field 'sw_clock_stamp'", Switch.class);
    target.sw_anti_theft = Utils.findRequiredViewAsType(source, R.id.sw_anti_theft, "field 'sw_anti_theft'", Switch.class);
    target.fl_time_zone = Utils.findRequiredViewAsType(source, R.id.fl_time_zone, "field 'fl_time_zone'", FrameLayout.class);
    target.time_zone = Utils.findRequiredViewAsType(source, R.id.time_zone, "field 'time_zone'", TextView.class);
    target.fl_night_vision = Utils.findRequiredViewAsType(source, R.id.fl_night_vision, "field 'fl_night_vision'", FrameLayout.class);
    // tv_night_vision is bound from the id night_vision, not tv_night_vision; renaming either the
    // field or the layout id has to keep this pairing.
    target.tv_night_vision = Utils.findRequiredViewAsType(source, R.id.night_vision, "field 'tv_night_vision'", TextView.class);
    target.fl_charge_mode = Utils.findRequiredViewAsType(source, R.id.fl_charge_mode, "field 'fl_charge_mode'", FrameLayout.class);
    target.fl_theft_warning = Utils.findRequiredViewAsType(source, R.id.fl_theft_warning, "field 'fl_theft_warning'", FrameLayout.class);
    target.tv_charge_mode = Utils.findRequiredViewAsType(source, R.id.tv_charge_mode, "field 'tv_charge_mode'", TextView.class);
    target.fl_chime_volum = Utils.findRequiredViewAsType(source, R.id.fl_chime_volum, "field 'fl_chime_volum'", FrameLayout.class);
    target.tv_chime_volum = Utils.findRequiredViewAsType(source, R.id.tv_chime_volum, "field 'tv_chime_volum'", TextView.class);
    // ll_advance is bound as a LinearLayout, unlike the FrameLayout rows around it.
    target.ll_advance = Utils.findRequiredViewAsType(source, R.id.ll_advance, "field 'll_advance'", LinearLayout.class);
    target.fl_alarm_time = Utils.findRequiredViewAsType(source, R.id.fl_alarm_time, "field 'fl_alarm_time'", FrameLayout.class);
    target.fl_alarm_mode = Utils.findRequiredViewAsType(source, R.id.fl_alarm_mode, "field 'fl_alarm_mode'", FrameLayout.class);
    target.tv_alarm_time = Utils.findRequiredViewAsType(source, R.id.tv_alarm_time, "field 'tv_alarm_time'", TextView.class);
    target.fl_event_video_limit = Utils.findRequiredViewAsType(source, R.id.fl_event_video_limit, "field 'fl_event_video_limit'", FrameLayout.class);
    target.tv_event_video_limit = Utils.findRequiredViewAsType(source, R.id.tv_event_video_limit, "field 'tv_event_video_limit'", TextView.class);
    target.fl_camera_callsome = Utils.findRequiredViewAsType(source, R.id.fl_camera_callsome, "field 'fl_camera_callsome'", FrameLayout.class);
    target.tv_call_someone = Utils.findRequiredViewAsType(source, R.id.tv_call_someone, "field 'tv_call_someone'", TextView.class);
    target.fl_camera_setting_greet = Utils.findRequiredViewAsType(source, R.id.fl_camera_setting_greet, "field 'fl_camera_setting_greet'", FrameLayout.class);
    target.tv_camera_setting_greet = Utils.findRequiredViewAsType(source, R.id.tv_camera_setting_greet, "field 'tv_camera_setting_greet'", TextView.class);
    target.fl_camera_setting_net = Utils.findRequiredViewAsType(source, R.id.fl_camera_setting_net, "field 'fl_camera_setting_net'", FrameLayout.class);
    target.fl_camera_setting_spotlight = Utils.findRequiredViewAsType(source, R.id.fl_camera_setting_spotlight, "field 'fl_camera_setting_spotlight'", FrameLayout.class);
    target.fl_radar = Utils.findRequiredViewAsType(source, R.id.fl_radar, "field 'fl_radar'", FrameLayout.class);
    target.fl_speaker = Utils.findRequiredViewAsType(source, R.id.fl_speaker, "field 'fl_speaker'", FrameLayout.class);
    target.tv_device_mode = Utils.findRequiredViewAsType(source, R.id.tv_device_mode, "field 'tv_device_mode'", TextView.class);
    target.tv_firmware_version = Utils.findRequiredViewAsType(source, R.id.tv_firmware_version, "field 'tv_firmware_version'", TextView.class);
    target.tv_sn = Utils.findRequiredViewAsType(source, R.id.tv_sn, "field 'tv_sn'", TextView.class);
    target.info_layout = Utils.findRequiredViewAsType(source, R.id.info_layout, "field 'info_layout'", LinearLayout.class);
    target.bt_change_wifi = Utils.findRequiredViewAsType(source, R.id.bt_change_wifi, "field 'bt_change_wifi'", Button.class);
    target.bt_delete = Utils.findRequiredViewAsType(source, R.id.bt_delete, "field 'bt_delete'", Button.class);
    // The title and purchase TextViews pair with the alarm time, event video limit, chime volume
    // and greeting rows bound above, four of each.
    target.tv_alarm_time_title = Utils.findRequiredViewAsType(source, R.id.tv_alarm_time_title, "field 'tv_alarm_time_title'", TextView.class);
    target.tv_event_video_limit_title = Utils.findRequiredViewAsType(source, R.id.tv_event_video_limit_title, "field 'tv_event_video_limit_title'", TextView.class);
    target.tv_chime_volum_title = Utils.findRequiredViewAsType(source, R.id.tv_chime_volum_title, "field 'tv_chime_volum_title'", TextView.class);
    target.tv_camera_setting_greet_title = Utils.findRequiredViewAsType(source, R.id.tv_camera_setting_greet_title, "field 'tv_camera_setting_greet_title'", TextView.class);
    target.tv_alarm_time_purchase = Utils.findRequiredViewAsType(source, R.id.tv_alarm_time_purchase, "field 'tv_alarm_time_purchase'", TextView.class);
    target.tv_event_video_limit_purchase = Utils.findRequiredViewAsType(source, R.id.tv_event_video_limit_purchase, "field 'tv_event_video_limit_purchase'", TextView.class);
    target.tv_chime_volum_purchase = Utils.findRequiredViewAsType(source, R.id.tv_chime_volum_purchase, "field 'tv_chime_volum_purchase'", TextView.class);
    target.tv_camera_setting_greet_purchase = Utils.findRequiredViewAsType(source, R.id.tv_camera_setting_greet_purchase, "field 'tv_camera_setting_greet_purchase'", TextView.class);
    target.tv_motion_sensitivity = Utils.findRequiredViewAsType(source, R.id.tv_motion_sensitivity, "field 'tv_motion_sensitivity'", TextView.class);
    // fl_indicator_light uses the untyped lookup, so it gets a plain View and any view class at
    // that id is accepted.
    target.fl_indicator_light = Utils.findRequiredView(source, R.id.fl_indicator_light, "field 'fl_indicator_light'");
    target.indicator_light = Utils.findRequiredViewAsType(source, R.id.indicator_light, "field 'indicator_light'", TextView.class);
    target.fl_camera_setting_vehicle = Utils.findRequiredViewAsType(source, R.id.fl_camera_setting_vehicle, "field 'fl_camera_setting_vehicle'", FrameLayout.class);
    target.fl_camera_view = Utils.findRequiredViewAsType(source, R.id.fl_camera_view, "field 'fl_camera_view'", FrameLayout.class);
    target.fl_snooze = Utils.findRequiredViewAsType(source, R.id.fl_snooze, "field 'fl_snooze'", FrameLayout.class);
    target.tv_usage_sd_card = Utils.findRequiredViewAsType(source, R.id.tv_usage_sd_card, "field 'tv_usage_sd_card'", TextView.class);
    // btn_next_usage_sd_card is bound as a TextView, so the view at that id must be a TextView or
    // a subclass such as Button.
    target.btn_next_usage_sd_card = Utils.findRequiredViewAsType(source, R.id.btn_next_usage_sd_card, "field 'btn_next_usage_sd_card'", TextView.class);
    target.fl_usage_sd_card = Utils.findRequiredViewAsType(source, R.id.fl_usage_sd_card, "field 'fl_usage_sd_card'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    // Reads target into a local before clearing the field so the nulling below still reaches the
    // fragment.
    DeviceSettingBaseFragment target = this.target;
    // A second unbind finds target already null and throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is nulled here; a field added to the constructor must
    // also be added to this list or the fragment keeps holding that view after unbind.
    target.iv_bg = null;
    target.fl_do_not_disturb = null;
    target.fl_motion_detection = null;
    target.tv_do_not_disturb = null;
    target.notication_name = null;
    target.ll_owner_setting = null;
    target.ll_zonedetection = null;
    target.sw_clock_stamp = null;
    target.sw_anti_theft = null;
    target.fl_time_zone = null;
    target.time_zone = null;
    target.fl_night_vision = null;
    target.tv_night_vision = null;
    target.fl_charge_mode = null;
    target.fl_theft_warning = null;
    target.tv_charge_mode = null;
    target.fl_chime_volum = null;
    target.tv_chime_volum = null;
    target.ll_advance = null;
    target.fl_alarm_time = null;
    target.fl_alarm_mode = null;
    target.tv_alarm_time = null;
    target.fl_event_video_limit = null;
    target.tv_event_video_limit = null;
    target.fl_camera_callsome = null;
    target.tv_call_someone = null;
    target.fl_camera_setting_greet = null;
    target.tv_camera_setting_greet = null;
    target.fl_camera_setting_net = null;
    target.fl_camera_setting_spotlight = null;
    target.fl_radar = null;
    target.fl_speaker = null;
    target.tv_device_mode = null;
    target.tv_firmware_version = null;
    target.tv_sn = null;
    target.info_layout = null;
    target.bt_change_wifi = null;
    target.bt_delete = null;
    target.tv_alarm_time_title = null;
    target.tv_event_video_limit_title = null;
    target.tv_chime_volum_title = null;
    target.tv_camera_setting_greet_title = null;
    target.tv_alarm_time_purchase = null;
    target.tv_event_video_limit_purchase = null;
    target.tv_chime_volum_purchase = null;
    target.tv_camera_setting_greet_purchase = null;
    target.tv_motion_sensitivity = null;
    target.fl_indicator_light = null;
    target.indicator_light = null;
    target.fl_camera_setting_vehicle = null;
    target.fl_camera_view = null;
    target.fl_snooze = null;
    target.tv_usage_sd_card = null;
    target.btn_next_usage_sd_card = null;
    // After this last assignment the fragment holds none of the views this binding set.
    target.fl_usage_sd_card = null;
  }
}
