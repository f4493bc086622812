/*
 * Wraps a home-info response: a status code, message text and HomeInfoData payload.
 */
package com.zalverix.meishangmima.net

data class HomeInfoBean(
    val code: Int,
    val `data`: HomeInfoData,
    val msg: String
)
