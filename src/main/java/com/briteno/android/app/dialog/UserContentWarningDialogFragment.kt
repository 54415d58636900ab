/*
 * Shows a bottom sheet warning about user content, with its title and two description texts filled
 * in from string resources. A checkbox turns the main button on and off. The main button and the
 * back button each run only the callback given through setButton or setBackButton, and neither
 * closes the sheet itself. Every dismissal runs the dismiss callback.
 */
package com.briteno.android.app.dialog

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.briteno.android.R
import com.briteno.android.databinding.DialogUserContentWarningBinding

class UserContentWarningDialogFragment : BottomSheetDialogFragment() {

    /**
     * Callbacks are plain fields, so they must be set on the instance that is shown.
     */
    private var buttonClickListener: (() -> Unit)? = null
    private var onDismissListener: (() -> Unit)? = null
    private var onCancelListener: (() -> Unit)? = null
    private var onBackListener: (() -> Unit)? = null

    override fun onCancel(dialog: DialogInterface) {
        onCancelListener?.invoke()
        super.onCancel(dialog)
    }

    /**
     * This binding is non-null only between onCreateView and onDestroyView.
     */
    private var _binding: DialogUserContentWarningBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = DialogUserContentWarningBinding.inflate(inflater, container, false)
        return _binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onDismiss(dialog: DialogInterface) {
        // This callback is never cleared, so it runs on every dismissal of this instance.
        onDismissListener?.invoke()
        super.onDismiss(dialog)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // FLAG_SECURE keeps the warning out of screenshots and off non-secure displays.
        dialog?.window?.setFlags(
            WindowManager.LayoutParams.FLAG_SECURE,
            WindowManager.LayoutParams.FLAG_SECURE
        )

        (dialog as? BottomSheetDialog)?.behavior?.apply {
            // The sheet gets a fixed state, and hiding it skips the collapsed step.
            state = 3
            skipCollapsed = true
        }

        _binding?.run {
            tvTitle.text = getString(R.string.user_content_title)
            tvDescription.text = getString(R.string.user_content_desc_1)
            tvDescriptionAdditional.text = getString(R.string.user_content_desc_2)
            // Neither button dismisses the sheet, so their callbacks decide whether it closes.
            dialogButton.setOnClickListener { buttonClickListener?.invoke() }
            btnBack.setOnClickListener { onBackListener?.invoke() }
            // The main button's enabled state follows the checkbox on each change. Before the
            // first change, it keeps whatever the layout set.
            checkBox.setOnCheckedChangeListener { _, isChecked ->
                dialogButton.isEnabled = isChecked
            }
        }
    }

    fun setBackButton(onClickListener: () -> Unit) {
        this.onBackListener = onClickListener
    }

    fun setButton(onClickListener: () -> Unit) {
        this.buttonClickListener = onClickListener
    }

    fun setOnDismissListener(onDismissListener: () -> Unit) {
        this.onDismissListener = onDismissListener
    }

    companion object {
        fun create() = UserContentWarningDialogFragment()
    }

}
