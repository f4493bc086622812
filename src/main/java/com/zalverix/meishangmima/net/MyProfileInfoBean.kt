/*
 * Wraps the profile response: a status code, message text and MyProfileInfoData payload.
 */
package com.zalverix.meishangmima.net

data class MyProfileInfoBean(
    val code: Int,
    val `data`: MyProfileInfoData,
    val msg: String
)
