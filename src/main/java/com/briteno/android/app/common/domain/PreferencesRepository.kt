/*
 * Declares a contract of readable and writable stored values: nullable tokens and user, non-null
 * flags, counters and timestamps, most paired with a clear function that resets them. Some flags
 * use getter and setter function pairs instead of properties, so callers must go through those
 * methods. Purchase lists are read-only views that change only through the add, remove and clear
 * calls.
 */
package com.briteno.android.app.common.domain

import com.briteno.android.app.common.api.socket.BillingExtendResponse
import com.briteno.android.app.common.domain.model.UserInfo
import com.briteno.android.buy_premium.entity.BritenoPurchase
import com.briteno.android.buy_premium.entity.BritenoShortPurchase

interface PreferencesRepository {
    /**
     * Nullable, so null stands for no token; clearAuthToken is the explicit reset.
     */
    var authToken: String?
    fun clearAuthToken()

    var ortcToken: String?

    fun clearOrtcToken()

    var user: UserInfo?
    fun clearUser()

    /**
     * Declared separately from the per-value clear functions.
     */
    fun clearAll()

    var language: String
    fun clearLanguage()

    var password: String
    fun clearPassword()

    fun getIsAnalyticsTermsAgree(): Boolean
    fun setIsAnalyticsTermsAgree(isAgree: Boolean)
    fun clearGetIsAnalyticsTermsAgree()

    fun getIsAnalyticsAuthTokenSent(): Boolean
    fun setIsAnalyticsAuthTokenSent(isSent: Boolean)
    fun clearSetIsAnalyticsAuthTokenSent()

    var userContentWarningDialogShowed: Boolean
    fun clearUserContentWarningDialogShowed()

    var nudityWarningDialogShowed: Boolean

    var nudityImagesDialogShowed: Boolean

    fun setIsShowedAlternativeDialog(isShowed: Boolean)
    fun getIsShowedAlternativeDialog(): Boolean

    var runCounter: Int

    var barrierForShowRateAppDialog: Int

    var lastUpdateVersionCode: Int

    fun setIsRated(isRated: Boolean)
    fun getIsRated(): Boolean

    var lastShowedQuotaMessagesAlertTimeInMillis: Long

    var fontScaling: Boolean

    var agreementAccepted: Boolean

    fun addPurchase(purchase: BritenoPurchase)
    /**
     * Read-only List; change it only via addPurchase, removePurchase or clearPurchases.
     */
    val purchases: List<BritenoPurchase>
    fun clearPurchases()
    fun removePurchase(purchase: BritenoPurchase)

    fun addPurchaseHold(purchase: BritenoShortPurchase)
    val purchasesHold: List<BritenoShortPurchase>
    /**
     * Removes by transaction id string, unlike removePurchase, which takes the whole purchase
     * object.
     */
    fun removePurchaseHold(transactionId: String)
    fun clearPurchasesHold()

    var quotaMessages: Int

    var rateCoin: Float
    fun clearRateCoin()

    /**
     * Nullable, so there is no separate clear function for it.
     */
    var billingExtend: BillingExtendResponse?

    fun setIsGOOEntry(isGoo: Boolean)
    fun getIsGOOEntry(): Boolean
    fun clearIsGOOEntry()

    var pushPermissionShowed: Boolean

    var enabledVibration: Boolean

    var leftSwipeState: Boolean

    var rightSwipeState: Boolean

    /**
     * Getter and setter pair with no matching clear function.
     */
    fun getIsCaughtGooPayError(): Boolean
    fun setIsCaughtGooPayError(isCaught: Boolean)

    var memoLastTime: Long
    fun clearMemoLastTime()

    var safeVideo: Boolean
}
