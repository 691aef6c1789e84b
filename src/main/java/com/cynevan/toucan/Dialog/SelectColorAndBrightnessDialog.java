/*
 * Lets the user pick a color and one of three brightness levels for the device group in groupId,
 * sending each choice to the server as soon as it is made. onCreate inflates the layout and
 * initView seeds the seek bar and brightness buttons from themeBean. A brightness tap goes through
 * setDeviceBright, which changes themeBean and the highlight only after the server answers with
 * status "0". A finished color drag updates themeBean at once and calls setDeviceColor, which only
 * logs the reply. OK and Cancel both hand isSetting and themeBean to the listener and then
 * dismiss.
 */
package com.cynevan.toucan.Dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rtugeek.android.colorseekbar.ColorSeekBar;
import com.cynevan.toucan.Beans.ThemeBean;
import com.cynevan.toucan.LOBApi;
import com.cynevan.toucan.LOBUtil;
import com.cynevan.toucan.Object.Api_Response.ResponseStatus;
import com.cynevan.toucan.R;
import com.cynevan.toucan.ServerApi;
import com.cynevan.toucan.Util.FontsUtil;
import com.cynevan.toucan.Util.LogUtil;
import com.cynevan.toucan.Util.RxUtil;

import org.json.JSONException;
import org.json.JSONObject;
import org.simpleframework.xml.Serializer;
import org.simpleframework.xml.core.Persister;

/**
 * The full constructor stores the caller's ThemeBean reference, so every change made here is
 * visible to the caller through the same object.
 */
public class SelectColorAndBrightnessDialog extends Dialog implements View.OnClickListener, ColorSeekBar.OnColorChangeListener {

    private ColorSeekBar mColorSeekBar;
    private LinearLayout ll_powersaving, ll_normal, ll_superbright;
    private ImageView iv_powersaving1, iv_normal1, iv_superbright1, iv_powersaving2, iv_normal2, iv_superbright2;
    private TextView tv_powersaving, tv_normal, tv_superbright;

    private TextView okTxt, cancelTxt;
    private OnOKListener listener;
    private Context mContext;
    private String groupId;
    /**
     * Lets onColorChangeListener drop the very first callback it receives without storing or
     * sending anything.
     */
    private boolean initalize_environment = true;
    /**
     * The two short constructors keep this fresh bean and leave groupId and listener null.
     */
    private ThemeBean themeBean = new ThemeBean();
    /**
     * Becomes true as soon as either request is sent, whatever the server answers, and is never
     * reset for this dialog.
     */
    private boolean isSetting = false;

    public SelectColorAndBrightnessDialog(Context context) {
        super(context);
        mContext = context;
    }

    public SelectColorAndBrightnessDialog(Context context, int themeResId) {
        super(context, themeResId);
        mContext = context;
    }

    public SelectColorAndBrightnessDialog(Context context, int themeResId, ThemeBean themeBean, String groupid, OnOKListener listener) {
        super(context, themeResId);
        mContext = context;
        this.listener = listener;
        this.themeBean = themeBean;
        this.groupId = groupid;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ly_dialog_select_color_brightness);
        // Only outside touches are blocked; the back key can still cancel the dialog, and that
        // path never calls the listener.
        setCanceledOnTouchOutside(false);
        // Must run after setContentView, because every findViewById in initView searches the
        // layout inflated there.
        initView();
    }

    private void initView() {
        mColorSeekBar = (ColorSeekBar) findViewById(R.id.mColorSeekBar);
        mColorSeekBar.setOnColorChangeListener(this);
        mColorSeekBar.setColor(themeBean.getColor());
        // The saturation comes from colorY, which onColorChangeListener fills from
        // alphaBarPosition, so the stored position is restored the next time the dialog opens.
        mColorSeekBar.setSaturation(themeBean.getColorY());

        ll_powersaving = (LinearLayout) findViewById(R.id.ll_powersaving);
        ll_normal = (LinearLayout) findViewById(R.id.ll_normal);
        ll_superbright = (LinearLayout) findViewById(R.id.ll_superbright);
        iv_powersaving1 = (ImageView) findViewById(R.id.iv_powersaving1);
        iv_normal1 = (ImageView) findViewById(R.id.iv_normal1);
        iv_superbright1 = (ImageView) findViewById(R.id.iv_superbright1);
        iv_powersaving2 = (ImageView) findViewById(R.id.iv_powersaving2);
        iv_normal2 = (ImageView) findViewById(R.id.iv_normal2);
        iv_superbright2 = (ImageView) findViewById(R.id.iv_superbright2);

        tv_powersaving = (TextView) findViewById(R.id.tv_powersaving);
        tv_normal = (TextView) findViewById(R.id.tv_normal);
        tv_superbright = (TextView) findViewById(R.id.tv_superbright);

        ll_powersaving.setOnClickListener(this);
        ll_normal.setOnClickListener(this);
        ll_superbright.setOnClickListener(this);

        okTxt = (TextView) findViewById(R.id.tv_share_ok);
        okTxt.setOnClickListener(this);
        cancelTxt = (TextView) findViewById(R.id.tv_share_cancel);
        cancelTxt.setOnClickListener(this);

        FontsUtil.setStringStyleNormal(okTxt, mContext);
        FontsUtil.setStringStyleNormal(cancelTxt, mContext);

        // Runs after all the views are bound; a brightness mode other than 1, 2 or 3 leaves every
        // button in its layout default.
        setBrightnessUi(themeBean);
    }

    /**
     * Brightness taps keep the dialog open. OK and Cancel share one branch and pass v so the
     * listener can tell them apart, and neither one undoes requests already sent.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_powersaving:
                setDeviceBright(1);
                break;
            case R.id.ll_normal:
                setDeviceBright(2);
                break;
            case R.id.ll_superbright:
                setDeviceBright(3);
                break;
            case R.id.tv_share_ok:
            case R.id.tv_share_cancel:
                if (listener != null) {
                    listener.onClick(SelectColorAndBrightnessDialog.this, v, isSetting, themeBean);
                }
                dismiss();
                break;
        }
    }

    /**
     * Maps 1, 2 and 3 to LOBUtil.BRIGHT_LOW, BRIGHT_MIDDLE and BRIGHT_HIGHT, so mode 2 sends
     * {"groupId":..., "bright": BRIGHT_MIDDLE}. Any other value sends groupId alone.
     */
    public void setDeviceBright(int setBrightness_mode) {
        isSetting = true;
        JSONObject j = new JSONObject();
        try {
            j.put("groupId", groupId);
            if (setBrightness_mode == 1)
                j.put("bright", LOBUtil.BRIGHT_LOW);
            else if (setBrightness_mode == 2)
                j.put("bright", LOBUtil.BRIGHT_MIDDLE);
            else if (setBrightness_mode == 3)
                j.put("bright", LOBUtil.BRIGHT_HIGHT);
            Log.d("set device bright", "bright:" + setBrightness_mode);
        } catch (JSONException e) {
            // A JSON failure is only printed, and the request below still goes out with whatever
            // fields were added.
            e.printStackTrace();
        }

        // The call is asynchronous, so the UI here does not change until the subscriber runs.
        LOBApi.callToServer_WithDigest(
                ServerApi.changeColorPageBright,
                LOBApi.json_convert_xmlchangeHeader(ServerApi.changeGroupColor_header, j),
                mContext)
                .compose(RxUtil.applySchedulersRx2())
                .subscribe(response -> {
                    Serializer serializer = new Persister();
                    ResponseStatus obj;
                    try {
                        // Simple XML parses the reply into ResponseStatus. A parse failure, or a
                        // null status code, throws into the catch below, and the UI stays as it
                        // was.
                        obj = serializer.read(ResponseStatus.class, response);
                        // Any status other than "0" leaves both the old mode and the old highlight
                        // in place.
                        if (obj.getStatusCode().equals("0")) {
                            themeBean.setBrightnessMode(setBrightness_mode);
                            setBrightnessUi(themeBean);
                        }
                        Log.d("test obj", "obj:" + obj.getVersion() + obj.getStatusCode() + obj.getStatusString());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }, error -> Log.d("@change color", "error:" + error));
    }

    /**
     * Each branch sets all nine views, so exactly one of the three options shows as highlighted
     * and orange.
     */
    private void setBrightnessUi(ThemeBean themeBean) {
        if (themeBean.getBrightnessMode() == 1) {
            iv_powersaving1.setImageResource(R.mipmap.icon_powersaving_highlighted);
            iv_normal1.setImageResource(R.mipmap.icon_normal);
            iv_superbright1.setImageResource(R.mipmap.icon_superbright);

            iv_powersaving2.setImageResource(R.mipmap.btn_power_saving_highlighted);
            iv_normal2.setImageResource(R.mipmap.btn_nomal);
            iv_superbright2.setImageResource(R.mipmap.btn_super_bright);

            tv_powersaving.setTextColor(mContext.getResources().getColor(android.R.color.holo_orange_dark));
            tv_normal.setTextColor(mContext.getResources().getColor(R.color.powersaving_color));
            tv_superbright.setTextColor(mContext.getResources().getColor(R.color.powersaving_color));
        }
        if (themeBean.getBrightnessMode() == 2) {
            iv_powersaving1.setImageResource(R.mipmap.icon_powersaving);
            iv_normal1.setImageResource(R.mipmap.icon_normal_highlighted);
            iv_superbright1.setImageResource(R.mipmap.icon_superbright);

            iv_powersaving2.setImageResource(R.mipmap.btn_power_saving);
            iv_normal2.setImageResource(R.mipmap.btn_nomal_highlighted);
            iv_superbright2.setImageResource(R.mipmap.btn_super_bright);

            tv_powersaving.setTextColor(mContext.getResources().getColor(R.color.powersaving_color));
            tv_normal.setTextColor(mContext.getResources().getColor(android.R.color.holo_orange_dark));
            tv_superbright.setTextColor(mContext.getResources().getColor(R.color.powersaving_color));
        }
        if (themeBean.getBrightnessMode() == 3) {
            iv_powersaving1.setImageResource(R.mipmap.icon_powersaving);
            iv_normal1.setImageResource(R.mipmap.icon_normal);
            iv_superbright1.setImageResource(R.mipmap.icon_superbright_highlighted);

            iv_powersaving2.setImageResource(R.mipmap.btn_power_saving);
            iv_normal2.setImageResource(R.mipmap.btn_nomal);
            iv_superbright2.setImageResource(R.mipmap.btn_super_bright_highlighted);

            tv_powersaving.setTextColor(mContext.getResources().getColor(R.color.powersaving_color));
            tv_normal.setTextColor(mContext.getResources().getColor(R.color.powersaving_color));
            tv_superbright.setTextColor(mContext.getResources().getColor(android.R.color.holo_orange_dark));
        }
    }

    @Override
    public void onColorChangeListener(int colorBarPosition, int alphaBarPosition, int color) {
        // The first callback is dropped, and the flag stays false for the rest of this dialog's
        // life.
        if (initalize_environment) {
            initalize_environment = false;
            return;
        }

        // Reads the static ColorSeekBar.mMovingRelease, so only callbacks that arrive while it is
        // true are stored and sent.
        if (ColorSeekBar.mMovingRelease) {
            LogUtil.e("stop moving and get data!");
            themeBean.setColorX(colorBarPosition);
            themeBean.setColorY(alphaBarPosition);
            themeBean.setColor(color);
            // themeBean has already been updated at this point, so it holds the new color even if
            // the server call fails.
            setDeviceColor(color, alphaBarPosition);
        }
    }

    public interface OnOKListener {
        void onClick(Dialog dialog, View v, boolean isSetting, ThemeBean themeBean);
    }

    /**
     * Adapter that forwards onClick to callBack, where isSetting arrives as isChange.
     */
    public static abstract class CallBack implements OnOKListener {
        public abstract void callBack(Dialog dialog, View view, boolean isChange, ThemeBean theme);

        @Override
        public void onClick(Dialog dialog, View v, boolean isSetting, ThemeBean themeBean) {
            callBack(dialog, v, isSetting, themeBean);
        }
    }

    /**
     * Splits color into channels and drops alpha; for example, 0xFFFF8000 sends red 255, green
     * 128, blue 0, plus saturation set to the alpha bar position.
     */
    public void setDeviceColor(int color, int alphaBarPosition) {
        isSetting = true;
        JSONObject j = new JSONObject();
        try {
            j.put("groupId", groupId);
            JSONObject jcolor = new JSONObject();
            jcolor.put("red", Color.red(color));
            jcolor.put("green", Color.green(color));
            jcolor.put("blue", Color.blue(color));
            jcolor.put("saturation", alphaBarPosition);
            j.put("color", jcolor);
            Log.d("set device color", "red:" + Color.red(color) + "green:" + Color.green(color) + "blue:" + Color.blue(color) + "saturation:" + alphaBarPosition);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LOBApi.callToServer_WithDigest(
                ServerApi.changeColorPageColor,
                LOBApi.json_convert_xmlchangeHeader(ServerApi.changeGroupColor_header, j),
                mContext)
                .compose(RxUtil.applySchedulersRx2())
                .subscribe(response -> {
                    // The reply is only parsed and logged, and no status code changes the dialog's
                    // state.
                    Serializer serializer = new Persister();
                    ResponseStatus obj;
                    try {
                        obj = serializer.read(ResponseStatus.class, response);
                        Log.d("test obj", "obj:" + obj.getVersion() + obj.getStatusCode() + obj.getStatusString());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }, error -> Log.d("@change color", "error:" + error));
    }

}
