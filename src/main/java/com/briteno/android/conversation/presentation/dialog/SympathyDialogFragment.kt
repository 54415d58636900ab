/*
 * Shows a bottom sheet with one image button: pressing it runs the sympathy callback and closes
 * the sheet, while cancelling runs the cancel callback. The caller builds it with create and
 * registers callbacks through the two setters before showing it. The view binding exists only
 * between onCreateView and onDestroyView.
 */
package com.briteno.android.conversation.presentation.dialog

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import callback.NoArgCallback
import com.bumptech.glide.Glide
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.briteno.android.R
import com.briteno.android.databinding.DialogSympathyBinding
import com.raldenor.android.core.utils.dpToPx

class SympathyDialogFragment : BottomSheetDialogFragment() {

    private var _binding: DialogSympathyBinding? = null

    /**
     * Callbacks are kept in fields, not in saved state, so after the system recreates the fragment
     * they are null and the safe calls do nothing.
     */
    private var onCancelListener: NoArgCallback? = null
    private var onSympathyListener: NoArgCallback? = null

    /**
     * Runs on back press, outside touch or swipe-away, but not on the button's dismiss, so only
     * one of the two callbacks fires per showing.
     */
    override fun onCancel(dialog: DialogInterface) {
        onCancelListener?.invoke()
        super.onCancel(dialog)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = DialogSympathyBinding.inflate(inflater, container, false)
        return _binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // FLAG_SECURE keeps the sheet out of screenshots and screen recordings.
        dialog?.window?.setFlags(
            WindowManager.LayoutParams.FLAG_SECURE,
            WindowManager.LayoutParams.FLAG_SECURE
        )
        val bottomSheetBehavior = (dialog as? BottomSheetDialog)?.behavior
        bottomSheetBehavior?.setState(BottomSheetBehavior.STATE_EXPANDED)
        // Skipping the collapsed state means a downward drag hides the sheet instead of leaving it
        // half-open.
        bottomSheetBehavior?.setSkipCollapsed(true)
        _binding?.run {
            // The cast assumes the content layout sits directly in a FrameLayout; any other parent
            // type throws ClassCastException.
            val layoutParams = dialogContentLayout.layoutParams as FrameLayout.LayoutParams
            layoutParams.bottomMargin = 16.dpToPx()
            dialogContentLayout.layoutParams = layoutParams
            Glide.with(ivButton)
                .load(R.drawable.ic_sympathy)
                .into(ivButton)
            ivButton.setOnClickListener {
                onSympathyListener?.invoke()
                dismiss()
            }
        }
    }

    fun setOnCancelListener(onCancelListener: NoArgCallback) {
        this.onCancelListener = onCancelListener
    }

    fun setOnSympathyListener(onSympathyListener: NoArgCallback) {
        this.onSympathyListener = onSympathyListener
    }

    companion object {

        fun create() = SympathyDialogFragment()
    }
}
