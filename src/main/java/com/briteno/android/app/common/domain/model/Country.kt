/*
 * Pairs a country name with its iso code, as Gson reads them; either one may be null.
 */
package com.briteno.android.app.common.domain.model

import androidx.annotation.Keep

import java.io.Serializable

import com.google.gson.annotations.SerializedName

@Keep
data class Country(
    @SerializedName("name")
    val name: String?,
    @SerializedName("iso")
    val iso: String?
) : Serializable
