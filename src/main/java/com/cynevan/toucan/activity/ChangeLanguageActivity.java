/*
 * Lets the user choose the app language, either following the device automatically or picking one
 * entry from a list, and applies the result to this screen. A row click or a switch toggle calls
 * LanguageUtil.changeLanguage with type "1" (automatic) or "0" (manual). A list pick goes through
 * LanguageRecycleAdapter's callback and a confirmation dialog first. The locale is changed only
 * when the request callback reports code 0; the screen then updates the Resources configuration
 * and re-runs onCreate so every view is rebuilt with the new strings. Leaving by back or the title
 * bar's left icon goes through gotoNext, which uses the "form" extra to pick the next screen.
 */
package com.cynevan.toucan.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.cynevan.language.MultiLanguages;
import com.cynevan.toucan.Adapter.LanguageRecycleAdapter;
import com.cynevan.toucan.Beans.LanguageBean;
import com.cynevan.toucan.CacheDataUtils;
import com.cynevan.toucan.Dialog.CommomDialog;
import com.cynevan.toucan.MainActivity;
import com.cynevan.toucan.Orbit_Login;
import com.cynevan.toucan.R;
import com.cynevan.toucan.ResponseMode;
import com.cynevan.toucan.ServerApi;
import com.cynevan.toucan.Util.AppStatusUtils;
import com.cynevan.toucan.Util.ClickUtil;
import com.cynevan.toucan.Util.LanguageUtil;
import com.cynevan.toucan.View.ActionBarClickListener;
import com.cynevan.toucan.View.TitleView;
import com.cynevan.toucan.XinAnRequestCallBack;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ChangeLanguageActivity extends Activity implements ActionBarClickListener, LanguageRecycleAdapter.LanguageChangeListener, CompoundButton.OnCheckedChangeListener {

    private static final String TAG = "<ChangeLanguageActivity>";
    /**
     * Holds this activity; it is passed as the Context to LanguageUtil, the adapter and
     * MultiLanguages.
     */
    Context mContext;

    @BindView(R.id.title_bar)
    TitleView title_bar;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.tv_language_auto)
    TextView tv_language_auto;
    @BindView(R.id.sw_language_auto)
    Switch sw_language_auto;
    @BindView(R.id.language_auto_fr)
    LinearLayout language_auto_fr;

    LanguageRecycleAdapter languageRecycleAdapter;
    /**
     * Languages shown in the list, as returned by LanguageUtil.supportLanguages; switchLanguage
     * and switchAutoLanguage clear it before onCreate runs again.
     */
    List<LanguageBean> datas = new ArrayList<>();

    /**
     * Code of the selected language, copied from AppStatusUtils at each initData and updated by
     * showPop after a successful change.
     */
    String currentLanguage;
    /**
     * Value of the "form" intent extra, naming the screen that opened this one; gotoNext compares
     * it with "firstSet" and "login".
     */
    String form;
    Unbinder mUnbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_language);
        setStatusBar();
        // Binding must come before initData, which uses the bound views; mUnbinder keeps the
        // returned binding.
        mUnbinder = ButterKnife.bind(this);
        mContext= this;
        initData();

        form = getIntent().getStringExtra("form");


        language_auto_fr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The row toggles against the switch's current state. Turning auto off is sent
                // straight away with type "0", while turning it on asks for confirmation first and
                // then sends "1".
                if (sw_language_auto.isChecked()){
                    sendCommand("0");
                }else{
                    showAutoPop("1");
                }
            }
        });
    }

    protected void setStatusBar() {
        // The second setSystemUiVisibility call replaces these flags, so the window ends with
        // LAYOUT_FULLSCREEN and LIGHT_STATUS_BAR: content draws under the transparent status bar
        // and the status icons are dark.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        getWindow().setStatusBarColor(Color.TRANSPARENT);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);  //设置状态栏文字颜色
    }

    protected void initData() {

        currentLanguage = AppStatusUtils.getInstance().currectLanguage;

        title_bar.setData(getString(R.string.Language), R.drawable.icon_back_selector, null, 0, null, this);
        title_bar.setNeedBottomLine(true);

        datas = LanguageUtil.supportLanguages(mContext);

        // The adapter reports a tapped language through languageChanged; change animations are
        // turned off on the item animator so re-marking the selected row redraws without the fade.
        languageRecycleAdapter = new LanguageRecycleAdapter(mContext);
        languageRecycleAdapter.setLanguageChangeListener(this);
        recyclerview.setAdapter(languageRecycleAdapter);
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(RecyclerView.VERTICAL);
        manager.setStackFromEnd(false);
        manager.setSmoothScrollbarEnabled(false);
        recyclerview.setLayoutManager(manager);
        ((DefaultItemAnimator) recyclerview.getItemAnimator()).setSupportsChangeAnimations(false);
        DividerItemDecoration decoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        decoration.setDrawable(getResources().getDrawable(R.drawable.bg_divider, null));
        recyclerview.addItemDecoration(decoration);

        languageRecycleAdapter.upDate(currentLanguage,datas);

        // The listener is attached before the setChecked calls below, so those calls do fire
        // onCheckedChanged, but isPressed is false there and no request is sent.
        sw_language_auto.setOnCheckedChangeListener(this);

        // Switch on means automatic language, so the manual list is hidden and the label drawn in
        // the dark colour; off dims the label and shows the list.
        if (ServerApi.languageIsAuto){
            tv_language_auto.setTextColor(getColor(R.color.main_text_black));
            sw_language_auto.setChecked(true);
            recyclerview.setVisibility(View.GONE);
        }else{
            tv_language_auto.setTextColor(getColor(R.color.color_cccccc));
            sw_language_auto.setChecked(false);
            recyclerview.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onRightClick() {

    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onLeftClick() {

        // gotoNext starts the next screen before finish closes this one.
        gotoNext();
        finish();
    }

    /**
     * "firstSet" opens SelectRegionActivity and "login" opens Orbit_Login, each with NEW_TASK and
     * CLEAR_TOP, so an existing instance on the stack is brought forward with the activities above
     * it removed.
     */
    private void gotoNext(){
        if (form.equals("firstSet")){
            Intent hanlder = new Intent(this, SelectRegionActivity.class);
            hanlder.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(hanlder);
        }else if (form.equals("login")){
            Intent hanlder = new Intent(this, Orbit_Login.class);
            hanlder.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(hanlder);
        }else{
            Intent hanlder = new Intent(this, MainActivity.class);
            hanlder.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        }

    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // A toggle inside the ClickUtil double-click window is undone. The listener is detached so
        // the reverting setChecked does not re-enter this method, then reattached; only user
        // presses are reverted, and programmatic changes just return.
        if (ClickUtil.isFastDoubleClick()){
            if (buttonView.isPressed()) {
                buttonView.setOnCheckedChangeListener(null);
                buttonView.setChecked(!isChecked);
                buttonView.setOnCheckedChangeListener(this);
            }
            return;
        }

        switch (buttonView.getId()) {
            case R.id.sw_language_auto:
                // isPressed separates a user tap from the setChecked calls made in initData and
                // the request callbacks, so those calls never start another request.
                if (buttonView.isPressed()) {
                    String type;
                    // The switch has already moved, so its new state is sent: checked gives "1"
                    // (automatic), unchecked gives "0".
                    if (sw_language_auto.isChecked()){
                        type = "1";
                    }else{
                        type = "0";
                    }
                    LanguageUtil.changeLanguage(LanguageUtil.getMobileLanguage(),type, mContext, new XinAnRequestCallBack() {
                        @Override
                        public void reqestFinish( ResponseMode responseMode) {
                            super.reqestFinish(responseMode);
                            if (responseMode.code == 0){

                                // The UI follows ServerApi.languageIsAuto as it stands after the
                                // request, not the requested type. Automatic mode clears the
                                // stored app language before applying the locale of
                                // AppStatusUtils.currectLanguage.
                                if (ServerApi.languageIsAuto){
                                    tv_language_auto.setTextColor(getColor(R.color.main_text_black));
                                    sw_language_auto.setChecked(true);
                                    recyclerview.setVisibility(View.GONE);

                                    MultiLanguages.clearAppLanguage(mContext);
                                    switchAutoLanguage(LanguageUtil.getLocale(AppStatusUtils.getInstance().currectLanguage));

                                }else{
                                    tv_language_auto.setTextColor(getColor(R.color.color_cccccc));
                                    sw_language_auto.setChecked(false);

                                    languageRecycleAdapter.upDate(AppStatusUtils.getInstance().currectLanguage);
                                    recyclerview.setVisibility(View.VISIBLE);
                                    switchLanguage(LanguageUtil.getLocale(AppStatusUtils.getInstance().currectLanguage));

                                }

                            }else{
                                // On a non-zero code the switch returns to its state before the
                                // tap. isChecked is the new state, so the previous one is its
                                // negation; for example, a failed switch-on goes back to off with
                                // the list visible.
                                boolean previousAuto = !isChecked;
                                sw_language_auto.setChecked(previousAuto);
                                tv_language_auto.setTextColor(getColor(previousAuto ? R.color.main_text_black : R.color.color_cccccc));
                                recyclerview.setVisibility(previousAuto ? View.GONE : View.VISIBLE);
                            }
                        }
                    });
                }
                break;
        }

    }

    @Override
    public void onBackPressed() {

        // Routes the same way as the left title button before the default back handling finishes
        // this activity.
        gotoNext();
        super.onBackPressed();
    }

    @Override
    public void languageChanged(String language) {
        // A tapped list entry is not applied directly; showPop asks for confirmation first.
        showPop(language);
    }

    public Bundle savedState;
    /**
     * Used by the row click and by the confirm dialog. The device language is sent with the mode
     * type, and unlike the switch path, a non-zero code leaves the UI untouched.
     */
    private void sendCommand(String type){

        LanguageUtil.changeLanguage(LanguageUtil.getMobileLanguage(),type, mContext, new XinAnRequestCallBack() {
            @Override
            public void reqestFinish( ResponseMode responseMode) {
                super.reqestFinish(responseMode);
                if (responseMode.code == 0){
                    if (ServerApi.languageIsAuto){

                        tv_language_auto.setTextColor(getColor(R.color.main_text_black));
                        sw_language_auto.setChecked(true);
                        recyclerview.setVisibility(View.GONE);
                        MultiLanguages.clearAppLanguage(mContext);
                        switchAutoLanguage(LanguageUtil.getLocale(AppStatusUtils.getInstance().currectLanguage));
                    }else{
                        tv_language_auto.setTextColor(getColor(R.color.color_cccccc));
                        sw_language_auto.setChecked(false);
                        languageRecycleAdapter.upDate(AppStatusUtils.getInstance().currectLanguage);
                        recyclerview.setVisibility(View.VISIBLE);
                        switchLanguage(LanguageUtil.getLocale(AppStatusUtils.getInstance().currectLanguage));
                    }
                }

            }
        });
    }

    //开启自动切换
    private void showAutoPop(String type) {
        // Cancel only dismisses the dialog; sendCommand runs only on confirm.
        CommomDialog dialog = new CommomDialog(ChangeLanguageActivity.this, R.style.dialog, getString(R.string.ChangeLang), (dialog1, confirm) -> {
            dialog1.dismiss();
            if (confirm) {
                sendCommand(type);
            }
        }).setTitle("").
                setNegativeButton(getString(R.string.cancel)).
                setPositiveButton(getString(R.string.ok));

        dialog.show();
    }

    private void showPop(String language) {
        CommomDialog dialog = new CommomDialog(ChangeLanguageActivity.this, R.style.dialog, getString(R.string.ChangeLang), (dialog1, confirm) -> {
            dialog1.dismiss();
            if (confirm) {

                // Choosing a specific language also turns automatic mode off, hence type "0".
                LanguageUtil.changeLanguage(language,"0", mContext, new XinAnRequestCallBack() {
                    @Override
                    public void reqestFinish( ResponseMode responseMode) {
                        super.reqestFinish(responseMode);
                        if (responseMode.code == 0){
                            // On success the choice is stored in AppStatusUtils, in this activity
                            // and in the "language" shared preference before the locale is
                            // applied.
                            AppStatusUtils.getInstance().currectLanguage = language;
                            currentLanguage = language;
                            CacheDataUtils.saveSharedPreference(mContext, "language", language);
                            switchLanguage(LanguageUtil.getLocale(language));
                            languageRecycleAdapter.upDate(currentLanguage);
                        }
                    }
                });

            }
        }).setTitle("").
                setNegativeButton(getString(R.string.cancel)).
                setPositiveButton(getString(R.string.ok));

        dialog.show();
    }

    /**
     * Applies a manually chosen locale. It updates the Resources configuration, records the locale
     * with MultiLanguages, then re-runs onCreate so the layout, title and list are rebuilt with
     * the new strings.
     */
    public void switchLanguage(Locale locale){
        Resources resources = getResources();;// 获得res资源对象
        Configuration config = resources.getConfiguration();// 获得设置对象
        DisplayMetrics dm = resources.getDisplayMetrics();// 获得屏幕参数：主要是分辨率，像素等。

        config.locale = locale;
        getResources().updateConfiguration(config, null);
        getResources().flushLayoutCache();

        // This second update passes the display metrics, so resources that depend on the screen
        // are recomputed along with the locale.
        resources.updateConfiguration(config, dm);

        // Empties the current list; initData then assigns a fresh list from
        // LanguageUtil.supportLanguages.
        datas.clear();
        MultiLanguages.setAppLanguage(this, locale, null);
        onCreate(savedState);
    }

    /**
     * Does the same as switchLanguage but without MultiLanguages.setAppLanguage, because its
     * callers have already cleared the stored app language so the app follows the device.
     */
    public void switchAutoLanguage(Locale locale){
        Resources resources = getResources();;// 获得res资源对象
        Configuration config = resources.getConfiguration();// 获得设置对象
        DisplayMetrics dm = resources.getDisplayMetrics();// 获得屏幕参数：主要是分辨率，像素等。

        config.locale = locale;
        getResources().updateConfiguration(config, null);
        getResources().flushLayoutCache();

        resources.updateConfiguration(config, dm);

        datas.clear();
        onCreate(savedState);
    }


    @Override
    protected void attachBaseContext(Context newBase) {
        // Runs before onCreate, so the wrapped context decides which language the resources load
        // in. An empty stored code falls back to the device default language code, such as "en".
        String langCode = AppStatusUtils.getInstance().currectLanguage;
        if (TextUtils.isEmpty(langCode)) {
            langCode = Locale.getDefault().getLanguage();
        }

        super.attachBaseContext(LanguageUtil.attachBaseContext(newBase, langCode));
    }
}
