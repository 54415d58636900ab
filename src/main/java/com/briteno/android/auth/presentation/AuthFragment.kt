package com.briteno.android.auth.presentation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.isVisible
import androidx.core.view.updatePadding
import androidx.core.widget.addTextChangedListener
import androidx.credentials.CredentialManager
import androidx.lifecycle.lifecycleScope
import com.briteno.android.R
import com.briteno.android.app.BaseFragment
import com.briteno.android.app.analytics.AnalyticsParamPlace
import com.briteno.android.app.common.api.ErrorType
import com.briteno.android.app.common.api.ServerError
import com.briteno.android.app.common.data.GooManagerImpl
import com.briteno.android.app.common.domain.GooManagerRepo
import com.briteno.android.app.common.domain.model.isAuthorized
import com.briteno.android.app.navigation.ScreenPool
import com.briteno.android.app.onDone
import com.briteno.android.app.utils.ValidationUtil
import com.briteno.android.databinding.FragmentAuthBinding
import com.raldenor.android.core.utils.args
import com.raldenor.android.core.utils.hideKeyboard
import com.raldenor.android.core.utils.withArgs
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The sign-in screen: email and password sign-in or sign-up on two tabs, and Sign in with Google.
 * A change of the stored user to an authorized one opens the app anew.
 */
class AuthFragment : BaseFragment() {

    private val showEndBalance: Boolean by args(SHOW_END_BALANCE_KEY, false)
    private val isGirl: Boolean by args(IS_GIRL_KEY, false)
    private val isFromConversation: Boolean by args(IS_FROM_CONVERSATION_KEY, false)
    /**
     * Has no default, unlike the flags above; create always supplies it.
     */
    private val analyticsParamPlace: AnalyticsParamPlace by args(ANALYTICS_PARAM_PLACE_KEY)

    private val viewModel: AuthViewModel by viewModel()

    /**
     * Null outside the view's lifetime; every use goes through a safe call.
     */
    private var _binding: FragmentAuthBinding? = null

    /**
     * Sign in with Google through Credential Manager; created with the view, closed with it.
     */
    private var gooManager: GooManagerRepo? = null

    /**
     * True while the sign-up tab is chosen: the auth button then registers instead of signing in.
     */
    private var isSignUp = false

    /**
     * Whether the stored user was authorized when last seen, so that only a change to authorized
     * opens the app.
     */
    private var wasAuthorized = false

    companion object {
        private const val SHOW_END_BALANCE_KEY = "SHOW_END_BALANCE_KEY"
        private const val IS_GIRL_KEY = "IS_GIRL_KEY"
        private const val IS_FROM_CONVERSATION_KEY = "IS_FROM_CONVERSATION_KEY"
        private const val IS_FROM_MESSENGER_KEY = "IS_FROM_MESSENGER_KEY"
        private const val ANALYTICS_PARAM_PLACE_KEY = "ANALYTICS_PARAM_PLACE_KEY"

        /**
         * Minimum password length, as the other password fields show it.
         */
        private const val PASSWORD_MIN_LENGTH = 8

        fun create(
            showEndBalance: Boolean,
            isGirl: Boolean,
            isFromConversation: Boolean,
            isFromMessenger: Boolean,
            analyticsParamPlace: AnalyticsParamPlace
        ): AuthFragment =
            AuthFragment().withArgs(
                SHOW_END_BALANCE_KEY to showEndBalance,
                IS_GIRL_KEY to isGirl,
                IS_FROM_CONVERSATION_KEY to isFromConversation,
                IS_FROM_MESSENGER_KEY to isFromMessenger,
                ANALYTICS_PARAM_PLACE_KEY to analyticsParamPlace,
            )
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return FragmentAuthBinding.inflate(inflater, container, false)
            .also { _binding = it }
            .root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Made per view because it needs a context; onDestroyView closes it.
        gooManager = GooManagerImpl(requireContext(), CredentialManager.create(requireContext()))
        // Read before the observers start, so an already signed-in user's first value isn't taken
        // for a new sign-in.
        wasAuthorized = preferences.user.isAuthorized()

        initInsets()
        initNeedAuthorization()
        initTabs()
        initInputs()
        initClickListeners()
        initObservers()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        gooManager?.onDestroy()
        gooManager = null
        _binding = null
    }

    private fun initInsets() {
        _binding?.apply {
            ViewCompat.setOnApplyWindowInsetsListener(root) { view, insets ->
                val top = insets.getInsets(WindowInsetsCompat.Type.systemBars()).top
                val systemBottom = insets.getInsets(WindowInsetsCompat.Type.systemBars()).bottom
                val imeBottom = insets.getInsets(WindowInsetsCompat.Type.ime()).bottom
                // The keyboard, when shown, covers the navigation bar, so the larger inset wins.
                view.updatePadding(top = top, bottom = maxOf(systemBottom, imeBottom))
                // Returned unconsumed, so child views still receive the insets.
                insets
            }
        }
    }

    /**
     * The notice that free time has ended, shown over the form when the screen was opened for
     * that reason; its button hides it.
     */
    private fun initNeedAuthorization() {
        _binding?.apply {
            // Shown only when opened because free time ended or from a conversation.
            needAuthorizationLayout.isVisible = showEndBalance || isFromConversation
            needAuthorizationText.isVisible = needAuthorizationLayout.isVisible
            needAuthorizationButton.isVisible = needAuthorizationLayout.isVisible
            needAuthorizationText.setText(R.string.middlePopup_notEnoughBalance_headerLabel)
            needAuthorizationButton.setText(R.string.button_auth)
            needAuthorizationButton.setOnClickListener {
                needAuthorizationLayout.isVisible = false
                needAuthorizationText.isVisible = false
                needAuthorizationButton.isVisible = false
            }
        }
    }

    private fun initTabs() {
        _binding?.apply {
            signInTab.setText(R.string.modalAuthorizationEnter_title)
            signUpTab.setText(R.string.modalAuthorizationRegistr_title)
            signInTab.setOnClickListener { selectTab(false) }
            signUpTab.setOnClickListener { selectTab(true) }
        }
        // isSignUp is a field, so a view rebuilt from the back stack reopens on the tab last
        // chosen.
        selectTab(isSignUp)
    }

    /**
     * Switches between sign-in and sign-up; errors of the other tab are cleared.
     */
    private fun selectTab(signUp: Boolean) {
        isSignUp = signUp
        _binding?.apply {
            signInTab.isSelected = !signUp
            signUpTab.isSelected = signUp
            authButton.setText(if (signUp) R.string.modalAuthorizationRegistr_title else R.string.modalAuthorizationEnter_title)
            // A forgotten password is only of use when signing in.
            forgotPasswordButton.isVisible = !signUp
            emailLayout.error = null
            passwordLayout.error = null
        }
    }

    private fun initInputs() {
        _binding?.apply {
            // Any edit clears the error shown under its field.
            emailEditText.addTextChangedListener(beforeTextChanged = { _, _, _, _ ->
                if (isAdded) emailLayout.error = null
            })
            passwordEditText.addTextChangedListener(beforeTextChanged = { _, _, _, _ ->
                if (isAdded) passwordLayout.error = null
            })
            passwordEditText.onDone {
                // The keyboard's done key runs the same validation and request as a tap.
                authButton.callOnClick()
            }
        }
    }

    private fun initClickListeners() {
        _binding?.apply {
            authButton.setOnClickListener {
                // The email is trimmed, the password not: its spaces count.
                val email = emailEditText.text.toString().trim()
                val password = passwordEditText.text.toString()
                // Both checks run, so both fields show their errors at once.
                val isEmailValid = validateEmail(email)
                val isPasswordValid = validatePassword(password)
                if (isEmailValid && isPasswordValid) {
                    // The keyboard is hidden only when a request is actually sent.
                    root.hideKeyboard()
                    if (isSignUp) {
                        viewModel.registration(email, password, analyticsParamPlace, isGirl)
                    } else {
                        viewModel.auth(email, password, analyticsParamPlace, isGirl)
                    }
                }
            }

            forgotPasswordButton.setOnClickListener {
                appRouter.navigateTo(ScreenPool.ForgotPasswordScreen)
            }

            googleSignInBtn.setOnClickListener {
                signInWithGoogle()
            }
        }
    }

    /**
     * Asks Credential Manager for a Google ID token and signs in with it. No account, a cancelled
     * request or any other credential just ends the button's progress.
     */
    private fun signInWithGoogle() {
        // Nothing happens once the view, and with it the manager, is gone.
        val manager = gooManager ?: return
        _binding?.googleSignInBtn?.setProgressVisible(true)
        viewLifecycleOwner.lifecycleScope.launch {
            val result = manager.getCredentialsSync()
            // Progress ends before the result is looked at, so every outcome stops it.
            _binding?.googleSignInBtn?.setProgressVisible(false)
            val idToken = result?.token
            // Sign-in goes ahead only with no error and a token; every other result ends here
            // silently.
            if (result?.error == null && idToken != null) {
                // Marks the session as a Google one: the view model then takes the token and user
                // from the socket's auth success, and settings hide the password change.
                preferences.setIsGOOEntry(true)
                viewModel.trySignInGoo(idToken, analyticsParamPlace, isGirl)
            }
        }
    }

    private fun initObservers() {
        viewModel.isLockedActiveBtn.observe(viewLifecycleOwner) { isLocked ->
            _binding?.apply {
                // While a request runs both buttons are off and the spinner shows, so no second
                // request starts.
                authButton.isEnabled = !isLocked
                googleSignInBtn.isEnabled = !isLocked
                progress.isVisible = isLocked
            }
        }

        viewModel.errorAuth.observe(viewLifecycleOwner) { error ->
            showAuthError(error)
        }

        viewModel.userInfo.observe(viewLifecycleOwner) { user ->
            val isAuthorized = user.isAuthorized()
            // Only a change from not authorized to authorized opens the app, as the new root
            // screen.
            if (user != null && isAuthorized && !wasAuthorized) {
                appRouter.newRootScreen(ScreenPool.ApplicationScreen(user.role, isSignUp = isSignUp))
            }
            // Updated on every value, so signing out and in again opens the app again.
            wasAuthorized = isAuthorized
        }
    }

    /**
     * Shows a server error under the field it concerns: a wrong login or password under the
     * password, anything else under the email. The server's message is preferred to the type's
     * own text.
     */
    private fun showAuthError(error: Throwable) {
        val serverError = error as? ServerError
        val message = serverError?.message?.takeIf { it.isNotEmpty() }
            ?: getString(serverError?.type?.errorMessageRes ?: R.string.default_error_message)
        _binding?.apply {
            when (serverError?.type) {
                // Only this type goes under the password; everything else, unknown errors
                // included, lands under the email.
                ErrorType.WRONG_PASSWORD_OR_LOGIN -> passwordLayout.error = message
                else -> emailLayout.error = message
            }
        }
    }

    private fun validateEmail(email: String): Boolean {
        val isValid = ValidationUtil.isEmailValid(email)
        if (!isValid) {
            // A valid email leaves any error in place; the field's own edit listener clears it.
            _binding?.emailLayout?.error = getString(R.string.modalAuthorization_emailWrong_title)
        }
        return isValid
    }

    private fun validatePassword(password: String): Boolean {
        val isValid = ValidationUtil.isPasswordValid(password)
        if (!isValid) {
            _binding?.passwordLayout?.error = getString(R.string.errorMinLength, PASSWORD_MIN_LENGTH)
        }
        return isValid
    }
}
