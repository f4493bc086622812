/*
 * Shows one of three user lists, picked by the "type" extra, and pages through it with a
 * pull-to-refresh layout. initView reads the token, type and, for type 1, the id. initData then
 * fetches page 1. onRefresh resets page to 1 and onLoadMore raises it, while the single
 * onLineUserListResult observer merges each answer into userList. Tapping an item's player button
 * sends an invite, either through the view model for NPCs or as a websocket message. The answer
 * comes back through inviteNpcResult or an EventBus ReceiptMsgBean, and either one can open a
 * waiting room.
 */
package com.zalverix.meishangmima

import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import com.tencent.mmkv.MMKV
import com.zalverix.meishangmima.adapter.OnlineUserListAdapter
import com.zalverix.meishangmima.base.BaseActivity
import com.zalverix.meishangmima.base.Constant.LOGIN_INVALID_CODE
import com.zalverix.meishangmima.base.Constant.SUCCESS_CODE
import com.zalverix.meishangmima.base.MyApp
import com.zalverix.meishangmima.databinding.ActivityOnlineUserListBinding
import com.zalverix.meishangmima.me.MineActivity
import com.zalverix.meishangmima.net.IsInternet
import com.zalverix.meishangmima.net.OnLineUserListData
import com.zalverix.meishangmima.net.ReceiptMsgBean
import com.zalverix.meishangmima.util.toast
import com.zalverix.meishangmima.viewmodel.OnlineUserListViewModel
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject

class OnlineUserListActivity : BaseActivity<ActivityOnlineUserListBinding, OnlineUserListViewModel>(), OnRefreshListener,
    OnRefreshLoadMoreListener {
    private lateinit var token: String
    /**
     * Set in initView from the "type" extra; 0, 1 and 2 select the title and, in turn,
     * getOnLineUserList, getPlayerUser or getFitPlayUser. Any other value loads nothing.
     */
    private var type = 0
    /**
     * Read only for type 1, from the "value" extra, and defaults to 0.
     */
    private var id = 0
    /**
     * 1-based; a page-1 answer replaces the list and any higher page appends to it.
     */
    private var page = 1
    /**
     * Sent only for type 0; emptied by onRefresh and rebuilt by onLoadMore.
     */
    private var idArrayStr = ""
    /**
     * The same list is handed to the adapter on every success; only a page-1 success clears it.
     */
    private val userList: MutableList<OnLineUserListData> = mutableListOf()
    private val onlineListAdapter: OnlineUserListAdapter by lazy { OnlineUserListAdapter() }
    override fun initData() {
        when (type) {
            0 -> {
                mViewModel.getOnLineUserList(
                    token,
                    page,
                    idArrayStr
                )
            }
            1 -> {
                mViewModel.getPlayerUser(token, id, page)
            }
            2 -> {
                mViewModel.getFitPlayUser(token, page)
            }
        }
    }

    override fun initListener() {
        mBinding.top.backIv.setOnClickListener { finish() }
        onlineListAdapter.setOnItemChildClickListener { _, view, position ->
            when (view.id) {
                R.id.playerTv -> {
                    if (!IsInternet.isNetworkAvalible(this)) {
                        mBinding.rcy.toast("当前网络状态不佳,请稍后重试!")
                        return@setOnItemChildClickListener
                    }
                    // An is_npc of 1 invites over HTTP and is answered through inviteNpcResult;
                    // any other value goes over the shared websocket and is answered in
                    // refreshMsgB.
                    val isNpc = onlineListAdapter.data[position].is_npc
                    if (isNpc == 1) {
                        mViewModel.inviteNpc(token, onlineListAdapter.data[position].id)
                    } else {
                        val jsonObject = JSONObject()
                        jsonObject.put("action", "invite")
                        jsonObject.put("token", token)
                        jsonObject.put("did", onlineListAdapter.data[position].id)
                        MyApp.webSocketUtils.send(jsonObject.toString())
                    }
                }
                R.id.toHomeTv -> {
                    // Opens MineActivity in mode 1 for the tapped user's id.
                    val intent = Intent(this, MineActivity::class.java)
                    intent.putExtra("type", 1)
                    intent.putExtra("value", onlineListAdapter.data[position].id)
                    startActivity(intent)
                }
            }
        }
        mViewModel.inviteNpcResult.observe(this) {
            // Parsed from raw JSON: success opens the NPC waiting room for data.roomid,
            // LOGIN_INVALID_CODE signs out, and anything else shows msg.
            val jsonObject = JSONObject(it)
            val code = jsonObject.optInt("code")
            if (code == SUCCESS_CODE) {
                val roomId = jsonObject.optJSONObject("data").optString("roomid")
                val intent = Intent(this, NpcInviteWaitRoomActivity::class.java)
                intent.putExtra("value", roomId)
                startActivity(intent)
            } else if (code == LOGIN_INVALID_CODE) {
                signOut()
            } else {
                mBinding.rcy.toast(jsonObject.optString("msg"))
            }
        }
        mViewModel.onLineUserListResult.observe(this) {
            val code = it.code
            when (code) {
                SUCCESS_CODE -> {
                    // page shows which gesture is finishing; for example, after onLoadMore made
                    // page 3 the rows are appended, while page 1 clears first so a refresh does
                    // not duplicate rows.
                    if (page == 1) {
                        userList.clear()
                        mBinding.smartRefreshLayout.finishRefresh()
                    } else {
                        mBinding.smartRefreshLayout.finishLoadMore()
                    }
                    userList.addAll(it.data)
                    // Checked after merging, so an empty later page keeps the existing rows and
                    // the empty view stays hidden.
                    if (userList.size==0){
                        mBinding.noDataLl.visibility=View.VISIBLE
                    }else{
                        mBinding.noDataLl.visibility=View.GONE
                    }
                    onlineListAdapter.setNewInstance(userList)
                    onlineListAdapter.notifyDataSetChanged()
                }
                LOGIN_INVALID_CODE -> {
                    mBinding.smartRefreshLayout.finishRefresh()
                    signOut()
                }
                else -> {
                    mBinding.smartRefreshLayout.finishRefresh()
                    // A failed later page ends the load-more and is asked for again next time.
                    if (page > 1) {
                        mBinding.smartRefreshLayout.finishLoadMore()
                        // For example, a failed page 3 sets page back to 2, and the next
                        // onLoadMore raises it to 3 again.
                        page--
                    }
                    mBinding.rcy.toast(it.msg)
                }
            }
        }
    }

    /**
     * Runs on the main thread; invite_success opens the waiting room for room_id, invite_fail
     * shows msg, and other msgtype values are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshMsgB(bean: ReceiptMsgBean) {
        when (bean.msgtype) {
            "invite_success" -> {
                val intent = Intent(this, InviteWaitRoomActivity::class.java)
                intent.putExtra("value", bean.room_id)
                startActivity(intent)
            }
            "invite_fail" -> {
                mBinding.rcy.toast(bean.msg)
            }
        }
    }

    override fun getLayResId(): Int = R.layout.activity_online_user_list

    override fun initView() {
        mBinding.smartRefreshLayout.setOnRefreshLoadMoreListener(this)
        // The !! throws if the stored value comes back null; an empty token is still sent with
        // every request.
        token = MMKV.defaultMMKV()?.decodeString("token", "")!!
        type = intent.getIntExtra("type", 0)
        when (type) {
            0 -> {
                mBinding.top.titleTv.text = "在线用户列表"
            }
            1 -> {
                mBinding.top.titleTv.text = "玩儿过的人"
                id = intent.getIntExtra("value", 0)
            }
            2 -> {
                mBinding.top.titleTv.text = "适合一起玩儿的人"
            }
        }
        mBinding.rcy.layoutManager = LinearLayoutManager(this)
        mBinding.rcy.adapter = onlineListAdapter
        // Lets the adapter know which of the three lists it is showing.
        onlineListAdapter.source = type
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        // Also clears idArrayStr, so the next success starts userList over.
        page = 1
        idArrayStr = ""
        when (type) {
            0 -> mViewModel.getOnLineUserList(token, page, idArrayStr)
            1 -> mViewModel.getPlayerUser(token, id, page)
            2 -> mViewModel.getFitPlayUser(token, page)
        }
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // Raised before the request is sent; the failure branch in the observer lowers it again.
        page++
        // Comma-separated ids of the users already listed
        val str = StringBuffer()
        // Built from every row already listed; for example, ids 4, 9 and 12 give "4,9,12". Types 1
        // and 2 never send it.
        for ((index, value) in userList.withIndex()) {
            when (index) {
                0 -> {
                    str.append(value.id)
                }
                else -> {
                    str.append("," + value.id)
                }
            }
        }
        idArrayStr = str.toString()
        when (type) {
            0 -> mViewModel.getOnLineUserList(token, page, idArrayStr)
            1 -> mViewModel.getPlayerUser(token, id, page)
            2 -> mViewModel.getFitPlayUser(token, page)
        }
    }
}
