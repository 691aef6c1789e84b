/*
 * Runs a screen that turns on two-factor authentication by email or by SMS. initData reads the
 * mode and any preset contact from the launching Intent, then fills the matching form. The user
 * requests a code, types it into the verification view and submits it. The shared step counter
 * drives every change in the UI: text watchers, the click listener and the SDK callbacks set it,
 * and freshStep redraws from it. Both SDK calls run through RxJava and are held in a
 * CompositeDisposable, which onDestroy clears together with the countdown.
 */
package com.cynevan.toucan.AccoutProfile

import android.content.Context
import android.content.Intent
import android.os.CountDownTimer
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View

import com.sky.qcloud.sdk.api.SkyQCloudSdk
import com.sky.qcloud.sdk.model.user.User
import com.cynevan.toucan.Adapter.AreaSelectRecyclerviewAdapter
import com.cynevan.toucan.BaseClass.baseActivity
import com.cynevan.toucan.Beans.AreaBean
import com.cynevan.toucan.Dialog.AreaSelectDialog
import com.cynevan.toucan.Dialog.CommomDialog
import com.cynevan.toucan.R
import com.cynevan.toucan.ServerApi
import com.cynevan.toucan.Util.ktStringIsEmpty
import com.cynevan.toucan.Util.LogUtil
import com.cynevan.toucan.Util.ToastUtil
import com.cynevan.toucan.View.ActionBarClickListener
import com.cynevan.toucan.View.verification.VerificationCodeView

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

import kotlinx.android.synthetic.main.two_factor_authentication_account.*

class TwoFactorAuthAccountSetting : baseActivity(), ActionBarClickListener, AreaSelectRecyclerviewAdapter.AreaSelectInterface{
    // Mode flag. 1 means email; any other value takes the SMS path, and gotoSms sets it to 2.
    var authType=0
    // Form stage read by freshStep and the Next button: 0 means the input is empty, 1 means input
    // is present, 2 means a code was sent, 3 means a code was typed.
    private var step=0
    // Preset values from the Intent; they only prefill the inputs, and requests read the live view
    // text instead.
    var email=""
    var area=""
    var phone=""

    // Holds both request subscriptions so onDestroy can drop them together.
    private val mCompositeDisposable = CompositeDisposable()

    // Built on first use; the activity is passed as the AreaSelectInterface, so a choice comes
    // back through areaSelect.
    private val areaSelectDialog: AreaSelectDialog by lazy {
        AreaSelectDialog(this,this)
    }

    // Set by initEmailStart or initSmsStart before the title bar is filled, so initData must call
    // one of them first.
    var pageTitle=""
    companion object{
        /**
         * Writes the four extras that initData reads back; all three strings must be passed.
         */
        fun startActivity(context: Context, authType: Int, email: String,  area: String,  mobile: String) {
            val intent = Intent(context, TwoFactorAuthAccountSetting::class.java)
            intent.putExtra("auth_type", authType)
            intent.putExtra("email",email)
            intent.putExtra("area",area)
            intent.putExtra("phone",mobile)
            context.startActivity(intent)
        }
    }
    override fun getContentLayoutId()= R.layout.two_factor_authentication_account

    override fun initData() {
        super.initData()
        // The casts fail if an extra is missing, so the screen expects to be opened through
        // startActivity.
        authType=intent.getIntExtra("auth_type",0)
        email=intent.getStringExtra("email") as String
        area=intent.getStringExtra("area") as String
        phone=intent.getStringExtra("phone") as String
        // initEmailStart and initSmsStart may call setText, and the watchers below are not yet
        // attached at that point, so each sets step itself.
        if(authType==1)
            initEmailStart()
        else
            initSmsStart()

        // Hides the code section and resets the button label after the mode setup has drawn any
        // step-1 state.
        initStatus()
        title_bar.setData(pageTitle,R.drawable.icon_back_selector,
            null,0,null,this)

        et_phone_number.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {

            }

            override fun beforeTextChanged(s: CharSequence, p1: Int, p2: Int, p3: Int) {

            }

            override fun onTextChanged(s: CharSequence, p1: Int, p2: Int, p3: Int) {
                // Any edit, even after a code was sent, drops back to step 0 or 1, which hides the
                // code section again.
                step = if (s.length > 0) 1 else 0

                freshStep()
            }

        })

        et_email.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {

            }

            override fun beforeTextChanged(s: CharSequence, p1: Int, p2: Int, p3: Int) {

            }

            override fun onTextChanged(s: CharSequence, p1: Int, p2: Int, p3: Int) {
                step = if (s.length > 0) 1 else 0

                freshStep()
            }

        })

        // A filled-in code moves to step 3; freshStep then submits by itself when exactly 6
        // characters are present.
        verification.setInputCompleteListener(object : VerificationCodeView.InputCompleteListener {
            override fun inputComplete() {
                step=3
                freshStep()


            }

            override fun deleteContent() {

            }

        })

        // One shared listener handles all five clickable views, switching on view id.
        fl_next.setOnClickListener(onClickListener)
        tv_area.setOnClickListener(onClickListener)
        resend.setOnClickListener(onClickListener)
        gotoEmail.setOnClickListener(onClickListener)
        gotoSms.setOnClickListener(onClickListener)
    }

    /**
     * 初始化email认证模式
     */
    private fun initEmailStart(){
        pageTitle=getString(R.string.EmailAuth)
        et_email.visibility=View.VISIBLE
        view_phone.visibility=View.GONE

        tv_input_below.text=getString(R.string.FillEmail)
        // A prefilled email skips step 0, so Next turns orange right away.
        if(!email.ktStringIsEmpty()){
            et_email.setText(email)
            step=1
            freshStep()
        }

        // Email mode changes only the captions; the SMS widgets stay GONE through view_phone.
        tv_verification_desc.text=getString(R.string.Resend_step2Text2)

    }

    /**
     * 初始化sms认证模式
     */
    private fun initSmsStart() {
        pageTitle= getString(R.string.SMSAuth)
        et_email.visibility=View.GONE
        view_phone.visibility=View.VISIBLE
        if(!area.ktStringIsEmpty()){
            // Normalises the label so it always shows a leading plus, for example "86" becomes
            // "+86" and "+86" stays as it is.
            if( area.startsWith("+")){
                tv_area.text=area
            }
            else{
                tv_area.text="+$area"
            }
        }
        if(!phone.ktStringIsEmpty()){
            et_phone_number.setText(phone)
            step=1
            freshStep()
        }
        tv_input_below.text=getString(R.string.Resend_step1Text1)
        tv_verification_desc.text=getString(R.string.Resend_step2Text1)

    }

    // Next acts only at step 1 (request a code) and step 3 (submit); at steps 0 and 2 it does
    // nothing.
    private val onClickListener= View.OnClickListener { it ->
        when(it.id){
            R.id.resend->{
                tv_warning_message.visibility=View.GONE
                // Resend stays blocked until the countdown's onFinish enables it again.
                resend.isClickable=false
                countDownTimer.start()
                requestVerifyCode()
            }
            R.id.fl_next->{
                // For example, an area label of "+44" becomes "44" after removePrefix, so a number
                // such as "07…" opens the dialog.
                if (step == 1) {
                    // The UK area code "44" with a number starting with "0" gets a dialog
                    // and returns before a code is requested.
                    if (tv_area.text.toString().removePrefix("+") == "44"
                            && et_phone_number.text.startsWith("0")) {
                        val message = String.format(
                                getString(R.string.AlertView_uk_mobileNum))
                        CommomDialog(mContext, R.style.dialog, message) { dialog, confirm ->
                            if (confirm) {
                                dialog.dismiss()
                            }
                        }.setTitle("")
                                .setNegativeButton(getString(R.string.cancel))
                                .setPositiveButton(getString(R.string.ok))
                                .show()
                        return@OnClickListener
                    }
                    // The countdown starts at once, before the request result is known, so a
                    // failed request still locks Resend until the timer ends.
                    resend.isClickable=false
                    countDownTimer.start()
                    requestVerifyCode()
                    // The progress bar is hidden by requestVerifyCode on either outcome.
                    showProgressBar("")

                }
                else if(step==3){
                    // Manual submit at step 3, in addition to the automatic one in freshStep.
                    byVerifyCode()
                }
            }
            R.id.tv_area->{
                areaSelectDialog.show()
            }
            // Switching tabs throws away the typed code and returns to step 0 or 1 depending on
            // whether the target field has text.
            R.id.gotoEmail->{
                verification.clearInputContent()
                if(et_email.text.isNotEmpty()){
                    step=1
                }
                else
                    step=0
                freshStep()
                // The form is rebuilt only when the mode actually changes; the title bar is
                // updated by hand because setData ran once in initData.
                if(authType!=1){

                    authType=1
                    initEmailStart()
                    title_bar.getTitleView().text=pageTitle
                }
                freshStep()
            }
            R.id.gotoSms->{
                verification.clearInputContent()
                if(et_phone_number.text.isNotEmpty()){
                    step=1
                }
                else
                    step=0
                // Same as the email branch, but the first freshStep call is left out here.
                if(authType!=2){

                    authType=2
                    initSmsStart()
                    title_bar.getTitleView().text=pageTitle
                }
                freshStep()
            }
        }
    }

    // Total time is 2 * 30000 = 60000 ms with 1000 ms ticks, so the label counts down from about
    // 60 to 0.
    private val countDownTimer: CountDownTimer = object : CountDownTimer(2 * 30000.toLong(), 1000) {
        override fun onTick(millisUntilFinished: Long) {
            // Whole seconds left, for example 45300 ms shows "45".
            val countd = (millisUntilFinished / 1000).toString()
            timer.setTextColor(resources.getColor(R.color.promotion_color2))
            resend.setTextColor(getColor(R.color.promotion_color2))
            timer.text = countd
        }

        // Re-enables Resend and shows ll_back, which steps 0 to 2 keep INVISIBLE.
        override fun onFinish() {
            resend.isClickable=true
            timer.text=getString(R.string.Account_authcode6)
            ll_back.visibility =View.VISIBLE
            timer.setTextColor(getColor(R.color.main_text_black))
            resend.setTextColor(getColor(R.color.promotion_color1))

        }
    }


    /**
     * 提交验证码并开启双重认证
     */
    private fun byVerifyCode(){
        // Builds the enable request from the live field text, blanking the contact fields of the
        // other mode.
        val user= User()
        if(authType==1){
            user.backupEmail=et_email.text.toString()
            user.mobile=""
            user.areaCode=""
        }
        else{

            user.backupEmail=""
            user.mobile=et_phone_number.text.toString()
            user.areaCode=tv_area.text.toString()
        }

        // authEnable = 1 asks the server to switch two-factor on with the chosen type and the
        // typed code.
        user.authEnable=1
        user.authType=authType
        user.authCode=verification.inputContent
        LogUtil.e(" enable:${user.authEnable}  type:${user.authType} mobile:${user.mobile} area:${user.areaCode}" +
                " backEmail:${user.backupEmail}")
        mCompositeDisposable.add(
                Observable.create<User>{
                    // The SDK callback is turned into a single emission; code 0 passes the
                    // returned User on, and any other code becomes an error carrying code and msg.
                    SkyQCloudSdk.Instance().userModifyAuthEnable(user,0){ code: Int, msg: String?, model: User ->
                        LogUtil.e("code:$code msg:$msg model:$model")
                        if(code==0){
                            it.onNext(model)
                        }
                        else{
                            it.onError(Throwable("code:$code msg:$msg"))
                        }
                    }
                }
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnNext {
                            // Success closes the screen; nothing is sent back to the caller.
                            finish()
                        }.doOnError{
                            // Failures only show a toast; the step and the typed code are left as
                            // they are.
                            ToastUtil.show(this,it?.message)
                            LogUtil.e("e:"+it?.message)
                        }
                        .subscribe()
        )

    }
    /**
     * 请求验证码
     */
    private fun requestVerifyCode(){
        LogUtil.e("requestVerifyCode")
        mCompositeDisposable.add(
                Observable.create<User> {
                    val user= User()

                    // Only the fields of the active mode are set, together with the user id from
                    // ServerApi.
                    user.userId = ServerApi.userId
                    if(authType==1)
                        user.backupEmail=et_email.text.toString()
                    else{
                        user.areaCode=tv_area.text.toString()
                        user.mobile=et_phone_number.text.toString()
                    }
                    LogUtil.e("requestVerifyCode email:${user.backupEmail}  areaCode:${user.areaCode}  mobile:${user.mobile}")
                    // Codes are mapped to messages: 0 succeeds, -20157 gets a fixed daily-limit
                    // text, -1004 gets the email_error string, and anything else passes msg
                    // through.
                    SkyQCloudSdk.Instance().userGetSecondaryAuthCode(user, 0) { code, msg, model ->
                               LogUtil.e("code:$code msg:$msg model:$model")
                              if(code==0){
                                  it.onNext(model)

                              }
                            else if(code==-20157){
                                  it.onError(Throwable("You've reached your daily limit. Please try again tomorrow."))
                              }
                            else if(code==-1004){
                                it.onError(Throwable(getString(R.string.email_error)))
                              }
                              else{
                                 it.onError(Throwable(msg.toString()))
                              }

                          }

                        }
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnNext{
                            // Step 2 shows the code section and greys out Next until a code is
                            // typed.
                            step=2
                            freshStep()
                            dismissProgressBar()
                        }
                        .doOnError{
                            // The message shown here is always one of the error strings set above.
                            tv_warning_message.text=it.message!!
                            tv_warning_message.visibility=View.VISIBLE
                            dismissProgressBar()

                        }
                        .subscribe()
        )
    }

    /**
     * 当步骤改变时候用来更改ui展示
     */
    private fun initStatus(){
        // Base layout for steps 0 and 1: the code section is hidden and the button reads Next.
        tv_verification_title.visibility=View.GONE
        tv_verification_desc.visibility=View.GONE
        tv_enter_code.visibility=View.GONE
        verification.visibility=View.GONE
        timer.visibility=View.GONE
        resend.visibility=View.GONE
        ll_back.visibility=View.INVISIBLE
        tv_next.text= getString(R.string.next)


    }
    /**
     * 当步骤改变时候用来更改ui展示
     */
    private fun freshStep(){
        LogUtil.e("freshStep:$step")
        // Steps outside 0 to 3 leave the UI unchanged.
        when(step){
            0->{
                tv_warning_message.visibility=View.INVISIBLE
                // Grey Next at step 0 goes with the click handler doing nothing at that step.
                fl_next.setBackgroundResource(R.mipmap.btn_gray)
                initStatus()
            }
            1->{
                tv_warning_message.visibility=View.INVISIBLE
                fl_next.setBackgroundResource(R.mipmap.btn_orange)
                initStatus()
            }
            // ll_back is hidden again here, so it shows only once the countdown finishes.
            2->{
                fl_next.setBackgroundResource(R.mipmap.btn_gray)
                tv_verification_title.visibility=View.VISIBLE
                tv_verification_desc.visibility=View.VISIBLE
                tv_enter_code.visibility=View.VISIBLE
                verification.visibility=View.VISIBLE
                timer.visibility=View.VISIBLE
                resend.visibility=View.VISIBLE
                ll_back.visibility=View.INVISIBLE
                tv_next.text=getString(R.string.Verify)
            }
            3->{
                fl_next.setBackgroundResource(R.mipmap.btn_orange)
                tv_verification_title.visibility=View.VISIBLE
                tv_verification_desc.visibility=View.VISIBLE
                tv_enter_code.visibility=View.VISIBLE
                verification.visibility=View.VISIBLE
                timer.visibility=View.VISIBLE
                resend.visibility=View.VISIBLE
                tv_next.text=getString(R.string.Verify)
                // Submits automatically when the verification view holds exactly 6 characters, so
                // typing the last digit sends the request without pressing Verify.
                if(!TextUtils.isEmpty(verification.inputContent) && verification.inputContent.length==6){
                    byVerifyCode()
                }
            }
        }

    }
    override fun onLeftClick() {
        finish()
    }

    override fun onRightClick() {

    }

    override fun onPause() {
        super.onPause()
    }

    override fun onDestroy() {
        // Pending requests and the countdown are dropped when the screen is destroyed.
        countDownTimer.cancel()
        // clear disposes the pending subscriptions but keeps the container usable.
        mCompositeDisposable.clear()
        super.onDestroy()
    }

    // The label takes bean.areaCode as given, with no plus added as in initSmsStart; bean must be
    // non-null.
    override fun areaSelect(bean: AreaBean?) {
        areaSelectDialog.dismiss()
        tv_area.text=bean!!.areaCode
    }
}
