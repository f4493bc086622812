/*
 * Login payload pairing a token string with a Userinfo object.
 */
package com.zalverix.meishangmima.net

data class LoginData(
    val token: String,
    val userinfo: Userinfo
)
