/*
 * Home screen that sends the user to the question flow, the online user list or the personal page,
 * after checking a stored token and new-user flag in MMKV. On launch it may show an invite dialog
 * built from intent extras, and it requests the service agreement on first install. It also asks
 * the view model for a version check. Both results arrive through LiveData observers set in
 * initListener, which open the agreement or update dialog. Back presses are timed through an
 * observable timestamp, so only two presses within two seconds close the screen.
 */
package com.zalverix.meishangmima

import android.app.Dialog
import android.content.Intent
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.google.gson.Gson
import com.tencent.mmkv.MMKV
import com.zalverix.meishangmima.base.BaseActivity
import com.zalverix.meishangmima.base.Constant.SUCCESS_CODE
import com.zalverix.meishangmima.databinding.ActivityMainBinding
import com.zalverix.meishangmima.me.DescribeActivity
import com.zalverix.meishangmima.me.MineActivity
import com.zalverix.meishangmima.net.ReceiptMsgBean
import com.zalverix.meishangmima.net.VersionUpdateList
import com.zalverix.meishangmima.util.FirstAgreementDialog
import com.zalverix.meishangmima.util.toast
import com.zalverix.meishangmima.viewmodel.MainViewModel

import kotlin.properties.Delegates

import org.json.JSONObject

class MainActivity : BaseActivity<ActivityMainBinding, MainViewModel>() {

    override fun getLayResId() = R.layout.activity_main
    private var privacyAgreement = ""
    /**
     * Each assignment from onBackPressed compares the new time with the previous one: starting
     * from 0, a press at 10000 ms gives a gap of 10000 and only shows the prompt toast, while a
     * second press at 11500 ms gives 1500, below 2000, and finishes the activity.
     */
    private var backTime by Delegates.observable(0L) { _, old, new ->
        if (new - old < 2000L) {
            finish()
        } else {
            mBinding.friendIv.toast("再按一次退出应用")
        }
    }

    override fun initView() {
        // Type 1 means the intent carries a ReceiptMsgBean as JSON under "value"; the invite
        // dialog is shown only when the stored token differs from the empty string.
        val type = intent.getIntExtra("type", 0)
        if (type == 1) {
            val token = MMKV.defaultMMKV()?.decodeString("token", "")
            val value = Gson().fromJson(
                intent.getStringExtra("value"),
                ReceiptMsgBean::class.java
            )
            if (token != "") {
                showInviteDialog(
                    token,
                    value
                )
            }
        }
        // The flag defaults to true when the key is absent, so the agreement is fetched while
        // first_install is unset or true.
        val firstInstall = MMKV.defaultMMKV()?.decodeBool("first_install", true)!!
        if (firstInstall) {
            mViewModel.getPrivateAgreement()
        }
    }

    override fun initListener() {
        // The response arrives as a raw JSON string; on the success code the URL from
        // data.agreement_url is kept in privacyAgreement and passed to the dialog, otherwise the
        // server's msg is shown as a toast.
        mViewModel.privacyAgreement.observe(this, {
            val agreementJson = JSONObject(it)
            if (agreementJson.optInt("code") == SUCCESS_CODE) {
                privacyAgreement = agreementJson.optJSONObject("data")
                    .optString("agreement_url")

                FirstAgreementDialog.showDialog(
                    this,
                    "服务协议|隐私政策",
                    "",
                    privacyAgreement,
                    object : FirstAgreementDialog.OnListener {
                        // Type 1 from the dialog closes the home screen; any other type leaves it
                        // open.
                        override fun toType(type: Int) {
                            if (type == 1) {
                                finish()
                            }
                        }
                    })

            } else {
                val msg = agreementJson.optString("msg")
                mBinding.howToPlayTv.toast(msg)
            }

        })
        mBinding.howToPlayTv.setOnClickListener {
            startActivity(
                Intent(this, DescribeActivity::class.java)
                    .putExtra("value", "怎么玩")
            )
        }
        // An update dialog appears only when the check succeeds and data.update is 1; a failed
        // check shows its message instead.
        mViewModel.updateResult.observe(this, {
            if (it.code == SUCCESS_CODE) {
                if (it.data.update == 1) {
                    updateDialog(it.data.list)
                }
            } else {
                mBinding.friendIv.toast(it.msg)
            }
        })

        // All three entry buttons share one gate: no stored token opens login, is_new equal to 1
        // (also the default when unset) opens the new-user page, and only otherwise the target
        // opens, here QuestionActivity with type 1.
        mBinding.machineIv.setOnClickListener {
            val token = MMKV.defaultMMKV()?.decodeString("token", "")
            if (token.isNullOrEmpty()) {
                startActivity(Intent(this, LoginActivity::class.java))
            } else {
                val isNew = MMKV.defaultMMKV()?.decodeInt("is_new", 1)
                if (isNew == 1) {//新用户
                    startActivity(Intent(this, NewUserActivity::class.java))
                } else {
                    startActivity(
                        Intent(this, QuestionActivity::class.java)
                            .putExtra("type", 1)
                    )
                }
            }
        }
        mBinding.friendIv.setOnClickListener {
            val token = MMKV.defaultMMKV()?.decodeString("token", "")
            if (token.isNullOrEmpty()) {
                startActivity(Intent(this, LoginActivity::class.java))
            } else {
                val isNew = MMKV.defaultMMKV()?.decodeInt("is_new", 1)
                if (isNew == 1) {//新用户
                    startActivity(Intent(this, NewUserActivity::class.java))
                } else {
                    startActivity(
                        Intent(this, OnlineUserListActivity::class.java)
                            .putExtra("type", 0)
                    )
                }
            }
        }
        mBinding.personalIv.setOnClickListener {
            val token = MMKV.defaultMMKV()?.decodeString("token", "")
            if (token.isNullOrEmpty()) {
                startActivity(Intent(this, LoginActivity::class.java))
            } else {
                val isNew = MMKV.defaultMMKV()?.decodeInt("is_new", 1)
                if (isNew == 1) {//新用户
                    startActivity(Intent(this, NewUserActivity::class.java))
                } else {
                    startActivity(
                        Intent(this, MineActivity::class.java)
                    )
                }
            }
        }

    }

    /**
     * Builds a modal dialog that neither the back key nor outside touches can dismiss; for a
     * forced update the cancel icon is hidden, leaving only the confirm button, which closes the
     * dialog and opens list.file with an ACTION_VIEW intent.
     */
    fun updateDialog(list: VersionUpdateList) {
        val updateDialog = Dialog(this, R.style.MyDialog)
        val cancelView = LayoutInflater.from(
            this
        ).inflate(
            R.layout.leave_room_dialog_layout, null
        )
        updateDialog.setContentView(cancelView)
        updateDialog.setCancelable(false)
        updateDialog.setCanceledOnTouchOutside(false)
        val cancelIv = cancelView.findViewById<ImageView>(R.id.cancelIv)
        if (list.is_force == 1) {//是不是强制更新
            cancelIv.visibility = View.GONE
        }
        cancelIv.setOnClickListener { updateDialog.dismiss() }
        cancelView.findViewById<TextView>(R.id.contentTv).text = list.cont
        cancelView.findViewById<ImageView>(R.id.determineIv).setOnClickListener {
            updateDialog.dismiss()
            val uri: Uri = Uri.parse(list.file) //指定网址
            val intent = Intent()
            intent.action = Intent.ACTION_VIEW

            intent.data = uri
            startActivity(intent)
        }
        updateDialog.show()
    }

    override fun initData() {
        // The installed versionName goes to checkUpdate, and its answer comes back through
        // updateResult.
        val versionName = packageManager.getPackageInfo(packageName, 0).versionName
        mViewModel.checkUpdate(versionName)
    }

    /**
     * super is not called, so the back key never closes the screen directly; it only updates
     * backTime, whose observer decides.
     */
    override fun onBackPressed() {
        backTime = System.currentTimeMillis()
    }
}
