/*
 * Describes one gift whose price is given in seconds, and turns that price into minutes or coins.
 */
package com.briteno.android.app.common.domain.model

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

import java.io.Serializable

@Keep
data class Gift(
    @SerializedName("id")
    val id: Int,
    @SerializedName("icon")
    val icon: GiftIcon? = null,
    @SerializedName("image")
    val image: String? = null,
    @SerializedName("name")
    val name: String?,
    @SerializedName("cost")
    val costInSeconds: Double,
    @SerializedName("position")
    val position: Int,
    @SerializedName("version")
    val version: Int,
) : Serializable {
    /**
     * Cuts the seconds to Int before the integer division, so whole minutes are floored: 150.7
     * becomes 150, and 150 / 60 gives 2.
     */
    fun getCost() = costInSeconds.toInt() / 60

    /**
     * Multiplies by 100 before truncating, so 2.5 gives 250 coins.
     */
    fun getCostInCoins() = (costInSeconds * 100).toInt()
}
