/*
 * Shows a fixed warning bottom sheet with two preset images, a title and two description strings,
 * and one button. The window is marked secure, and the sheet opens expanded and closes without
 * stopping at the collapsed state. The button, dismiss and cancel events are passed to optional
 * callbacks that the caller sets before showing the sheet.
 */
package com.briteno.android.app.dialog

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager

import callback.NoArgCallback

import com.bumptech.glide.Glide
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.briteno.android.R
import com.briteno.android.databinding.DialogNudityWarningBinding

class NudityWarningDialogFragment : BottomSheetDialogFragment() {
    companion object {
        fun create(): NudityWarningDialogFragment = NudityWarningDialogFragment()
    }

    /**
     * Non-null only while the view exists, and cleared in onDestroyView.
     */
    private var _binding: DialogNudityWarningBinding? = null


    private var onDismissListener: NoArgCallback? = null

    private var onCancelListener: NoArgCallback? = null
    private var buttonClickListener: NoArgCallback? = null

    /**
     * The callback runs before the dialog's own cancel handling, and dismiss follows the same
     * order.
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
        _binding = DialogNudityWarningBinding.inflate(inflater, container, false)
        return _binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onDismiss(dialog: DialogInterface) {
        onDismissListener?.invoke()
        super.onDismiss(dialog)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // FLAG_SECURE stops screenshots of the warning.
        dialog?.window?.setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE)

        val bottomSheet = dialog as? BottomSheetDialog
        bottomSheet?.behavior?.apply {
            // State 3 opens expanded, and skipCollapsed makes a swipe down close the sheet
            // outright.
            state = 3
            skipCollapsed = true
        }

        _binding?.apply {
            with(ivImage) {
                Glide.with(this)
                    .load(R.drawable.ic_hints_m_4)
                    .into(this)
            }
            with(ivImage2) {
                Glide.with(this)
                    .load(R.drawable.ic_hints_m_5)
                    .into(this)
            }

            tvTitle.text = getString(R.string.forbiddenPopup_headerTitle_label)

            tvDescription.text = getString(R.string.forbiddenPopup_demonstationTitle_label)
            tvDescriptionAdditional.text = getString(R.string.forbiddenPopup_sexualTitle_label)

            // The click only runs the callback; the sheet stays open unless that callback
            // dismisses it.
            dialogButton.setOnClickListener {
                buttonClickListener?.invoke()
            }
        }

    }

    fun setOnDismissListener(onDismissListener: NoArgCallback) {
        this.onDismissListener = onDismissListener
    }

    fun setOnCancelListener(onCancelListener: NoArgCallback) {
        this.onCancelListener = onCancelListener
    }

    /**
     * With no listener set, the button does nothing.
     */
    fun setButton(
        onClickListener: NoArgCallback
    ) {
        buttonClickListener = onClickListener
    }

}
