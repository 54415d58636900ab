/*
 * A process-wide singleton that holds the open-dialog state plus a log list and its visibility
 * flag, exposed as read-only LiveData over private mutable copies.
 */
package com.briteno.android.messenger

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

object MessengerSupportObject {
    var isDialogOpened = false
    var dialogId = 0
    var messInterlocutorId = 0
    private val _log = MutableLiveData<List<String>>(emptyList())
    val log: LiveData<List<String>> = _log
    private val _logVisible = MutableLiveData(false)
    val logVisible: LiveData<Boolean> = _logVisible

    @Synchronized
    fun addLog(logStr: String) {
    }

    private var iterator = 0

    fun setLogVisible(isVisible: Boolean) {
        // Setting value directly must happen on the main thread.
        _logVisible.value = isVisible
    }
}
