/*
 * Shows a list of complaint reasons about one user and passes the chosen reason to a shared view
 * model. The host sets userId and the optional callbacks, and may call hideGiftFraud, before the
 * view is created, because onViewCreated reads them once when it wires the buttons. A tap sends
 * the complaint and fires the click callback at once. The success callback and dismissal wait
 * until the view model's complainedGirlId emits a non-null value.
 */
package com.briteno.android.conversation.presentation

import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import com.briteno.android.R
import com.briteno.android.app.appActivity
import com.briteno.android.app.common.api.socket.ComplainReason
import com.raldenor.android.core.utils.dpToPx
import com.raldenor.android.core.utils.gone
import kotlinx.android.synthetic.main.dialog_complain.*
import kotlinx.android.synthetic.main.dialog_complain.view.*
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import za.a_2

class ComplainDialogFragment : a_2() {

    override fun getLayoutResId() = R.layout.dialog_complain

    /**
     * Koin scopes this to the host activity, so other screens in that activity share the same
     * complaint state.
     */
    private val viewModel by sharedViewModel<ComplainViewModel>()

    private var onComplainClickListener: (() -> Unit)? = null
    private var onCancelListener: (() -> Unit)? = null
    private var onComplainSuccessSentListener: (() -> Unit)? = null

    private var showGiftFraud: Boolean = true

    /**
     * Stays -1 unless the host sets it, and every reason button sends the value as it is, so set
     * it before any tap.
     */
    var userId: Int = -1

    companion object {
        fun create(): ComplainDialogFragment {
            return ComplainDialogFragment()
        }
    }

    /**
     * Removes the blur right after sending, without waiting for the result; the dialog stays open
     * until the observer below dismisses it.
     */
    private fun onComplainClick(reason: ComplainReason, userId: Int) {
        viewModel.sendComplain(reason, userId)
        onComplainClickListener?.invoke()
        appActivity().hideBlur()
    }

    override fun onCancel(dialog: DialogInterface) {
        onCancelListener?.invoke()
        super.onCancel(dialog)
    }

    fun hideGiftFraud() {
        showGiftFraud = false
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
    }

    fun setOnComplainClickListener(onComplainClickListener: () -> Unit) {
        this.onComplainClickListener = onComplainClickListener
    }

    fun setOnCancelListener(onCancelListener: () -> Unit) {
        this.onCancelListener = onCancelListener
    }

    fun setOnComplainSuccessSentListener(onComplainSuccessSentListener: () -> Unit) {
        this.onComplainSuccessSentListener = onComplainSuccessSentListener
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val params = view.dialogContentLayout.layoutParams as FrameLayout.LayoutParams
        params.bottomMargin = 16.dpToPx()
        view.dialogContentLayout.layoutParams = params

        spamButton.setOnClickListener { onComplainClick(ComplainReason.spam, userId) }
        nudityButton.setOnClickListener { onComplainClick(ComplainReason.nudity, userId) }
        pedoButton.setOnClickListener { onComplainClick(ComplainReason.pedo, userId) }
        // This flag is read only here, so calling hideGiftFraud after the view exists no longer
        // hides the button.
        if (showGiftFraud) {
            giftFraudButton.setOnClickListener { onComplainClick(ComplainReason.gift_fraud, userId) }
        } else {
            giftFraudButton.gone()
        }
        badConnectButton.setOnClickListener { onComplainClick(ComplainReason.bad_connect, userId) }
        notHereButton.setOnClickListener { onComplainClick(ComplainReason.not_here, userId) }
        cheatingButton.setOnClickListener { onComplainClick(ComplainReason.cheating, userId) }
        otherButton.setOnClickListener { onComplainClick(ComplainReason.other, userId) }

        viewModel.complainedGirlId.observe(viewLifecycleOwner){
            // Null means no complaint has been confirmed yet, so the dialog stays open.
            if (it == null) return@observe
            onComplainSuccessSentListener?.invoke()
            dismiss()
        }
    }
}
