/*
 * Same shape as QuestionOption1; Gson fills value from the JSON key val.
 */
package com.zalverix.meishangmima.net

import com.google.gson.annotations.SerializedName

data class QuestionOption2(
    val name: String,
    @SerializedName("val")
    val value: Int
)
