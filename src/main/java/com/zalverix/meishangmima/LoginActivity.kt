/*
 * Drives a phone-number and SMS-code login screen. On initData the view model fetches the privacy
 * agreement, and its JSON reply fills agreementUrl for the dialog opened from the agreement text.
 * A non-empty phone field enables the code and login buttons. A code request passes through a
 * captcha dialog, and a success reply starts a 60-second countdown that holds the request button
 * disabled. A successful login stores the token and is_new flag in MMKV, starts the socket
 * connection and replaces this screen with MainActivity.
 */
package com.zalverix.meishangmima

import android.app.Dialog
import android.content.Intent
import android.os.CountDownTimer
import android.text.Editable
import android.text.Spannable
import android.text.SpannableString
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.text.style.UnderlineSpan
import android.view.inputmethod.InputMethodManager
import android.webkit.WebView
import com.tencent.mmkv.MMKV
import com.zalverix.meishangmima.base.BaseActivity
import com.zalverix.meishangmima.base.Constant.SUCCESS_CODE
import com.zalverix.meishangmima.base.MyApp
import com.zalverix.meishangmima.databinding.ActivityLoginBinding
import com.zalverix.meishangmima.util.CaptchaDialog
import com.zalverix.meishangmima.util.PrivateDialog
import com.zalverix.meishangmima.util.toast
import com.zalverix.meishangmima.viewmodel.LoginViewModel
import org.json.JSONObject

class LoginActivity : BaseActivity<ActivityLoginBinding, LoginViewModel>() {

    private lateinit var imm: InputMethodManager
    private lateinit var countDownTimer: MyCountDownTimer
    private var agreementUrl:String? = null
    private var dialog: Dialog? = null
    private var webView: WebView? = null
    /**
     * Mirrors the checkbox state; the login click refuses to proceed while it is false.
     */
    private var isAgree = false
    override fun getLayResId(): Int {
        return R.layout.activity_login
    }

    override fun initView() {
        imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        // 60000 ms total with 1000 ms ticks: onTick relabels the button about once a second and
        // onFinish re-enables it.
        countDownTimer = MyCountDownTimer(60000, 1000)
        val ss = getSpannable()
        mBinding.agreeTv.text = ss
        mBinding.agreeTv.movementMethod = LinkMovementMethod.getInstance()
    }

    private fun showDialog()
    {
        // agreementUrl is set only when the agreement request returns code 200; until then a tap
        // shows nothing.
        agreementUrl?.let { PrivateDialog.show(this, it) }
    }

    private fun getSpannable(): SpannableString {
        val ss = SpannableString(getString(R.string.login_agreement))
        // The underline runs from character index 6 to the end of the login_agreement string, so
        // that string must be at least 6 characters long or setSpan throws.
        ss.setSpan(UnderlineSpan(), 6, ss.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        return ss
    }

    override fun initListener() {
        mBinding.agreeTv.setOnClickListener {
            showDialog()
        }
        mBinding.backIv.setOnClickListener {
            finish()
        }

        mBinding.checkbox.setOnCheckedChangeListener{
                buttonView,isChecked ->
            isAgree = isChecked
        }

        // The reply is raw JSON text. A code equal to SUCCESS_CODE starts the countdown and
        // disables the button until onFinish runs; any other code toasts the server's msg.
        mViewModel.verifyCode.observe(this) {
            val json = JSONObject(it)
            val code = json.optInt("code")
            if (code == SUCCESS_CODE) {
                countDownTimer.start()
                mBinding.getVerifyCodeTv.isEnabled = false
            } else {
                val msg = json.optString("msg")
                mBinding.phoneEt.toast(msg)
            }
        }
        mBinding.verifyCodeEt.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                s?.let {
                    // Only an exact length of 6 closes the keyboard, so it closes as the sixth
                    // character is typed and not again while the text stays longer.
                    if (it.toString().length == 6) {
                        imm.hideSoftInputFromWindow(window.decorView.windowToken, 0)
                    }
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })
        // Parses the agreement reply the same way as the code reply; only the success branch sets
        // agreementUrl for showDialog.
        mViewModel.privacyAgreement.observe(this){
            val json = JSONObject(it)
            val code = json.optInt("code")
            if(code == SUCCESS_CODE)
            {
                agreementUrl = json.optJSONObject("data").optString("agreement_url")
            }else
            {
                val msg = json.optString("msg")
                mBinding.backIv.toast(msg)
            }
        }
        mBinding.phoneEt.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                s?.let {
                    val source = s.toString()
                    // Selected and enabled state of both buttons follow whether the phone field
                    // has any text, so clearing it disables both.
                    mBinding.getVerifyCodeTv.isSelected = source.isNotEmpty()
                    mBinding.getVerifyCodeTv.isEnabled = source.isNotEmpty()
                    mBinding.loginTv.isSelected = source.isNotEmpty()
                    mBinding.loginTv.isEnabled = source.isNotEmpty()
                }

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

        })

        mBinding.getVerifyCodeTv.setOnClickListener {
            val phone = mBinding.phoneEt.text.toString()
            // The number must start with "1" and have exactly 11 characters: "13800000000" opens
            // the captcha, while the 10-character "1380000000" only shows the toast.
            if (phone.startsWith("1") && phone.length == 11) {
                //获取验证码
                CaptchaDialog.show(this@LoginActivity,object : CaptchaDialog.CaptchaCallListener{
                    override fun onListener(type: Int) {
                        // Only callback type 1 sends the SMS request; other types do nothing.
                        if(type == 1)
                        {
                            mViewModel.getVerifyCode(phone)
                        }
                    }

                })
            } else {
                mBinding.verifyCodeEt.toast("请输入正确的手机号")
            }
        }
        mBinding.loginTv.setOnClickListener {
            val phone = mBinding.phoneEt.text.toString()
            if (phone.startsWith("1") && phone.length == 11) {
                val code = mBinding.verifyCodeEt.text.toString()
                // The code check runs before the agreement check, so a user missing both sees only
                // the code prompt.
                if (code.isEmpty()) {
                    mBinding.phoneEt.toast("请输入验证码")
                    return@setOnClickListener
                }
                if(!isAgree)
                {
                    mBinding.phoneEt.toast("请勾选隐私协议")
                    return@setOnClickListener
                }
                mViewModel.login(phone, code)
            } else {
                mBinding.phoneEt.toast("请输入正确的手机号")
            }
        }
        mViewModel.loginResult.observe(this) {
            if (it.code == SUCCESS_CODE) {
                // On success the token starts the socket and is saved under "token", the is_new
                // flag goes under "is_new", and finish() keeps this screen out of the back stack.
                MyApp.startSocketConnect(it.data.token)
                MMKV.defaultMMKV()?.encode("token", it.data.token)
                MMKV.defaultMMKV()?.encode("is_new", it.data.userinfo.is_new)
                startActivity(Intent(this@LoginActivity, MainActivity::class.java))
                finish()
            } else {
                mBinding.verifyCodeEt.toast(it.msg)
            }

        }
    }

    inner class MyCountDownTimer(millisInFuture: Long, countDownInterval: Long) :
        CountDownTimer(millisInFuture, countDownInterval) {
        override fun onTick(millisUntilFinished: Long) {
            // Adding 1 rounds the remaining seconds up: 59400 ms left shows "60秒", and 400 ms left
            // shows "1秒".
            mBinding.getVerifyCodeTv.text = "${millisUntilFinished / 1000 + 1}秒"
        }

        override fun onFinish() {
            mBinding.getVerifyCodeTv.text = "重新获取"
            mBinding.getVerifyCodeTv.isEnabled = true
        }

    }
    override fun initData() {
        // Starts the agreement request whose reply the privacyAgreement observer handles.
        mViewModel.getPrivateAgreement()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the timer so its callbacks no longer write to the binding after the activity is
        // destroyed.
        countDownTimer.cancel()
    }
}
