/*
 * Wraps the profile requests as LiveData: each public method runs one MeiShangNetwork call through
 * the base launch helper and assigns the result to its own LiveData for observers. The upload
 * request builds its multipart body from the file and the token stored in MMKV, not from a
 * caller-supplied token.
 */
package com.zalverix.meishangmima.viewmodel

import android.util.Log
import androidx.lifecycle.MutableLiveData
import com.tencent.mmkv.MMKV
import com.zalverix.meishangmima.base.BaseViewModel
import com.zalverix.meishangmima.net.MeiShangNetwork
import com.zalverix.meishangmima.net.MyProfileInfoBean
import java.io.File
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody

class MyProfileViewModel : BaseViewModel() {

    //获取自己的昵称以及头像等信息
    var myProfileInfoResult = MutableLiveData<MyProfileInfoBean>()

    fun getMyProfileInfo(token: String) {
        // On error this block only logs the message, so the LiveData keeps its last value and
        // observers get no update.
        launch({ myProfileInfoResult.value = MeiShangNetwork.getInstance().getMyProfileInfo(token) }, {
            Log.i("errorMsg", "---${it.message}")
        })
    }

    //修改昵称等个人基本信息
    var updateMyProfileInfoResult = MutableLiveData<String>()

    fun updateMyProfileInfo(map: Map<String, String>) {
        launch(
            { updateMyProfileInfoResult.value = MeiShangNetwork.getInstance().updateMyProfileInfo(map) },
            {
                Log.i("errorMsg", "---${it.message}")
            })
    }

    //上传文件
    var uploadFileResult = MutableLiveData<String>()

    fun uploadFile(file: File) {
        launch(
            { uploadFileResult.value = MeiShangNetwork.getInstance().uploadFile(getFileUploadParams(file)) },
            {
                Log.i("errorMsg", "---${it.message}")
            })
    }

    /**
     * Builds a form-typed multipart body with a file part named file and a token text part.
     */
    private fun getFileUploadParams(file: File): MultipartBody {
        val multipartBodyBuilder = MultipartBody.Builder()
        val token = MMKV.defaultMMKV()?.decodeString("token", "")
        // Every file is sent as image/png, whatever its actual type.
        val requestBody = RequestBody.create("image/png".toMediaTypeOrNull(), file)
        multipartBodyBuilder.addFormDataPart("file", file.name, requestBody)
        // Throws if MMKV has no default instance; an unset token is sent as an empty part.
        multipartBodyBuilder.addFormDataPart("token", token!!)
        multipartBodyBuilder.setType(MultipartBody.FORM)
        return multipartBodyBuilder.build()
    }
}
