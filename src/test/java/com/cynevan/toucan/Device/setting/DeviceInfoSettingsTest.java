/*
 * Each test seeds the fake cloud with what the device reports, opens one screen from the device
 * settings, and acts on it as a user would. It then checks two things: the text the screen shows,
 * and the value `FakeCloud.setting` recorded as sent to the device. The tests cover the network
 * screen (Wi-Fi details, changing Wi-Fi, reboot), the time zone list and the SD card screen.
 * Reports go to the cloud before the screen that reads them is opened.
 */
package com.cynevan.toucan.Device.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.cynevan.toucan.Device.add.Turn_on_BT_wifi;
import com.cynevan.toucan.DoorBell.DeviceSettingsActivity;
import com.cynevan.toucan.R;
import com.cynevan.toucan.activity.NetWorkActivity;
import com.sky.qcloud.sdk.fake.FakeCloud;
import com.sky.qcloud.sdk.model.SmartCamera.OpenModelSDCardInfoModel;
import com.sky.qcloud.sdk.model.device.VWPDeviceAreaInfo;
import com.sky.qcloud.sdk.model.restoreDefaults.OpenModelRebootDevice;
import com.sky.qcloud.sdk.model.wifi.OpenModelWifiConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Network, Wi-Fi and reboot, the device's time zone and its SD card. */
@RunWith(RobolectricTestRunner.class)
public class DeviceInfoSettingsTest extends SettingsTestBase {

    @Test
    public void showsTheNetworkAndOffersAnotherWifi() {
        signIn();
        bind("0451", "1.02.60");
        // The Wi-Fi report is made before the settings screen opens, so the values are already in
        // the fake cloud when the network screen reads them.
        OpenModelWifiConfig wifi = new OpenModelWifiConfig();
        wifi.setWifiSsid("HomeNet");
        wifi.setMac("00:11:22:33:44:55");
        wifi.setIp("192.0.2.7");
        wifi.setWifiStrength(-60);
        FakeCloud.report(QID, wifi);
        NetWorkActivity net = open(settings(), R.id.fl_camera_setting_net);

        assertEquals("HomeNet", text(net, R.id.tv_ssid));
        assertEquals("00:11:22:33:44:55", text(net, R.id.tv_mac_address));
        // A strength of -60 is expected to show as the `Setting_wifiSingle2` string rather than as
        // a number.
        assertEquals(net.getString(R.string.Setting_wifiSingle2), text(net, R.id.tv_wifi_signal_strength));
        picture(net, "network");
        tap(net.findViewById(R.id.fl_change_network));
        // `confirm` accepts the dialog the change-network tap raises; without it no screen starts,
        // and `change` would be null at the next line.
        confirm();
        Intent change = org.robolectric.Shadows.shadowOf(net).getNextStartedActivity();
        assertEquals(Turn_on_BT_wifi.class.getName(), change.getComponent().getClassName());
        // The default is false, so the assert also fails when the `isChangeWifi` extra is missing.
        assertTrue(change.getBooleanExtra("isChangeWifi", false));
    }

    @Test
    public void rebootsTheDevice() {
        NetWorkActivity net = open(openSettings("0451", "1.02.60"), R.id.fl_camera_setting_net);
        tap(net.findViewById(R.id.fl_reboot_device));
        confirm();

        assertEquals(1, FakeCloud.setting(QID, OpenModelRebootDevice.class, "IsReboot"));
    }

    @Test
    public void setsTheTimeZone() {
        signIn();
        bind("0461", "1.02.60");
        VWPDeviceAreaInfo area = new VWPDeviceAreaInfo();
        // `America/Chicago` is expected to show a label starting with `timezone_central`;
        // `startsWith` allows text after the label.
        area.setZoneName("America/Chicago");
        FakeCloud.report(QID, area);
        DeviceSettingsActivity s = settings();
        assertTrue(text(s, R.id.time_zone).startsWith(s.getString(R.string.timezone_central)));

        Intent started = click(s, R.id.fl_time_zone);
        TimeZoneActivity zones = start(started);
        RecyclerView list = zones.findViewById(R.id.rv_time_zone);
        picture(zones, "time_zone");
        // The first row is expected to be `America/Halifax`, and choosing it sends the zone at
        // once, before the screen is left.
        clickRow(list, 0);
        assertEquals("America/Halifax", FakeCloud.setting(QID, VWPDeviceAreaInfo.class, "ZoneName"));
        assertTrue(text(zones, R.id.tv_timezone_zone).startsWith(s.getString(R.string.timezone_atlantic_standard)));

        // After back, the settings screen must show the new zone without another report.
        back(s, started, zones);
        assertTrue(text(s, R.id.time_zone).startsWith(s.getString(R.string.timezone_atlantic_standard)));
    }

    @Test
    public void formatsTheSdCard() {
        signIn();
        bind("0481", "1.02.60");
        OpenModelSDCardInfoModel card = new OpenModelSDCardInfoModel();
        card.setSdcardStatus(1);
        // The `L` keeps the shift in long arithmetic: `32 << 30` as an int would overflow to 0. As
        // longs, 32 × 2^30 is 34,359,738,368 bytes and 8 × 2^30 is 8,589,934,592 bytes, shown as
        // "32.00GB" and "8.00GB".
        card.setTotalBytes(32L << 30);
        card.setFreeBytes(8L << 30);
        FakeCloud.report(QID, card);
        SDCardSetting sd = open(settings(), R.id.fl_usage_sd_card);
        assertEquals("8.00GB", text(sd, R.id.tv_available_space));
        assertEquals("32.00GB", text(sd, R.id.tv_total_space));
        picture(sd, "sd_card");
        tap(sd.findViewById(R.id.bt_format_card));
        confirm();
        // Formatting is expected to leave free bytes equal to the total, so the available space
        // then reads the full "32.00GB".
        assertEquals(32L << 30, FakeCloud.setting(QID, OpenModelSDCardInfoModel.class, "FreeBytes"));
        assertEquals("32.00GB", text(sd, R.id.tv_available_space));
    }
}
