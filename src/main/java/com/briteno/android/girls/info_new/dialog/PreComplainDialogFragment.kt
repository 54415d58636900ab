/*
 * Offers three choices in a bottom sheet: report, block or cancel. Each button hides the host
 * activity's blur and dismisses the sheet before calling its listener, so callbacks run while the
 * sheet is closing. Blocking reports ComplainReason.block through the same listener shape the
 * reason list uses. The three listeners are plain fields and must be set on each new instance.
 */
package com.briteno.android.girls.info_new.dialog

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.a_2
import com.google.android.material.bottomsheet.b_2
import com.briteno.android.app.baseActivity
import com.briteno.android.app.common.api.socket.ComplainReason
import com.briteno.android.databinding.DialogPreComplainBinding

class PreComplainDialogFragment : b_2() {

    private var _binding: DialogPreComplainBinding? = null
    private var onComplainMoreListener: (() -> Unit)? = null
    private var onComplainListener: ((complain: ComplainReason) -> Unit)? = null
    private var onCancelListener: (() -> Unit)? = null

    companion object {
        fun create() = PreComplainDialogFragment()
    }

    override fun onCancel(dialog: DialogInterface) {
        // Reached on back press or outside touch; btnCancel closes with dismiss(), so one close
        // triggers the cancel listener only once.
        onCancelListener?.invoke()
        super.onCancel(dialog)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = DialogPreComplainBinding.inflate(inflater, container, false)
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
            // Skipped entirely unless the dialog is an a_2 and n() returns non-null.
            H0(BottomSheetBehavior.STATE_EXPANDED)
            G0(true)
        }
        _binding?.run {
            btnReport.setOnClickListener {
                baseActivity().hideBlur()
                dismiss()
                // Carries no ComplainReason; the caller decides what follows.
                onComplainMoreListener?.invoke()
            }
            btnLock.setOnClickListener {
                baseActivity().hideBlur()
                dismiss()
                onComplainListener?.invoke(ComplainReason.block)
            }
            btnCancel.setOnClickListener {
                baseActivity().hideBlur()
                dismiss()
                // Same listener as the system cancel path, so the caller sees one event for either
                // way of backing out.
                onCancelListener?.invoke()
            }
        }
    }

    fun setOnComplainMoreListener(onComplainMoreListener: (() -> Unit)) {
        this.onComplainMoreListener = onComplainMoreListener
    }

    fun setOnComplainListener(onComplainListener: ((complain: ComplainReason) -> Unit)) {
        this.onComplainListener = onComplainListener
    }

    fun setOnCancelListener(onCancelListener: (() -> Unit)) {
        this.onCancelListener = onCancelListener
    }

}
