/*
 * Shows a bottom sheet that prompts the user to update, with a fixed image and one button.
 * Pressing the button only runs the callback set through setOnButtonClickListener and leaves
 * closing to the caller. Every dismissal runs the dismiss callback. show returns early when the
 * FragmentManager can no longer take a transaction.
 */
package com.briteno.android.app.dialog

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.FragmentManager
import com.bumptech.glide.Glide
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.briteno.android.R
import com.briteno.android.databinding.DialogUpdateBinding

class UpdateDialogFragment : BottomSheetDialogFragment() {

    /**
     * Both callbacks are plain fields and are not kept across fragment recreation.
     */
    private var buttonClickListener: (() -> Unit)? = null

    private var onDismissListener: (() -> Unit)? = null
    /**
     * This binding is set in onCreateView and cleared in onDestroyView, so view work goes through
     * _binding?.run.
     */
    private var _binding: DialogUpdateBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = DialogUpdateBinding.inflate(inflater, container, false)
        return _binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onDismiss(dialog: DialogInterface) {
        // This callback is never cleared, so it fires on every dismissal of this instance.
        onDismissListener?.invoke()
        super.onDismiss(dialog)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // FLAG_SECURE stops the sheet's contents from appearing in screenshots or on non-secure
        // displays.
        dialog?.window?.setFlags(
            WindowManager.LayoutParams.FLAG_SECURE,
            WindowManager.LayoutParams.FLAG_SECURE
        )

        (dialog as? BottomSheetDialog)?.behavior?.apply {
            // The sheet gets a fixed state and skips its collapsed step when hidden. Unlike the
            // rating sheet, it can still be dragged.
            state = 3
            skipCollapsed = true
        }

        _binding?.run {
            Glide.with(ivImage).load(R.drawable.ic_update).into(ivImage)
            // The button does not dismiss the sheet, so the callback must close it if that is
            // wanted.
            btnUpdate.setOnClickListener { buttonClickListener?.invoke() }
        }
    }

    fun setOnButtonClickListener(onCancelListener: () -> Unit) {
        this.buttonClickListener = onCancelListener
    }

    fun setOnDismissListener(onDismissListener: () -> Unit) {
        this.onDismissListener = onDismissListener
    }

    override fun show(manager: FragmentManager, tag: String?) {
        // Skips showing once the manager is destroyed or has saved its state, so show can be
        // called without checking first.
        if (manager.isDestroyed || manager.isStateSaved) return
        super.show(manager, tag)
    }

    companion object {
        fun create() = UpdateDialogFragment()
    }

}
