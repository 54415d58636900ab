/*
 * Maps each gift name string in the JSON to a drawable, a display name string and a stroke
 * drawable. Gson picks the constant by its SerializedName value, not by the constant's own name.
 * Gift.icon is nullable because a name with no match here is read as null.
 */
package com.briteno.android.app.common.domain.model

import androidx.annotation.DrawableRes
import androidx.annotation.Keep
import androidx.annotation.StringRes

import com.briteno.android.R

import com.google.gson.annotations.SerializedName

/**
 * Every constant passes its resources in the same order: icon, name string, then stroke icon.
 */
@Keep
enum class GiftIcon(
    @DrawableRes
    val iconResId: Int,
    @StringRes
    val giftNameId: Int,
    @DrawableRes
    val iconResStrokeId: Int
) {
    @SerializedName("Present")
    PRESENT(R.drawable.ic_present, R.string.present, R.drawable.ic_present_stroke),

    @SerializedName("Bottle")
    BOTTLE(R.drawable.ic_bottle, R.string.bottle, R.drawable.ic_bottle_stroke),

    @SerializedName("Teddy-bear")
    TEDDY_BEAR(R.drawable.ic_teddy_bear, R.string.teddyBear, R.drawable.ic_teddy_bear_stroke),

    @SerializedName("Gem")
    GEM(R.drawable.ic_gem, R.string.gem, R.drawable.ic_gem_stroke),

    @SerializedName("Kiss")
    KISS(R.drawable.ic_kiss, R.string.kiss, R.drawable.ic_kiss_stroke),

    /**
     * The JSON value stays Lolilop as written, while the constant is LOLLIPOP; only the annotation
     * string is matched.
     */
    @SerializedName("Lolilop")
    LOLLIPOP(R.drawable.ic_lolipop, R.string.lollipop, R.drawable.ic_lolipop_stroke),

    @SerializedName("Cocktail")
    COCKTAIL(R.drawable.ic_cocktail, R.string.cocktail, R.drawable.ic_cocktail_stroke),

    @SerializedName("Cake")
    CAKE(R.drawable.ic_cake, R.string.cake, R.drawable.ic_cake_stroke),

    @SerializedName("Flowers")
    FLOWERS(R.drawable.ic_flowers, R.string.flowers, R.drawable.ic_flowers_stroke),

    /**
     * GAG, HANDCUFFS, SEX_MASK and CONDOM have their own name strings but reuse the present icon
     * and stroke.
     */
    @SerializedName("Gag")
    GAG(R.drawable.ic_present, R.string.gag, R.drawable.ic_present_stroke),

    @SerializedName("Heart")
    HEART(R.drawable.ic_heart, R.string.heart, R.drawable.ic_heart_stroke),

    @SerializedName("Handcuffs")
    HANDCUFFS(R.drawable.ic_present, R.string.handcuffs, R.drawable.ic_present_stroke),

    /**
     * TEDDY is separate from TEDDY_BEAR, with its own key and its own drawables.
     */
    @SerializedName("Teddy")
    TEDDY(R.drawable.ic_teddy, R.string.teddy, R.drawable.ic_teddy_stroke),

    @SerializedName("Sex Mask")
    SEX_MASK(R.drawable.ic_present, R.string.sex_mask, R.drawable.ic_present_stroke),

    @SerializedName("Ring")
    RING(R.drawable.ic_ring, R.string.ring, R.drawable.ic_ring_stroke),

    @SerializedName("Condom")
    CONDOM(R.drawable.ic_present, R.string.condom, R.drawable.ic_present_stroke),

    @SerializedName("Dessert")
    DESSERT(R.drawable.ic_dessert, R.string.dessert, R.drawable.ic_dessert_stroke)
}
