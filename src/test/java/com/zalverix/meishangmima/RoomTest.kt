/*
 * Robolectric tests for invitations, two-player and NPC waiting rooms, room questions, leave and
 * expiry reminders, and refusal without a network. The app under test talks to the server over its
 * socket, while a second Client sends and expects socket messages by msgtype to play the other
 * side. inviteFromTheList and acceptedRoom build the shared start: the other player invited from
 * the list and, for acceptedRoom, already accepted. Other helpers read room state straight from
 * the server or wait for the ready labels, so each check holds once the socket round trips finish.
 */
package com.zalverix.meishangmima

import android.content.Context
import android.net.ConnectivityManager
import android.os.Vibrator
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.zalverix.meishangmima.adapter.OnlineUserListAdapter
import com.zalverix.meishangmima.me.MineActivity
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/** Jobs 8 and 12-16 and 20: invitations, waiting rooms, room questions, NPC rooms, reminders, offline. */
class RoomTest : AppTest() {

    /**
     * takeIf turns a missing id (-1) into null, so waitFor keeps polling until the user is listed;
     * the row is then scrolled in and its attached view returned, which a real click needs.
     */
    private fun OnlineUserListActivity.row(userId: Int): View {
        val adapter = mBinding.rcy.adapter as OnlineUserListAdapter
        val position = waitFor("user $userId listed") { adapter.data.indexOfFirst { it.id == userId }.takeIf { it >= 0 } }
        mBinding.rcy.scrollToPosition(position)
        settle()
        return mBinding.rcy.findViewHolderForAdapterPosition(position)!!.itemView
    }

    /**
     * Waits until both ready labels and the button text match at once.
     */
    private fun InviteWaitRoomActivity.shows(left: String, right: String, button: String) = until("$left/$right/$button") {
        mBinding.leftReadyStateTv.text.toString() == left && mBinding.rightReadyStateTv.text.toString() == right &&
            mBinding.readyTv.text.toString() == button
    }

    /**
     * Answers all five questions with the left option, waiting for each one's progress text.
     */
    private fun QuestionActivity.answerAll() {
        for (i in 1..5) {
            until("question $i") { settle(); mBinding.progressTv.text.toString() == "$i/5" }
            mBinding.optionLeftTv.performClick()
        }
    }

    /** The logged-in player's id on the server. */
    private fun myId() = server.userIdOf(store.decodeString("token", "")!!)!!

    /** The logged-in player's status in that room on the server (3: left). */
    private fun myStatusIn(roomId: String) = server.roomStatusOf(roomId.toInt(), myId())

    /** Me, online, with the list open, and another player online. */
    private fun inviteFromTheList(): Triple<OnlineUserListActivity, Client, String> {
        // Tapping play on the other's row must send them a room_invite_remind naming the inviter
        // and the room.
        loggedIn(socket = true)
        val other = client("13900000002").connect()
        val list = launch<OnlineUserListActivity>("type" to 0)
        list.row(other.id).findViewById<View>(R.id.playerTv).performClick()
        val invite = other.expect("room_invite_remind")
        assertEquals("用户0001", invite["user_nickname"].asString)
        return Triple(list, other, invite["room_id"].asString)
    }

    /** My waiting room, opened by inviting from the list, once the other accepted. */
    private fun acceptedRoom(): Triple<InviteWaitRoomActivity, Client, String> {
        val (list, other, roomId) = inviteFromTheList()
        val room = follow<InviteWaitRoomActivity>(list)
        assertEquals(roomId, room.roomId)
        room.shows("未准备", "未准备", "我准备好啦")
        // Room infos land in the order they finish, so the one the accept asks for is in before a tap.
        var infos = 0
        room.mViewModel.roomInfoResult.observe(room) { infos++ }
        other.send("room_confirm", "room_id" to roomId)
        until("the room info after the accept") { infos == 2 }
        return Triple(room, other, roomId)
    }

    @Test
    fun aPlayerInvitedFromTheListPlaysARoundAndSeesTheResult() {
        val (room, other, roomId) = acceptedRoom()
        // Ready is shown on the left with the cancel label, then the other confirms and the
        // questions open as type 2.
        room.mBinding.readyTv.performClick()
        room.shows("已准备", "未准备", "取消准备")
        other.expect("ready_confirm_remind")
        other.send("ready_confirm", "room_id" to roomId)

        val questions = follow<QuestionActivity>(room)
        assertEquals(2, questions.intent.getIntExtra("type", 0))
        questions.answerAll()
        val result = follow<InviteWaitRoomActivity>(questions)
        assertEquals(2, result.intent.getIntExtra("type", 0))
        until("waiting for the other") { result.mBinding.tv.text.toString() == "等待对方完成答题" }
        other.expect("question_over_remind")
        // The other answers the same room's questions over the API, then reports it is done.
        other.answerAll("Question/getQuestionBylock", "roomid" to roomId)
        other.send("question_over", "room_id" to roomId)

        assertEquals("心有灵犀，默契满分", dialog(R.id.contentTv).view<TextView>(R.id.contentTv).text.toString())
        // Five correct answers score 50 points, and the button then offers another challenge that
        // sends a new ready reminder.
        until("the score") { result.mBinding.stateTv.text.toString() == "挑战者总共答对5道题\n获得50分！" }
        assertEquals("再次挑战", result.mBinding.readyTv.text.toString())
        result.mBinding.readyTv.performClick()
        other.expect("ready_confirm_remind")
    }

    @Test
    fun anInvitationShowsOnAnyScreenAndAcceptingOpensTheRoomAsChallenger() {
        store.encode("first_install", false)
        val me = loggedIn(socket = true)
        val main = launch<MainActivity>()
        val other = client("13900000002").connect()
        // The other invites me by id; the invitation dialog appears over MainActivity and the
        // device vibrates.
        other.send("invite", "did" to me.id)
        val roomId = other.expect("invite_success")["room_id"].asString
        val invite = dialog(R.id.invitePeopleTv)
        assertEquals("用户0002邀请你来一起玩耍，是否接受邀请", invite.view<TextView>(R.id.invitePeopleTv).text.toString())
        assertEquals("Lv.1", invite.view<TextView>(R.id.levelTv).text.toString())
        val vibrator = app.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
        assertTrue(shadowOf(vibrator).isVibrating)

        invite.view<TextView>(R.id.acceptTv).performClick()
        other.expect("room_confirm_remind")
        val room = follow<InviteWaitRoomActivity>(main)
        // Accepting opens the room as type 1, and its questions then open as type 3 with the room
        // id.
        assertEquals(1, room.intent.getIntExtra("type", 0))
        assertEquals("等待准备", room.mBinding.tv.text.toString())
        room.shows("未准备", "未准备", "我准备好啦")
        other.send("ready_confirm", "room_id" to roomId)
        room.shows("已准备", "未准备", "我准备好啦")
        room.mBinding.readyTv.performClick()
        val questions = follow<QuestionActivity>(room)
        assertEquals(3, questions.intent.getIntExtra("type", 0))
        assertEquals(roomId, questions.intent.getStringExtra("value"))
    }

    @Test
    fun refusingTellsTheInviterWhoseRoomCloses() {
        val (list, other, roomId) = inviteFromTheList()
        val room = follow<InviteWaitRoomActivity>(list)
        // The other refuses; confirming the dialog closes my room and the server records me as
        // having left.
        other.send("room_cancel", "room_id" to roomId)
        dialog(R.id.determineIv).view<ImageView>(R.id.determineIv).performClick()
        assertTrue(room.isFinishing)
        until("room_leave sent") { myStatusIn(roomId) == 3 }

        store.encode("first_install", false)
        val main = launch<MainActivity>()
        val third = client("13900000003").connect()
        // A third player invites me, and refusing sends them room_cancel_remind without opening
        // any screen.
        third.send("invite", "did" to myId())
        dialog(R.id.refuseTv).view<TextView>(R.id.refuseTv).performClick()
        third.expect("room_cancel_remind")
        assertNull(shadowOf(main).nextStartedActivity)
    }

    @Test
    fun readyCanBeCancelledAndAnOfflineOpponentIsShown() {
        val (room, other, roomId) = acceptedRoom()
        room.mBinding.readyTv.performClick()
        room.shows("已准备", "未准备", "取消准备")
        room.mBinding.readyTv.performClick()
        room.shows("未准备", "未准备", "我准备好啦")
        other.send("ready_confirm", "room_id" to roomId)
        room.shows("未准备", "已准备", "我准备好啦")
        // initData reloads the room after the other drops, so their side shows offline.
        other.close()
        until("the other offline") { !server.isOnline(other.id) }
        room.initData()
        room.shows("未准备", "已离线", "我准备好啦")
    }

    @Test
    fun aFailedInvitationShowsTheServersMessage() {
        val me = loggedIn(socket = true)
        val other = client("13900000002").connect()
        val list = launch<OnlineUserListActivity>("type" to 0)
        val row = list.row(other.id)
        // The row was shown while the other was online, so the tap reaches the server, whose
        // refusal is shown as a toast.
        other.close()
        until("the other offline") { !server.isOnline(other.id) }
        assertEquals("对方不在线", toastAfter { row.findViewById<View>(R.id.playerTv).performClick() })
        assertTrue(me.id > 0)
    }

    @Test
    fun aPlayerInvitedFromTheirPageGetsTheRoomToo() {
        loggedIn(socket = true)
        val other = client("13900000002").connect()
        val list = launch<OnlineUserListActivity>("type" to 0)
        list.row(other.id).findViewById<View>(R.id.toHomeTv).performClick()
        val page = follow<MineActivity>(list)
        until("the page") { page.mBinding.logoutTv.text.toString() == "和他玩" }
        page.mBinding.logoutTv.performClick()
        val roomId = other.expect("room_invite_remind")["room_id"].asString
        // The room id from the invitation must equal the value extra of the next activity started
        // from the list.
        assertEquals(roomId, next(list).getStringExtra("value"))
    }

    @Test
    fun anNpcRoomPlaysRoundsAndCloses() {
        loggedIn(socket = true)
        val list = launch<OnlineUserListActivity>("type" to 0)
        // User 1 is an NPC, so playing opens the NPC room and its questions as type 4.
        list.row(1).findViewById<View>(R.id.playerTv).performClick()
        val room = follow<NpcInviteWaitRoomActivity>(list)
        room.mBinding.run { until("the NPC room") { leftReadyStateTv.text.toString() == "未准备" && rightNickNameTv.text.toString() == "小美" } }
        room.mBinding.readyTv.performClick()
        val questions = follow<QuestionActivity>(room)
        assertEquals(4, questions.intent.getIntExtra("type", 0))
        questions.answerAll()
        val result = follow<NpcInviteWaitRoomActivity>(questions)
        dialog(R.id.contentTv)
        until("the result") { result.mBinding.readyTv.text.toString() == "再次挑战" }
        assertTrue(result.mBinding.stateTv.text.startsWith("挑战者总共答对"))

        // Playing again opens new questions; quitting them leads home and the server records me as
        // having left.
        result.mBinding.readyTv.performClick()
        val again = follow<QuestionActivity>(result)
        until("question 1") { settle(); again.mBinding.progressTv.text.toString() == "1/5" }
        again.mBinding.noPlayTv.performClick()
        dialog(R.id.determineIv).view<ImageView>(R.id.determineIv).performClick()
        follow<MainActivity>(again)
        assertEquals(3, myStatusIn(result.roomId))
    }

    @Test
    fun anNpcInvitedFromTheirPageAndLeftByBack() {
        loggedIn(socket = true)
        // User 2 is an NPC whose page offers play; back then closes its room.
        val page = launch<MineActivity>("type" to 1, "value" to 2)
        until("the page") { page.mBinding.logoutTv.text.toString() == "和他玩" }
        page.mBinding.logoutTv.performClick()
        val room = follow<NpcInviteWaitRoomActivity>(page)
        until("the NPC room") { room.mBinding.rightNickNameTv.text.toString() == "阿鉴" }
        room.onBackPressed()
        until("the room closed") { room.isFinishing }
    }

    @Test
    fun theOtherLeavingShowsTheLeaveDialogAndLeadsHome() {
        val (room, other, roomId) = acceptedRoom()
        // When the other leaves, the dialog has no cancel button, and confirming leads home and
        // records my leave too.
        other.send("room_leave", "room_id" to roomId)
        val leave = dialog(R.id.determineIv)
        assertEquals("对家已离开房间", leave.view<TextView>(R.id.contentTv).text.toString())
        assertEquals(View.GONE, leave.view<ImageView>(R.id.cancelIv).visibility)
        leave.view<ImageView>(R.id.determineIv).performClick()
        follow<MainActivity>(room)
        until("room_leave sent") { myStatusIn(roomId) == 3 }
    }

    @Test
    fun quittingRoomQuestionsAsksAndTellsTheOther() {
        val (room, other, roomId) = acceptedRoom()
        room.mBinding.readyTv.performClick()
        other.expect("ready_confirm_remind")
        other.send("ready_confirm", "room_id" to roomId)
        val questions = follow<QuestionActivity>(room)
        until("question 1") { settle(); questions.mBinding.progressTv.text.toString() == "1/5" }
        // Back during room questions asks first; confirming tells the other through
        // room_leave_remind.
        questions.onBackPressed()
        val ask = dialog(R.id.contentTv)
        assertEquals("是否确认退出，退出后本次挑战记录将作废", ask.view<TextView>(R.id.contentTv).text.toString())
        ask.view<ImageView>(R.id.determineIv).performClick()
        other.expect("room_leave_remind")
        follow<MainActivity>(questions)
    }

    @Test
    fun anExpiredRoomIsAnnouncedAndLeadsHome() {
        // A short expiry lets the room expire within the test, and a later reload gets code 102.
        server.roomExpiryMillis = 1500
        val (list, other, roomId) = inviteFromTheList()
        val room = follow<InviteWaitRoomActivity>(list)
        other.expect("room_expire_remind")
        val expired = dialog(R.id.contentTv)
        assertEquals("房间到期提醒", expired.view<TextView>(R.id.contentTv).text.toString())
        expired.view<ImageView>(R.id.determineIv).performClick()
        follow<MainActivity>(room)

        room.initData()
        until("the 102 dialog") { room.mViewModel.roomInfoResult.value?.code == 102 }
        assertTrue(roomId.isNotEmpty())
    }

    @Test
    fun withoutANetworkInvitingLeavingAndQuittingAreRefused() {
        val (list, other, roomId) = inviteFromTheList()
        val room = follow<InviteWaitRoomActivity>(list)
        val connectivity = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // A null active network makes each guarded action show the offline toast instead of going
        // ahead.
        shadowOf(connectivity).setActiveNetworkInfo(null)
        val offline = "当前网络状态不佳,请稍后重试!"
        assertEquals(offline, toastAfter { room.onBackPressed() })
        assertEquals(offline, toastAfter { room.mBinding.top.backIv.performClick() })
        assertEquals(offline, toastAfter { list.row(other.id).findViewById<View>(R.id.playerTv).performClick() })
        val questions = launch<QuestionActivity>("type" to 2, "value" to roomId)
        assertEquals(offline, toastAfter { questions.mBinding.noPlayTv.performClick() })
        assertEquals(offline, toastAfter { questions.onBackPressed() })
        // After a second of idling, the other must have received no leave or invite reminder from
        // any of these attempts.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS)
        assertTrue(other.messages.none { it["msgtype"].asString == "room_leave_remind" || it["msgtype"].asString == "room_invite_remind" })
    }
}
