/*
 * Models a user profile that Gson reads from a socket response, with extension helpers that accept
 * a null receiver and derive flags and balances. The one stored balance is read by role: balance
 * divides it by 60 for MAN, and balanceString scales it by a coin rate only for other roles.
 * setFieldsIfFieldIsNotEmpty merges a newer profile into a copy.
 */
package com.briteno.android.app.common.domain.model

import androidx.annotation.Keep
import com.briteno.android.app.common.api.socket.SocketResponse
import com.google.gson.annotations.SerializedName
import java.text.DecimalFormat

private val format = DecimalFormat("0.##")

/**
 * Gives 0 for a null receiver, otherwise the role-based balance; a MAN with 150 stored yields 2.5.
 */
fun UserInfo?.getBalance(): Float = this?.balance ?: 0f

/**
 * Multiplies and truncates toward zero, e.g. 3.7 at rate 2 gives 7; the Float overload below works
 * the same way in Float precision.
 */
fun balanceToBalanceCoin(
    balance: Double,
    rateCoin: Float
): Int {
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
 * Negative values, such as the -1 from the no-argument constructor, and a null receiver both give
 * 0.
 */
fun UserInfo?.getBalanceDiamond(): Int = this?.balanceDiamond?.takeIf { it >= 0 } ?: 0

/**
 * A WOMAN never counts as premium, even with is_premium set to 1.
 */
fun UserInfo?.isPremium(): Boolean = this?.premium == 1 && !isWoman()

fun UserInfo?.getBalanceString(rateCoin: Float): String = this?.balanceString(rateCoin) ?: "0"

/**
 * These int flags mean enabled only when exactly 1; a null receiver or a null safeVideo means
 * disabled.
 */
fun UserInfo?.isPushNotificationsEnabled(): Boolean = this?.notyPush == 1

fun UserInfo?.isEmailNotificationsEnabled(): Boolean = this?.notyEmail == 1

fun UserInfo?.isSafeVideoEnabled(): Boolean = this?.safeVideo == 1

@Keep
data class UserInfo(
        @SerializedName("id") var id: Int,
        @SerializedName("balance") var balanceInSeconds: Float,
        @SerializedName("country") var country: String?,
        @SerializedName("default_pay_system") var defaultPaySystem: String?,
        @SerializedName("email") var email: String?,
        @SerializedName("girlInfo") var info: Info?,
        @SerializedName("is_premium") var premium: Int,
        @SerializedName("locale") var locale: String?,
        @SerializedName("name") var name: String?,
        @SerializedName("nick") var nick: String?,
        @SerializedName("avatar") var avatar: String?,
        @SerializedName("avatar_url") var avatarUrl: String?,
        @SerializedName("noty_email") var notyEmail: Int,
        @SerializedName("noty_push") var notyPush: Int,
        @SerializedName("role") var role: Role,
        @SerializedName("_after_response_task") var afterResponseTask: Any?,
        @SerializedName("cost_per_sec") var costPerSec: Float = 0.47f,
        @SerializedName("cost_per_minute") var costPerMinute: Float? = null,
        @SerializedName("cost_per_message") var costPerMessage: Float? = null,
        @SerializedName("birthday") var birthday: String? = null,
        @SerializedName("fs_token") var fsToken: String? = null,
        @SerializedName("ortc_token") var ortc_token: String? = null,
        @SerializedName("safe_video") var safeVideo: Int? = 0,
        @SerializedName("free_quota") var freeQuota: Float? = 0f,
        @SerializedName("sex_prohibited") var sexProhibited: Int? = 0,

        // custom fields
        var isNeedUpdate: Boolean = false,
        var isForceUpdate: Boolean = false,
        var isVerifyDecentServer: Boolean = false
) : SocketResponse {
    // For MAN the stored value is divided by 60, e.g. 300 gives 5.0; other roles get it unchanged.
    val balance: Float
        get() = if (role == Role.MAN) {
            balanceInSeconds / 60
        } else {
            balanceInSeconds
        }

    // MAN shows the truncated stored value with no scaling; other roles multiply by rateCoin
    // first, e.g. 40 at rate 0.5 gives 20.
    fun balanceString(rateCoin: Float): String {
        return if (role == Role.MAN) {
            "${balanceInSeconds.toInt()}"
        } else {
            val converted = balanceInSeconds * rateCoin
            "${converted.toInt()}"
        }
    }

    val balanceDiamond: Int
        get() = balanceInSeconds.toInt()

    // Placeholder profile: id, balance, premium and the notification flags are -1, strings are
    // null and role is UNKNOWN; later parameters keep their defaults, such as costPerSec 0.47.
    constructor() : this(-1, -1f, null, null,
            null, null, -1, null, null, null,
            null, null, -1, -1, Role.UNKNOWN,
            null)

    fun setFieldsIfFieldIsNotEmpty(userInfo: UserInfo, isWithBalance: Boolean = false): UserInfo {
        // Only the copy is changed, so the receiver's own top-level fields stay as they were.
        return copy().apply {
            // id, premium, notyEmail and costPerSec are taken unconditionally, even placeholder
            // values like -1.
            id = userInfo.id
            // Balance is replaced only on request; by default the old balance survives the merge.
            if (isWithBalance) {
                balanceInSeconds = userInfo.balanceInSeconds
            }
            if (userInfo.country != null) country = userInfo.country
            if (userInfo.defaultPaySystem != null) defaultPaySystem = userInfo.defaultPaySystem
            if (userInfo.email != null) email = userInfo.email
            // Merges into the existing info field by field when there is one; otherwise copies the
            // incoming info in.
            if (userInfo.info != null) info = info.let {
                it?.setFieldsIfFieldIsNotEmpty(userInfo.info!!) ?: userInfo.info!!.copy()
            }
            premium = userInfo.premium
            if (userInfo.locale != null) locale = userInfo.locale
            if (userInfo.name != null) name = userInfo.name
            if (userInfo.nick != null) nick = userInfo.nick
            // An incoming WOMAN profile never replaces avatar or avatarUrl.
            if (userInfo.role != Role.WOMAN) {
                if (userInfo.avatar != null) avatar = userInfo.avatar
                if (userInfo.avatarUrl != null) avatarUrl = userInfo.avatarUrl
            }
            notyEmail = userInfo.notyEmail
            if (userInfo.role != null) role = userInfo.role
            if (userInfo.afterResponseTask != null) afterResponseTask = userInfo.afterResponseTask
            costPerSec = userInfo.costPerSec
            if (userInfo.costPerMinute != null) costPerMinute = userInfo.costPerMinute
            if (userInfo.costPerMessage != null) costPerMessage = userInfo.costPerMessage
            if (userInfo.birthday != null) birthday = userInfo.birthday
            if (userInfo.fsToken != null) fsToken = userInfo.fsToken
            if (userInfo.freeQuota != null) freeQuota = userInfo.freeQuota
        }
    }

}
