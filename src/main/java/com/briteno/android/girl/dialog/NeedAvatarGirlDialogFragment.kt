/*
 * Shows a secured, expanded bottom sheet with a single action button that passes an upload request
 * to the caller, plus a cancel callback. When the view is built, the content gets a bottom margin
 * taken from bottomMarginDp. The callbacks set through the setters are read only on a tap or a
 * cancel.
 */
package com.briteno.android.girl.dialog

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import androidx.core.view.updateLayoutParams
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.briteno.android.databinding.DialogNeedAvatarGirlBinding
import com.raldenor.android.core.utils.dpToPx

class NeedAvatarGirlDialogFragment : BottomSheetDialogFragment() {
    private var _binding: DialogNeedAvatarGirlBinding? = null

    private var onUploadListener: (() -> Unit)? = null
    /**
     * Read once in onViewCreated and passed through dpToPx, so changing it later has no effect on
     * a view that is already built.
     */
    private var bottomMarginDp: Int = 16
    private var onCancelListener: (() -> Unit)? = null

    override fun onCancel(dialog: DialogInterface) {
        // The cancel callback runs only while the fragment is attached to an activity, so a cancel
        // that arrives after removal does not reach the caller.
        if (isAdded) {
            onCancelListener?.invoke()
        }
        super.onCancel(dialog)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = DialogNeedAvatarGirlBinding.inflate(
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
            // updateLayoutParams casts the existing params to FrameLayout.LayoutParams, applies
            // the block and sets them back. With the default of 16, the margin becomes dpToPx(16).
            dialogContentLayout.updateLayoutParams<FrameLayout.LayoutParams> {
                bottomMargin = dpToPx(bottomMarginDp)
            }
            // The tap does not dismiss the sheet; it only calls onUploadListener if one is set.
            dialogButton.setOnClickListener {
                onUploadListener?.invoke()
            }
        }
    }

    fun setOnUploadListener(onUploadListener: () -> Unit) {
        this.onUploadListener = onUploadListener
    }

    fun setOnCancelListener(onCancelListener: () -> Unit) {
        this.onCancelListener = onCancelListener
    }

    /**
     * create() builds the fragment with no arguments Bundle.
     */
    companion object {
        fun create(): NeedAvatarGirlDialogFragment = NeedAvatarGirlDialogFragment()
    }
}
