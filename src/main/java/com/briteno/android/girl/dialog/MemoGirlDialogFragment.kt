/*
 * Shows a secured, fully expanded bottom sheet that lists five numbered rules with an update date,
 * and reports the confirm button and cancellation through callbacks set by the caller. The setters
 * store the callbacks in fields, onViewCreated fills the texts and wires the button, and onCancel
 * forwards a system cancellation.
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
import com.briteno.android.R
import com.briteno.android.databinding.DialogMemoGirlBinding

class MemoGirlDialogFragment : BottomSheetDialogFragment() {

    private var _binding: DialogMemoGirlBinding? = null
    private var onOkListener: (() -> Unit)? = null
    private var onCancelListener: (() -> Unit)? = null

    /**
     * Fires on back press, an outside touch or a swipe. A dismiss() call does not reach this
     * method.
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
        _binding = DialogMemoGirlBinding.inflate(
            inflater,
            container,
            false
        )
        return _binding?.root
    }

    /**
     * Clearing the binding here stops the fragment from keeping the destroyed views alive.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // FLAG_SECURE keeps the rules sheet out of screenshots, screen recordings and the recents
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
            // rules_update_date is formatted with a fixed argument, so the shown date changes only
            // when this line does.
            tvDate.text = getString(R.string.rules_update_date, "05.07.2024")
            // The numbers are added here rather than in the string resources, so each line reads
            // "1. " followed by the text of rules_list_text_1, and so on up to 5.
            tvText1.text = "1. ${getString(R.string.rules_list_text_1)}"
            tvText2.text = "2. ${getString(R.string.rules_list_text_2)}"
            tvText3.text = "3. ${getString(R.string.rules_list_text_3)}"
            tvText4.text = "4. ${getString(R.string.rules_list_text_4)}"
            tvText5.text = "5. ${getString(R.string.rules_list_text_5)}"
            // The button only reports the tap and does not dismiss the sheet, so closing is left
            // to the onOkListener code or to the user.
            dialogButton.setOnClickListener {
                onOkListener?.invoke()
            }
        }
    }

    /**
     * If no OK callback is set, the button does nothing.
     */
    fun setOnOkListener(onOkListener: () -> Unit) {
        this.onOkListener = onOkListener
    }

    fun setOnCancelListener(onCancelListener: () -> Unit) {
        this.onCancelListener = onCancelListener
    }

    companion object {
        fun create(): MemoGirlDialogFragment = MemoGirlDialogFragment()
    }
}
