/*
 * Shows a secured, expanded bottom sheet with three choices: open a fuller report flow, block, or
 * cancel. Each button calls hideBlur on the activity and dismisses before its callback runs. A
 * system cancel goes to the same onCancelListener, so the caller learns of a cancel either way.
 * The callbacks live in fields set by the setters and are read only when a tap or cancel happens.
 */
package com.briteno.android.girl.dialog

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.briteno.android.app.baseActivity
import com.briteno.android.app.common.api.socket.ComplainReason
import com.briteno.android.databinding.DialogPreComplainBinding

class PreComplainDialogFragment : BottomSheetDialogFragment() {
    private var _binding: DialogPreComplainBinding? = null
    private var onCancelListener: (() -> Unit)? = null
    private var onComplainListener: ((ComplainReason) -> Unit)? = null
    private var onComplainMoreListener: (() -> Unit)? = null

    /**
     * Covers back press, an outside touch and a swipe. The btnCancel path calls onCancelListener
     * itself, because dismiss() does not pass through here.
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
        _binding = DialogPreComplainBinding.inflate(
            inflater,
            container,
            false
        )
        return _binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // FLAG_SECURE keeps this window out of screenshots, screen recordings and the recents
        // preview.
        dialog?.window?.setFlags(
            WindowManager.LayoutParams.FLAG_SECURE,
            WindowManager.LayoutParams.FLAG_SECURE
        )
        // show the bottom sheet expanded
        (dialog as? BottomSheetDialog)?.let { dialog ->
            dialog.behavior?.apply {
                setState(BottomSheetBehavior.STATE_EXPANDED)
                setSkipCollapsed(true)
            }

        }
        _binding?.run {
            // btnReport sends no reason and only signals onComplainMoreListener, while btnLock
            // reports ComplainReason.block straight away.
            btnReport.setOnClickListener {
                baseActivity().hideBlur()
                dismiss()
                onComplainMoreListener?.invoke()
            }
            btnLock.setOnClickListener {
                baseActivity().hideBlur()
                dismiss()
                onComplainListener?.invoke(ComplainReason.block)
            }
            // A tap here calls onCancelListener directly after dismiss, while a system cancel
            // reaches it through onCancel. One close takes only one of these two paths.
            btnCancel.setOnClickListener {
                baseActivity().hideBlur()
                dismiss()
                onCancelListener?.invoke()
            }
        }
    }

    /**
     * A block tap with no callback set still dismisses the sheet but reports nothing.
     */
    fun setOnComplainListener(onComplainListener: (ComplainReason) -> Unit) {
        this.onComplainListener = onComplainListener
    }

    /**
     * This callback receives no ComplainReason; it only signals that the fuller report flow was
     * chosen.
     */
    fun setOnComplainMoreListener(onComplainMoreListener: () -> Unit) {
        this.onComplainMoreListener = onComplainMoreListener
    }

    fun setOnCancelListener(onCancelListener: () -> Unit) {
        this.onCancelListener = onCancelListener
    }

    companion object {
        fun create(): PreComplainDialogFragment = PreComplainDialogFragment()
    }
}
