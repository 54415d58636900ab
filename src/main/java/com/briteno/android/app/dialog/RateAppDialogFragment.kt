/*
 * Shows a bottom sheet that asks the user to rate the app, swapping the icon as the selection
 * changes. When the user sends, it logs an analytics event with the chosen value, reports success
 * and closes. Ratings of 4 or higher also trigger goToGooglePlay. Tapping cancel or the background
 * reports a cancel instead. The caller supplies each outcome through setters before showing the
 * sheet.
 */
package com.briteno.android.app.dialog

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import com.bumptech.glide.Glide
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.briteno.android.R
import com.briteno.android.app.baseActivity
import com.briteno.android.app.goToGooglePlay
import com.briteno.android.app.analytics.AnalyticsEvent
import com.briteno.android.databinding.DialogRateAppBinding
import com.briteno.android.profile.ProfileViewModel
import com.raldenor.android.core.utils.dpToPx
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class RateAppDialogFragment : BottomSheetDialogFragment() {

    /**
     * Koin's sharedViewModel gives the hosting activity's ProfileViewModel. Here it is used only
     * to track the review event.
     */
    private val profileViewModel by sharedViewModel<ProfileViewModel>()

    /**
     * These callbacks live only in this instance's fields and are never saved to a Bundle, so they
     * must be set on the instance that is shown.
     */
    private var cancelRatedListener: (() -> Unit)? = null
    private var successRatedListener: (() -> Unit)? = null
    private var dismissListener: (() -> Unit)? = null

    /**
     * This binding is non-null only between onCreateView and onDestroyView. Every helper goes
     * through _binding?.run, so calls made outside that window do nothing.
     */
    private var _binding: DialogRateAppBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = DialogRateAppBinding.inflate(inflater, container, false)
        return _binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onDismiss(dialog: DialogInterface) {
        // The dismiss callback runs only while the view exists. It is cleared after it runs, so a
        // second dismissal cannot fire it again.
        _binding?.run {
            rateChooserView.setCallback(null)
            dismissListener?.invoke()
            dismissListener = null
        }
        super.onDismiss(dialog)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // FLAG_SECURE makes the system treat the window as secure, which blocks screenshots of the
        // sheet and showing it on non-secure displays.
        dialog?.window?.setFlags(
            WindowManager.LayoutParams.FLAG_SECURE,
            WindowManager.LayoutParams.FLAG_SECURE
        )
        (dialog as? BottomSheetDialog)?.behavior?.apply {
            state = 3
            skipCollapsed = true
            isDraggable = false
        }
        initClickListeners()
        initRateCallback()
        // The sheet starts on the rate_5 icon until rateChooserView reports a selection.
        this.setIcon(R.drawable.ic_crystal_rate_5)
    }

    private fun initClickListeners() {
        _binding?.run {
            clBackground.setOnClickListener {
                cancelRatedListener?.invoke()
                dismiss()
            }
            tvCancel.setOnClickListener {
                cancelRatedListener?.invoke()
                dismiss()
            }
            tvSend.setOnClickListener {
                val selectedValue = rateChooserView.getSelected()
                // The selected value is logged as a string under "state". For example, a selection
                // of 4 is sent as "4".
                val map = mapOf("state" to selectedValue.toString())
                profileViewModel.trackEvent(AnalyticsEvent.sent_review, map)
                // Both branches report success and dismiss. Only values of 4 or higher also call
                // goToGooglePlay, which happens after dismiss.
                if (selectedValue < 4) {
                    successRatedListener?.invoke()
                    dismiss()
                } else {
                    successRatedListener?.invoke()
                    dismiss()
                    baseActivity().goToGooglePlay()
                }
            }
        }
    }

    private fun initRateCallback() {
        _binding?.run {
            rateChooserView.setCallback {
                // Values 1 to 4 each get their own icon, so 2 gives ic_crystal_rate_2. Any other
                // value, such as 5 or 0, falls back to ic_crystal_rate_5.
                val resId = when (it) {
                    1 -> R.drawable.ic_crystal_rate_1
                    2 -> R.drawable.ic_crystal_rate_2
                    3 -> R.drawable.ic_crystal_rate_3
                    4 -> R.drawable.ic_crystal_rate_4
                    else -> R.drawable.ic_crystal_rate_5
                }
                setIcon(resId)
            }
        }
    }

    private fun setIcon(resId: Int) {
        _binding?.run {
            // Glide.with(ivIcon) ties the load to the view's lifecycle. The image is sized to 100
            // dp, converted to pixels by dpToPx.
            Glide.with(ivIcon)
                .load(resId)
                .override(100.dpToPx())
                .into(ivIcon)
        }
    }

    fun setCancelRatedListener(listener: (() -> Unit)? = null) {
        this.cancelRatedListener = listener
    }

    fun setDismissListener(listener: (() -> Unit)? = null) {
        this.dismissListener = listener
    }

    fun setSuccessRatedListener(listener: (() -> Unit)? = null) {
        this.successRatedListener = listener
    }

    companion object {
        fun create() = RateAppDialogFragment()
    }


}
