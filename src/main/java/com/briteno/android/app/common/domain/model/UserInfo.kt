package com.briteno.android.app.common.domain.model

import java.text.DecimalFormat

private val format = DecimalFormat("0.##")

fun UserInfo?.getBalance(): Float = this?.balance ?: 0f

fun balanceToBalanceCoin(
    balance: Double,
    rateCoin: Float
): Int {
    // toInt truncates toward zero: 0.25 * 3 = 0.75 gives 0.
    return (balance * rateCoin).toInt()
}

fun balanceToBalanceCoin(
    balance: Float,
    rateCoin: Float
): Int {
    return (balance * rateCoin).toInt()
}

fun UserInfo?.isWoman(): Boolean = this?.role == Role.WOMAN

fun UserInfo?.isAuthorized(): Boolean = !this?.email.isNullOrEmpty()

/**
 * Negative or missing diamond balance reads as 0.
 */
fun UserInfo?.getBalanceDiamond(): Int = this?.balanceDiamond?.takeIf { it >= 0 } ?: 0

/**
 * A woman is never premium, even with premium == 1.
 */
fun UserInfo?.isPremium(): Boolean = this?.premium == 1 && !isWoman()

fun UserInfo?.getBalanceString(rateCoin: Float): String = this?.balanceString(rateCoin) ?: "0"

/**
 * Only exactly 1 counts as enabled; a null user gives false.
 */
fun UserInfo?.isPushNotificationsEnabled(): Boolean = this?.notyPush == 1

fun UserInfo?.isEmailNotificationsEnabled(): Boolean = this?.notyEmail == 1

fun UserInfo?.isSafeVideoEnabled(): Boolean = this?.safeVideo == 1
