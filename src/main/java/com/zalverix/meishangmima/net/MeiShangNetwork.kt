/*
 * Exposes each NetService call as a suspend function: every method builds a Retrofit Call from the
 * shared service and suspends on it through the private await extension. await enqueues the call
 * and resumes with the response body, or throws when the body is null or the request fails.
 * Callers therefore get either the bare response type or an exception, never a null body. A single
 * instance is shared through getInstance, which creates it lazily under a class lock.
 */
package com.zalverix.meishangmima.net

import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine

import okhttp3.MultipartBody

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class MeiShangNetwork {

    /**
     * Built once per instance, and every method below calls through it, so all calls made through
     * getInstance reuse this one service object.
     */
    private val service = ServiceCreator.create<NetService>()


    suspend fun getVerifyCode(mobile: String) = service.getVerifyCode(mobile).await()

    suspend fun login(mobile: String, code: String) = service.login(mobile, code).await()


    suspend fun getPrivateAgreement() = service.getPrivateAgreement().await()


    /**
     * Token-taking methods pass the token straight through; nothing here stores, checks or
     * refreshes it.
     */
    suspend fun getHomeInfo(token: String, userid: Int) =
        service.getHomeInfo(token, userid).await()


    suspend fun getMyProfileInfo(token: String) =
        service.getMyProfileInfo(token).await()

    /**
     * The map is forwarded unchanged; no key is added or checked here, and the same holds for
     * postQuestion.
     */
    suspend fun updateMyProfileInfo(map: Map<String, String>) =
        service.updateMyProfileInfo(map).await()


    suspend fun getNewUserQuestion(token: String) =
        service.getNewUserQuestion(token).await()


    suspend fun postQuestion(map: Map<String, String>) = service.postQuestion(map).await()

    /**
     * The caller assembles the whole multipart body; it is passed through unchanged.
     */
    suspend fun uploadFile(multipartBody: MultipartBody) =
        service.uploadFile(multipartBody).await()

    suspend fun getMachineQuestion(token: String) =
        service.getMachineQuestion(token).await()

    suspend fun stopPlay(token: String, batchid: String) =
        service.stopPlay(token, batchid).await()

    suspend fun getOnLineUserList(token: String, page: Int, idlist: String) =
        service.getOnLineUserList(token, page, idlist).await()

    suspend fun getRoomInfo(token: String, roomId: String) =
        service.getRoomInfo(token, roomId).await()

    suspend fun getPlayerUser(token: String, userid: Int, page: Int) =
        service.getPlayerUser(token, userid, page).await()

    suspend fun logout(token: String) = service.logout(token).await()

    suspend fun getSelfQuestion(token: String, roomId: String) =
        service.getSelfQuestion(token, roomId).await()

    suspend fun getInviteQuestion(token: String, roomId: String) =
        service.getInviteQuestion(token, roomId).await()

    suspend fun getFitPlayUser(token: String, page: Int) =
        service.getFitPlayUser(token, page).await()

    suspend fun getTypeDescribe(id: Int) = service.getTypeDescribe(id).await()

    suspend fun checkUpdate(version:String) = service.checkUpdate(version).await()

    suspend fun getHowToPlayDetail() = service.getHowToPlayDetail().await()

    suspend fun inviteNpc(token: String,did:Int) =  service.inviteNpc(token,did).await()

    /**
     * This call takes the room id as an Int, while the other NPC room calls take it as a String,
     * so callers must convert between the two forms.
     */
    suspend fun getNpcRoomInfo(token: String,roomId: Int) =  service.getNpcRoomInfo(token,roomId).await()

    suspend fun getQuestionByNpc(token: String,roomId: String) =  service.getQuestionByNpc(token,roomId).await()

    suspend fun npcReady(token: String,roomId: String) =  service.npcReady(token,roomId).await()

    suspend fun exitRoomByNpc(token: String,roomId: String) =  service.exitRoomByNpc(token,roomId).await()

    suspend fun againQuestionByNpc(token: String,roomId: String) =  service.againQuestionByNpc(token,roomId).await()


    /**
     * Turns Retrofit's callback API into a suspend call that returns the body or throws.
     */
    private suspend fun <T> Call<T>.await(): T {
        return suspendCoroutine { continuation ->
            enqueue(object : Callback<T> {
                override fun onResponse(call: Call<T>, response: Response<T>) {
                    // Retrofit returns a null body for non-2xx responses as well as for empty
                    // ones, so both end up as the RuntimeException below; the status code and
                    // error body are not kept.
                    val body = response.body()
                    if (body != null) continuation.resume(body)
                    else continuation.resumeWithException(RuntimeException("response body is null"))
                }

                override fun onFailure(call: Call<T>, t: Throwable) {
                    // Network and conversion failures are rethrown unchanged at the await call
                    // site.
                    continuation.resumeWithException(t)
                }

            })
        }
    }

    companion object {

        /**
         * Stays null until the first getInstance call assigns it.
         */
        var meiShangNetwork: MeiShangNetwork? = null

        /**
         * The outer null check skips the lock after creation; the inner check, made while holding
         * the lock, stops two threads that both saw null from creating two instances.
         */
        fun getInstance(): MeiShangNetwork {
            if (meiShangNetwork == null) {
                synchronized(MeiShangNetwork::class.java) {
                    if (meiShangNetwork == null) {
                        meiShangNetwork = MeiShangNetwork()
                    }
                }
            }
            return meiShangNetwork!!
        }
    }
}
