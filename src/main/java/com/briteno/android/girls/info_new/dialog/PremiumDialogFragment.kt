/*
 * Shows a full-height bottom sheet that promotes a premium offer with a seven-page image carousel,
 * a counter and one action button. Callers set the listeners and the isPrem flag through the
 * setters before the sheet is shown. onCreateDialog opens the sheet expanded; onViewCreated insets
 * the card, fills the texts and button label, sizes the pager and then calls initViewPager.
 * initViewPager wires ViewPager2, a TabLayoutMediator and a page callback that redraws the tab
 * indicators and the "n of 7" counter. onDestroyView releases the binding and clears the adapter.
 */
package com.briteno.android.girls.info_new.dialog

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.briteno.android.R
import com.briteno.android.app.baseActivity
import com.briteno.android.databinding.DialogPremiumBinding
import com.briteno.android.girls.info_new.ImagePagerAdapter
import com.briteno.android.girls.info_new.ImageWithMessage
import com.raldenor.android.core.utils.dpToPx
import com.raldenor.android.core.utils.getDisplayHeight
import com.raldenor.android.core.utils.getDisplayWidth

class PremiumDialogFragment : BottomSheetDialogFragment() {

    /**
     * Non-null only between onCreateView and onDestroyView; every use goes through ?. so code
     * running outside that window does nothing instead of throwing.
     */
    private var _binding: DialogPremiumBinding? = null

    /**
     * Run from onCancel, which is reached when the sheet is cancelled (back press, outside touch,
     * swipe away), not by the dismiss() call in the button handler.
     */
    private var cancelListener: (() -> Unit)? = null
    /**
     * Run by the button handler after the blur is hidden and dismiss() has been requested.
     */
    private var successListener: (() -> Unit)? = null
    /**
     * Created on demand in initViewPager and cleared and nulled in onDestroyView, so a recreated
     * view builds a fresh adapter.
     */
    private var adapter: ImagePagerAdapter? = null

    /**
     * Makes the page callback ignore its first onPageSelected call, leaving the tab-0-selected
     * state and the 1 of 7 counter drawn by the mediator; after that call it stays false.
     */
    private var isFirstAttach = true
    /**
     * Read once in onViewCreated to pick the button label, so it must be set before the view is
     * created.
     */
    private var isPrem = false

    fun setCancelListener(cancelListener: () -> Unit) {
        this.cancelListener = cancelListener
    }

    fun setSuccessListener(successListener: () -> Unit) {
        this.successListener = successListener
    }

    fun setIsPrem(isPrem: Boolean) {
        this.isPrem = isPrem
    }

    /**
     * The listener runs before the superclass handles the cancel.
     */
    override fun onCancel(dialog: DialogInterface) {
        cancelListener?.invoke()
        super.onCancel(dialog)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = BottomSheetDialog(requireContext(), theme)
        // Peek height equal to the display height leaves no half-collapsed stop, so the sheet
        // opens and stays at full height.
        dialog.behavior.state = BottomSheetBehavior.STATE_EXPANDED
        dialog.behavior.peekHeight = getDisplayHeight()

        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = DialogPremiumBinding.inflate(inflater, container, false)
        return _binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
        adapter?.clear()
        adapter = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        (dialog as? BottomSheetDialog)?.behavior?.apply {
            // Set again once the view exists; isHideable lets the user drag the sheet down to hide
            // it, which ends in onCancel.
            state = BottomSheetBehavior.STATE_EXPANDED
            isHideable = true
        }

        _binding?.run {
            // Children are clipped to the card's outline. The cast below requires the card's
            // parent to be a FrameLayout, otherwise it throws ClassCastException.
            llContent.clipToOutline = true
            val params = llContent.layoutParams as FrameLayout.LayoutParams
            params.setMargins(dpToPx(16), dpToPx(16), dpToPx(16), dpToPx(16))
            llContent.layoutParams = params

            val premiumDescriptionFirstText = getString(R.string.privilegeVC_premiumDescription_first_label)
            val premiumDescriptionSecondText = getString(R.string.privilegeVC_premiumDescription_withoutDescription_label)

            // The two strings are joined with a single space into one paragraph.
            val premiumDescriptionText = "$premiumDescriptionFirstText $premiumDescriptionSecondText"
            tvText.text = premiumDescriptionText
            tvText3.text = getString(R.string.privilegeVC_premiumDescription_second_label)

            calculateViewPagerSize()

            btnBecomePrem.setOnClickListener {
                // Order matters: the host activity's blur is removed, the sheet is dismissed, and
                // only then does the caller's success callback run.
                baseActivity().hideBlur()
                dismiss()
                successListener?.invoke()
            }
            btnBecomePrem.text = getString(
                if (isPrem) R.string.topUpBalance_label
                else R.string.become_premium
            )

            // Runs after the button is wired, so the carousel setup does not hold up the rest of
            // the view setup.
            initViewPager()
        }
    }

    private fun calculateViewPagerSize() {
        _binding?.run {
            // Pager height is derived from the screen width minus the two 16dp side margins (32dp)
            // and 8dp more, keeping the pager about as tall as the card is wide. Example: a 1080
            // px wide screen where 1dp is 3 px gives 1080 − 96 − 24 = 960 px.
            val height = getDisplayWidth() - dpToPx(32) - dpToPx(8)
            val params = viewPager?.layoutParams as ViewGroup.LayoutParams
            params.height = height
            viewPager?.layoutParams = params
        }
    }

    private fun createCustomTab(isSelected: Boolean): View {
        // Inflated without a parent and returned as a new view on every call; only the underline's
        // background differs between selected and unselected.
        val view = LayoutInflater.from(context).inflate(R.layout.view_tab_custom_images, null)
        view.findViewById<ImageView>(R.id.ivUnderline)
            .setBackgroundResource(
                if (isSelected) R.drawable.bg_round_tab_underline_images_selected
                else R.drawable.bg_round_tab_underline_images
            )
        return view
    }

    private fun initViewPager() {
        _binding?.run {
            // An existing adapter is reused; a new one is only built after onDestroyView has
            // nulled the old one.
            if (adapter == null) {
                adapter = ImagePagerAdapter(childFragmentManager, lifecycle, true)
            }

            // Any exception from setting the limit or the adapter is printed and swallowed, so the
            // mediator and callback are still set up.
            try {
                // Two pages on each side of the current one are kept alive.
                viewPager?.offscreenPageLimit = 2
                viewPager?.adapter = adapter
            } catch (ex: Exception) {
                ex.printStackTrace()
            }

            // The mediator creates one tab per adapter item and calls this lambda for each
            // position; only position 0 gets the selected underline and sets the counter to 1 of
            // 7.
            TabLayoutMediator(tabLayout, viewPager) { tab, position ->
                when (position) {
                    0 -> {
                        tvScreenInfo?.text = getString(R.string.privilegeVC_count_label, 1, 7)
                    }
                }
                tab.customView = if (position == 0) createCustomTab(true) else createCustomTab(false)
            }.attach()

            // Positions 0 to 6 are handled; any other position leaves the tabs and counter
            // unchanged. Example: position 2 sets the counter to 3 of 7, selects tabs 1 to 3 and
            // deselects tabs 4 to 7.
            viewPager?.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                    try {
                        // Highlight every tab indicator up to and including the current page
                        if (!isFirstAttach) {
                            // getTabAt returns null for an index with no tab, and setSelected
                            // accepts null, so fewer than seven tabs does not throw.
                            val tab1 = tabLayout?.getTabAt(0)
                            val tab2 = tabLayout?.getTabAt(1)
                            val tab3 = tabLayout?.getTabAt(2)
                            val tab4 = tabLayout?.getTabAt(3)
                            val tab5 = tabLayout?.getTabAt(4)
                            val tab6 = tabLayout?.getTabAt(5)
                            val tab7 = tabLayout?.getTabAt(6)
                            when (position) {
                                0 -> {
                                    tvScreenInfo?.text = getString(R.string.privilegeVC_count_label, 1, 7)
                                    setSelected(tab1, true)
                                    setSelected(tab2, false)
                                    setSelected(tab3, false)
                                    setSelected(tab4, false)
                                    setSelected(tab5, false)
                                    setSelected(tab6, false)
                                    setSelected(tab7, false)
                                }
                                1 -> {
                                    tvScreenInfo?.text = getString(R.string.privilegeVC_count_label, 2, 7)
                                    setSelected(tab1, true)
                                    setSelected(tab2, true)
                                    setSelected(tab3, false)
                                    setSelected(tab4, false)
                                    setSelected(tab5, false)
                                    setSelected(tab6, false)
                                    setSelected(tab7, false)
                                }
                                2 -> {
                                    tvScreenInfo?.text = getString(R.string.privilegeVC_count_label, 3, 7)
                                    setSelected(tab1, true)
                                    setSelected(tab2, true)
                                    setSelected(tab3, true)
                                    setSelected(tab4, false)
                                    setSelected(tab5, false)
                                    setSelected(tab6, false)
                                    setSelected(tab7, false)
                                }
                                3 -> {
                                    tvScreenInfo?.text = getString(R.string.privilegeVC_count_label, 4, 7)
                                    setSelected(tab1, true)
                                    setSelected(tab2, true)
                                    setSelected(tab3, true)
                                    setSelected(tab4, true)
                                    setSelected(tab5, false)
                                    setSelected(tab6, false)
                                    setSelected(tab7, false)
                                }
                                4 -> {
                                    tvScreenInfo?.text = getString(R.string.privilegeVC_count_label, 5, 7)
                                    setSelected(tab1, true)
                                    setSelected(tab2, true)
                                    setSelected(tab3, true)
                                    setSelected(tab4, true)
                                    setSelected(tab5, true)
                                    setSelected(tab6, false)
                                    setSelected(tab7, false)
                                }
                                5 -> {
                                    tvScreenInfo?.text = getString(R.string.privilegeVC_count_label, 6, 7)
                                    setSelected(tab1, true)
                                    setSelected(tab2, true)
                                    setSelected(tab3, true)
                                    setSelected(tab4, true)
                                    setSelected(tab5, true)
                                    setSelected(tab6, true)
                                    setSelected(tab7, false)
                                }
                                6 -> {
                                    tvScreenInfo?.text = getString(R.string.privilegeVC_count_label, 7, 7)
                                    setSelected(tab1, true)
                                    setSelected(tab2, true)
                                    setSelected(tab3, true)
                                    setSelected(tab4, true)
                                    setSelected(tab5, true)
                                    setSelected(tab6, true)
                                    setSelected(tab7, true)
                                }
                            }
                        }
                        // Cleared after the first call whatever its position, so every later page
                        // change redraws the tabs.
                        isFirstAttach = false
                    } catch (ex: Exception) {
                        ex.printStackTrace()
                    }
                }
            })

            // Seven entries matching the fixed total of 7 in the counter; their order sets pages 0
            // to 6.
            adapter?.addImagesUri(
                listOf(
                    ImageWithMessage(R.drawable.bg_premium_1, getString(R.string.privilegeCollectionCell_label_1)),
                    ImageWithMessage(R.drawable.bg_premium_2, getString(R.string.privilegeCollectionCell_label_2)),
                    ImageWithMessage(R.drawable.bg_premium_3, getString(R.string.privilegeCollectionCell_label_3)),
                    ImageWithMessage(R.drawable.bg_premium_4, getString(R.string.privilegeCollectionCell_label_4)),
                    ImageWithMessage(R.drawable.bg_premium_5, getString(R.string.privilegeCollectionCell_label_5)),
                    ImageWithMessage(R.drawable.bg_premium_6, getString(R.string.privilegeCollectionCell_label_6)),
                    ImageWithMessage(R.drawable.bg_premium_7, getString(R.string.privilegeCollectionCell_label_4))
                )
            )
        }
    }

    /**
     * Drops the current custom view and sets a freshly inflated one instead of changing the
     * existing underline in place.
     */
    private fun setSelected(tab: TabLayout.Tab?, selected: Boolean) {
        tab?.customView = null
        tab?.customView = createCustomTab(selected)
    }

    companion object {

        /**
         * Takes no arguments; all configuration goes through the setters into plain fields that
         * are not saved in a Bundle, so they fall back to defaults if the system recreates the
         * fragment.
         */
        fun create(): PremiumDialogFragment {
            return PremiumDialogFragment()
        }
    }
}
