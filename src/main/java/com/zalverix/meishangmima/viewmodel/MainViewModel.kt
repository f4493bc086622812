/*
 * Checks for a version update and fetches the privacy agreement text through MeiShangNetwork,
 * publishing each result in LiveData. Failures are only logged, so the LiveData keeps its previous
 * value.
 */
package com.zalverix.meishangmima.viewmodel

import android.util.Log
import androidx.lifecycle.MutableLiveData
import com.zalverix.meishangmima.base.BaseViewModel
import com.zalverix.meishangmima.net.MeiShangNetwork
import com.zalverix.meishangmima.net.VersionUpdateBean

class MainViewModel : BaseViewModel() {
    var updateResult = MutableLiveData<VersionUpdateBean>()
    var privacyAgreement = MutableLiveData<String>()


    /**
     * The version string is passed to checkUpdate as given, and updateResult receives whatever
     * bean that call returns.
     */
    fun checkUpdate(version: String) {
        launch(
            block = {
                updateResult.value =
                    MeiShangNetwork.getInstance().checkUpdate(version)
            },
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
