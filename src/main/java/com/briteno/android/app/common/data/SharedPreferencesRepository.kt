/*
 * Persists app settings, session credentials, one-off dialog flags and locally held purchase
 * records in one SharedPreferences instance, implementing PreferencesRepository. Plain values map
 * one key each to a typed getter and setter, with a fixed default when the key is absent.
 * Structured values (user, billing extension, purchase lists) are stored as JSON text through a
 * Gson instance obtained from Koin. Every write goes through editableWithSave, which reuses one
 * lazily created Editor and commits synchronously, so a setter's value is written before it
 * returns. The clear methods remove or reset a subset of keys, and clearAll chains twelve of them
 * while leaving settings such as language and the run counter in place.
 */
package com.briteno.android.app.common.data

import android.content.Context
import android.content.SharedPreferences
import android.content.res.Resources
import android.os.Build
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.briteno.android.R
import com.briteno.android.app.common.api.socket.BillingExtendResponse
import com.briteno.android.app.common.domain.PreferencesRepository
import com.briteno.android.app.common.domain.model.UserInfo
import com.briteno.android.buy_premium.entity.BritenoPurchase
import com.briteno.android.buy_premium.entity.BritenoShortPurchase
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * These strings are the stored key names, so renaming one makes values already saved under the old
 * name unreachable. Most are public and can be referenced from other files, while the auth token
 * key is private to this file.
 */
private const val SP_AUTH_TOKEN_KEY = "AUTH_TOKEN"
const val SP_ORTC_TOKEN_KEY = "ORTC_TOKEN_KEY"
const val SP_USER_KEY = "SP_USER_KEY"
const val SP_LANG_KEY = "SP_LANG_KEY"
const val SP_PASSWORD_KEY = "SP_PASSWORD_KEY"
const val SP_IS_ANALYTICS_TERMS_AGREE = "SP_IS_ANALYTICS_TERMS_AGREE"
const val SP_IS_ANALYTICS_AUTH_TOKEN_SENT = "SP_IS_ANALYTICS_AUTH_TOKEN_SENT"
const val SP_USER_CONTENT_WARNING_DIALOG_SHOWED = "SP_USER_CONTENT_WARNING_DIALOG_SHOWED"
const val SP_NUDITY_WARNING_DIALOG_SHOWED = "SP_NUDITY_WARNING_DIALOG_SHOWED"
const val SP_NUDITY_IMAGES_DIALOG_SHOWED = "SP_NUDITY_IMAGES_DIALOG_SHOWED"
const val SP_IS_SHOWED_ARLTERNATIVE_DIALOG = "SP_IS_SHOWED_ARLTERNATIVE_DIALOG"
const val SP_BARRIER_FOR_SHOW_RATE_APP_DIALOG = "SP_BARRIER_FOR_SHOW_RATE_APP_DIALOG"
const val SP_RUN_COUNTER = "SP_RUN_COUNTER"
const val SP_BILLING_EXTEND = "SP_BILLING_EXTEND"
const val SP_PUSH_PERMISSION_SHOWED = "SP_PUSH_PERMISSION_SHOWED"
const val SP_IS_ENABLED_VIBRATION = "SP_IS_ENABLED_VIBRATION"
const val SP_LEFT_SWIPE = "SP_LEFT_SWIPE"
const val SP_RIGHT_SWIPE = "SP_RIGHT_SWIPE"

const val SP_IS_CAUGHT_PAY_ERROR = "SP_IS_CAUGHT_PAY_ERROR"
const val SP_MEMO_LAST_TIME_KEY = "MEMO_LAST_TIME"
const val SP_IS_ALT_ENABLED = "SP_IS_ALT_ENABLED"
/**
 * Returned and stored by the language getter when the system language is not in
 * R.array.languageCodes.
 */
private const val DEFAULT_LANGUAGE_IF_SYSTEM_UNKNOWN = "en"
const val SP_IS_GOO_ENTRY_KEY = "SP_IS_GOO_ENTRY"
const val SP_CURRENCY = "SP_CURRENCY"
const val SP_IS_CURRENCY_ENABLED = "SP_IS_CURRENCY_ENABLED"
const val SP_IS_SAFE_VIDEO = "SP_IS_SAFE_VIDEO"
const val SP_IS_RATED = "SP_IS_RATED"
const val SP_LAST_UPDATE_VERSION_CODE = "SP_LAST_UPDATE_VERSION_CODE"
const val SP_LAST_SHOWED_QUOTA_MESSAGES_ALERT_TIME_IN_MILLIS =
    "SP_LAST_SHOWED_QUOTA_MESSAGES_ALERT_TIME_IN_MILLIS"
const val SP_AGREEMENT_ACCEPTED = "SP_AGREEMENT_ACCEPTED"
const val SP_FONT_SCALING = "SP_FONT_SCALING"
const val SP_PURCHASE = "SP_PURCHASE"
const val SP_PURCHASE_HOLD = "SP_PURCHASE_HOLD"
const val SP_QUOTA_MESSAGES = "QUOTA_MESSAGES"
const val SP_RATE_COIN_KEY = "SP_RATE_COIN_KEY"

/**
 * Only the SharedPreferences comes through the constructor. Context and Gson are pulled from Koin
 * with inject, which is why the class implements KoinComponent.
 */
class SharedPreferencesRepository(
    private val sharedPreferences: SharedPreferences
) : PreferencesRepository, KoinComponent {
    override var barrierForShowRateAppDialog: Int
        get() = sharedPreferences.getInt(SP_BARRIER_FOR_SHOW_RATE_APP_DIALOG, 5) // Default: 5
        set(count) {
            sharedPreferences.editableWithSave {
                putInt(SP_BARRIER_FOR_SHOW_RATE_APP_DIALOG, count)
            }
        }

    /**
     * The getter returns null when the key is absent: getString yields null, and Gson returns null
     * for null input instead of throwing.
     */
    override var billingExtend: BillingExtendResponse?
        get() {
            val json = sharedPreferences.getString(SP_BILLING_EXTEND, null)
            return gson.fromJson(json, BillingExtendResponse::class.java)
        }
        set(billingExtendResponse) {
            sharedPreferences.editableWithSave {
                putString(SP_BILLING_EXTEND, gson.toJson(billingExtendResponse, billingExtendType))
            }
        }

    override fun getIsRated(): Boolean = sharedPreferences.getBoolean(SP_IS_RATED, false)

    override fun setIsRated(isRated: Boolean) {
        sharedPreferences.editableWithSave {
            putBoolean(SP_IS_RATED, isRated)
        }
    }

    override var runCounter: Int
        get() = sharedPreferences.getInt(SP_RUN_COUNTER, 0) // Default: 0
        set(count) {
            sharedPreferences.editableWithSave {
                putInt(SP_RUN_COUNTER, count)
            }
        }

    override var agreementAccepted: Boolean
        get() = sharedPreferences.getBoolean(SP_AGREEMENT_ACCEPTED, false)
        set(isAccepted) {
            sharedPreferences.editableWithSave {
                putBoolean(SP_AGREEMENT_ACCEPTED, isAccepted)
            }
        }

    override var pushPermissionShowed: Boolean
        get() = sharedPreferences.getBoolean(SP_PUSH_PERMISSION_SHOWED, false)
        set(isShowed) {
            sharedPreferences.editableWithSave {
                putBoolean(SP_PUSH_PERMISSION_SHOWED, isShowed)
            }
        }

    /**
     * An absent key reads back as null through the same Gson null rule. Setting null writes the
     * JSON literal "null", which also parses back to null, whereas clearUser removes the key
     * entirely.
     */
    override var user: UserInfo?
        get() {
            val json = sharedPreferences.getString(SP_USER_KEY, null)
            return gson.fromJson(json, UserInfo::class.java)
        }
        set(user) {
            sharedPreferences.editableWithSave {
                putString(SP_USER_KEY, gson.toJson(user))
            }
        }

    /**
     * Never null to callers, because an absent value comes back as an empty string. As a result,
     * an empty stored password and no stored password look the same.
     */
    override var password: String
        get() = sharedPreferences.getString(SP_PASSWORD_KEY, null).orEmpty()
        set(password) {
            sharedPreferences.editableWithSave {
                putString(SP_PASSWORD_KEY, password)
            }
        }

    override fun getIsGOOEntry(): Boolean = sharedPreferences.getBoolean(SP_IS_GOO_ENTRY_KEY, false)

    override fun setIsGOOEntry(isGoo: Boolean) {
        sharedPreferences.editableWithSave {
            putBoolean(SP_IS_GOO_ENTRY_KEY, isGoo)
        }
    }

    // Falls back to the system language, or "en" when it is not among the supported codes
    override var language: String
        get() = sharedPreferences.getString(SP_LANG_KEY, null)
            ?: (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // Before API 24 the configuration exposes a single locale. From API 24 on, the
                // first entry of the locale list is used.
                Resources.getSystem().configuration.locales[0]
            } else {
                Resources.getSystem().configuration.locale
            }).language.let {
                // The system code is checked against the supported list. A supported system
                // language is returned without being stored, so later reads keep following the
                // system setting until a value is set.
                val languageCodes = context.resources.getStringArray(R.array.languageCodes)
                if (!languageCodes.contains(it)) {
                    // Only the unsupported case writes to storage, through this property's own
                    // setter. From then on the stored fallback wins, even if the system language
                    // later changes to a supported one.
                    this@SharedPreferencesRepository.language = DEFAULT_LANGUAGE_IF_SYSTEM_UNKNOWN
                    DEFAULT_LANGUAGE_IF_SYSTEM_UNKNOWN
                } else {
                    it
                }
            }
        set(lang) {
            sharedPreferences.editableWithSave {
                putString(SP_LANG_KEY, lang)
            }
        }

    /**
     * Defaults to 100 when absent. clearRateCoin writes 100 back rather than removing the key, so
     * both paths read the same value.
     */
    override var rateCoin: Float
        get() = sharedPreferences.getFloat(SP_RATE_COIN_KEY, 100f)
        set(rateCoin) {
            sharedPreferences.editableWithSave {
                putFloat(SP_RATE_COIN_KEY, rateCoin)
            }
        }

    /**
     * Returns -1 when no count has been stored, which keeps it distinct from a stored zero.
     */
    override var quotaMessages: Int
        get() = sharedPreferences.getInt(SP_QUOTA_MESSAGES, -1)
        set(count) {
            sharedPreferences.editableWithSave {
                putInt(SP_QUOTA_MESSAGES, count)
            }
        }

    /**
     * A missing key defaults to an empty string, which Gson parses to null, so the result becomes
     * an empty list rather than null. Each access re-reads and re-parses the stored JSON into a
     * new list.
     */
    override val purchases: List<BritenoPurchase>
        get() {
            val json = sharedPreferences.getString(SP_PURCHASE, "")
            return gson.fromJson(json, purchasesType) ?: emptyList()
        }

    override val purchasesHold: List<BritenoShortPurchase>
        get() {
            val json = sharedPreferences.getString(SP_PURCHASE_HOLD, "")
            return gson.fromJson(json, purchasesShortType) ?: emptyList()
        }

    /**
     * Acts as an upsert keyed by transactionId: the first entry with the same id is dropped and
     * the new one appended, so a re-added purchase moves to the end with its new fields. For
     * example, stored [A(t1), B(t2)] plus B'(t2) becomes [A, B'].
     */
    override fun addPurchase(purchase: BritenoPurchase) {
        val purchasesClone = purchases.toMutableList()
        purchasesClone.firstOrNull { it.transactionId == purchase.transactionId }
            ?.let { purchasesClone -= it }
        purchasesClone += purchase

        sharedPreferences.editableWithSave {
            putString(SP_PURCHASE, gson.toJson(purchasesClone, purchasesType))
        }
    }

    /**
     * Uses the same replace-then-append rule as addPurchase, applied to the hold list under its
     * own key.
     */
    override fun addPurchaseHold(purchase: BritenoShortPurchase) {
        val purchasesClone = purchasesHold.toMutableList()
        purchasesClone.firstOrNull { it.transactionId == purchase.transactionId }
            ?.let { purchasesClone -= it }
        purchasesClone += purchase

        sharedPreferences.editableWithSave {
            putString(SP_PURCHASE_HOLD, gson.toJson(purchasesClone, purchasesShortType))
        }
    }

    /**
     * Matches by transactionId only, so the passed object need not equal the stored one. Only the
     * first match is removed, and when nothing matches the unchanged list is written back.
     */
    override fun removePurchase(purchase: BritenoPurchase) {
        val purchasesClone = purchases.toMutableList()
        purchasesClone.firstOrNull { it.transactionId == purchase.transactionId }
            ?.let { purchasesClone -= it }

        sharedPreferences.editableWithSave {
            putString(SP_PURCHASE, gson.toJson(purchasesClone, purchasesType))
        }
    }

    /**
     * Takes only the id and otherwise mirrors removePurchase for the hold list.
     */
    override fun removePurchaseHold(transactionId: String) {
        val purchasesClone = purchasesHold.toMutableList()
        purchasesClone.firstOrNull { it.transactionId == transactionId }
            ?.let { purchasesClone -= it }

        sharedPreferences.editableWithSave {
            putString(SP_PURCHASE_HOLD, gson.toJson(purchasesClone, purchasesShortType))
        }
    }

    /**
     * Null when absent. Setting null removes the key, since SharedPreferences treats a null string
     * put as a removal.
     */
    override var authToken: String?
        get() = sharedPreferences.getString(SP_AUTH_TOKEN_KEY, null)
        set(token) {
            sharedPreferences.editableWithSave {
                putString(SP_AUTH_TOKEN_KEY, token)
            }
        }

    override var ortcToken: String?
        get() = sharedPreferences.getString(SP_ORTC_TOKEN_KEY, null)
        set(token) {
            sharedPreferences.editableWithSave {
                putString(SP_ORTC_TOKEN_KEY, token)
            }
        }

    /**
     * Reads 0 both when never set and after clearMemoLastTime, which writes 0 explicitly.
     */
    override var memoLastTime: Long
        get() = sharedPreferences.getLong(SP_MEMO_LAST_TIME_KEY, 0)
        set(time) {
            sharedPreferences.editableWithSave {
                putLong(SP_MEMO_LAST_TIME_KEY, time)
            }
        }

    override var nudityImagesDialogShowed: Boolean
        get() = sharedPreferences.getBoolean(SP_NUDITY_IMAGES_DIALOG_SHOWED, false)
        set(isShowed) {
            sharedPreferences.editableWithSave {
                putBoolean(SP_NUDITY_IMAGES_DIALOG_SHOWED, isShowed)
            }
        }

    override var userContentWarningDialogShowed: Boolean
        get() = sharedPreferences.getBoolean(SP_USER_CONTENT_WARNING_DIALOG_SHOWED, false)
        set(isShowed) {
            sharedPreferences.editableWithSave {
                putBoolean(SP_USER_CONTENT_WARNING_DIALOG_SHOWED, isShowed)
            }
        }

    override var nudityWarningDialogShowed: Boolean
        get() = sharedPreferences.getBoolean(SP_NUDITY_WARNING_DIALOG_SHOWED, false)
        set(isShowed) {
            sharedPreferences.editableWithSave {
                putBoolean(SP_NUDITY_WARNING_DIALOG_SHOWED, isShowed)
            }
        }

    // 最新のメッセージ上限アラート表示時間
    override var lastShowedQuotaMessagesAlertTimeInMillis: Long
        get() = sharedPreferences.getLong(SP_LAST_SHOWED_QUOTA_MESSAGES_ALERT_TIME_IN_MILLIS, 0)
        set(count) {
            // Stores the Long as given. The getter returns 0 before the first write.
            sharedPreferences.editableWithSave {
                putLong(SP_LAST_SHOWED_QUOTA_MESSAGES_ALERT_TIME_IN_MILLIS, count)
            }
        }

    override var leftSwipeState: Boolean
        get() = sharedPreferences.getBoolean(SP_LEFT_SWIPE, false)
        set(isSwiped) {
            sharedPreferences.editableWithSave {
                putBoolean(SP_LEFT_SWIPE, isSwiped)
            }
        }

    override var rightSwipeState: Boolean
        get() = sharedPreferences.getBoolean(SP_RIGHT_SWIPE, false)
        set(isSwiped) {
            sharedPreferences.editableWithSave {
                putBoolean(SP_RIGHT_SWIPE, isSwiped)
            }
        }

    override fun getIsShowedAlternativeDialog(): Boolean =
        sharedPreferences.getBoolean(SP_IS_SHOWED_ARLTERNATIVE_DIALOG, false)

    override fun setIsShowedAlternativeDialog(isShowed: Boolean) {
        sharedPreferences.editableWithSave {
            putBoolean(SP_IS_SHOWED_ARLTERNATIVE_DIALOG, isShowed)
        }
    }

    /**
     * Unlike the other flags here, vibration defaults to true, so it stays on until explicitly
     * turned off.
     */
    override var enabledVibration: Boolean
        get() = sharedPreferences.getBoolean(SP_IS_ENABLED_VIBRATION, true)
        set(isEnabled) {
            sharedPreferences.editableWithSave {
                putBoolean(SP_IS_ENABLED_VIBRATION, isEnabled)
            }
        }

    override fun getIsCaughtGooPayError(): Boolean = sharedPreferences.getBoolean(SP_IS_CAUGHT_PAY_ERROR, false)

    override fun setIsCaughtGooPayError(isCaught: Boolean) {
        sharedPreferences.editableWithSave {
            putBoolean(SP_IS_CAUGHT_PAY_ERROR, isCaught)
        }
    }

    override fun getIsAnalyticsAuthTokenSent(): Boolean =
        sharedPreferences.getBoolean(SP_IS_ANALYTICS_AUTH_TOKEN_SENT, false)

    override fun setIsAnalyticsAuthTokenSent(isSent: Boolean) {
        sharedPreferences.editableWithSave {
            putBoolean(SP_IS_ANALYTICS_AUTH_TOKEN_SENT, isSent)
        }
    }

    override fun getIsAnalyticsTermsAgree(): Boolean =
        sharedPreferences.getBoolean(SP_IS_ANALYTICS_TERMS_AGREE, false)

    override fun setIsAnalyticsTermsAgree(isAgree: Boolean) {
        sharedPreferences.editableWithSave {
            putBoolean(SP_IS_ANALYTICS_TERMS_AGREE, isAgree)
        }
    }

    override var fontScaling: Boolean
        get() = sharedPreferences.getBoolean(SP_FONT_SCALING, false)
        set(isScale) {
            sharedPreferences.editableWithSave {
                putBoolean(SP_FONT_SCALING, isScale)
            }
        }

    override var safeVideo: Boolean
        get() = sharedPreferences.getBoolean(SP_IS_SAFE_VIDEO, false)
        set(isSafe) {
            sharedPreferences.editableWithSave {
                putBoolean(SP_IS_SAFE_VIDEO, isSafe)
            }
        }

    /**
     * Returns 83 until a version code has been stored.
     */
    override var lastUpdateVersionCode: Int
        get() = sharedPreferences.getInt(SP_LAST_UPDATE_VERSION_CODE, 83)
        set(code) {
            sharedPreferences.editableWithSave {
                putInt(SP_LAST_UPDATE_VERSION_CODE, code)
            }
        }

    /**
     * Koin resolves these lazily on first access, so the members that use them need Koin started
     * before they run. The constructor itself never touches them.
     */
    private val context by inject<Context>()
    private val gson by inject<Gson>()
    /**
     * A single Editor is created on the first write and reused by every later write, instead of
     * calling edit() each time.
     */
    private val editableSharedPreferences by lazy { sharedPreferences.edit() }

    /**
     * Applies the block's puts to the shared editor, then commit() writes them synchronously and
     * returns whether the write succeeded. The editor always comes from the constructor's
     * sharedPreferences, whatever receiver the call is made on.
     */
    private inline fun SharedPreferences.editableWithSave(block: SharedPreferences.Editor.() -> Unit) =
        editableSharedPreferences.apply(block).commit()

    /**
     * Anonymous TypeToken subclasses keep the generic element type that erasure would otherwise
     * drop. This lets Gson build BritenoPurchase and BritenoShortPurchase objects instead of
     * generic maps.
     */
    private val purchasesType = object : TypeToken<List<BritenoPurchase>>() {}.type
    private val purchasesShortType = object : TypeToken<List<BritenoShortPurchase>>() {}.type

    /**
     * Used only when writing billingExtend. The getter deserializes with the class directly.
     */
    private val billingExtendType = object : TypeToken<BillingExtendResponse?>() {}.type


    /**
     * Putting a null string removes the key, so the cleared string getters fall back to their
     * absent-value defaults: null, empty string or the system language.
     */
    override fun clearUser() {
        sharedPreferences.editableWithSave {
            putString(SP_USER_KEY, null)
        }
    }

    override fun clearPassword() {
        sharedPreferences.editableWithSave {
            putString(SP_PASSWORD_KEY, null)
        }
    }

    override fun clearRateCoin() {
        sharedPreferences.editableWithSave {
            putFloat(SP_RATE_COIN_KEY, 100f)
        }
    }

    override fun clearLanguage() {
        sharedPreferences.editableWithSave {
            putString(SP_LANG_KEY, null)
        }
    }

    override fun clearPurchases() {
        sharedPreferences.editableWithSave {
            putString(SP_PURCHASE, null)
        }
    }

    override fun clearPurchasesHold() {
        sharedPreferences.editableWithSave {
            putString(SP_PURCHASE_HOLD, null)
        }
    }

    override fun clearAuthToken() {
        sharedPreferences.editableWithSave {
            putString(SP_AUTH_TOKEN_KEY, null)
        }
    }

    override fun clearOrtcToken() {
        sharedPreferences.editableWithSave {
            putString(SP_ORTC_TOKEN_KEY, null)
        }
    }

    override fun clearMemoLastTime() {
        sharedPreferences.editableWithSave {
            putLong(SP_MEMO_LAST_TIME_KEY, 0)
        }
    }

    override fun clearUserContentWarningDialogShowed() {
        sharedPreferences.editableWithSave {
            putBoolean(SP_USER_CONTENT_WARNING_DIALOG_SHOWED, false)
        }
    }

    /**
     * This method and the next delegate to the matching setter with false rather than removing the
     * key. Reads give false either way.
     */
    override fun clearGetIsAnalyticsTermsAgree() {
        setIsAnalyticsTermsAgree(false)
    }

    override fun clearSetIsAnalyticsAuthTokenSent() {
        setIsAnalyticsAuthTokenSent(false)
    }

    override fun clearIsGOOEntry() {
        sharedPreferences.editableWithSave {
            putBoolean(SP_IS_GOO_ENTRY_KEY, false)
        }
    }

    /**
     * Each clear commits on its own, so this runs twelve separate synchronous writes, one key at a
     * time. Language, run counter, agreement, vibration, font scaling, rating and the dialog flags
     * other than the user-content warning are kept.
     */
    override fun clearAll() {
        clearAuthToken()
        clearOrtcToken()
        clearPassword()
        clearUser()
        clearPurchases()
        clearPurchasesHold()

        clearSetIsAnalyticsAuthTokenSent()
        clearGetIsAnalyticsTermsAgree()
        clearIsGOOEntry()
        clearMemoLastTime()

        // Restores the 100 default explicitly rather than removing the key.
        clearRateCoin()
        clearUserContentWarningDialogShowed()
    }
}
