/*
 * Gives the activity's ViewModelStore on each invoke, deferring the read until the function is
 * called.
 */
package com.briteno.android.app

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class ViewModelStoreProvider2(
    private val activity: ComponentActivity
) : () -> ViewModelStore {

    override fun invoke(): ViewModelStore {
        // No store is kept in this class; the activity is asked every time.
        return activity.viewModelStore
    }
}
