/*
 * Runs the password recovery screen, where the user enters a recovery key (prefilled from the
 * fragment arguments), a new password and a repeat of it. Editing a field clears its error, check
 * icon and colour, and the repeat field is checked live without errors. Saving validates all three
 * fields and calls the view model only when every one passes. The request result shows a toast,
 * and success leaves the screen. The view binding exists only between onCreateView and
 * onDestroyView, so every use goes through `_binding?`.
 */
package com.briteno.android.recovery_password

import android.os.Bundle
import android.text.InputFilter
import android.text.Spannable
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ImageSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updateLayoutParams
import androidx.core.view.updatePadding
import androidx.core.widget.addTextChangedListener
import androidx.core.widget.doBeforeTextChanged
import com.briteno.android.R
import com.briteno.android.app.BaseFragment
import com.briteno.android.app.onDone
import com.briteno.android.app.regexCyrillic
import com.briteno.android.app.showToast
import com.briteno.android.app.utils.ValidationUtil
import com.briteno.android.databinding.FragmentRecoveryPasswordBinding
import com.raldenor.android.core.utils.args
import com.raldenor.android.core.utils.dpToPx
import com.raldenor.android.core.utils.getColor
import com.raldenor.android.core.utils.withArgs
import viewmodel.observeRequestState
import org.koin.androidx.viewmodel.ext.android.viewModel

class RecoveryPasswordFragment : BaseFragment() {

    /**
     * Set in onCreateView and cleared in onDestroyView so the destroyed view is not kept alive;
     * callbacks that run after that find null and do nothing.
     */
    private var _binding: FragmentRecoveryPasswordBinding? = null

    /**
     * Read from the arguments stored by create under RECOVERY_CODE_KEY; it may be null, and
     * setText then leaves the field empty.
     */
    private val recoveryKey: String? by args(RECOVERY_CODE_KEY)

    private val viewModel: RecoveryPasswordViewModel by viewModel()

    /**
     * The image span covers only index 2 to 3, so the icon replaces the third space and the first
     * two spaces act as a gap before it. The drawable is sized 24dp square, and a new span is
     * built on each call.
     */
    private fun getValidatedSpannableTextIcon(): Spannable = SpannableString("   ").apply {
        val drawable = requireContext().getDrawable(R.drawable.ic_validated)!!
        drawable.setBounds(0, 0, 24.dpToPx(), 24.dpToPx())
        setSpan(ImageSpan(drawable, ImageSpan.ALIGN_BASELINE), 2, 3, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
    }

    private fun initInsets() {
        // Without a binding, no listeners are installed.
        with(_binding ?: return) {
            // Lift the content above the keyboard and show cursors only while it is open
            ViewCompat.setOnApplyWindowInsetsListener(rootLayout) { view, insets ->
                val bottomInset = insets.getInsets(WindowInsetsCompat.Type.ime()).bottom
                // A nonzero IME bottom inset is taken to mean the keyboard is open; the root is
                // lifted by that amount and cursors hide once it closes.
                val isKeyboardVisible = bottomInset > 0

                view.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                    bottomMargin = if (isKeyboardVisible) bottomInset else 0
                }

                recoveryKeyEditText.isCursorVisible = isKeyboardVisible
                passwordEditText.isCursorVisible = isKeyboardVisible
                repeatPasswordEditText.isCursorVisible = isKeyboardVisible
                insets
            }

            // The container gets a top margin equal to the system bars' top inset, for example
            // 24dp for a 24dp status bar. It also gets 16dp of bottom padding only while the
            // keyboard is open.
            ViewCompat.setOnApplyWindowInsetsListener(llContainer) { view, insets ->
                val topInset = insets.getInsets(WindowInsetsCompat.Type.systemBars()).top
                view.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                    topMargin = topInset
                }

                val bottomInset = insets.getInsets(WindowInsetsCompat.Type.ime()).bottom
                val isKeyboardVisible = bottomInset > 0
                view.updatePadding(bottom = if (isKeyboardVisible) 16.dpToPx() else 0)
                insets
            }
        }
    }

    /**
     * On success, the field turns the `man` colour and shows the check icon. On failure, the icon
     * is removed, and with withError a minimum-length message built with 8 is shown. The result
     * feeds the save button's combined check.
     */
    private fun validatePassword(password: String, withError: Boolean = true): Boolean {
        val isValid = ValidationUtil.isPasswordValid(password)
        if (isValid) {
            _binding?.passwordEditText?.setTextColor(getColor(R.color.man))
            _binding?.passwordLayout?.suffixText = getValidatedSpannableTextIcon()
        } else {
            if (withError) {
                // An error already on screen is kept rather than rewritten.
                if (_binding?.passwordLayout?.error.isNullOrEmpty()) {
                    _binding?.passwordLayout?.error = getString(
                        R.string.errorMinLength,
                        8
                    )
                }
            }
            _binding?.passwordLayout?.suffixText = null
        }
        return isValid
    }

    /**
     * Works like validatePassword, but the minimum-length message is built with 5.
     */
    private fun validateRecoveryKey(recoveryKey: String, withError: Boolean = true): Boolean {
        val isValid = ValidationUtil.isRecoveryKeyValid(recoveryKey)
        if (isValid) {
            _binding?.recoveryKeyEditText?.setTextColor(getColor(R.color.man))
            _binding?.recoveryKeyLayout?.suffixText = getValidatedSpannableTextIcon()
        } else {
            if (withError) {
                if (_binding?.recoveryKeyLayout?.error.isNullOrEmpty()) {
                    _binding?.recoveryKeyLayout?.error = getString(
                        R.string.errorMinLength,
                        5
                    )
                }
            }
            _binding?.recoveryKeyLayout?.suffixText = null
        }
        return isValid
    }

    /**
     * Called with withError false while typing, so a mismatch there only hides the icon. Only the
     * save button shows the passwords-not-equal error.
     */
    private fun validateRepeatPassword(password: String, repeatPassword: String, withError: Boolean = true): Boolean {
        val isValid = ValidationUtil.isRepeatPasswordValid(password, repeatPassword)
        if (isValid) {
            _binding?.repeatPasswordEditText?.setTextColor(getColor(R.color.man))
            _binding?.repeatPasswordLayout?.suffixText = getValidatedSpannableTextIcon()
        } else {
            if (withError) {
                if (_binding?.repeatPasswordLayout?.error.isNullOrEmpty()) {
                    _binding?.repeatPasswordLayout?.error = getString(R.string.generalProfile_setting_passwordsNotEqual_title)
                }
            }
            _binding?.repeatPasswordLayout?.suffixText = null

        }
        return isValid
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToParent is false because the fragment framework attaches the returned root
        // itself.
        _binding = FragmentRecoveryPasswordBinding.inflate(inflater, container, false)
        return _binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        _binding?.apply {
            backButton.setOnClickListener { appRouter.exit() }
            // The prefill runs before the before-change listener is attached, so it does not clear
            // anything. This field gets no Cyrillic filter.
            recoveryKeyEditText.setText(recoveryKey)

            // Any edit resets the field to neutral: no error, no icon and the normal text colour.
            // The isAdded check skips this when the fragment is not attached.
            recoveryKeyEditText.doBeforeTextChanged { _, _, _, _ ->
                if (isAdded) {
                    recoveryKeyLayout.error = null
                    recoveryKeyLayout.suffixText = null
                    recoveryKeyEditText.setTextColor(getColor(R.color.text))
                }
            }

            // Rejects any input containing Cyrillic characters
            val filter = object : InputFilter {
                override fun filter(
                    source: CharSequence?,
                    start: Int,
                    end: Int,
                    dest: Spanned?,
                    dstart: Int,
                    dend: Int
                ): CharSequence? {
                    // Returning "" drops the whole inserted chunk if it holds any character
                    // matching regexCyrillic, so pasting "abc" plus one Cyrillic letter inserts
                    // nothing. Returning null keeps the input unchanged.
                    return if (source != null && source.contains(regexCyrillic)) {
                        ""
                    } else {
                        null
                    }
                }
            }
            passwordEditText.doBeforeTextChanged { _, _, _, _ ->
                if (isAdded) {
                    passwordLayout.error = null
                    passwordLayout.suffixText = null
                    passwordEditText.setTextColor(getColor(R.color.text))
                }
            }
            // The same filter instance is shared by both password fields.
            passwordEditText.filters = arrayOf(filter)
            repeatPasswordEditText.addTextChangedListener(
                beforeTextChanged = { _, _, _, _ ->
                    if (isAdded) {
                        repeatPasswordLayout.error = null
                        repeatPasswordLayout.suffixText = null
                        repeatPasswordEditText.setTextColor(getColor(R.color.text))
                    }
                },
                afterTextChanged = {
                    if (isAdded && !it.isNullOrEmpty()) {
                        // Runs only for non-empty text and without errors, so the check icon
                        // appears as soon as the repeat matches the current password.
                        validateRepeatPassword(passwordEditText.text.toString(), it.toString(), false)
                    }
                }
            )
            repeatPasswordEditText.filters = arrayOf(filter)

            // Pressing Done on the last field runs the same path as tapping save.
            repeatPasswordEditText.onDone {
                saveButton.callOnClick()
            }

            saveButton.setOnClickListener {
                // The three checks are stored first and combined afterwards, so all of them run
                // and every invalid field shows its error at once instead of stopping at the first
                // failure.
                val isRecoveryKeyValid = validateRecoveryKey(recoveryKeyEditText.text.toString())
                val isPasswordValid = validatePassword(passwordEditText.text.toString())
                val isRepeatPasswordValid = validateRepeatPassword(
                    passwordEditText.text.toString(),
                    repeatPasswordEditText.text.toString()
                )

                if (isRecoveryKeyValid && isPasswordValid && isRepeatPasswordValid) {
                    // The request is sent only when all three fields pass.
                    viewModel.recoveryPassword(recoveryKeyEditText.text.toString(), passwordEditText.text.toString())
                }
            }

            // Observing with viewLifecycleOwner ties the callbacks to the view's lifetime. Success
            // shows a toast and exits; any error shows a generic toast.
            viewModel.passwordUpdated.observeRequestState(
                viewLifecycleOwner,
                onSuccess = {
                    showToast(R.string.messagePopup_passwordRecovery_successful_title)
                    appRouter.exit()
                },
                onError = {
                    showToast(R.string.default_error_message)
                }
            )
            // Insets listeners are installed after the text listeners, once the binding's views
            // are set up.
            initInsets()
        }
    }

    companion object {
        private const val RECOVERY_CODE_KEY = "RECOVERY_CODE_KEY"

        /**
         * The recovery code is stored under RECOVERY_CODE_KEY and read back by the recoveryKey
         * delegate; a null code is allowed.
         */
        fun create(recoveryCode: String?) =
            RecoveryPasswordFragment().withArgs(RECOVERY_CODE_KEY to recoveryCode)
    }
}
