/*
 * Runs a two-choice question session. initView picks a question loader from the launch "type"
 * extra, and the view model's questionResult feeds each question to bindValue. An answer comes
 * from a tap on either side or from a swipe reported through move or hMove, and each posts token,
 * sampleid, batchid and the chosen option's value. The postQuestionResult observer then fetches
 * the next question for the same type, resends on code 201, or ends the session in a type-specific
 * way. currentFlag carries the side of the last answer from the sender to bindValue, which uses it
 * to flip the card left or right.
 */
package com.zalverix.meishangmima

import android.animation.Animator
import android.animation.ObjectAnimator
import android.app.Dialog
import android.content.Intent
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.tencent.mmkv.MMKV
import com.zalverix.meishangmima.base.BaseActivity
import com.zalverix.meishangmima.base.Constant.SUCCESS_CODE
import com.zalverix.meishangmima.base.MyApp
import com.zalverix.meishangmima.databinding.ActivityQuestionBinding
import com.zalverix.meishangmima.me.MineActivity
import com.zalverix.meishangmima.net.IsInternet
import com.zalverix.meishangmima.net.QuestionData
import com.zalverix.meishangmima.util.MyHScrollView
import com.zalverix.meishangmima.util.MyScrollView
import com.zalverix.meishangmima.util.load
import com.zalverix.meishangmima.util.loadUrl
import com.zalverix.meishangmima.util.toast
import com.zalverix.meishangmima.viewmodel.QuestionViewModel
import org.json.JSONObject

/**
 * Registers itself with both custom scroll views in initListener. Their callbacks arrive in move
 * and hMove, which use the same convention as the taps: flag 1 sends option2, and any other flag
 * sends option1.
 */
class QuestionActivity : BaseActivity<ActivityQuestionBinding, QuestionViewModel>(),
    MyScrollView.MoveListener, MyHScrollView.HMoveListener {

    /**
     * Read once from the intent in initView, defaulting to 0. Every switch on it below has no else
     * branch, so a value outside 0..4 loads no question and takes no end action.
     */
    var type = 0//0.新手教程1.自主挑战2.自主唤醒3.定时邀约4.机器人
    /**
     * sampleid and batchid are copied from the current question, either in bindValue or at the end
     * of a flip animation. Between new data arriving and the end of the 500 ms flip, they still
     * hold the previous question's ids.
     */
    var sampleid = ""
    var batchid = ""
    /**
     * Set from the "value" extra only for types 2, 3 and 4; it stays empty for types 0 and 1.
     */
    var roomId = ""
    /**
     * Overwritten with data.num each time a question is bound.
     */
    var currentPosition = 1//当前位置
    /**
     * Filled from MMKV in initView with a non-null assertion; the dialogs read the token from MMKV
     * again on their own.
     */
    var token = ""//用户的token
    /**
     * This is set only by bindValue. Until the first question arrives, answers send nothing.
     */
    private lateinit var questionData:QuestionData

    override fun getLayResId(): Int = R.layout.activity_question
    /**
     * Set once the server reports is_over. While it is true, onBackPressed does nothing;
     * keepPlayDialog clears it when the user chooses to continue.
     */
    var isOverQuestion = false//是否答题已经结束
    override fun initListener() {
        mBinding.myScrollView.setMoveListener(this)
        mBinding.my.setMoveListener(this)
        // Leaving requires network. Type 1 then uses the plain confirm dialog, type 4 the NPC room
        // dialog, and every other type noPlayDialog with the room id; type 0 never reaches this
        // because initView hides the view.
        mBinding.noPlayTv.setOnClickListener {
            if(!IsInternet.isNetworkAvalible(this)){
                mBinding.noPlayTv.toast("当前网络状态不佳,请稍后重试!")
                return@setOnClickListener
            }
            if(type==1){
                notPlayDialog()
            }else if(type==4){
                npcNoPlayDialog(roomId)
            }else{
                noPlayDialog(roomId)
            }
        }
        // The reply is a raw JSON string. A success code opens MainActivity without finishing this
        // activity, and any other code shows the server's msg.
        mViewModel.exitRoomResult.observe(this) {
            val json = JSONObject(it)
            if(json.optInt("code")==SUCCESS_CODE){
                startActivity(Intent(this,MainActivity::class.java))
            }else{
                mBinding.noPlayTv.toast(json.optString("msg"))
            }
        }
        // Reply to the stopPlay call from notPlayDialog. Success finishes this activity and
        // returns to whatever launched it.
        mViewModel.stopPlayResult.observe(this) {
            val json = JSONObject(it)
            if(json.optInt("code")==SUCCESS_CODE){
                finish()
            }else{
                mBinding.myScrollView.toast(json.optString("msg"))
            }
        }
        // Unlike the other results, this one is a typed object. Only a success code binds data;
        // otherwise only msg is shown and the current card stays.
        mViewModel.questionResult.observe(this) {
            if (it.code == SUCCESS_CODE) {
                bindValue(it.data)
            } else {
                mBinding.myScrollView.toast(it.msg)
            }
        }
        // The left views send option1 with flag 2 and the right views send option2 with flag 1.
        // bindValue later reads the flag to pick the flip direction. Before the first question
        // arrives, taps and swipes send nothing.
        mBinding.leftTv.setOnClickListener {
            if (!::questionData.isInitialized) return@setOnClickListener
            currentFlag = 2
            // LinkedHashMap keeps the insertion order token, sampleid, batchid, answer when the
            // map is iterated.
            val map = LinkedHashMap<String, String>()
            map["token"] = token
            map["sampleid"] = sampleid
            map["batchid"] = batchid
            map["answer"] = questionData.question_option1.value.toString()
            mViewModel.postQuestion(map)
        }
        mBinding.optionLeftTv.setOnClickListener {
            if (!::questionData.isInitialized) return@setOnClickListener
            currentFlag = 2
            val map = LinkedHashMap<String, String>()
            map["token"] = token
            map["sampleid"] = sampleid
            map["batchid"] = batchid
            map["answer"] = questionData.question_option1.value.toString()
            mViewModel.postQuestion(map)
        }
        mBinding.rightTv.setOnClickListener {
            if (!::questionData.isInitialized) return@setOnClickListener
            currentFlag = 1
            val map = LinkedHashMap<String, String>()
            map["token"] = token
            map["sampleid"] = sampleid
            map["batchid"] = batchid
            map["answer"] = questionData.question_option2.value.toString()
            mViewModel.postQuestion(map)
        }
        mBinding.optionRightTv.setOnClickListener {
            if (!::questionData.isInitialized) return@setOnClickListener
            currentFlag = 1
            val map = LinkedHashMap<String, String>()
            map["token"] = token
            map["sampleid"] = sampleid
            map["batchid"] = batchid
            map["answer"] = questionData.question_option2.value.toString()
            mViewModel.postQuestion(map)
        }
        // Every answer, whether tapped, swiped or resent, reports back here.
        mViewModel.postQuestionResult.observe(this) {
            val json = JSONObject(it)
            when (json.optInt("code")) {
                // Code 102 is dropped with no toast and no new request, so the current question
                // stays on screen and can be answered again.
                102->{

                }
                SUCCESS_CODE -> {
                    // When is_over is 0, the next question is requested with the same loader
                    // initView used for this type. Its reply goes through questionResult to
                    // bindValue while currentFlag is still set, so the card flips.
                    if (json.optJSONObject("data").optInt("is_over") == 0) {
                        when (type) {
                            0 -> {
                                mViewModel.getNewUserQuestion(token)
                            }
                            1 -> {
                                mViewModel.getMachineQuestion(token)
                            }
                            2->{
                                mViewModel.getSelfQuestion(token,roomId)
                            }
                            3->{
                                mViewModel.getInviteQuestion(token,roomId)
                            }
                            4->{
                                mViewModel.getQuestionByNpc(token,roomId)
                            }
                        }
                    } else {
                        // Set before the type branch, so back presses are ignored while the end
                        // dialog or the transition to another screen is under way.
                        isOverQuestion = true
                        when (type) {
                            0 -> {
                                mBinding.myScrollView.toast("测试完成")
                                // Writes 0 under the "is_new" key before leaving for MineActivity.
                                MMKV.defaultMMKV()?.encode("is_new",0)
                                startActivity(Intent(this, MineActivity::class.java))
                                finish()
                            }
                            1 -> {
                                keepPlayDialog()
                            }
                            2 ->{
                                // Types 2 and 3 send a question_over message for the room over the
                                // app's WebSocket, then open the waiting room with type 2 and the
                                // room id. Type 4 opens its own waiting room without sending that
                                // message.
                                val requestObj = JSONObject()
                                requestObj.put("action", "question_over")
                                requestObj.put("token", token)
                                requestObj.put("room_id", roomId)
                                MyApp.webSocketUtils.send(requestObj.toString())
                                val intent = Intent(this, InviteWaitRoomActivity::class.java)
                                intent.putExtra("value",roomId)
                                intent.putExtra("type",2)
                                startActivity(intent)
                                finish()
                            }
                            3 ->{
                                val requestObj = JSONObject()
                                requestObj.put("action","question_over")
                                requestObj.put("token", token)
                                requestObj.put("room_id", roomId)
                                MyApp.webSocketUtils.send(requestObj.toString())
                                val intent = Intent(this, InviteWaitRoomActivity::class.java)
                                intent.putExtra("value",roomId)
                                intent.putExtra("type",2)
                                startActivity(intent)
                                finish()
                            }
                            4->{
                                val intent = Intent(this, NpcInviteWaitRoomActivity::class.java)
                                intent.putExtra("value",roomId)
                                intent.putExtra("type",2)
                                startActivity(intent)
                                finish()
                            }
                        }
                    }
                }
                201 -> {
                    // Resends the answer for the side stored in currentFlag, built from the
                    // current questionData. For example, a right swipe stored flag 1, so option2's
                    // value is sent again. The reply returns to this observer, so each further 201
                    // triggers another resend.
                    if (currentFlag == 1) {
                        val map = LinkedHashMap<String, String>()
                        map["token"] = token
                        map["sampleid"] = sampleid
                        map["batchid"] = batchid
                        map["answer"] = questionData.question_option2.value.toString()
                        mViewModel.postQuestion(map)
                    } else {
                        val map = LinkedHashMap<String, String>()
                        map["token"] = token
                        map["sampleid"] = sampleid
                        map["batchid"] = batchid
                        map["answer"] = questionData.question_option1.value.toString()
                        mViewModel.postQuestion(map)
                    }
                }
                else->{
                    // Any code not handled above only shows the server's msg; the same question
                    // stays and nothing is resent.
                    mBinding.bottom.toast(json.optString("msg"))
                }
            }
        }
    }

    /**
     * The dialog cannot be cancelled by back or by an outside touch. Cancel only dismisses it.
     * Confirm calls exitRoomByNpc and leaves the dialog showing, and exitRoomResult then navigates
     * or shows a toast.
     */
    fun npcNoPlayDialog(roomId:String){
        val token = MMKV.defaultMMKV()?.decodeString("token","")
        val dialog = Dialog(this, R.style.MyDialog)
        val view: View = LayoutInflater.from(this).inflate(R.layout.leave_room_dialog_layout, null)
        dialog.setContentView(view)
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
        view.findViewById<TextView>(R.id.contentTv).text = "是否确认退出，退出后本次挑战记录将作废"
        val cancelIv = view.findViewById<ImageView>(R.id.cancelIv)
        val determineIv = view.findViewById<ImageView>(R.id.determineIv)
        cancelIv.setOnClickListener {
            dialog.dismiss()
        }
        determineIv.setOnClickListener {
            mViewModel.exitRoomByNpc(token!!,roomId)
        }
        dialog.show()
    }

    /**
     * A missing "type" extra gives 0, the tutorial path. Types 2 to 4 need the "value" extra, and
     * the non-null assertion throws if it is absent.
     */
    override fun initView() {
        type = intent.getIntExtra("type",0)
        token = MMKV.defaultMMKV()?.decodeString("token","")!!
        when(type){
            //新手教程
            0->{
                mBinding.noPlayTv.visibility = View.INVISIBLE
                mViewModel.getNewUserQuestion(token)
            }
            //自主挑战
            1->{
                mViewModel.getMachineQuestion(token)
            }
            //自主唤醒
            2->{
                roomId = intent.getStringExtra("value")!!
                mViewModel.getSelfQuestion(token,roomId)
            }
            //定时邀约
            3->{
                roomId = intent.getStringExtra("value")!!
                mViewModel.getInviteQuestion(token,roomId)
            }
            //NPC挑战
            4->{
                roomId = intent.getStringExtra("value")!!
                mViewModel.getQuestionByNpc(token,roomId)
            }
        }
    }

    override fun initData() {

    }

    /**
     * Chooses how to show a question. currentFlag 1 flips right and currentFlag 2 flips left, with
     * vibration; any other value fills the views at once. currentFlag is never reset to 0, so
     * after the first answer every later question is shown through a flip.
     */
    private fun bindValue(data: QuestionData) {
        questionData = data
        currentPosition = data.num
        when(currentFlag){
            1->{
                startVibrate()
                rightOutToIn()
            }
            2->{
                startVibrate()
                leftOutToIn()
            }
            else->{
                // Odd and even questions swap the roles of the two image views. For num 3,
                // questionIv shows question_pic and the hidden questionPreIv loads next_pic. For
                // num 4, questionPreIv is the visible one.
                if (questionData.num%2==1){
                    mBinding.questionIv.visibility = View.VISIBLE
                    mBinding.questionIv.loadUrl(data.question_pic)
                    mBinding.questionPreIv.visibility = View.INVISIBLE
                    mBinding.questionPreIv.loadUrl(data.next_pic)
                }else{
                    mBinding.questionPreIv.visibility = View.VISIBLE
                    mBinding.questionPreIv.loadUrl(data.question_pic)
                    mBinding.questionIv.visibility = View.INVISIBLE
                    mBinding.questionIv.loadUrl(data.next_pic)
                }
                sampleid = questionData.id.toString()
                batchid = questionData.batchid.toString()
                mBinding.questionContentTv.text = questionData.question_title
                mBinding.optionLeftTv.text = questionData.question_option1.name
                mBinding.optionRightTv.text = questionData.question_option2.name
                // Shown as "num/total", for example "3/10".
                mBinding.progressTv.text = "${questionData.num}/${data.total}"
                mBinding.bottom.text = questionData.question_title
                mBinding.avatarIv.load(questionData.headimg)
                mBinding.pbTv.text = data.question_aside
            }
        }
    }

    /**
     * Stores the flag for bindValue and sends option2 for flag 1, option1 otherwise. A flag such
     * as 0 still sends option1, but the next question is then bound without a flip because
     * bindValue's else branch runs.
     */
    override fun move(flag: Int) {
        if (!::questionData.isInitialized) return
        currentFlag = flag
        if (flag == 1) {
            val map = LinkedHashMap<String, String>()
            map["token"] = token
            map["sampleid"] = sampleid
            map["batchid"] = batchid
            map["answer"] = questionData.question_option2.value.toString()
            mViewModel.postQuestion(map)
        } else {
            val map = LinkedHashMap<String, String>()
            map["token"] = token
            map["sampleid"] = sampleid
            map["batchid"] = batchid
            map["answer"] = questionData.question_option1.value.toString()
            mViewModel.postQuestion(map)
        }
    }

    /**
     * 0 until the first answer. Taps store 1 for the right option and 2 for the left one; swipes
     * store whatever flag the scroll view passes.
     */
    var currentFlag = 0

    /**
     * With no network, back does nothing beyond a toast. Once isOverQuestion is set, back is
     * ignored entirely. Before that, types 2 and 3 confirm through noPlayDialog, type 4 through
     * the NPC dialog, type 1 through notPlayDialog, and any other type finishes at once.
     */
    override fun onBackPressed() {
        if(!IsInternet.isNetworkAvalible(this)){
            mBinding.noPlayTv.toast("当前网络状态不佳,请稍后重试!")
            return
        }
        if(!isOverQuestion){
            if(type==2||type==3){
                noPlayDialog(roomId)
            }else if(type==4){
                npcNoPlayDialog(roomId)
            }else if(type==1){
                notPlayDialog()
            }else{
                finish()
            }
        }
    }

    /**
     * The no-argument Handler binds to the looper of the thread that creates the activity, so the
     * delayed image swap runs on that thread.
     */
    private val handler = Handler()

    /**
     * Fades and spins the card over 500 ms. The four alpha keyframes sit at fractions 0, 1/3, 2/3
     * and 1. At 250 ms the interpolated fraction is 0.5, which lies between the two 0 keyframes,
     * so the images are swapped while the card is fully transparent.
     */
    private fun leftOutToIn() {
        val alpha =
            ObjectAnimator.ofFloat(mBinding.cl, "alpha", 1f, 0f, 0f, 1f)
        alpha.setDuration(500)
        alpha.start()
        // A negative angle turns the card the opposite way to rightOutToIn. A full 360 ends in the
        // starting orientation, so no reset is needed.
        var animator = ObjectAnimator.ofFloat(mBinding.cl, "rotationY", 0f, -360f)
        animator.setDuration(500)
        handler.postDelayed({
            if (questionData.num%2==1){
                mBinding.questionIv.visibility = View.VISIBLE
                mBinding.questionIv.loadUrl(questionData.question_pic)
                mBinding.questionPreIv.visibility = View.INVISIBLE
                mBinding.questionPreIv.loadUrl(questionData.next_pic)
            }else{
                mBinding.questionPreIv.visibility = View.VISIBLE
                mBinding.questionPreIv.loadUrl(questionData.question_pic)
                mBinding.questionIv.visibility = View.INVISIBLE
                mBinding.questionIv.loadUrl(questionData.next_pic)
            }
        },250)
        animator.addListener(object : Animator.AnimatorListener{
            override fun onAnimationStart(animation: Animator) {

            }

            // Text and ids change only here, at 500 ms. Until then the old title, options and
            // sampleid/batchid stay in place even though questionData already holds the new
            // question.
            override fun onAnimationEnd(animation: Animator) {
                sampleid = questionData.id.toString()
                batchid = questionData.batchid.toString()
                mBinding.questionContentTv.text = questionData.question_title
                mBinding.optionLeftTv.text = questionData.question_option1.name
                mBinding.optionRightTv.text = questionData.question_option2.name
                mBinding.progressTv.text = "${questionData.num}/${questionData.total}"
                mBinding.bottom.text = questionData.question_title
                mBinding.avatarIv.load(questionData.headimg)
                mBinding.pbTv.text = questionData.question_aside
            }

            override fun onAnimationCancel(animation: Animator) {

            }

            override fun onAnimationRepeat(animation: Animator) {

            }

        })
        animator.start()
    }

    /**
     * Same as leftOutToIn except for the direction of the spin, which is +360 here. It is used for
     * answers whose flag was 1.
     */
    private fun rightOutToIn() {
        val alpha =
            ObjectAnimator.ofFloat(mBinding.cl, "alpha", 1f, 0f, 0f, 1f)
        alpha.setDuration(500)
        alpha.start()
        var animator = ObjectAnimator.ofFloat(mBinding.cl, "rotationY", 0f, 360f)
        animator.setDuration(500)
        handler.postDelayed({
            if (questionData.num%2==1){
                mBinding.questionIv.visibility = View.VISIBLE
                mBinding.questionIv.loadUrl(questionData.question_pic)
                mBinding.questionPreIv.visibility = View.INVISIBLE
                mBinding.questionPreIv.loadUrl(questionData.next_pic)
            }else{
                mBinding.questionPreIv.visibility = View.VISIBLE
                mBinding.questionPreIv.loadUrl(questionData.question_pic)
                mBinding.questionIv.visibility = View.INVISIBLE
                mBinding.questionIv.loadUrl(questionData.next_pic)
            }
        },250)
        animator.addListener(object : Animator.AnimatorListener{
            override fun onAnimationStart(animation: Animator) {

            }

            override fun onAnimationEnd(animation: Animator) {
                sampleid = questionData.id.toString()
                batchid = questionData.batchid.toString()
                mBinding.questionContentTv.text = questionData.question_title
                mBinding.optionLeftTv.text = questionData.question_option1.name
                mBinding.optionRightTv.text = questionData.question_option2.name
                mBinding.progressTv.text = "${questionData.num}/${questionData.total}"
                mBinding.bottom.text = questionData.question_title
                mBinding.avatarIv.load(questionData.headimg)
                mBinding.pbTv.text = questionData.question_aside
            }

            override fun onAnimationCancel(animation: Animator) {

            }

            override fun onAnimationRepeat(animation: Animator) {

            }

        })
        animator.start()
    }

    /**
     * Confirm dismisses the dialog and calls stopPlay with the current batchid, which is still
     * empty if no question has been bound yet. stopPlayResult then finishes the activity on
     * success.
     */
    private fun notPlayDialog(){
        val token = MMKV.defaultMMKV()?.decodeString("token","")
        val dialog = Dialog(this, R.style.MyDialog)
        val view: View = LayoutInflater.from(this).inflate(R.layout.leave_room_dialog_layout, null)
        dialog.setContentView(view)
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
        view.findViewById<TextView>(R.id.contentTv).text = "是否确认退出答题？"
        val cancelIv = view.findViewById<ImageView>(R.id.cancelIv)
        val determineIv = view.findViewById<ImageView>(R.id.determineIv)
        cancelIv.setOnClickListener {
            dialog.dismiss()
        }
        determineIv.setOnClickListener {
            dialog.dismiss()
            mViewModel.stopPlay(token!!,batchid)
        }
        dialog.show()
    }

    /**
     * Shown only for type 1 once is_over is reached. Stop opens MineActivity and finishes.
     * Continue clears isOverQuestion and loads a machine question; currentFlag still holds the
     * last side, so that question arrives with a flip. This layout's buttons are TextViews, unlike
     * the ImageViews in the other dialogs.
     */
    fun keepPlayDialog(){
        val token = MMKV.defaultMMKV()?.decodeString("token","")
        val dialog = Dialog(this, R.style.MyDialog)
        val view: View = LayoutInflater.from(this).inflate(R.layout.continue_question_dialog_layout, null)
        dialog.setContentView(view)
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
        view.findViewById<TextView>(R.id.contentTv).text = "本轮答题已结束，是否继续答题?"
        val cancelIv = view.findViewById<TextView>(R.id.cancelIv)
        val determineIv = view.findViewById<TextView>(R.id.determineIv)
        cancelIv.setOnClickListener {
            dialog.dismiss()
            startActivity(Intent(this,MineActivity::class.java))
            finish()
        }
        determineIv.setOnClickListener {
            dialog.dismiss()
            isOverQuestion = false
            mViewModel.getMachineQuestion(token!!)
        }
        dialog.show()
    }

    /**
     * Has the same body as move, so both scroll views answer in the same way and share
     * currentFlag.
     */
    override fun hMove(flag: Int) {
        if (!::questionData.isInitialized) return
        currentFlag = flag
        if (flag == 1) {
            val map = LinkedHashMap<String, String>()
            map["token"] = token
            map["sampleid"] = sampleid
            map["batchid"] = batchid
            map["answer"] = questionData.question_option2.value.toString()
            mViewModel.postQuestion(map)
        } else {
            val map = LinkedHashMap<String, String>()
            map["token"] = token
            map["sampleid"] = sampleid
            map["batchid"] = batchid
            map["answer"] = questionData.question_option1.value.toString()
            mViewModel.postQuestion(map)
        }
    }
}
