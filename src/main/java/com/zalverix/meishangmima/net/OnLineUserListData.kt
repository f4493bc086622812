/*
 * One user in a list response: identity fields, online value, four rate values and the is_npc
 * marker.
 */
package com.zalverix.meishangmima.net

data class OnLineUserListData(
    val headimg: String,
    val id: Int,
    val nickname: String,
    val online: Int,
    val rate1: Int,
    val rate2: Int,
    val rate3: Int,
    val rate4: Int,
    val sex: Int,
    val is_npc: Int
)
