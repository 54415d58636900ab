/*
 * Shows a bottom-sheet dialog with a seven-page image carousel, a tab strip that fills up as a
 * progress indicator, description text and a single action button. A caller gets an instance from
 * create(), sets the listeners and setIsPrem before showing it, and those fields are read later in
 * onViewCreated and onCancel. The binding and adapter exist only between onCreateView and
 * onDestroyView, and every view method returns early once the binding is null. The window is
 * marked secure, so its content is kept out of screenshots and screen recordings.
 */
package com.briteno.android.girl.dialog

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.core.text.HtmlCompat
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.briteno.android.R
import com.briteno.android.app.baseActivity
import com.briteno.android.databinding.DialogPremiumBinding
import com.briteno.android.girl.ImagePagerAdapter
import com.briteno.android.girl.ImageWithMessage
import com.raldenor.android.core.utils.dpToPx
import com.raldenor.android.core.utils.getDisplayHeight
import com.raldenor.android.core.utils.getDisplayWidth

class PremiumDialogFragment : BottomSheetDialogFragment() {

    companion object {

        /**
         * Takes no arguments; all configuration goes through the setters, and those values are
         * held in plain fields that are not written to any saved state.
         */
        fun create(): PremiumDialogFragment {
            return PremiumDialogFragment()
        }
    }

    private var _binding: DialogPremiumBinding? = null
    private var adapter: ImagePagerAdapter? = null
    private var cancelListener: (() -> Unit)? = null
    private var successListener: (() -> Unit)? = null
    /**
     * Chooses the button label in onViewCreated, so it has to be set before the view is created to
     * take effect.
     */
    private var isPrem = false
    /**
     * Makes the page callback skip its first call, since the tab mediator has already drawn tab 0
     * as selected and set the "1 of 7" text.
     */
    private var isFirstAttach = true

    /**
     * Makes the view pager as high as it is wide.
     */
    private fun calculateViewPagerSize() {
        val binding = _binding ?: return
        // The width is the display width minus 32dp and 8dp; for example, on a 1080-wide display
        // where 32.dpToPx() is 96 and 8.dpToPx() is 24, the pager becomes 960 × 960.
        val viewPagerWidth = getDisplayWidth() - 32.dpToPx() - 8.dpToPx()
        val viewPager = binding.viewPager
        val params = viewPager?.layoutParams as ViewGroup.LayoutParams
        params.height = viewPagerWidth
        viewPager?.layoutParams = params

    }

    /**
     * Inflates with a null parent, so the layout's root params are not applied; only the underline
     * drawable differs between the selected and unselected states.
     */
    private fun createCustomTab(isSelected: Boolean): View {
        val tabView: View =
            LayoutInflater.from(context).inflate(R.layout.view_tab_custom_images, null)
        tabView.findViewById<ImageView>(R.id.ivUnderline).setBackgroundResource(
            if (isSelected) R.drawable.bg_round_tab_underline_images_selected else R.drawable.bg_round_tab_underline_images
        )
        return tabView
    }

    /**
     * Puts a freshly inflated view on the tab instead of changing the old one; a null tab is
     * ignored.
     */
    private fun setSelected(tab: TabLayout.Tab?, isSelected: Boolean) {
        tab?.customView = null
        tab?.customView = createCustomTab(isSelected)
    }

    private fun initViewPager() {
        val binding = _binding ?: return
        // Reuses an existing adapter; onDestroyView nulls it, so every new view gets a fresh one
        // bound to childFragmentManager and this fragment's lifecycle.
        if (adapter == null) {
            adapter = ImagePagerAdapter(childFragmentManager, lifecycle, true)
        }
        try {
            // Keeps up to two pages on each side of the current one alive.
            binding.viewPager?.offscreenPageLimit = 2
            binding.viewPager?.adapter = adapter // adapter can be null
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // The mediator makes one tab per adapter item and gives each its custom view; only
        // position 0 starts selected and sets the counter text.
        TabLayoutMediator(
            binding.tabLayout,
            binding.viewPager,
            { tab: TabLayout.Tab, position: Int ->
                if (position == 0) {
                    binding.tvScreenInfo?.text =
                        getString(R.string.privilegeVC_count_label, 1, 7)
                }
                tab.customView = if (position == 0) createCustomTab(true) else createCustomTab(false)
            }).attach()
        binding.viewPager?.registerOnPageChangeCallback(object :
                ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                    try {
                        // Every later selection goes through the branches below.
                        if (!isFirstAttach) {
                            // getTabAt returns null for an index with no tab, and setSelected
                            // accepts null, so fewer tabs do not throw here.
                            val tab0 = binding.tabLayout?.getTabAt(0)
                            val tab1 = binding.tabLayout?.getTabAt(1)
                            val tab2 = binding.tabLayout?.getTabAt(2)
                            val tab3 = binding.tabLayout?.getTabAt(3)
                            val tab4 = binding.tabLayout?.getTabAt(4)
                            val tab5 = binding.tabLayout?.getTabAt(5)
                            val tab6 = binding.tabLayout?.getTabAt(6)
                            // Position n selects tabs 0 through n and shows n+1 of 7; for example,
                            // position 2 gives "3, 7" with tabs 0–2 filled and tabs 3–6 empty.
                            when (position) {
                                0 -> {
                                    binding.tvScreenInfo?.text =
                                        getString(R.string.privilegeVC_count_label, 1, 7)
                                    setSelected(tab0, true)
                                    setSelected(tab1, false)
                                    setSelected(tab2, false)
                                    setSelected(tab3, false)
                                    setSelected(tab4, false)
                                    setSelected(tab5, false)
                                    setSelected(tab6, false)
                                }
                                1 -> {
                                    binding.tvScreenInfo?.text =
                                        getString(R.string.privilegeVC_count_label, 2, 7)
                                    setSelected(tab0, true)
                                    setSelected(tab1, true)
                                    setSelected(tab2, false)
                                    setSelected(tab3, false)
                                    setSelected(tab4, false)
                                    setSelected(tab5, false)
                                    setSelected(tab6, false)
                                }
                                2 -> {
                                    binding.tvScreenInfo?.text =
                                        getString(R.string.privilegeVC_count_label, 3, 7)
                                    setSelected(tab0, true)
                                    setSelected(tab1, true)
                                    setSelected(tab2, true)
                                    setSelected(tab3, false)
                                    setSelected(tab4, false)
                                    setSelected(tab5, false)
                                    setSelected(tab6, false)
                                }
                                3 -> {
                                    binding.tvScreenInfo?.text =
                                        getString(R.string.privilegeVC_count_label, 4, 7)
                                    setSelected(tab0, true)
                                    setSelected(tab1, true)
                                    setSelected(tab2, true)
                                    setSelected(tab3, true)
                                    setSelected(tab4, false)
                                    setSelected(tab5, false)
                                    setSelected(tab6, false)
                                }
                                4 -> {
                                    binding.tvScreenInfo?.text =
                                        getString(R.string.privilegeVC_count_label, 5, 7)
                                    setSelected(tab0, true)
                                    setSelected(tab1, true)
                                    setSelected(tab2, true)
                                    setSelected(tab3, true)
                                    setSelected(tab4, true)
                                    setSelected(tab5, false)
                                    setSelected(tab6, false)
                                }
                                5 -> {
                                    binding.tvScreenInfo?.text =
                                        getString(R.string.privilegeVC_count_label, 6, 7)
                                    setSelected(tab0, true)
                                    setSelected(tab1, true)
                                    setSelected(tab2, true)
                                    setSelected(tab3, true)
                                    setSelected(tab4, true)
                                    setSelected(tab5, true)
                                    setSelected(tab6, false)
                                }
                                6 -> {
                                    binding.tvScreenInfo?.text =
                                        getString(R.string.privilegeVC_count_label, 7, 7)
                                    setSelected(tab0, true)
                                    setSelected(tab1, true)
                                    setSelected(tab2, true)
                                    setSelected(tab3, true)
                                    setSelected(tab4, true)
                                    setSelected(tab5, true)
                                    setSelected(tab6, true)
                                }
                            }
                        }
                        // Cleared after the first callback whatever the position, and never reset,
                        // even when the view is recreated.
                        isFirstAttach = false
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            })
        // Seven entries, matching the seven tabs and the "of 7" counter; the pages and tabs appear
        // once the adapter reports these items.
        adapter?.addImagesUri(
            mutableListOf(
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

    /**
     * Runs on back press or an outside touch, not on the dismiss() from the button, so the two
     * listeners never both fire for a single close.
     */
    override fun onCancel(dialog: DialogInterface) {
        cancelListener?.invoke()
        super.onCancel(dialog)
    }

    /**
     * Builds the dialog with the fragment's theme, starts it expanded and sets its peek height to
     * the full display height so it doesn't open half-collapsed.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog =
            com.google.android.material.bottomsheet.BottomSheetDialog(requireContext(), theme)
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
        // Dropped before the adapter so that later view methods see a null binding and return
        // early.
        _binding = null
        adapter?.clear()
        adapter = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // FLAG_SECURE stops the window content from showing in screenshots, screen recordings and
        // the recent-apps preview.
        dialog?.window?.setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE)
        val dialog = dialog
        if (dialog is BottomSheetDialog) {
            // Forces the expanded state again now that the content exists, and allows the sheet to
            // be swiped away, which triggers onCancel.
            dialog.behavior.apply {
                state = BottomSheetBehavior.STATE_EXPANDED
                isHideable = true
            }
        }
        val binding = _binding ?: return
        binding.llContent?.clipToOutline = true
        // Sets a 16dp margin on every side; the 32dp in calculateViewPagerSize accounts for the
        // left and right margins.
        val params = binding.llContent.layoutParams as FrameLayout.LayoutParams
        params.setMargins(16.dpToPx(), 16.dpToPx(), 16.dpToPx(), 16.dpToPx())
        binding.llContent.layoutParams = params

        val first = getString(R.string.privilegeVC_premiumDescription_first_label)
        val second = getString(R.string.privilegeVC_premiumDescription_withoutDescription_label)
        // The second string is placed in bold tags, so it renders bold after the first one with a
        // space between them.
        binding.tvText?.text =
            HtmlCompat.fromHtml("$first <b>$second</b>", HtmlCompat.FROM_HTML_MODE_COMPACT)
        binding.tvText3?.text =getString(R.string.privilegeVC_premiumDescription_second_label)
        // Has to run before initViewPager so the pager already has its square height when pages
        // attach.
        calculateViewPagerSize()
        // Hides the blur on the host activity, closes the sheet and then calls the success
        // listener; the cancel listener is not called on this path.
        binding.btnBecomePrem?.setOnClickListener {
            baseActivity().hideBlur()
            dismiss()
            successListener?.invoke()
        }
        // A true value shows the top-up label; otherwise the get-premium label is shown.
        binding.btnBecomePrem?.text =
            getString(if (isPrem) R.string.topUpBalance_label else R.string.button_GetPremium)
        initViewPager()
    }

    /**
     * Stored without a copy and called from onCancel; it is not kept across recreation of the
     * fragment.
     */
    fun setCancelListener(cancelListener: () -> Unit) {
        this.cancelListener = cancelListener
    }

    /**
     * Only affects the button label the next time onViewCreated runs.
     */
    fun setIsPrem(isPrem: Boolean) {
        this.isPrem = isPrem
    }

    /**
     * Called after dismiss() when the button is pressed; it is not kept across recreation of the
     * fragment.
     */
    fun setSuccessListener(successListener: () -> Unit) {
        this.successListener = successListener
    }
}
