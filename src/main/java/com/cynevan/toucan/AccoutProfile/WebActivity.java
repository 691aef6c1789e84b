/*
 * Shows one web page in a WebView, configured entirely by intent extras. KEY_URL gives the page,
 * several title keys choose the title bar style, and KEY_ACTIVITY_BUTTON can reveal a button that
 * starts Turn_on_BT_wifi with device extras copied from the same intent. initWidget reads the
 * extras, sets up the title and the button, and then calls initWebview. initWebview loads the URL
 * and keeps later link clicks inside the same WebView. Both title bar actions close the screen.
 */
package com.cynevan.toucan.AccoutProfile;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.cynevan.toucan.BaseClass.baseActivity;
import com.cynevan.toucan.Device.add.Turn_on_BT_wifi;
import com.cynevan.toucan.R;
import com.cynevan.toucan.StaticFunction;
import com.cynevan.toucan.Util.DeviceHelpUtil;
import com.cynevan.toucan.Util.TitleProduct;
import com.cynevan.toucan.View.ActionBarClickListener;
import com.cynevan.toucan.View.SimpleTitleView;
import com.cynevan.toucan.enumpackage.TitleAction;

public class WebActivity  extends baseActivity implements ActionBarClickListener{

    @BindView(R.id.vb_show)
    WebView wbShow;
    @BindView(R.id.titleView)
    SimpleTitleView titleView;
    @BindView(R.id.action_name)
    TextView action_name;
    @BindView(R.id.fl_skip)
    FrameLayout fl_skip;
    /**
     * Set from KEY_URL in initWidget and read by initWebview, so it must be assigned before
     * initWebview is called. A null value means no page is loaded.
     */
    private String urlStr;

    @Override
    protected void initWidget() {
        super.initWidget();

        Intent intent = getIntent();
        urlStr = intent.getStringExtra("KEY_URL");

        // Title order of precedence: a non-null KEY_ACTIVITY_TITLE_TOP wins and gives a two-line
        // title. Otherwise a non-empty KEY_ACTIVITY_TITLE is used. Failing both, the bar gets a
        // blank title with only the back icon.
        if (intent.getStringExtra("KEY_ACTIVITY_TITLE_TOP")!=null){
                String topTitle = intent.getStringExtra("KEY_ACTIVITY_TITLE_TOP");
                // A missing or empty bottom line becomes "", so setDoubleLineTitle never receives
                // null for it.
                String bottomTitle = !TextUtils.isEmpty(intent.getStringExtra("KEY_ACTIVITY_TITLE_BOTTOM"))?intent.getStringExtra("KEY_ACTIVITY_TITLE_BOTTOM"):"";
                titleView.setData("", R.drawable.icon_back_selector,this);
                titleView.setDoubleLineTitle(topTitle,bottomTitle);
        }else if (intent.getStringExtra("KEY_ACTIVITY_TITLE")!=null && !TextUtils.isEmpty(intent.getStringExtra("KEY_ACTIVITY_TITLE"))){
                String title = intent.getStringExtra("KEY_ACTIVITY_TITLE");
            // getExtras cannot be null here, because KEY_ACTIVITY_TITLE was just found in the
            // extras. A missing action extra gives null and falls through to the plain title. An
            // enum value the switch does not handle sets no title data.
            TitleAction titleActionEnum = (TitleAction)intent.getExtras().getSerializable("KEY_ACTIVITY_TITLE_ACTION");
            if (titleActionEnum !=null){
                switch (titleActionEnum){
                    case normal:
                        titleView.setData(TitleProduct.productNormal(this,title));
                        break;
                    case account_delete:
                        titleView.setData(TitleProduct.productDeleteAccount(mContext));
                        break;
                }
            }else {
                titleView.setData(title, R.drawable.icon_back_selector,this);
            }

        }else {
            titleView.setData("", R.drawable.icon_back_selector,this);
        }
        String name = intent.getStringExtra("KEY_ACTIVITY_BUTTON");
        // The button is made visible only for a non-empty name. The click listener below is
        // attached either way.
        if (!TextUtils.isEmpty(name)){
            fl_skip.setVisibility(View.VISIBLE);
            action_name.setText(name);
        }
            titleView.setNeedBottomLine(true);

        // The listener reads mode and deviceName from the launching intent when clicked. It adds
        // the step that DeviceHelpUtil.getModelStep returns for that mode.
        fl_skip.setOnClickListener(v -> {
            Intent action = new Intent(mContext, Turn_on_BT_wifi.class);
            String mode = intent.getStringExtra("mode");
            action.putExtra("deviceName",intent.getStringExtra("deviceName"));
            action.putExtra("mode",mode );
            action.putExtra("point",DeviceHelpUtil.getModelStep(mode));
            startActivityForResult(action, StaticFunction.add_new_device);
        });
        initWebview();

    }

    private void initWebview() {
        // A null URL leaves the WebView blank, but the settings below are still applied.
        if (urlStr != null){
            wbShow.loadUrl(urlStr);
        }
        WebSettings settings = wbShow.getSettings();
        settings.setUseWideViewPort(true);

        settings.setSupportZoom(true);
        // LOAD_NO_CACHE makes every load skip cached copies and fetch from the network.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setJavaScriptEnabled(true);
        wbShow.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading the link in this view and returning true keeps navigation inside this
                // screen, instead of handing the URL to another app.
                view.loadUrl(url);
                // 如果不需要其他对点击链接事件的处理返回true，否则返回false
                return true;
            }
        });
    }


    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_web;
    }


    @Override
    public void onLeftClick() {
        finish();
    }

    @Override
    public void onRightClick() {
        // The right action closes the screen, just as the back action does.
        finish();
    }
}
