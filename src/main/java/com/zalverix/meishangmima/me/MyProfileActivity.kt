/*
 * Shows and edits the signed-in user's profile: avatar, nickname, sex and signature. On start it
 * reads the stored token and asks the view model for the profile, and bindValue fills the form
 * from the result. Tapping the avatar checks three permissions, then opens a single-image picker.
 * The picked image is compressed with Luban and uploaded, and the returned url replaces headimg.
 * The confirm button sends the current fields with headimg and sex, and the update reply either
 * closes the screen, signs out, or shows the server message.
 */
package com.zalverix.meishangmima.me

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.util.Log
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import com.demon.qfsolution.QFHelper
import com.demon.qfsolution.utils.uriToFile
import com.tencent.mmkv.MMKV
import com.zalverix.meishangmima.R
import com.zalverix.meishangmima.base.BaseActivity
import com.zalverix.meishangmima.base.Constant.LOGIN_INVALID_CODE
import com.zalverix.meishangmima.base.Constant.SUCCESS_CODE
import com.zalverix.meishangmima.databinding.ActivityMyProfileBinding
import com.zalverix.meishangmima.net.MyProfileInfoData
import com.zalverix.meishangmima.util.load
import com.zalverix.meishangmima.util.toast
import com.zalverix.meishangmima.viewmodel.MyProfileViewModel
import java.io.File
import org.json.JSONObject
import top.zibin.luban.Luban
import top.zibin.luban.OnCompressListener

class MyProfileActivity : BaseActivity<ActivityMyProfileBinding, MyProfileViewModel>() {
    /**
     * Assigned in initView. Because it is lateinit, reading it before that assignment throws.
     */
    private lateinit var imm: InputMethodManager
    /**
     * All three are requested together when the avatar is tapped without every one already
     * granted. The outcome arrives in onRequestPermissionsResult.
     */
    var permissionArray = arrayOf(
        Manifest.permission.READ_EXTERNAL_STORAGE,
        Manifest.permission.WRITE_EXTERNAL_STORAGE,
        Manifest.permission.CAMERA
    )
    /**
     * Avatar url sent on confirm. It is set by the loaded profile or by a successful upload,
     * whichever came last, and stays empty until either happens.
     */
    var headimg: String = ""
    /**
     * Sex code sent on confirm. The taps set "1" or "2", and bindValue copies the server value as
     * text. The default "1" matches manTv being preselected in initView.
     */
    var sex: String = "1"

    override fun getLayResId(): Int = R.layout.activity_my_profile

    override fun initView() {
        mBinding.top.titleTv.text = "我的资料"
        imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        mBinding.manTv.isSelected = true
        // The token saved under "token" in the default MMKV store goes with the profile request.
        // The reply comes back through myProfileInfoResult, which initListener observes.
        val token = MMKV.defaultMMKV()?.decodeString("token", "")
        mViewModel.getMyProfileInfo(token!!)
    }

    /**
     * Ties the permission request to its callback, and onRequestPermissionsResult ignores any
     * other code.
     */
    val PERMISSION_REQUEST_CODE = 0x1001

    override fun initListener() {
        mBinding.top.backIv.setOnClickListener { finish() }

        mBinding.manTv.setOnClickListener {
            sex = "1"
            mBinding.manTv.isSelected = true
            mBinding.womanTv.isSelected = false
        }
        mBinding.womanTv.setOnClickListener {
            sex = "2"
            mBinding.womanTv.isSelected = true
            mBinding.manTv.isSelected = false
        }

        // Only a success code fills the form. Any other code leaves the defaults in place.
        mViewModel.myProfileInfoResult.observe(this, Observer {
            if (it.code == SUCCESS_CODE) {
                bindValue(it.data)
            }
        })

        //头像
        mBinding.avatarIv.setOnClickListener {
            //判断是否已经赋予权限
            if (ContextCompat.checkSelfPermission(
                    this, Manifest.permission.READ_EXTERNAL_STORAGE
                ) == PackageManager.PERMISSION_GRANTED
                &&
                ContextCompat.checkSelfPermission(
                    this, Manifest.permission.WRITE_EXTERNAL_STORAGE
                ) == PackageManager.PERMISSION_GRANTED
                &&
                ContextCompat.checkSelfPermission(
                    this, Manifest.permission.CAMERA
                ) == PackageManager.PERMISSION_GRANTED
            ) {
                //已经授权
                QFHelper.getInstance().apply {
                    // Sets up the picker for one image with a camera option, shown in 3 columns.
                    // Request code 1 must match the check in onActivityResult.
                    isNeedGif(false)
                    isNeedCamera(true)
                    setSpanCount(3)
                    setLoadNum(30)
                    setMaxNum(1)
                    start(this@MyProfileActivity, 1)
                }
            } else {
                //未授权，申请授权
                ActivityCompat.requestPermissions(
                    this, permissionArray, PERMISSION_REQUEST_CODE
                )
            }
        }

        // Builds the update from the current fields. headimg holds whatever was last loaded or
        // uploaded, so an avatar whose upload has not yet replied is not included.
        mBinding.determineTv.setOnClickListener {

            val token = MMKV.defaultMMKV()?.decodeString("token", "")
            val params = mutableMapOf<String, String>()
            params["token"] = token!!
            params["headimg"] = headimg//头像链接
            params["nickname"] = mBinding.nickNameEt.text.toString()//昵称
            params["sex"] = sex//性别(1男 2女)
            params["remark"] = mBinding.signEt.text.toString()//签名
            mViewModel.updateMyProfileInfo(params)
        }

        // The upload reply is raw JSON text. On success data.url becomes the new headimg and is
        // displayed. Otherwise the server msg is toasted and headimg keeps its previous value.
        mViewModel.uploadFileResult.observe(this, Observer {
            val jsonObject = JSONObject(it)
            if (jsonObject.optInt("code") == SUCCESS_CODE) {
                val data = jsonObject.optJSONObject("data")
                val url = data.optString("url")
                headimg = url
                mBinding.avatarIv.load(url)
            } else {
                mBinding.avatarIv.toast(jsonObject.optString("msg"))
            }
        })

        mViewModel.updateMyProfileInfoResult.observe(this, Observer {
            val jsonObject = JSONObject(it)
            // Success toasts and closes the screen, the login-invalid code calls signOut, and
            // every other code shows msg.
            when (jsonObject.optInt("code")) {
                SUCCESS_CODE -> {
                    mBinding.avatarIv.toast("修改成功")
                    finish()
                }
                LOGIN_INVALID_CODE -> {
                    signOut()
                }
                else -> {
                    mBinding.avatarIv.toast(jsonObject.optString("msg"))
                }
            }
        })

        // Hides the keyboard on the search action. Returning false leaves the event unconsumed for
        // default handling.
        mBinding.signEt.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                imm.hideSoftInputFromWindow(window.decorView.windowToken, 0)
            }
            false
        }

        mBinding.nickNameEt.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                imm.hideSoftInputFromWindow(window.decorView.windowToken, 0)
            }
            false
        }
    }

    private fun bindValue(data: MyProfileInfoData) {
        headimg = data.headimg
        mBinding.avatarIv.load(data.headimg)
        mBinding.nickNameEt.setText(data.nickname)
        // Places the cursor after the last character of the loaded nickname.
        mBinding.nickNameEt.setSelection(data.nickname.length)
        sex = data.sex.toString()
        // Any value other than 1 selects woman in the UI while sex keeps the raw value. For
        // example, 0 shows woman selected and sends "0" unless a tap changes it.
        if (data.sex == 1) {
            mBinding.manTv.isSelected = true
            mBinding.womanTv.isSelected = false
        } else {
            mBinding.womanTv.isSelected = true
            mBinding.manTv.isSelected = false
        }
        mBinding.signEt.setText(data.remark)
    }


    /**
     * Runs the same picker setup as the avatar tap. An empty grantResults, which Android delivers
     * when the request is interrupted, counts as not granted, so nothing opens.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<out String>, grantResults: IntArray
    ) {
        // The picker opens only once every permission asked for is granted.
        if (requestCode == PERMISSION_REQUEST_CODE && grantResults.isNotEmpty()
            && grantResults.all { it == PackageManager.PERMISSION_GRANTED }) {
            QFHelper.getInstance().apply {
                isNeedGif(false)
                isNeedCamera(true)
                setSpanCount(3)
                setLoadNum(30)
                setMaxNum(1)
                start(this@MyProfileActivity, 1)
            }
        }
    }

    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a RESULT_OK from the picker started with code 1 is handled. Only the first uri is
        // used, which fits the maximum of one.
        if (Activity.RESULT_OK == resultCode && requestCode == 1) {
            val photoList = QFHelper.getInstance().getResult(data)
            if (!photoList.isNullOrEmpty() && photoList.size > 0) {
                val uri = photoList[0]
                val file = uri!!.uriToFile(this)
                // Compresses the picked file before upload. onSuccess passes the output file to
                // uploadFile, whose reply reaches the uploadFileResult observer.
                Luban.with(this)
                    .load(file)
                    .ignoreBy(100)
                    .setCompressListener(object : OnCompressListener {
                        override fun onStart() {

                        }

                        override fun onSuccess(file: File) {
                            Log.i("fileSize", "----" + file.absolutePath)
                            mViewModel.uploadFile(file)
                        }

                        override fun onError(e: Throwable) {

                        }
                    }).launch()
            }
        }
    }

    /**
     * Nothing is loaded here, because the profile request is made in initView.
     */
    override fun initData() {
    }
}
