/*
 * Shows a waiting screen telling the user, with their email in the text, that moderation is
 * pending, and offers a button to the sign-in screen. The email reaches the fragment only as an
 * argument stored by create. Every view access goes through the nullable _binding, which holds a
 * value only between onCreateView and onDestroyView. The button's bottom margin is recomputed from
 * window insets so it stays clear of the keyboard and system bars.
 */
package com.briteno.android.register_girl

import android.os.Bundle
import android.text.SpannableString
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.briteno.android.R
import com.briteno.android.app.BaseFragment
import com.briteno.android.app.analytics.AnalyticsParamPlace
import com.briteno.android.app.navigation.ScreenPool
import com.briteno.android.databinding.FragmentModerationWaitBinding
import com.raldenor.android.core.utils.TextUtils
import com.raldenor.android.core.utils.args
import com.raldenor.android.core.utils.dpToPx
import com.raldenor.android.core.utils.withArgs

class ModerationWaitFragment: BaseFragment() {
    private var _binding: FragmentModerationWaitBinding? = null

    /**
     * Filled from the arguments that create stores under EMAIL_KEY, so the fragment must be built
     * through create.
     */
    private val email: String by args(EMAIL_KEY)

    companion object {
        private const val EMAIL_KEY = "EMAIL_KEY"

        fun create(
            email: String
        ) = ModerationWaitFragment().withArgs(
            EMAIL_KEY to email
        )
    }

    private fun initInsets() {
        _binding?.run {
            ViewCompat.setOnApplyWindowInsetsListener(authButton) { view, insets ->
                val bottomInset = insets.getInsets(WindowInsetsCompat.Type.ime()).bottom
                val otherBottomInset = insets.getInsets(WindowInsetsCompat.Type.systemBars()).bottom
                // Example: with the keyboard open (ime bottom 900px, system bars 48px) the margin
                // is 900px plus 16dp. With it closed (ime 0) the margin is 48px plus 16dp.
                val params = view.layoutParams as ViewGroup.MarginLayoutParams
                // Keep the button 16dp above the larger of the two bottom insets
                params.bottomMargin = if (otherBottomInset > bottomInset) {
                    otherBottomInset + dpToPx(16)
                } else {
                    dpToPx(16) + bottomInset
                }
                view.layoutParams = params
                // The insets are returned unconsumed so other views still receive them.
                insets
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        _binding = FragmentModerationWaitBinding.inflate(inflater, container, false)
        return _binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding here releases view references once the view is gone. Later
        // `_binding?.run` blocks then do nothing.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        _binding?.run {

            authButton.setOnClickListener {
                appRouter.navigateTo(ScreenPool.AuthScreen(isGirl = true, analyticsParamPlace = AnalyticsParamPlace.g_form))
            }

            // The email is substituted into the string resource first. The result is wrapped in a
            // SpannableString so styling spans can be attached to the email part.
            val description = SpannableString.valueOf(
                getString(R.string.waitModeration_description, email)
            )
            TextUtils.setTextBold(description, email)
            descriptionTextView.text = description
            // Called only after the binding exists, because the listener is registered on
            // authButton.
            initInsets()
        }
    }
}
