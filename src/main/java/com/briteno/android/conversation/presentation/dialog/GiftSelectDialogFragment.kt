/*
 * Bottom sheet that shows gifts in a three-column grid and reports the chosen one. The adapter is
 * built with the fragment, so addItems can fill it before the view exists. initAdapter attaches it
 * to the RecyclerView once onViewCreated has the binding. A tap on a gift calls onSelectListener.
 * onCancelListener runs when the sheet is dismissed and also when it is cancelled.
 */
package com.briteno.android.conversation.presentation.dialog

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import androidx.recyclerview.widget.GridLayoutManager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.briteno.android.app.common.domain.model.Gift
import com.briteno.android.conversation.presentation.GiftsAdapter
import com.briteno.android.databinding.DialogGiftsSelectBinding
import com.raldenor.android.core.utils.dpToPx

class GiftSelectDialogFragment : BottomSheetDialogFragment() {

    /**
     * The lambda reads onSelectListener at each click, so a listener set later is still used;
     * until then clicks do nothing.
     */
    private val giftsAdapter = GiftsAdapter { gift ->
        onSelectListener?.invoke(gift)
    }

    private var onSelectListener: ((Gift) -> Unit)? = null
    private var bottomMarginDp = 16

    private var _binding: DialogGiftsSelectBinding? = null

    private var onCancelListener: (() -> Unit)? = null

    private fun initAdapter() {
        val recyclerView = _binding?.rvItems
        recyclerView?.let {
            // Three gifts per grid row.
            it.layoutManager = GridLayoutManager(requireContext(), 3)
            it.adapter = giftsAdapter
        }
    }

    fun addItems(gifts: List<Gift>) {
        giftsAdapter.addItems(gifts)
    }

    fun setOnCancelListener(listener: () -> Unit) {
        onCancelListener = listener
    }

    fun isEmpty() = giftsAdapter.isEmpty()

    fun setSelectListener(listener: (Gift) -> Unit) {
        this.onSelectListener = listener
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Same window setup as the single-gift sheet: FLAG_SECURE hides the contents from
        // screenshots, and the sheet opens expanded without a collapsed stop.
        dialog?.window?.setFlags(
            WindowManager.LayoutParams.FLAG_SECURE,
            WindowManager.LayoutParams.FLAG_SECURE)
        val bottomDialog = dialog as? BottomSheetDialog
        val behavior = bottomDialog?.behavior
        behavior?.state = BottomSheetBehavior.STATE_EXPANDED
        behavior?.skipCollapsed = true

        _binding?.apply {
            val layout = dialogContentLayout.layoutParams as FrameLayout.LayoutParams
            layout.bottomMargin = bottomMarginDp.dpToPx()
            dialogContentLayout.layoutParams = layout

            initAdapter()
        }
    }

    override fun onCreateView(inflater: LayoutInflater,
                              container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        _binding = DialogGiftsSelectBinding.inflate(inflater, container, false)
        return _binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    /**
     * Dismissal by any path, including a call to dismiss(), reaches onCancelListener here.
     */
    override fun onDismiss(dialog: DialogInterface) {
        onCancelListener?.invoke()
        super.onDismiss(dialog)
    }

    override fun onCancel(dialog: DialogInterface) {
        onCancelListener?.invoke()
        super.onCancel(dialog)
    }

    companion object {
        fun create(): GiftSelectDialogFragment {
            return GiftSelectDialogFragment()
        }
    }
}
