/*
 * Connects DeviceSettingLightInfo's view fields to the views with matching ids and clears them
 * again on unbind. The one-argument constructor searches the activity window's decor view, and the
 * two-argument one searches any given root. unbind may run only once per binding.
 */
package com.cynevan.toucan.lob;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cynevan.toucan.R;
import com.cynevan.toucan.View.TitleView;

public class DeviceSettingLightInfo_ViewBinding implements Unbinder {
    /**
     * Activity whose fields were filled. It is null after unbind, which is how a second unbind is
     * detected.
     */
    private DeviceSettingLightInfo target;

    public DeviceSettingLightInfo_ViewBinding(DeviceSettingLightInfo target) {
        this(target, target.getWindow().getDecorView());
    }

    public DeviceSettingLightInfo_ViewBinding(DeviceSettingLightInfo target, View source) {
        this.target = target;

        // Each lookup finds the view by id and casts it to the field's type. If no view has the
        // id, or the view has another type, it throws an exception naming the field, so binding
        // fails on a layout without all fourteen ids.
        target.titleView = Utils.findRequiredViewAsType(source, R.id.titleView, "field 'titleView'", TitleView.class);
        target.tv_device_info = Utils.findRequiredViewAsType(source, R.id.tv_device_info, "field 'tv_device_info'", TextView.class);
        target.tv_devicecontrol = Utils.findRequiredViewAsType(source, R.id.tv_devicecontrol, "field 'tv_devicecontrol'", TextView.class);
        target.ll_light_sensor = Utils.findRequiredViewAsType(source, R.id.ll_light_sensor, "field 'll_light_sensor'", LinearLayout.class);
        target.tv_light_sensor = Utils.findRequiredViewAsType(source, R.id.tv_light_sensor, "field 'tv_light_sensor'", TextView.class);
        target.sw_light_sensor = Utils.findRequiredViewAsType(source, R.id.sw_light_sensor, "field 'sw_light_sensor'", Switch.class);
        target.tv_led_indicator = Utils.findRequiredViewAsType(source, R.id.tv_led_indicator, "field 'tv_led_indicator'", TextView.class);
        target.sw_led_indicator = Utils.findRequiredViewAsType(source, R.id.sw_led_indicator, "field 'sw_led_indicator'", Switch.class);
        target.llSn = Utils.findRequiredViewAsType(source, R.id.ll_sn, "field 'llSn'", LinearLayout.class);
        target.tv_sn = Utils.findRequiredViewAsType(source, R.id.tv_sn, "field 'tv_sn'", TextView.class);
        target.tv_sncodetitle = Utils.findRequiredViewAsType(source, R.id.tv_sncodetitle, "field 'tv_sncodetitle'", TextView.class);
        target.tv_firmware = Utils.findRequiredViewAsType(source, R.id.tv_firmware, "field 'tv_firmware'", TextView.class);
        target.tv_firmwaretitle = Utils.findRequiredViewAsType(source, R.id.tv_firmwaretitle, "field 'tv_firmwaretitle'", TextView.class);
        target.bt_delete = Utils.findRequiredViewAsType(source, R.id.bt_delete, "field 'bt_delete'", Button.class);
    }

    @Override
    public void unbind() {
        DeviceSettingLightInfo target = this.target;
        // A second call throws rather than doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The reference is cleared before the fields, so this binder no longer holds the activity.
        this.target = null;

        // Nulling the fields drops the activity's references to its views, so using any of them
        // after unbind throws a NullPointerException.
        target.titleView = null;
        target.tv_device_info = null;
        target.tv_devicecontrol = null;
        target.ll_light_sensor = null;
        target.tv_light_sensor = null;
        target.sw_light_sensor = null;
        target.tv_led_indicator = null;
        target.sw_led_indicator = null;
        target.llSn = null;
        target.tv_sn = null;
        target.tv_sncodetitle = null;
        target.tv_firmware = null;
        target.tv_firmwaretitle = null;
        target.bt_delete = null;
    }
}
