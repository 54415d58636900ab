/*
 * Shows two half-revealed figures and lets the user pick one. The pick fully reveals the chosen
 * figure and hides the other, slides the chosen button to the screen centre while fading the
 * other, and then asks StartViewModel to open the next screen. The binding lives only between
 * onCreateView and onDestroyView, and on view creation any pending ban response in
 * BanSupportObject is shown once.
 */
package com.briteno.android.start.presentation

import android.animation.ValueAnimator
import android.graphics.drawable.ClipDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.briteno.android.app.BaseFragment
import com.briteno.android.auth.presentation.BanSupportObject
import com.briteno.android.databinding.FragmentStartBinding
import com.raldenor.android.core.utils.getDisplayWidth
import com.raldenor.android.core.utils.withArgs
import org.koin.androidx.viewmodel.ext.android.viewModel

class StartFragment : BaseFragment() {

    private val viewModel: StartViewModel by viewModel()

    private var _binding: FragmentStartBinding? = null

    companion object {

        fun create(): StartFragment = withArgs(StartFragment())
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        _binding = FragmentStartBinding.inflate(inflater, container, false)
        return _binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding stops the destroyed view from being referenced, and later uses go
        // through _binding?.let.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (_binding != null) {
            initDrawables()
            checkBanState()
        }
    }

    private fun checkBanState() {
        val banResponse = BanSupportObject.banResponse
        if (banResponse != null) {
            showBannedDialog(banResponse = banResponse)
            // Clearing it after showing keeps the dialog from reappearing when the view is
            // recreated.
            BanSupportObject.banResponse = null
        }
    }

    private fun initDrawables() {
        _binding?.let {
            // The image must hold a ClipDrawable or this cast throws, and level 5000 of the 0 to
            // 10000 range shows half of each figure.
            val manDrawable = it.manImageView.drawable as ClipDrawable
            manDrawable.level = DEFAULT_CLIP_VALUE
            val womanDrawable = it.womanImageView.drawable as ClipDrawable
            womanDrawable.level = DEFAULT_CLIP_VALUE
            it.manClickableArea.setOnClickListener { selectSex(true, manDrawable, womanDrawable) }
            it.manButton.setOnClickListener { selectSex(true, manDrawable, womanDrawable) }
            it.womanClickableArea.setOnClickListener { selectSex(false, manDrawable, womanDrawable) }
            it.womanButton.setOnClickListener { selectSex(false, manDrawable, womanDrawable) }
        }
    }

    private fun selectSex(isMan: Boolean, manDrawable: ClipDrawable, womanDrawable: ClipDrawable) {
        _binding?.let {
            // Removing every listener before animating means a second tap cannot start another
            // animation or call openNextScreen twice.
            it.manClickableArea.setOnClickListener(null)
            it.manButton.setOnClickListener(null)
            it.womanClickableArea.setOnClickListener(null)
            it.womanButton.setOnClickListener(null)

            val clipAnimation = ValueAnimator.ofInt(DEFAULT_CLIP_VALUE, MAX_CLIP_VALUE).apply {
                addUpdateListener {
                    val value = it.animatedValue as Int
                    val otherValue = MAX_CLIP_VALUE - value

                    // At value 7000 the chosen figure shows 7000 and the other 3000, ending at
                    // 10000 and 0.
                    manDrawable.level = if (isMan) value else otherValue
                    womanDrawable.level = if (isMan) otherValue else value

                    val currentFloatValue = it.animatedFraction
                }
            }
            clipAnimation.start()

            val selectedButton = if (isMan) it.manButton else it.womanButton
            val otherButton = if (isMan) it.womanButton else it.manButton
            // Centres the button horizontally, so on a 1080-pixel-wide display a 300-pixel button
            // moves to x = 540 - 150 = 390.
            selectedButton.animate()
                .x(getDisplayWidth() / 2f - selectedButton.width / 2)
                .setUpdateListener {
                    otherButton.alpha = 1 - it.animatedFraction
                }.withEndAction {
                    viewModel.openNextScreen(isMan)
                }.start()
        }
    }
}

private const val DEFAULT_CLIP_VALUE = 5000
private const val MAX_CLIP_VALUE = 10000
