/*
 * Question option holding a name and an integer Gson reads from key val.
 */
package com.zalverix.meishangmima.net

import com.google.gson.annotations.SerializedName

data class QuestionOption1(
    val name: String,
    @SerializedName("val")
    val value: Int
)
