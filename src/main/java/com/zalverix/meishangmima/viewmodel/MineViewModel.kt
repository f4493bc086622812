/*
 * Exposes four server calls to observers: each method runs its request through the inherited
 * launch helper and stores the result in its paired LiveData. The second lambda handles failures
 * by logging only.
 */
package com.zalverix.meishangmima.viewmodel

import android.util.Log
import androidx.lifecycle.MutableLiveData
import com.zalverix.meishangmima.base.BaseViewModel
import com.zalverix.meishangmima.net.HomeInfoBean
import com.zalverix.meishangmima.net.MeiShangNetwork

class MineViewModel : BaseViewModel() {

    var homeInfoResult: MutableLiveData<HomeInfoBean> = MutableLiveData()
    /**
     * On failure homeInfoResult is not updated, so observers keep any earlier value and receive no
     * error signal.
     */
    fun getHomeInfo(token: String, userid: Int) {
        launch({
            homeInfoResult.value = MeiShangNetwork.getInstance().getHomeInfo(token, userid)
        }, {
            Log.i("errorMsg", "---${it.message}")
        })
    }

    var logoutResult: MutableLiveData<String> = MutableLiveData()
    /**
     * The returned string is stored as is; it is not checked here for success.
     */
    fun logout(token: String) {
        launch({
            logoutResult.value = MeiShangNetwork.getInstance().logout(token)
        }, {
            Log.i("errorMsg", "---${it.message}")
        })
    }

    var inviteNpcResult: MutableLiveData<String> = MutableLiveData()
    fun inviteNpc(token: String, did: Int) {
        launch({
            inviteNpcResult.value = MeiShangNetwork.getInstance().inviteNpc(token, did)
        }, {
            Log.i("errorMsg", "---${it.message}")
        })
    }

    var privacyAgreement: MutableLiveData<String> = MutableLiveData()
    /**
     * Unlike the other calls here, this one sends no token.
     */
    fun getPrivateAgreement() {
        launch({
            privacyAgreement.value = MeiShangNetwork.getInstance().getPrivateAgreement()
        }, {
            Log.i("errorMsg", "---${it.message}")
        })
    }

}
