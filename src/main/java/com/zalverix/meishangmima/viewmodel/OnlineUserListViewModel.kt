/*
 * Fetches user lists and an invite result from the MeiShangNetwork singleton through
 * BaseViewModel's launch, then publishes each response to a LiveData. All three list requests
 * write the same onLineUserListResult, so the last one to complete sets its value. Failures are
 * only logged under the errorMsg tag.
 */
package com.zalverix.meishangmima.viewmodel

import android.util.Log
import androidx.lifecycle.MutableLiveData
import com.zalverix.meishangmima.base.BaseViewModel
import com.zalverix.meishangmima.net.MeiShangNetwork
import com.zalverix.meishangmima.net.OnLineUserListBean

class OnlineUserListViewModel: BaseViewModel(){
    var onLineUserListResult = MutableLiveData<OnLineUserListBean>()
    var inviteNpcResult = MutableLiveData<String>()

    fun getOnLineUserList(token:String,page:Int,idlist:String){
        launch({
            // LiveData's value setter must be called on the main thread, so this assignment relies
            // on launch running the block there.
            onLineUserListResult.value = MeiShangNetwork.getInstance().getOnLineUserList(token,page,idlist)
        }, {error ->
            Log.i("errorMsg", "---" + error.message)
        })
    }

    fun getPlayerUser(token:String,userid:Int,page:Int){
        launch({
            onLineUserListResult.value = MeiShangNetwork.getInstance().getPlayerUser(token,userid,page)
        }, {error ->
            Log.i("errorMsg", "---" + error.message)
        })
    }

    fun getFitPlayUser(token:String,page:Int){
        launch({
            onLineUserListResult.value = MeiShangNetwork.getInstance().getFitPlayUser(token,page)
        }, {error ->
            Log.i("errorMsg", "---" + error.message)
        })
    }

    fun inviteNpc(token:String,did:Int){
        launch({
            // The invite reply goes to its own LiveData, so observers of the user list are not
            // notified by it.
            inviteNpcResult.value = MeiShangNetwork.getInstance().inviteNpc(token,did)
        }, {error ->
            Log.i("errorMsg", "---" + error.message)
        })
    }
}
