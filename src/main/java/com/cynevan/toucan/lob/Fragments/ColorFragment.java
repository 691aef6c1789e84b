/*
 * Shows a color bar and three brightness buttons for one device group and sends each choice to the
 * server. initData reads the group and its last status from the fragment arguments. It places the
 * bar at the hue of the reported RGB color and highlights the reported brightness level. Color
 * changes are snapped to a hue step of 3 and sent only once the bar reports release. The hosting
 * activity, cast in onAttach, gets every change through onChange and each sent color whose reply
 * parses through setColor. Brightness clicks restyle the buttons at once but commit
 * brightness_mode only when the server replies with status code "0".
 */
package com.cynevan.toucan.lob.Fragments;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.rtugeek.android.colorseekbar.ColorSeekBar;
import com.cynevan.toucan.BaseClass.baseFragment;
import com.cynevan.toucan.LOBApi;
import com.cynevan.toucan.LOBUtil;
import com.cynevan.toucan.Object.Api_Response.DeviceGroup;
import com.cynevan.toucan.Object.Api_Response.QueryGroupStatus;
import com.cynevan.toucan.Object.Api_Response.ResponseStatus;
import com.cynevan.toucan.R;
import com.cynevan.toucan.ServerApi;
import com.cynevan.toucan.ToucanApplication;
import com.cynevan.toucan.Util.LogUtil;
import com.cynevan.toucan.Util.RxUtil;
import com.cynevan.toucan.Util.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;
import org.simpleframework.xml.Serializer;
import org.simpleframework.xml.core.Persister;

public class ColorFragment extends baseFragment implements ColorSeekBar.OnColorChangeListener, View.OnClickListener {

    /**
     * Each brightness level has a clickable row, two images and a label, and setBrightnessUi
     * restyles all three levels together.
     */
    @BindView(R.id.ll_powersaving) LinearLayout ll_powersaving;
    @BindView(R.id.ll_normal) LinearLayout ll_normal;
    @BindView(R.id.ll_superbright) LinearLayout ll_superbright;
    @BindView(R.id.iv_powersaving1) ImageView iv_powersaving1;
    @BindView(R.id.iv_normal1) ImageView iv_normal1;
    @BindView(R.id.iv_superbright1) ImageView iv_superbright1;

    @BindView(R.id.iv_powersaving2) ImageView iv_powersaving2;
    @BindView(R.id.iv_normal2) ImageView iv_normal2;
    @BindView(R.id.iv_superbright2) ImageView iv_superbright2;

    @BindView(R.id.tv_powersaving) TextView tv_powersaving;
    @BindView(R.id.tv_normal) TextView tv_normal;
    @BindView(R.id.tv_superbright) TextView tv_superbright;

    /**
     * initalize_environment makes onColorChangeListener ignore its next call and is set back to
     * true in onDetach. is_lower_power blocks the normal and superbright levels.
     */
    private boolean initalize_environment = true,is_lower_power = false;
    private QueryGroupStatus querygroup;
    private DeviceGroup deviceGroup;
    /**
     * Values 1 to 3 select which level setBrightnessUi highlights. It stays at 2 when no
     * querygroup argument is given.
     */
    private int brightness_mode = 2;
    @BindView(R.id.mColorSeekBar) ColorSeekBar mColorSeekBar;
    /**
     * Indexed by brightness_mode. Modes 1 to 3 reach only the last three entries.
     */
    private float[] intensity = new float[]{0,0.2f,0.6f,1.0f};

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_color;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        Bundle bundle = this.getArguments();
        // getArguments must be non-null and must carry deviceGroup, because both request methods
        // read its group id without a null check.
        deviceGroup =(DeviceGroup) bundle.getSerializable("deviceGroup");
        querygroup = (QueryGroupStatus) bundle.getSerializable("querygroup");

        is_lower_power = LOBUtil.isAllBulbLowPower(querygroup);

        mColorSeekBar.setOnColorChangeListener(this);

        ll_powersaving.setOnClickListener(this);
        ll_normal.setOnClickListener(this);
        ll_superbright.setOnClickListener(this);

        if(querygroup != null){
            // Overwrites the default mode with the level derived from the reported bright value.
            brightness_mode = LOBUtil.getBrightness_mode(querygroup.getDevicecolor().getBright());
            int color = Color.rgb(querygroup.getDevicecolor().getRed(),querygroup.getDevicecolor().getGreen(),querygroup.getDevicecolor().getBlue());

            LogUtil.e("r: "+querygroup.getDevicecolor().getRed()+",g:"+querygroup.getDevicecolor().getGreen()+",b: "+querygroup.getDevicecolor().getBlue());

            float[] hsl = new float[3];
            // colorToHSV puts the hue, from 0 to 360, in element 0. For example, a reported
            // (0,255,0) gives hue 120, so the bar is placed at position 120.
            Color.colorToHSV(color, hsl);

            LogUtil.e("bbbbbbbbbbbbbbbbb position: "+(int)hsl[0]);

            mColorSeekBar.setColorBarPosition((int)hsl[0]);

            // When the marker equals 2, the color computed by LOBUtil replaces the color the bar
            // would take from its position.
            if( querygroup.getDevicecolor().getMarker() == 2){
                  mColorSeekBar.setColor(LOBUtil.setcurrent_chosencolor(mContext,querygroup.getDevicecolor()));
            }

            LogUtil.e("saturation: "+querygroup.getDevicecolor().getSaturation());
            mColorSeekBar.setSaturation(querygroup.getDevicecolor().getSaturation());
        }

        // Runs even without querygroup, so the buttons then show mode 2.
        setBrightnessUi(brightness_mode);

        if( ServerApi.tips2Shown){

        }

    }

    @Override
    public void onColorChangeListener(int colorBarPosition, int saturation, int color) {

        // The first callback after creation or after a detach returns here, so it neither reaches
        // the listener nor the server.
        if (initalize_environment) {
            initalize_environment = false;
            return;
        }

        // Indexed first by the bar position and then by the snapped hue, so both must fall inside
        // the array.
        int[] rainbowColors = getResources().getIntArray(R.array.array_360_colors);

        float[] hsl = new float[3];
        Color.colorToHSV( rainbowColors[colorBarPosition], hsl);

        // For example, if the entry at the bar position has hue 125.7, integerPart is 125, mode is
        // 2 and the snapped hue is 123.
        int integerPart = (int) hsl[0];

        // Snap the hue down to a multiple of 3
        int mode = integerPart%3;
        hsl[0] = integerPart - mode;

        LogUtil.e("change color-> color posit:" + integerPart + ",out hsl:" + hsl[0]);

        // Set the value according to the brightness mode
        hsl[2] = intensity[brightness_mode];
        // The snapped hue is reused as an array index, so the color sent is rainbowColors[123] in
        // the example above. It is not rebuilt from the HSV values.
        int multiple = (int)hsl[0];

        // The release flag is shared static state on ColorSeekBar, so the request goes out only at
        // the end of a drag. The preview below runs on every change.
        if(ColorSeekBar.mMovingRelease){
            LogUtil.e("stop moving and send GA!");
            ToucanApplication.getAppInstance().getGAInstance().logEvent("use_color_bar",null);

            setDeviceColor(rainbowColors[multiple],saturation);
        }

        if(listener != null){
            listener.onChange(mContext,rainbowColors[multiple]);
        }
    }

    /**
     * Builds {groupId, color:{red, green, blue, saturation}}, converts it to XML with the group
     * color header and posts it. listener.setColor runs whenever the reply parses as
     * ResponseStatus, whatever its status code.
     */
    public void setDeviceColor(int color,int saturation){
        JSONObject j = new JSONObject();

        try {
            j.put("groupId", deviceGroup.getGroupId());
            JSONObject c = new JSONObject();
            c.put("red", Color.red(color));
            c.put("green", Color.green(color));
            c.put("blue", Color.blue(color));
            c.put("saturation",saturation);
            j.put("color",c);
            Log.d("set device color" , "red:"+Color.red(color)+"green:"+Color.green(color)
                    +"blue:"+Color.blue(color)+"saturation:"+saturation);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        LOBApi.callToServer_WithDigest(ServerApi.changeColorPageColor, LOBApi.json_convert_xmlchangeHeader(ServerApi.changeGroupColor_header, j), mContext)
            .compose(RxUtil.applySchedulersRx2())
            .subscribe(obj -> {
                Serializer serializer = new Persister();

                try {
                    ResponseStatus rp = serializer.read(ResponseStatus.class, obj);

                    if(listener != null){
                        listener.setColor(mContext,color);
                    }
                    LogUtil.e("obj:"+rp.getVersion()+rp.getStatusCode()+rp.getStatusString());

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }, throwable -> {
                LogUtil.e("error:" + throwable);
            });
    }


    @Override
    public void onClick(View v) {
        // Power saving is always allowed. Normal and superbright show a toast instead of a request
        // when every bulb in the group is low power.
        switch (v.getId()) {
            case R.id.ll_powersaving:
                setDeviceBright(1);
                break;
            case R.id.ll_normal:
                if(!is_lower_power)
                    setDeviceBright(2);
                 else
                     ToastUtil.toucanToast(mContext,getString(R.string.color_lower_power_toast));
                break;
            case R.id.ll_superbright:
                if(!is_lower_power)
                    setDeviceBright(3);
                else
                    ToastUtil.toucanToast(mContext,getString(R.string.color_lower_power_toast));
                break;
        }
    }

    /**
     * The buttons switch before the reply, but brightness_mode changes only on status code "0".
     * After a failed request, the buttons go back to brightness_mode.
     */
    public void setDeviceBright(int mode){
        setBrightnessUi(mode);
        JSONObject j = new JSONObject();
        try {
            j.put("groupId", deviceGroup.getGroupId());

            // A mode outside 1 to 3 sends only the groupId, with no bright field.
            if( mode == 1)
               j.put("bright", LOBUtil.BRIGHT_LOW);
            else if( mode == 2)
                j.put("bright", LOBUtil.BRIGHT_MIDDLE);
            else if( mode == 3)
                j.put("bright", LOBUtil.BRIGHT_HIGHT);

            LogUtil.e("bright mode:"+ mode);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        LOBApi.callToServer_WithDigest(ServerApi.changeColorPageBright, LOBApi.json_convert_xmlchangeHeader(ServerApi.changeGroupColor_header, j), mContext)
                .compose(RxUtil.applySchedulersRx2())
                .subscribe(obj -> {
                    Serializer serializer = new Persister();

                    try {
                        ResponseStatus rp = serializer.read(ResponseStatus.class, obj);
                        // A null status code throws inside the try and is caught, so the mode is
                        // left unchanged and the buttons revert below.
                        if( rp.getStatusCode().equals("0") ){
                            brightness_mode = mode;
                        }

                        LogUtil.e("obj:"+rp.getVersion()+rp.getStatusCode()+rp.getStatusString());

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    setBrightnessUi(brightness_mode);

                }, throwable -> {
                    LogUtil.e("error:" + throwable);
                    setBrightnessUi(brightness_mode);
                });
    }

    /**
     * Highlights the icon, the button image and the label (orange) of one level and resets the
     * other two. A value outside 1 to 3 changes nothing.
     */
    private void setBrightnessUi(int b_mode){
        if( b_mode == 1){
            iv_powersaving1.setImageResource(R.mipmap.icon_powersaving_highlighted);
            iv_normal1.setImageResource(R.mipmap.icon_normal);
            iv_superbright1.setImageResource(R.mipmap.icon_superbright);

            iv_powersaving2.setImageResource(R.mipmap.btn_power_saving_highlighted);
            iv_normal2.setImageResource(R.mipmap.btn_nomal);
            iv_superbright2.setImageResource(R.mipmap.btn_super_bright);

            tv_powersaving.setTextColor(getResources().getColor(android.R.color.holo_orange_dark));
            tv_normal.setTextColor(getResources().getColor(R.color.powersaving_color));
            tv_superbright.setTextColor(getResources().getColor(R.color.powersaving_color));
        }
        if( b_mode == 2){
            iv_powersaving1.setImageResource(R.mipmap.icon_powersaving);
            iv_normal1.setImageResource(R.mipmap.icon_normal_highlighted);
            iv_superbright1.setImageResource(R.mipmap.icon_superbright);

            iv_powersaving2.setImageResource(R.mipmap.btn_power_saving);
            iv_normal2.setImageResource(R.mipmap.btn_nomal_highlighted);
            iv_superbright2.setImageResource(R.mipmap.btn_super_bright);

            tv_powersaving.setTextColor(getResources().getColor(R.color.powersaving_color));
            tv_normal.setTextColor(getResources().getColor(android.R.color.holo_orange_dark));
            tv_superbright.setTextColor(getResources().getColor(R.color.powersaving_color));
        }
        if( b_mode == 3){
            iv_powersaving1.setImageResource(R.mipmap.icon_powersaving);
            iv_normal1.setImageResource(R.mipmap.icon_normal);
            iv_superbright1.setImageResource(R.mipmap.icon_superbright_highlighted);

            iv_powersaving2.setImageResource(R.mipmap.btn_power_saving);
            iv_normal2.setImageResource(R.mipmap.btn_nomal);
            iv_superbright2.setImageResource(R.mipmap.btn_super_bright_highlighted);

            tv_powersaving.setTextColor(getResources().getColor(R.color.powersaving_color));
            tv_normal.setTextColor(getResources().getColor(R.color.powersaving_color));
            tv_superbright.setTextColor(getResources().getColor(android.R.color.holo_orange_dark));
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The hosting activity must implement OnColorChangeListener, otherwise this cast throws a
        // ClassCastException.
        listener = (OnColorChangeListener) getActivity();
    }

    private OnColorChangeListener listener;
    /**
     * onChange receives every color change as a preview. setColor receives a color after the
     * server reply has been parsed.
     */
    public interface OnColorChangeListener{
        void  setColor(Context mcontext, int i);
        void onChange(Context mcontext,int i);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        initalize_environment  = true;
        // Clears the shared release flag so that a reattached fragment sends nothing until a new
        // release.
        mColorSeekBar.mMovingRelease = false;
    }

}
