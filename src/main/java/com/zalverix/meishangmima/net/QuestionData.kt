/*
 * Immutable holder for one question record: batch and position counters, text, picture strings,
 * user ids and two answer options.
 */
package com.zalverix.meishangmima.net

data class QuestionData(
    val batchid: Int,
    val id: Int,
    val num: Int,
    val next_pic: String,
    val question_content: String,
    val question_id: Int,
    val question_option1: QuestionOption1,
    val question_option2: QuestionOption2,
    val question_pic: String,
    val question_title: String,
    val total: Int,
    val type: Int,
    val uid: Int,
    val headimg: String,
    val question_aside: String
)
