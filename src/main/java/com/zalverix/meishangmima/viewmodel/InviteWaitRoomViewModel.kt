/*
 * Wraps room-related network requests and exposes their responses as LiveData for observers. Each
 * method passes launch one block that stores the response in a field and another that only logs
 * the exception message, so a failed request leaves that field holding its earlier value.
 */
package com.zalverix.meishangmima.viewmodel

import android.util.Log
import androidx.lifecycle.MutableLiveData
import com.zalverix.meishangmima.base.BaseViewModel
import com.zalverix.meishangmima.net.MeiShangNetwork
import com.zalverix.meishangmima.net.RoomInfoBean

class InviteWaitRoomViewModel : BaseViewModel() {

    /**
     * Set by both getRoomInfo and getNpcRoomInfo, so it holds whichever of their responses was
     * stored last.
     */
    var roomInfoResult: MutableLiveData<RoomInfoBean> = MutableLiveData()
    var npcReadyResult: MutableLiveData<String> = MutableLiveData()
    var exitRoomResult: MutableLiveData<String> = MutableLiveData()


    fun getRoomInfo(token: String, roomId: String) {

        launch({
            roomInfoResult.value = MeiShangNetwork.getInstance().getRoomInfo(token, roomId)
        }, {
            //请求信息失败
            Log.i("errorMsg", "---${it.message}")
        })

    }

    /**
     * Unlike the other methods, roomId is an Int here.
     */
    fun getNpcRoomInfo(token: String, roomId: Int) {

        launch({
            roomInfoResult.value = MeiShangNetwork.getInstance().getNpcRoomInfo(token, roomId)
        }, {
            //请求信息失败
            Log.i("errorMsg", "---${it.message}")
        })

    }


    fun npcReady(token: String, roomId: String) {

        launch({
            npcReadyResult.value = MeiShangNetwork.getInstance().npcReady(token, roomId)
        }, {
            //请求信息失败
            Log.i("errorMsg", "---${it.message}")
        })

    }

    fun exitRoomByNpc(token: String, roomId: String) {

        launch({
            exitRoomResult.value = MeiShangNetwork.getInstance().exitRoomByNpc(token, roomId)
        }, {
            //请求信息失败
            Log.i("errorMsg", "---${it.message}")
        })

    }

    fun againQuestionByNpc(token: String, roomId: String) {

        launch({
            // Reuses npcReadyResult, so observers of npcReady also receive this response.
            npcReadyResult.value = MeiShangNetwork.getInstance().againQuestionByNpc(token, roomId)
        }, {
            //请求信息失败
            Log.i("errorMsg", "---${it.message}")
        })

    }



}
