package com.briteno.android.app.common.domain

import com.briteno.android.app.common.api.socket.BillingExtendResponse
import com.briteno.android.app.common.domain.model.UserInfo
import com.briteno.android.buy_premium.entity.BritenoPurchase
import com.briteno.android.buy_premium.entity.BritenoShortPurchase

/**
 * Persistent key-value settings; each value usually has get, set and clear accessors.
 */
interface PreferencesRepository {
    fun setAuthToken(token: String)
    /**
     * Nullable: returns null when no token has been stored or it was cleared.
     */
    fun getAuthToken(): String?
    fun clearAuthToken()

    fun setOrtcToken(token: String)

    fun getOrtcToken(): String?
    fun clearOrtcToken()

    fun setUser(user: UserInfo)
    fun getUser(): UserInfo?
    fun clearUser()

    /**
     * Removes every stored value, not just the ones with their own clear method.
     */
    fun clearAll()

    fun setLanguage(lang: String)
    /**
     * Non-null, so an unset language must resolve to a default rather than null.
     */
    fun getLanguage(): String
    fun clearLanguage()

    fun setPassword(password: String)
    /**
     * Non-null even when no password has been saved.
     */
    fun getPassword(): String
    fun clearPassword()

    fun getIsAnalyticsTermsAgree(): Boolean
    fun setIsAnalyticsTermsAgree(isAgree: Boolean)
    fun clearGetIsAnalyticsTermsAgree()

    fun getIsAnalyticsAuthTokenSent(): Boolean
    fun setIsAnalyticsAuthTokenSent(isSent: Boolean)
    fun clearSetIsAnalyticsAuthTokenSent()

    fun setUserContentWarningDialogShowed(isShowed: Boolean)
    fun getUserContentWarningDialogShowed(): Boolean
    fun clearUserContentWarningDialogShowed()

    fun setNudityWarningDialogShowed(isShowed: Boolean)
    fun getNudityWarningDialogShowed(): Boolean

    fun setNudityImagesDialogShowed(isShowed: Boolean)
    fun getNudityImagesDialogShowed(): Boolean

    fun setIsShowedAlternativeDialog(isShowed: Boolean)
    fun getIsShowedAlternativeDialog(): Boolean

    fun getRunCounter(): Int
    fun setRunCounter(count: Int)

    fun setBarrierForShowRateAppDialog(count: Int)
    fun getBarrierForShowRateAppDialog(): Int

    fun getLastUpdateVersionCode(): Int
    fun setLastUpdateVersionCode(code: Int)

    fun setIsRated(isRated: Boolean)
    fun getIsRated(): Boolean

    /**
     * Compared against the current time in epoch milliseconds, so keep the same unit when writing.
     */
    fun getLastShowedQuotaMessagesAlertTimeInMillis(): Long
    fun setLastShowedQuotaMessagesAlertTimeInMillis(count: Long)

    fun setFontScaling(isScale: Boolean)
    fun getFontScaling(): Boolean

    fun setAgreementAccepted(isAccepted: Boolean)
    fun getAgreementAccepted(): Boolean

    /**
     * The list holds every added purchase; pair removePurchase with it to avoid stale entries.
     */
    fun addPurchase(purchase: BritenoPurchase)
    fun getPurchases(): List<BritenoPurchase>
    fun clearPurchases()
    fun removePurchase(purchase: BritenoPurchase)

    fun addPurchaseHold(purchase: BritenoShortPurchase)
    /**
     * Unlike getPurchases, this may return null rather than an empty list.
     */
    fun getPurchasesHold(): List<BritenoShortPurchase>?
    fun removePurchaseHold(transactionId: String)
    fun clearPurchasesHold()

    fun setQuotaMessages(count: Int)
    fun getQuotaMessages(): Int

    fun getRateCoin(): Float
    fun setRateCoin(rateCoin: Float)
    fun clearRateCoin()

    fun setBillingExtend(billingExtendResponse: BillingExtendResponse)
    /**
     * Null when no billing extension has been saved.
     */
    fun getBillingExtend(): BillingExtendResponse?

    fun setIsGOOEntry(isGoo: Boolean)
    fun getIsGOOEntry(): Boolean
    fun clearIsGOOEntry()

    fun getPushPermissionShowed(): Boolean
    fun setPushPermissionShowed(isShowed: Boolean)

    fun getEnabledVibration(): Boolean
    fun setEnabledVibration(isEnabled: Boolean)

    fun setLeftSwipeState(isSwiped: Boolean)
    fun getLeftSwipeState(): Boolean

    fun setRightSwipeState(isSwiped: Boolean)
    fun getRightSwipeState(): Boolean

    fun getIsCaughtGooPayError(): Boolean
    fun setIsCaughtGooPayError(isCaught: Boolean)

    fun getMemoLastTime(): Long
    fun setMemoLastTime(time: Long)
    fun clearMemoLastTime()

    fun getSafeVideo(): Boolean
    fun setSafeVideo(isSafe: Boolean)
}
