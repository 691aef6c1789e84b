/*
 * Shows the Alexa linking screen and drives four server calls: the skill status check, the link
 * URL fetch, the account linking request and unlinking. When the view is created it checks the
 * status, shows either the link panel or the linked panel, and registers on EventBus. Tapping link
 * or relink fetches the app and fallback URLs, stores them and the redirect URI in AlexaAppUtils,
 * and hands off to AccountLinkingHelper. The authorization code comes back as an AlexaLinkEvent
 * from AlexaLinkActivity or WebViewAlexaLinkActivity, and onAlexaLinkEvent sends it to the server
 * behind a loading overlay. Every call follows one pattern: request wraps the SDK callback's code,
 * message and model in a ResponseMode and emits it, and onFinished casts that ResponseMode back
 * and updates the views.
 */
package com.cynevan.toucan.alexa.accountlinking;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.sky.qcloud.sdk.api.SkyQCloudSdk;
import com.sky.qcloud.sdk.callback.ResponseCallback;
import com.sky.qcloud.sdk.model.user.UserRequestAlexeAccountLinking;
import com.sky.qcloud.sdk.model.user.UserRequestAlexeSkillStatus;
import com.sky.qcloud.sdk.model.user.UserRequestAlexeURL;
import com.sky.qcloud.sdk.model.user.UserRequestAlexeUnlinkSkill;
import com.cynevan.toucan.AccoutProfile.WebActivity;
import com.cynevan.toucan.Dialog.CommomDialog;
import com.cynevan.toucan.EventBus.AlexaLinkEvent;
import com.cynevan.toucan.R;
import com.cynevan.toucan.ResponseMode;
import com.cynevan.toucan.ServerApi;
import com.cynevan.toucan.StaticFunction;
import com.cynevan.toucan.Util.ClickUtil;
import com.cynevan.toucan.View.ActionBarClickListener;
import com.cynevan.toucan.View.TitleView;
import com.cynevan.toucan.XiAnRequestFace;

import io.reactivex.ObservableEmitter;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FirstFragment extends Fragment implements ActionBarClickListener {

    /**
     * ll_link holds the controls for an unlinked account and ll_linked those for a linked one;
     * linkUI and unlinkUI keep exactly one of the two visible, and ll_status is made visible once
     * the status reply arrives.
     */
    LinearLayout ll_link;
    LinearLayout ll_linked;
    LinearLayout ll_status;

    /**
     * Loading overlay, used only while the linking request runs: the progress bar shows first,
     * then loadingResult shows the outcome text.
     */
    FrameLayout fl_loading;
    TextView loadingResult;
    ProgressBar loadingProgressBar;

    TitleView title_bar;

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.smart_link, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ll_link =  view.findViewById(R.id.ll_link);
        ll_linked =  view.findViewById(R.id.ll_linked);
        ll_status =  view.findViewById(R.id.ll_status);


        fl_loading = view.findViewById(R.id.fl_loading);
        loadingResult = view.findViewById(R.id.link_status_content);
        loadingProgressBar = view.findViewById(R.id.loading);

        title_bar = view.findViewById(R.id.title_bar);
        // Sets a back icon and no right action, with this fragment as listener, so onLeftClick
        // handles the back tap.
        title_bar.setData(getString(R.string.Account_Workwith), R.drawable.icon_back_selector, null, 0,null, this);
        title_bar.setNeedBottomLine(true);

        // Link and relink both restart the whole flow by fetching fresh URLs; ClickUtil drops
        // rapid repeated taps.
        view.findViewById(R.id.fl_link).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtil.isFastDoubleClick()) {
                    Log.e("isFastDoubleClick", "=============");
                    return;
                }
                getAlexeUrl(getContext());
            }
        });

        view.findViewById(R.id.fl_relink).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtil.isFastDoubleClick()) {
                    Log.e("isFastDoubleClick", "=============");
                    return;
                }
                getAlexeUrl(getContext());
            }
        });
        // Unlink sends its request straight away; a notice dialog appears only when the request
        // succeeds.
        view.findViewById(R.id.fl_unlink).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtil.isFastDoubleClick()) {
                    Log.e("isFastDoubleClick", "=============");
                    return;
                }
                sendAlexeUnlinkSkill(getContext());
            }
        });
        TextView how_to_link = view.findViewById(R.id.how_to_link);
        how_to_link.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        how_to_link.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtil.isFastDoubleClick()) {
                    Log.e("isFastDoubleClick", "=============");
                    return;
                }
                // Opens the support page in WebActivity, passing the URL and the screen title as
                // extras.
                Intent intent = new Intent(getContext(), WebActivity.class);
                intent.putExtra("KEY_URL", getString(R.string.uri_support_alex));
                intent.putExtra("KEY_ACTIVITY_TITLE", getString(R.string.Account_Workwith));
                startActivityForResult(intent, StaticFunction.help_support);
            }
        });

        //初始化界面
        checkAlexeSkillStatus();

        // Registered last, after every view field is bound, so no event can reach this fragment
        // before the views it touches exist.
        EventBus.getDefault().register(this);
    }

    /**
     * Delivered on the main thread because it changes views; events are posted without sticky, so
     * a code posted while this fragment is not registered never reaches it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAlexaLinkEvent(AlexaLinkEvent aEvent) {
        // Empty codes, which come from invalid or failed redirects, are ignored; for a real code
        // the overlay shows the spinner before the request goes out.
        if (!TextUtils.isEmpty(aEvent.getAuthCode())) {
            loadingProgressBar.setVisibility(View.VISIBLE);
            loadingResult.setVisibility(View.INVISIBLE);
            fl_loading.setVisibility(View.VISIBLE);
            //发送关联请求
            sendAlexeAccountLinking(aEvent.getAuthCode());
        }
    }

    /**
     * 检查关联状态
     */
    private void checkAlexeSkillStatus() {
        new XiAnRequestFace() {

            @Override
            protected void request(final ObservableEmitter e) {
                UserRequestAlexeSkillStatus request = new UserRequestAlexeSkillStatus();
                request.setUserId(ServerApi.userId);
                SkyQCloudSdk.Instance().userRequestAlexeSkillStatus(request,
                        0,
                        new ResponseCallback<UserRequestAlexeSkillStatus>() {
                            @Override
                            public void responseStatus(int aCompletionCode,
                                                       String aRetErrMsg,
                                                       UserRequestAlexeSkillStatus aUserRequestAlexeSkillStatus) {
                                e.onNext(new ResponseMode(aCompletionCode, aRetErrMsg, aUserRequestAlexeSkillStatus));
                            }
                        }
                );
            }

            @Override
            protected void onFinished(ResponseMode responseMode) {
                // ResponseMode carries the SDK completion code, the error message and the reply
                // model, which this cast exposes as the status model.
                ResponseMode<UserRequestAlexeSkillStatus> status = (ResponseMode<UserRequestAlexeSkillStatus>) responseMode;

                ll_status.setVisibility(View.VISIBLE);
                // A call counts as a success on a zero code or a blank message. For example, code
                // 3 with message "" and enable 1 shows the linked panel, while code 0 with enable
                // 0 shows the link panel.
                boolean enable = (status.code == 0 || "".equals(status.msg.trim())) && status.mode.getEnable() == 1;
                if(enable) {
                    linkUI();
                }else{

                    unlinkUI();
                }
            }
        }.onAction();
    }

    /**
     * 获取alexa跳转的URL
     */
    private void getAlexeUrl(final Context context) {
        new XiAnRequestFace() {
            @Override
            protected void request(final ObservableEmitter e) {
                UserRequestAlexeURL request = new UserRequestAlexeURL();
                request.setSystemType("Android");
                SkyQCloudSdk.Instance().userRequestAlexeUrl(request, 0, new ResponseCallback<UserRequestAlexeURL>() {
                    @Override
                    public void responseStatus(int aCompletionCode, String aRetErrMsg, UserRequestAlexeURL aUserRequestAlexeURL) {
                        e.onNext(new ResponseMode(aCompletionCode, aRetErrMsg, aUserRequestAlexeURL));
                    }
                });
            }

            @Override
            protected void onFinished(ResponseMode responseMode) {
                ResponseMode<UserRequestAlexeURL> mode = (ResponseMode<UserRequestAlexeURL>) responseMode;
                // Uses the same success rule as the status check; if the call fails, nothing is
                // shown and the flow stops here.
                if (mode.code == 0 || "".equals(mode.msg.trim())) {
                    // These AlexaAppUtils fields are shared with WebViewAlexaLinkActivity, which
                    // loads lwaURL and compares each redirect against redirectUri.
                    AlexaAppUtils.getInstance().alexaURL = mode.mode.getLexaAppUrl();
                    AlexaAppUtils.getInstance().lwaURL = mode.mode.getLwaFallbackUrl();
                    // The redirect URI is taken from the fallback URL's own query; if that key is
                    // absent, redirectUri keeps whatever value it held before.
                    Map maps = AlexaAppUtils.getQueryParams(AlexaAppUtils.getInstance().lwaURL);
                    if (maps != null && maps.containsKey(AlexaAppUtils.redirectUriKey)) {
                        AlexaAppUtils.getInstance().redirectUri = (String) maps.get(AlexaAppUtils.redirectUriKey);
                    }
                    AccountLinkingHelper accountLinkingHelper = new AccountLinkingHelper();
                    accountLinkingHelper.openAlexaAppToAppUrl(context);
                }
            }
        }.onAction();
    }

    /**
     * 发送关联请求
     *
     * @param authCode
     */
    private void sendAlexeAccountLinking(final String authCode) {
        new XiAnRequestFace() {
            @Override
            protected void request(final ObservableEmitter e) {
                UserRequestAlexeAccountLinking request = new UserRequestAlexeAccountLinking();
                request.setSystemType("Android");
                request.setUserId(ServerApi.userId);
                // Sends the code from the redirect to the server, together with the user id and
                // the platform.
                request.setAmazonAuthCode(authCode);
                SkyQCloudSdk.Instance().userRequestAlexeAccountLinking(request, 0, new ResponseCallback<UserRequestAlexeAccountLinking>() {
                    @Override
                    public void responseStatus(int aCompletionCode, String aRetErrMsg, UserRequestAlexeAccountLinking aUserRequestAlexeAccountLinking) {
                        e.onNext(new ResponseMode(aCompletionCode, aRetErrMsg, aUserRequestAlexeAccountLinking));
                    }
                });
            }

            @Override
            protected void onFinished(ResponseMode responseMode) {
                ResponseMode<UserRequestAlexeAccountLinking> mode = (ResponseMode<UserRequestAlexeAccountLinking>) responseMode;
                // The spinner is replaced by the result text whether the call succeeded or failed.
                loadingProgressBar.setVisibility(View.INVISIBLE);
                loadingResult.setVisibility(View.VISIBLE);
                if (mode.code == 0 || "".equals(mode.msg.trim())) {
                    loadingResult.setText(R.string.Alexa_linkTips);
                    // On success, switches to the linked panel behind the overlay, so the new
                    // state shows once the overlay closes.
                    linkUI();
                } else {
                    loadingResult.setText(R.string.link_alexa_failed);
                }
                // Hides the overlay 2000 ms later on the main looper, so the result text stays
                // readable for two seconds.
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        fl_loading.setVisibility(View.GONE);
                    }
                }, 2000);
            }
        }.onAction();
    }

    /**
     * 发送釆链请求
     *
     * @param mContext
     */
    private void sendAlexeUnlinkSkill(final Context mContext) {
        new XiAnRequestFace() {
            @Override
            protected void request(final ObservableEmitter e) {
                UserRequestAlexeUnlinkSkill request = new UserRequestAlexeUnlinkSkill();
                request.setUserId(ServerApi.userId);
                SkyQCloudSdk.Instance().userRequestAlexeUnlinkSkill(request, 0, new ResponseCallback<UserRequestAlexeUnlinkSkill>() {
                    @Override
                    public void responseStatus(int aCompletionCode, String aRetErrMsg, UserRequestAlexeUnlinkSkill aUserRequestAlexeUnlinkSkill) {
                        // No model is passed on here, because onFinished reads only the code and
                        // the message.
                        e.onNext(new ResponseMode(aCompletionCode, aRetErrMsg));
                    }
                });
            }

            @Override
            protected void onFinished(ResponseMode responseMode) {
                ResponseMode<UserRequestAlexeUnlinkSkill> mode = (ResponseMode<UserRequestAlexeUnlinkSkill>) responseMode;
                if (mode.code == 0 || "".equals(mode.msg.trim())) {
                    // Switches the panels back before showing the notice; the dialog has an empty
                    // title and a cancel button, and its callback only dismisses it on confirm.
                    unlinkUI();
                    new CommomDialog(mContext, R.style.dialog,
                            getString(R.string.Alexa_unlinkTips), (dialog, confirm) -> {
                        if (confirm) {
                            dialog.dismiss();
                        }
                    }).setTitle("").setNegativeButton(getString(R.string.cancel)).show();
                }
            }
        }.onAction();
    }

    /**
     * Shows the link controls; called when the status is disabled or failed, and after a
     * successful unlink.
     */
    public void unlinkUI() {

        ll_link.setVisibility(View.VISIBLE);
        ll_linked.setVisibility(View.GONE);

    }

    /**
     * The opposite of unlinkUI; used when the status is enabled and after a successful link.
     */
    public void linkUI() {
        ll_link.setVisibility(View.GONE);
        ll_linked.setVisibility(View.VISIBLE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call at the end of onViewCreated.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onLeftClick() {
        // Back in the title bar finishes the whole host activity, not only this fragment.
        getActivity().finish();
    }

    /**
     * The title bar is set up with no right action, so there is nothing to handle.
     */
    @Override
    public void onRightClick() {

    }
}
