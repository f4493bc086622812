/*
 * Holds one user profile whose field names match the API's JSON keys, including four separate rate
 * values and a score.
 */
package com.zalverix.meishangmima.net

data class Userinfo(val add_time: String, val headimg: String, val id: Int, val is_deleted: Int, val is_new: Int, val level: Int, val mobile: String, val nickname: String, val online: Int, val rate1: Int, val rate2: Int, val rate3: Int, val rate4: Int, val remark: String, val score: Int, val sex: Int, val status: Int, val update_time: String)
