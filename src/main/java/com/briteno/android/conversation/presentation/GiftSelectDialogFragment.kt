/*
 * Shows gifts in a three-column grid inside a dialog and forwards each gift the adapter reports to
 * a select callback. The adapter is created along with the fragment, so addItems can hand gifts to
 * it before or after the grid exists. onViewCreated sets the bottom margin and attaches the
 * adapter. Cancelling runs the cancel callback before the base handling.
 */
package com.briteno.android.conversation.presentation

import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.briteno.android.R
import com.briteno.android.app.common.domain.model.Gift
import com.raldenor.android.core.utils.dpToPx
import za.a_2

class GiftSelectDialogFragment : a_2() {

    private var bottomMarginDp = 16

    private var onCancelListener: (() -> Unit)? = null
    /**
     * The lambda reads onSelectListener each time the adapter calls it, so a listener set after
     * construction, or replaced later, is still used. If no listener is set, the call does
     * nothing.
     */
    private val giftsAdapter = GiftsAdapter { onSelectListener?.invoke(it) }
    private var onSelectListener: ((Gift) -> Unit)? = null

    override fun getDefaultViewModelCreationExtras(): z1.a_2 {
        return androidx.lifecycle.j_2.a(this)
    }

    override fun getLayoutResId(): Int {
        return R.layout.dialog_gifts_select
    }

    override fun onCancel(dialog: DialogInterface) {
        onCancelListener?.invoke()
        super.onCancel(dialog)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // As in the gift dialog, the parent must supply FrameLayout.LayoutParams, and reassigning
        // the params applies the margin.
        val params = view.findViewById<ConstraintLayout>(R.id.dialogContentLayout).layoutParams as FrameLayout.LayoutParams
        params.bottomMargin = bottomMarginDp.dpToPx()
        view.findViewById<ConstraintLayout>(R.id.dialogContentLayout).layoutParams = params

        initAdapter(view)
    }

    private fun initAdapter(view: View) {
        view.findViewById<RecyclerView>(R.id.rvItems).apply {
            layoutManager = GridLayoutManager(requireContext(), 3)
            adapter = giftsAdapter
        }
    }

    fun setOnCancelListener(onCancelListener: () -> Unit) {
        this.onCancelListener = onCancelListener
    }

    fun setSelectListener(listener: (Gift) -> Unit) {
        onSelectListener = listener
    }

    fun addItems(gifts: List<Gift>) {
        giftsAdapter.addItems(gifts)
    }

    companion object {
        fun create(): GiftSelectDialogFragment {
            val fragment = GiftSelectDialogFragment()
            return fragment
        }

    }

}
