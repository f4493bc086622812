/*
 * Wraps a login response: a status code, message text and LoginData payload.
 */
package com.zalverix.meishangmima.net

data class LoginBean(
    val code: Int,
    val data: LoginData,
    val msg: String
)
