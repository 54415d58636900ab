/*
 * Shows a bottom-sheet date picker, optionally bounded by minDate and maxDate, and returns the
 * picked day as a Date. Callers set the bounds and listeners before the view is built, because
 * onViewCreated reads the bounds only once. It then preselects a day 18 years back and wires the
 * confirm button. Confirming hands the date to onSuccessListener before dismissing, and each
 * dismissal, confirmed or not, ends in onDismissListener.
 */
package com.briteno.android.app.dialog

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.briteno.android.databinding.DialogDatePickerBinding
import java.util.Calendar
import java.util.Date

class DatePickerDialogFragment : BottomSheetDialogFragment() {

    companion object {
        fun create(): DatePickerDialogFragment {
            return DatePickerDialogFragment()
        }
    }

    private var _binding: DialogDatePickerBinding? = null

    private var onSuccessListener: ((Date) -> Unit)? = null
    private var onDismissListener: (() -> Unit)? = null

    /**
     * Epoch milliseconds, the unit DatePicker.minDate and maxDate take. A null value leaves the
     * picker's own limit in place.
     */
    private var minDate: Long? = null
    private var maxDate: Long? = null

    /**
     * Runs for confirm, back press and outside touch alike. After a confirm, the success callback
     * has already fired before this one.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        onDismissListener?.invoke()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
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
            minDate?.let {
                datePicker.minDate = it
            }

            maxDate?.let {
                datePicker.maxDate = it
            }

            // Preselect the date 18 years before today
            val currentDate = Calendar.getInstance()
            datePicker.updateDate(
                currentDate.get(Calendar.YEAR) - 18,
                currentDate.get(Calendar.MONTH),
                currentDate.get(Calendar.DAY_OF_MONTH),
            )

            dialogButton.setOnClickListener {
                // getInstance() starts at the current moment, and set() replaces only the year,
                // month and day, so the Date keeps the current time of day. Both sides use 0-based
                // months, so picking 5 March 2000 at 14:30 yields 5 March 2000 at 14:30 local
                // time.
                val date = Calendar.getInstance()
                date.set(
                    datePicker.year,
                    datePicker.month,
                    datePicker.dayOfMonth,
                )
                onSuccessListener?.invoke(date.time)
                dismiss()
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = DialogDatePickerBinding.inflate(inflater, container, false)
        return _binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    fun setMinDate(count: Long) {
        minDate = count
    }

    fun setMaxDate(count: Long) {
        maxDate = count
    }

    fun setOnSuccessListener(callback: (Date) -> Unit) {
        onSuccessListener = callback
    }

    fun setOnDismissListener(callback: () -> Unit) {
        onDismissListener = callback
    }
}
