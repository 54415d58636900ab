/*
 * Shows a bottom-sheet list of complaint reasons and reports the chosen one to its caller. Each
 * reason button hides the host activity's blur, dismisses the sheet, then passes one fixed
 * ComplainReason to the listener from setOnComplainListener. Cancelling the sheet instead calls
 * the listener from setOnCancelListener. The listeners are plain fields, so they must be set on
 * each new instance before the user taps.
 */
package com.briteno.android.girls.info_new.dialog

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.a_2
import com.google.android.material.bottomsheet.b_2
import com.briteno.android.app.baseActivity
import com.briteno.android.app.common.api.socket.ComplainReason
import com.briteno.android.databinding.DialogComplainListBinding
import com.raldenor.android.core.utils.dpToPx

class ComplainListDialogFragment : b_2() {

    private var _binding: DialogComplainListBinding? = null
    private var onComplainListener: ((complain: ComplainReason) -> Unit)? = null
    private var onCancelListener: (() -> Unit)? = null

    companion object {
        fun create() = ComplainListDialogFragment()
    }

    /**
     * Shared by every reason button, so blur removal and dismissal happen before the reason is
     * reported.
     */
    private fun closeDialog() {
        baseActivity().hideBlur()
        dismiss()
    }

    override fun onCancel(dialog: DialogInterface) {
        // Runs on back press or outside touch, not on dismiss(), so the reason buttons never reach
        // it.
        onCancelListener?.invoke()
        super.onCancel(dialog)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = DialogComplainListBinding.inflate(inflater, container, false)
        return requireNotNull(_binding).root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared so the destroyed views aren't held; the _binding?.run below then does nothing.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (dialog as? a_2?)?.n()?.run {
            // Reached only when the dialog is an a_2 and n() returns non-null; otherwise the block
            // is skipped.
            H0(BottomSheetBehavior.STATE_EXPANDED)
            G0(true)
        }
        _binding?.run {
            (llContent.layoutParams as FrameLayout.LayoutParams).bottomMargin = 16.dpToPx()
            // Assigning the params back makes the view request a new layout so the 16dp margin
            // applies. The cast above requires llContent's parent to be a FrameLayout.
            llContent.layoutParams = llContent.layoutParams
            btnSpam.setOnClickListener {
                closeDialog()
                onComplainListener?.invoke(ComplainReason.spam)
            }
            btnNudity.setOnClickListener {
                closeDialog()
                onComplainListener?.invoke(ComplainReason.nudity)
            }
            // Button and enum names differ, so this mapping lives only here: child to pedo, absent
            // to not_here, deception to cheating, asks-for-gift to gift_fraud, bad connection to
            // bad_connect.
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

    fun setOnComplainListener(onComplainListener: ((complain: ComplainReason) -> Unit)) {
        this.onComplainListener = onComplainListener
    }

    fun setOnCancelListener(onCancelListener: (() -> Unit)) {
        this.onCancelListener = onCancelListener
    }

}
