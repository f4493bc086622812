/*
 * Base screen for the app's data-bound activities: it inflates the layout, builds the ViewModel
 * from the subclass's type arguments and runs the subclass setup hooks in a fixed order. While
 * alive it listens on EventBus for socket messages and turns room expiry, leave and invite events
 * into modal dialogs. Those dialogs answer the server by sending JSON actions with the stored
 * token over MyApp.webSocketUtils. The isFront flag, set in onResume and cleared in onPause,
 * decides whether this instance or the front one reacts to an event.
 */
package com.zalverix.meishangmima.base

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Vibrator
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModelProvider
import com.gyf.immersionbar.ImmersionBar
import com.tencent.mmkv.MMKV
import com.zalverix.meishangmima.InviteWaitRoomActivity
import com.zalverix.meishangmima.LoginActivity
import com.zalverix.meishangmima.MainActivity
import com.zalverix.meishangmima.R
import com.zalverix.meishangmima.net.ReceiptMsgBean
import com.zalverix.meishangmima.util.ActivityManager
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject
import java.lang.reflect.ParameterizedType

/**
 * DB is the binding produced by setContentView, and VM is built by reflection from the second type
 * argument.
 */
abstract class BaseActivity<DB : ViewDataBinding, VM : BaseViewModel> :
    AppCompatActivity() {
   /**
    * Each dialog is kept in a field so refreshMsg can close an open dialog of another kind before
    * showing a new one.
    */
   private var inviteDialog: Dialog?=null
    private var resultDialog: Dialog?=null
    private var leaveDialog: Dialog?=null
    private var roomTimeOutdialog: Dialog?=null
    lateinit var mBinding: DB
    lateinit var mViewModel: VM
    lateinit var mImmersionBar: ImmersionBar
    lateinit var vib: Vibrator
    /**
     * True only between onResume and onPause. Every live instance gets the events, so this flag
     * picks which one reacts.
     */
    private var isFront = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding must exist before initView, and initViewModel runs first, so subclasses can
        // use mBinding and mViewModel there.
        mBinding = DataBindingUtil.setContentView(this, getLayResId())
        ActivityManager.getInstance().addActivity(this)
        // Registered from onCreate until onDestroy, so paused activities still receive events and
        // must filter them through isFront.
        EventBus.getDefault().register(this)
        vib=getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
        initViewModel()
        //初始化沉浸式
        initImageBar()
        initView()
        initListener()
    }
    //webSocket信息监听
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshMsg(bean: ReceiptMsgBean){
        when(bean.msgtype){
            "question_over_remind"->{
            }
            "room_expire_remind"->{//当前挑站结束了,房间时间
                // This returns only when the app is in the foreground and this activity is not the
                // front one. In the background, or when this activity is in front, the expiry
                // dialog is shown.
                if (!MyApp.isBackground()&&(!(MyApp.isBackground())&&!isFront)){//家目前处于后台或者前台，
                    return
                }
                if (inviteDialog!=null&&inviteDialog!!.isShowing){
                    inviteDialog?.dismiss()
                }
                if (leaveDialog!=null&&leaveDialog!!.isShowing){
                    leaveDialog?.dismiss()
                }
                if (resultDialog!=null&&resultDialog!!.isShowing){
                    resultDialog?.dismiss()
                }
                // The timeout dialog is shown after the invite, leave and result dialogs are
                // dismissed, and isAction defaults to false, so confirming it opens MainActivity.
                showRoomTimeOutDialog("房间到期提醒")

            }
            "room_leave_remind"->{
                if (!isFront){
                    return
                }
                if (inviteDialog!=null&&inviteDialog!!.isShowing){
                    inviteDialog?.dismiss()
                }
                if (roomTimeOutdialog!=null&&roomTimeOutdialog!!.isShowing){
                    roomTimeOutdialog?.dismiss()
                }
                // The !! throws if the message carries no room_id.
                showLeaveDialog(bean.room_id!!)
            }
            "room_invite_remind"->{//其他人邀请你一起玩耍
                var token=MMKV.defaultMMKV()?.decodeString("token","")
                // Invites are ignored when no token is stored, as happens after signOut clears
                // MMKV. If defaultMMKV() returns null, token is null, which also differs from "".
                if (token!=""){
                    // The same gate as the expiry case: react while the app is backgrounded or
                    // while this activity is in front.
                    if (MyApp.isBackground()||(!(MyApp.isBackground())&&isFront)){
                        if (leaveDialog!=null&&leaveDialog!!.isShowing){
                            leaveDialog?.dismiss()
                        }
                        if (roomTimeOutdialog!=null&&roomTimeOutdialog!!.isShowing){
                            roomTimeOutdialog?.dismiss()
                        }
                        startVibrate()
                        showInviteDialog(token,bean)
                    }
                }
            }
            "disconnect"->{
            }
            "offline_remind"->{
            }
        }
    }
    //答对题目信息
    fun showResultDialog(content:String){
        // If a result dialog is already visible, a repeat call is dropped rather than stacking a
        // second one.
        if (resultDialog!=null&&resultDialog?.isShowing!!){
            return
        }

        resultDialog= Dialog(this, R.style.MyDialog)
        // The leave-room layout is reused, with cancelIv hidden so the only way out is the confirm
        // button.
        var inflate  = LayoutInflater.from(this).inflate(R.layout.leave_room_dialog_layout,null)
        resultDialog?.setContentView(inflate)
        resultDialog?.setCancelable(false)
        resultDialog?.setCanceledOnTouchOutside(false)
        var  cancelIv=inflate.findViewById<ImageView>(R.id.cancelIv)
        var  contentTv=inflate.findViewById<TextView>(R.id.contentTv)
        var  determineIv=inflate.findViewById<ImageView>(R.id.determineIv)
        cancelIv.visibility=View.GONE
        contentTv.setText(content)
        determineIv.setOnClickListener {
            resultDialog?.dismiss()
        }
        resultDialog?.show()
    }

    //被邀请弹框
    fun showInviteDialog(token:String?,bean: ReceiptMsgBean){
        // The dialog is non-cancelable, so it closes only through the accept or refuse buttons.
        inviteDialog= Dialog(this, R.style.MyDialog)
        var dialogInflate  = LayoutInflater.from(this).inflate(R.layout.invite_dialog_layout,null)
        inviteDialog?.setContentView(dialogInflate)
        inviteDialog?.setCancelable(false)
        inviteDialog?.setCanceledOnTouchOutside(false)
        var invitePeopleTv=dialogInflate.findViewById<TextView>(R.id.invitePeopleTv)
        var levelTv=dialogInflate.findViewById<TextView>(R.id.levelTv)
        var scoreTv=dialogInflate.findViewById<TextView>(R.id.scoreTv)
        var type=dialogInflate.findViewById<TextView>(R.id.type)
        var typeTv=dialogInflate.findViewById<TextView>(R.id.typeTv)

        levelTv.text ="Lv.${bean.user_level}"
        scoreTv.text =bean.user_score
        type.text =bean.user_rate_name
        typeTv.text =bean.user_rate_val+ "%"

        var acceptTv=dialogInflate.findViewById<TextView>(R.id.acceptTv)
        var refuseTv=dialogInflate.findViewById<TextView>(R.id.refuseTv)
        acceptTv.setOnClickListener {
            // If the top tracked activity is an InviteWaitRoomActivity,
            // ActivityManager.finishActivity is called before a new one opens for this room.
            if (ActivityManager.getInstance().getLastActivity() is InviteWaitRoomActivity){
                ActivityManager.getInstance().finishActivity()
            }

            val jsonObject = JSONObject()
            jsonObject.put("action", "room_confirm")
            jsonObject.put("token", token)
            jsonObject.put("room_id", bean.room_id)
            // The server is sent room_confirm before the wait room opens with type 1 and the room
            // id as extras.
            MyApp.webSocketUtils.send(jsonObject.toString())
            var intent=Intent(this, InviteWaitRoomActivity::class.java)
            intent.putExtra("type",1)
            intent.putExtra("value",bean.room_id)
            startActivity(intent)
            inviteDialog?.dismiss()
        }
        refuseTv.setOnClickListener {
            val jsonObject = JSONObject()
            jsonObject.put("action", "room_cancel")
            jsonObject.put("token", token)
            jsonObject.put("room_id", bean.room_id)
            MyApp.webSocketUtils.send(jsonObject.toString())

            inviteDialog?.dismiss()
            // A refusal made from inside a wait room also closes that room.
            if (this is InviteWaitRoomActivity){
                finish()
            }
        }
//设置显示在底部
        val attributes = inviteDialog?.window?.attributes
        // Pins the dialog to the bottom edge at full width, with height fitting its content.
        attributes?.gravity = Gravity.BOTTOM
        attributes?.width = ViewGroup.LayoutParams.MATCH_PARENT
        attributes?.height = ViewGroup.LayoutParams.WRAP_CONTENT
        inviteDialog?.window?.attributes = attributes


        invitePeopleTv.text =bean.user_nickname+ "邀请你来一起玩耍，是否接受邀请"
        inviteDialog?.show()
    }

    //挑战弹窗
    fun  showLeaveDialog(roomId: String){
        // The token is read once when the dialog is built, and both click handlers send that
        // value.
        var token=MMKV.defaultMMKV()?.decodeString("token","")
        leaveDialog= Dialog(this, R.style.MyDialog)
        var inflate  = LayoutInflater.from(this).inflate(R.layout.leave_room_dialog_layout,null)
        leaveDialog?.setContentView(inflate)
        leaveDialog?.setCancelable(false)
        leaveDialog?.setCanceledOnTouchOutside(false)
        var  cancelIv=inflate.findViewById<ImageView>(R.id.cancelIv)
        // cancelIv is hidden, so in practice determineIv is the only button: it sends room_leave
        // and returns to MainActivity.
        cancelIv.visibility=View.GONE
        var  determineIv=inflate.findViewById<ImageView>(R.id.determineIv)
        cancelIv.setOnClickListener {
            leaveDialog?.dismiss()
            val jsonObject = JSONObject()
            jsonObject.put("action", "room_leave")
            jsonObject.put("token", token)
            jsonObject.put("room_id", roomId)
            MyApp.webSocketUtils.send(jsonObject.toString())
        }
        determineIv.setOnClickListener {
            leaveDialog?.dismiss()
            val jsonObject = JSONObject()
            jsonObject.put("action", "room_leave")
            jsonObject.put("token", token)
            jsonObject.put("room_id", roomId)
            MyApp.webSocketUtils.send(jsonObject.toString())
            startActivity(Intent(this,MainActivity::class.java))
        }
        leaveDialog?.show()
    }

    //未参加对战房间到期提醒弹窗
    fun  showRoomTimeOutDialog(content:String,isAction:Boolean=false){
        roomTimeOutdialog= Dialog(this, R.style.MyDialog)
        var inflate  = LayoutInflater.from(this).inflate(R.layout.leave_room_dialog_layout,null)
        roomTimeOutdialog?.setContentView(inflate)
        roomTimeOutdialog?.setCancelable(false)
        roomTimeOutdialog?.setCanceledOnTouchOutside(false)
        var  cancelIv=inflate.findViewById<ImageView>(R.id.cancelIv)
        var  contentTv=inflate.findViewById<TextView>(R.id.contentTv)
        var  determineIv=inflate.findViewById<ImageView>(R.id.determineIv)
        cancelIv.visibility=View.GONE
        contentTv.setText(content)
        determineIv.setOnClickListener {
            roomTimeOutdialog?.dismiss()
            if (!isAction){
                startActivity(Intent(this,MainActivity::class.java))
            }


        }
        roomTimeOutdialog?.show()
    }

    /**
     * 初始化布局xml
     */
    abstract fun getLayResId(): Int
    abstract fun initView()
    abstract fun initListener()
    /**
     * Called from onResume, so it runs on every return to the foreground, not just once.
     */
    abstract fun initData()

    /**********************初始化窗体沉浸式 */
    private fun initImageBar() {
        // The status bar gets the color_242528 color with light text, and fitsSystemWindows keeps
        // content below the bar.
        mImmersionBar = ImmersionBar.with(this)
            .statusBarDarkFont(false)
            .fitsSystemWindows(true)
            .statusBarColor(R.color.color_242528)
        mImmersionBar.init()
    }

    override fun onResume() {
        super.onResume()
        isFront=true
        // isFront is set before initData, so any event handled during the reload already treats
        // this activity as in front.
        initData()
    }

    override fun onPause() {
        super.onPause()
        isFront=false
    }

    /**********************MVVM（可选）  */
    private fun initViewModel() {
        // The cast works only when the concrete class extends BaseActivity directly with concrete
        // arguments. Index 1 is VM; index 0 would be the binding.
        val type = javaClass.genericSuperclass as ParameterizedType
        // Scoped to this activity through ViewModelProvider(this), so the same instance survives
        // configuration changes.
        val viewModel = ViewModelProvider(this).
        get(type.actualTypeArguments[1] as Class<VM>)
        mViewModel = viewModel
    }

    //退出登录
    fun signOut(){
        // Clearing every MMKV key removes the token, so later invites are ignored until the next
        // login.
        MMKV.defaultMMKV()?.clearAll()
        // The socket is cancelled before LoginActivity starts, and this screen then finishes.
        MyApp.webSocketUtils.cancel()

        startActivity(Intent(this,LoginActivity::class.java))
        finish()
    }
    override fun onDestroy() {
        super.onDestroy()
        //完整销毁
        EventBus.getDefault().unregister(this)
    }

    //放手机震动

    fun startVibrate(){
        var ls= longArrayOf(0,200)
        // Pattern {0, 200} means no delay, then 200 ms of vibration. A repeat index of -1 plays it
        // once.
        vib.vibrate(ls,-1)
    }


    //是否离开经典场回答结果
 fun noPlayDialog(roomId: String){
     var token=MMKV.defaultMMKV()?.decodeString("token","")
     // This dialog is local and not stored in a field, so refreshMsg cannot dismiss it. Unlike the
     // others, it keeps cancelIv visible as a real cancel choice.
     var dialog=Dialog(this, R.style.MyDialog)
     var  inflate  = LayoutInflater.from(this).inflate(R.layout.leave_room_dialog_layout,null)
     dialog.setContentView(inflate)
     dialog.setCancelable(false)
     dialog.setCanceledOnTouchOutside(false)
     var  contentTv=inflate.findViewById<TextView>(R.id.contentTv)
     contentTv.text="是否确认退出，退出后本次挑战记录将作废"
     var  cancelIv=inflate.findViewById<ImageView>(R.id.cancelIv)
     var  determineIv=inflate.findViewById<ImageView>(R.id.determineIv)
     cancelIv.setOnClickListener {
         dialog.dismiss()
     }
     determineIv.setOnClickListener {
         dialog.dismiss()
         val jsonObject = JSONObject()
         jsonObject.put("action", "room_leave")
         jsonObject.put("token", token)
         jsonObject.put("room_id", roomId)
         // Confirming sends room_leave for the room and then opens MainActivity. Cancelling only
         // closes the dialog and sends nothing.
         MyApp.webSocketUtils.send(jsonObject.toString())
         startActivity(Intent(this,MainActivity::class.java))
     }
     dialog.show()
 }
}
