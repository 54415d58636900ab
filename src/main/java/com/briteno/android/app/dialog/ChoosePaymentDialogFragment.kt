/*
 * Shows a dialog with one button per payment method and reports the chosen method's type string
 * back to the caller. The caller builds it with create() and fills the icon, title, description,
 * payments and callback through the setters before the view is built, because onViewCreated reads
 * those fields only once, while it lays out the view. Buttons are inflated into llButtons in list
 * order. Tapping any of them passes that entry's type to the callback and dismisses the dialog.
 */
package com.briteno.android.app.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.a_2
import com.google.android.material.bottomsheet.b_2
import com.google.android.material.button.MaterialButton
import com.briteno.android.R
import com.briteno.android.app.common.api.rest.PaymentsInfoResponse
import com.briteno.android.databinding.DialogChoosePaymentBinding

class ChoosePaymentDialogFragment : b_2() {

    companion object {
        fun create(): ChoosePaymentDialogFragment {
            val dialog = ChoosePaymentDialogFragment()
            return dialog
        }
    }

    /**
     * Drawable resource id. While it is null, ivIcon is not loaded at all.
     */
    private var icon: Int? = null

    fun setIcon(res: Int) {
        icon = res
    }

    private var title: String = ""

    fun setTitle(title: String) {
        this.title = title
    }

    private var description: String = ""

    fun setDescription(description: String) {
        this.description = description
    }

    /**
     * setPayments copies the entries into this list and replaces any earlier ones, so later
     * changes to the caller's list do not reach the dialog.
     */
    private val payments = ArrayList<PaymentsInfoResponse>()
    fun setPayments(payments: List<PaymentsInfoResponse>) {
        this.payments.clear()
        this.payments.addAll(payments)
    }

    /**
     * The binding is non-null only between onCreateView and onDestroyView. onViewCreated reaches
     * it through a safe call, so nothing is bound without it.
     */
    private var _binding: DialogChoosePaymentBinding? = null

    /**
     * Receives the selected entry's type, such as "card" or "qiwi". If no callback was set, a tap
     * only dismisses the dialog.
     */
    private var paymentCallback: ((payment: String) -> Unit)? = null
    fun setPaymentCallback(callback: (payment: String) -> Unit) {
        this.paymentCallback = callback
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        _binding = DialogChoosePaymentBinding.inflate(inflater, container, false)
        // The binding was assigned on the line above, so it cannot be null here.
        return _binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the binding stops the fragment from holding views after they are destroyed. The
        // next onCreateView inflates a fresh binding.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val dialog: a_2? = dialog as? a_2
        // Expanded, fit to contents, not draggable
        dialog?.n()?.apply {
            H0(BottomSheetBehavior.STATE_EXPANDED)
            G0(true)
            v0(false)
        }

        _binding?.apply {
            btnBack.setOnClickListener {
                dismiss()
            }

            icon?.let { com.bumptech.glide.b_2.u(ivIcon).n(it).K0(ivIcon) }
            tvTitle.text = title
            tvDescription.text = description

            // There are three cases by type. "card" gets the card icon and text made of the pay
            // and card strings. "qiwi" uses its own item layout, its own icon and only the pay
            // string. Any other type shows its label and sets no icon. Example: payments [card,
            // qiwi, x] yield three buttons in that order.
            payments.forEach { payment ->
                if (payment.type == "card") {
                    // The item is inflated with attachToRoot false, so it takes layout params from
                    // llButtons without being attached. The MaterialButton with id btn is taken
                    // from it and added explicitly further down.
                    val btn =
                            LayoutInflater.from(requireContext())
                                    .inflate(R.layout.item_dialog_button, llButtons, false)
                                    .findViewById<MaterialButton>(R.id.btn)
                    btn.apply {
                        visibility = View.VISIBLE
                        iconGravity = MaterialButton.ICON_GRAVITY_TEXT_START
                        icon = q2.a_2.e(requireContext(), R.drawable.ic_card)
                        text =
                                "${getString(R.string.choose_payment_pay)} ${getString(R.string.choose_payment_card)}"
                        setOnClickListener {
                            // The callback receives the raw type rather than the label, so the
                            // caller can match on the same strings this loop checks.
                            paymentCallback?.invoke(payment.type)
                            dismiss()
                        }
                    }
                    llButtons.addView(btn)
                } else if (payment.type == "qiwi") {
                    val btn =
                            LayoutInflater.from(requireContext())
                                    .inflate(R.layout.item_dialog_button_qiwi, llButtons, false)
                                    .findViewById<MaterialButton>(R.id.btn)
                    btn.apply {
                        visibility = View.VISIBLE
                        iconGravity = MaterialButton.ICON_GRAVITY_TEXT_START
                        icon = q2.a_2.e(requireContext(), R.drawable.ic_qiwi)
                        text = getString(R.string.choose_payment_pay)
                        setOnClickListener {
                            paymentCallback?.invoke(payment.type)
                            dismiss()
                        }
                    }
                    llButtons.addView(btn)
                } else {
                    val btn =
                            LayoutInflater.from(requireContext())
                                    .inflate(R.layout.item_dialog_button, llButtons, false)
                                    .findViewById<MaterialButton>(R.id.btn)
                    btn.apply {
                        visibility = View.VISIBLE
                        text = payment.label
                        setOnClickListener {
                            paymentCallback?.invoke(payment.type)
                            dismiss()
                        }
                    }
                    llButtons.addView(btn)
                }
            }
        }
    }

    override fun getTheme(): Int {
        // Every instance uses the full-screen dialog style, whatever the caller does.
        return R.style.FullScreenDialogTheme
    }
}
