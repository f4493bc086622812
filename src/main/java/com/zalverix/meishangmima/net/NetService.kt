/*
 * Declares the app's HTTP endpoints for Retrofit, which builds an implementation that turns each
 * method into a POST to a path resolved against its base URL. Most methods form-encode their
 * parameters under the given field names, and every call that needs a token takes it as an
 * explicit argument. Each method returns an unstarted Call, so nothing is sent until the caller
 * executes or enqueues it, and a Call can run only once.
 */
package com.zalverix.meishangmima.net

import okhttp3.MultipartBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface NetService {

    /**
     * The form body carries mobile and code, and the reply is parsed into LoginBean rather than
     * kept as raw text.
     */
    @FormUrlEncoded
    @POST("Login/smsLogin")
    fun login(@Field("mobile") mobile: String, @Field("code") code: String): Call<LoginBean>

    @FormUrlEncoded
    @POST("Login/logout")
    fun logout(@Field("token") token: String): Call<String>

    @FormUrlEncoded
    @POST("Login/getSmsCode")
    fun getVerifyCode(@Field("mobile") mobile: String): Call<String>

    @FormUrlEncoded
    @POST("Login/getAgreement")
    fun getPrivateAgreement(@Field("value") value: String = ""): Call<String>

    @FormUrlEncoded
    @POST("Questiontype/getInstructions")
    fun getHowToPlayDetail(@Field("value") value: String = ""): Call<String>

    /**
     * Omitting type sends type=2, and the reply maps to VersionUpdateBean.
     */
    @FormUrlEncoded
    @POST("Login/getVersion")
    fun checkUpdate(@Field("version") version: String, @Field("type") type: Int = 2): Call<VersionUpdateBean>

    @FormUrlEncoded
    @POST("Userapi/getUserInfo")
    fun getMyProfileInfo(@Field("token") token: String): Call<MyProfileInfoBean>

    /**
     * Each map entry becomes one form field, so the caller decides exactly which fields are sent.
     */
    @FormUrlEncoded
    @POST("Userapi/saveUserInfo")
    fun updateMyProfileInfo(@FieldMap map: Map<String, String>): Call<String>

    @POST("Images/upload")
    fun uploadFile(@Body multipartBody: MultipartBody): Call<String>

    @FormUrlEncoded
    @POST("Userapi/getSameList")
    fun getFitPlayUser(@Field("token") token: String, @Field("page") page: Int): Call<OnLineUserListBean>

    /**
     * Shares OnLineUserListBean with the list calls around it, and idlist goes as a single string
     * field.
     */
    @FormUrlEncoded
    @POST("Friend/getOnline")
    fun getOnLineUserList(@Field("token") token: String, @Field("page") page: Int, @Field("idlist") idlist: String): Call<OnLineUserListBean>

    @FormUrlEncoded
    @POST("Userapi/getFriends")
    fun getPlayerUser(@Field("token") token: String, @Field("userid") userid: Int, @Field("page") page: Int): Call<OnLineUserListBean>

    @FormUrlEncoded
    @POST("Userapi/getUserDetail")
    fun getHomeInfo(@Field("token") token: String, @Field("userid") userid: Int): Call<HomeInfoBean>

    @FormUrlEncoded
    @POST("Question/postQuestion")
    fun postQuestion(@FieldMap map: Map<String, String>): Call<String>

    @FormUrlEncoded
    @POST("Question/getQuestionByMain")
    fun getSelfQuestion(@Field("token") token: String, @Field("roomid") roomid: String): Call<QuestionBean>

    @FormUrlEncoded
    @POST("Question/getQuestionBylock")
    fun getInviteQuestion(@Field("token") token: String, @Field("roomid") roomid: String): Call<QuestionBean>

    @FormUrlEncoded
    @POST("Question/getQuestionByNpc")
    fun getQuestionByNpc(@Field("token") token: String, @Field("roomid") roomid: String): Call<QuestionBean>

    @FormUrlEncoded
    @POST("Friend/getRoom")
    fun getRoomInfo(@Field("token") token: String, @Field("roomid") roomid: String): Call<RoomInfoBean>

    /**
     * Unlike the other room calls, roomid is an Int here, though the form encodes it as text
     * either way.
     */
    @FormUrlEncoded
    @POST("Npc/getRoom")
    fun getNpcRoomInfo(@Field("token") token: String, @Field("roomid") roomid: Int): Call<RoomInfoBean>

    @FormUrlEncoded
    @POST("Question/getQuestionByMachine")
    fun getMachineQuestion(@Field("token") token: String): Call<QuestionBean>

    @FormUrlEncoded
    @POST("Question/stopByMachine")
    fun stopPlay(@Field("token") token: String, @Field("batchid") batchid: String): Call<String>

    @FormUrlEncoded
    @POST("Question/getQuestionByNew")
    fun getNewUserQuestion(@Field("token") token: String): Call<QuestionBean>

    @FormUrlEncoded
    @POST("Npc/againBallte")
    fun againQuestionByNpc(@Field("token") token: String, @Field("roomid") roomid: String): Call<String>

    @FormUrlEncoded
    @POST("Npc/stopRoom")
    fun exitRoomByNpc(@Field("token") token: String, @Field("roomid") roomid: String): Call<String>

    @FormUrlEncoded
    @POST("Npc/readyRoom")
    fun npcReady(@Field("token") token: String, @Field("roomid") roomid: String): Call<String>

    @FormUrlEncoded
    @POST("Npc/inviteNpc")
    fun inviteNpc(@Field("token") token: String, @Field("did") did: Int): Call<String>

    @FormUrlEncoded
    @POST("Questiontype/getType")
    fun getTypeDescribe(@Field("id") id: Int): Call<String>

}
