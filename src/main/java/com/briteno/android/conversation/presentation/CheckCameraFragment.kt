/*
 * Shows a front-camera preview before a video conversation starts, with a balance or premium
 * header on top, and decides where the start button leads. onViewCreated sets up insets, click
 * listeners and LiveData observers, and onResume binds the camera each time the screen comes back.
 * The start button sends women straight to the conversation. Other users must pass
 * checkBalanceForCall, else go to authorization, else see a top-up dialog. The nullable girlId
 * argument picks between the roulette rules and the private-call rules in both the balance check
 * and the payment analytics.
 */
package com.briteno.android.conversation.presentation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.camera.core.CameraSelector
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.core.content.ContextCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updateLayoutParams
import com.briteno.android.R
import com.briteno.android.app.BaseFragment
import com.briteno.android.app.baseActivity
import com.briteno.android.app.doOnApplyWindowInsets
import com.briteno.android.app.setDrawableSize
import com.briteno.android.app.analytics.AnalyticsEvent
import com.briteno.android.app.analytics.AnalyticsParamPlace
import com.briteno.android.app.analytics.AnalyticsParamStatePaymentScreen
import com.briteno.android.app.common.domain.model.isAuthorized
import com.briteno.android.app.common.domain.model.isPremium
import com.briteno.android.app.common.domain.model.isWoman
import com.briteno.android.app.navigation.ScreenPool
import com.briteno.android.conversation.presentation.dialog.BritenoDialogFragment
import com.briteno.android.databinding.FragmentCheckCameraBinding
import com.raldenor.android.core.utils.args
import com.raldenor.android.core.utils.dpToPx
import com.raldenor.android.core.utils.showIf
import com.raldenor.android.core.utils.withArgs
import timber.log.Timber

class CheckCameraFragment : BaseFragment() {
    companion object {
        private const val GIRL_ID_KEY = "GIRL_ID_KEY"

        fun create(
            girlId: Int?,
        ): CheckCameraFragment {
            // A null girlId is stored as is and later selects the roulette branch in
            // checkBalanceForCall and the chatroulette state for the payment screen.
            return CheckCameraFragment().withArgs(
                GIRL_ID_KEY to girlId,
            )
        }
    }

    // Properties
    private var _binding: FragmentCheckCameraBinding? = null

    private val girlId: Int? by args(GIRL_ID_KEY)

    // Methods
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The binding stays nullable so views are not held after onDestroyView. Every helper goes
        // through _binding?.let, so a call after the view is gone does nothing.
        _binding = FragmentCheckCameraBinding.inflate(inflater, container, false)
        return _binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()

        _binding = null
    }

    override fun onResume() {
        super.onResume()
        // The camera is rebound on every resume. startCamera clears earlier use cases first, so
        // repeated resumes do not stack previews.
        startCamera()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Insets, listeners and observers are set up only while a binding exists, in this order,
        // after the view has been inflated.
        _binding?.let {
            initInsets()
            initClickListeners()
            initObservers()
            it.balanceTextView.setDrawableSize(20)
        }
    }

    private fun initInsets() {
        _binding?.let {
            // The top margin is the system-bar top inset in pixels plus 56dp converted to pixels.
            // For example, a 60 px status bar gives 60 plus the pixel value of 56dp. The premium
            // header below uses the same rule.
            it.balanceLayout.doOnApplyWindowInsets { v, insets, padding ->
                val top = insets.getInsets(WindowInsetsCompat.Type.systemBars()).top
                v.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                    topMargin = top + 56.dpToPx()
                }
                insets
            }

            it.premiumLayout.doOnApplyWindowInsets { v, insets, padding ->
                val top = insets.getInsets(WindowInsetsCompat.Type.systemBars()).top
                v.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                    topMargin = top + 56.dpToPx()
                }
                insets
            }

            // The camera frame is pushed clear of both system bars: the top gets the inset plus
            // 8dp, the bottom gets the inset plus 16dp. The insets are returned unconsumed so
            // other views still receive them.
            it.cameraLayout.doOnApplyWindowInsets { v, insets, padding ->
                val top = insets.getInsets(WindowInsetsCompat.Type.systemBars()).top
                val bottom = insets.getInsets(WindowInsetsCompat.Type.systemBars()).bottom
                val bottomGesture = insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom
                v.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                    topMargin = top + 8.dpToPx()
                    bottomMargin = bottom + 16.dpToPx()
                }
                insets
            }
        }
    }

    private fun initClickListeners() {
        _binding?.let {
            it.backButton.setOnClickListener {
                appRouter.exit()
            }

            it.startConversationButton.setOnClickListener {
                // The event is tracked on every tap, before routing, whatever the outcome.
                profileViewModel.trackEvent(
                    AnalyticsEvent.start_chatroulette,
                    mapOf("place" to "selfie")
                )
                // Women skip the balance check entirely and go straight to the conversation.
                when {
                    profileViewModel.userInfo.value.isWoman() -> {
                        girlId
                        appRouter.replaceScreen(ScreenPool.ConversationScreen(girlId))
                    }
                    else -> {
                        // If user info or a field is missing, it counts as 0. With costPerSec at
                        // 0, checkBalanceForCall returns false, so the user falls through to
                        // authorization or the dialog.
                        val balance = profileViewModel.userInfo.value?.balanceInSeconds ?: 0F
                        val costPerSec = profileViewModel.userInfo.value?.costPerSec ?: 0F
                        val freeQuota = profileViewModel.userInfo.value?.freeQuota ?: 0F
                        when {
                            checkBalanceForCall(
                                balance = balance,
                                costPerSec = costPerSec,
                                freeQuota = freeQuota
                            )
                            -> {
                                appRouter.replaceScreen(ScreenPool.ConversationScreen(girlId))
                            }

                            // Authorization is checked only after the balance fails, so a user who
                            // has enough balance goes ahead without this check.
                            profileViewModel.userInfo.value.isAuthorized().not() -> appRouter.replaceScreen(
                                ScreenPool.AuthScreen(
                                    isFromConversation = true,
                                    analyticsParamPlace = AnalyticsParamPlace.roulette
                                )
                            )
                            else -> showNotEnoughBalanceCallDialog()
                        }
                    }
                }
            }

            it.balanceLayout.setOnClickListener {
                baseActivity().openProfileTab()
            }
        }
    }

    /**
     * Roulette (girlId null) needs only some time left: (balance + quota, with negative quota
     * clamped to 0) / costPerSec > 0. With balance 0, quota 5 and cost 2, that is 2.5, so true;
     * with quota -3 it is 0, so false. A private call needs more than 10 seconds: balance 30 at
     * cost 2 gives 15, so true; balance 20 gives exactly 10, so false.
     */
    private fun checkBalanceForCall(balance: Float, costPerSec: Float, freeQuota: Float): Boolean {
        return when {
            // A zero cost returns false before any division takes place.
            costPerSec == 0f -> false
            girlId == null -> {
                val availableQuota = when {
                    freeQuota < 0f -> 0f
                    else -> freeQuota
                }
                val balanceWithQuota = balance + availableQuota
                val secondsLeft = balanceWithQuota / costPerSec
                secondsLeft > 0f
            }
            else -> {
                val secondsLeft = balance / costPerSec
                secondsLeft > 10f
            }
        }
    }

    private fun initObservers() {
        _binding?.let { binding ->
            profileViewModel.userInfo.observe(viewLifecycleOwner) {
                // The premium header follows isPremium and the balance header is shown only to
                // women. Their balance text is formatted with preferences.rateCoin, or "0" when
                // user info is null.
                binding.premiumLayout.showIf(it.isPremium())
                binding.balanceLayout.showIf(it.isWoman())
                if (it.isWoman()) {
                    binding.balanceTextView.text = it?.balanceString(preferences.rateCoin) ?: "0"
                }
            }
            // This writes to the same text view as the user-info observer, cutting off the
            // fraction (12.9 becomes "12"), so whichever emits last is what shows.
            profileViewModel.balance.observe(viewLifecycleOwner) {
                binding.balanceTextView.text = (it ?: 0F).toInt().toString()
            }
        }
    }

    private fun showNotEnoughBalanceCallDialog() {
        val costPerMin = profileViewModel.userInfo.value?.costPerMinute
        // The shown per-minute price is truncated, so 3.7 is displayed as 3.
        val minutes = costPerMin?.toInt()
        val dialog = BritenoDialogFragment.create()
        dialog.setTitle(getString(R.string.middlePopup_notEnoughBalance_headerLabel))
        dialog.setIconResId(R.drawable.ic_magnet)
        dialog.setRoundBackgroundVisible(true)
        dialog.setStarsVisible(true)
        dialog.setDescriptionWithImage(
            textStart = getString(R.string.middlePopup_defaultValueOfCall_label) +
                    " " + minutes,
            textEnd = "/" + getString(R.string.min),
            imageResId = R.drawable.ic_crystal,
            spanInto = BritenoDialogFragment.SpanInto.DESCRIPTION_ADDITIONAL,
        )
        // Topping up closes the blur, then opens product selection tagged as roulette or private
        // video chat, with the interlocutor id as text or an empty string.
        dialog.setPremButton(getString(R.string.topUpBalance_label)) {
            if (isAdded) {
                baseActivity().hideBlur()
                val screenState = if (girlId == null) {
                    AnalyticsParamStatePaymentScreen.not_enough_for_chatroulette
                } else {
                    AnalyticsParamStatePaymentScreen.not_enough_for_private_video_chat
                }
                checkProductsToBuyDialog(
                    analyticsParamStatePaymentScreen = screenState,
                    interlocutorId = girlId?.toString() ?: ""
                )
            }
        }
        // Cancel and dismiss both remove the blur. isAdded guards against reaching the activity
        // after the fragment is detached.
        dialog.setOnCancelListener {
            if (isAdded) {
                baseActivity().hideBlur()
            }
        }
        dialog.setOnDismissListener {
            if (isAdded) {
                baseActivity().hideBlur()
            }
        }
        // The blur is shown only when the dialog really is shown, so each showBlur has a matching
        // hideBlur from the dialog's listeners.
        if (requireActivity().isFinishing.not() && isAdded) {
            baseActivity().showBlur()
            dialog.show(childFragmentManager, null)
        }
    }

    @Suppress("TooGenericExceptionCaught")
    private fun startCamera() {
        _binding?.let {
            // The provider comes back as a future. The listener runs on the main executor, so
            // binding happens on the UI thread.
            val cameraProviderFuture = ProcessCameraProvider.getInstance(requireContext())
            cameraProviderFuture.addListener({
                try {
                    val cameraProvider = cameraProviderFuture.get()
                    cameraProvider.unbindAll()
                    val preview = Preview.Builder().build()
                    preview.setSurfaceProvider(it.cameraPreviewView.surfaceProvider)
                    // Binding to the view lifecycle stops the camera when the view is destroyed.
                    cameraProvider.bindToLifecycle(viewLifecycleOwner, CameraSelector.DEFAULT_FRONT_CAMERA, preview)
                } catch (e: Exception) {
                    // Any Exception from getting or binding the camera is only logged, and the
                    // preview stays empty.
                    Timber.e(e, "Use case binding failed")
                }
            }, ContextCompat.getMainExecutor(requireContext()))
        }
    }
}
