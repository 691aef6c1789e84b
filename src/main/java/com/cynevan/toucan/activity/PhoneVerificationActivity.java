/*
 * Guides the user through phone verification: enter a phone number with an area code, request a
 * code, type it into six single-character boxes, then activate the account using the email from
 * the launching intent plus the joined code. The integer step (0–3) is the shared state. Text
 * watchers and the click handler change it and then call freshStep, which redraws the screen,
 * starts the 60-second countdown on entering step 2 and submits the code on step 3. Both server
 * calls wrap SDK callbacks in RxJava observables subscribed on the io scheduler and observed on
 * the main thread, and their disposables are cleared in onPause.
 */
package com.cynevan.toucan.activity;

import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.sky.qcloud.sdk.api.SkyQCloudSdk;
import com.sky.qcloud.sdk.model.user.User;
import com.cynevan.toucan.Adapter.AreaSelectRecyclerviewAdapter;
import com.cynevan.toucan.BaseClass.baseActivity;
import com.cynevan.toucan.Beans.AreaBean;
import com.cynevan.toucan.Dialog.AreaSelectDialog;
import com.cynevan.toucan.R;
import com.cynevan.toucan.ResponseMode;
import com.cynevan.toucan.Util.LogUtil;
import com.cynevan.toucan.Util.ToastUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class PhoneVerificationActivity extends baseActivity implements AreaSelectRecyclerviewAdapter.AreaSelectInterface {
        private static final String TAG = "<PhoneVerificationActivi>";

        @BindView(R.id.iv_close) ImageView iv_close;
        @BindView(R.id.tv_area) TextView tv_area;
        @BindView(R.id.et_phone_number) EditText et_phone_number;
        @BindView(R.id.tv_warning_message) TextView tv_warning_message;

        @BindView(R.id.code_0) EditText code_0;
        @BindView(R.id.code_1) EditText code_1;
        @BindView(R.id.code_2) EditText code_2;
        @BindView(R.id.code_3) EditText code_3;
        @BindView(R.id.code_4) EditText code_4;
        @BindView(R.id.code_5) EditText code_5;

        @BindView(R.id.timer) TextView timer;
        @BindView(R.id.resend) TextView resend;
        @BindView(R.id.btn_next) TextView btn_next;

        @BindView(R.id.constraint_bottom)  View constraint_bottom;
        @BindView(R.id.tv_verification_desc)  TextView tv_verification_desc;

        /**
         * Set true by a code-box watcher once all six boxes hold text; set false whenever a
         * watched box becomes empty.
         */
        private boolean loginStatus = false;
        /**
         * Screen stage: 0 no phone number, 1 number entered, 2 code requested, 3 all six boxes
         * filled. onClick and freshStep both branch on it.
         */
        private int step = 0;
        /**
         * Taken from the launching intent's "email" extra, so it is null if the extra is absent;
         * sent with both server requests.
         */
        private String email;
        AreaSelectDialog areaSelectDialog;
        private CompositeDisposable mCompositeDisposable;

        @Override
        protected void initData() {
            super.initData();
            // Created before any request can be made, since both request methods add their
            // disposables to it.
            mCompositeDisposable = new CompositeDisposable();
            email = getIntent().getStringExtra("email");
            // Editing the phone number resets step to 1 (non-empty) or 0 (empty) whatever the
            // current step, so typing here during code entry takes the screen back to the number
            // stage.
            et_phone_number.addTextChangedListener(new TextWatcher() {

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    if(s.length()>0){
                        step = 1;
                    }else {
                        step = 0;
                    }
                    freshStep();
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
            // Puts the cursor in the first code box when the screen opens.
            code_0.setFocusable(true);
            code_0.setFocusableInTouchMode(true);
            code_0.requestFocus();
            // Each box hands focus to the next once it holds a character; code_5 wraps back to
            // code_0, so filling the last box moves focus to the first.
            code_0.addTextChangedListener(new MyTextWatcher(code_0,code_1));
            code_1.addTextChangedListener(new MyTextWatcher(code_1,code_2));
            code_2.addTextChangedListener(new MyTextWatcher(code_2,code_3));
            code_3.addTextChangedListener(new MyTextWatcher(code_3,code_4));
            code_4.addTextChangedListener(new MyTextWatcher(code_4,code_5));
            code_5.addTextChangedListener(new MyTextWatcher(code_5,code_0));

            // Delete on an empty box steps focus back to the previous one; code_0 gets no key
            // listener because no box precedes it.
            code_1.setOnKeyListener(new MyKeyListener(code_1,code_0));
            code_2.setOnKeyListener(new MyKeyListener(code_2,code_1));
            code_3.setOnKeyListener(new MyKeyListener(code_3,code_2));
            code_4.setOnKeyListener(new MyKeyListener(code_4,code_3));
            code_5.setOnKeyListener(new MyKeyListener(code_5,code_4));
        }

        /**
         * Watches one code box. After each edit it hides the warning, recolours the box, moves
         * focus forward when the box is filled, and promotes step to 3 once all six boxes hold
         * text.
         */
        class MyTextWatcher implements TextWatcher{
            EditText currectEditText;
            EditText nextEditText;
            public MyTextWatcher (EditText currectEditText,EditText nextEditText){
                this.currectEditText = currectEditText;
                this.nextEditText = nextEditText;
            }
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (tv_warning_message.getVisibility()==View.VISIBLE){
                    tv_warning_message.setVisibility(View.GONE);
                }
                // trim() makes a box holding only spaces count as empty, so it keeps the unfilled
                // background.
                if (TextUtils.isEmpty(currectEditText.getText().toString().trim())) {
                    currectEditText.setBackgroundResource(R.drawable.authentication_code_bg);
                    loginStatus = false;
                } else {
                    currectEditText.setBackgroundResource(R.drawable.authentication_code_bg_2);
                    nextEditText.setFocusable(true);
                    nextEditText.setFocusableInTouchMode(true);
                    nextEditText.requestFocus();

                    // Example: boxes 0–4 are already filled and the user types a digit into
                    // code_5. Focus wraps to code_0, step becomes 3, and freshStep submits the
                    // code at once.
                    if (!TextUtils.isEmpty(code_0.getText().toString().trim()) &&
                            !TextUtils.isEmpty(code_1.getText().toString().trim()) &&
                            !TextUtils.isEmpty(code_2.getText().toString().trim()) &&
                            !TextUtils.isEmpty(code_3.getText().toString().trim())&&
                            !TextUtils.isEmpty(code_4.getText().toString().trim())&&
                            !TextUtils.isEmpty(code_5.getText().toString().trim())) {
                        loginStatus = true;
                        step = 3;
                        freshStep();
                    }
                }
            }


        }

        /**
         * Moves focus backward on the delete key, but only from a box that is already empty. The
         * first delete clears the box's own character, and a second delete then jumps back.
         */
        class MyKeyListener implements View.OnKeyListener{
            EditText currectEditText;
            EditText beforEditText;
            public MyKeyListener (EditText currectEditText,EditText beforEditText){
                this.currectEditText = currectEditText;
                this.beforEditText = beforEditText;

            }
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_DEL  && TextUtils.isEmpty(currectEditText.getText().toString().trim())){
                    beforEditText.setFocusable(true);
                    beforEditText.setFocusableInTouchMode(true);
                    beforEditText.requestFocus();
                    currectEditText.setBackgroundResource(R.drawable.authentication_code_bg);
                }
                // Returning false lets the EditText still process the key, so the delete itself is
                // not swallowed.
                return false;
            }
        }

        @Override
        protected int getContentLayoutId() {
            return R.layout.activity_phoneverification;
        }

        @OnClick({R.id.iv_close,R.id.btn_next,R.id.tv_area,R.id.resend})
        public void onClick(View v){
            switch (v.getId()){
                case R.id.iv_close:
                    // At steps 0–1 close leaves the screen. At steps 2–3 it acts as back,
                    // returning to the number stage and hiding the code section.
                    if (step==0 || step==1){
                        finish();
                    }else if (step==2 || step ==3){
                        step = 1;
                        freshStep();
                    }
                    break;
                case R.id.btn_next:
                    // Steps 0 and 2 are the grey-button states, where Next does nothing.
                    if (step==0){

                    }else if (step==1){
                        // step is set before freshStep so the countdown starts as the code request
                        // is sent.
                        step = 2;
                        freshStep();
                        requestVerifyCode();
                    }else if (step==2){

                    }else if (step==3){
                        userActivateAccountByVerifyCode();

                    }
                    break;
                case R.id.tv_area:
                    // Created on first tap and reused; the activity is passed both as context and
                    // as the AreaSelectInterface that receives the chosen area.
                    if (areaSelectDialog==null){
                        areaSelectDialog = new AreaSelectDialog(this,this);
                    }
                    areaSelectDialog.show();
                    break;
                case R.id.resend:
                    // Requests a new code and restarts the countdown.
                    requestVerifyCode();
                    countDownTimer.start();

                    break;
            }
        }

    /**
     * Counts 60 seconds in 1-second ticks. onTick shows whole seconds left, e.g. 42,700 ms
     * remaining is shown as 42.
     */
    private CountDownTimer countDownTimer = new CountDownTimer(1000 * 60, 1000) {


        @Override
        public void onTick(long millisUntilFinished) {
            String s = String.valueOf((int) (millisUntilFinished / 1000));
            // The isFinishing guard keeps ticks from touching views once the activity is closing.
            if (!isFinishing()) {
                timer.setTextColor(getResources().getColor(R.color.promotion_color2));
                resend.setTextColor(getColor(R.color.promotion_color2));
                timer.setText(s);
            }

        }

        @Override
        public void onFinish() {
            if (!isFinishing()) {
                // Resend becomes clickable here, when the countdown ends; freshStep's steps 0 and
                // 1 make it unclickable again.
                resend.setClickable(true);
                timer.setText(getString(R.string.Account_authcode6));
                timer.setTextColor(getColor(R.color.main_text_black));
                resend.setTextColor(getColor(R.color.promotion_color1));
            }

        }
    };


    /**
     * Sends the email and the six boxes joined in order, e.g. 4,0,7,1,9,3 gives "407193", to
     * activate the account. The SDK result becomes a ResponseMode. On the main thread, code 0
     * closes the screen and any other code shows an error toast. Errors are only logged.
     */
    private void userActivateAccountByVerifyCode(){
        User user = new User();
        user.setEmail(email);
        user.setVerifyCode(new StringBuffer()
                .append(code_0.getText().toString().trim())
                .append(code_1.getText().toString().trim())
                .append(code_2.getText().toString().trim())
                .append(code_3.getText().toString().trim())
                .append(code_4.getText().toString().trim())
                .append(code_5.getText().toString().trim())
                .toString());
        // subscribeOn(io) runs the SDK call off the main thread; observeOn(mainThread) lets the
        // handlers below touch views and call finish.
        Disposable disposable = Observable.create((ObservableOnSubscribe<ResponseMode>) emitter -> {
            SkyQCloudSdk.Instance().userActivateAccountByVerifyCode(user, null, (code, message, user1) -> {
                LogUtil.e(TAG + " code: " + code + " user:" + user1.toString());
                emitter.onNext(new ResponseMode(code,message));

            });
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(mode -> {
                    if (mode.code==0){
                        finish();
                    }else {
                        ToastUtil.toucanToast(mContext,getString(R.string.Account_error02));
                    }

                })
                .doOnError(throwable -> {
                    LogUtil.e(TAG + "getPackageInfo error msg:" + throwable.getMessage());
                })
                .subscribe();
        // Tracked so onPause can dispose it; a response arriving after that is not handled.
        mCompositeDisposable.add(disposable);
    }

    /**
     * Asks the server to send a code, using the email, the raw phone text and the area code shown
     * in tv_area. A zero result code is emitted as the returned user, which the success handler
     * ignores. Any other code becomes an error carrying the server message, which is only logged.
     */
    private void requestVerifyCode(){
        User user = new User();
        user.setEmail(email);
        // The phone text is sent untrimmed, unlike the code boxes.
        user.setMobile(et_phone_number.getText().toString());
        user.setAreaCode(tv_area.getText().toString());
        LogUtil.e(TAG +"request: " + email + tv_area.getText().toString() + et_phone_number.getText().toString());
        Disposable disposable = Observable.create((ObservableOnSubscribe<User>) emitter -> {
            SkyQCloudSdk.Instance().requestActiveAccountEmail(user, null, (code, message, user12) -> {
                LogUtil.e(TAG + " code: " + code + " user:" + user12.toString());
                if (code == 0) {
                    emitter.onNext(user12);
                } else {
                    emitter.onError(new Exception(message));
                }


            });
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(user1 -> {


                })
                .doOnError(throwable -> {
                    LogUtil.e(TAG + "getPackageInfo error msg:" + throwable.getMessage());
                })
                .subscribe();
        mCompositeDisposable.add(disposable);
    }
    /**
     * Redraws the screen for the current step. Step 2 also starts the countdown, and step 3 also
     * submits the code if all six boxes are filled, so callers must set step before calling.
     */
    protected void freshStep(){
            if (step==0){
                iv_close.setImageResource(R.mipmap.icon_close);
                constraint_bottom.setVisibility(View.GONE);
                btn_next.setBackgroundResource(R.mipmap.btn_gray);
                btn_next.setText(R.string.next);
                tv_warning_message.setVisibility(View.GONE);
                resend.setClickable(false);
            }else if (step==1){
                iv_close.setImageResource(R.mipmap.icon_close);
                constraint_bottom.setVisibility(View.GONE);
                btn_next.setBackgroundResource(R.mipmap.btn_orange);
                btn_next.setText(R.string.next);
                tv_warning_message.setVisibility(View.GONE);
                resend.setClickable(false);
            }else if (step==2){
                // Runs each time step 2 is entered, so going back and pressing Next again restarts
                // the 60-second count.
                countDownTimer.start();
                iv_close.setImageResource(R.drawable.icon_back_selector);
                constraint_bottom.setVisibility(View.VISIBLE);
                btn_next.setBackgroundResource(R.mipmap.btn_gray);
                btn_next.setText(R.string.done);
                tv_warning_message.setVisibility(View.VISIBLE);

            }else if (step==3){
                iv_close.setImageResource(R.drawable.icon_back_selector);
                constraint_bottom.setVisibility(View.VISIBLE);
                btn_next.setBackgroundResource(R.mipmap.btn_orange);
                btn_next.setText(R.string.done);
                tv_warning_message.setVisibility(View.VISIBLE);
                // Only a complete six-box code is submitted from this path.
                if (!TextUtils.isEmpty(code_0.getText().toString().trim()) &&
                        !TextUtils.isEmpty(code_1.getText().toString().trim()) &&
                        !TextUtils.isEmpty(code_2.getText().toString().trim()) &&
                        !TextUtils.isEmpty(code_3.getText().toString().trim())&&
                        !TextUtils.isEmpty(code_4.getText().toString().trim())&&
                        !TextUtils.isEmpty(code_5.getText().toString().trim())) {
                    userActivateAccountByVerifyCode();
                }
            }
    }

        /**
         * Called by the area dialog. The chosen area code is shown in tv_area, which
         * requestVerifyCode later reads back as the area code to send.
         */
        @Override
        public void areaSelect(AreaBean areaBean) {
            areaSelectDialog.dismiss();
            tv_area.setText(areaBean.getAreaCode());
        }

        @Override
        protected void onPause() {
            super.onPause();
            // clear() disposes pending requests but leaves the composite usable, so requests made
            // after resuming are still tracked. The null check covers a pause before the composite
            // exists.
            if (mCompositeDisposable!=null)
            mCompositeDisposable.clear();
        }

        @Override
        protected void onDestroy() {
            super.onDestroy();
            // Cancelled so the timer stops posting ticks to a destroyed activity.
            countDownTimer.cancel();
        }

}
