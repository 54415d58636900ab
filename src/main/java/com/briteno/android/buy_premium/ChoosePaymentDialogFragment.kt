/*
 * Shows a bottom sheet with one button per PaymentsInfoResponse and passes the chosen entry's type
 * string back to the caller. The caller gets an instance from create() and fills title,
 * description, icon, payments and the callback through the setters before the view is built,
 * because onViewCreated reads those fields only once. Tapping a button hands its type to the
 * callback and then dismisses the sheet. The card button also logs an analytics event through the
 * ViewModel shared with the host activity.
 */
package com.briteno.android.buy_premium

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.bumptech.glide.Glide
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.button.MaterialButton
import com.briteno.android.R
import com.briteno.android.app.analytics.AnalyticsEvent
import com.briteno.android.app.common.api.rest.PaymentsInfoResponse
import com.briteno.android.databinding.DialogChoosePaymentBinding
import com.briteno.android.profile.ProfileViewModel
import androidx.core.content.ContextCompat
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class ChoosePaymentDialogFragment : BottomSheetDialogFragment() {

    private var _binding: DialogChoosePaymentBinding? = null

    /**
     * Koin resolves this from the host activity's scope, so events go to the same ProfileViewModel
     * the activity uses.
     */
    private val profileViewModel: ProfileViewModel by sharedViewModel()

    private var description: String = ""
    private var icon: Int? = null
    private var title: String = ""
    /**
     * Receives the tapped entry's raw type, such as "card", "qiwi" or any other type in the
     * payments list.
     */
    private var paymentCallback: ((String) -> Unit)? = null
    private var payments: ArrayList<PaymentsInfoResponse> = arrayListOf()

    override fun getTheme(): Int = R.style.FullScreenDialogTheme

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = DialogChoosePaymentBinding.inflate(inflater, container, false)
        return _binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        (dialog as? BottomSheetDialog)?.behavior?.apply {
            state = BottomSheetBehavior.STATE_EXPANDED
            isFitToContents = true
            isHideable = false
        }

        _binding?.apply {
            btnBack.setOnClickListener { dismiss() }
            // Glide loads the Int resource id into ivIcon. If setIcon was never called, nothing
            // loads.
            icon?.apply { Glide.with(ivIcon).load(this).into(ivIcon) }
            tvTitle.text = title
            tvDescription.text = description

            // Buttons are added in list order, so the order given to setPayments is the on-screen
            // order. An empty list adds no payment buttons.
            payments.forEach { response ->
                when(response.type) {
                    "card" -> {
                        // Inside apply, icon and text refer to the MaterialButton's own
                        // properties, not the fragment's icon field. The view is inflated against
                        // llButtons for its layout params and then attached by addView.
                        LayoutInflater.from(requireContext()).inflate(
                            R.layout.item_dialog_button,
                            llButtons,
                            false
                        ).findViewById<MaterialButton>(R.id.btn).apply {
                            visibility = View.VISIBLE
                            iconGravity = MaterialButton.ICON_GRAVITY_TEXT_START
                            icon = ContextCompat.getDrawable(requireContext(), R.drawable.ic_card)
                            text = getString(R.string.choose_payment_pay) + " " + getString(R.string.choose_payment_card)
                            // Logs the event first, then passes "card" to the callback, then
                            // closes the sheet.
                            setOnClickListener {
                                profileViewModel.trackEvent(AnalyticsEvent.tap_button_another_offer)
                                paymentCallback?.invoke(response.type)
                                dismiss()
                            }
                        }.run {
                            llButtons.addView(this)
                        }
                    }
                    "qiwi" -> {
                        // Uses its own layout and shows only the generic pay text next to its
                        // icon.
                        LayoutInflater.from(requireContext()).inflate(
                            R.layout.item_dialog_button_qiwi,
                            llButtons,
                            false
                        ).findViewById<MaterialButton>(R.id.btn).apply {
                            visibility = View.VISIBLE
                            iconGravity = MaterialButton.ICON_GRAVITY_TEXT_START
                            icon = ContextCompat.getDrawable(requireContext(), R.drawable.ic_qiwi)
                            text = getString(R.string.choose_payment_pay)
                            setOnClickListener {
                                paymentCallback?.invoke(response.type)
                                dismiss()
                            }
                        }.run {
                            llButtons.addView(this)
                        }
                    }
                    else -> {
                        // Any other type shows the server-supplied label with no icon, and the
                        // callback still gets the raw type.
                        LayoutInflater.from(requireContext()).inflate(
                            R.layout.item_dialog_button,
                            llButtons,
                            false
                        ).findViewById<MaterialButton>(R.id.btn).apply {
                            visibility = View.VISIBLE
                            text = response.label
                            setOnClickListener {
                                paymentCallback?.invoke(response.type)
                                dismiss()
                            }
                        }.run {
                            llButtons.addView(this)
                        }
                    }
                }
            }
        }

    }

    fun setDescription(description: String) {
        this.description = description
    }

    fun setIcon(icon: Int) {
        this.icon = icon
    }

    fun setPaymentCallback(callback: (String) -> Unit) {
        this.paymentCallback = callback
    }

    /**
     * Copies the entries into this fragment's own list and replaces any earlier set. Later changes
     * to the caller's list don't affect the buttons, and duplicate entries produce duplicate
     * buttons.
     */
    fun setPayments(payments: List<PaymentsInfoResponse>) {
        this.payments.clear()
        this.payments.addAll(payments)
    }

    fun setTitle(title: String) {
        this.title = title
    }

    companion object {

        fun create() = ChoosePaymentDialogFragment()

    }
}
