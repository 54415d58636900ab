/*
 * Restores the image list's scroll position to the view model's lastSelectedImage the first time
 * targetView is attached to a window.
 */
package com.briteno.android.girl

import android.view.View
import com.briteno.android.databinding.FragmentGirlInfoNewBinding

class GirlInfoAttachStateListener(
    private val targetView: View,
    private val binding: FragmentGirlInfoNewBinding,
    private val girlInfoFragment: GirlInfoNewFragment,
) : View.OnAttachStateChangeListener {

    override fun onViewAttachedToWindow(v: View) {
        // Unregistering before scrolling makes this one-shot, so later re-attaches keep whatever
        // position the user scrolled to.
        targetView.removeOnAttachStateChangeListener(this)
        binding.rvList.scrollToPosition(girlInfoFragment.viewModel.lastSelectedImage)
    }

    override fun onViewDetachedFromWindow(v: View) = Unit
}
