/*
 * Runs a two-player invite waiting room. initView reads the stored token and the room id from the
 * launching intent, initData asks the view model for the room info, and each room info reply goes
 * through the roomInfoResult observer into bindValue. bindValue repaints both players from the
 * reply and then does one of three things: it starts QuestionActivity and finishes, shows the
 * results state, or updates the ready labels and the main button. The ready button, back icon,
 * home button and system back all go through the view model, and the screen closes only when the
 * exit or ready replies report SUCCESS_CODE. token and roomId are shared by every request, so they
 * must be set before any of those calls.
 */
package com.zalverix.meishangmima

import android.content.Intent
import android.content.res.ColorStateList
import android.view.View

import androidx.core.content.ContextCompat

import com.tencent.mmkv.MMKV
import com.zalverix.meishangmima.base.BaseActivity
import com.zalverix.meishangmima.base.Constant.LOGIN_INVALID_CODE
import com.zalverix.meishangmima.base.Constant.SUCCESS_CODE
import com.zalverix.meishangmima.databinding.ActivityInviteWaitRoomBinding
import com.zalverix.meishangmima.net.IsInternet
import com.zalverix.meishangmima.net.RoomInfoData
import com.zalverix.meishangmima.util.load
import com.zalverix.meishangmima.util.toast
import com.zalverix.meishangmima.viewmodel.InviteWaitRoomViewModel

import org.json.JSONObject

/**
 * mBinding and mViewModel, used throughout, come from BaseActivity, whose initView, initListener,
 * initData and getLayResId hooks are overridden here.
 */
class NpcInviteWaitRoomActivity : BaseActivity<ActivityInviteWaitRoomBinding, InviteWaitRoomViewModel>() {

    /**
     * Both are filled in initView and passed unchanged to every view-model request; roomId is also
     * forwarded to QuestionActivity as its "value" extra.
     */
    var token = ""
    var roomId = ""

    /*
    用户身份，取自房间信息的type
     */
    var currentIdentity = 1

    /*
    邀请者的准备状态
     */
    private var selfReadyState = 1

    /*
    被邀请者的准备状态
     */
    private var inviteReadyState = 1


    /**
     * Set to true only when bindValue shows the finished results state; nothing in this class sets
     * it back to false.
     */
    private var questionOver = false


    override fun initView() {
        // A "type" extra of 0, or no extra at all, shows the waiting title. Any other value shows
        // the results title, which bindValue also sets once both sides finish.
        if (intent.getIntExtra("type", 0) == 0) {
            mBinding.top.titleTv.text = "邀请等待房间"
        } else {
            mBinding.top.titleTv.text = "答题结果"
        }
        // The non-null assertion throws if defaultMMKV returns null; a missing key yields the
        // given default instead.
        token = MMKV.defaultMMKV()?.decodeString("token", "")!!
        // Throws NullPointerException if the launching intent has no "value" string extra.
        roomId = intent.getStringExtra("value")!!

    }

    override fun initListener() {
        mBinding.top.backIv.setOnClickListener {
            // Only the back icon checks connectivity first; the home button and system back send
            // the exit request directly.
            if (!IsInternet.isNetworkAvalible(this@NpcInviteWaitRoomActivity)) {
                mBinding.leftAvatarIv.toast("当前网络状态不佳,请稍后重试!")

            } else {
                mViewModel.exitRoomByNpc(token, roomId)
            }
        }

        // Dispatches on the reply code: only SUCCESS_CODE repaints the screen, LOGIN_INVALID_CODE
        // signs out, and any code not listed only shows the server's msg as a toast.
        mViewModel.roomInfoResult.observe(this, {

            when (it.code) {
                SUCCESS_CODE -> {

                    bindValue(it.data)

                }

                102 -> {
                    //房间即将到期提醒
                    showRoomTimeOutDialog("房间到期提醒")

                }

                LOGIN_INVALID_CODE -> {
                    signOut()
                }

                else -> {

                    mBinding.left.toast(it.msg)
                }


            }
        })


        // Sends the same exit request as the back keys, without the connectivity check; bindValue
        // shows this button in the results and waiting states and hides it when the player must
        // ready again.
        mBinding.backHomeTv.setOnClickListener {
            mViewModel.exitRoomByNpc(token, roomId)
        }


        mBinding.readyTv.setOnClickListener {
            // The button's label doubles as its state: after bindValue sets the replay label it
            // asks for another round, and every other label, including the cancel label shown when
            // already ready, sends npcReady.
            if (mBinding.readyTv.text != "再次挑战") {
                mViewModel.npcReady(token, roomId)
            } else {
                mViewModel.againQuestionByNpc(token, roomId)
            }
        }


        //退出房间返回结果
        mViewModel.exitRoomResult.observe(this, {

            // JSONObject throws JSONException if the reply text is not a JSON object.
            val obj = JSONObject(it)
            if (obj.optInt("code") == SUCCESS_CODE) {
                // This is the only place the screen closes after an exit request, so a failed exit
                // keeps the user in the room.
                finish()
            } else {

                mBinding.readyTv.toast(obj.optString("msg"))
            }


        })

        mViewModel.npcReadyResult.observe(this, {

            val obj = JSONObject(it)
            val code = obj.optInt("code")
            // A successful ready reply opens QuestionActivity directly with type 4, unlike
            // bindValue, which picks 2 or 3 from the player's role.
            if (code == SUCCESS_CODE) {

                val intent = Intent(this@NpcInviteWaitRoomActivity, QuestionActivity::class.java)

                intent.putExtra("type", 4)

                intent.putExtra("value", roomId)

                startActivity(intent)

                // Finishing removes this room from the back stack, so leaving QuestionActivity
                // does not return here.
                finish()

            } else {

                mBinding.readyTv.toast(obj.optString("msg"))

            }

        })

    }


    /**
     * 根据房间信息刷新双方头像、昵称、性别和准备状态，并按状态进入答题页或切换按钮
     */
    private fun bindValue(data: RoomInfoData) {

        /*赋值头像姓名等信息*/

        mBinding.leftAvatarIv.load(data.uid_headimg)

        // The left column always shows the uid_* fields and the right column the did_* fields,
        // whatever data.type says.
        mBinding.leftNickNameTv.text = data.uid_nickname

        // Only the value 1 gets the blue frame and man icon; 0, 2 or any other value falls to the
        // pink frame and woman icon.
        if (data.uid_sex == 1) {//性别 1男
            //是男性,需要修改控件，头像的框和性别图标
            mBinding.leftSexIv.setImageResource(R.mipmap.man_iv)

            mBinding.leftAvatarIv.strokeColor = ColorStateList.valueOf(ContextCompat.getColor(this@NpcInviteWaitRoomActivity, R.color.color_48c1fd))
        } else {
            mBinding.leftSexIv.setImageResource(R.mipmap.woman_iv)

            mBinding.leftAvatarIv.strokeColor = ColorStateList.valueOf(ContextCompat.getColor(this@NpcInviteWaitRoomActivity, R.color.color_fb8454))

        }


        mBinding.rightAvatarIv.load(data.did_headimg)

        mBinding.rightNickNameTv.text = data.did_nickname


        if (data.did_sex == 1) {
            //是男性,需要修改控件，头像的框和性别图标
            mBinding.rightSexIv.setImageResource(R.mipmap.man_iv)
            mBinding.rightAvatarIv.strokeColor = ColorStateList.valueOf(ContextCompat.getColor(this@NpcInviteWaitRoomActivity, R.color.color_48c1fd))

        } else {

            mBinding.rightSexIv.setImageResource(R.mipmap.woman_iv)
            mBinding.rightAvatarIv.strokeColor = ColorStateList.valueOf(ContextCompat.getColor(this@NpcInviteWaitRoomActivity, R.color.color_fb8454))
        }

        // These copies are refreshed on every reply before any branch runs, so they hold the
        // latest server values even when the method leaves early.
        selfReadyState = data.uid_status

        inviteReadyState = data.did_status

        currentIdentity = data.type


        // Checked first, so both players being ready wins over every later case; e.g. uid_status
        // 1, did_status 1 and type 1 opens QuestionActivity with type 2, and any other type gives
        // 3.
        if (data.did_status == 1 && data.uid_status == 1) {/*进入答题*/

            val intent = Intent(this@NpcInviteWaitRoomActivity, QuestionActivity::class.java)

            if (data.type == 1) {
                //邀请者，身份为1
                intent.putExtra("type", 2)
            } else {
                //质询者
                intent.putExtra("type", 3)
            }

            intent.putExtra("value", roomId)

            startActivity(intent)
            finish()

            // Returning keeps the rest of the method from repainting a screen that is already
            // finishing.
            return
        }

        // Both sides finished: the dialog gets data.tab, the summary uses same_count and sorce,
        // and the main button takes the replay label that the ready listener checks.
        if (data.uid_status == 2 && data.did_status == 2) {


            showResultDialog(data.tab)



            //挑战完成，邀请方和被邀请方都完成了挑战
            mBinding.ruleTv.visibility = View.GONE
            mBinding.ruleDetailTv.visibility = View.GONE
            questionOver = true
            // With same_count 7 and sorce 70, this shows 7 correct answers on the first line and
            // 70 points on the second.
            mBinding.stateTv.text = "挑战者总共答对${data.same_count}道题\n获得${data.sorce}分！"
            mBinding.stateTv.setBackgroundResource(R.mipmap.star_bg_iv)
            mBinding.top.titleTv.text = "答题结果"
            mBinding.tv.text = "答题结束"
            mBinding.tv.setTextColor(ContextCompat.getColor(this@NpcInviteWaitRoomActivity, R.color.color_838393))
            mBinding.backHomeTv.visibility = View.VISIBLE


            mBinding.leftReadyStateTv.visibility = View.VISIBLE
            mBinding.rightReadyStateTv.visibility = View.VISIBLE
            mBinding.leftReadyStateTv.text = "未准备"
            mBinding.leftReadyStateTv.setTextColor(ContextCompat.getColor(this@NpcInviteWaitRoomActivity, R.color.color_e98a8a))


            mBinding.readyTv.visibility = View.VISIBLE
            mBinding.readyTv.setBackgroundResource(R.mipmap.login_sel_bg_iv)
            mBinding.readyTv.text = "再次挑战"
            mBinding.readyTv.setTextColor(ContextCompat.getColor(this@NpcInviteWaitRoomActivity, R.color.white))
            mBinding.stateTv.setTextColor(ContextCompat.getColor(this@NpcInviteWaitRoomActivity, R.color.color_8ae9de))


        } else {

            // Reached only when the two statuses are not both 2; e.g. uid_status 2, did_status 1,
            // status 1 lands here and waits, while the same statuses with status 0 fall through to
            // the re-ready case below.
            if (data.uid_status == 2 && data.status == 1) {
                //自己已答完题，等待对方完成答题
                mBinding.stateTv.text = "答题过程中请耐心等待\n如果退出房间即代表取消挑战"


                mBinding.tv.text = "等待对方完成答题"

                mBinding.leftReadyStateTv.visibility = View.GONE
                mBinding.rightReadyStateTv.visibility = View.GONE
                mBinding.backHomeTv.visibility = View.VISIBLE

                mBinding.readyTv.visibility = View.GONE

            } else {

                // uid_status drives the layout from here on; values other than 0, 1 and 2 change
                // nothing beyond the avatars and names.
                if (data.uid_status == 0) {
                    when {
                        // did_status values outside 0, 1 and 4 leave the right label untouched.
                        data.did_status == 1 -> {
                            //对家已准备
                            mBinding.rightReadyStateTv.text = "已准备"
                            mBinding.rightReadyStateTv.setTextColor(ContextCompat.getColor(this@NpcInviteWaitRoomActivity, R.color.color_8ae9de))
                        }

                        data.did_status == 0 -> {
                            //对家未准备，不处理
                        }

                        data.did_status == 4 -> {
                            //对家离线，显示离线
                            mBinding.rightReadyStateTv.text = "已离线"
                            mBinding.rightReadyStateTv.setTextColor(ContextCompat.getColor(this@NpcInviteWaitRoomActivity, R.color.color_e98a8a))

                        }
                    }

                    //自己未准备，按钮为我准备好啦
                    mBinding.leftReadyStateTv.text = "未准备"
                    mBinding.leftReadyStateTv.setTextColor(ContextCompat.getColor(this@NpcInviteWaitRoomActivity, R.color.color_e98a8a))
                    mBinding.readyTv.text = "我准备好啦"
                    mBinding.readyTv.setBackgroundResource(R.mipmap.login_sel_bg_iv)
                    mBinding.readyTv.setTextColor(ContextCompat.getColor(this@NpcInviteWaitRoomActivity, R.color.white))

                } else if (data.uid_status == 1) {
                    //自己已准备
                    when {
                        // did_status 1 needs no case here because that pair was already handled by
                        // the entry check at the top; did_status 0 goes straight to the labels
                        // below.
                        data.did_status == 2 -> {
                            if (data.status == 1) {

                                //答题已开始，进入答题页

                                val intent = Intent(this@NpcInviteWaitRoomActivity, QuestionActivity::class.java)

                                if (data.type == 1) {
                                    //我这是邀请者uid
                                    intent.putExtra("type", 2)
                                } else {
                                    //我这是质询者do
                                    intent.putExtra("type", 3)
                                }

                                intent.putExtra("value", roomId)

                                startActivity(intent)
                                finish()
                                return
                            }
                        }

                        // When the room's status is not 1, the offline opponent is only labelled
                        // and the player stays ready.
                        data.did_status == 4 -> {
                            //对家已离线
                            if (data.status == 1) {
                                //答题已开始，进入答题页
                                val intent = Intent(this@NpcInviteWaitRoomActivity, QuestionActivity::class.java)

                                if (data.type == 1) {
                                    //我这是邀请者uid
                                    intent.putExtra("type", 2)
                                } else {
                                    //我这是质询者do
                                    intent.putExtra("type", 3)
                                }

                                intent.putExtra("value", roomId)

                                startActivity(intent)
                                finish()
                                return
                            } else {
                                mBinding.rightReadyStateTv.text = "已离线"
                                mBinding.rightReadyStateTv.setTextColor(ContextCompat.getColor(this@NpcInviteWaitRoomActivity, R.color.color_e98a8a))
                            }

                        }
                    }

                    // Reached for every uid_status 1 reply that did not open the question screen.
                    mBinding.leftReadyStateTv.text = "已准备"
                    mBinding.leftReadyStateTv.setTextColor(ContextCompat.getColor(this@NpcInviteWaitRoomActivity, R.color.color_8ae9de))
                    mBinding.readyTv.text = "取消准备"
                    mBinding.readyTv.setBackgroundResource(R.drawable.stork_e49898_drawable)
                    mBinding.readyTv.setTextColor(ContextCompat.getColor(this@NpcInviteWaitRoomActivity, R.color.color_e49898))

                } else if (data.uid_status == 2) {
                    // uid_status 2 here implies status is not 1 and did_status is not 2; with
                    // did_status 1, for example after the opponent readied for a new round, the
                    // player is shown as not ready again.
                    if (data.did_status == 1) {
                        //对家已准备，自己需要重新准备
                        mBinding.leftReadyStateTv.visibility = View.VISIBLE
                        mBinding.rightReadyStateTv.visibility = View.VISIBLE
                        mBinding.leftReadyStateTv.text = "未准备"
                        mBinding.leftReadyStateTv.setTextColor(ContextCompat.getColor(this@NpcInviteWaitRoomActivity, R.color.color_e98a8a))
                        mBinding.rightReadyStateTv.text = "已准备"
                        mBinding.rightReadyStateTv.setTextColor(ContextCompat.getColor(this@NpcInviteWaitRoomActivity, R.color.color_8ae9de))
                        // Only this branch lowers selfReadyState below the server value copied
                        // above.
                        selfReadyState = 0
                        mBinding.backHomeTv.visibility = View.GONE
                        mBinding.readyTv.visibility = View.VISIBLE
                        mBinding.readyTv.text = "我准备好啦"
                        mBinding.readyTv.setBackgroundResource(R.mipmap.login_sel_bg_iv)
                        mBinding.readyTv.setTextColor(ContextCompat.getColor(this@NpcInviteWaitRoomActivity, R.color.white))
                        mBinding.stateTv.setTextColor(ContextCompat.getColor(this@NpcInviteWaitRoomActivity, R.color.color_8ae9de))


                    } else if (data.did_status != 0) {
                        if (data.did_status == 3) {
                            //对家已离开房间
                            showLeaveDialog(roomId)
                        } else if (data.did_status == 4) {
                            //对家离线
                            mBinding.rightReadyStateTv.text = "已离线"
                            mBinding.rightReadyStateTv.setTextColor(ContextCompat.getColor(this@NpcInviteWaitRoomActivity, R.color.color_e98a8a))
                        }
                    }


                }

            }

        }


    }

    /**
     * super is not called, so the system back key never closes the screen by itself; it closes
     * only through the exit reply observer.
     */
    override fun onBackPressed() {


        mViewModel.exitRoomByNpc(token, roomId)


    }

    override fun getLayResId(): Int {
        return R.layout.activity_npc_invite_wait_room
    }


    override fun initData() {
        // toInt throws NumberFormatException unless roomId is a plain decimal integer, while every
        // other request sends the string as it is.
        mViewModel.getNpcRoomInfo(token, roomId.toInt())

    }


}
