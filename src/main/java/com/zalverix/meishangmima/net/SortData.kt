/*
 * Orders entries by rate ascending and, on equal rate, by level ascending; name plays no part.
 */
package com.zalverix.meishangmima.net

data class SortData(val name: String, val rate: Int, val level: Int) : Comparable<SortData> {
    override fun compareTo(other: SortData): Int {
        if (this.rate == other.rate) {
            return this.level - other.level
        } else {
            return this.rate - other.rate
        }
    }

}
