/*
 * Shows a profile screen either for the signed-in user (type 0) or for another user (type 1, whose
 * id comes from the "value" extra). initView reads the mode, initData asks the view model for home
 * info with the stored token and that id, and the homeInfoResult observer passes the data to
 * bindValue. bindValue fills the header, relabels the bottom button and lays out four ranked rate
 * rows. The button's click branch depends on that label and on is_npc, both written by bindValue.
 * The other observers handle the privacy agreement, NPC invites and logout, and each calls signOut
 * on the login-invalid code.
 */
package com.zalverix.meishangmima.me

import android.app.Dialog
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.tencent.mmkv.MMKV
import com.zalverix.meishangmima.NpcInviteWaitRoomActivity
import com.zalverix.meishangmima.OnlineUserListActivity
import com.zalverix.meishangmima.R
import com.zalverix.meishangmima.base.BaseActivity
import com.zalverix.meishangmima.base.Constant.LOGIN_INVALID_CODE
import com.zalverix.meishangmima.base.Constant.SUCCESS_CODE
import com.zalverix.meishangmima.base.MyApp
import com.zalverix.meishangmima.databinding.ActivityMineBinding
import com.zalverix.meishangmima.net.HomeInfoData
import com.zalverix.meishangmima.net.SortData
import com.zalverix.meishangmima.util.PrivateDialog
import com.zalverix.meishangmima.util.load
import com.zalverix.meishangmima.util.toast
import com.zalverix.meishangmima.viewmodel.MineViewModel
import org.json.JSONObject

class MineActivity: BaseActivity<ActivityMineBinding, MineViewModel>(){

    /**
     * Mode read from the "type" extra: 1 means another user's profile and any other value the
     * user's own screen; initView, bindValue and several click listeners branch on it.
     */
    var type = 0
    /**
     * Target user id from the "value" extra in mode 1; on the own screen it stays 0, and that 0 is
     * what initData and the player list intent send.
     */
    var id = 0
    /**
     * Copied from home info in bindValue and used to choose how an invite is sent; it stays 0
     * until the first successful response.
     */
    var is_npc = 0

    override fun initView() {
        mImmersionBar.reset().statusBarDarkFont(false).init()

        type = intent.getIntExtra("type", 0)
        // In mode 1 the own-profile rows and their dividers are hidden and the bottom button gets
        // another background, since bindValue turns it into the invite button.
        if (type == 1){
            mBinding.myProfileTv.visibility = View.GONE
            mBinding.v1.visibility = View.GONE
            mBinding.fitPlayerUserTv.visibility = View.GONE
            mBinding.v2.visibility = View.GONE
            mBinding.logoutTv.setBackgroundResource(R.mipmap.login_sel_bg_iv)

            id = intent.getIntExtra("value", 0)
        }else{
            // The privacy agreement entry is shown only on the own-profile screen.
            mBinding.privateTv.visibility = View.VISIBLE
        }

    }

    override fun initListener() {
        mBinding.privateTv.setOnClickListener {
            mViewModel.getPrivateAgreement()
        }
        // The response is a raw JSON string; on the success code the URL under data.agreement_url
        // opens in PrivateDialog, otherwise the server's msg is toasted.
        mViewModel.privacyAgreement.observe(this) {
            val jsonObject = JSONObject(it)
            val code = jsonObject.optInt("code")
            if (code == SUCCESS_CODE) {
                val url = jsonObject.optJSONObject("data").optString("agreement_url")
                PrivateDialog.show(this, url)
            }else{
                mBinding.signTv.toast(jsonObject.optString("msg"))
            }
        }
        mBinding.goHomeIv.setOnClickListener {
            finish()
        }
        mBinding.myProfileTv.setOnClickListener {
            startActivity(Intent(this, MyProfileActivity::class.java))
        }
        mBinding.fitPlayerUserTv.setOnClickListener {
            startActivity(Intent(this, OnlineUserListActivity::class.java).apply {
                putExtra("type", 2)
            })
        }
        // Opens profile editing only on the own screen; in mode 1 a tap on the signature does
        // nothing.
        mBinding.signTv.setOnClickListener {
            if (type == 0){
                startActivity(Intent(this, MyProfileActivity::class.java))
            }
        }
        // Sends the viewed id with type 1 to the user list, while the fit-player entry above sends
        // type 2 and no id.
        mBinding.playerUserTv.setOnClickListener {
            startActivity(Intent(this, OnlineUserListActivity::class.java).apply {
                putExtra("value", id)
                putExtra("type", 1)
            })
        }

        // A successful NPC invite returns a room id under data.roomid, which becomes the waiting
        // room's "value" extra.
        mViewModel.inviteNpcResult.observe(this){
            val jsonObject = JSONObject(it)
            val code = jsonObject.optInt("code")
            when (code) {
                SUCCESS_CODE -> {
                    val roomId = jsonObject.optJSONObject("data").optString("roomid")
                    startActivity(Intent(this, NpcInviteWaitRoomActivity::class.java).apply {
                        putExtra("value", roomId)
                    })

                }
                LOGIN_INVALID_CODE -> {
                    signOut()
                }
                else -> {
                    mBinding.signTv.toast(jsonObject.optString("msg"))
                }
            }
        }

        mBinding.logoutTv.setOnClickListener {

            // The label picks the action: bindValue writes one of these two texts only in mode 1,
            // so on the own screen a tap opens the logout confirmation.
            if (mBinding.logoutTv.text == "和他玩" || mBinding.logoutTv.text == "和她玩"){
                // For a real user (is_npc 0) the invite goes out as JSON with action, token and
                // did over the shared websocket; for an NPC it goes through the view model, and
                // the reply lands in inviteNpcResult.
                if (is_npc == 0){
                    // A missing token is read as the empty-string default.
                    val token = MMKV.defaultMMKV()?.decodeString("token", "")
                    val clickInfo = JSONObject()
                        .put("action", "invite")
                        .put("token", token)
                        .put("did", id)
                    MyApp.webSocketUtils.send(clickInfo.toString())
                }else{
                    val token = MMKV.defaultMMKV()?.decodeString("token", "")!!
                    mViewModel.inviteNpc(token, id)
                }
            }else{
                signOutDialog()
            }
        }
        // Success and login-invalid both end in signOut, so an expired session still leaves the
        // user signed out; only other codes toast msg.
        mViewModel.logoutResult.observe(this) {
            val jsonObject = JSONObject(it)
            val code = jsonObject.optInt("code")
            when (code) {
                SUCCESS_CODE -> {
                    signOut()
                }
                LOGIN_INVALID_CODE -> {
                    signOut()
                }
                else -> {
                    mBinding.logoutTv.toast(jsonObject.optString("msg"))
                }
            }
        }
        mViewModel.homeInfoResult.observe(this) {
            when (it.code) {
                SUCCESS_CODE -> {
                    bindValue(it.data)
                }
                LOGIN_INVALID_CODE -> {
                    signOut()
                }
                else -> {
                    mBinding.mgPercent.toast(it.msg)
                }
            }
        }
        // Each of the twelve rate views repeats this handler: it reads the type name that
        // bindValue stored in its tag and opens DescribeActivity with it.
        mBinding.mgPercent.setOnClickListener {
            val tag = mBinding.mgPercent.tag as? String ?: return@setOnClickListener
            startActivity(Intent(this, DescribeActivity::class.java).apply {
                putExtra("value", tag)
            })
        }
        mBinding.mg.setOnClickListener {
            val tag = mBinding.mg.tag as? String ?: return@setOnClickListener
            startActivity(Intent(this, DescribeActivity::class.java).apply {
                putExtra("value", tag)
            })
        }
        mBinding.mgProgress.setOnClickListener {
            val tag = mBinding.mgProgress.tag as? String ?: return@setOnClickListener
            startActivity(Intent(this, DescribeActivity::class.java).apply {
                putExtra("value", tag)
            })
        }

        mBinding.jsgPercent.setOnClickListener {
            val tag = mBinding.jsgPercent.tag as? String ?: return@setOnClickListener
            startActivity(Intent(this, DescribeActivity::class.java).apply {
                putExtra("value", tag)
            })
        }
        mBinding.jsg.setOnClickListener {
            val tag = mBinding.jsg.tag as? String ?: return@setOnClickListener
            startActivity(Intent(this, DescribeActivity::class.java).apply {
                putExtra("value", tag)
            })
        }
        mBinding.jsgProgress.setOnClickListener {
            val tag = mBinding.jsgProgress.tag as? String ?: return@setOnClickListener
            startActivity(Intent(this, DescribeActivity::class.java).apply {
                putExtra("value", tag)
            })
        }

        mBinding.xsgPercent.setOnClickListener {
            val tag = mBinding.xsgPercent.tag as? String ?: return@setOnClickListener
            startActivity(Intent(this, DescribeActivity::class.java).apply {
                putExtra("value", tag)
            })
        }
        mBinding.xsg.setOnClickListener {
            val tag = mBinding.xsg.tag as? String ?: return@setOnClickListener
            startActivity(Intent(this, DescribeActivity::class.java).apply {
                putExtra("value", tag)
            })
        }
        mBinding.xsgProgress.setOnClickListener {
            val tag = mBinding.xsgProgress.tag as? String ?: return@setOnClickListener
            startActivity(Intent(this, DescribeActivity::class.java).apply {
                putExtra("value", tag)
            })
        }

        mBinding.kgPercent.setOnClickListener {
            val tag = mBinding.kgPercent.tag as? String ?: return@setOnClickListener
            startActivity(Intent(this, DescribeActivity::class.java).apply {
                putExtra("value", tag)
            })
        }
        mBinding.kg.setOnClickListener {
            val tag = mBinding.kg.tag as? String ?: return@setOnClickListener
            startActivity(Intent(this, DescribeActivity::class.java).apply {
                putExtra("value", tag)
            })
        }
        mBinding.kgProgress.setOnClickListener {
            val tag = mBinding.kgProgress.tag as? String ?: return@setOnClickListener
            startActivity(Intent(this, DescribeActivity::class.java).apply {
                putExtra("value", tag)
            })
        }

    }

    /**
     * Fills the header from home info, records is_npc, relabels the bottom button by sex in mode
     * 1, and lays out four rate rows ranked by rate.
     */
    private fun bindValue(data: HomeInfoData) {

        is_npc = data.is_npc

        mBinding.avatarIv.load(data.headimg)
        mBinding.nickNameTv.text = data.nickname
        mBinding.levelTv.text = "Lv.${data.level}"
        mBinding.scoreTv.text = "${data.score}"

        if (type == 1){
            // sex 1 gives one label and every other value gives the other.
            if (data.sex == 1) {
                mBinding.logoutTv.text = "和他玩"
            } else {
                mBinding.logoutTv.text = "和她玩"
            }
        }


        // An empty remark on the own screen leaves whatever signature text the layout already
        // shows.
        if (data.remark.isNotEmpty()){
            mBinding.signTv.text = data.remark
        }else{
            if (type == 1){
                mBinding.signTv.text = "这个人很懒什么也没留下…"
            }
        }

        // The four rates are sorted highest first, so the mg row shows the top type, then jsg, xsg
        // and kg; each row's name comes from its sorted entry, not from a fixed type.
        // sortByDescending is stable, so tied rates keep the order 1 to 4. With four entries
        // added, the size check is always true.
        val list = mutableListOf<SortData>()
        list.add(SortData("美感型", data.rate1, 1))
        list.add(SortData("鉴赏型", data.rate2, 2))
        list.add(SortData("仪式型", data.rate3, 3))
        list.add(SortData("快感型", data.rate4, 4))
        if (list.size > 1) {
            list.sortByDescending {
                it.rate
            }
        }

        // The rate becomes a fraction. The progress bar weight is fraction × 2 × 0.7, and the
        // percent label takes the rest, so the two weights add up to 1. Example: rate 40 gives 0.4
        // × 1.4 = 0.56 for the bar and 0.44 for the label.
        val mgD = list[0].rate / 100f
        mBinding.mg.text = list[0].name
        (mBinding.mgProgress.layoutParams as ConstraintLayout.LayoutParams).horizontalWeight = mgD * 2 * 0.7f
        (mBinding.mgPercent.layoutParams as ConstraintLayout.LayoutParams).horizontalWeight = 1 - mgD * 2 * 0.7f
        mBinding.mgPercent.text = "${list[0].rate}%"
        // The tags carry the displayed type name. The row click listeners read it back and pass it
        // to DescribeActivity; before the first home info there is none and a tap does nothing.
        mBinding.mgPercent.tag = list[0].name
        mBinding.mg.tag = list[0].name
        mBinding.mgProgress.tag = list[0].name

        // Second-highest rate, laid out with the same weight formula.
        val jsgD = list[1].rate / 100f
        mBinding.jsg.text = list[1].name
        (mBinding.jsgProgress.layoutParams as ConstraintLayout.LayoutParams).horizontalWeight = jsgD * 2 * 0.7f
        (mBinding.jsgPercent.layoutParams as ConstraintLayout.LayoutParams).horizontalWeight = 1 - jsgD * 2 * 0.7f
        mBinding.jsgPercent.text = "${list[1].rate}%"
        mBinding.jsgPercent.tag = list[1].name
        mBinding.jsg.tag = list[1].name
        mBinding.jsgProgress.tag = list[1].name

        // Third-highest rate, same formula.
        val xsgD = list[2].rate / 100f
        mBinding.xsg.text = list[2].name
        (mBinding.xsgProgress.layoutParams as ConstraintLayout.LayoutParams).horizontalWeight = xsgD * 2 * 0.7f
        (mBinding.xsgPercent.layoutParams as ConstraintLayout.LayoutParams).horizontalWeight = 1 - xsgD * 2 * 0.7f
        mBinding.xsgPercent.text = "${list[2].rate}%"
        mBinding.xsgPercent.tag = list[2].name
        mBinding.xsg.tag = list[2].name
        mBinding.xsgProgress.tag = list[2].name

        // Lowest rate; the bar weight below is the same product with its factors reordered.
        val kgD = list[3].rate / 100f
        mBinding.kg.text = list[3].name
        (mBinding.kgProgress.layoutParams as ConstraintLayout.LayoutParams).horizontalWeight = 2 * kgD * 0.7f
        (mBinding.kgPercent.layoutParams as ConstraintLayout.LayoutParams).horizontalWeight = 1 - kgD * 2 * 0.7f
        mBinding.kgPercent.text = "${list[3].rate}%"
        mBinding.kgPercent.tag = list[3].name
        mBinding.kg.tag = list[3].name
        mBinding.kgProgress.tag = list[3].name
    }

    override fun initData() {
        // The token defaults to an empty string, and the request sends id, which is 0 on the own
        // screen.
        val token = MMKV.defaultMMKV()?.decodeString("token", "")!!
        mViewModel.getHomeInfo(token, id)
    }


    private fun signOutDialog(){
        // Back and outside taps are disabled, so only the two buttons close the dialog.
        val dialog = Dialog(this, R.style.MyDialog)
        val inflate = LayoutInflater.from(this).inflate(R.layout.leave_room_dialog_layout, null)
        dialog.setContentView(inflate)
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)

        inflate.findViewById<TextView>(R.id.contentTv).text = "是否确认退出?"

        val cancelIv = inflate.findViewById<ImageView>(R.id.cancelIv)
        val determineIv = inflate.findViewById<ImageView>(R.id.determineIv)
        cancelIv.setOnClickListener {
            dialog.dismiss()
        }
        // Confirm dismisses the dialog and then requests logout; the logoutResult observer signs
        // out on success or login-invalid.
        determineIv.setOnClickListener {
            dialog.dismiss()
            val token = MMKV.defaultMMKV()?.decodeString("token", "")!!
            mViewModel.logout(token)
        }
        dialog.show()
    }

    /**
     * Layout that BaseActivity inflates into ActivityMineBinding.
     */
    override fun getLayResId(): Int {
        return R.layout.activity_mine
    }
}
