/*
 * Holds a version-update payload: the release details plus an integer update flag.
 */
package com.zalverix.meishangmima.net

data class VersionUpdateData(val list: VersionUpdateList, val update: Int)
