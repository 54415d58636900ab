/*
 * One-shot attach listener that scrolls rvList back to the view model's lastSelectedImage once
 * anchorView is in a window.
 */
package com.briteno.android.girls.info_new

import android.view.View

class GirlInfoNewAttachListener(
    private val anchorView: View,
    private val girlInfoFragment: GirlInfoNewFragment
) : View.OnAttachStateChangeListener {
    override fun onViewAttachedToWindow(v: View) {
        // Removing itself first means the position is restored only on the first attach; a cleared
        // binding skips the scroll.
        anchorView.removeOnAttachStateChangeListener(this)
        girlInfoFragment._binding?.rvList?.scrollToPosition(girlInfoFragment.viewModel.lastSelectedImage)
    }

    override fun onViewDetachedFromWindow(v: View) {
        // Nothing
    }
}
