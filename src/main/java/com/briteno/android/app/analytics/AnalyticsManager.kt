/*
 * Sends one event with optional string parameters to three analytics services in turn: Adjust,
 * Firebase and AppMetrica. Each sender wraps its work in its own try/catch, so an exception in one
 * does not stop the others. Firebase and AppMetrica get the same parameter conversion: the time
 * and message count keys become Int and all other keys stay String. Adjust receives only events
 * that have a token, and purchase goes only to Adjust.
 */
package com.briteno.android.app.analytics

import android.os.Bundle
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustEvent
import com.google.firebase.analytics.FirebaseAnalytics
import analytics.AnalyticsTracker
import io.appmetrica.analytics.AppMetrica

/**
 * список всех евентов смотри в enum AnalyticsEvent
 * в данном классе происходит отправка евентов в firebase, adjust, appmetrica
 */

class AnalyticsManager(private val firebaseAnalytics: FirebaseAnalytics) : AnalyticsTracker<AnalyticsEvent> {

    private fun trackEventAdjust(
        event: AnalyticsEvent,
        args: Map<String, String>?,
        isTest: Boolean = false
    ) {
        // Any exception here, such as a failed revenue parse, is caught below. The event is then
        // dropped for Adjust only.
        try {
            // An empty token means the event is not sent to Adjust at all.
            if (event.adjustToken.isNotEmpty()) {
                val adjEvent = AdjustEvent(event.adjustToken)
                if (event == AnalyticsEvent.purchase && args != null && args.containsKey("value") && args.containsKey("currency")) {
                    val value = args.getValue("value").toDouble()
                    val currency = args.getValue("currency")
                    adjEvent.setRevenue(value, currency)
                }
                // With isTest set, the event is built but never passed to Adjust.
                if (isTest) {
                    "[ADJUST][TEST] eventToken: ${event.name}, revenue: ${adjEvent.revenue}, currecy: ${adjEvent.currency}"
                } else {
                    Adjust.trackEvent(adjEvent)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun trackEventAppMetrica(
        event: AnalyticsEvent,
        args: Map<String, String>?,
        isTest: Boolean = false
    ) {
        try {
            // A null args map leaves this empty, and the event is reported with no parameters.
            val eventMap = HashMap<String, Any>()
            args?.forEach { arg ->
                val key = arg.key
                val value = arg.value
                // companion, state and type get the same String handling as the else branch. Only
                // the three numeric keys differ.
                when (key) {
                    "companion",
                    "state",
                    "type" -> eventMap[key] = value
                    "time",
                    "count_received_m",
                    "count_sent_m" -> {
                        try {
                            // A value such as "42" is stored as 42. A value such as "abc" throws,
                            // and that key alone is left out while the others are kept.
                            eventMap[key] = value.toInt()
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                    else -> {
                        eventMap[key] = value
                    }
                }
            }
            if (isTest) {
                "[APPMETRICA][TEST] Event: ${event.name}"
                eventMap.forEach {
                    "${event.name}: ${it.key} = ${it.value}"
                }
            } else {
                // purchase is excluded here, so it reaches only Adjust.
                if (event != AnalyticsEvent.purchase) {
                    AppMetrica.reportEvent(event.name, eventMap)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun trackEventFirebase(
        event: AnalyticsEvent,
        args: Map<String, String>?,
        isTest: Boolean = false
    ) {
        try {
            val eventMap = Bundle()
            args?.forEach { arg ->
                val key = arg.key
                val value = arg.value
                // The mapping matches the AppMetrica sender, but it is written into a Bundle with
                // typed putString and putInt.
                when (key) {
                    "companion",
                    "state",
                    "type" -> eventMap.putString(key, value)
                    "time",
                    "count_received_m",
                    "count_sent_m" -> {
                        try {
                            // If parsing fails, this key is omitted from the Bundle and the rest
                            // of the parameters are still logged.
                            eventMap.putInt(key, value.toInt())
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                    else -> {
                        eventMap.putString(key, value)
                    }
                }
            }
            if (isTest) {
                "[FIREBASE][TEST] Event: ${event.name}"
                eventMap.keySet().forEach {
                    "${event.name}: $it = ${eventMap.get(it)}"
                }
            } else {
                // purchase is excluded here too, so Firebase never logs it.
                if (event != AnalyticsEvent.purchase) {
                    firebaseAnalytics.logEvent(event.name, eventMap)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Calls the senders in order Adjust, Firebase, AppMetrica, all with isTest left false. A null
     * args map is passed through unchanged.
     */
    override fun trackEvent(event: AnalyticsEvent, args: Map<String, String>?) {
        "[AnalyticsManager] trackEvent: ${event.name},  ${args}"
        trackEventAdjust(event, args)
        trackEventFirebase(event, args)
        trackEventAppMetrica(event, args)
    }
}
