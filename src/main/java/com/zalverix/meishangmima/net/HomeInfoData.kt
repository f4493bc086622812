/*
 * Flat payload read from a home-info response: integer fields such as id, level, score and is_npc,
 * plus strings such as nickname, mobile and remark.
 */
package com.zalverix.meishangmima.net

data class HomeInfoData(
    val headimg: String,
    val id: Int,
    val is_new: Int,
    val level: Int,
    val mobile: String,
    val nickname: String,
    val online: Int,
    val rate1: Int,
    val rate2: Int,
    val rate3: Int,
    val rate4: Int,
    val remark: String,
    val score: Int,
    val sex: Int,
    val status: Int,
    val is_npc:Int
)
