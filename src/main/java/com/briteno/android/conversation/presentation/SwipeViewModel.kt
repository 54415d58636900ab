/*
 * Keeps swipe direction, vertical position and enabled flag across configuration changes.
 */
package com.briteno.android.conversation.presentation

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.briteno.android.app.App

class SwipeViewModel : ViewModel() {

    val swipeListener = MutableLiveData(ConversationViewModel.SwipeEnum.RIGHT)
    /**
     * Three quarters of screen height with integer division first: 2000 px gives 500, then 1500.
     */
    var yPosition = App.INSTANCE.resources.displayMetrics.heightPixels / 4 * 3
    var isEnabled = false
}
