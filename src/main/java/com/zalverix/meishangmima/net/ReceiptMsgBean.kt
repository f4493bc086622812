/*
 * Message record holding text, types, room and socket ids, and user nickname, invite status,
 * level, score and rate.
 */
package com.zalverix.meishangmima.net

data class ReceiptMsgBean(
    val msg: String,
    val msgtype: String,
    val room_id: String,
    val socket_id: Int,
    val user_nickname: String,
    val invite_status: String,
    val type: Int,
    val user_level: String,
    val user_score: String,
    val user_rate_val: String,
    val user_rate_name: String
)
