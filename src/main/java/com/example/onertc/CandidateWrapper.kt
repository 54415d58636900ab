/*
 * Nests a Candidate under the JSON key candidate; it is null when that key is missing.
 */
package com.example.onertc

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class CandidateWrapper(
    @SerializedName("candidate")
    val candidate: Candidate?
)
