/*
 * Wraps a RoomInfoData payload with an integer code and message string.
 */
package com.zalverix.meishangmima.net

data class RoomInfoBean(val code: Int, val data: RoomInfoData, val msg: String)
