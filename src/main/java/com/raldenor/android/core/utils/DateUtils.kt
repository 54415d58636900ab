package com.raldenor.android.core.utils

import android.content.Context
import android.text.format.DateFormat

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * Dates as the server writes them (SERVER_DATE_FORMAT) and as the app shows them. Server dates are
 * read and shown in the device zone, as the adapters read them; only getDateZeroZone is in UTC.
 */
object DateUtils {

    /**
     * This pattern is always used with Locale.US, so the server text keeps ASCII digits whatever
     * the app locale is.
     */
    private const val SERVER_DATE_FORMAT = "yyyy-MM-dd HH:mm:ss"
    private const val DISPLAY_DATE_FORMAT = "dd.MM.yyyy"
    private const val DISPLAY_TIME_FORMAT_24 = "HH:mm"
    private const val DISPLAY_TIME_FORMAT_12 = "h:mm a"
    private const val FULL_DATE_FORMAT = "d MMMM yyyy"

    /**
     * Holds the application context, not an activity, so keeping it in this object keeps no screen
     * alive.
     */
    private var appContext: Context? = null

    /**
     * Called once from App.onCreate. The context gives the app locale and the 12/24-hour setting;
     * before init the default locale and 24-hour time are used.
     */
    fun init(context: Context) {
        appContext = context.applicationContext
    }

    /**
     * The current time in UTC in the server format, e.g. "2024-03-01 09:30:00"; sent as
     * client_time.
     */
    @get:JvmName("dateZeroZone")
    val dateZeroZone: String
        get() = getDateZeroZone()

    /**
     * A new SimpleDateFormat is made on each call, because SimpleDateFormat is not thread-safe.
     */
    fun getDateZeroZone(): String =
        SimpleDateFormat(SERVER_DATE_FORMAT, Locale.US)
            .apply { timeZone = TimeZone.getTimeZone("UTC") }
            .format(Date())

    /**
     * "2024-03-01 21:05:00" gives "21:05" (or "9:05 PM" with a 12-hour device setting). A date
     * that does not parse is returned unchanged, so "" gives "".
     */
    fun prepareServerToDisplayTimeFormat(serverDate: String): String {
        // Read on every call, so a change of the device's 12/24-hour setting shows on the next
        // call.
        val pattern = if (is24HourFormat()) DISPLAY_TIME_FORMAT_24 else DISPLAY_TIME_FORMAT_12
        return reformat(serverDate, pattern) ?: serverDate
    }

    /**
     * "2024-03-01 21:05:00" gives "01.03.2024". A date that does not parse is returned unchanged.
     */
    fun prepareServerToDisplayDateFormat(serverDate: String): String =
        reformat(serverDate, DISPLAY_DATE_FORMAT) ?: serverDate

    /**
     * Brings a server date to whole seconds in the server format, dropping what follows the
     * seconds, e.g. "2024-03-01 21:05:00.123" gives "2024-03-01 21:05:00". MessagesAdapter sorts
     * and groups messages by this text, so the result keeps the server format. Null gives null; a
     * date that does not parse is returned unchanged.
     */
    fun convertServDateToDateMillis(serverDate: String?): String? {
        serverDate ?: return null
        return parseServerDate(serverDate)?.let { toFullServerDateFormat(it) } ?: serverDate
    }

    /**
     * The date in the server format, e.g. "2000-03-01 00:00:00" for a date picked as 1 March 2000.
     */
    fun toFullServerDateFormat(date: Date): String =
        SimpleDateFormat(SERVER_DATE_FORMAT, Locale.US).format(date)

    /**
     * "2000-03-01 00:00:00" gives "1 March 2000" in the app locale. With isMonthUpper the month
     * name starts with a capital letter; without it, it is written as the locale writes it. A date
     * that does not parse is returned unchanged.
     */
    fun getFormattedDate(serverDate: String, isMonthUpper: Boolean = true): String {
        val date = parseServerDate(serverDate) ?: return serverDate
        val locale = appLocale()
        val formatted = SimpleDateFormat(FULL_DATE_FORMAT, locale).format(date)
        if (!isMonthUpper) return formatted
        val month = SimpleDateFormat("MMMM", locale).format(date)
        // The replacement is literal text, not a regex. If the month alone is written differently
        // from the month inside the full date, nothing is replaced.
        return formatted.replaceFirst(month, month.replaceFirstChar { it.titlecase(locale) })
    }

    private fun parseServerDate(serverDate: String): Date? =
        try {
            // parse(String) ignores text after the seconds, which is how fractions are dropped. It
            // is lenient, so out-of-range fields roll over: month 13 of 2024 becomes January 2025.
            SimpleDateFormat(SERVER_DATE_FORMAT, Locale.US).parse(serverDate)
        } catch (e: ParseException) {
            null
        }

    private fun reformat(serverDate: String, pattern: String): String? =
        parseServerDate(serverDate)?.let { SimpleDateFormat(pattern, appLocale()).format(it) }

    private fun appLocale(): Locale {
        val locales = appContext?.resources?.configuration?.locales
        // An empty locale list also falls back to the default locale.
        return if (locales != null && !locales.isEmpty) locales[0] else Locale.getDefault()
    }

    private fun is24HourFormat(): Boolean =
        appContext?.let { DateFormat.is24HourFormat(it) } ?: true
}
