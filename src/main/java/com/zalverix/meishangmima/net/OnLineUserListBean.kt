/*
 * Response wrapper: status code, message and a list of user entries.
 */
package com.zalverix.meishangmima.net

data class OnLineUserListBean(
    val code: Int,
    val data: List<OnLineUserListData>,
    val msg: String
)
