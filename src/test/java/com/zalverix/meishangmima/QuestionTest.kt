/*
 * Robolectric tests for the new-user tutorial and the solo question screen, checked against the
 * answer counts the test server stores per user. Questions arrive asynchronously, so each step
 * waits for the "n/5" progress text before answering by a tap or a swipe. swipe feeds a down and
 * an up event straight into a view's onTouchEvent, and optionValue reads questions.json to learn
 * which answer value a chosen option should add. Failures are injected through server.busy as in
 * the other tests.
 */
package com.zalverix.meishangmima

import android.view.MotionEvent
import android.widget.TextView
import com.zalverix.meishangmima.me.MineActivity
import com.zalverix.meishangmima.util.MyScrollView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowToast

/** Jobs 5 and 6: the new-user tutorial and the solo challenge. */
class QuestionTest : AppTest() {

    /**
     * settle is called on every poll, and the question counts as shown once the progress reads num
     * out of 5.
     */
    private fun QuestionActivity.waitForQuestion(num: Int) =
        until("question $num") { settle(); mBinding.progressTv.text.toString() == "$num/5" }

    /**
     * Down at (100, 100) and up at (100 + dx, 100) with no move in between; returns whether the
     * view handled the up event.
     */
    private fun swipe(view: android.view.View, dx: Float): Boolean {
        view.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100f, 100f, 0))
        return view.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 100f + dx, 100f, 0))
    }

    @Test
    fun theTutorialTakesTapsAndSwipesThenOpensMyPage() {
        val me = loggedIn(isNew = 1)
        val guide = launch<NewUserActivity>()
        guide.mBinding.startTestTv.performClick()
        val question = follow<QuestionActivity>(guide)
        assertTrue(guide.isFinishing)
        assertEquals(0, question.intent.getIntExtra("type", -1))

        val answers = mutableListOf<Int>()
        // Five answers in turn: tap the left option, tap the right side, swipe myScrollView right
        // by 80, swipe my left by 80, tap the left side.
        val actions = listOf<(QuestionActivity) -> Unit>(
            { it.mBinding.optionLeftTv.performClick() },
            { it.mBinding.rightTv.performClick() },
            { swipe(it.mBinding.myScrollView, 80f) },
            { swipe(it.mBinding.my, -80f) },
            { it.mBinding.leftTv.performClick() })
        actions.forEachIndexed { i, answer ->
            question.waitForQuestion(i + 1)
            val left = question.mBinding.optionLeftTv.text.toString()
            val right = question.mBinding.optionRightTv.text.toString()
            assertTrue(question.mBinding.questionContentTv.text.isNotEmpty())
            assertTrue(question.mBinding.pbTv.text.isNotEmpty())
            answer(question)
            // The second and third actions must pick the right option and the others the left one,
            // so the expected value is read from that option's name.
            answers += if (i == 1 || i == 2) optionValue(right) else optionValue(left)
        }
        until("the end") { question.isFinishing }
        assertEquals("测试完成", ShadowToast.getTextOfLatestToast())
        follow<MineActivity>(question)
        assertEquals(0, store.decodeInt("is_new", 1))
        assertEquals(0, server.user(me.id)!!.isNew)
        val counts = server.user(me.id)!!.answerCounts
        // Counts for values 1 to 4 on the server must match how often each value was chosen.
        assertEquals((1..4).map { v -> answers.count { it == v } }, (1..4).map { counts[it] })
    }

    @Test
    fun tapsAndSwipesBeforeTheFirstQuestionSendNothing() {
        val me = loggedIn(isNew = 1)
        // The first question fetch fails, so none of the taps or swipes below may add an answer.
        server.busy += "Question/getQuestionByNew"
        val question = launch<QuestionActivity>("type" to 0)
        waitFor("the failed question") { question.mViewModel.questionResult.value }
        listOf(question.mBinding.leftTv, question.mBinding.optionLeftTv, question.mBinding.rightTv, question.mBinding.optionRightTv)
            .forEach { it.performClick() }
        swipe(question.mBinding.myScrollView, 80f)
        swipe(question.mBinding.my, -80f)
        settle()
        assertEquals(0, server.user(me.id)!!.answerCounts.sum())
    }

    /** The value the server gave the option with this name (questions.json). */
    private fun optionValue(name: String): Int {
        // Reads the bundled question bank as UTF-8 text.
        val bank = javaClass.getResourceAsStream("/gameserver/questions.json")!!.reader(Charsets.UTF_8).readText()
        // Matches the exact layout {"name": "<name>", "val": <one digit>}; Regex.escape quotes the
        // name, and the !! throws if no option has that name.
        return Regex("\\{\"name\": \"${Regex.escape(name)}\", \"val\": (\\d)\\}").find(bank)!!.groupValues[1].toInt()
    }

    @Test
    fun aSwipeCountsOnlyBeyondFiftyPixels() {
        // Records each flag the MyScrollView move listener reports.
        val flags = mutableListOf<Int>()
        val view = MyScrollView(app)
        view.setMoveListener(object : MyScrollView.MoveListener {
            override fun move(flag: Int) {
                flags += flag
            }
        })
        // 50 pixels either way reports nothing; 51 reports 1 for right and 2 for left.
        swipe(view, 50f)
        swipe(view, -50f)
        assertEquals(emptyList<Int>(), flags)
        swipe(view, 51f)
        swipe(view, -51f)
        assertEquals(listOf(1, 2), flags)
    }

    @Test
    fun anAnswerGivenBeforeTheNextQuestionIsShownIsSentAgainForIt() {
        val me = loggedIn()
        val before = server.user(me.id)!!.answerCounts.sum()
        val question = launch<QuestionActivity>("type" to 1)
        question.waitForQuestion(1)
        question.mBinding.optionLeftTv.performClick()
        // The second tap is made once question 2 is in the view model, and both taps must reach
        // the server, so the count rises by 2.
        until("question 2 arriving") { question.mViewModel.questionResult.value?.data?.num == 2 }
        question.mBinding.optionLeftTv.performClick()
        question.waitForQuestion(3)
        assertEquals(before + 2, server.user(me.id)!!.answerCounts.sum())
    }

    @Test
    fun theSoloChallengeOffersAnotherBatchAndAsksBeforeQuitting() {
        store.encode("first_install", false)
        loggedIn()
        val main = launch<MainActivity>()
        main.mBinding.machineIv.performClick()
        val question = follow<QuestionActivity>(main)
        for (i in 1..5) {
            question.waitForQuestion(i)
            question.mBinding.optionRightTv.performClick()
        }
        // After five answers a dialog offers another batch; confirming restarts at question 1.
        val more = dialog(R.id.contentTv)
        assertEquals("本轮答题已结束，是否继续答题?", more.view<TextView>(R.id.contentTv).text.toString())
        more.view<TextView>(R.id.determineIv).performClick()
        question.waitForQuestion(1)

        // The quit button asks first, and confirming finishes the screen.
        question.mBinding.noPlayTv.performClick()
        val quit = dialog(R.id.contentTv)
        assertEquals("是否确认退出答题？", quit.view<TextView>(R.id.contentTv).text.toString())
        quit.view<android.widget.ImageView>(R.id.determineIv).performClick()
        until("the screen closed") { question.isFinishing }
    }

    @Test
    fun decliningAnotherBatchOpensMyPage() {
        loggedIn()
        val question = launch<QuestionActivity>("type" to 1)
        for (i in 1..5) {
            question.waitForQuestion(i)
            question.mBinding.optionLeftTv.performClick()
        }
        // Cancelling the offer of another batch opens MineActivity and finishes the question
        // screen.
        dialog(R.id.cancelIv).view<TextView>(R.id.cancelIv).performClick()
        follow<MineActivity>(question)
        assertTrue(question.isFinishing)
    }
}
