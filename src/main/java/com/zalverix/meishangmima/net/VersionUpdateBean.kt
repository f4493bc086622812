/*
 * Wraps a version-update reply as a code, a message and its VersionUpdateData payload.
 */
package com.zalverix.meishangmima.net

data class VersionUpdateBean(
    val code: Int,
    val `data`: VersionUpdateData,
    val msg: String
)
