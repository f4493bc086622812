/*
 * Immutable profile record: image, id, nickname, remark and sex code.
 */
package com.zalverix.meishangmima.net

data class MyProfileInfoData(
    val headimg: String,
    val id: Int,
    val nickname: String,
    val remark: String,
    val sex: Int
)
