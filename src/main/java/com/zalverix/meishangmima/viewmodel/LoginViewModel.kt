/*
 * Calls MeiShangNetwork for a verification code, a login result and the privacy agreement text,
 * each through BaseViewModel's launch, and publishes each result in its own LiveData for
 * observers. On failure the error handler only logs the message, so the matching LiveData keeps
 * its previous value and observers are not notified.
 */
package com.zalverix.meishangmima.viewmodel

import android.util.Log
import androidx.lifecycle.MutableLiveData
import com.zalverix.meishangmima.base.BaseViewModel
import com.zalverix.meishangmima.net.LoginBean
import com.zalverix.meishangmima.net.MeiShangNetwork

class LoginViewModel : BaseViewModel() {
    var verifyCode = MutableLiveData<String>()
    var loginResult = MutableLiveData<LoginBean>()
    var privacyAgreement = MutableLiveData<String>()

    /**
     * The value is assigned directly rather than with postValue, so launch has to run block on the
     * main thread, or LiveData throws.
     */
    fun getVerifyCode(mobile: String) {
        launch(
            block = {
                verifyCode.value =
                    MeiShangNetwork.getInstance().getVerifyCode(mobile)
            },
            error = { Log.i("errorMsg", "---${it.message}") }
        )
    }

    fun login(mobile: String, code: String) {
        launch(
            block = { loginResult.value = MeiShangNetwork.getInstance().login(mobile, code) },
            error = { Log.i("errorMsg", "---${it.message}") }
        )
    }

    fun getPrivateAgreement() {
        launch(
            block = {
                privacyAgreement.value =
                    MeiShangNetwork.getInstance().getPrivateAgreement()
            },
            error = { Log.i("errorMsg", "---${it.message}") }
        )
    }
}
