/*
 * Shows a bottom sheet of text fields and buttons, and passes the parsed field values to lambdas
 * that the host assigns before the sheet is shown. The view binding lives in `_binding` from
 * `onCreateView` until `onDestroyView`, and `onViewCreated` wires every button through it. Each
 * send button first checks that its required fields are non-empty and shows a toast if any is
 * missing. It then parses the ids to `Int` and invokes its callback only if that callback is
 * non-null. The last button writes 0 to a stored preference timestamp instead of calling back.
 */
package com.briteno.android.girls.info_new.dialog.debug

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.briteno.android.app.common.domain.PreferencesRepository
import com.briteno.android.databinding.DialogTestBinding
import org.koin.android.ext.android.inject
import org.koin.core.component.KoinComponent

class TestDialogFragment : BottomSheetDialogFragment(), KoinComponent {

    /**
     * Non-null only between `onCreateView` and `onDestroyView`, so listeners capture the local
     * `binding` rather than reading this field later.
     */
    private var _binding: DialogTestBinding? = null

    /**
     * Koin resolves this lazily, so the repository is first fetched when the quota button is
     * tapped.
     */
    private val preferences: PreferencesRepository by inject()

    // region GETTERS AND SETTERS
    var sendSymph: ((Int) -> Unit)? = null
    /**
     * These callbacks are held only in memory and are not put in arguments, so nothing restores
     * them if the system recreates the fragment, and taps then only validate and parse.
     */
    var sendGiftOfferCallback: ((Int, Int, Int) -> Unit)? = null
    var sendLiking: ((Int, Int, Int) -> Unit)? = null

    /**
     * Receives the dialog id and the message text exactly as typed.
     */
    var sendMsgCallback: ((Int, String) -> Unit)? = null

    /**
     * Read once in `onViewCreated` to prefill the sender field, so it must be set before the view
     * is created.
     */
    var senderIdDefault: Int? = null


    // endregion

    companion object {
        /**
         * The `apply` block is empty, so this is the same as calling the constructor.
         */
        fun create(): TestDialogFragment =
            TestDialogFragment().apply {}
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // `attachToParent` is false because the dialog fragment adds the returned root itself.
        val binding = DialogTestBinding.inflate(inflater, container, false)

        _binding = binding

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Dropping the binding here stops the fragment from holding views after they are
        // destroyed.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // If the binding is already gone, no listeners are attached.
        val binding = _binding ?: return

        // region SETUP VIEWS
        senderIdDefault?.let { binding.etSenderId.setText(it.toString()) }

        // This button needs only the recipient id.
        binding.btnSymph.setOnClickListener {
            try {
                if (binding.etRecipId.text.isNullOrEmpty()) {
                    Toast.makeText(requireContext(), "need recipId", Toast.LENGTH_LONG)
                        .show()
                    return@setOnClickListener
                }
                // `toInt` throws for non-digit or out-of-range text, such as "abc" or
                // "3000000000". The catch below swallows it, so no callback runs and no toast
                // appears.
                val recipId: Int = binding.etRecipId.text.toString().toInt()
                sendSymph?.invoke(recipId)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        binding.btnGiftOffer.setOnClickListener {
            try {
                // All three fields are required, even when the sender field was prefilled from
                // `senderIdDefault`.
                if (binding.etRecipId.text.isNullOrEmpty() ||
                    binding.etDialogId.text.isNullOrEmpty() ||
                    binding.etSenderId.text.isNullOrEmpty()
                ) {
                    Toast.makeText(
                        requireContext(),
                        "need recipId, dialogId, senderId",
                        Toast.LENGTH_LONG
                    ).show()
                    return@setOnClickListener
                }
                val recipId: Int = binding.etRecipId.text.toString().toInt()
                val dialogId: Int = binding.etDialogId.text.toString().toInt()
                val senderId: Int = binding.etSenderId.text.toString().toInt()
                // The arguments are passed in the order recipId, dialogId, senderId, matching the
                // lambda's parameter order.
                sendGiftOfferCallback?.invoke(recipId, dialogId, senderId)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        binding.btnLiking.setOnClickListener {
            try {
                // This uses the same three-field check as the gift offer button.
                if (binding.etRecipId.text.isNullOrEmpty() ||
                    binding.etDialogId.text.isNullOrEmpty() ||
                    binding.etSenderId.text.isNullOrEmpty()
                ) {
                    Toast.makeText(
                        requireContext(),
                        "need recipId, dialogId, senderId",
                        Toast.LENGTH_LONG
                    ).show()
                    return@setOnClickListener
                }
                val recipId: Int = binding.etRecipId.text.toString().toInt()
                val dialogId: Int = binding.etDialogId.text.toString().toInt()
                val senderId: Int = binding.etSenderId.text.toString().toInt()
                sendLiking?.invoke(recipId, dialogId, senderId)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        binding.btnMessage.setOnClickListener {
            try {
                // Only the dialog id and the message are checked, and no recipient is needed.
                if (binding.etDialogId.text.isNullOrEmpty() ||
                    binding.etMessage.text.isNullOrEmpty()
                ) {
                    Toast.makeText(
                        requireContext(),
                        "need dialogId, message",
                        Toast.LENGTH_LONG
                    ).show()
                    return@setOnClickListener
                }
                val dialogId: Int = binding.etDialogId.text.toString().toInt()
                // Whitespace-only text passes the emptiness check and is sent unchanged.
                val message: String = binding.etMessage.text.toString()
                sendMsgCallback?.invoke(dialogId, message)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        binding.btnQuota3.setOnClickListener {
            try {
                // No toast or other feedback confirms the write.
                preferences.lastShowedQuotaMessagesAlertTimeInMillis = 0
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

    }

    // endregion

}
