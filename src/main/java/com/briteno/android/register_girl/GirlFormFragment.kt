/*
 * A registration form where the user enters a first name, city, birthday, free-text "about" and an
 * English-speaking switch, then submits them along with the email passed in the arguments. Field
 * values are copied into a shared view model when a text field loses focus, a date is picked or
 * the switch toggles, and initGirlInfo reads them back whenever the view is built. Submitting
 * validates name, city and birthday, then calls sendGirlForm. The view model's request state then
 * drives a loading view, an analytics event with navigation, or an error toast. The binding exists
 * only between onCreateView and onDestroyView, so every access goes through the nullable binding.
 */
package com.briteno.android.register_girl

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.MarginLayoutParams
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat.Type
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.core.view.updatePadding
import com.briteno.android.R
import com.briteno.android.app.BaseFragment
import com.briteno.android.app.analytics.AnalyticsEvent
import com.briteno.android.app.common.api.ServerError
import com.briteno.android.app.dialog.DatePickerDialogFragment
import com.briteno.android.app.navigation.ScreenPool
import com.briteno.android.app.setCounterWithLimit
import com.briteno.android.app.showToast
import com.briteno.android.app.utils.ValidationUtil
import com.briteno.android.databinding.FragmentGirlFormBinding
import com.raldenor.android.core.utils.DateUtils
import com.raldenor.android.core.utils.args
import com.raldenor.android.core.utils.dpToPx
import com.raldenor.android.core.utils.gone
import com.raldenor.android.core.utils.getColor
import com.raldenor.android.core.utils.hideKeyboard
import com.raldenor.android.core.utils.setDrawableRight
import com.raldenor.android.core.utils.show
import com.raldenor.android.core.utils.showIf
import com.raldenor.android.core.utils.showKeyboard
import com.raldenor.android.core.utils.withArgs
import viewmodel.observeRequestState
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import java.util.Calendar
import java.util.Date

class GirlFormFragment : BaseFragment() {

    companion object {
        /**
         * The same key writes the email in create and reads it in the args delegate, so the two
         * must stay in step.
         */
        private const val EMAIL_KEY = "EMAIL_KEY"

        /**
         * Builds the fragment with the email stored under EMAIL_KEY; that email is later sent with
         * the form and passed to the moderation screen.
         */
        fun create(email: String) = GirlFormFragment().withArgs(
            EMAIL_KEY to email
        )
    }

    /**
     * Koin's sharedViewModel scopes the view model to the host activity, so the stored form values
     * outlive this fragment's view and are shared with other screens of the flow.
     */
    private val viewModel by sharedViewModel<RegisterGirlViewModel>()
    private var _binding: FragmentGirlFormBinding? = null
    /**
     * The getter stays nullable, so each binding?.run block quietly does nothing once the view is
     * gone.
     */
    private val binding get() = _binding
    private val email: String by args<String>(EMAIL_KEY)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        _binding = FragmentGirlFormBinding.inflate(inflater, container, false)

        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // After this, listeners and callbacks that still fire see a null binding and skip their
        // work.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // initListeners runs before initGirlInfo so the setText calls that restore values fire the
        // watchers, updating counters, padding and name validation; in the reverse order, restored
        // text would not be checked.
        binding?.run {
            wToolbar.toolbar.setTitle(R.string.femaleForm_header_label)
            wToolbar.toolbar.setNavigationOnClickListener { appRouter.exit() }
            initListeners()
            initObservers()
            initClickListeners()
            initGirlInfo()
            initInsets()
        }
    }

    private fun initClickListeners() {
        binding?.run {
            // Tapping the birthday row opens the picker; the send button runs validation and
            // submits only when it passes.
            birthdayDateLayout.setOnClickListener { showDatePickerDialog() }
            sendGirlFormButton.setOnClickListener { validateFields() }
        }
    }

    private fun initGirlInfo() {
        binding?.run {
            // Only a stored name is filled in: setText fires the watcher, which checks the name.
            viewModel.registerGirlName.value?.let { firstNameEditText.setText(it) }
            // A non-empty restored city fires the city watcher, which validates with withError
            // false, so no error message appears on restore.
            cityEditText.setText(viewModel.registerGirlCity.value ?: "")
            aboutEditText.setText(viewModel.registerGirlAbout.value ?: "")
            if (!viewModel.registerGirlAbout.value.isNullOrEmpty()) {
                // Runs after setText so it overrides the 54dp right padding the about watcher just
                // applied, because the field is not focused yet.
                aboutEditText.setPadding(0, dpToPx(14), 0, dpToPx(11))
            }
            speakEnglishSwitch.isChecked = viewModel.registerGirlEnglish.value ?: false
            // The birthday is stored in server format and turned into display text here; with no
            // stored value the row stays empty.
            birthdayTextView.text = viewModel.registerGirlBirthday.value?.let { DateUtils.getFormattedDate(it, isMonthUpper = false) } ?: ""
            if (!viewModel.registerGirlBirthday.value.isNullOrEmpty()) {
                birthdayLabelTextView.setDrawableRight(right = null)
            }
        }
    }

    private fun initInsets() {
        binding?.run {
            // Top padding follows the status bar; the bottom margin takes the larger of keyboard
            // and navigation bar height. For example, IME 0 and nav 48 gives 48, while IME 800 and
            // nav 48 gives 800. The insets are returned unconsumed.
            ViewCompat.setOnApplyWindowInsetsListener(formLayout) { v, insets ->
                v.updatePadding(top = insets.getInsets(Type.systemBars()).top)
                val imeHeight = insets.getInsets(Type.ime()).bottom
                val navHeight = insets.getInsets(Type.systemBars()).bottom
                v.updateLayoutParams<MarginLayoutParams> {
                    bottomMargin = if (imeHeight <= navHeight) navHeight else imeHeight
                }
                insets
            }
        }
    }

    private fun initListeners() {
        binding?.run {
            // The counter is set up before any typing so it shows the right value for the initial
            // text.
            val maxLengthName = resources.getInteger(R.integer.max_length_name)

            setCounterWithLimit(firstNameEditText, tvNameCounter, maxLengthName)
            firstNameEditText.addTextChangedListener(object : TextWatcher {
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                    // The isAdded check keeps getColor from running without an attached context;
                    // each edit resets the text colour to normal.
                    if (isAdded) {
                        firstNameEditText.setTextColor(getColor(R.color.text))
                    }
                }

                override fun afterTextChanged(s: Editable?) {
                    if (isAdded) {
                        // This runs on every change, including an empty field, so clearing the
                        // name immediately shows the name error.
                        setCounterWithLimit(firstNameEditText, tvNameCounter, maxLengthName)
                        validateFirstName(if (s.isNullOrEmpty()) "" else s.toString())
                    }
                }

            })

            // The counter shows only while the field is focused, and the edit icon only while it
            // is not.
            firstNameEditText.setOnFocusChangeListener { _, hasFocus ->
                tvNameCounter.isVisible = hasFocus
                firstNameEditText.setCompoundDrawablesWithIntrinsicBounds(0, 0, if (hasFocus) 0 else R.drawable.ic_edit, 0)

                // The trimmed name is stored only when the field is non-empty, so clearing the
                // field does not overwrite the stored name.
                if (!hasFocus && !firstNameEditText.text.isNullOrEmpty()) {
                    val name = firstNameEditText.text.toString().trim()
                    viewModel.registerGirlName.value = name
                }
            }

            cityEditText.addTextChangedListener(object : TextWatcher {
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                    if (isAdded) {
                        // Any city error and suffix are cleared before each edit, so an error from
                        // a previous submit disappears once the user types.
                        cityLayout.error = null
                        cityLayout.suffixText = null
                        cityEditText.setTextColor(getColor(R.color.text))
                    }
                }

                override fun afterTextChanged(s: Editable?) {
                    // While typing, validation passes withError false, so an invalid city only
                    // clears the suffix; the error text comes only from validateFields. Empty text
                    // is not validated here.
                    if (isAdded && !s.isNullOrEmpty()) {
                        validateCity(s.toString(), false)
                    }
                }

            })

            cityEditText.setOnFocusChangeListener { _, hasFocus ->
                if (!hasFocus && !cityEditText.text.isNullOrEmpty()) {
                    val city = cityEditText.text.toString().trim()
                    viewModel.registerGirlCity.value = city
                }
            }

            val maxLengthAbout = resources.getInteger(R.integer.max_length_about)

            setCounterWithLimit(aboutEditText, tvAboutCounter, maxLengthAbout)
            aboutEditText.addTextChangedListener(object : TextWatcher {
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                    if (isAdded) {
                        aboutEditText.setTextColor(getColor(R.color.text))
                    }
                }

                override fun afterTextChanged(s: Editable?) {
                    if (isAdded) {
                        setCounterWithLimit(aboutEditText, tvAboutCounter, maxLengthAbout)
                        if (!s.isNullOrEmpty()) {
                            // While it has text, the about field gets 54dp of right padding; the
                            // focus listener below switches between the two padding layouts.
                            aboutEditText.setPadding(0, dpToPx(14), dpToPx(54), dpToPx(11))
                        }
                    }

                }

            })


            aboutEditText.setOnFocusChangeListener { _, hasFocus ->
                tvAboutCounter.isVisible = hasFocus
                aboutEditText.setCompoundDrawablesWithIntrinsicBounds(0, 0, if (hasFocus) 0 else R.drawable.ic_edit, 0)
                // Losing focus removes the right padding; gaining focus restores it and opens the
                // keyboard.
                if (!hasFocus) {
                    aboutEditText.setPadding(0, dpToPx(14), 0, dpToPx(11))
                } else {
                    aboutEditText.setPadding(0, dpToPx(14), dpToPx(54), dpToPx(11))
                }
                if (hasFocus) {
                    aboutEditText.showKeyboard()
                }

                if (!hasFocus && !aboutEditText.text.isNullOrEmpty()) {
                    val about = aboutEditText.text.toString().trim()
                    // Like the name, an empty about field leaves the stored value unchanged.
                    viewModel.registerGirlAbout.value = about
                }
            }

            // The switch is stored immediately, unlike the text fields, which are stored on losing
            // focus.
            speakEnglishSwitch.setOnCheckedChangeListener { _, isChecked ->
                viewModel.registerGirlEnglish.value = isChecked
            }
        }
    }

    private fun initObservers() {
        binding?.run {
            // While loading, the form is hidden behind the loading view. Success logs a
            // registration event and moves to the moderation wait screen with the email. Errors
            // show the default toast only when they are not a ServerError; a ServerError produces
            // no message here.
            viewModel.registerGirl.observeRequestState(
                viewLifecycleOwner,
                onLoading = { isLoading: Boolean ->
                    loadingView.showIf(isLoading)
                    formLayout.showIf(!isLoading)
                },
                onSuccess = {
                    val userInfo = mapOf(
                        "gender" to "female",
                        "place" to "personal_account"
                    )
                    profileViewModel.trackEvent(AnalyticsEvent.registration, userInfo)
                    appRouter.navigateTo(ScreenPool.ModerationWaitScreen(email))
                },
                onError = { error: Throwable ->

                    val defaultErrorTextId = when (error) {
                        is ServerError -> null
                        else -> R.string.default_error_message
                    }

                    defaultErrorTextId?.let {
                        showToast(it)
                    }
                }
            )
        }
    }

    /**
     * The picked date is turned into the server format and then into display text. The display
     * text is put on screen; the server format is stored in the view model, and it is the value
     * later sent by validateFields.
     */
    private fun prepareDate(date: Date) {
        binding?.run {
            val serverDate = DateUtils.toFullServerDateFormat(date)
            val formattedDate = DateUtils.getFormattedDate(serverDate, isMonthUpper = false)
            birthdayTextView.text = formattedDate
            viewModel.registerGirlBirthday.value = serverDate
            birthdayLabelTextView.setDrawableRight(right = null)
            // This hides the birthday error that validateFields shows when no date was set.
            errorBirthdayView.gone()
        }
    }

    private fun showDatePickerDialog() {
        val nowCalendar = Calendar.getInstance()
        // 80 years of 365.25 days
        val minDate = nowCalendar.timeInMillis - 2_524_608_000_000L
        // 18 years of 365.25 days
        val maxDate = nowCalendar.timeInMillis - 568_036_800_000L
        // The max date is the later bound, 18 years ago, and the min date the earlier bound, 80
        // years ago, so only dates between those ages can be picked.
        DatePickerDialogFragment.create()
            .apply {
                setMaxDate(maxDate)
                setMinDate(minDate)
                setOnSuccessListener {
                    prepareDate(it)
                }
                // Dismissing the picker without a choice changes nothing.
                setOnDismissListener {
                }
            }
            .apply {
                // The dialog is shown only while the activity is not finishing and the fragment is
                // added; otherwise nothing happens. Using the child fragment manager ties the
                // dialog to this fragment.
                if (!this@GirlFormFragment.requireActivity().isFinishing && this@GirlFormFragment.isAdded) {
                    show(this@GirlFormFragment.childFragmentManager, null)
                }
            }
    }

    /**
     * Returns the ValidationUtil result. When invalid and withError is true, the error is set only
     * if none is shown, using the min-length text with 1. An invalid city always clears the
     * suffix.
     */
    private fun validateCity(city: String, withError: Boolean = true): Boolean {
        return ValidationUtil.isCityValid(city).also { valid ->
            if (!valid) {
                if (withError) {
                    if (binding?.cityLayout?.error.isNullOrEmpty()) {
                        binding?.cityLayout?.error = getString(R.string.errorMinLength, 1)
                    }
                }
                binding?.cityLayout?.suffixText = null
            }
        }
    }

    /**
     * Each check runs separately before the final test, so every failing field shows its error on
     * the same tap.
     */
    private fun validateFields() {
        binding?.run {
            firstNameEditText.hideKeyboard()
            val firstName: String = if (firstNameEditText.text.isNullOrEmpty()) "" else firstNameEditText.text.toString().trim()
            val isFirstNameValid = validateFirstName(firstName)

            val city: String = if (cityEditText.text.isNullOrEmpty()) "" else cityEditText.text.toString().trim()
            val isCityNotNullOrEmpty = validateCity(city)

            // The birthday comes from the view model, which prepareDate or the restored value
            // fills, not from the displayed text.
            val birthday = viewModel.registerGirlBirthday.value ?: ""
            val isBirthdayNotNullOrEmpty = birthday.isNotEmpty()

            if (!isBirthdayNotNullOrEmpty) {
                errorBirthdayView.show()
            }

            // About is optional and only trimmed; an empty field is sent as an empty string.
            val about: String = if (aboutEditText.text.isNullOrEmpty()) "" else aboutEditText.text.toString().trim()

            if (isFirstNameValid && isCityNotNullOrEmpty && isBirthdayNotNullOrEmpty) {
                // The English flag is read from the switch at send time.
                viewModel.sendGirlForm(email, firstName, city, birthday, about, speakEnglishSwitch.isChecked)
            }
        }
    }

    /**
     * Shows the name error view when invalid, hides it when valid, and always sets its text to the
     * min-length message with 2.
     */
    private fun validateFirstName(name: String, withError: Boolean = true): Boolean {
        return ValidationUtil.isFirstNameValid(name).also { valid ->
            binding?.errorName?.isVisible = !valid
            binding?.errorName?.text = getString(R.string.errorMinLength, 2)
        }
    }
}
