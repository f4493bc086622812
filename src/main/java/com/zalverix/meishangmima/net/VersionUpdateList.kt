/*
 * Carries one release's fields as received: cont, file, an integer is_force flag and version.
 */
package com.zalverix.meishangmima.net

data class VersionUpdateList(val cont: String, val file: String, val is_force: Int, val version: String)
