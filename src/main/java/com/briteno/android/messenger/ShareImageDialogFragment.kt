/*
 * A bottom sheet that offers three choices: take a photo, pick a photo, or cancel. The host
 * registers callbacks through the setters. Each button hides the base activity's blur, dismisses
 * the sheet and then runs its callback. The view binding exists only between onCreateView and
 * onDestroyView.
 */
package com.briteno.android.messenger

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
import com.briteno.android.databinding.DialogShareImageBinding

class ShareImageDialogFragment : BottomSheetDialogFragment() {
    private var _binding: DialogShareImageBinding? = null
    private var onMakePhotoListener: (() -> Unit)? = null
    private var onPickPhotoListener: (() -> Unit)? = null
    private var onCancelListener: (() -> Unit)? = null

    /**
     * This runs on a back press or an outside tap. The cancel button goes through dismiss, which
     * does not reach this method, so the listener fires once on either path.
     */
    override fun onCancel(dialog: DialogInterface) {
        this.onCancelListener?.invoke()
        super.onCancel(dialog)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = DialogShareImageBinding.inflate(inflater, container, false)
        return _binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the binding once the view is destroyed stops it from holding on to dead views.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // FLAG_SECURE keeps the sheet's window out of screenshots and non-secure displays.
        dialog?.window?.setFlags(
            WindowManager.LayoutParams.FLAG_SECURE,
            WindowManager.LayoutParams.FLAG_SECURE
        )
        (dialog as? BottomSheetDialog)?.behavior?.apply {
            // The sheet opens fully expanded instead of at peek height, and the user can still
            // drag it.
            state = BottomSheetBehavior.STATE_EXPANDED
            isDraggable = true
        }
        _binding?.apply {
            btnMakePhoto.setOnClickListener {
                baseActivity().hideBlur()
                dismiss()
                onMakePhotoListener?.invoke()
            }
            btnPickPhoto.setOnClickListener {
                baseActivity().hideBlur()
                dismiss()
                onPickPhotoListener?.invoke()
            }
            btnCancel.setOnClickListener {
                baseActivity().hideBlur()
                dismiss()
                onCancelListener?.invoke()
            }
        }
    }

    /**
     * A listener that was never set is simply skipped when its button is clicked.
     */
    fun setMakePhotoListener(listener: () -> Unit) {
        onMakePhotoListener = listener
    }

    fun setPickPhotoListener(listener: () -> Unit) {
        onPickPhotoListener = listener
    }

    fun setCancelListener(listener: () -> Unit) {
        onCancelListener = listener
    }

    companion object {
        fun create(): ShareImageDialogFragment =
            ShareImageDialogFragment()
    }
}
