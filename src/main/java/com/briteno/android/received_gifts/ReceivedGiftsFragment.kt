/*
 * Shows a paged list of received gift groups in a RecyclerView inside a NestedScrollView and asks
 * ReceivedGiftsViewModel for more as the user scrolls to the end. onViewCreated sets up insets,
 * then the adapter, then the LiveData observer, which appends each newly emitted list to the
 * adapter. The adapter is kept across view recreation and is only cleared, together with the view
 * model's data, in onDestroy. The binding itself lives only from onCreateView to onDestroyView.
 */
package com.briteno.android.received_gifts

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import com.briteno.android.app.BaseFragment
import com.briteno.android.databinding.FragmentReceivedGiftsBinding
import com.raldenor.android.core.utils.showIf
import org.koin.androidx.viewmodel.ext.android.viewModel

class ReceivedGiftsFragment: BaseFragment() {

    companion object {
        fun create(): ReceivedGiftsFragment = ReceivedGiftsFragment()
    }

    /**
     * Non-null only between onCreateView and onDestroyView, so callbacks reach it through ?. and
     * do nothing once the view is gone.
     */
    private var _binding: FragmentReceivedGiftsBinding? = null

    private var receivedGiftsAdapter: ReceivedGiftsAdapter? = null
    /**
     * Compared by identity, so the current value that LiveData re-delivers to a new observer after
     * view recreation is not appended a second time.
     */
    private var lastAddedGroups: Any? = null
    /**
     * Holds one past the last visible position, as first visible index plus visible child count.
     */
    @Volatile
    var lastItemPos = 0

    private val viewModel by viewModel<ReceivedGiftsViewModel>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        _binding = FragmentReceivedGiftsBinding.inflate(inflater, container, false)
        return _binding?.root
    }

    override fun onDestroy() {
        super.onDestroy()
        receivedGiftsAdapter?.clear()
        receivedGiftsAdapter = null
        viewModel.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The adapter outlives the view, so it is detached here to stop the old RecyclerView and
        // the kept adapter referencing each other.
        _binding?.receivedGiftsRecyclerView?.adapter = null
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        _binding?.run {
            // initAdapter must run before initObservers, because the observer ignores values while
            // the adapter is null and the first load depends on adapter.isEmpty().
            initInsets()
            initAdapter()
            initObservers()
        }
    }

    private fun FragmentReceivedGiftsBinding.initInsets() {
        // The root's top margin becomes the status bar height; returning insets lets the recycler
        // view's listener still receive them.
        ViewCompat.setOnApplyWindowInsetsListener(rootLayout) { view, insets ->
            val topInset = insets.getInsets(WindowInsetsCompat.Type.statusBars()).top
            val params = view.layoutParams as ViewGroup.MarginLayoutParams
            params.topMargin = topInset
            view.layoutParams = params
            insets
        }
        // Bottom padding is the navigation bar plus half of getBottomMenuHeight(), e.g. 48 + 160 /
        // 2 = 128.
        ViewCompat.setOnApplyWindowInsetsListener(receivedGiftsRecyclerView) { view, insets ->
            val bottomPadding = insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom +
                (profileViewModel.getBottomMenuHeight() / 2)
            view.setPadding(view.paddingLeft, view.paddingTop, view.paddingRight, bottomPadding)
            insets
        }
    }

    /**
     * Attached to the NestedScrollView, which does the scrolling here, and reads positions from
     * the recycler's layout manager, ignoring the scroll offsets.
     */
    private val scrollListener = NestedScrollView.OnScrollChangeListener { _, _, _, _, _ ->
        _binding?.let {
            val layoutManager = it.receivedGiftsRecyclerView.layoutManager as LinearLayoutManager
            val visibleItemCount = layoutManager.childCount
            val visibleItemPos = layoutManager.findFirstVisibleItemPosition() + visibleItemCount

            if (lastItemPos != visibleItemPos) {
                lastItemPos = visibleItemPos
                val totalItemCount = receivedGiftsAdapter?.itemCount ?: 0
                val isLastPage = viewModel.isLastPage
                val isLoading = viewModel.isLoading

                // Example: first visible 4 with 4 children gives 8; with 8 items loaded and paging
                // open, the next page is requested.
                if (!isLastPage && !isLoading && visibleItemPos == totalItemCount)
                    try { receivedGiftsAdapter?.run { viewModel.loadNextPage() } } catch (e: Exception) { e.printStackTrace() }
            }
        }
    }

    private fun FragmentReceivedGiftsBinding.initAdapter() {
        receivedGiftsRecyclerView.run {
            layoutManager = LinearLayoutManager(requireContext())
            // Reusing the adapter keeps already loaded pages when the view is recreated.
            if (null == receivedGiftsAdapter)
                receivedGiftsAdapter = ReceivedGiftsAdapter()
            receivedGiftsAdapter?.run {
                nestedScroll.setOnScrollChangeListener(scrollListener)
                adapter = this
            }
        }
    }

    private fun FragmentReceivedGiftsBinding.initObservers() {
        with(viewModel.receivedGifts) {
            observe(viewLifecycleOwner) { groups ->
                val adapter = receivedGiftsAdapter
                if (null != adapter) {
                    // hasData is false only when the new list is empty and the adapter holds
                    // nothing, so an empty later page keeps the list visible.
                    val hasData = !(groups.isEmpty() && adapter.isEmpty())
                    receivedGiftsRecyclerView.showIf(hasData)
                    emptyPlaceholderView.showIf(!hasData)
                    if (groups !== lastAddedGroups) {
                        lastAddedGroups = groups
                        adapter.addData(groups)
                    }
                }
            }
        }
        // Only an empty adapter triggers the first load; a recreated view with kept items does not
        // reload.
        if (receivedGiftsAdapter?.isEmpty() == true)
            viewModel.loadNextPage()
    }
}
