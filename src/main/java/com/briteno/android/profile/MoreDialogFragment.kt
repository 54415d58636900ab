/*
 * A bottom sheet offering Remove and Cancel actions, each reported through a callback the caller
 * sets with the two setters. The callbacks live only in the fragment's fields. Opening the sheet
 * marks its window secure and expands it fully. Either button dismisses the sheet first and then
 * calls its callback. Back press or an outside tap goes through onCancel, which calls the cancel
 * callback too.
 */
package com.briteno.android.profile

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.briteno.android.databinding.DialogMoreBinding

class MoreDialogFragment : BottomSheetDialogFragment() {
    companion object {
        fun create() = MoreDialogFragment()
    }

    /**
     * Set in onCreateView and cleared in onDestroyView, so it is null whenever the view does not
     * exist.
     */
    private var _binding: DialogMoreBinding? = null
    private var onCancelListener: (() -> Unit)? = null
    private var onRemoveListener: (() -> Unit)? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = DialogMoreBinding.inflate(inflater, container, false)
        return _binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Keep the dialog content out of screenshots and screen recordings
        dialog?.window?.setFlags(
            WindowManager.LayoutParams.FLAG_SECURE,
            WindowManager.LayoutParams.FLAG_SECURE
        )

        (dialog as? BottomSheetDialog)?.apply {
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
            // Skipping the collapsed state makes a downward swipe hide the sheet instead of
            // stopping at peek height.
            behavior.skipCollapsed = true
        }

        _binding?.btnRemove?.setOnClickListener {
            dismiss()
            onRemoveListener?.invoke()
        }

        _binding?.btnCancel?.setOnClickListener {
            // dismiss() does not go through onCancel, so the cancel callback is called here by
            // hand and fires once on this path.
            dismiss()
            onCancelListener?.invoke()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    fun setOnCancelListener(onCancelListener: () -> Unit) {
        this.onCancelListener = onCancelListener
    }

    fun setOnRemoveListener(onRemoveListener: () -> Unit) {
        this.onRemoveListener = onRemoveListener
    }

    /**
     * Reached on back press or an outside tap, not from the buttons.
     */
    override fun onCancel(dialog: DialogInterface) {
        onCancelListener?.invoke()
        super.onCancel(dialog)
    }
}
