/*
 * Runs the forgot-password screen: the user types an email, which is checked while typing, and
 * either the button or the keyboard's done action sends it through ForgotPasswordViewModel to
 * request a recovery key. Success navigates to the recovery password screen and failure shows a
 * toast. The binding lives in _binding from onCreateView until onDestroyView, and onViewCreated
 * wires insets, clicks and observers after it is set.
 */
package com.briteno.android.recovery_password

import android.os.Bundle
import android.text.Editable
import android.text.Spannable
import android.text.SpannableString
import android.text.TextWatcher
import android.text.style.ImageSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updateLayoutParams
import androidx.core.view.updatePadding
import com.briteno.android.R
import com.briteno.android.app.BaseFragment
import com.briteno.android.app.navigation.ScreenPool
import com.briteno.android.app.onDone
import com.briteno.android.app.showToast
import com.briteno.android.app.utils.ValidationUtil
import com.briteno.android.databinding.FragmentForgotPasswordBinding
import com.raldenor.android.core.utils.dpToPx
import com.raldenor.android.core.utils.getColor
import viewmodel.observeRequestState
import org.koin.androidx.viewmodel.ext.android.viewModel

class ForgotPasswordFragment : BaseFragment() {

    private val viewModel: ForgotPasswordViewModel by viewModel()

    /**
     * Set in onCreateView and cleared in onDestroyView; helpers reach views through
     * _binding?.apply and do nothing while it is null.
     */
    private var _binding: FragmentForgotPasswordBinding? = null

    private fun getValidatedSpannableTextIcon(): Spannable {
        // The ImageSpan covers only the third of three spaces (range 2 to 3), so the check icon is
        // drawn after a two-space gap.
        return SpannableString("   ").apply {
            val validated = requireContext().getDrawable(R.drawable.ic_validated)!!
            // ImageSpan draws the drawable at its bounds, so they are set to dpToPx(24) on each
            // side.
            validated.setBounds(0, 0, dpToPx(24), dpToPx(24))
            setSpan(ImageSpan(validated, ImageSpan.ALIGN_BASELINE), 2, 3, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        }
    }

    private fun initClickListeners() {
        _binding?.apply {
            backButton.setOnClickListener {
                appRouter.exit()
            }
        }

    }

    private fun initInsets() {
        _binding?.apply {
            ViewCompat.setOnApplyWindowInsetsListener(rootLayout) { view, insets ->
                val bottomInset = insets.getInsets(WindowInsetsCompat.Type.ime()).bottom
                val notFocused = bottomInset <= 0
                view.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                    bottomMargin = if (notFocused) 0 else bottomInset
                }
                forgotPasswordEmailEditText.isCursorVisible = !notFocused
                insets
            }

            ViewCompat.setOnApplyWindowInsetsListener(llContainer) { view, insets ->
                val topInset = insets.getInsets(WindowInsetsCompat.Type.statusBars()).top
                val bottomInset = insets.getInsets(WindowInsetsCompat.Type.ime()).bottom
                val notFocused = bottomInset <= 0
                view.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                    topMargin = topInset
                }
                view.updatePadding(bottom = if (notFocused) 0 else dpToPx(16))
                insets
            }
        }
    }

    private fun initObservers() {
        _binding?.apply {
            forgotPasswordEmailEditText.addTextChangedListener(
                object : TextWatcher {
                    // Before each edit the error, the check icon and the valid colour are reset,
                    // so the field never keeps a verdict from older text.
                    override fun beforeTextChanged(charSquence: CharSequence?, start: Int, count: Int, after: Int) {
                        if (isAdded) {
                            forgotPasswordEmailLayout?.error = null
                            forgotPasswordEmailLayout?.suffixText = null
                            forgotPasswordEmailEditText?.setTextColor(getColor(R.color.text))
                        }
                    }

                    override fun onTextChanged(charSquence: CharSequence?, start: Int, before: Int, count: Int) = Unit

                    override fun afterTextChanged(editable: Editable?) {
                        if (isAdded) {
                            if (!editable.isNullOrEmpty())
                                // Typing passes withError false: a valid address gets the icon and
                                // colour, but an invalid one never shows the error message.
                                validateEmail(editable.toString(), false)
                        }
                    }
                }
            )

            // The keyboard done action reuses the button's listener, so both paths validate the
            // same way.
            forgotPasswordEmailEditText.onDone {
                getRecoveryKeyButton.callOnClick()
            }

            getRecoveryKeyButton.setOnClickListener {
                val email = forgotPasswordEmailEditText.text.toString()
                // Only an address that passes ValidationUtil is sent; an invalid one shows the
                // error instead.
                if (validateEmail(email)) {
                    viewModel.getRecoveryKey(email)
                }
            }

            // Bound to viewLifecycleOwner so results stop arriving once the view is destroyed.
            viewModel.recoveryKey.observeRequestState(
                viewLifecycleOwner,
                onSuccess = {
                    appRouter.navigateTo(
                        ScreenPool.RecoveryPasswordScreen()
                    )
                },
                onError = {
                    showToast(R.string.default_error_message)
                }
            )
        }
    }

    /**
     * Проверить валидный ли емейл
     * @param withError нужно ли установить ошибку про невалидный емейл
     */
    private fun validateEmail(email: String, withError: Boolean = true): Boolean {
        val validEmail = ValidationUtil.isEmailValid(email)
        _binding?.apply {
            if (validEmail) {
                forgotPasswordEmailEditText.setTextColor(getColor(R.color.man))
                forgotPasswordEmailLayout.suffixText = getValidatedSpannableTextIcon()
            } else {
                // The message is set only when no error is shown, so repeated taps leave the
                // existing error until the next edit clears it.
                if (withError && forgotPasswordEmailLayout.error.isNullOrEmpty()) {
                    forgotPasswordEmailLayout.error = getString(R.string.modalAuthorization_emailWrong_title)
                }
                forgotPasswordEmailLayout.suffixText = null
            }
        }
        return validEmail
    }

    companion object {

        fun create() = ForgotPasswordFragment()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return FragmentForgotPasswordBinding.inflate(inflater, container, false)
            .also { _binding = it }
            .root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropped because the fragment can outlive its view; validateEmail then skips its view
        // updates but still returns the result.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initInsets()
        initClickListeners()
        initObservers()
    }
}
