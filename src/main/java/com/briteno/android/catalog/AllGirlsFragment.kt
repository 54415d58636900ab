/*
 * Shows a paged two-column grid of girls, loaded from AllGirlsViewModel, where the user can open a
 * profile or file a complaint. onViewCreated sets the list margin, builds the recycler and
 * adapter, wires pull-to-refresh, and then starts the observers. The observers either append each
 * page or clear the grid first when a page is flagged for it. Complaints go through the shared
 * ComplainViewModel, whose complainedGirlId removes that row. The adapter is kept until onDestroy,
 * while the binding is released in onDestroyView, and a room subscription is held only between
 * onResume and onPause.
 */
package com.briteno.android.catalog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.setFragmentResultListener
import androidx.recyclerview.widget.GridLayoutManager
import com.briteno.android.R
import com.briteno.android.app.BaseFragment
import com.briteno.android.app.analytics.AnalyticsEvent
import com.briteno.android.app.common.api.socket.ComplainReason
import com.briteno.android.app.navigation.ScreenPool
import com.briteno.android.conversation.presentation.ComplainViewModel
import com.briteno.android.databinding.FragmentAllGirlsBinding
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.ui.list.PaginationScrollListener

class AllGirlsFragment : BaseFragment() {

    /**
     * Non-null only between onCreateView and onDestroyView; helpers read it through ?. so calls
     * outside that window do nothing.
     */
    private var _binding: FragmentAllGirlsBinding? = null

    private var adapter: AllGirlsAdapter? = null

    private val complainViewModel: ComplainViewModel by sharedViewModel()
    private val allGirlsViewModel: AllGirlsViewModel by viewModel()

    private fun initAdapter() {
        // The guard keeps one adapter, with its loaded rows, across view recreation, because it is
        // released only in onDestroy.
        if (adapter == null) {
            adapter = AllGirlsAdapter(
                isFavorite = false,
                onGirlClickListener = { girl ->
                    appRouter.navigateTo(ScreenPool.GirlInfoNewScreen(girl = girl))
                },
                onGirlReportClick = { girl ->
                    showComplainDialog(
                        name = girl.nick.orEmpty(),
                    ) { complainReason ->
                        if (complainReason == ComplainReason.block) {
                            // A block asks for confirmation first, while other reasons are sent at
                            // once; the isAdded check skips analytics if the callback runs when
                            // the fragment is no longer attached.
                            showConfirmationDialog {
                                complainViewModel.sendComplain(
                                    reason = ComplainReason.block,
                                    girlId = girl.id,
                                ) {
                                    if (isAdded) {
                                        profileViewModel.trackEvent(
                                            event = AnalyticsEvent.blocked,
                                            params = mapOf(
                                                "place" to "catalog",
                                                "companion" to girl.id.toString(),
                                            )
                                        )
                                    }
                                }
                            }
                        } else {
                            complainViewModel.sendComplain(
                                reason = complainReason,
                                girlId = girl.id,
                            ) {
                                if (isAdded) {
                                    profileViewModel.trackEvent(
                                        event = AnalyticsEvent.complaint,
                                        params = mapOf(
                                            "place" to "catalog",
                                            "companion" to girl.id.toString(),
                                        )
                                    )
                                }
                            }
                        }
                    }
                }
            )
        }
    }

    private fun initListBottomMargin() {
        _binding?.apply {
            // Half the bottom menu height becomes the margin, e.g. a 112 px menu gives a 56 px
            // bottom margin; the cast throws if the params are not MarginLayoutParams.
            val half = profileViewModel.getBottomMenuHeight() / 2
            swipeRefresh.layoutParams =
                (swipeRefresh.layoutParams as ViewGroup.MarginLayoutParams).apply {
                    bottomMargin = half
                }
        }
    }

    private fun initObservers() {
        _binding?.apply {
            allGirlsViewModel.girls.observe(viewLifecycleOwner) { girls ->
                val (shouldClear, list) = girls
                adapter?.apply {
                    // When the emitted pair says to clear, existing rows are removed before the
                    // new list is added; rawItemsCount > 0 skips clearing an empty adapter. Any
                    // emission stops the refresh spinner.
                    if (shouldClear && rawItemsCount > 0) clear()
                    addItems(list)
                    swipeRefresh.isRefreshing = false
                }
            }
            complainViewModel.complainedGirlId.observe(viewLifecycleOwner) {
                // A null id is ignored; otherwise it is converted with toInt and the matching row
                // is deleted.
                it?.toInt()?.let { girlId ->
                    adapter?.deleteItem(girlId)
                }
            }
            allGirlsViewModel.updateStatusGirl.observe(viewLifecycleOwner) { response ->
                if (response.status != null) {
                    adapter?.updateStatus(response.girlId, response.status)
                } else if (response.subStatus != null) {
                    adapter?.updateStatus(response.girlId, response.subStatus.status)
                }
            }

            // A true IS_COMPLAINT_KEY in the girl info result empties the grid and reloads the
            // first page.
            setFragmentResultListener(GIRL_INFO_RESULT_KEY) { _, bundle ->
                if (bundle.getBoolean(IS_COMPLAINT_KEY)) {
                    adapter?.clear()
                    allGirlsViewModel.getGirls(withRefresh = true)
                }
            }

            // Loads only when the adapter is empty, so a kept adapter that returns with a new view
            // keeps its rows without refetching.
            if (adapter?.isEmpty() == true) {
                allGirlsViewModel.getGirls(withRefresh = true)
            }
        }
    }

    private fun initRecycler() {
        _binding?.apply {
            val layoutManager = GridLayoutManager(requireContext(), 2)
            rvList.layoutManager = layoutManager

            initAdapter()
            adapter?.let {
                rvList.adapter = it
                // Row changes such as deleteItem and updateStatus are applied without animation.
                rvList.itemAnimator = null

                rvList.addOnScrollListener(object :
                    PaginationScrollListener(
                        pageSize = 20,
                        layoutManager = layoutManager
                    ) {
                    override fun loadMoreItems() {
                        // The next page starts at the number of rows already held, e.g. after two
                        // pages of 20 the offset is 40. Paging stops or waits on the view model's
                        // isLastPage and isLoading flags, and itemsCount is ignored.
                        allGirlsViewModel.getGirls(withRefresh = false, offset = it.rawItemsCount)
                    }

                    override fun isLastPage(itemsCount: Int): Boolean = allGirlsViewModel.isLastPage

                    override fun isLoading(): Boolean = allGirlsViewModel.isLoading
                })
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentAllGirlsBinding.inflate(inflater, container, false)

        return _binding?.root
    }

    override fun onDestroy() {
        super.onDestroy()

        // Rows are cleared here and not in onDestroyView, so they survive view recreation.
        adapter?.clear()
        adapter = null
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding?.apply {
            // Detaching lets the kept adapter stop referring to the destroyed RecyclerView.
            rvList?.adapter = null
        }
        _binding = null
    }

    override fun onPause() {
        // The subscription is dropped before super.onPause and restored after super.onResume, so
        // updates arrive only while the fragment is resumed.
        allGirlsViewModel.unsubscribeRoom()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        allGirlsViewModel.subscribeRoom()
        // The flag is reset before reloading, so each time it is raised it causes one full reload.
        if (GirlsStates.isWithRefresh) {
            GirlsStates.isWithRefresh = false
            adapter?.clear()
            allGirlsViewModel.getGirls(withRefresh = true)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // If there is no binding, no setup runs.
        val binding = _binding
        if (binding != null) {
            initListBottomMargin()
            initRecycler()

            binding.swipeRefresh.setColorSchemeResources(R.color.bondiBlue)
            // Pull-to-refresh empties the grid at once and requests a fresh first page; the
            // spinner stops when the girls observer gets data.
            binding.swipeRefresh.setOnRefreshListener {
                adapter?.clear()
                allGirlsViewModel.getGirls(withRefresh = true)
            }
            initObservers()
        }
    }

    companion object {
        fun create() =
            AllGirlsFragment()
    }
}

/**
 * Keys for the girl info fragment result; the screen that sets the result must use the same
 * strings.
 */
const val GIRL_INFO_RESULT_KEY = "GIRL_INFO_RESULT_KEY"
const val IS_COMPLAINT_KEY = "IS_COMPLAINT_KEY"
