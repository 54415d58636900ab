/*
 * Shows a catalog screen with two ViewPager2 pages, labelled by a TabLayout, above a horizontal
 * strip of history cards. onViewCreated sets insets, builds the history list, builds the tabs,
 * then starts observers, in that order. The view model's girlsHistory feeds the history adapter,
 * and historyVisibleState shows or hides the strip. Each page selection rebuilds both tab labels
 * so that only the selected one is bold and dark. View references are dropped in onDestroyView,
 * but the history adapter lives until onDestroy and is reattached to the next view.
 */
package com.briteno.android.catalog

import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat.Type
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.setFragmentResultListener
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.briteno.android.R
import com.briteno.android.app.BaseFragment
import com.briteno.android.app.analytics.AnalyticsEvent
import com.briteno.android.app.common.domain.model.isAuthorized
import com.briteno.android.app.common.domain.model.isPremium
import com.briteno.android.app.navigation.ScreenPool
import com.briteno.android.app.setFullScreenEnabled
import com.briteno.android.databinding.FragmentCatalogGirlsNewBinding
import com.raldenor.android.core.utils.dpToPx
import org.koin.androidx.viewmodel.ext.android.viewModel

class CatalogGirlsFragment : BaseFragment() {

    companion object {
        fun create(): CatalogGirlsFragment {
            return CatalogGirlsFragment()
        }
    }

    /**
     * Set only between onCreateView and onDestroyView; every use goes through ?. or let, so calls
     * made without a view do nothing.
     */
    private var _binding: FragmentCatalogGirlsNewBinding? = null

    /**
     * Looked up after the mediator attaches; the page callback restyles them through these fields,
     * so they are cleared together with the view.
     */
    private var tabFirst: TabLayout.Tab? = null
    private var tabSecond: TabLayout.Tab? = null
    private var catalogPagerAdapter: CatalogPagerAdapter? = null
    /**
     * Created at most once per view, then unregistered and nulled in onDestroyView, so the next
     * view registers a fresh one.
     */
    private var viewPagerCallback: ViewPager2.OnPageChangeCallback? = null

    private val catalogGirlsViewModel: CatalogGirlsViewModel by viewModel()

    /**
     * Outlives the view, so history items already loaded are shown again when the view is rebuilt.
     */
    private var historyGirlsAdapter: HistoryGirlsAdapter? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager adds the returned root to the
        // container.
        return FragmentCatalogGirlsNewBinding.inflate(inflater, container, false).also {
            _binding = it
        }.root
    }

    override fun onDestroy() {
        super.onDestroy()
        catalogPagerAdapter = null
        historyGirlsAdapter?.clear()
        historyGirlsAdapter = null
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Must run before _binding is nulled: the pager is needed to unregister, and afterwards
        // the call would be skipped silently.
        viewPagerCallback?.let { callback ->
            _binding?.viewPager?.unregisterOnPageChangeCallback(callback)
            viewPagerCallback = null
        }
        // Detaches both adapters from the dying views; the history adapter itself is kept for
        // reuse.
        _binding?.viewPager?.adapter = null
        _binding?.rvHistory?.adapter = null
        _binding = null
        tabFirst = null
        tabSecond = null
    }

    override fun onResume() {
        super.onResume()
        // The flag is cleared before reloading, so one request is made per time it is set; the
        // adapter is cleared first because the observer appends with addItems.
        if (GirlsStates.isWithHistoryRefresh) {
            GirlsStates.isWithHistoryRefresh = false
            historyGirlsAdapter?.clear()
            catalogGirlsViewModel.getGirlsHistory()
        }
        requireActivity().setFullScreenEnabled(true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The history adapter must exist before initObservers, which checks whether it is empty
        // and feeds it LiveData results.
        initInsets()
        initRecyclerHistory()
        initCatalogTabs()
        initObservers()
    }

    private fun createCustomTab(
        text: String,
        textSize: Int,
        textColor: Int,
        needBold: Boolean,
        position: Int
    ): View {
        // Inflated without a parent; the tab supplies the layout parameters when the view is set
        // as its customView.
        val customView = LayoutInflater.from(context).inflate(R.layout.view_tab_custom, null)
        val textView = customView.findViewById<TextView>(R.id.tvTab)

        textView.text = text
        textView.textSize = textSize.toFloat()
        textView.setTextColor(ContextCompat.getColor(customView.context, textColor))
        // Passing the current typeface keeps its family and changes only the bold or normal style.
        textView.setTypeface(textView.typeface, if (needBold) Typeface.BOLD else Typeface.NORMAL)

        // Добавляем отступ слева только для второго таба
        if (position == 1) {
            textView.setPadding(16.dpToPx(), 0, 0, 0)
        }

        return customView
    }

    private fun initCatalogTabs() {
        _binding?.let { binding ->
            catalogPagerAdapter = null

            catalogPagerAdapter = CatalogPagerAdapter(childFragmentManager, lifecycle)
            // The limit equals the page count, so every page fragment stays loaded while the user
            // switches tabs.
            binding.viewPager.offscreenPageLimit = catalogPagerAdapter!!.itemCount
            binding.viewPager.adapter = catalogPagerAdapter

            // Both labels start grey and not bold; the selected style is applied later by the page
            // callback.
            TabLayoutMediator(binding.catalogTabBar, binding.viewPager) { tab, position ->
                when (position) {
                    0 -> tab.customView = createCustomTab(
                        getString(R.string.girlsListVC_allGirls_buttonLabel),
                        20,
                        R.color.osloGray_1,
                        false,
                        0
                    )

                    else -> tab.customView = createCustomTab(
                        getString(R.string.favoriteList_title),
                        20,
                        R.color.osloGray_1,
                        false,
                        1
                    )
                }
            }.attach()

            // Runs after attach, because the mediator creates the tab views that wrapFirstTab
            // resizes.
            wrapFirstTab(binding.catalogTabBar)

            tabFirst = binding.catalogTabBar.getTabAt(0)
            tabSecond = binding.catalogTabBar.getTabAt(1)
            // Both flags are read once here, so a later change in the account is reflected only
            // when the view is rebuilt.
            val isAuthorized = profileViewModel.userInfo.value.isAuthorized()
            val isPremium = profileViewModel.userInfo.value.isPremium()
            // INVISIBLE rather than GONE keeps the second tab's space, so the first tab's position
            // does not shift when the user becomes premium. The whole tab is hidden, so page
            // selection, which restyles only its custom view, does not show it or let it be tapped.
            tabSecond?.view?.visibility =
                if (isAuthorized && isPremium) View.VISIBLE else View.INVISIBLE

            // With the second tab hidden, swiping is also turned off, so page 1 cannot be reached
            // without authorization and premium.
            binding.viewPager.isUserInputEnabled = isAuthorized && isPremium
            initViewPagerCallback()

            viewPagerCallback?.let { binding.viewPager.registerOnPageChangeCallback(it) }

        }
    }

    private fun initInsets() {

        _binding?.let { binding ->
            ViewCompat.setOnApplyWindowInsetsListener(binding.coordinator) { view, insets ->
                val topSystemBar = insets.getInsets(Type.statusBars()).top
                view.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                    topMargin = topSystemBar
                }
                insets
            }

            ViewCompat.setOnApplyWindowInsetsListener(binding.viewPager) { view, insets ->
                val bottomSystemBar = insets.getInsets(Type.systemBars()).bottom
                val bottomStatusBar = insets.getInsets(Type.statusBars()).bottom
                view.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                    bottomMargin = bottomSystemBar + 8.dpToPx()
                }
                insets
            }
        }

    }

    private fun initObservers() {
        // An empty list only hides the strip; items already in the adapter are not removed.
        catalogGirlsViewModel.girlsHistory.observe(viewLifecycleOwner) { girls ->
            if (girls.isNotEmpty()) {
                catalogGirlsViewModel.historyVisibleState.value = true
                historyGirlsAdapter?.addItems(girls)
            } else {
                catalogGirlsViewModel.historyVisibleState.value = false
            }
        }

        catalogGirlsViewModel.updateStatusGirl.observe(viewLifecycleOwner) { statusGirl ->
            if (statusGirl.status != null) {
                historyGirlsAdapter?.updateStatus(statusGirl.girlId, statusGirl.status)
            } else if (statusGirl.subStatus != null) {
                historyGirlsAdapter?.updateStatus(statusGirl.girlId, statusGirl.subStatus.status)
            }
        }

        catalogGirlsViewModel.historyVisibleState.observe(viewLifecycleOwner) { state ->
            _binding?.clHistory?.isVisible = state
        }

        // Only a true complaint flag reloads the history; a missing key reads as false and is
        // ignored. The adapter is cleared first because results are appended.
        setFragmentResultListener(
            "GIRL_INFO_RESULT_KEY"
        ) { _, bundle ->
            bundle.getBoolean("IS_COMPLAINT_KEY").takeIf { it }
                ?.let {
                    historyGirlsAdapter?.clear()
                    catalogGirlsViewModel.getGirlsHistory()
                }
        }
        // Loads the history only when the adapter has no items, so a rebuilt view that kept its
        // items does not request them again.
        historyGirlsAdapter?.takeIf { it.isEmpty() }?.let { catalogGirlsViewModel.getGirlsHistory() }
    }

    private fun initRecyclerHistory() {
        _binding?.let { binding ->
            binding.rvHistory.itemAnimator = null
            binding.rvHistory.layoutManager =
                LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)

            // Created once per fragment instance; tapping a card opens the girl's info screen
            // through appRouter.
            if (historyGirlsAdapter == null) {
                historyGirlsAdapter = HistoryGirlsAdapter { girl ->
                    appRouter.navigateTo(ScreenPool.GirlInfoNewScreen(girl))
                }
            }
            binding.rvHistory.adapter = historyGirlsAdapter
        }
    }

    private fun initViewPagerCallback() {
        if (viewPagerCallback == null) {
            viewPagerCallback = object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                    // Each branch rebuilds both labels: the selected page's label uses
                    // R.color.text and bold, the other uses grey and normal weight.
                    when (position) {
                        0 -> {
                            tabFirst?.customView = null
                            tabFirst?.customView = createCustomTab(
                                getString(R.string.girlsListVC_allGirls_buttonLabel),
                                20,
                                R.color.text,
                                true,
                                0
                            )
                            tabSecond?.customView = null
                            tabSecond?.customView = createCustomTab(
                                getString(R.string.favoriteList_title),
                                20,
                                R.color.osloGray_1,
                                false,
                                1
                            )
                        }

                        1 -> {
                            // Sent every time page 1 becomes selected, not only on the first
                            // visit.
                            profileViewModel.trackEvent(AnalyticsEvent.opened_favorites)
                            tabFirst?.customView = null
                            tabFirst?.customView = createCustomTab(
                                getString(R.string.girlsListVC_allGirls_buttonLabel),
                                20,
                                R.color.osloGray_1,
                                false,
                                0
                            )
                            tabSecond?.customView = null
                            tabSecond?.customView = createCustomTab(
                                getString(R.string.favoriteList_title),
                                20,
                                R.color.text,
                                true,
                                1
                            )
                        }
                    }
                }
            }
        }
    }

    private fun wrapFirstTab(tabLayout: TabLayout) {
        try {
            // Assumes the TabLayout's first child is the strip holding the tab views; if it is not
            // a ViewGroup, nothing is changed.
            val tabStrip = tabLayout.getChildAt(0)
            if (tabStrip is ViewGroup) {
                val tabView = tabStrip.getChildAt(0)

                tabView.minimumWidth = 0  // убираем ограничение на ширину
                // Zero horizontal padding and a WRAP_CONTENT width make the first tab only as wide
                // as its label.
                tabView.setPadding(0, tabView.paddingTop, 0, tabView.paddingBottom)
                tabView.layoutParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.MATCH_PARENT
                )
                tabLayout.requestLayout()
            }
        } catch (e: Exception) {
            // Any failure is printed and swallowed, so the tabs keep their default sizing and the
            // screen still opens.
            e.printStackTrace()
        }
    }
}
