/*
 * Shows the settings screen and keeps its controls in step with stored preferences, the user
 * profile and the platform notification permission. onCreateView inflates the binding, and
 * onViewCreated then wires insets, click listeners, observers and preference switches. onResume
 * re-syncs the push switch. onDestroyView clears the binding, so every helper starts with
 * `_binding ?: return` and does nothing once the view is gone. Saving a password runs both field
 * validators and calls settingsViewModel.updatePassword only when both pass. The passwordUpdated
 * and accountDeleted observers then leave the screen through appRouter.
 */
package com.briteno.android.settings

import android.Manifest
import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.Spannable
import android.text.SpannableString
import android.text.TextWatcher
import android.text.style.ImageSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.MarginLayoutParams
import androidx.annotation.RequiresApi
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import com.karumi.dexter.Dexter
import com.karumi.dexter.MultiplePermissionsReport
import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.PermissionRequest
import com.karumi.dexter.listener.multi.MultiplePermissionsListener
import com.briteno.android.R
import com.briteno.android.app.BaseFragment
import com.briteno.android.app.checkNotificationPermissions
import com.briteno.android.app.common.domain.model.isPushNotificationsEnabled
import com.briteno.android.app.common.domain.model.isWoman
import com.briteno.android.app.openSettings
import com.briteno.android.app.regexCyrillic
import com.briteno.android.app.utils.ValidationUtil
import com.briteno.android.databinding.FragmentSettingsBinding
import com.briteno.android.notifications.NotificationsViewModel
import com.briteno.android.splash.SplashActivity
import com.raldenor.android.core.utils.dpToPx
import com.raldenor.android.core.utils.getColor
import com.raldenor.android.core.utils.getDrawableCompat
import org.koin.androidx.viewmodel.ext.android.viewModel

class SettingsFragment : BaseFragment() {
    private val settingsViewModel: SettingsViewModel by viewModel()
    private val notificationsViewModel: NotificationsViewModel by viewModel()

    /**
     * Non-null only between onCreateView and onDestroyView; callbacks that arrive later, such as
     * permission results and dialog buttons, read it with `?.` so they do nothing without a view.
     */
    private var _binding: FragmentSettingsBinding? = null

    companion object {
        fun create() = SettingsFragment()
    }

    private fun checkRecoveryPassField() {
        val binding = _binding ?: return
        // The change-password row is hidden whenever preferences.getIsGOOEntry() returns true.
        binding.llChangePass.isVisible = !preferences.getIsGOOEntry()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentSettingsBinding.inflate(inflater, container, false)
        return _binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onResume() {
        super.onResume()
        // Runs on every return to the screen, including coming back from system settings opened by
        // showPushPermissionDialog. If the computed state differs from the switch, setting
        // isChecked fires its listener, which sends the new state to notificationsViewModel.
        checkPushPermissionAfterSettings()
    }

    private fun checkPushPermissionAfterSettings() {
        val binding = _binding ?: return
        val isPushEnabledInSettings = profileViewModel.userInfo.value.isPushNotificationsEnabled()
        val isPushEnabledPlatform = requireContext().checkNotificationPermissions()
        // Both must hold: with the platform permission granted but the profile flag off, the
        // switch ends up unchecked.
        binding.pushNotificationsSwitch.isChecked = isPushEnabledPlatform && isPushEnabledInSettings
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = _binding ?: return

        with(binding) {
            toolbarInc.toolbar.setTitle(R.string.generalProfile_setting_title)

            initInsets()
            initClickListeners()
            initObservers()
            initFontScaling()
            checkRecoveryPassField()
        }
    }

    private fun initFontScaling() {
        val binding = _binding ?: return
        with(binding) {
            // The initial state is set before the listener is attached, so restoring the stored
            // value does not trigger the restart below.
            swScale.isChecked = preferences.fontScaling
            swScale.setOnCheckedChangeListener { _, isChecked ->
                preferences.fontScaling = isChecked
                val intent = Intent(requireActivity(), SplashActivity::class.java)
                requireActivity().startActivity(intent)
                // Starts SplashActivity and finishes every activity in the task, so the whole UI
                // is rebuilt with the new font scaling value.
                requireActivity().finishAffinity()
            }

            swVibration.isChecked = preferences.enabledVibration
            swVibration.setOnCheckedChangeListener { _, isChecked ->
                preferences.enabledVibration = isChecked
            }
            // The safe-video row and its switch are wired and made visible only for profiles where
            // isWoman() is true.
            if (profileViewModel.userInfo.value.isWoman()) {
                val safeVideo = preferences.safeVideo
                swSafeVideo.isChecked = safeVideo
                // Seeds the LiveData from preferences before observing, so the observer's first
                // value matches the switch state already set.
                settingsViewModel.safeVideo.value = safeVideo

                settingsViewModel.safeVideo.observe(viewLifecycleOwner) {
                    // The `!!` throws if null is ever posted to safeVideo.
                    swSafeVideo.isChecked = it!!
                }
                swSafeVideo.setOnCheckedChangeListener { _, isChecked ->
                    if (settingsViewModel.safeVideo.value != isChecked)
                        settingsViewModel.updateSafeVideo(isChecked)
                }

                llSafeVideo.isVisible = true
            }
        }
    }

    private fun initInsets() {
        val binding = _binding ?: return
        ViewCompat.setOnApplyWindowInsetsListener(binding.rootLayout) { view, windowInserts ->
            val statusBars = windowInserts.getInsets(WindowInsetsCompat.Type.systemBars()).top
            val systemBarsBottom = windowInserts.getInsets(WindowInsetsCompat.Type.systemBars()).bottom
            val navigationBarsBottom = windowInserts.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom
            val imeBottom = windowInserts.getInsets(WindowInsetsCompat.Type.ime()).bottom
            view.updateLayoutParams<MarginLayoutParams> {
                topMargin = statusBars
                // Keep the content above whichever is higher: the keyboard or the system bars
                bottomMargin = if (imeBottom > systemBarsBottom) imeBottom else systemBarsBottom
            }
            // Returns the insets unconsumed, so child views still receive them.
            windowInserts
        }
    }

    private fun initClickListeners() {
        val binding = _binding ?: return
        with(binding) {
            toolbarInc.toolbar.setNavigationOnClickListener { appRouter.exit() }
            saveButton.setOnClickListener {
                val password = passwordEditText.text.toString()
                // Both validators run into separate vals before the check, so each field shows its
                // own error even when the first one fails.
                val isPasswordValid = validatePassword(password)
                val isRepeatPasswordValid = validateRepeatPassword(
                    password,
                    repeatPasswordEditText.text.toString()
                )
                if (isPasswordValid && isRepeatPasswordValid) {
                    settingsViewModel.updatePassword(password)
                }
            }
        }
    }

    @SuppressLint("SetTextI18n")
    private fun initObservers() {
        val binding = _binding ?: return
        with(binding) {
            settingsViewModel.passwordUpdated.observe(viewLifecycleOwner) { appRouter.exit() }
            settingsViewModel.accountDeleted.observe(viewLifecycleOwner) { appRouter.exit() }

            // The email text is set only when the email is non-null, and the row is visible only
            // when the email is non-empty.
            profileViewModel.userInfo.observe(viewLifecycleOwner) { userInfo ->
                userInfo?.email?.let { emailTextView.text = it }
                llEmail.isVisible = userInfo?.email.isNullOrEmpty().not()
                notificationsDescription.setText(
                    if (userInfo.isWoman()) R.string.femaleProfile_notification_text
                    else R.string.maleProfile_notification_text
                )
            }

            // Rejects an insertion by returning "" when the whole inserted chunk matches
            // regexCyrillic; returning null keeps the input unchanged.
            val noCyrillicFilter = InputFilter { source, _, _, _, _, _ ->
                when {
                    source?.matches(regexCyrillic) == true -> ""
                    else -> null
                }
            }

            passwordEditText.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                    // Before each edit, clears the error, the tick suffix and the valid-state
                    // colour, but only while the fragment is attached.
                    if (isAdded) {
                        passwordLayout.error = null
                        passwordLayout.suffixText = null
                        passwordEditText.setTextColor(getColor(R.color.text))
                    }
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
                override fun afterTextChanged(s: Editable?) {}
            })
            // Assigning filters replaces any filters already on the field, such as a length limit
            // set in the layout.
            binding.passwordEditText.filters = arrayOf(noCyrillicFilter)

            repeatPasswordEditText.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                    if (isAdded) {
                        repeatPasswordLayout.error = null
                        repeatPasswordLayout.suffixText = null
                        repeatPasswordEditText.setTextColor(getColor(R.color.text))
                    }
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
                override fun afterTextChanged(s: Editable?) {
                    // Re-checks the match after each non-empty edit with withError = false, so a
                    // matching entry shows the tick but a mismatch shows no error until save.
                    if (isAdded && s.isNullOrEmpty().not()) {
                        validateRepeatPassword(
                            password = binding.passwordEditText.text.toString(),
                            repeatPassword = s.toString(),
                            withError = false
                        )
                    }
                }
            })
            binding.repeatPasswordEditText.filters = arrayOf(noCyrillicFilter)

            pushNotificationsSwitch.setOnCheckedChangeListener { _, isChecked ->
                if (isChecked) {
                    // From API 33 the runtime permission is requested. Below that, a dialog is
                    // shown only when notifications are off at system level.
                    when {
                        Build.VERSION.SDK_INT >= 33 -> {
                            requestPushPermission()
                        }
                        requireContext().checkNotificationPermissions().not() -> {
                            showPushPermissionDialog()
                        }
                    }
                }

                // Sent for every toggle, both on and off, before any permission result arrives.
                notificationsViewModel.updatePushNotifications(isChecked)
            }
        }
    }

    @RequiresApi(33)
    private fun requestPushPermission() {
        val permissionListener = object : MultiplePermissionsListener {
            override fun onPermissionsChecked(report: MultiplePermissionsReport?) {
                if (report == null) return
                when {
                    // Setting the switch checked does nothing if it is already checked, so the
                    // change listener does not fire again.
                    report.areAllPermissionsGranted() -> {
                        _binding?.pushNotificationsSwitch?.isChecked = true
                    }
                    // A permanent denial cannot be asked again, so the user is sent towards system
                    // settings instead.
                    report.isAnyPermissionPermanentlyDenied -> showPushPermissionDialog()
                }
                report.grantedPermissionResponses?.takeIf { it.isNotEmpty() }?.let {
                    it.forEach { permissionGrantedResponse ->
                        when (permissionGrantedResponse.permissionName) {
                            Manifest.permission.POST_NOTIFICATIONS -> {
                            }
                        }
                    }
                }
                report.deniedPermissionResponses?.takeIf { it.isNotEmpty() }?.let {
                    it.forEach { permissionDeniedResponse ->
                        when (permissionDeniedResponse.permissionName) {
                            Manifest.permission.POST_NOTIFICATIONS -> {
                            }
                        }
                    }
                }
            }

            override fun onPermissionRationaleShouldBeShown(
                permissions: MutableList<PermissionRequest>?,
                token: PermissionToken?
            ) {
                // The dialog's confirm button continues the Dexter request, and its cancel button
                // ends it.
                baseShowPushPermissionDialog(
                    success = { token?.continuePermissionRequest() },
                    cancel = { token?.cancelPermissionRequest() }
                )
            }
        }

        // Only POST_NOTIFICATIONS is requested, which is why this method is limited to API 33 by
        // @RequiresApi.
        val neededPermissions = arrayListOf(Manifest.permission.POST_NOTIFICATIONS)

        Dexter.withContext(requireContext())
            .withPermissions(neededPermissions)
            .withListener(permissionListener)
            .check()
    }

    private fun showPushPermissionDialog() {
        // Confirm opens system settings, and onResume re-syncs the switch on return. Cancel
        // unchecks the switch, which fires its listener and sends false to notificationsViewModel.
        baseShowPushPermissionDialog(
            success = {
                openSettings()
            },
            cancel = {
                _binding?.pushNotificationsSwitch?.isChecked = false
            }
        )
    }

    /**
     * Returns ValidationUtil's verdict even when there is no binding. Valid input gets the valid
     * colour and a tick suffix. Invalid input loses the tick and, when withError is true, gets an
     * error.
     */
    private fun validatePassword(password: String, withError: Boolean = true): Boolean {
        val isValid = ValidationUtil.isPasswordValid(password)
        when {
            isValid -> {
                val binding = _binding ?: return isValid
                with(binding) {
                    passwordEditText.setTextColor(getColor(R.color.man))
                    passwordLayout.suffixText = getValidatedSpannableTextIcon()
                }
            }
            else -> {
                val binding = _binding ?: return isValid
                with(binding) {
                    // The error is only written when none is showing, so repeated saves do not
                    // rewrite it.
                    if (withError && passwordLayout.error.isNullOrEmpty()) {
                        passwordLayout.error = getString(
                            R.string.errorMinLength,
                            8
                        )
                    }
                    passwordLayout.suffixText = null
                }
            }
        }

        return isValid
    }

    private fun validateRepeatPassword(
        password: String,
        repeatPassword: String,
        withError: Boolean = true
    ): Boolean {
        // Uses the same flow as validatePassword, based on whether the two entries pass
        // ValidationUtil.isRepeatPasswordValid.
        val isValid = ValidationUtil.isRepeatPasswordValid(password, repeatPassword)
        when {
            isValid -> {
                val binding = _binding ?: return isValid
                with(binding) {
                    repeatPasswordEditText.setTextColor(getColor(R.color.man))
                    repeatPasswordLayout.suffixText = getValidatedSpannableTextIcon()
                }
            }
            else -> {
                val binding = _binding ?: return isValid
                with(binding) {
                    if (withError && repeatPasswordLayout.error.isNullOrEmpty()) {
                        repeatPasswordLayout.error =
                            getString(R.string.generalProfile_setting_passwordsNotEqual_title)
                    }
                    repeatPasswordLayout.suffixText = null
                }
            }
        }

        return isValid
    }

    private fun getValidatedSpannableTextIcon(): Spannable {
        // Three spaces: the first two pad the icon away from the text, and the third is replaced
        // by the image.
        val suffix: Spannable = SpannableString("   ")
        val d: Drawable = requireContext().getDrawableCompat(R.drawable.ic_validated)!!
        // Sizes the drawable to a 24 dp square; without bounds an ImageSpan would draw nothing
        // visible.
        d.setBounds(0, 0, 24.dpToPx(), 24.dpToPx())
        // Covers only index 2 to 3, the last space. The `!!` on the line above throws if the
        // drawable cannot be loaded.
        suffix.setSpan(ImageSpan(d, ImageSpan.ALIGN_BASELINE), 2, 3, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        return suffix
    }
}
