/*
 * Shows the preset lighting themes and up to three user-defined themes for one device group, marks
 * the one the group is using now, and sends a chosen color and brightness to the server. initData
 * reads the group status and the group from the fragment arguments and builds the custom list from
 * cache. It then enables or disables the tiles by the low-power state and restores the current
 * selection without sending anything. A tap goes through choose_theme_color, which redraws every
 * tile and, for the selected one, calls changeBackgroundColorWithBrightness, which sends through
 * setTheme_chosen or turnOnWhite. Parsed responses are reported to the hosting activity through
 * OnClickItemTheme, and dialog edits can resend the start-up color through setLightGroupInfo.
 */
package com.cynevan.toucan.lob.Fragments;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;

import com.cynevan.toucan.Adapter.CustomzieThemeBaseAdapter;
import com.cynevan.toucan.BaseClass.baseFragment;
import com.cynevan.toucan.Beans.ThemeBean;
import com.cynevan.toucan.CacheDataUtils;
import com.cynevan.toucan.Dialog.SelectColorAndBrightnessDialog;
import com.cynevan.toucan.LOBApi;
import com.cynevan.toucan.LOBUtil;
import com.cynevan.toucan.Object.Api_Response.DeviceColor;
import com.cynevan.toucan.Object.Api_Response.DeviceGroup;
import com.cynevan.toucan.Object.Api_Response.QueryGroupStatus;
import com.cynevan.toucan.Object.Api_Response.ResponseStatus;
import com.cynevan.toucan.R;
import com.cynevan.toucan.ServerApi;
import com.cynevan.toucan.ToucanApplication;
import com.cynevan.toucan.Util.FontsUtil;
import com.cynevan.toucan.Util.LogUtil;
import com.cynevan.toucan.Util.RxUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.simpleframework.xml.Serializer;
import org.simpleframework.xml.core.Persister;

/**
 * Handles two kinds of taps: View.OnClickListener covers the nine preset tiles, and the adapter's
 * own listener covers the text, edit and add buttons inside the custom-theme grid.
 */
public class ThemeFragment extends baseFragment implements View.OnClickListener, CustomzieThemeBaseAdapter.OnClickListener {

    /**
     * Set in onAttach by casting the hosting activity; it is called only after a server response
     * has been parsed, with the theme code that was sent.
     */
    private OnClickItemTheme listener;


    /**
     * Eight gray overlays, one for each preset except night light; refreshUI shows them only when
     * every bulb is low power and hides them otherwise.
     */
    @BindViews(value = {R.id.iv_warmlight_grey, R.id.iv_energetic_grey, R.id.iv_romantic_grey, R.id.iv_party_grey,
            R.id.iv_cheerful_grey, R.id.iv_leisure_grey, R.id.iv_peaceful_grey, R.id.iv_relaxing_grey})
    List<ImageView> imageViewList;


    /**
     * Each preset tile gets a plain background when unselected and a ring border with matching
     * padding when selected; both are set in choose_theme_color.
     */
    @BindView(R.id.rl_warmlight)
    RelativeLayout rl_warmlight;
    @BindView(R.id.rl_energetic)
    RelativeLayout rl_energetic;
    @BindView(R.id.rl_romantic)
    RelativeLayout rl_romantic;
    @BindView(R.id.rl_party)
    RelativeLayout rl_party;
    @BindView(R.id.rl_cheerful)
    RelativeLayout rl_cheerful;
    @BindView(R.id.rl_leisure)
    RelativeLayout rl_leisure;
    @BindView(R.id.rl_peaceful)
    RelativeLayout rl_peaceful;
    @BindView(R.id.rl_relaxing)
    RelativeLayout rl_relaxing;
    /**
     * The night light tile is the only tile that refreshUI keeps clickable in low-power mode, and
     * choose_theme_color has no gray background variant for it.
     */
    @BindView(R.id.rl_nightlight)
    RelativeLayout rl_nightlight;
    /**
     * All nine labels get the normal font from setStringStyle during initData.
     */
    @BindView(R.id.tv_warmlight)
    TextView tv_warmlight;
    @BindView(R.id.tv_energetic)
    TextView tv_energetic;
    @BindView(R.id.tv_romantic)
    TextView tv_romantic;
    @BindView(R.id.tv_party)
    TextView tv_party;
    @BindView(R.id.tv_cheerful)
    TextView tv_cheerful;
    @BindView(R.id.tv_leisure)
    TextView tv_leisure;
    @BindView(R.id.tv_peaceful)
    TextView tv_peaceful;
    @BindView(R.id.tv_relaxing)
    TextView tv_relaxing;
    @BindView(R.id.tv_nightlight)
    TextView tv_nightlight;
    /**
     * Grid bound in initData to customzieThemeAdapter, which draws the entries of ThemeList.
     */
    @BindView(R.id.gv_customize)
    GridView gv_customize;


    /**
     * Group status taken from the arguments. Its device color decides the initial selection and
     * the low-power state, and setLightGroupInfo resends that same color after a dialog reports a
     * change; nothing shown here replaces it after initData.
     */
    private QueryGroupStatus querygroup;
    /**
     * choose_theme_color sets 2 for warm light, 3 for any themed tile and 4 for night light; a tap
     * on a custom tile also sets 3.
     */
    private int marker;/*1-Manual  2-WarmingMode 3-Theme 4-GoodNightMode*/
    /**
     * Supplies the groupId for every request and the brightness used to seed brightness_mode.
     */
    private DeviceGroup deviceGroup;
    /**
     * Custom themes in slot order: index i pairs with cache key "customize"+i and with theme code
     * 8+i in changeBackgroundColorWithBrightness. The adapter is built on this list, so callers
     * change the list and then call notifyDataSetChanged.
     */
    private List<ThemeBean> ThemeList = new ArrayList<>();
    private CustomzieThemeBaseAdapter customzieThemeAdapter;
    private Boolean isInit = false;
    private float[] intensity = {0, 0.2f, 0.6f, 1f};
    /**
     * Computed once in initData from the group status; choose_theme_color reads it to pick gray
     * tile backgrounds.
     */
    private boolean is_lower_power = false;
    /**
     * Used both as a brightness code and, minus one, as an index into the preset color arrays:
     * mode 2 gives index 1 and BRIGHT_MIDDLE in setTheme_chosen. Most taps reset it to 2.
     */
    private int brightness_mode = 2; // 暗模式為1, 中等模式為2，高模式為3
    /**
     * Name of the selected tile, such as "party" or "customize1"; the string selects the branch in
     * changeBackgroundColorWithBrightness.
     */
    private String theme_chosen = "";

    /**
     * While false, changeBackgroundColorWithBrightness changes no lights. initData clears it only
     * around setUi_DefaultColor, so redrawing the current selection does not resend the state the
     * group already has.
     */
    private boolean is_need_send_msg = true;

    /**
     * View id of the last tapped preset; 0 means no preset is the current selection.
     */
    private int currentview = 0;


    /**
     * Order matters here: brightness_mode must be set before initThemdata seeds new custom themes
     * with it, and the adapter must exist before refreshUI and setUi_DefaultColor call into it.
     * The arguments must hold both serialized objects, or the first dereference fails.
     */
    @Override
    protected void initData(Bundle savedInstanceState) {
        Bundle bundle = this.getArguments();
        querygroup = (QueryGroupStatus) bundle.getSerializable("querygroup");
        deviceGroup = (DeviceGroup) bundle.getSerializable("deviceGroup");

        // The group's raw bright value is turned into a brightness mode by LOBUtil; any custom
        // theme created in initThemdata inherits it.
        brightness_mode = LOBUtil.getBrightness_mode(deviceGroup.getDevicecolor().getBright());
        is_lower_power = LOBUtil.isAllBulbLowPower(querygroup);
        initThemdata();
        customzieThemeAdapter = new CustomzieThemeBaseAdapter(mContext, ThemeList);
        gv_customize.setAdapter(customzieThemeAdapter);
        refreshUI(is_lower_power);
        setStringStyle();
        // Suppresses sending while the saved selection is redrawn, then re-enables it so later
        // taps reach the server.
        is_need_send_msg = false;
        setUi_DefaultColor(querygroup.getDevicecolor());
        is_need_send_msg = true;
    }

    /**
     * The parameter shadows the field of the same name; initData passes the field. Low power
     * removes the tile listeners, shows the gray overlays and disables the grid's callbacks.
     * Otherwise it attaches them and hides the overlays.
     */
    private void refreshUI(boolean is_lower_power){

        if(is_lower_power == false){


            rl_warmlight.setOnClickListener(this);
            rl_energetic.setOnClickListener(this);
            rl_romantic.setOnClickListener(this);
            rl_party.setOnClickListener(this);
            rl_cheerful.setOnClickListener(this);
            rl_leisure.setOnClickListener(this);
            rl_peaceful.setOnClickListener(this);
            rl_relaxing.setOnClickListener(this);

            for(ImageView imageView:imageViewList){
                imageView.setVisibility(View.GONE);
            }

            customzieThemeAdapter.setOnClickListener(this);
            // The adapter gets the same flag in both branches, so its own drawing can follow the
            // low-power state.
            customzieThemeAdapter.setState(is_lower_power);

        }else{

            rl_warmlight.setOnClickListener(null);
            rl_energetic.setOnClickListener(null);
            rl_romantic.setOnClickListener(null);
            rl_party.setOnClickListener(null);
            rl_cheerful.setOnClickListener(null);
            rl_leisure.setOnClickListener(null);
            rl_peaceful.setOnClickListener(null);
            rl_relaxing.setOnClickListener(null);

            for(ImageView imageView:imageViewList){
                imageView.setVisibility(View.VISIBLE);
            }

            customzieThemeAdapter.setOnClickListener(null);
            customzieThemeAdapter.setState(is_lower_power);

        }

        // Attached after either branch, so night light stays selectable even when every bulb is
        // low power.
        rl_nightlight.setOnClickListener(this);

    }


    /**
     * Fills up to three slots from cache keys customize0, customize1 and customize2, in that
     * order. If a key is missing while the group's current theme is that slot's code (8, 9 or 10)
     * and the list is still empty, a theme is built from the current device color and
     * brightness_mode. Example: empty cache and theme 9 gives one entry at index 0, built in the
     * second branch.
     */
    private void initThemdata() {
        ThemeBean theme;
        int current_theme = querygroup.getDevicecolor().getTheme();
        LogUtil.e("theme: "  + current_theme);
            // Clearing first keeps a second call from adding duplicate entries.
            ThemeList.clear();
            theme = (ThemeBean) CacheDataUtils.getObject(mContext, "customize0");
            if (theme != null){
                ThemeList.add(theme);
            } else if (current_theme == 8 && ThemeList.size() == 0){

                // Seeds the new entry from the group's present color, brightness mode and
                // saturation, so the slot matches what the bulbs show now.
                ThemeBean new_theme = new ThemeBean();
                int colorint = LOBUtil.setcurrent_chosencolor(mContext, querygroup.getDevicecolor());
                new_theme.setColor(colorint);
                new_theme.setBrightnessMode(brightness_mode);
                new_theme.setColorY(querygroup.getDevicecolor().getSaturation());

                ThemeList.add(new_theme);
                // Each of the three creation branches stores its entry under "customize0", the key
                // for list index 0, where the new entry always lands because the list was empty.
                CacheDataUtils.putObject(mContext, "customize0", new_theme);
            }
            theme = (ThemeBean) CacheDataUtils.getObject(mContext, "customize1");
            if (theme != null){
                ThemeList.add(theme);
            } else if (current_theme == 9 && ThemeList.size() == 0){

                ThemeBean new_theme = new ThemeBean();
                int colorint = LOBUtil.setcurrent_chosencolor(mContext, querygroup.getDevicecolor());
                new_theme.setColor(colorint);
                new_theme.setBrightnessMode(brightness_mode);
                new_theme.setColorY(querygroup.getDevicecolor().getSaturation());

                ThemeList.add(new_theme);
                CacheDataUtils.putObject(mContext, "customize0", new_theme);
            }
            theme = (ThemeBean) CacheDataUtils.getObject(mContext, "customize2");
            if (theme != null){
                ThemeList.add(theme);
            } else if (current_theme == 10 && ThemeList.size() == 0){
                ThemeBean new_theme = new ThemeBean();
                int colorint = LOBUtil.setcurrent_chosencolor(mContext, querygroup.getDevicecolor());
                new_theme.setColor(colorint);
                new_theme.setBrightnessMode(brightness_mode);
                new_theme.setColorY(querygroup.getDevicecolor().getSaturation());

                ThemeList.add(new_theme);
                CacheDataUtils.putObject(mContext, "customize0", new_theme);
            }

    }

    /**
     * Gives the nine preset labels the normal font.
     */
    private void setStringStyle() {

        FontsUtil.setStringStyleNormal(tv_warmlight, mContext);
        FontsUtil.setStringStyleNormal(tv_energetic, mContext);
        FontsUtil.setStringStyleNormal(tv_nightlight, mContext);
        FontsUtil.setStringStyleNormal(tv_romantic, mContext);
        FontsUtil.setStringStyleNormal(tv_party, mContext);
        FontsUtil.setStringStyleNormal(tv_cheerful, mContext);
        FontsUtil.setStringStyleNormal(tv_leisure, mContext);
        FontsUtil.setStringStyleNormal(tv_peaceful, mContext);
        FontsUtil.setStringStyleNormal(tv_relaxing, mContext);

    }


    /**
     * The parameter is the group's DeviceColor and shadows the field name. Marker 1 clears all
     * rings, 2 rings warm light, 4 rings night light, and 3 maps the theme code to a tile: 2
     * party, 3 energetic, 4 peaceful, 5 leisure, 6 romantic, 7 cheerful, 15 relaxing. Codes 8 to
     * 10 highlight a grid cell instead. Any other combination changes nothing.
     */
    private void setUi_DefaultColor(DeviceColor querygroup) {
        LogUtil.e("========>marker: "+ querygroup.getMarker() +",theme: "+ querygroup.getTheme() +",brightness: "+ querygroup.getBright());

        if (querygroup.getMarker() == 1) {
            // A null target leaves every preset tile unringed, which is how a manually set color
            // is shown.
            choose_theme_color(null, getResources().getDrawable(R.drawable.bg_radius_warmlight_background));
        } else if (querygroup.getMarker() == 2) {
            choose_theme_color(rl_warmlight, getResources().getDrawable(R.drawable.bg_radius_warmlight_background));
        } else if (querygroup.getMarker() == 3) {
            if (querygroup.getTheme() == 2) {
                choose_theme_color(rl_party, getResources().getDrawable(R.drawable.bg_radius_party_background));
            } else if (querygroup.getTheme() == 3) {
                choose_theme_color(rl_energetic, getResources().getDrawable(R.drawable.bg_radius_energetic_background));
            } else if (querygroup.getTheme() == 4) {
                choose_theme_color(rl_peaceful, getResources().getDrawable(R.drawable.bg_radius_peaceful_background));
            } else if (querygroup.getTheme() == 5) {
                choose_theme_color(rl_leisure, getResources().getDrawable(R.drawable.bg_radius_leisure_background));
            } else if (querygroup.getTheme() == 6) {
                choose_theme_color(rl_romantic, getResources().getDrawable(R.drawable.bg_radius_romantic_background));
            } else if (querygroup.getTheme() == 7) {
                choose_theme_color(rl_cheerful, getResources().getDrawable(R.drawable.bg_radius_cheerful_background));
            } else if (querygroup.getTheme() == 8) {
                // For custom codes only the grid highlight changes; choose_theme_color is not
                // called, so the preset tiles keep their layout backgrounds.
                customzieThemeAdapter.setClick_position(0);
                customzieThemeAdapter.notifyDataSetChanged();
            } else if (querygroup.getTheme() == 9) {
                // The grid position follows the list size: when the slot was just created in
                // initThemdata it sits at index 0, and with two entries code 9 is at index 1. A
                // list of three leaves the grid unhighlighted for this code.
                if (ThemeList.size() == 1){
                    customzieThemeAdapter.setClick_position(0);
                    customzieThemeAdapter.notifyDataSetChanged();
                }else if (ThemeList.size() == 2){
                    customzieThemeAdapter.setClick_position(1);
                    customzieThemeAdapter.notifyDataSetChanged();
                }
            } else if ( querygroup.getTheme() == 10) {
                // Code 10 maps to index 0 with one entry and index 2 with three; with two entries
                // no cell is highlighted.
                if (ThemeList.size() == 1){
                    customzieThemeAdapter.setClick_position(0);
                    customzieThemeAdapter.notifyDataSetChanged();
                }else if (ThemeList.size() == 3){
                    customzieThemeAdapter.setClick_position(2);
                    customzieThemeAdapter.notifyDataSetChanged();
                }
            } else if (querygroup.getTheme() == 15) {
                choose_theme_color(rl_relaxing, getResources().getDrawable(R.drawable.bg_radius_relaxing_background));
            }
        } else if (querygroup.getMarker() == 4) {
            choose_theme_color(rl_nightlight, getResources().getDrawable(R.drawable.bg_radius_goodnight_background));
        }
    }



    /**
     * Walks all nine preset tiles. Each tile that is not the target gets zero padding and a plain
     * background, gray in low power for the seven themed tiles. The target instead records marker
     * and theme_chosen and sends its color through changeBackgroundColorWithBrightness. Last, a
     * non-null target gets an orange ring. A null target, used for manual and custom selections,
     * only clears.
     */
    private void choose_theme_color(RelativeLayout target, Drawable background) {

        LogUtil.e("choose_theme_color , bright mode: " + brightness_mode);

        // Drawables loaded from one resource share their state unless mutated, so the zero-width
        // stroke set here also clears any ring stroke left on that resource by an earlier
        // selection.
        if (target != rl_cheerful) {
            rl_cheerful.setPadding(0,0,0,0);
            GradientDrawable gradientDrawable = (GradientDrawable) getResources().getDrawable(R.drawable.bg_radius_cheerful_background);
            gradientDrawable.setStroke(0, getResources().getColor(R.color.white_text));

            // In low power the gray variant replaces the colored background loaded just above.
            if(is_lower_power == true){
                gradientDrawable = (GradientDrawable) getResources().getDrawable(R.drawable.bg_radius_cheerful_background_gray);
                gradientDrawable.setStroke(0, getResources().getColor(R.color.white_text));
            }

            rl_cheerful.setBackground(gradientDrawable);
        } else {
            marker = 3;
            theme_chosen = "cheerful";
            // The level passed is brightness_mode minus one, so modes 1 to 3 index entries 0 to 2
            // of the theme's color array.
            changeBackgroundColorWithBrightness("cheerful", brightness_mode - 1);
        }

        if (target != rl_party) {
            rl_party.setPadding(0,0,0,0);
            GradientDrawable gradientDrawable = (GradientDrawable) getResources().getDrawable(R.drawable.bg_radius_party_background);
            gradientDrawable.setStroke(0, getResources().getColor(R.color.white_text));

            if(is_lower_power == true){
                gradientDrawable = (GradientDrawable) getResources().getDrawable(R.drawable.bg_radius_party_background_gray);
                gradientDrawable.setStroke(0, getResources().getColor(R.color.white_text));
            }

            rl_party.setBackground(gradientDrawable);
        } else {
            marker = 3;
            theme_chosen = "party";
            changeBackgroundColorWithBrightness("party", brightness_mode - 1);
        }

        if (target != rl_energetic) {
            rl_energetic.setPadding(0,0,0,0);
            GradientDrawable gradientDrawable = (GradientDrawable) getResources().getDrawable(R.drawable.bg_radius_energetic_background);
            gradientDrawable.setStroke(0, getResources().getColor(R.color.white_text));

            if(is_lower_power == true){
                gradientDrawable = (GradientDrawable) getResources().getDrawable(R.drawable.bg_radius_energetic_background_gray);
                gradientDrawable.setStroke(0, getResources().getColor(R.color.white_text));
            }

            rl_energetic.setBackground(gradientDrawable);
        } else {
            marker = 3;
            theme_chosen = "energetic";
            changeBackgroundColorWithBrightness("energetic", brightness_mode - 1);
        }

        if (target != rl_peaceful) {
            rl_peaceful.setPadding(0,0,0,0);
            GradientDrawable gradientDrawable = (GradientDrawable) getResources().getDrawable(R.drawable.bg_radius_peaceful_background);
            gradientDrawable.setStroke(0, getResources().getColor(R.color.white_text));

            if(is_lower_power == true){
                gradientDrawable = (GradientDrawable) getResources().getDrawable(R.drawable.bg_radius_peaceful_background_gray);
                gradientDrawable.setStroke(0, getResources().getColor(R.color.white_text));
            }

            rl_peaceful.setBackground(gradientDrawable);
        } else {
            marker = 3;
            theme_chosen = "peaceful";
            changeBackgroundColorWithBrightness("peaceful", brightness_mode - 1);
        }

        if (target != rl_leisure) {
            rl_leisure.setPadding(0,0,0,0);
            GradientDrawable gradientDrawable = (GradientDrawable) getResources().getDrawable(R.drawable.bg_radius_leisure_background);
            gradientDrawable.setStroke(0, getResources().getColor(R.color.white_text));

            if(is_lower_power == true){
                gradientDrawable = (GradientDrawable) getResources().getDrawable(R.drawable.bg_radius_leisure_background_gray);
                gradientDrawable.setStroke(0, getResources().getColor(R.color.white_text));
            }

            rl_leisure.setBackground(gradientDrawable);
        } else {
            marker = 3;
            theme_chosen = "leisure";
            changeBackgroundColorWithBrightness("leisure", brightness_mode - 1);
        }

        if (target != rl_romantic) {
            rl_romantic.setPadding(0,0,0,0);
            GradientDrawable gradientDrawable = (GradientDrawable) getResources().getDrawable(R.drawable.bg_radius_romantic_background);
            gradientDrawable.setStroke(0, getResources().getColor(R.color.white_text));

            if(is_lower_power == true){
                gradientDrawable = (GradientDrawable) getResources().getDrawable(R.drawable.bg_radius_romantic_background_gray);
                gradientDrawable.setStroke(0, getResources().getColor(R.color.white_text));
            }

            rl_romantic.setBackground(gradientDrawable);
        } else {
            marker = 3;
            theme_chosen = "romantic";
            changeBackgroundColorWithBrightness("romantic", brightness_mode - 1);
        }

        if (target != rl_relaxing) {
            rl_relaxing.setPadding(0,0,0,0);
            GradientDrawable gradientDrawable = (GradientDrawable) getResources().getDrawable(R.drawable.bg_radius_relaxing_background);
            gradientDrawable.setStroke(0, getResources().getColor(R.color.white_text));

            if(is_lower_power == true){
                gradientDrawable = (GradientDrawable) getResources().getDrawable(R.drawable.bg_radius_relaxing_background_gray);
                gradientDrawable.setStroke(0, getResources().getColor(R.color.white_text));
            }

            rl_relaxing.setBackground(gradientDrawable);
        } else {
            marker = 3;
            theme_chosen = "relaxing";
            changeBackgroundColorWithBrightness("relaxing", brightness_mode - 1);
        }

        // Night light and warm light have no gray variant, so their plain background is the same
        // in both power states.
        if (target != rl_nightlight) {
            rl_nightlight.setPadding(0,0,0,0);
            GradientDrawable gradientDrawable = (GradientDrawable) getResources().getDrawable(R.drawable.bg_radius_goodnight_background);
            gradientDrawable.setStroke(0, getResources().getColor(R.color.white_text));
            rl_nightlight.setBackground(gradientDrawable);
        } else {
            // Night light uses marker 4 and warm light uses marker 2, the other codes listed on
            // the marker field.
            marker = 4;
            theme_chosen = "nightlight";
            changeBackgroundColorWithBrightness("nightlight", brightness_mode - 1);
        }

        if (target != rl_warmlight) {
            rl_warmlight.setPadding(0,0,0,0);
            GradientDrawable gradientDrawable = (GradientDrawable) getResources().getDrawable(R.drawable.bg_radius_warmlight_background);
            gradientDrawable.setStroke(0, getResources().getColor(R.color.white_text));
            rl_warmlight.setBackground(gradientDrawable);
        } else {
            marker = 2;
            theme_chosen = "warmlight";
            changeBackgroundColorWithBrightness("warmlight", brightness_mode - 1);
        }

        // With the default density of 1.0, 3 dp is 3 px; on a density-2.0 screen border_width
        // becomes 6. Padding equal to the stroke width keeps the tile's content inside the ring.
        if (target != null){
            int border_width = (int) TypedValue.applyDimension (TypedValue.COMPLEX_UNIT_DIP, 3, getResources().getDisplayMetrics());
            // The caller must pass a GradientDrawable here whenever target is non-null, or the
            // cast fails.
            GradientDrawable ring_gradientDrawable = (GradientDrawable) background;
            ring_gradientDrawable.setStroke(border_width, getResources().getColor(R.color.main_orange));
            target.setPadding(border_width, border_width, border_width, border_width);
            target.setBackground(ring_gradientDrawable);
        }
    }


    /**
     * Chooses what to send by theme name. Presets look up a color string at index level in their
     * array resource and send it with a fixed theme code and saturation 0. Warm light sends only a
     * brightness through turnOnWhite. Custom slots reread their cached ThemeBean and send its own
     * color, brightness mode and ColorY, ignoring level. Level must be a valid index into the
     * array, and an unknown name sends nothing.
     */
    private void changeBackgroundColorWithBrightness(String theme, int level) {

        LogUtil.e("changeBackgroundColorWithBrightness");

        if (theme.equals("warmlight")) {

            if(is_need_send_msg == true) {
                // Warm light sends brightness_mode itself, not level, so mode 2 maps to
                // BRIGHT_MIDDLE in turnOnWhite.
                turnOnWhite(brightness_mode);
            }


        } else if (theme.equals("nightlight")) {

            String[] goodnight_array = getResources().getStringArray(R.array.goodnight_colors);

            if(is_need_send_msg == true) {
                // Theme code 1 makes setTheme_chosen send the fixed BRIGHT_10 instead of a
                // brightness derived from brightness_mode; level still picks the color.
                setTheme_chosen(Color.parseColor(goodnight_array[level]), brightness_mode, 1, 0);
            }

        } else if (theme.equals("leisure")) {

            String[] leisure_array = getResources().getStringArray(R.array.leisure_colors);

            if(is_need_send_msg == true) {
                // The codes sent by the presets (5 leisure, 4 peaceful, 3 energetic, 2 party, 7
                // cheerful, 6 romantic, 15 relaxing) are the same codes setUi_DefaultColor maps
                // back to tiles.
                setTheme_chosen(Color.parseColor(leisure_array[level]), brightness_mode, 5, 0);
            }

        } else if (theme.equals("peaceful")) {

            String[] peaceful_array = getResources().getStringArray(R.array.peaceful_colors);

            if(is_need_send_msg == true) {
                setTheme_chosen(Color.parseColor(peaceful_array[level]), brightness_mode, 4, 0);
            }

        } else if (theme.equals("energetic")) {

            String[] energetic_array = getResources().getStringArray(R.array.energetic_colors);

            if(is_need_send_msg == true) {
                setTheme_chosen(Color.parseColor(energetic_array[level]), brightness_mode, 3, 0);
            }
        } else if (theme.equals("party")) {

            String[] party_array = getResources().getStringArray(R.array.party_colors);

            if(is_need_send_msg == true) {
                setTheme_chosen(Color.parseColor(party_array[level]), brightness_mode, 2, 0);
            }

        } else if (theme.equals("cheerful")) {
            String[] cheerful_array = getResources().getStringArray(R.array.cheerful_colors);

            if(is_need_send_msg == true) {
                setTheme_chosen(Color.parseColor(cheerful_array[level]), brightness_mode, 7, 0);
            }

        } else if (theme.equals("romantic")) {
            String[] romantic_array = getResources().getStringArray(R.array.romantic_colors);

            if(is_need_send_msg == true) {
                setTheme_chosen(Color.parseColor(romantic_array[level]), brightness_mode, 6, 0);
            }

        } else if (theme.equals("relaxing")) {
            String[] relaxing_array = getResources().getStringArray(R.array.relaxing_colors);
            if(is_need_send_msg == true) {
                setTheme_chosen(Color.parseColor(relaxing_array[level]), brightness_mode, 15, 0);
            }
        } else if (theme.equals("customize0")) {

            // The bean is read from cache again, not from ThemeList, so the values sent are those
            // last written under this key; with no cached entry nothing is sent.
            ThemeBean theme_from_cache = (ThemeBean) CacheDataUtils.getObject(mContext, theme);

            if(theme_from_cache != null && is_need_send_msg == true) {
                // Slot keys customize0, customize1 and customize2 send theme codes 8, 9 and 10.
                setTheme_chosen(theme_from_cache.getColor(), theme_from_cache.getBrightnessMode(), 8, theme_from_cache.getColorY());
            }

        } else if(theme.equals("customize1")){
            ThemeBean theme_from_cache = (ThemeBean) CacheDataUtils.getObject(mContext, theme);

            if(theme_from_cache != null && is_need_send_msg == true) {
                setTheme_chosen(theme_from_cache.getColor(), theme_from_cache.getBrightnessMode(), 9, theme_from_cache.getColorY());
            }
        }else if(theme.equals("customize2")){
            ThemeBean theme_from_cache = (ThemeBean) CacheDataUtils.getObject(mContext, theme);

            if(theme_from_cache != null && is_need_send_msg == true) {
                setTheme_chosen(theme_from_cache.getColor(), theme_from_cache.getBrightnessMode(), 10, theme_from_cache.getColorY());
            }
        }

    }

    /**
     * Builds {"groupId", "color": {red, green, blue, saturation, bright, theme}}, converts it to
     * an XML request with the group-color header, and sends it. A response that parses as
     * ResponseStatus triggers listener.clickTheme with the theme code. A JSONException is only
     * printed, and the request is still sent with the keys added before the failure.
     */
    public void setTheme_chosen(int theme_color, int brightness, int theme, int y) {

        JSONObject send_json_obj_group = new JSONObject();

        try {
            send_json_obj_group.put("groupId", deviceGroup.getGroupId());

            JSONObject send_json_obj_device = new JSONObject();

            // Color.red, green and blue pull the 8-bit channels from a packed ARGB int: 0xFFFF8800
            // gives 255, 136 and 0.
            send_json_obj_device.put("red", Color.red(theme_color));
            send_json_obj_device.put("green", Color.green(theme_color));
            send_json_obj_device.put("blue", Color.blue(theme_color));
            // The parameter y is sent as saturation; presets pass 0 and custom themes pass their
            // stored ColorY.
            send_json_obj_device.put("saturation", y);

            // Theme 1, night light, always sends BRIGHT_10. Other themes map brightness 3, 2 and 1
            // to the high, middle and low constants, and any other value adds no bright key.
            if(theme == 1){
                send_json_obj_device.put("bright", LOBUtil.BRIGHT_10);
            } else {
                if(brightness == 3){
                    send_json_obj_device.put("bright", LOBUtil.BRIGHT_HIGHT);
                } else if(brightness == 2){
                    send_json_obj_device.put("bright", LOBUtil.BRIGHT_MIDDLE);
                } else if(brightness == 1){
                    send_json_obj_device.put("bright", LOBUtil.BRIGHT_LOW);
                }
            }

            send_json_obj_device.put("theme", theme);

            send_json_obj_group.put("color", send_json_obj_device);

            Log.d("set device color","red:"+Color.red(theme_color)+"green:"+Color.green(theme_color)+"blue:"+Color.blue(theme_color));
            Log.d("device color", send_json_obj_group.toString());
        } catch (JSONException je){
                je.printStackTrace();
        }
        // The call's result is scheduled through RxUtil's transformer; a failed call is only
        // logged, and the listener is not called.
        LOBApi.callToServer_WithDigest(ServerApi.changeColorPageColorBright, LOBApi.json_convert_xmlchangeHeader(ServerApi.changeGroupColor_header, send_json_obj_group), mContext)
                .compose(RxUtil.applySchedulersRx2())
                .subscribe(response -> {
                    Serializer serializer = new Persister();
                    try {
                        ResponseStatus obj = serializer.read(ResponseStatus.class, response);
                        // The listener is called only after the response parses; a parse failure
                        // is printed and skips the callback.
                        listener.clickTheme(mContext, theme);
                        Log.d("test obj", "obj:" + obj.getVersion() + obj.getStatusCode() + obj.getStatusString());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }, throwable -> Log.d("@change color", "error:" + throwable));
    }

    /**
     * Sends a group-level brightness with no color object, which is how warm light is applied.
     * Brightness 3, 2, 1 and 0 map to the high, middle, low and BRIGHT_10 constants, and any other
     * value sends only the groupId.
     */
    public void turnOnWhite(int brightness) {
        JSONObject send_json_obj_group = new JSONObject();
        try {
            send_json_obj_group.put("groupId", deviceGroup.getGroupId());

            if(brightness == 3){
                send_json_obj_group.put("bright", LOBUtil.BRIGHT_HIGHT);
                LogUtil.e("set device bright:"+ LOBUtil.BRIGHT_HIGHT);
            } else if(brightness == 2){
                send_json_obj_group.put("bright", LOBUtil.BRIGHT_MIDDLE);
                LogUtil.e("set device bright:"+ LOBUtil.BRIGHT_MIDDLE);
            } else if(brightness == 1){
                send_json_obj_group.put("bright", LOBUtil.BRIGHT_LOW);
                LogUtil.e("set device bright:"+ LOBUtil.BRIGHT_LOW);
            } else if(brightness == 0){
                send_json_obj_group.put("bright", LOBUtil.BRIGHT_10);
                LogUtil.e("set device bright:"+ LOBUtil.BRIGHT_10);
            }

        } catch (JSONException je){
            je.printStackTrace();
        }
        // Uses the changeTempPageWhite request, the same one setLightGroupInfo uses to restore
        // warming mode.
        LOBApi.callToServer_WithDigest(ServerApi.changeTempPageWhite, LOBApi.json_convert_xmlchangeHeader(ServerApi.changeGroupColor_header, send_json_obj_group), mContext)
                .compose(RxUtil.applySchedulersRx2())
                .subscribe(response -> {
                    Serializer serializer = new Persister();
                    try {
                        ResponseStatus obj = serializer.read(ResponseStatus.class, response);
                        // Reports 12 for warm light, not a theme code used in setTheme_chosen, so
                        // the activity can tell the two kinds of update apart.
                        listener.clickTheme(mContext, 12);
                        Log.d("test obj", "obj:" + obj.getVersion() + obj.getStatusCode() + obj.getStatusString());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                }, throwable -> Log.d("@change color", "error:" + throwable));
    }



    /**
     * The hosting activity must implement this; the int it receives is the theme code that was
     * sent (1 to 15, or 12 for warm white), not a list position.
     */
    public interface OnClickItemTheme{
        public void clickTheme(Context mContext, int position);
    }

    /**
     * Layout inflated by the base fragment; it must contain every id bound above.
     */
    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_theme;
    }

    /**
     * The hosting activity must implement OnClickItemTheme, or this cast throws when the fragment
     * attaches.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        listener= (OnClickItemTheme) getActivity();
    }

    /**
     * Every branch follows the same steps: set brightness_mode, log an analytics event, record the
     * tile in currentview, select it with choose_theme_color, and clear the grid highlight. A tap
     * on the tile already in currentview matches no branch and does nothing.
     */
    @Override
    public void onClick(View v) {

        if(v.getId()==R.id.rl_cheerful && v.getId() != currentview){

            // Presets always start at mode 2, so the color sent is entry 1 of the theme's array
            // and the bright value is BRIGHT_MIDDLE.
            brightness_mode = 2;
            ToucanApplication.getAppInstance().getGAInstance().logEvent("click_theme_cheerful", null);
            currentview = v.getId();
            choose_theme_color(rl_cheerful, getResources().getDrawable(R.drawable.bg_radius_cheerful_background));

            // Position -1 tells the adapter that no custom cell is selected, so only the preset
            // tile shows as chosen.
            customzieThemeAdapter.setClick_position(-1);
            customzieThemeAdapter.notifyDataSetChanged();

        } else if(v.getId()==R.id.rl_party && v.getId() != currentview){
            brightness_mode = 2;
            ToucanApplication.getAppInstance().getGAInstance().logEvent("click_theme_party", null);
            currentview = v.getId();
            choose_theme_color(rl_party, getResources().getDrawable(R.drawable.bg_radius_party_background));

            customzieThemeAdapter.setClick_position(-1);
            customzieThemeAdapter.notifyDataSetChanged();
        } else if(v.getId()==R.id.rl_energetic && v.getId() != currentview){
            brightness_mode = 2;
            ToucanApplication.getAppInstance().getGAInstance().logEvent("click_theme_energetic", null);
            currentview = v.getId();
            choose_theme_color(rl_energetic, getResources().getDrawable(R.drawable.bg_radius_energetic_background));

            customzieThemeAdapter.setClick_position(-1);
            customzieThemeAdapter.notifyDataSetChanged();

        } else if(v.getId()==R.id.rl_peaceful && v.getId() != currentview){
            brightness_mode = 2;
            ToucanApplication.getAppInstance().getGAInstance().logEvent("click_theme_peaceful", null);
            currentview = v.getId();
            choose_theme_color(rl_peaceful, getResources().getDrawable(R.drawable.bg_radius_peaceful_background));

            customzieThemeAdapter.setClick_position(-1);
            customzieThemeAdapter.notifyDataSetChanged();
        }else if(v.getId()==R.id.rl_leisure && v.getId() != currentview){
            brightness_mode = 2;
            ToucanApplication.getAppInstance().getGAInstance().logEvent("click_theme_leisure", null);
            currentview = v.getId();
            choose_theme_color(rl_leisure, getResources().getDrawable(R.drawable.bg_radius_leisure_background));

            customzieThemeAdapter.setClick_position(-1);
            customzieThemeAdapter.notifyDataSetChanged();
        }else if(v.getId()==R.id.rl_romantic && v.getId() != currentview){
            brightness_mode = 2;
            ToucanApplication.getAppInstance().getGAInstance().logEvent("click_theme_romantic", null);
            currentview = v.getId();
            choose_theme_color(rl_romantic, getResources().getDrawable(R.drawable.bg_radius_romantic_background));

            customzieThemeAdapter.setClick_position(-1);
            customzieThemeAdapter.notifyDataSetChanged();
        }else if(v.getId()==R.id.rl_relaxing && v.getId() != currentview){

            brightness_mode = 2;
            ToucanApplication.getAppInstance().getGAInstance().logEvent("click_relaxing_romantic", null);
            currentview = v.getId();
            choose_theme_color(rl_relaxing, getResources().getDrawable(R.drawable.bg_radius_relaxing_background));

            customzieThemeAdapter.setClick_position(-1);
            customzieThemeAdapter.notifyDataSetChanged();
        }else if(v.getId()==R.id.rl_nightlight && v.getId() != currentview){

            // Night light picks mode 1 only when the mode was 0, which selects entry 0 of
            // goodnight_colors. Otherwise mode 2 selects entry 1. The bright value stays BRIGHT_10
            // in both cases because theme code 1 fixes it.
            if(brightness_mode == 0) {
                brightness_mode = 1;
            } else {
                brightness_mode = 2;
            }

            ToucanApplication.getAppInstance().getGAInstance().logEvent("click_theme_night_light", null);
            currentview = v.getId();
            choose_theme_color(rl_nightlight, getResources().getDrawable(R.drawable.bg_radius_goodnight_background));

            customzieThemeAdapter.setClick_position(-1);
            customzieThemeAdapter.notifyDataSetChanged();
        }else if(v.getId()==R.id.rl_warmlight && v.getId() != currentview){
            brightness_mode = 2;
            ToucanApplication.getAppInstance().getGAInstance().logEvent("click_theme_warm_light", null);
            currentview = v.getId();
            choose_theme_color(rl_warmlight, getResources().getDrawable(R.drawable.bg_radius_warmlight_background));

            customzieThemeAdapter.setClick_position(-1);
            customzieThemeAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Handles taps inside the custom grid. The adapter passes the tapped child's view and the cell
     * position, and the view id picks select, edit or add.
     */
    @Override
    public void onClick(View v, final int position) {

        LogUtil.e("position: " + position);
        switch (v.getId()){
            // Selects custom slot position. Clearing currentview lets the next tap on any preset
            // go through, and choose_theme_color with a null target only removes the preset rings.
            // Position 0 to 2 maps to keys customize0 to customize2; other positions match no
            // branch and send nothing.
            case R.id.tv_customize:
                LogUtil.e("click customize txt");
                marker = 3;

                brightness_mode = 2;
                theme_chosen = "customize" + position; // customize0, customize1, customize2
                currentview = 0;

                customzieThemeAdapter.setClick_position(position);
                customzieThemeAdapter.notifyDataSetChanged();

                // A null target never touches the background argument, so passing null here is
                // allowed; the send happens on the next line because choose_theme_color does not
                // send for a null target.
                choose_theme_color(null, null);

                // The level argument is ignored for custom slots, which send their own stored
                // brightness mode, so resetting brightness_mode above does not change what is
                // sent.
                changeBackgroundColorWithBrightness(theme_chosen, brightness_mode - 1);

                break;
            // Opens the color dialog on the existing entry at position. On OK, the returned values
            // are copied into the list entry and the cached entry for the same slot is replaced.
            // isChange is the dialog's own flag and controls whether the group's start-up color is
            // sent again.
            case R.id.iv_edit:

                LogUtil.e("click iv_edit");

                SelectColorAndBrightnessDialog dialog = new SelectColorAndBrightnessDialog(mContext, R.style.dialog, ThemeList.get(position), deviceGroup.getGroupId(), new SelectColorAndBrightnessDialog.CallBack() {
                    @Override
                    public void callBack(Dialog dialog, View view, boolean isChange, ThemeBean theme) {
                        if (view.getId() == R.id.tv_share_ok){

                            LogUtil.e("brightness: " + theme.getBrightnessMode());
                            LogUtil.e("color: " + theme.getColor());
                            LogUtil.e("colorX: " + theme.getColorX());
                            LogUtil.e("colorY: " + theme.getColorY());

                            ThemeList.get(position).setBrightnessMode(theme.getBrightnessMode());
                            ThemeList.get(position).setColor(theme.getColor());
                            ThemeList.get(position).setColorX(theme.getColorX());
                            ThemeList.get(position).setColorY(theme.getColorY());
                            customzieThemeAdapter.notifyDataSetChanged();
                            // Removes then rewrites the same key, so the cache holds only the
                            // edited theme for this slot.
                            CacheDataUtils.removeString(mContext,"customize"+position );
                            CacheDataUtils.putObject(mContext,"customize"+position , theme);
                        }

                        LogUtil.e("old red: " + querygroup.getDevicecolor().getRed() + ",old green: " + querygroup.getDevicecolor().getGreen() + ",old blue: " + querygroup.getDevicecolor().getBlue() + ",old marker: "+ querygroup.getDevicecolor().getMarker() + ",old brightness: "+ querygroup.getDevicecolor().getBright());

                        // setLightGroupInfo sends the color from querygroup, which was read in
                        // initData, not the theme just edited.
                        if(isChange == true) {

                            setLightGroupInfo(querygroup.getDevicecolor());

                        }

                    }
                });
                dialog.show();

                break;
            // Opens the dialog on a new theme seeded with the current brightness_mode and the
            // group's current color. On OK it is appended to ThemeList and cached under
            // "customize"+position. List index and cache key agree only when position equals the
            // list size before the append.
            case R.id.iv_add:

                LogUtil.e("click iv_add ");
                ThemeBean theme = new ThemeBean();
                theme.setBrightnessMode(brightness_mode);

                int colorint = LOBUtil.setcurrent_chosencolor(mContext, querygroup.getDevicecolor());

                theme.setColor(colorint);

                SelectColorAndBrightnessDialog ad = new SelectColorAndBrightnessDialog(mContext, R.style.dialog, theme, deviceGroup.getGroupId(), new SelectColorAndBrightnessDialog.CallBack() {
                    @Override
                    public void callBack(Dialog dialog, View view, boolean isChange, ThemeBean theme) {

                        if (view.getId() == R.id.tv_share_ok){
                            ThemeList.add(theme);
                            customzieThemeAdapter.notifyDataSetChanged();
                            CacheDataUtils.putObject(mContext,"customize"+position , theme);
                        }

                        LogUtil.e("old red: " + querygroup.getDevicecolor().getRed() + ",old green: " + querygroup.getDevicecolor().getGreen() + ",old blue: " + querygroup.getDevicecolor().getBlue() + ",old marker: "+ querygroup.getDevicecolor().getMarker() + ",old brightness: "+ querygroup.getDevicecolor().getBright());

                        if(isChange == true) {

                            setLightGroupInfo(querygroup.getDevicecolor());

                        }

                    }
                });
                ad.show();
                break;
        }
    }

    /**
     * Resends a DeviceColor by its marker. Manual sends color and brightness as two separate
     * requests, warming mode sends brightness only, and theme and good-night modes send color,
     * brightness, saturation and theme together. Other markers send nothing. No branch calls the
     * listener; errors and parse failures are only logged.
     */
    private void setLightGroupInfo(DeviceColor deviceColor) {

        LogUtil.e("marker: " + deviceColor.getMarker());

        switch (deviceColor.getMarker()){

            case 1:// Manual
                // The color request carries no bright or theme key, so a second request sets
                // brightness afterwards.
                JSONObject send_json_obj_group_warming = new JSONObject();
                try {
                    send_json_obj_group_warming.put("groupId", deviceGroup.getGroupId());

                    JSONObject send_json_obj_warming_device = new JSONObject();
                    send_json_obj_warming_device.put("red", deviceColor.getRed());
                    send_json_obj_warming_device.put("green", deviceColor.getGreen());
                    send_json_obj_warming_device.put("blue", deviceColor.getBlue());
                    send_json_obj_warming_device.put("saturation", deviceColor.getSaturation());

                    send_json_obj_group_warming.put("color", send_json_obj_warming_device);

                    LogUtil.e("red: " + deviceColor.getRed() + ",green: " + deviceColor.getGreen() +",blue: " +deviceColor.getBlue());
                    Log.d("set color bar color", send_json_obj_group_warming.toString());
                } catch (JSONException je) {
                    je.printStackTrace();
                }

                LOBApi.callToServer_WithDigest(ServerApi.changeColorPageColor, LOBApi.json_convert_xmlchangeHeader(ServerApi.changeGroupColor_header, send_json_obj_group_warming), mContext)
                        .compose(RxUtil.applySchedulersRx2())
                        .subscribe(response -> {
                            Serializer serializer = new Persister();
                            try {
                                ResponseStatus obj = serializer.read(ResponseStatus.class, response);
                                Log.d("test obj", "obj:" + obj.getVersion() + obj.getStatusCode() + obj.getStatusString());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }, throwable -> Log.d("@change color", "error:" + throwable));



                // Both manual-mode requests are subscribed at once; the code does not wait for the
                // color response before sending the brightness.
                JSONObject send_json_obj_group_warming2 = new JSONObject();
                try {
                    send_json_obj_group_warming2.put("groupId", deviceGroup.getGroupId());

                    // The raw bright value from the device color is sent unchanged, unlike
                    // turnOnWhite, which maps a mode to a constant.
                    send_json_obj_group_warming2.put("bright", deviceColor.getBright());

                    Log.d("set device bright", "bright:"+ deviceColor.getBright());
                } catch (JSONException je){
                    je.printStackTrace();
                }

                LOBApi.callToServer_WithDigest(ServerApi.changeColorPageBright, LOBApi.json_convert_xmlchangeHeader(ServerApi.changeGroupColor_header, send_json_obj_group_warming2), mContext)
                        .compose(RxUtil.applySchedulersRx2())
                        .subscribe(response -> {
                            Serializer serializer = new Persister();
                            try {
                                ResponseStatus obj = serializer.read(ResponseStatus.class, response);
                                Log.d("test obj", "obj:" + obj.getVersion() + obj.getStatusCode() + obj.getStatusString());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }, throwable -> Log.d("@change color", "error:" + throwable));

                break;

            case 2: // WarmingMode
                JSONObject send_json_obj_group_warming3 = new JSONObject();
                try {
                    send_json_obj_group_warming3.put("groupId", deviceGroup.getGroupId());
                    send_json_obj_group_warming3.put("bright", deviceColor.getBright());
                    LogUtil.e("set warming light:"+ deviceColor.getBright());

                } catch (JSONException je){
                    je.printStackTrace();
                }
                // The same request as turnOnWhite, but the stored bright value is sent unchanged
                // instead of a mapped constant.
                LOBApi.callToServer_WithDigest(ServerApi.changeTempPageWhite, LOBApi.json_convert_xmlchangeHeader(ServerApi.changeGroupColor_header, send_json_obj_group_warming3), mContext)
                        .compose(RxUtil.applySchedulersRx2())
                        .subscribe(response -> {
                            Serializer serializer = new Persister();
                            try {
                                ResponseStatus obj = serializer.read(ResponseStatus.class, response);
                                Log.d("test obj", "obj:" + obj.getVersion() + obj.getStatusCode() + obj.getStatusString());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }, throwable -> Log.d("@change color", "error:" + throwable));

                break;

            case 3: // Theme
                JSONObject send_json_obj_group_warming4 = new JSONObject();
                try {
                    send_json_obj_group_warming4.put("groupId", deviceGroup.getGroupId());

                    JSONObject send_json_obj_device = new JSONObject();
                    send_json_obj_device.put("red", deviceColor.getRed());
                    send_json_obj_device.put("green", deviceColor.getGreen());
                    send_json_obj_device.put("blue", deviceColor.getBlue());
                    send_json_obj_device.put("bright", deviceColor.getBright());
                    send_json_obj_device.put("saturation", deviceColor.getSaturation());
                    // The stored theme code goes back unchanged, so the group returns to the same
                    // preset or custom slot.
                    send_json_obj_device.put("theme", deviceColor.getTheme());
                    send_json_obj_group_warming4.put("color", send_json_obj_device);

                    LogUtil.e("red: " + deviceColor.getRed() + ",green: " + deviceColor.getGreen() +",blue: " +deviceColor.getBlue());


                    Log.d("set theme", send_json_obj_group_warming4.toString());
                } catch (JSONException je){
                    je.printStackTrace();
                }

                LOBApi.callToServer_WithDigest(ServerApi.changeColorPageColorBright, LOBApi.json_convert_xmlchangeHeader(ServerApi.changeGroupColor_header, send_json_obj_group_warming4), mContext)
                        .compose(RxUtil.applySchedulersRx2())
                        .subscribe(response -> {
                            Serializer serializer = new Persister();
                            try {
                                ResponseStatus obj = serializer.read(ResponseStatus.class, response);
                                Log.d("test obj", "obj:" + obj.getVersion() + obj.getStatusCode() + obj.getStatusString());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }, throwable -> Log.d("@change color", "error:" + throwable));

                break;

            // Sends the same payload shape and request type as the theme case, carrying the stored
            // theme code.
            case 4: // GoodNight

                JSONObject send_json_obj_group_warming5 = new JSONObject();
                try {
                    send_json_obj_group_warming5.put("groupId", deviceGroup.getGroupId());

                    JSONObject send_json_obj_device = new JSONObject();
                    send_json_obj_device.put("red", deviceColor.getRed());
                    send_json_obj_device.put("green", deviceColor.getGreen());
                    send_json_obj_device.put("blue", deviceColor.getBlue());
                    send_json_obj_device.put("bright", deviceColor.getBright());
                    send_json_obj_device.put("saturation", deviceColor.getSaturation());
                    send_json_obj_device.put("theme", deviceColor.getTheme());
                    send_json_obj_group_warming5.put("color", send_json_obj_device);

                    LogUtil.e("red: " + deviceColor.getRed() + ",green: " + deviceColor.getGreen() +",blue: " +deviceColor.getBlue());

                    Log.d("set theme", send_json_obj_group_warming5.toString());
                } catch (JSONException je){
                    je.printStackTrace();
                }

                LOBApi.callToServer_WithDigest(ServerApi.changeColorPageColorBright, LOBApi.json_convert_xmlchangeHeader(ServerApi.changeGroupColor_header, send_json_obj_group_warming5), mContext)
                        .compose(RxUtil.applySchedulersRx2())
                        .subscribe(response -> {
                            Serializer serializer = new Persister();
                            try {
                                ResponseStatus obj = serializer.read(ResponseStatus.class, response);
                                Log.d("test obj", "obj:" + obj.getVersion() + obj.getStatusCode() + obj.getStatusString());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }, throwable -> Log.d("@change color", "error:" + throwable));

                break;


        }
    }

}
