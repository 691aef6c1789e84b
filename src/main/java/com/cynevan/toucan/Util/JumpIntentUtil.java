/*
 * Maps a device model string to the screen or settings fragment that serves it, using
 * DeviceHelpUtil model predicates tested in a fixed order so that the first match wins.
 * notificationJump and notificationGotoVideo build intents for notification taps, and jumpLive
 * builds a live-view intent that carries the device. setDeviceMode rewrites a Device's model from
 * pushed data, and settingFragmentGoto picks a settings fragment. All methods are static and share
 * no state; each call builds new objects.
 */
package com.cynevan.toucan.Util;

import android.content.Context;
import android.content.Intent;

import com.cynevan.toucan.Device.setting.DoNotDisturbNotificationSetting;
import com.cynevan.toucan.DoorBell.LiveStreamLBPActivity;
import com.cynevan.toucan.DoorBell.LiveStreamLTCActivity;
import com.cynevan.toucan.DoorBell.LiveStreamLVD05Activity;
import com.cynevan.toucan.DoorBell.LiveStreamLVD06Activity;
import com.cynevan.toucan.DoorBell.LiveStreamLVD07Activity;
import com.cynevan.toucan.DoorBell.LiveStreamLVDActivity;
import com.cynevan.toucan.DoorBell.LiveStreamWPTCActivity;
import com.cynevan.toucan.DoorBell.LiveStreamWSC02Activity;
import com.cynevan.toucan.DoorBell.LiveStreamWSCActivity;
import com.cynevan.toucan.DoorBell.RingCallActivity;
import com.cynevan.toucan.EventIDConst;
import com.cynevan.toucan.Fragments.DeviceSettingBaseFragment;
import com.cynevan.toucan.Fragments.DeviceSettingLBP05Fragment;
import com.cynevan.toucan.Fragments.DeviceSettingLBPFragment;
import com.cynevan.toucan.Fragments.DeviceSettingLTCFragment;
import com.cynevan.toucan.Fragments.DeviceSettingLVD05Fragment;
import com.cynevan.toucan.Fragments.DeviceSettingLVD06Fragment;
import com.cynevan.toucan.Fragments.DeviceSettingLVD07Fragment;
import com.cynevan.toucan.Fragments.DeviceSettingLVDFragment;
import com.cynevan.toucan.Fragments.DeviceSettingWBCFragment;
import com.cynevan.toucan.Fragments.DeviceSettingWPTFragment;
import com.cynevan.toucan.Fragments.DeviceSettingWSC02Fragment;
import com.cynevan.toucan.Object.Api_Response.Device;
import com.cynevan.toucan.videoplayer.stream.CameraType;

import java.util.Set;

public class JumpIntentUtil {



    /**
     * Builds an intent for the DoNotDisturbNotificationSetting screen with no extras or flags.
     */
    public static Intent jumpNotDisturb(String mode, Context context) {
        Intent intent = new Intent(context, DoNotDisturbNotificationSetting.class);

        return intent;
    }

    /**
     * Picks the screen for a notification. A doorbell_ring event opens the ring-call screen
     * whatever the device is. Any other event needs a non-null device, which is routed by its
     * model to a live-stream activity. Returns null when the device is null or no predicate
     * matches, so callers must check the result.
     */
    public static Intent notificationJump(Device device, String eventId, Context mContext) {
        Intent intent = null;
        if (EventIDConst.doorbell_ring.equals(eventId)) {//doorbell ring: open the call screen
            intent = new Intent(mContext, RingCallActivity.class);
            // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a context
            // that is not an Activity. Every intent this method returns carries it.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            return intent;
        } else {
            // This null check comes after the ring branch, so a ring event works even with a null
            // device.
            if (device == null) {
                return null;
            }
            String deviceModel = device.getDeviceModel();
            // LBP, LBP05 and WBC models share the LBP live-stream screen. Because this branch is
            // tested first, any model matching isWBC lands here.
            if (DeviceHelpUtil.isLBP(deviceModel)
                    || DeviceHelpUtil.isLBP05(deviceModel)
                    || DeviceHelpUtil.isWBC(deviceModel)
            ) {
                intent = new Intent(mContext, LiveStreamLBPActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                return intent;
            } else if (DeviceHelpUtil.isLight(deviceModel)) {
                intent = new Intent(mContext, LiveStreamLTCActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                return intent;
            } else if (DeviceHelpUtil.isWBC(deviceModel)) {
                intent = new Intent(mContext, LiveStreamWSCActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                return intent;
            } else if (DeviceHelpUtil.isWSC2(deviceModel)) {
                intent = new Intent(mContext, LiveStreamWSC02Activity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                return intent;
            } else if (DeviceHelpUtil.isLVD05(deviceModel)) {
                intent = new Intent(mContext, LiveStreamLVD05Activity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                return intent;
            } else if (DeviceHelpUtil.isLVD(deviceModel)) {
                intent = new Intent(mContext, LiveStreamLVDActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                return intent;
            }else if (DeviceHelpUtil.isLVD07(deviceModel)) {
                intent = new Intent(mContext, LiveStreamLVD07Activity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                return intent;
            } else if (DeviceHelpUtil.isLVD06(deviceModel)) {
                intent = new Intent(mContext, LiveStreamLVD06Activity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                return intent;
            }  else if (DeviceHelpUtil.isWPT(deviceModel)) {
                intent = new Intent(mContext, LiveStreamWPTCActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                return intent;
            }
        }
        // Reached when the model matches none of the predicates above.
        return null;
    }


    /**
     * Overwrites the device's model with a canonical CameraType model chosen from the pushed model
     * string. dataMap is used only as a key set: the model argument is consulted only when it
     * contains "model". event_id must be non-null, since equals is called on it, and device must
     * be non-null whenever a model is written.
     */
    public static void setDeviceMode(Set<String> dataMap, Device device, String model, String event_id) {


        //notification: pick the model from the pushed data, LVD by default
        if (!event_id.equals(EventIDConst.doorbell_ring)) {
            // For non-ring events without a "model" key, the device keeps whatever model it
            // already had. With the key, unmatched strings fall to LVD; for example, a string
            // matching isWPT becomes CameraType.PTSC's model.
            if (dataMap.contains("model")) {
                if (DeviceHelpUtil.isLBP(model)) {
                    device.setDeviceModel(CameraType.LBP.getModel());
                } else if (DeviceHelpUtil.isLight(model)) {
                    device.setDeviceModel(CameraType.LTC.getModel());
                } else if (DeviceHelpUtil.isLBP05(model)) {
                    device.setDeviceModel(CameraType.LBP05.getModel());
                } else if (DeviceHelpUtil.isLVD05(model)) {
                    device.setDeviceModel(CameraType.LVD05.getModel());
                } else if (DeviceHelpUtil.isWPT(model)) {
                    device.setDeviceModel(CameraType.PTSC.getModel());
                } else if (DeviceHelpUtil.isWBC(model)) {
                    device.setDeviceModel(CameraType.WSC.getModel());
                } else {
                    device.setDeviceModel(CameraType.LVD.getModel());
                }
            }
        } else if (event_id.equals(EventIDConst.doorbell_ring)) {
            //ringcall
            device.setDeviceModel(CameraType.LVD.getModel());
            // Ring events first reset the model to LVD. So with no "model" key, or with a model
            // outside LVD05, LVD07 and LVD06, the device ends up as LVD.
            if (dataMap.contains("model")) {
                if (DeviceHelpUtil.isLVD05(model)) {
                    device.setDeviceModel(CameraType.LVD05.getModel());
                } else if (DeviceHelpUtil.isLVD07(model)) {
                    device.setDeviceModel(CameraType.LVD07.getModel());
                } else if (DeviceHelpUtil.isLVD06(model)) {
                    device.setDeviceModel(CameraType.LVD06.getModel());
                }
            }
        }

    }


    /**
     * Starts from the LVD live-stream screen and swaps in the LVD05, LVD07 or LVD06 variant when
     * the model matches, so it never returns null. The intent carries no flags or extras; the
     * caller adds any it needs.
     */
    public static Intent notificationGotoVideo(String deviceModel, Context mContext) {
        Intent intent = new Intent(mContext, LiveStreamLVDActivity.class);
        if (DeviceHelpUtil.isLVD05(deviceModel)) {
            intent = new Intent(mContext, LiveStreamLVD05Activity.class);
        } else if (DeviceHelpUtil.isLVD07(deviceModel)) {
            intent = new Intent(mContext, LiveStreamLVD07Activity.class);
        } else if (DeviceHelpUtil.isLVD06(deviceModel)) {
            intent = new Intent(mContext, LiveStreamLVD06Activity.class);
        }
        return intent;
    }


    /**
     * Returns a new settings fragment for the model, testing the predicates in the order listed. A
     * model that matches none gets the LBP fragment, so the result is never null.
     */
    public static DeviceSettingBaseFragment settingFragmentGoto(String deviceModel) {
        if (DeviceHelpUtil.isLBP(deviceModel)) {
            return new DeviceSettingLBPFragment();
        } else if (DeviceHelpUtil.isLBP05(deviceModel)) {
            return new DeviceSettingLBP05Fragment();
        } else if (DeviceHelpUtil.isLVD(deviceModel)) {
            return new DeviceSettingLVDFragment();
        } else if (DeviceHelpUtil.isLVD05(deviceModel)) {
            return new DeviceSettingLVD05Fragment();
        } else if (DeviceHelpUtil.isLight(deviceModel)) {
            return new DeviceSettingLTCFragment();
        } else if (DeviceHelpUtil.isWPT(deviceModel)) {
            return new DeviceSettingWPTFragment();
        } else if (DeviceHelpUtil.isWBC(deviceModel)) {
            return new DeviceSettingWBCFragment();
        } else if (DeviceHelpUtil.isWSC2(deviceModel)) {
            return new DeviceSettingWSC02Fragment();
        } else if (DeviceHelpUtil.isLVD06(deviceModel)) {
            return new DeviceSettingLVD06Fragment();
        } else if (DeviceHelpUtil.isLVD07(deviceModel)) {
            return new DeviceSettingLVD07Fragment();
        }

        return new DeviceSettingLBPFragment();
    }


    /**
     * Builds a live-view intent for currentDevice, which must be non-null because its model is
     * read first. Models matching isWBC are caught by the LBP branch, which is tested before the
     * WSC one. Returns null for a model no predicate accepts. Unlike notificationJump, it adds no
     * FLAG_ACTIVITY_NEW_TASK.
     */
    public static Intent jumpLive(Device currentDevice, Context mContext) {
        String model = currentDevice.getDeviceModel();
        Intent intent = null;
        if (DeviceHelpUtil.isLight(model)) {
            intent = new Intent(mContext, LiveStreamLTCActivity.class);
        } else if (DeviceHelpUtil.isLVD(model)) {
            intent = new Intent(mContext, LiveStreamLVDActivity.class);
        } else if (DeviceHelpUtil.isLBP(model) ||
                DeviceHelpUtil.isLBP05(model) || DeviceHelpUtil.isWBC(model)) {
            intent = new Intent(mContext, LiveStreamLBPActivity.class);
        } else if (DeviceHelpUtil.isLVD05(model)) {
            intent = new Intent(mContext, LiveStreamLVD05Activity.class);
        } else if (DeviceHelpUtil.isWPT(model)) {
            intent = new Intent(mContext, LiveStreamWPTCActivity.class);
        } else if (DeviceHelpUtil.isWBC(model)) {
            intent = new Intent(mContext, LiveStreamWSCActivity.class);
        } else if (DeviceHelpUtil.isWSC2(model)) {
            intent = new Intent(mContext, LiveStreamWSC02Activity.class);
        } else if (DeviceHelpUtil.isLVD07(model)) {
            intent = new Intent(mContext, LiveStreamLVD07Activity.class);
        }else if (DeviceHelpUtil.isLVD06(model)) {
            intent = new Intent(mContext, LiveStreamLVD06Activity.class);
        }

        // Only a matched intent gets the device under the "device" key. The guard keeps putExtra
        // from being called on null when no model matched.
        if (intent != null) {
            intent.putExtra("device", currentDevice);
        }

        return intent;
    }
}
