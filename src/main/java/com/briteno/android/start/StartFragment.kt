/*
 * Shows a man/woman picker whose two clipped images each start half revealed. Tapping a side's
 * area or button records the choice for analytics and locks out further taps. The chosen image
 * then widens while the other shrinks, and the chosen button slides to the centre while the other
 * fades. StartViewModel picks the next screen only after the move ends. The binding exists only
 * between onCreateView and onDestroyView, so every method reads it through a null check.
 */
package com.briteno.android.start

import android.animation.ValueAnimator
import android.graphics.drawable.ClipDrawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.briteno.android.app.BaseFragment
import com.briteno.android.app.analytics.AnalyticsEvent
import com.briteno.android.app.analytics.AnalyticsParamGender
import com.briteno.android.app.disableTemp
import com.briteno.android.auth.presentation.BanSupportObject
import com.briteno.android.databinding.FragmentStartBinding
import com.raldenor.android.core.utils.displayWidth
import com.raldenor.android.core.utils.withArgs
import org.koin.androidx.viewmodel.ext.android.viewModel

class StartFragment : BaseFragment() {

    private var _binding: FragmentStartBinding? = null

    private val viewModel: StartViewModel by viewModel()

    /**
     * ClipDrawable levels run from 0 to 10000; 10000 shows the whole image, so the default of half
     * is 5000.
     */
    private val MAX_CLIP_VALUE = 10000

    private val DEFAULT_CLIP_VALUE = (MAX_CLIP_VALUE * 0.5).toInt()

    private val handler = Handler(Looper.getMainLooper())

    companion object {
        fun create(): StartFragment =
            StartFragment().withArgs()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentStartBinding.inflate(inflater, container, false)
        return _binding?.root
    }

    override fun onDestroy() {
        // Drops every callback and message still queued on this handler so none runs after the
        // fragment is destroyed.
        handler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        _binding ?: return

        initDrawables()

        // A stored ban response is shown once and then cleared, so the dialog does not reappear
        // when the view is recreated.
        BanSupportObject.banResponse?.let { banResponse ->
            showBannedDialog(banResponse = banResponse)
            BanSupportObject.banResponse = null
        }


    }

    private fun initDrawables() {
        val binding = _binding ?: return
        // The casts assume both image views hold ClipDrawables; any other drawable throws
        // ClassCastException here.
        val manImageViewDrawable = binding.manImageView.drawable as ClipDrawable
        manImageViewDrawable.level = DEFAULT_CLIP_VALUE
        val womanImageViewDrawable = binding.womanImageView.drawable as ClipDrawable
        womanImageViewDrawable.level = DEFAULT_CLIP_VALUE

        binding.manClickableArea.setOnClickListener {
            it.disableTemp(handler)
            selectSex(
                true, manImageViewDrawable, womanImageViewDrawable
            )
        }

        binding.manButton.setOnClickListener {
            it.disableTemp(handler)
            selectSex(
                true, manImageViewDrawable, womanImageViewDrawable
            )
        }

        binding.womanClickableArea.setOnClickListener {
            it.disableTemp(handler)
            selectSex(
                false, manImageViewDrawable, womanImageViewDrawable
            )
        }

        binding.womanButton.setOnClickListener {
            it.disableTemp(handler)
            selectSex(
                false, manImageViewDrawable, womanImageViewDrawable
            )
        }
    }


    private fun selectSex(
        isMan: Boolean, manImageViewDrawable: ClipDrawable, womanImageViewDrawable: ClipDrawable
    ) {
        val binding = _binding ?: return

        val gender = if (isMan) AnalyticsParamGender.male else AnalyticsParamGender.female
        profileViewModel.trackEvent(AnalyticsEvent.select_gender, mapOf("gender" to gender.name))

        binding.apply {
            // All four listeners are removed so a second tap cannot start another selection while
            // the animations run.
            manClickableArea.setOnClickListener(null)
            manButton.setOnClickListener(null)

            womanClickableArea.setOnClickListener(null)
            womanButton.setOnClickListener(null)
        }

        // Widen the chosen side's image while the other one shrinks
        val clipAnimator = ValueAnimator.ofInt(DEFAULT_CLIP_VALUE, MAX_CLIP_VALUE)
        clipAnimator.addUpdateListener {
            val value = it.animatedValue as Int
            // The two levels always sum to 10000: at value 7000 the chosen image is at 7000 and
            // the other at 3000, ending at 10000 and 0.
            val reverseValue = MAX_CLIP_VALUE - value

            manImageViewDrawable.level = if (isMan) value else reverseValue
            womanImageViewDrawable.level = if (isMan) reverseValue else value
            it.animatedFraction
        }
        clipAnimator.start()

        val (gestureView, hiddenButton) = if (isMan) binding.manButton to binding.womanButton
        else binding.womanButton to binding.manButton

        // Moves the chosen button so its centre sits at the screen centre; width / 2 is integer
        // division, so a 101 px button is offset by 50. The other button's alpha falls from 1 to 0
        // with the move, and the next screen is opened only when it ends.
        gestureView.animate().x(displayWidth / 2f - gestureView.width / 2)
            .setUpdateListener { hiddenButton.alpha = 1 - it.animatedFraction }
            .withEndAction { viewModel.openNextScreen(isMan) }.start()
    }
}
