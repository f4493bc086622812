/*
 * Fetches question data and sends game actions through the MeiShangNetwork singleton, then
 * publishes each reply in a MutableLiveData for observers. Every method hands launch from
 * BaseViewModel two blocks: one does the network call and stores the result, and the other logs
 * the failure message. The five question loaders all write to questionResult, while postQuestion,
 * stopPlay and exitRoomByNpc each have their own result field. No call depends on another having
 * run first.
 */
package com.zalverix.meishangmima.viewmodel

import android.util.Log
import androidx.lifecycle.MutableLiveData
import com.zalverix.meishangmima.base.BaseViewModel
import com.zalverix.meishangmima.net.MeiShangNetwork
import com.zalverix.meishangmima.net.QuestionBean

class QuestionViewModel: BaseViewModel() {
    /**
     * Five loaders share this field, so an observer sees whichever response is stored last and
     * cannot tell which request produced it.
     */
    var questionResult = MutableLiveData<QuestionBean>()
    var postQuestionResult = MutableLiveData<String>()
    var stopPlayResult = MutableLiveData<String>()
    var exitRoomResult = MutableLiveData<String>()

    fun getNewUserQuestion(token: String) {
        launch(
            {
                // Assigning value rather than calling postValue is only allowed on the main
                // thread, so this relies on launch running the block there.
                questionResult.value = MeiShangNetwork.getInstance().getNewUserQuestion(token)
            },
            {
                // On failure a log line is the only effect: the LiveData keeps its previous value
                // and its observers are not notified.
                Log.i("errorMsg", "---"+ it.message)
            }
        )
    }

    fun postQuestion(map: Map<String, String>) {
        launch(
            {
                // The map is passed to the network call as given, and the returned string is
                // published unchanged.
                postQuestionResult.value = MeiShangNetwork.getInstance().postQuestion(map)
            },
            {
                Log.i("errorMsg", "---"+ it.message)
            }
        )
    }

    fun getMachineQuestion(token:String) {
        launch(
            {
                questionResult.value = MeiShangNetwork.getInstance().getMachineQuestion(token)
            },
            {
                Log.i("errorMsg", "---"+ it.message)
            }
        )
    }

    fun stopPlay(token:String, batchid:String){
        launch(
            {
                stopPlayResult.value = MeiShangNetwork.getInstance().stopPlay(token, batchid)
            },
            {
                Log.i("errorMsg", "---"+ it.message)
            }
        )
    }

    fun getSelfQuestion(token:String, roomId:String){
        launch(
            {
                questionResult.value = MeiShangNetwork.getInstance().getSelfQuestion(token, roomId)
            },
            {
                Log.i("errorMsg", "---"+ it.message)
            }
        )
    }

    fun getInviteQuestion(token: String, roomId: String) {
        launch(
            {
                questionResult.value = MeiShangNetwork.getInstance().getInviteQuestion(token, roomId)
            },
            {
                Log.i("errorMsg", "---"+ it.message)
            }
        )
    }

    fun getQuestionByNpc(token: String, roomId: String) {
        launch(
            {
                questionResult.value = MeiShangNetwork.getInstance().getQuestionByNpc(token, roomId)
            },
            {
                Log.i("errorMsg", "---"+ it.message)
            }
        )
    }

    /**
     * The reply goes to exitRoomResult, not questionResult, so leaving the room does not replace
     * the question currently shown.
     */
    fun exitRoomByNpc(token: String, roomId: String) {
        launch(
            {
                exitRoomResult.value = MeiShangNetwork.getInstance().exitRoomByNpc(token, roomId)
            },
            {
                Log.i("errorMsg", "---"+ it.message)
            }
        )
    }

}
