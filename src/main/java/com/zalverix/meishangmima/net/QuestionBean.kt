/*
 * Response wrapper that pairs a status code and message with one question payload.
 */
package com.zalverix.meishangmima.net

data class QuestionBean(
    val code: Int,
    val data: QuestionData,
    val msg: String
)
