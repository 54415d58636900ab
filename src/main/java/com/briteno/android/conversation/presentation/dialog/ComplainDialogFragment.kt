/*
 * Shows a bottom sheet of complaint reasons about one user and forwards the tapped reason to the
 * activity-shared view model. Callers set the target user, optionally hide the gift-fraud option,
 * and register a cancel callback before the view is created. Each reason button sends the reason
 * with the stored user id, then hides the host activity's blur. The sheet dismisses only when the
 * view model invokes its completion callback. The user id survives recreation through saved state;
 * the gift-fraud flag and cancel listener do not.
 */
package com.briteno.android.conversation.presentation.dialog

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.briteno.android.app.baseActivity
import com.briteno.android.app.common.api.socket.ComplainReason
import com.briteno.android.conversation.presentation.ComplainViewModel
import com.briteno.android.databinding.DialogComplainBinding
import com.raldenor.android.core.utils.dpToPx
import com.raldenor.android.core.utils.gone
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class ComplainDialogFragment : BottomSheetDialogFragment() {

    companion object {

        private const val KEY_USER_ID = "user_id"

        fun create() = ComplainDialogFragment()
    }

    /**
     * Koin's sharedViewModel resolves the instance from the host activity, so the activity and
     * this sheet see the same view model.
     */
    private val viewModel: ComplainViewModel by sharedViewModel()

    private var _binding: DialogComplainBinding? = null
    private var onCancelListener: (() -> Unit)? = null
    private var showGiftFraud = true
    /**
     * Stays -1 when no user was set and nothing was restored, and that value is still sent with a
     * complaint.
     */
    private var userId = -1

    fun getUserId() = userId

    fun hideGiftFraud() {
        showGiftFraud = false
    }

    fun setOnCancelListener(onCancelListener: () -> Unit) {
        this.onCancelListener = onCancelListener
    }

    fun setUserId(userId: Int) {
        this.userId = userId
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Passing the current field as the default keeps it when the bundle has no saved id.
        savedInstanceState?.let { userId = it.getInt(KEY_USER_ID, userId) }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt(KEY_USER_ID, userId)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = DialogComplainBinding.inflate(inflater, container, false)
        return _binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (dialog as? BottomSheetDialog)?.behavior?.also {
            // Opens fully expanded, and skipCollapsed makes a downward drag hide the sheet instead
            // of stopping at a collapsed height.
            it.state = BottomSheetBehavior.STATE_EXPANDED
            it.skipCollapsed = true
        }
        _binding?.apply {
            (dialogContentLayout.layoutParams as FrameLayout.LayoutParams).let {
                it.bottomMargin = 16.dpToPx()
                dialogContentLayout.layoutParams = it
            }
            spamButton.setOnClickListener { onComplainClick(ComplainReason.spam, userId) }
            nudityButton.setOnClickListener { onComplainClick(ComplainReason.nudity, userId) }
            pedoButton.setOnClickListener { onComplainClick(ComplainReason.pedo, userId) }
            // Read here, so hideGiftFraud has effect only if called before the view is created.
            if (showGiftFraud)
                giftFraudButton.setOnClickListener { onComplainClick(ComplainReason.gift_fraud, userId) }
            else
                giftFraudButton.gone()
            badConnectButton.setOnClickListener { onComplainClick(ComplainReason.bad_connect, userId) }
            notHereButton.setOnClickListener { onComplainClick(ComplainReason.not_here, userId) }
            cheatingButton.setOnClickListener { onComplainClick(ComplainReason.cheating, userId) }
            otherButton.setOnClickListener { onComplainClick(ComplainReason.other, userId) }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the views so the fragment does not hold them after its view is destroyed.
        _binding = null
    }

    override fun onCancel(dialog: DialogInterface) {
        // Runs for user cancellation such as back or an outside tap, not for the dismiss that
        // follows a sent complaint.
        onCancelListener?.invoke()
        super.onCancel(dialog)
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
    }

    private fun onComplainClick(reason: ComplainReason, userId: Int) {
        // Dismissal waits for the view model's callback, while the blur is hidden at once.
        viewModel.sendComplain(reason, userId) { dismiss() }
        baseActivity().hideBlur()
    }
}
