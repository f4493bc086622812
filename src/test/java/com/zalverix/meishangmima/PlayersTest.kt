/*
 * Robolectric tests drive the online-user list, the user's own page and other users' pages, the
 * profile form and the describe screen against the test GameServer and its clients. Each test logs
 * in, launches or follows an activity, and then polls with until or waitFor because the screens
 * fill in asynchronously. A path added to server.busy makes that call fail until the set is
 * cleared, which the failure cases rely on. The private helpers bind list rows by hand, pick a row
 * by nickname and fake a vertical drag on the refresh layout, and the list tests combine them.
 */
package com.zalverix.meishangmima

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.zalverix.meishangmima.me.DescribeActivity
import com.zalverix.meishangmima.me.MineActivity
import com.zalverix.meishangmima.me.MyProfileActivity
import gameserver.GameServer
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/** Jobs 7, 9, 10 and 11: user lists, my page, profile edit, describe. */
class PlayersTest : AppTest() {

    /**
     * Waits until the adapter reports exactly count items, then creates and binds a fresh view
     * holder for each position instead of reading attached children, so rows outside the visible
     * area can be checked too. The views come back in adapter order and are not attached to the
     * RecyclerView, so clicks on them are not used.
     */
    private fun OnlineUserListActivity.rows(count: Int): List<View> {
        // settle is called on every poll, before the count is compared.
        until("$count rows") { settle(); mBinding.rcy.adapter!!.itemCount == count }
        @Suppress("UNCHECKED_CAST")
        val adapter = mBinding.rcy.adapter as androidx.recyclerview.widget.RecyclerView.Adapter<androidx.recyclerview.widget.RecyclerView.ViewHolder>
        return (0 until count).map { adapter.createViewHolder(mBinding.rcy, adapter.getItemViewType(it)).also { h -> adapter.bindViewHolder(h, it) }.itemView }
    }

    /**
     * Throws NoSuchElementException if no row has that nickname.
     */
    private fun List<View>.named(name: String) = first { it.findViewById<TextView>(R.id.nickNameTv).text == name }

    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()

    /**
     * Sends down, move and up at x 100 starting from y 200; dy 400 ends the drag at y 600 (pull
     * down to refresh), dy -400 ends it at y -200 (pull up to load more).
     */
    private fun OnlineUserListActivity.pull(dy: Float) {
        val layout = mBinding.smartRefreshLayout
        layout.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100f, 200f, 0))
        layout.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 100f, 200f + dy, 0))
        layout.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 100f, 200f + dy, 0))
    }

    /**
     * The resource id the background drawable was created from, read through the Robolectric
     * shadow.
     */
    private fun resourceOf(view: View) = shadowOf(view.background).createdFromResId

    @Test
    fun theOnlineListShowsPlayersAndNpcsRefreshesAndOpensAUsersPage() {
        // first_install is stored as false before MainActivity is launched, as in every test here
        // that opens it.
        store.encode("first_install", false)
        loggedIn(socket = true)
        val other = client("13900000002").connect()
        val main = launch<MainActivity>()
        main.mBinding.friendIv.performClick()
        val list = follow<OnlineUserListActivity>(main)
        assertEquals("在线用户列表", list.mBinding.top.titleTv.text.toString())
        // At this point four rows are expected, including the NPC and the second client.
        val rows = list.rows(4)
        val npc = rows.named("小美")
        assertEquals(R.drawable.online_item_mr_bg_drawable, resourceOf(npc))
        assertEquals(View.VISIBLE, npc.findViewById<View>(R.id.m1Iv).visibility)
        assertEquals("和她玩", npc.text(R.id.playerTv))
        val person = rows.named("用户0002")
        assertEquals(R.drawable.online_item_bg_drawable, resourceOf(person))
        assertEquals(View.GONE, person.findViewById<View>(R.id.m1Iv).visibility)
        // The label carries the first entry of the other user's rates on the server.
        assertEquals("美感型 ${server.user(other.id)!!.rates[0]}%", person.text(R.id.mgTv))
        assertEquals(R.mipmap.man_iv, shadowOf(person.findViewById<ImageView>(R.id.sexIv).drawable).createdFromResId)

        // A third client comes online, and only a pull-down refresh is expected to bring the fifth
        // row.
        client("13900000003").connect()
        list.pull(400f)
        list.rows(5)

        // A real click needs an attached view holder, so the row is found in the adapter data and
        // scrolled into view first.
        val position = (list.mBinding.rcy.adapter as com.zalverix.meishangmima.adapter.OnlineUserListAdapter).data.indexOfFirst { it.id == other.id }
        list.mBinding.rcy.scrollToPosition(position)
        settle()
        list.mBinding.rcy.findViewHolderForAdapterPosition(position)!!.itemView.findViewById<View>(R.id.toHomeTv).performClick()
        val page = follow<MineActivity>(list)
        // Type 1 with the user id as value opens another user's page.
        assertEquals(1, page.intent.getIntExtra("type", 0))
        assertEquals(other.id, page.intent.getIntExtra("value", 0))
    }

    @Test
    fun loadingMoreLeavesOutThePlayersAlreadyShown() {
        loggedIn(socket = true)
        // Nine clients, phones ending 10 to 18, join the first page of ten rows.
        val others = (10..18).map { client("139000000$it").connect() }
        val list = launch<OnlineUserListActivity>("type" to 0)
        list.rows(10)
        // One player goes offline before loading more, and the list is still expected to reach
        // twelve rows.
        others[0].close()
        until("a player gone") { !server.isOnline(others[0].id) }
        list.mBinding.rcy.scrollToPosition(9)
        settle()
        list.pull(-400f)
        list.rows(12)
    }

    @Test
    fun aLaterPageThatFailsIsAskedForAgain() {
        loggedIn()
        (10..17).forEach { client("139000000$it") }
        val fit = launch<OnlineUserListActivity>("type" to 2)
        fit.rows(10)
        fit.mBinding.rcy.scrollToPosition(9)
        settle()
        // With getSameList busy, the load-more pull shows the busy toast; after clearing, the same
        // pull adds the eleventh row, so the failed page is requested again.
        server.busy += "Userapi/getSameList"
        assertEquals("服务器繁忙", toastAfter { fit.pull(-400f) })
        server.busy.clear()
        fit.pull(-400f)
        fit.rows(11)
    }

    @Test
    fun fitPlayersShowOnlineLabelsAndPlayedWithCanBeEmpty() {
        val me = loggedIn()
        // This client is never connected, so its row shows the offline label.
        val other = client("13900000002")
        val mine = launch<MineActivity>()
        mine.mBinding.fitPlayerUserTv.performClick()
        val fit = follow<OnlineUserListActivity>(mine)
        val rows = fit.rows(4)
        assertEquals("离线", rows.named("用户0002").text(R.id.stateTv))
        assertEquals("在线", rows.named("阿鉴").text(R.id.stateTv))
        assertEquals(View.VISIBLE, rows.named("阿鉴").findViewById<View>(R.id.m2Iv).visibility)

        mine.mBinding.playerUserTv.performClick()
        val played = follow<OnlineUserListActivity>(mine)
        assertEquals(1, played.intent.getIntExtra("type", 0))
        // The played-with list starts with no rows, so only the empty view appears.
        until("the empty view") { played.mBinding.noDataLl.visibility == View.VISIBLE }

        // Inviting NPC 1 through the API makes it the only played-with row after a pull-down
        // refresh.
        me.call("Npc/inviteNpc", "did" to 1)
        played.pull(400f)
        assertEquals("小美", played.rows(1)[0].text(R.id.nickNameTv))
        assertEquals(View.GONE, played.mBinding.noDataLl.visibility)
        assertTrue(other.id > 0)
    }

    @Test
    fun myPageShowsMyRatesAndLinks() {
        val me = loggedIn(socket = true)
        // With getUserDetail busy, the home info fails, and tapping the progress bar then starts
        // no activity.
        server.busy += "Userapi/getUserDetail"
        val early = launch<MineActivity>()
        waitFor("the failed home info") { early.mViewModel.homeInfoResult.value }
        early.mBinding.mgProgress.performClick()
        assertEquals(null, shadowOf(early).nextStartedActivity)
        server.busy.clear()

        store.encode("first_install", false)
        val main = launch<MainActivity>()
        main.mBinding.personalIv.performClick()
        val mine = follow<MineActivity>(main)
        until("my page") { mine.mBinding.nickNameTv.text.toString() == "用户0001" }
        assertEquals("Lv.1", mine.mBinding.levelTv.text.toString())
        val rates = server.user(me.id)!!.rates
        // Index of the highest rate; on ties maxByOrNull keeps the first.
        val top = rates.indices.maxByOrNull { rates[it] }!!
        assertEquals(GameServer.TYPE_NAMES[top], mine.mBinding.mg.text.toString())
        assertEquals("${rates[top]}%", mine.mBinding.mgPercent.text.toString())

        // The private link opens a dialog, which is dismissed before the next click.
        mine.mBinding.privateTv.performClick()
        dialog().dismiss()
        mine.mBinding.mgProgress.performClick()
        val describe = next(mine)
        assertEquals(DescribeActivity::class.java.name, describe.component!!.className)
        assertEquals(GameServer.TYPE_NAMES[top], describe.getStringExtra("value"))
        mine.mBinding.myProfileTv.performClick()
        assertEquals(MyProfileActivity::class.java.name, next(mine).component!!.className)

        // After logout is confirmed, the old token gets code 300 from getUserInfo.
        mine.mBinding.logoutTv.performClick()
        val ask = dialog(R.id.contentTv)
        assertEquals("是否确认退出?", ask.view<TextView>(R.id.contentTv).text.toString())
        ask.view<ImageView>(R.id.determineIv).performClick()
        follow<LoginActivity>(mine)
        assertEquals(300, me.call("Userapi/getUserInfo")["code"].asInt)
    }

    @Test
    fun theRowsFollowTheRatesHighestFirst() {
        val me = loggedIn()
        // Only answer kinds 2 and 3 have counts (59 and 41), so the page must sort rows highest
        // first and show 59% and 41%.
        server.user(me.id)!!.answerCounts.apply { fill(0); this[2] = 59; this[3] = 41 }
        val mine = launch<MineActivity>()
        until("my page") { mine.mBinding.mg.text.toString() == "鉴赏型" }
        val b = mine.mBinding
        assertEquals(listOf("鉴赏型", "仪式型", "美感型", "快感型"), listOf(b.mg, b.jsg, b.xsg, b.kg).map { it.text.toString() })
        assertEquals(listOf("59%", "41%", "0%", "0%"), listOf(b.mgPercent, b.jsgPercent, b.xsgPercent, b.kgPercent).map { it.text.toString() })
        // The percent view's tag holds the type name of the row it now shows.
        assertEquals("仪式型", b.jsgPercent.tag)
        val weight = { v: View -> (v.layoutParams as ConstraintLayout.LayoutParams).horizontalWeight }
        // The top row's bar and percent weights add up to 1, and a zero rate gets weight 0.
        assertEquals(0.826f, weight(b.mgProgress), 0.001f)
        assertEquals(0.174f, weight(b.mgPercent), 0.001f)
        assertEquals(0f, weight(b.kgProgress), 0.001f)
    }

    @Test
    fun anotherUsersPageOffersToPlay() {
        loggedIn()
        // Type 1 with value 1 opens the page of user 1, shown with the NPC nickname.
        val page = launch<MineActivity>("type" to 1, "value" to 1)
        until("the page") { page.mBinding.nickNameTv.text.toString() == "小美" }
        assertEquals("和她玩", page.mBinding.logoutTv.text.toString())
        assertEquals("这个人很懒什么也没留下…", page.mBinding.signTv.text.toString())
        assertEquals(View.GONE, page.mBinding.myProfileTv.visibility)
    }

    @Test
    fun theProfileIsEditedWithANewAvatar() {
        val me = loggedIn()
        val profile = launch<MyProfileActivity>()
        until("the form") { profile.mBinding.nickNameEt.text.toString() == "用户0001" }
        assertTrue(profile.mBinding.manTv.isSelected)
        profile.mBinding.womanTv.performClick()
        assertTrue(profile.mBinding.womanTv.isSelected)
        assertFalse(profile.mBinding.manTv.isSelected)

        profile.mBinding.avatarIv.performClick()
        // The first avatar tap both asks for permissions and starts an activity for result with
        // the same request code.
        val ask = shadowOf(profile).lastRequestedPermission
        assertEquals(ask.requestCode, shadowOf(profile).nextStartedActivityForResult.requestCode)
        // All three permissions denied: no picker may follow.
        profile.onRequestPermissionsResult(ask.requestCode, ask.requestedPermissions, IntArray(3) { PackageManager.PERMISSION_DENIED })
        assertEquals(null, shadowOf(profile).nextStartedActivityForResult)
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
        profile.mBinding.avatarIv.performClick()
        val pick = shadowOf(profile).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.action)
        // A PNG followed by 150 KiB of zero bytes, so the picked file is over 150 KiB.
        val picture = File(app.cacheDir, "photo.png").apply { writeBytes(GameServer.png(0x336699) + ByteArray(150 * 1024)) }
        shadowOf(profile).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picture)))
        // Polls until the form's headimg points at the server's upload path.
        until("the upload") { profile.headimg.contains("/images/upload/") }

        profile.mBinding.nickNameEt.setText("新名字")
        profile.mBinding.signEt.setText("你好")
        assertEquals("修改成功", toastAfter { profile.mBinding.determineTv.performClick() })
        assertTrue(profile.isFinishing)
        val saved = me.call("Userapi/getUserInfo")["data"].asJsonObject
        assertEquals(profile.headimg, saved["headimg"].asString)
        // Selecting the woman option is saved as sex "2".
        assertEquals(listOf("新名字", "2", "你好"), listOf("nickname", "sex", "remark").map { saved[it].asString })
    }

    @Test
    fun describeShowsEachTypesPageOrTheInstructions() {
        // Each title maps to the page file the web view must load from the server's pages folder.
        val names = mapOf("美感型" to "type1", "鉴赏型" to "type2", "仪式型" to "type3", "快感型" to "type4", "怎么玩" to "instructions")
        names.forEach { (name, page) ->
            val describe = launch<DescribeActivity>("value" to name)
            assertEquals(name, describe.mBinding.top.titleTv.text.toString())
            until("the $page page") { shadowOf(describe.mBinding.webView).lastLoadedUrl == "${server.url}pages/$page.html" }
        }
    }
}
