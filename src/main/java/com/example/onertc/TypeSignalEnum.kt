/*
 * Signal types with the wire strings Gson maps to and from them.
 */
package com.example.onertc

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
enum class TypeSignalEnum {
    @SerializedName("ice-candidate")
    ICE_CANDIDATE,
    @SerializedName("offer")
    OFFER,
    @SerializedName("answer")
    ANSWER
}
