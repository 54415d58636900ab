/*
 * Shows a secured, fully expanded bottom sheet of complaint buttons and reports the chosen
 * ComplainReason to a callback supplied by the caller. The caller builds it with create(),
 * registers callbacks through the two setters and then shows it. The callbacks are plain fields,
 * so they are not restored if the system recreates the fragment. The view binding exists only
 * between onCreateView and onDestroyView, and onViewCreated routes every button through
 * closeDialog before its callback runs.
 */
package com.briteno.android.girl.dialog

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.briteno.android.app.baseActivity
import com.briteno.android.app.common.api.socket.ComplainReason
import com.briteno.android.databinding.DialogComplainListBinding
import com.raldenor.android.core.utils.dpToPx

class ComplainListDialogFragment : BottomSheetDialogFragment() {
    private var _binding: DialogComplainListBinding? = null
    private var onCancelListener: (() -> Unit)? = null
    private var onComplainListener: ((ComplainReason) -> Unit)? = null

    /**
     * Shared exit for every reason button: it calls hideBlur on the activity, then dismiss. A
     * dismiss started here does not pass through onCancel, so onCancelListener stays silent when a
     * button is tapped.
     */
    private fun closeDialog() {
        baseActivity().hideBlur()
        dismiss()
    }

    /**
     * Runs only when the sheet is cancelled by back press, an outside touch or a swipe, never on
     * dismiss(). The caller's callback fires before the base class handles the cancel.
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
        _binding = DialogComplainListBinding.inflate(
            inflater,
            container,
            false
        )
        return _binding?.root
    }

    /**
     * Dropping the binding after the view is torn down keeps the fragment from holding a dead view
     * hierarchy. _binding?.run then skips its work whenever the binding is null.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Passing FLAG_SECURE as both value and mask keeps this window out of screenshots, screen
        // recordings and the recents preview.
        dialog?.window?.setFlags(
            WindowManager.LayoutParams.FLAG_SECURE,
            WindowManager.LayoutParams.FLAG_SECURE
        )
        // show the bottom sheet expanded
        (dialog as? BottomSheetDialog)?.let { dialog ->
            dialog.behavior?.apply {
                setState(BottomSheetBehavior.STATE_EXPANDED)
                // With the collapsed state skipped, a downward drag goes from expanded straight to
                // hidden.
                setSkipCollapsed(true)
            }

        }
        _binding?.run {
            // The params are read as FrameLayout.LayoutParams, edited and assigned back, so the
            // view picks up the bottom margin from dpToPx(16).
            val params = llContent?.layoutParams as FrameLayout.LayoutParams
            params.bottomMargin = dpToPx(16)
            llContent?.layoutParams = params

            // Each button maps to one ComplainReason; for example, btnChild sends
            // ComplainReason.pedo and btnAbsent sends not_here. The sheet is closed first, so the
            // callback runs after dismissal has been requested.
            btnSpam.setOnClickListener {
                closeDialog()
                onComplainListener?.invoke(ComplainReason.spam)
            }
            btnNudity.setOnClickListener {
                closeDialog()
                onComplainListener?.invoke(ComplainReason.nudity)
            }
            btnChild.setOnClickListener {
                closeDialog()
                onComplainListener?.invoke(ComplainReason.pedo)
            }
            btnAbsent.setOnClickListener {
                closeDialog()
                onComplainListener?.invoke(ComplainReason.not_here)
            }
            btnDeception.setOnClickListener {
                closeDialog()
                onComplainListener?.invoke(ComplainReason.cheating)
            }
            btnAsksForGift.setOnClickListener {
                closeDialog()
                onComplainListener?.invoke(ComplainReason.gift_fraud)
            }
            btnBadConnection.setOnClickListener {
                closeDialog()
                onComplainListener?.invoke(ComplainReason.bad_connect)
            }
            btnOther.setOnClickListener {
                closeDialog()
                onComplainListener?.invoke(ComplainReason.other)
            }
        }
    }

    /**
     * Replaces any earlier callback. With none set, a tap still closes the sheet but reports
     * nothing.
     */
    fun setOnComplainListener(onComplainListener: (ComplainReason) -> Unit) {
        this.onComplainListener = onComplainListener
    }

    fun setOnCancelListener(onCancelListener: () -> Unit) {
        this.onCancelListener = onCancelListener
    }

    /**
     * create() only calls the no-argument constructor, so no arguments Bundle is attached.
     */
    companion object {
        fun create(): ComplainListDialogFragment = ComplainListDialogFragment()
    }
}
