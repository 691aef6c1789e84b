/*
 * Shows the logged-in account's two-factor authentication setting and lets the user turn it on or
 * off and choose email (type 1) or mobile (type 2). Each resume runs queryAuth, which asks the SDK
 * for the current settings on an io thread. On the main thread it stores the result in user, sets
 * initSucc and calls freshView to update the views and persist the enable flag. Clicks change the
 * views at once, build a new User request and send it through modifyAuth, whose success runs
 * queryAuth again. All subscriptions share one CompositeDisposable that onPause clears, so a
 * request still in flight when pausing no longer reaches the screen, and onResume queries again.
 */
package com.cynevan.toucan.AccoutProfile

import android.text.TextUtils
import android.view.View
import com.sky.qcloud.sdk.api.SkyQCloudSdk
import com.sky.qcloud.sdk.model.user.User
import com.cynevan.toucan.BaseClass.baseActivity
import com.cynevan.toucan.CacheDataUtils
import com.cynevan.toucan.IQCloudUser
import com.cynevan.toucan.QCloudUser
import com.cynevan.toucan.R
import com.cynevan.toucan.ServerApi
import com.cynevan.toucan.StaticFunction
import com.cynevan.toucan.Util.ktStringIsEmpty
import com.cynevan.toucan.Util.LogUtil
import com.cynevan.toucan.Util.ToastUtil
import com.cynevan.toucan.View.ActionBarClickListener
import com.cynevan.toucan.View.TitleView
import io.reactivex.Observable
import io.reactivex.ObservableOnSubscribe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.two_factor_authentication_setting.*

class TwoFactorAuthenticationSetting : baseActivity(), ActionBarClickListener {

    // Set true only after a successful query and never set back to false, so once one query has
    // succeeded, clicks work even if a later query fails.
    private var initSucc: Boolean = false
    private val mCompositeDisposable: CompositeDisposable = CompositeDisposable()
    // Holds the last queried server state and is replaced whole on each successful query; click
    // handlers also flip its authEnable locally.
    private var user: User = User()
    // Copied from whatever User freshView last received, including the request objects from
    // modifyAuth, so it follows the method just chosen before the server confirms it.
    var authType = 1//1 email,2 mobile

    override fun initData() {
        super.initData()
        titlebar.setData(
            getString(R.string.Account_doubleCheck),
            R.drawable.icon_back_selector,
            "",
            0,
            "",
            this
        )
        ll_two_factor_auth_email.setOnClickListener(onClickListener)
        ll_two_factor_auth_phone.setOnClickListener(onClickListener)
        ll_email_add.setOnClickListener(onClickListener)
        ll_sms_add.setOnClickListener(onClickListener)
        ll_authentication.setOnClickListener(onClickListener)
        tv_email_change.setOnClickListener(onClickListener)
        tv_sms_change.setOnClickListener(onClickListener)
    }

    override fun getContentLayoutId(): Int {
        return R.layout.two_factor_authentication_setting
    }

    // Querying on every resume lets the screen show email or phone changes made in
    // TwoFactorAuthAccountSetting.
    override fun onResume() {
        super.onResume()
        queryAuth()
    }

    override fun finish() {
        // Drops this screen's re-login listener and sets a result code before closing, so the
        // caller learns the screen ended.
        QCloudUser.getInstance().removeReLoginListener(this as IQCloudUser.ReLoginListener)
        setResult(StaticFunction.two_factor_authentication)
        super.finish()
    }

    private fun queryAuth() {
        // With no login name nothing is queried, initSucc stays false and every click is ignored.
        if (TextUtils.isEmpty(ServerApi.login_name)) {
            return
        }
        mCompositeDisposable.add(
            Observable.create(ObservableOnSubscribe<User> { observableEmitter ->
                var user = User()
                SkyQCloudSdk.Instance()
                    .userQueryAccountAuthEnable(user, 0) { code, msg, result ->
                        LogUtil.e("jdoe" + "code:" + code + " msg:" + msg + " model:" + result)
                        // Code 0 emits the result; any other code becomes an error carrying the
                        // code and message, which the main thread shows as a toast.
                        if (code == 0) {
                            LogUtil.e(
                                "jdoe" + " code:" + code + " msg:" + msg
                                        + " enable:" + result.authEnable + "  type:" + result.authType
                            )
                            // No onComplete is sent, so the stream ends only when it is disposed.
                            observableEmitter?.onNext(result)
                        } else {
                            observableEmitter?.onError(Throwable("code:" + code + " msg:" + msg))
                        }
                    }
            })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext {
                    // user must be assigned before freshView, because freshView reads the contact
                    // details from this field.
                    initSucc = true
                    user = it
                    freshView(user)
                }
                .doOnError {
                    if (it != null) {
                        ToastUtil.show(this, it.message)
                        LogUtil.e("e:" + it.message)
                    }
                }
                .subscribe()
        )
    }

    // The parameter drives the enable flag and the type, while the user field drives the email and
    // phone. When modifyAuth passes a request, the flags therefore come from the request and the
    // contacts from the last query. The enable flag is saved as a string both in shared
    // preferences under "login_auth_status" and in ServerApi.login_auth_status.
    private fun freshView(user: User) {
        CacheDataUtils.saveSharedPreference(
            mContext,
            "login_auth_status",
            (user.authEnable).toString()
        )
        ServerApi.login_auth_status = user.authEnable.toString()
        LogUtil.e(
            "" + " jdoe" + "freshView" + " enable:" + user.authEnable + "  authType:" + user.authType
                    + " mobile:" + this.user.mobile + " area:" + this.user.areaCode + " backEmail:" + this.user.backupEmail
        )
        authType = user.authType
        // Any authType other than 1 counts as mobile. For example, authEnable=1 with authType=2
        // shows iv_sms_check and tv_sms_change and hides the email check and change link.
        if (user.authEnable == 1) {
            iv_auth.visibility = View.GONE
            if (authType == 1) {
                iv_email_check.visibility = View.VISIBLE
                iv_sms_check.visibility = View.GONE
                tv_sms_change.visibility = View.INVISIBLE
                tv_email_change.visibility = View.VISIBLE
            } else {
                iv_sms_check.visibility = View.VISIBLE
                iv_email_check.visibility = View.GONE
                tv_sms_change.visibility = View.VISIBLE
                tv_email_change.visibility = View.INVISIBLE
            }
        } else {
            // While disabled, no method is marked and neither change link shows.
            iv_auth.visibility = View.VISIBLE
            iv_email_check.visibility = View.GONE
            iv_sms_check.visibility = View.GONE
            tv_sms_change.visibility = View.INVISIBLE
            tv_email_change.visibility = View.INVISIBLE
        }
        // An empty backup email is replaced by the login name inside the field itself, so later
        // clicks pass the login name on to TwoFactorAuthAccountSetting as the email.
        if (this.user.backupEmail.ktStringIsEmpty()) {
            this.user.backupEmail = ServerApi.login_name
        }
        tv_two_factor_auth_email.text = this.user.backupEmail
        tv_two_factor_auth_phone.text = this.user.areaCode.toString() + this.user.mobile.toString()
        // The rows only ever switch from "add" to filled. Nothing here switches them back, so a
        // row stays visible once shown.
        if (this.user.backupEmail.ktStringIsEmpty()) {
        } else {
            tv_two_factor_auth_email.text = this.user.backupEmail
            lll_two_factor_auth_email.visibility = View.VISIBLE
            ll_email_add.visibility = View.GONE
        }
        // The phone row appears if either the area code or the mobile number is non-empty.
        if (this.user.areaCode.ktStringIsEmpty() && this.user.mobile
                .ktStringIsEmpty()
        ) {
        } else {
            tv_two_factor_auth_phone.text =
                this.user.areaCode.toString() + this.user.mobile.toString()
            lll_two_factor_auth_phone.visibility = View.VISIBLE
            ll_sms_add.visibility = View.GONE
        }
    }

    val onClickListener: View.OnClickListener = View.OnClickListener { v ->
        if (!initSucc) {
            return@OnClickListener
        }
        when (v.id) {
            R.id.ll_authentication -> {
                // Flips the flag on the field and updates the views before the server answers. The
                // requery after a successful modify then restores the server's view of the state.
                if (user.authEnable == 0) {
                    user.authEnable = 1
                    iv_auth.visibility = View.GONE
                    if (user.authType == 1) {
                        iv_email_check.visibility = View.VISIBLE
                        iv_sms_check.visibility = View.GONE
                    } else {
                        iv_email_check.visibility = View.GONE
                        iv_sms_check.visibility = View.VISIBLE
                    }
                } else {
                    user.authEnable = 0
                    tv_sms_change.visibility = View.INVISIBLE
                    tv_email_change.visibility = View.INVISIBLE
                    iv_email_check.visibility = View.GONE
                    iv_sms_check.visibility = View.GONE
                    iv_auth.visibility = View.VISIBLE
                }
                // The request is a new User carrying the current type and the new enable flag.
                val user = User()
                // The type comes from authType rather than this.user.authType, because an earlier
                // method click may have changed authType without requerying yet.
                user.authType = authType
                user.authEnable = this.user.authEnable
                modifyAuth(user)
            }
            R.id.ll_email_add, R.id.tv_email_change -> {

                // Mode 1 edits the email and mode 2 edits the mobile, and both modes receive the
                // current contacts. The next onResume query picks up any change.
                TwoFactorAuthAccountSetting.startActivity(
                    this,
                    1,
                    user.backupEmail,
                    user.areaCode,
                    user.mobile
                )
            }
            R.id.ll_sms_add, R.id.tv_sms_change -> {

                TwoFactorAuthAccountSetting.startActivity(
                    this,
                    2,
                    user.backupEmail,
                    user.areaCode,
                    user.mobile
                )
            }
            R.id.ll_two_factor_auth_phone -> {
                // Mobile cannot be chosen until a number exists.
                if (user.mobile.ktStringIsEmpty()) {
                    return@OnClickListener
                }
                // iv_email_check is not hidden here, but the freshView call in modifyAuth hides it
                // when it applies the type-2 request.
                iv_auth.visibility = View.GONE
                iv_sms_check.visibility = View.VISIBLE
                tv_sms_change.visibility = View.VISIBLE
                tv_email_change.visibility = View.INVISIBLE
                // The request turns auth on with type 2. this.user.authEnable stays as it was
                // until the next query replaces the field.
                val user = User()
                user.authType = 2
                user.authEnable = 1
                modifyAuth(user)
            }
            R.id.ll_two_factor_auth_email -> {
                if (user.backupEmail.ktStringIsEmpty()) {
                    return@OnClickListener
                }
                iv_auth.visibility = View.GONE
                iv_email_check.visibility = View.VISIBLE
                tv_email_change.visibility = View.VISIBLE
                tv_sms_change.visibility = View.INVISIBLE
                val user = User()
                user.authType = 1
                user.authEnable = 1
                modifyAuth(user)
            }
            else -> {
            }
        }
    }

    // freshView runs first with the request, so the views and the saved status show the intended
    // state right away. Every text field that ktStringIsEmpty flags is then set to an empty string
    // before sending.
    private fun modifyAuth(user: User) {
        freshView(user)
        if (user.mobile.ktStringIsEmpty()) {
            user.mobile = ""
        }
        if (user.areaCode.ktStringIsEmpty()) {
            user.areaCode = ""
        }
        if (user.backupEmail.ktStringIsEmpty()) {
            user.backupEmail = ""
        }
        if (user.password.ktStringIsEmpty()) {
            user.password = ""
        }
        if (user.authCode.ktStringIsEmpty()) {
            user.authCode = ""
        }
        LogUtil.e(
            " jdoe" + " enable:" + user.authEnable + "  type:" + user.authType
                    + " mobile:" + user.mobile + " area:" + user.areaCode + " backEmail:" + user.backupEmail
        )
        mCompositeDisposable.add(
            Observable.create(ObservableOnSubscribe<User> { observableEmitter ->
                SkyQCloudSdk.Instance()
                    .userModifyAuthEnable(user, 0) { code, msg, result ->
                        LogUtil.e("code:" + code + " msg:" + msg + " model:" + result)
                        // On success the settings are queried again to resync. A failure is only
                        // logged, with no toast, so the views keep the optimistic state until the
                        // next resume.
                        if (code == 0) {
                            observableEmitter?.onNext(result)
                        } else {
                            observableEmitter?.onError(Throwable("code:" + code + " msg:" + msg))
                        }
                    }
            })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext {
                    queryAuth()
                }
                .doOnError { LogUtil.e("e:" + it?.message) }
                .subscribe()
        )
    }

    override fun onLeftClick() {
        finish()
    }

    // The title bar has no right action, since it is set up with empty right text.
    override fun onRightClick() {
    }

    override fun onPause() {
        super.onPause()
        // clear disposes the current subscriptions but leaves the container usable, so the
        // queryAuth from onResume can add to it again.
        mCompositeDisposable.clear()

    }
}
