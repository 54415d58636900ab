/*
 * Drives the first registration step for girls: an avatar photo, an email and a confirmation
 * checkbox. All three are checked together when the register button is pressed. Only if every
 * check passes does it navigate to the girl form screen, passing the email. The avatar file comes
 * from a view model shared at activity scope and is re-read in onResume each time the screen comes
 * back. Error styling, the sign-in link and the explanation dialog live on views reached through
 * _binding, which is null outside the view lifecycle.
 */
package com.briteno.android.register_girl

import android.content.res.ColorStateList
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.widget.addTextChangedListener
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.briteno.android.R
import com.briteno.android.app.BaseFragment
import com.briteno.android.app.analytics.AnalyticsParamPlace
import com.briteno.android.app.navigation.ScreenPool
import com.briteno.android.app.setFullScreenEnabled
import com.briteno.android.app.utils.ValidationUtil
import com.briteno.android.conversation.presentation.dialog.BritenoDialogFragment
import com.briteno.android.databinding.FragmentRegisterGirlBinding
import com.briteno.android.make_photo.MakePhotoFragment
import com.raldenor.android.core.utils.TextUtils
import com.raldenor.android.core.utils.getColor
import com.raldenor.android.core.utils.withArgs
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class RegisterGirlFragment : BaseFragment() {
    private var _binding: FragmentRegisterGirlBinding? = null

    /**
     * sharedViewModel scopes the instance to the host activity, so other fragments of that
     * activity get the same object.
     */
    private val viewModel: RegisterGirlViewModel by sharedViewModel()

    private fun initInsets() {
        _binding?.run {
            ViewCompat.setOnApplyWindowInsetsListener(rootLayout) { view, insets ->
                val topInset = insets.getInsets(WindowInsetsCompat.Type.systemBars()).top
                view.setPadding(view.paddingLeft, topInset, view.paddingRight, view.paddingBottom)
                val bottomInset = insets.getInsets(WindowInsetsCompat.Type.ime()).bottom
                val fallbackBottomInset = insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom
                val params = view.layoutParams as ViewGroup.MarginLayoutParams
                // Example: keyboard closed means the ime bottom is 0, so the margin is the
                // navigation bar height, say 48px. Keyboard open at 900px gives a margin of 900px.
                params.bottomMargin = if (bottomInset <= 0) fallbackBottomInset else bottomInset
                view.layoutParams = params
                insets
            }
        }
    }

    private fun initSignInText() {
        _binding?.run {
            val signInTitle = getString(R.string.modalAuthorizationEnter_title)
            val signInString =
                getString(R.string.verificationFemale_note) + " " + signInTitle

            val spannableSignInString = SpannableString(signInString)

            val signInClickableSpan = object : ClickableSpan() {
                override fun updateDrawState(ds: TextPaint) {
                    // Overrides the default link look: no underline, and bondiBlue instead of the
                    // theme link color.
                    ds.isUnderlineText = false
                    ds.color = getColor(R.color.bondiBlue)
                }

                override fun onClick(v: View) {
                    appRouter.navigateTo(
                        ScreenPool.AuthScreen(
                            isGirl = true, analyticsParamPlace = AnalyticsParamPlace.g_form
                        )
                    )
                }
            }

            // Only the sign-in title part is clickable
            spannableSignInString.setSpan(
                signInClickableSpan,
                signInString.indexOf(signInTitle),
                signInString.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )

            tvSignText.text = spannableSignInString
            // Without LinkMovementMethod the TextView does not route taps to the ClickableSpan, so
            // onClick would never fire.
            tvSignText.movementMethod = LinkMovementMethod.getInstance()
        }
    }

    private fun showWhyIsThisNeededDialog() {
        // Using childFragmentManager ties the dialog to this fragment's lifecycle.
        BritenoDialogFragment.create()
            .also { dialog ->
                dialog.setTitle(getString(R.string.registerGirl_popup_title))
                dialog.setDescription(getString(R.string.registerGirl_popup_description))
            }
            .show(childFragmentManager, null)
    }

    /**
     * Returns the validity even when the binding is null. On invalid input, the error text is set
     * only if withError is true and no error is showing, so an existing message such as the one
     * set in onResume is kept. Valid input changes nothing here; errors are cleared by the edit
     * listener instead.
     */
    private fun validateEmail(email: String, withError: Boolean = true): Boolean {
        val isEmailValid = ValidationUtil.isEmailValid(email)
        _binding?.run {
            if (!isEmailValid) {
                if (withError && emailLayout.error.isNullOrEmpty()) {
                    emailLayout.error = getString(R.string.modalAuthorization_emailWrong_title)
                }
                emailLayout.suffixText = null
            }
        }
        return isEmailValid
    }

    private fun validateIsGirlChecked(): Boolean {
        // A missing binding counts as unchecked.
        val isGirlChecked = _binding?.registerGirlCheckBox?.isChecked ?: false

        _binding?.run {
            if (isGirlChecked) {
                registerGirlCheckBox.error = null
                registerGirlCheckBox.setTextColor(getColor(R.color.text))
                registerGirlCheckBox.buttonTintList =
                    ColorStateList.valueOf(getColor(R.color.hint))
            } else {
                // A non-null empty error flags the checkbox without any message text. The red text
                // and tint mark it visually; the checked branch restores the normal colors.
                registerGirlCheckBox.error = ""
                registerGirlCheckBox.setTextColor(getColor(R.color.sunsetorange))
                registerGirlCheckBox.buttonTintList =
                    ColorStateList.valueOf(getColor(R.color.sunsetorange))
            }
        }
        return isGirlChecked
    }

    /**
     * All three checks run before the decision, so every failing field shows its error on the same
     * press. Navigation happens only when all pass.
     */
    private fun validateFields() {
        _binding?.run {

            val avatarImage = viewModel.getAvatarImage()
            // A missing file, or one of 0 or 1 byte, counts as no avatar.
            val isAvatarDefined = avatarImage.exists() && avatarImage.length() > 1L

            val email = emailEditText.text.toString()
            val isEmailValid = validateEmail(email)

            val isGirlChecked = validateIsGirlChecked()

            if (!isAvatarDefined) {
                // Marks the photo slot as missing by showing the error icon and redrawing the
                // placeholder.
                photoLabelView.setImageResource(R.drawable.ic_add_circle_error)
                Glide.with(requireContext())
                    .load(R.drawable.ic_register_photo_placeholder_new)
                    .transform(CenterCrop(), RoundedCorners(12))
                    .into(photoView)
            }

            if (isAvatarDefined && isEmailValid && isGirlChecked) {
                appRouter.navigateTo(ScreenPool.GirlFormScreen(email))
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentRegisterGirlBinding.inflate(inflater, container, false)
        return _binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onResume() {
        super.onResume()
        _binding?.run {
            val avatarImage = viewModel.getAvatarImage()
            // Here any non-empty file counts as set, which picks the edit icon over the add icon.
            val isAvatarDefined = avatarImage.exists() && avatarImage.length() != 0L
            photoLabelView.setImageResource(if (isAvatarDefined) R.drawable.ic_edit_circle else R.drawable.ic_add_circle)
            // Both caches are disabled so a new photo written to the same file path is reloaded
            // rather than served from cache. The placeholder covers both loading and a failed
            // load, such as a missing file.
            Glide.with(requireContext())
                .load(avatarImage)
                .placeholder(R.drawable.ic_register_photo_placeholder_new)
                .error(R.drawable.ic_register_photo_placeholder_new)
                .transform(CenterCrop(), RoundedCorners(12))
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true)
                .into(photoView)

            // Reapplied on every resume while the view model reports the email as taken.
            // validateEmail will not overwrite this error, since it only sets one when none is
            // shown.
            if (viewModel.isEmailAlreadyDefined()) {
                emailLayout.error = getString(R.string.error106_title)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        _binding?.run {
            requireActivity().setFullScreenEnabled(true)
            initInsets()

            wToolbar.toolbar.setTitle(R.string.modalAuthorizationRegistr_title)
            wToolbar.toolbar.setNavigationOnClickListener {
                appRouter.exit()
            }

            photoView.setOnClickListener {
                appRouter.navigateTo(ScreenPool.MakePhotoScreen(updateAvatar = false, photoType = MakePhotoFragment.PhotoTypeEnum.avatar, isWoman = true))
            }

            whyIsThisNeededButton.text = SpannableString.valueOf(getString(R.string.registerGirl_popup_title)).apply {
                TextUtils.setTextUnderline(this, this)
            }

            whyIsThisNeededButton.setOnClickListener {
                showWhyIsThisNeededDialog()
            }

            // Before each change, the error, suffix and text color are reset. After it, non-empty
            // text is rechecked with withError false, so typing never raises the error message;
            // only the register press does. The isAdded checks keep getString and getColor from
            // running while the fragment is detached.
            emailEditText.addTextChangedListener(
                afterTextChanged = { editable ->
                    if (isAdded && editable.isNullOrEmpty().not()) {
                        validateEmail(email = editable.toString(), withError = false)
                    }
                },
                beforeTextChanged = { _, _, _, _ ->
                    if (isAdded) {
                        emailLayout.error = null
                        emailLayout.suffixText = null
                        emailEditText.setTextColor(getColor(R.color.text))
                    }
                },
            )

            // Restyles on every toggle, so the red error look clears as soon as the box is
            // checked.
            registerGirlCheckBox.setOnCheckedChangeListener { _, _ ->
                validateIsGirlChecked()
            }

            registerGirlButton.setOnClickListener {
                validateFields()
            }

            initSignInText()
        }
    }

    companion object {

        /**
         * Takes no arguments; the fragment needs no input to start.
         */
        fun create() = RegisterGirlFragment().withArgs()

    }

}
