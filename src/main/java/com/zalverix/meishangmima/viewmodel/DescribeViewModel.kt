/*
 * Fetches description text from the network into one LiveData: both requests write to result, so
 * an observer sees whichever finished last, and failures are only logged, leaving result
 * unchanged.
 */
package com.zalverix.meishangmima.viewmodel

import android.util.Log
import androidx.lifecycle.MutableLiveData
import com.zalverix.meishangmima.base.BaseViewModel
import com.zalverix.meishangmima.net.MeiShangNetwork

class DescribeViewModel : BaseViewModel() {

    var result = MutableLiveData<String>()

    fun getTypeDescribe(id: Int) {
        launch(block = { result.value = MeiShangNetwork.getInstance().getTypeDescribe(id) },
            error = { Log.i("errorMsg", "---${it.message}") })
    }

    fun getHowToPlayDetail() {
        launch(block = { result.value = MeiShangNetwork.getInstance().getHowToPlayDetail() },
            error = { Log.i("errorMsg", "---${it.message}") })
    }
}
