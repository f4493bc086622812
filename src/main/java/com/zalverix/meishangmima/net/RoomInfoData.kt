/*
 * Carries one room record whose fields mirror the API's keys: matching did_ and uid_ profile
 * fields for two users, plus the room's own ids and status.
 */
package com.zalverix.meishangmima.net

data class RoomInfoData(val create_time: String, val did: Int, val did_headimg: String, val did_nickname: String, val did_online: Int, val did_sex: Int, val did_status: Int, val tab: String, val id: Int, val status: Int, val type: Int, val uid: Int, val uid_headimg: String, val uid_nickname: String, val uid_online: Int, val uid_sex: Int, val uid_status: Int, val update_time: Any, val same_count: Int, val sorce: Int)
