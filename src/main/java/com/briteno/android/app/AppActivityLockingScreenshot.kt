package com.briteno.android.app

import android.view.View
import com.briteno.android.databinding.ActivityAppBinding

/**
 * Hides the locking screenshot overlay, but only while the activity is not finishing; a finishing
 * activity keeps its current visibility.
 */
internal fun AppActivity.hideLockingScreenshotView(
    binding: ActivityAppBinding
) {
    if (!isFinishing) {
        binding.clLockingScreenshot.visibility = View.GONE
    }
}
