/*
 * Shows the waiting room of a two-player invite quiz. It loads the room's state through
 * InviteWaitRoomViewModel, redraws both players and the ready button from each result, and moves
 * to QuestionActivity once both sides are ready. Room changes arrive as EventBus ReceiptMsgBean
 * messages, and most of them only trigger a new getRoomInfo call, so bindValue is the one place
 * that turns server state into UI and into the local state fields. User actions (ready, cancel,
 * rematch, leave) go out over MyApp.webSocketUtils as JSON with action, token and room_id. token
 * and roomId are set in initView and every request reads them, so they must be filled before
 * initData or any click runs.
 */
package com.zalverix.meishangmima

import android.app.Dialog
import android.content.Intent
import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import androidx.core.content.ContextCompat
import com.tencent.mmkv.MMKV
import com.zalverix.meishangmima.base.BaseActivity
import com.zalverix.meishangmima.base.Constant.LOGIN_INVALID_CODE
import com.zalverix.meishangmima.base.Constant.SUCCESS_CODE
import com.zalverix.meishangmima.base.MyApp
import com.zalverix.meishangmima.databinding.ActivityInviteWaitRoomBinding
import com.zalverix.meishangmima.net.IsInternet
import com.zalverix.meishangmima.net.ReceiptMsgBean
import com.zalverix.meishangmima.net.RoomInfoData
import com.zalverix.meishangmima.util.load
import com.zalverix.meishangmima.util.toast
import com.zalverix.meishangmima.viewmodel.InviteWaitRoomViewModel
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject

/**
 * The left slot always shows the uid_* fields and the right slot always shows the did_* fields,
 * whichever side the user is on. currentIdentity only decides which of the two local states the
 * ready button toggles.
 */
class InviteWaitRoomActivity : BaseActivity<ActivityInviteWaitRoomBinding, InviteWaitRoomViewModel>() {
   /**
    * Read from MMKV in initView and sent with every room request and socket message.
    */
   var token = ""
   var roomId = ""
   /**
    * Overwritten by item.type in bindValue. A value of 1 makes the ready button drive
    * selfReadyState; any other value makes it drive inviteReadyState.
    */
   var currentIdentity = 1
   /**
    * Mirrors uid_status. It starts at 1, so a click before the first room info arrives sends
    * ready_cancel. A click flips it at once, and the next bindValue replaces it with the server
    * value.
    */
   private var selfReadyState = 1
   private var inviteReadyState = 1
   /**
    * Set to true only in the branches where both statuses are 2. Once it is true, back and home
    * send room_leave directly instead of opening noPlayDialog.
    */
   private var questionOver = false
    override fun getLayResId() = R.layout.activity_invite_wait_room

    override fun initView() {
        mBinding.top.titleTv.text = "邀请等待房间"
        // A type of 1 changes the status label and 2 changes the title. Any other value, including
        // the default 0, keeps the layout's text.
        val type = intent.getIntExtra("type",0)
        when(type){
            1->{
                mBinding.tv.text = "等待准备"
            }
            2->{
                mBinding.top.titleTv.text = "答题结果"
            }
        }
        // The !! throws if the "value" extra is absent, so callers must always pass the room id.
        roomId = intent.getStringExtra("value")!!
        // If defaultMMKV() returns null, the safe call yields null and the !! throws.
        token=MMKV.defaultMMKV()?.decodeString("token","")!!
    }

    /**
     * Delivered on the main thread, so views can be changed directly. Message types not listed
     * here are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshMsgB(bean: ReceiptMsgBean) {
        // Six of the nine handled types only refetch room info, which leaves every UI and state
        // decision to bindValue.
        when (bean.msgtype) {
            "room_cancel_remind" -> {
                // The other side cancelled the room. The dialog can only be closed by leaving.
                showRefuseDialog()
            }
            "ready_confirm_success" -> {
                mViewModel.getRoomInfo(token, roomId)
            }
            "room_confirm_remind" -> {
                // Resets the status text before refetching, because the result branches of
                // bindValue may have changed it to the finished text.
                mBinding.tv.text = "等待准备"
                mViewModel.getRoomInfo(token, roomId)
            }
            "ready_cancel_success" -> {
                mViewModel.getRoomInfo(token, roomId)
            }
            "ready_cancel_fail" -> {
                // Only a toast is shown and nothing is refetched. The local ready state flipped by
                // the click therefore stays until the next room info arrives.
                mBinding.backHomeTv.toast( bean.msg)
            }
            "ready_cancel_remind" -> {
                mViewModel.getRoomInfo(token, roomId)
            }
            "ready_confirm_remind" -> {
                mViewModel.getRoomInfo(token, roomId)
            }
            "ready_confirm_fail" -> {
                mBinding.backHomeTv.toast( bean.msg)
            }
            "question_over_remind" -> {
                mViewModel.getRoomInfo(token, roomId)
            }
        }
    }

    private fun showRefuseDialog() {
        // Back and outside touches cannot dismiss the dialog, so determineIv is its only exit.
        // That click sends room_leave and then finishes, in that order, so the message is queued
        // before the activity goes away.
        val dialog = Dialog(this, R.style.MyDialog)
        val refuseDialog = LayoutInflater.from(this).inflate(R.layout.refuse_dialog_layout, null)
        val determineIv = refuseDialog.findViewById<ImageView>(R.id.determineIv)
        determineIv.setOnClickListener {
            dialog.dismiss()
            val jsonObject = JSONObject()
            jsonObject.put("action", "room_leave")
            jsonObject.put("token", token)
            jsonObject.put("room_id", roomId)
            MyApp.webSocketUtils.send(jsonObject.toString())
            finish()
        }
        dialog.setContentView(refuseDialog)
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
        dialog.show()
    }

    override fun initListener() {
        mBinding.top.backIv.setOnClickListener {
            // Without network the user gets a toast and stays in the room, so no leave is
            // attempted offline.
            if(!IsInternet.isNetworkAvalible(this)){
                mBinding.leftAvatarIv.toast( "当前网络状态不佳,请稍后重试!")
                return@setOnClickListener
            }
            // After the results screen the user leaves at once. Before that, leaving goes through
            // noPlayDialog.
            if(questionOver){
                val jsonObject = JSONObject()
                jsonObject.put("action", "room_leave")
                jsonObject.put("token", token)
                jsonObject.put("room_id", roomId)
                MyApp.webSocketUtils.send(jsonObject.toString())
                finish()
            }else {
                noPlayDialog(roomId)
            }
        }
        // Dispatch on the response code: 102 opens the room-expired dialog, LOGIN_INVALID_CODE
        // signs out, SUCCESS_CODE redraws through bindValue, and any other code toasts the server
        // message.
        mViewModel.roomInfoResult.observe(this) {
            when(it.code){
                102->{
                    showRoomTimeOutDialog("房间到期提醒")
                }
                LOGIN_INVALID_CODE -> {
                    signOut()
                }
                SUCCESS_CODE ->
                    bindValue(it.data)
                else -> mBinding.left.toast(  it.msg)
                }
            }
        // Works like the back arrow after results but also opens MainActivity. It has no network
        // check.
        mBinding.backHomeTv.setOnClickListener {
            if(questionOver){
                val jsonObject = JSONObject()
                jsonObject.put("action", "room_leave")
                jsonObject.put("token", token)
                jsonObject.put("room_id", roomId)
                MyApp.webSocketUtils.send(jsonObject.toString())
                startActivity(Intent(this,MainActivity::class.java))
                finish()
            }else {
                noPlayDialog(roomId)
            }
        }
        mBinding.readyTv.setOnClickListener {
            // A rematch is detected by the button text, which only the two result branches of
            // bindValue set. It hides the home button and sends ready_confirm without touching the
            // local state fields; the next room info redraws the button.
            if(mBinding.readyTv.text == "再次挑战"){
                mBinding.backHomeTv.visibility = View.GONE
                val jsonObject = JSONObject()
                jsonObject.put("action", "ready_confirm")
                jsonObject.put("token", token)
                jsonObject.put("room_id", roomId)
                MyApp.webSocketUtils.send(jsonObject.toString())
                return@setOnClickListener
            }

            // A state of 0 sends ready_confirm and sets 1. Any other value sends ready_cancel and
            // sets 0. For example, a state of 1 sends ready_cancel and becomes 0, so the next
            // click sends ready_confirm.
            if(currentIdentity == 1){
                when (selfReadyState) {
                    0 -> {
                        val jsonObject = JSONObject()
                        jsonObject.put("action", "ready_confirm")
                        jsonObject.put("token", token)
                        jsonObject.put("room_id", roomId)
                        MyApp.webSocketUtils.send(jsonObject.toString())
                        selfReadyState = 1
                    }
                    else -> {
                        val jsonObject = JSONObject()
                        jsonObject.put("action", "ready_cancel")
                        jsonObject.put("token", token)
                        jsonObject.put("room_id", roomId)
                        MyApp.webSocketUtils.send(jsonObject.toString())
                        selfReadyState = 0
                    }
                }
            }else{
                // Same toggle for the challenger side, used when currentIdentity is not 1.
                when (inviteReadyState) {
                    0 -> {
                        val jsonObject = JSONObject()
                        jsonObject.put("action", "ready_confirm")
                        jsonObject.put("token", token)
                        jsonObject.put("room_id", roomId)
                        MyApp.webSocketUtils.send(jsonObject.toString())
                        inviteReadyState = 1
                    }
                    else -> {
                        val jsonObject = JSONObject()
                        jsonObject.put("action", "ready_cancel")
                        jsonObject.put("token", token)
                        jsonObject.put("room_id", roomId)
                        MyApp.webSocketUtils.send(jsonObject.toString())
                        inviteReadyState = 0
                    }
                }
            }
        }
    }

    /**
     * Draws both avatars, then copies the server statuses into the local fields. It then picks one
     * screen state from uid_status, did_status, type and status. Branch order matters because
     * several conditions overlap, and every jump to QuestionActivity finishes this activity and
     * returns at once.
     */
    private fun bindValue(item: RoomInfoData) {
        mBinding.leftAvatarIv.load(  item.uid_headimg)
        mBinding.leftNickNameTv.text = item.uid_nickname
        // A sex of 1 gets the man icon and the color_48c1fd stroke; any other value gets the woman
        // icon and the color_fb8454 stroke.
        if (item.uid_sex == 1) {
            mBinding.leftSexIv.setImageResource(R.mipmap.man_iv)
            mBinding.leftAvatarIv.strokeColor = ColorStateList.valueOf(ContextCompat.getColor(this, R.color.color_48c1fd))
        } else {
            mBinding.leftSexIv.setImageResource(R.mipmap.woman_iv)
            mBinding.leftAvatarIv.strokeColor = ColorStateList.valueOf(ContextCompat.getColor(this, R.color.color_fb8454))
        }
        mBinding.rightAvatarIv.load(item.did_headimg)
        mBinding.rightNickNameTv.text = item.did_nickname
        if (item.did_sex == 1) {
            mBinding.rightSexIv.setImageResource(R.mipmap.man_iv)
            mBinding.rightAvatarIv.strokeColor = ColorStateList.valueOf(ContextCompat.getColor(this, R.color.color_48c1fd))
        } else {
            mBinding.rightSexIv.setImageResource(R.mipmap.woman_iv)
            mBinding.rightAvatarIv.strokeColor = ColorStateList.valueOf(ContextCompat.getColor(this, R.color.color_fb8454))
        }

        // Replaces the values flipped by earlier clicks with the server's view, so a failed or
        // ignored request is corrected here.
        selfReadyState = item.uid_status
        inviteReadyState = item.did_status
        currentIdentity = item.type

        // Checked before the identity branches: both players at 1 always starts the quiz. For
        // example, uid 1, did 1, type 1 starts QuestionActivity with type 2; the same statuses
        // with type 0 pass type 3.
        if(item.did_status == 1 && item.uid_status == 1){
            val intent = Intent(this,QuestionActivity::class.java)
            if(item.type == 1){
                //房主
                intent.putExtra("type",2)
            }else{//挑战者
                intent.putExtra("type",3)
            }
            intent.putExtra("value",roomId)
            startActivity(intent)
            // finish alone does not stop this method; the return keeps the branches below from
            // redrawing views or changing state after the jump.
            finish()
            return
        }

        //房主身份
        if(item.type == 1){
            // Tested first because the next branch also matches uid_status 2. With did_status 2 as
            // well, this shows results. For example, same_count 7 and sorce 70 read
            // "挑战者总共答对7道题\n获得70分！".
            if(item.uid_status == 2 && item.did_status == 2){
                showResultDialog(item.tab)
                mBinding.ruleTv.visibility = View.GONE
                mBinding.ruleDetailTv.visibility = View.GONE
                questionOver = true
                mBinding.stateTv.text = "挑战者总共答对${item.same_count}道题\n获得${item.sorce}分！"
                mBinding.stateTv.setBackgroundResource(R.mipmap.star_bg_iv)
                mBinding.top.titleTv.text = "答题结果"
                mBinding.tv.text = "答题结束"
                mBinding.tv.setTextColor(ContextCompat.getColor(this,R.color.color_838393))
                mBinding.backHomeTv.visibility = View.VISIBLE
                mBinding.leftReadyStateTv.visibility = View.VISIBLE
                mBinding.leftReadyStateTv.text = "未准备"
                mBinding.leftReadyStateTv.setTextColor(ContextCompat.getColor(this,R.color.color_e98a8a))
                mBinding.rightReadyStateTv.visibility = View.VISIBLE
                mBinding.rightReadyStateTv.text = "未准备"
                mBinding.rightReadyStateTv.setTextColor(ContextCompat.getColor(this,R.color.color_e98a8a))
                mBinding.readyTv.visibility = View.VISIBLE
                mBinding.readyTv.setBackgroundResource(R.mipmap.login_sel_bg_iv)
                mBinding.readyTv.text = "再次挑战"
                mBinding.readyTv.setTextColor(ContextCompat.getColor(this,R.color.white))
                mBinding.stateTv.setTextColor(ContextCompat.getColor(this,R.color.color_8ae9de))
            } else if(item.uid_status == 2 && item.status == 1){
                //房主答题完毕，等待对方
                mBinding.stateTv.text = "答题过程中请耐心等待\n如果退出房间即代表取消挑战"
                // The owner has finished while the room status is 1, so it waits for the
                // challenger. The ready labels and button are hidden and only the home button is
                // shown.
                mBinding.tv.text = "等待对方完成答题"
                mBinding.leftReadyStateTv.visibility = View.GONE
                mBinding.rightReadyStateTv.visibility = View.GONE
                mBinding.backHomeTv.visibility = View.VISIBLE
                mBinding.readyTv.visibility = View.GONE
            }else if(item.uid_status == 0){
                if(item.did_status == 1){
                    mBinding.rightReadyStateTv.text = "已准备"
                    mBinding.rightReadyStateTv.setTextColor(ContextCompat.getColor(this,R.color.color_8ae9de))
                }else if(item.did_status == 0){
                    mBinding.rightReadyStateTv.text = "未准备"
                    mBinding.rightReadyStateTv.setTextColor(ContextCompat.getColor(this,R.color.color_e98a8a))
                } else if(item.did_status == 4){
                    mBinding.rightReadyStateTv.text = "已离线"
                    mBinding.rightReadyStateTv.setTextColor(ContextCompat.getColor(this,R.color.color_e98a8a))
                }
                //房主未准备/未答题
                mBinding.leftReadyStateTv.text = "未准备"
                mBinding.leftReadyStateTv.setTextColor(ContextCompat.getColor(this,R.color.color_e98a8a))

                mBinding.readyTv.text = "我准备好啦"
                mBinding.readyTv.setBackgroundResource(R.mipmap.login_sel_bg_iv)
                mBinding.readyTv.setTextColor(ContextCompat.getColor(this,R.color.white))

            }else if(item.uid_status == 1){
                //房主已准备/未答题
                if(item.did_status == 0){
                    // The owner is at 1. did_status 1 never reaches here because the both-ready
                    // jump ran first. did_status 2 or 4 with room status 1 starts the quiz;
                    // otherwise the labels below are set.
                    mBinding.rightReadyStateTv.text = "未准备"
                    mBinding.rightReadyStateTv.setTextColor(ContextCompat.getColor(this,R.color.color_e98a8a))
                }else if(item.did_status == 2){
                    // With room status 1 the owner enters the quiz even though the challenger
                    // shows 2. Any other status falls through to the ready labels.
                    if(item.status==1){
                        //添加跳转
                        val intent = Intent(this,QuestionActivity::class.java)
                        if(item.type == 1){
                            //房主
                            intent.putExtra("type",2)
                        }else{//挑战者
                            intent.putExtra("type",3)
                        }
                        intent.putExtra("value",roomId)
                        startActivity(intent)
                        finish()
                        return
                    }
                }else if(item.did_status == 4){
                    if(item.status==1){
                        //添加跳转
                        val intent = Intent(this,QuestionActivity::class.java)
                        if(item.type == 1){
                            //房主
                            intent.putExtra("type",2)
                        }else{//挑战者
                            intent.putExtra("type",3)
                        }
                        intent.putExtra("value",roomId)
                        startActivity(intent)
                        finish()
                        return
                    }
                    // Only reached when room status is not 1, since status 1 jumped above.
                    mBinding.rightReadyStateTv.text = "已离线"
                    mBinding.rightReadyStateTv.setTextColor(ContextCompat.getColor(this,R.color.color_e98a8a))
                }

                mBinding.leftReadyStateTv.text = "已准备"
                mBinding.leftReadyStateTv.setTextColor(ContextCompat.getColor(this,R.color.color_8ae9de))

                // This matches selfReadyState 1, so the next click sends ready_cancel.
                mBinding.readyTv.text = "取消准备"
                mBinding.readyTv.setBackgroundResource(R.drawable.stork_e49898_drawable)
                mBinding.readyTv.setTextColor(ContextCompat.getColor(this,R.color.color_e49898))
            }else if(item.uid_status == 2){
                //房主已准备/答题完毕
                if(item.did_status == 1){
                    // The owner finished and the challenger is at 1 again, which is a rematch
                    // request. Only reached when room status is not 1. Setting selfReadyState to 0
                    // makes the next click send ready_confirm, and the two labels are shown again
                    // because the waiting branch may have hidden them.
                    mBinding.leftReadyStateTv.visibility = View.VISIBLE
                    mBinding.rightReadyStateTv.visibility = View.VISIBLE
                    mBinding.leftReadyStateTv.text = "未准备"
                    mBinding.leftReadyStateTv.setTextColor(ContextCompat.getColor(this,R.color.color_e98a8a))

                    mBinding.rightReadyStateTv.text = "已准备"
                    mBinding.rightReadyStateTv.setTextColor(ContextCompat.getColor(this,R.color.color_8ae9de))

                    selfReadyState = 0

                    mBinding.backHomeTv.visibility = View.GONE
                    mBinding.readyTv.visibility = View.VISIBLE
                    mBinding.readyTv.text = "我准备好啦"
                    mBinding.readyTv.setBackgroundResource(R.mipmap.login_sel_bg_iv)
                    mBinding.readyTv.setTextColor(ContextCompat.getColor(this,R.color.white))
                    mBinding.stateTv.setTextColor(ContextCompat.getColor(this,R.color.color_8ae9de))
                }else if(item.did_status == 0){
                    mBinding.rightReadyStateTv.text = "未准备"
                    mBinding.rightReadyStateTv.setTextColor(ContextCompat.getColor(this,R.color.color_e98a8a))
                }else if(item.did_status == 3){
                    // A challenger status of 3 opens showLeaveDialog and changes no labels.
                    showLeaveDialog(roomId)
                } else if(item.did_status == 4){
                    mBinding.rightReadyStateTv.text = "已离线"
                    mBinding.rightReadyStateTv.setTextColor(ContextCompat.getColor(this,R.color.color_e98a8a))
                }
            }
        }else{
            //挑战者身份
            if(item.uid_status == 2 && item.did_status == 2){
                // Same result screen and score text as the owner branch, so both players see the
                // challenger's count and score.
                showResultDialog(item.tab)
                mBinding.ruleTv.visibility = View.GONE
                mBinding.ruleDetailTv.visibility = View.GONE
                questionOver = true
                mBinding.stateTv.text = "挑战者总共答对${item.same_count}道题\n获得${item.sorce}分！"
                mBinding.stateTv.setBackgroundResource(R.mipmap.star_bg_iv)
                mBinding.top.titleTv.text = "答题结果"
                mBinding.tv.text = "答题结束"
                mBinding.tv.setTextColor(ContextCompat.getColor(this,R.color.color_838393))
                mBinding.backHomeTv.visibility = View.VISIBLE
                mBinding.leftReadyStateTv.visibility = View.VISIBLE
                mBinding.leftReadyStateTv.text = "未准备"
                mBinding.leftReadyStateTv.setTextColor(ContextCompat.getColor(this,R.color.color_e98a8a))
                mBinding.rightReadyStateTv.visibility = View.VISIBLE
                mBinding.rightReadyStateTv.text = "未准备"
                mBinding.rightReadyStateTv.setTextColor(ContextCompat.getColor(this,R.color.color_e98a8a))
                mBinding.readyTv.visibility = View.VISIBLE
                mBinding.readyTv.setBackgroundResource(R.mipmap.login_sel_bg_iv)
                mBinding.readyTv.text = "再次挑战"
                mBinding.readyTv.setTextColor(ContextCompat.getColor(this,R.color.white))
                mBinding.stateTv.setTextColor(ContextCompat.getColor(this,R.color.color_8ae9de))
            } else if(item.did_status == 2 && item.status == 1){
                //挑战者答题完毕，等待对方
                mBinding.stateTv.text = "答题过程中请耐心等待\n如果退出房间即代表取消挑战"
                // The challenger has finished while the room status is 1, so it waits for the
                // owner. The screen matches the owner's waiting case.
                mBinding.tv.text = "等待对方完成答题"
                mBinding.leftReadyStateTv.visibility = View.GONE
                mBinding.rightReadyStateTv.visibility = View.GONE
                mBinding.backHomeTv.visibility = View.VISIBLE
                mBinding.readyTv.visibility = View.GONE
            }else if(item.did_status == 0){
                //挑战者未准备
                if(item.uid_status == 1){
                    // The challenger is at 0. The left label follows uid_status 1, 0 or 4; other
                    // values keep the previous text.
                    mBinding.leftReadyStateTv.text = "已准备"
                    mBinding.leftReadyStateTv.setTextColor(ContextCompat.getColor(this,R.color.color_8ae9de))
                }else if(item.uid_status == 0){
                    mBinding.leftReadyStateTv.text = "未准备"
                    mBinding.leftReadyStateTv.setTextColor(ContextCompat.getColor(this,R.color.color_e98a8a))
                } else if(item.uid_status == 4){
                    mBinding.leftReadyStateTv.text = "已离线"
                    mBinding.leftReadyStateTv.setTextColor(ContextCompat.getColor(this,R.color.color_e98a8a))
                }


                mBinding.rightReadyStateTv.text = "未准备"
                mBinding.rightReadyStateTv.setTextColor(ContextCompat.getColor(this,R.color.color_e98a8a))

                // did_status 0 was just copied into inviteReadyState, so this button's next click
                // sends ready_confirm.
                mBinding.readyTv.text = "我准备好啦"
                mBinding.readyTv.setBackgroundResource(R.mipmap.login_sel_bg_iv)
                mBinding.readyTv.setTextColor(ContextCompat.getColor(this,R.color.white))
            }else if(item.did_status == 1){
                //挑战者已准备
                if(item.uid_status == 0){
                    // The challenger is at 1. uid_status 1 was already handled by the both-ready
                    // jump, so only 0, 2 and 4 reach these cases.
                    mBinding.leftReadyStateTv.text = "未准备"
                    mBinding.leftReadyStateTv.setTextColor(ContextCompat.getColor(this,R.color.color_e98a8a))
                }else if(item.uid_status == 2){
                    // With room status 1 the challenger enters the quiz even though the owner
                    // shows 2. Other status values fall through to the labels.
                    if(item.status==1){
                        //添加跳转
                        val intent = Intent(this,QuestionActivity::class.java)
                        if(item.type == 1){
                            //房主
                            intent.putExtra("type",2)
                        }else{//挑战者
                            intent.putExtra("type",3)
                        }
                        intent.putExtra("value",roomId)
                        startActivity(intent)
                        finish()
                        return
                    }
                }else if(item.uid_status == 4){
                    if(item.status==1){
                        //添加跳转
                        val intent = Intent(this,QuestionActivity::class.java)
                        if(item.type == 1){
                            //房主
                            intent.putExtra("type",2)
                        }else{//挑战者
                            intent.putExtra("type",3)
                        }
                        intent.putExtra("value",roomId)
                        startActivity(intent)
                        finish()
                        return
                    }
                    // Only reached when room status is not 1.
                    mBinding.leftReadyStateTv.text = "已离线"
                    mBinding.leftReadyStateTv.setTextColor(ContextCompat.getColor(this,R.color.color_e98a8a))
                }

                mBinding.rightReadyStateTv.text = "已准备"
                mBinding.rightReadyStateTv.setTextColor(ContextCompat.getColor(this,R.color.color_8ae9de))

                // This matches inviteReadyState 1, so the next click sends ready_cancel.
                mBinding.readyTv.text = "取消准备"
                mBinding.readyTv.setBackgroundResource(R.drawable.stork_e49898_drawable)
                mBinding.readyTv.setTextColor(ContextCompat.getColor(this,R.color.color_e49898))
            }else if(item.did_status == 2){
                //挑战者已准备/答题完毕
                if(item.uid_status == 1){
                    // The challenger finished and the owner is at 1 again, so this is a rematch
                    // request seen from the challenger's side. Resetting inviteReadyState to 0
                    // makes the next click send ready_confirm.
                    mBinding.leftReadyStateTv.visibility = View.VISIBLE
                    mBinding.rightReadyStateTv.visibility = View.VISIBLE
                    mBinding.leftReadyStateTv.text = "已准备"
                    mBinding.leftReadyStateTv.setTextColor(ContextCompat.getColor(this,R.color.color_8ae9de))

                    mBinding.rightReadyStateTv.text = "未准备"
                    mBinding.rightReadyStateTv.setTextColor(ContextCompat.getColor(this,R.color.color_e98a8a))

                    inviteReadyState = 0

                    mBinding.backHomeTv.visibility = View.GONE
                    mBinding.readyTv.visibility = View.VISIBLE
                    mBinding.readyTv.text = "我准备好啦"
                    mBinding.readyTv.setBackgroundResource(R.mipmap.login_sel_bg_iv)
                    mBinding.readyTv.setTextColor(ContextCompat.getColor(this,R.color.white))
                    mBinding.stateTv.setTextColor(ContextCompat.getColor(this,R.color.color_8ae9de))
                }else if(item.uid_status == 0){
                    mBinding.leftReadyStateTv.text = "未准备"
                    mBinding.leftReadyStateTv.setTextColor(ContextCompat.getColor(this,R.color.color_e98a8a))
                }else if(item.uid_status == 3){
                    // An owner status of 3 opens showLeaveDialog and changes no labels.
                    showLeaveDialog(roomId)
                } else if(item.uid_status == 4){
                    mBinding.leftReadyStateTv.text = "已离线"
                    mBinding.leftReadyStateTv.setTextColor(ContextCompat.getColor(this,R.color.color_e98a8a))
                }
            }
        }
    }



    override fun initData() {
        // The first fetch, which depends on initView having set token and roomId. Later fetches
        // come from socket messages.
        mViewModel.getRoomInfo(token, roomId)
    }


    /**
     * super is never called, so the system's default finish never runs. The screen closes only
     * through room_leave followed by finish, or through noPlayDialog, and only while the network
     * is reachable.
     */
    override fun onBackPressed() {
        if(!IsInternet.isNetworkAvalible(this)){
            mBinding.leftAvatarIv.toast( "当前网络状态不佳,请稍后重试!")
            return
        }
        if(questionOver){
            val jsonObject = JSONObject()
            jsonObject.put("action", "room_leave")
            jsonObject.put("token", token)
            jsonObject.put("room_id", roomId)
            MyApp.webSocketUtils.send(jsonObject.toString())
            finish()
        }else {
            noPlayDialog(roomId)
        }
    }

}
