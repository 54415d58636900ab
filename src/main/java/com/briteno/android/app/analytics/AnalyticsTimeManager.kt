/*
 * Keeps two independent one-shot watchdog timers and a chat stopwatch, and reports through the
 * injected tracker. Each start call cancels its own pending timer and launches a delayed report on
 * an IO scope, which is then posted on the Main dispatcher. The matching end call, or
 * clearSearchTime, cancels it before it fires. startChatTime must be called before endChatTimeDiff
 * or trackEventVideoChatEnd, which measure elapsed seconds from that stored moment.
 */
package com.briteno.android.app.analytics

import analytics.AnalyticsTracker
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * считает длительность чата и отправляет long_searching / long_connection,
 * если поиск или соединение не завершились за отведенное время
 */

class AnalyticsTimeManager(internal val analyticsManager: AnalyticsTracker<AnalyticsEvent>) {
    
    
    /**
     * The delays are in milliseconds because delay() takes milliseconds: 30 seconds for searching
     * and 10 seconds for connecting.
     */
    private val _30secMs = 30000L
    private val _10secMs = 10000L
    /**
     * Separate scopes let cancelChildren on one timer leave the other timer's pending job running.
     */
    private val coroutineSearchScope = CoroutineScope(Dispatchers.IO)
    private val coroutineConnectionScope = CoroutineScope(Dispatchers.IO)
    private var startChatTime: Long = 0L
    private var endChatTime: Long = 0L
    
    /**
     * Cancels both pending timers, so neither long_searching nor long_connection fires.
     */
    fun clearSearchTime() {
        coroutineSearchScope.coroutineContext.cancelChildren()
        coroutineConnectionScope.coroutineContext.cancelChildren()
    }
    
    /**
     * Integer division truncates the result. For example, 65,999 ms elapsed gives 65 seconds.
     */
    fun endChatTimeDiff(): Int {
        endChatTime = System.currentTimeMillis()
        return try {
            ((endChatTime - startChatTime) / 1000).toInt()
        } catch (e: Exception) {
            e.printStackTrace()
            0
        }
    }
    
    fun endConnectionTime() {
        coroutineConnectionScope.coroutineContext.cancelChildren()
    }
    
    fun endSearchTime() {
        coroutineSearchScope.coroutineContext.cancelChildren()
    }
    
    fun startChatTime() {
        startChatTime = System.currentTimeMillis()
    }
    
    /**
     * Calling this again restarts the 10-second window. The event fires only if endConnectionTime
     * or clearSearchTime is not called within it. interId is sent as the companion parameter.
     */
    fun startConnectionTime(interId: Int) {
        val coroutine = coroutineConnectionScope
        coroutine.coroutineContext.cancelChildren()
        coroutine.launch {
            val timeout = _10secMs
            
            delay(timeout)
            
            // The child is launched in the same scope, so it is cancelled together with the timer.
            coroutine.launch(Dispatchers.Main) {
                analyticsManager.trackEvent(
                    AnalyticsEvent.long_connection, mapOf(
                        "companion" to interId.toString()
                    )
                )
            }
        }
    }
    
    /**
     * Restarts the 30-second window on each call. long_searching is reported with no parameters
     * unless endSearchTime or clearSearchTime cancels it first.
     */
    fun startSearchTime() {
        coroutineSearchScope.coroutineContext.cancelChildren()
        coroutineSearchScope.launch {
            delay(_30secMs)
            
            val availableCoroutine = coroutineSearchScope
            
            availableCoroutine.launch(Dispatchers.Main) {
                analyticsManager.trackEvent(AnalyticsEvent.long_searching)
            }
        }
    }
    
    /**
     * @param girlId = null - random, otherwise = private
     */
    fun trackEventVideoChatEnd(
        girlId: Int?,
        countGirlsMessages: Int,
        countMyMessages: Int,
        chatterId: Int,
        stateEnded: AnalyticsParamStateChatEnded
    ) {
        // A null girlId marks the chat as random. Any id marks it as private.
        val type = if (girlId == null) {
            AnalyticsParamTypeVideoChat.random
        } else {
            AnalyticsParamTypeVideoChat.private
        }
        // This call also records the end time, and it depends on an earlier startChatTime.
        val time = endChatTimeDiff()
        // Every value is passed as a String. AnalyticsManager turns time and both count keys back
        // into Int for Firebase and AppMetrica.
        val evenValues = mapOf(
            "type" to type.name,
            "time" to time.toString(),
            "count_received_m" to countGirlsMessages.toString(),
            "count_sent_m" to countMyMessages.toString(),
            "companion" to chatterId.toString(),
            "state" to stateEnded.name
        )
        analyticsManager.trackEvent(AnalyticsEvent.video_chat_ended, evenValues)
    }
}
