/*
 * Shows a bottom sheet that asks the user why they are reporting someone and passes the chosen
 * ComplainReason back to the caller. The caller makes it with create() and sets the name and both
 * listeners before the view is built, since they live in plain fields. onCreateView inflates the
 * binding, onViewCreated styles the header and wires each button, and onDestroyView drops the
 * binding. Every button calls baseActivity().hideBlur() and dismiss() before its listener, while a
 * back press or outside touch reaches onCancelListener through onCancel.
 */
package com.briteno.android.app.dialog

import android.content.DialogInterface
import android.graphics.Typeface
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import com.bumptech.glide.Glide
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.briteno.android.R
import com.briteno.android.app.baseActivity
import com.briteno.android.app.common.api.socket.ComplainReason
import com.briteno.android.databinding.DialogComplainNewBinding
import com.raldenor.android.core.utils.getColor

class ComplainDialogFragment : BottomSheetDialogFragment() {

    companion object {
        fun create(): ComplainDialogFragment {
            return ComplainDialogFragment()
        }
    }

    /**
     * Holds the inflated views only between onCreateView and onDestroyView. Outside that window it
     * is null, which is why it is read with ?. here.
     */
    private var _binding: DialogComplainNewBinding? = null

    /**
     * Receives the reason for whichever report button was tapped. If it is null, a tap only closes
     * the sheet.
     */
    private var onComplainListener: ((ComplainReason) -> Unit)? = null
    private var onCancelListener: (() -> Unit)? = null

    /**
     * Shown after the header prefix. It must be set through setName before the view is created,
     * because onViewCreated reads it only once.
     */
    private var name: String = ""

    // Header: bold prefix followed by the highlighted name
    private fun initDiffColorsText() {
        try {
            val prefix = getString(R.string.reportPopupHeader)
            val inputName = name

            // Each span covers only its own string, and TextUtils.concat copies the spans into the
            // joined text. With a 6-character prefix and a 4-character name, the 11-character
            // result is bold over 0–6, has a space at 6 and is cerulean over 7–11.
            val wordOne = SpannableString(prefix)
            wordOne.setSpan(
                StyleSpan(Typeface.BOLD),
                0,
                prefix.length,
                Spannable.SPAN_INCLUSIVE_INCLUSIVE
            )
            val wordTwo = SpannableString(inputName)
            wordTwo.setSpan(
                StyleSpan(Typeface.NORMAL),
                0,
                inputName.length,
                Spannable.SPAN_INCLUSIVE_INCLUSIVE
            )
            wordTwo.setSpan(
                ForegroundColorSpan(
                    getColor(
                        R.color.cerulean
                    )
                ),
                0,
                inputName.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )

            val result = TextUtils.concat(wordOne, " ", wordTwo)
            _binding?.tvHeader?.text = result
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // FLAG_SECURE keeps the sheet out of screenshots and off non-secure displays. Expanding
        // with fit-to-contents opens the sheet at its full content height instead of a partial
        // peek.
        dialog?.apply {
            window?.setFlags(
                WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE
            )

            if (this is BottomSheetDialog) {
                behavior?.apply {
                    state = BottomSheetBehavior.STATE_EXPANDED
                    isFitToContents = true
                }
            }
        }

        _binding?.apply {
            initDiffColorsText()
            // Every reason button follows the same order: hideBlur, then dismiss, then the
            // listener call with its own reason value.
            btnBlock.setOnClickListener {
                baseActivity().hideBlur()
                dismiss()
                onComplainListener?.invoke(ComplainReason.block)
            }
            Glide.with(ivSpam).load(R.drawable.ic_spam).into(ivSpam)
            btnSpam.setOnClickListener {
                baseActivity().hideBlur()
                dismiss()
                onComplainListener?.invoke(ComplainReason.spam)
            }
            Glide.with(ivNudity).load(R.drawable.ic_nudity).into(ivNudity)
            btnNudity.setOnClickListener {
                baseActivity().hideBlur()
                dismiss()
                onComplainListener?.invoke(ComplainReason.nudity)
            }
            Glide.with(ivChild).load(R.drawable.ic_child).into(ivChild)
            btnChild.setOnClickListener {
                baseActivity().hideBlur()
                dismiss()
                onComplainListener?.invoke(ComplainReason.pedo)
            }
            Glide.with(ivAbsent).load(R.drawable.ic_absent).into(ivAbsent)
            btnAbsent.setOnClickListener {
                baseActivity().hideBlur()
                dismiss()
                onComplainListener?.invoke(ComplainReason.not_here)
            }
            Glide.with(ivBadConnection).load(R.drawable.ic_bad_connection)
                .into(ivBadConnection)
            btnBadConnection.setOnClickListener {
                baseActivity().hideBlur()
                dismiss()
                onComplainListener?.invoke(ComplainReason.bad_connect)
            }
            Glide.with(ivFraud).load(R.drawable.ic_fraud).into(ivFraud)
            btnFraud.setOnClickListener {
                baseActivity().hideBlur()
                dismiss()
                onComplainListener?.invoke(ComplainReason.gift_fraud)
            }
            Glide.with(ivObjContent).load(R.drawable.ic_spam).into(ivObjContent)
            btnObjContent.setOnClickListener {
                baseActivity().hideBlur()
                dismiss()
                onComplainListener?.invoke(ComplainReason.other)
            }
            // dismiss() does not trigger onCancel, so this direct call is the only way the cancel
            // listener runs for this button.
            btnCancel.setOnClickListener {
                baseActivity().hideBlur()
                dismiss()
                onCancelListener?.invoke()
            }
        }
    }

    fun setName(name: String) {
        this.name = name
    }

    fun setOnCancelListener(onCancelListener: () -> Unit) {
        this.onCancelListener = onCancelListener
    }

    fun setOnComplainListener(onComplainListener: (ComplainReason) -> Unit) {
        this.onComplainListener = onComplainListener
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = DialogComplainNewBinding.inflate(inflater, container, false)
        return _binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    /**
     * Reached on back press or a touch outside the sheet, but not on dismiss(). So this call never
     * doubles the cancel button's own call.
     */
    override fun onCancel(dialog: DialogInterface) {
        onCancelListener?.invoke()
        super.onCancel(dialog)
    }
}
