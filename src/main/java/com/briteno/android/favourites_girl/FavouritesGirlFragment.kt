/*
 * Shows a paginated list of favourite girls, a horizontal history strip and live status updates,
 * all fed by FavouritesGirlViewModel LiveData. onCreateView inflates the binding, and
 * onViewCreated then sets up insets, both lists, pull-to-refresh and the observers. onResume calls
 * subscribeRoom and requests history and favourites only when they are empty; onPause calls
 * unsubscribeRoom. The adapters stay in fields when the view is destroyed, so loaded items survive
 * view recreation. The binding is cleared in onDestroyView. Tapping "message" fills the shared
 * MessengerViewModel and MessengerSupportObject before it navigates to the dialog screen.
 */
package com.briteno.android.favourites_girl

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.core.view.updateLayoutParams
import androidx.recyclerview.widget.LinearLayoutManager

import com.briteno.android.R
import com.briteno.android.app.BaseFragment
import com.briteno.android.app.doOnApplyWindowInsets
import com.briteno.android.app.common.api.socket.UpdateStatusGirlResponse
import com.briteno.android.app.common.domain.model.Girl
import com.briteno.android.app.common.domain.model.GirlStatus
import com.briteno.android.app.common.domain.model.MessengerDialog
import com.briteno.android.app.common.domain.model.Role
import com.briteno.android.app.common.domain.model.UserInterlocutorInfo
import com.briteno.android.app.navigation.ScreenPool
import com.briteno.android.catalog.HistoryGirlsAdapter
import com.briteno.android.databinding.FragmentFavouritesGirlBinding
import com.briteno.android.messenger.MessengerSupportObject
import com.briteno.android.messenger.MessengerViewModel

import app.ui.list.PaginationScrollListener

import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

import androidx.core.view.WindowInsetsCompat

class FavouritesGirlFragment : BaseFragment() {
    /**
     * Kept when the view is destroyed, because only _binding is nulled; initFavourites attaches it
     * to each new RecyclerView.
     */
    private var favouritesAdapter: FavouritesAdapter? = null
    val viewModel: FavouritesGirlViewModel by viewModel()
    private var historyGirlsAdapter: HistoryGirlsAdapter? = null
    /**
     * Holds the last usersFavorite value that was applied. When the same object is delivered again
     * to a new view observer, it is compared by identity so its items are not added twice.
     */
    private var lastFavoritesResult: Any? = null
    private val messengerViewModel: MessengerViewModel by sharedViewModel()
    /**
     * Non-null only between onCreateView and onDestroyView. Every init method runs through ?.run,
     * so without a view it does nothing.
     */
    private var _binding: FragmentFavouritesGirlBinding? = null

    private fun initFavourites() {
        _binding?.run {
            val linearLayoutManager = LinearLayoutManager(rvFavourites.context, LinearLayoutManager.VERTICAL, false)
            rvFavourites.layoutManager = linearLayoutManager

            // Created only once, so items that were already loaded survive a view recreation.
            if (favouritesAdapter == null) {
                // The messenger callback builds a dialog with zero new messages. It stores its ids
                // in MessengerSupportObject, using 0 when the dialog id or interlocutor id is
                // null, and posts the dialog and header to the shared view model before
                // navigating.
                favouritesAdapter = FavouritesAdapter(
                    onRemoveFromFavourite = { viewModel.removeFromFavorite(it) },
                    onMessenger = {
                        val userInterlocutorInfo = UserInterlocutorInfo(
                            id = it.id,
                            role = Role.MAN,
                            nick = it.nick,
                            avatarUrl = it.avatarUrl,
                            status = GirlStatus.ONLINE,
                            avatar = it.avatarUrl
                        )
                        val messagerDialog = MessengerDialog(interlocutor = userInterlocutorInfo, countNewMessages = 0)
                        MessengerSupportObject.dialogId = messagerDialog.id ?: 0
                        MessengerSupportObject.messInterlocutorId = messagerDialog.interlocutor?.id ?: 0
                        messengerViewModel.currentDialog = messagerDialog
                        messengerViewModel.currentDialogUpdated.postValue(messagerDialog)
                        messengerViewModel.headerInterlocutorInfo.postValue(userInterlocutorInfo)
                        appRouter.navigateTo(ScreenPool.MessDialogScreen(interlocutorId = it.id))
                    },
                    onVideoCall = {
                        Toast.makeText(requireContext(), "ivVideoCall pos: $it", Toast.LENGTH_SHORT).show()
                    },
                )
            }
            rvFavourites.adapter = favouritesAdapter
            rvFavourites.itemAnimator = null
            // A new listener is added for each view; because the RecyclerView is new each time,
            // listeners do not pile up on one list.
            rvFavourites.addOnScrollListener(object : PaginationScrollListener(20, linearLayoutManager) {
                override fun isLastPage(itemsCount: Int): Boolean {
                    return viewModel.isLastPage
                }

                override fun isLoading(): Boolean {
                    return viewModel.isLoading()
                }

                override fun loadMoreItems() {
                    // The offset is the adapter's raw item count, so the next page starts after
                    // the items already shown; with 40 items loaded, the request asks from offset
                    // 40 and does not clear.
                    viewModel.getFavorites(false, offset = favouritesAdapter!!.rawItemsCount)
                }
            })
        }
    }

    private fun initHistory() {
        _binding?.run {
            rvHistory.itemAnimator = null
            rvHistory.layoutManager = LinearLayoutManager(
                requireContext(),
                LinearLayoutManager.HORIZONTAL,
                false
            )

            if (historyGirlsAdapter == null) {
                // Item clicks in the history strip have an empty handler, so they do nothing.
                historyGirlsAdapter = HistoryGirlsAdapter {
                }
            }
            rvHistory.adapter = historyGirlsAdapter
        }
    }

    private fun initInsets() {
        _binding?.run {
            // The top system-bar inset becomes the coordinator's top margin. The insets are
            // returned unchanged so children can still read them.
            coordinator.doOnApplyWindowInsets { v, insets, padding ->
                val statusBarHeight = insets.getInsets(WindowInsetsCompat.Type.systemBars()).top
                v.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                    topMargin = statusBarHeight
                }
                insets
            }

            swipeRefresh.doOnApplyWindowInsets { v, insets, padding ->
                val bottomPadding = insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom
                // The bottom margin is the navigation-bar inset plus half the bottom menu height;
                // for example 48 + 120 / 2 = 108.
                val bottomMenuHeight2 = profileViewModel.getBottomMenuHeight() / 2
                v.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                    bottomMargin = bottomPadding + bottomMenuHeight2
                }
                insets
            }
        }
    }

    private fun initObservers() {
        _binding?.run {
            viewModel.usersHistory.observe(viewLifecycleOwner) {
                if (it.isNotEmpty()) {
                    // Each non-empty emission is appended to the adapter; an empty one only hides
                    // the history section.
                    historyGirlsAdapter?.addItems(it)
                    clHistory.visibility = View.VISIBLE
                } else {
                    clHistory.visibility = View.GONE
                }
            }

            viewModel.usersFavorite.observe(viewLifecycleOwner) {
                val needClear = it.first
                val items = it.second
                val alreadyShown = it === lastFavoritesResult
                lastFavoritesResult = it
                favouritesAdapter?.apply {
                    // The list is cleared only for a new result that is flagged to clear and only
                    // when items are present, so a page-append result keeps the existing rows.
                    if (!alreadyShown && needClear && this.rawItemsCount > 0) {
                        clear()
                    }
                    if (!alreadyShown && items.isNotEmpty()) {
                        addItems(items)
                    }
                    // The empty state appears only when both the adapter and the latest batch are
                    // empty. The refresh spinner is stopped on every emission.
                    if (isEmpty() && items.isEmpty()) {
                        tvFavorites.visibility = View.GONE
                        swipeRefresh.visibility = View.GONE
                        llEmpty.visibility = View.VISIBLE
                    } else {
                        tvFavorites.visibility = View.VISIBLE
                        swipeRefresh.visibility = View.VISIBLE
                        llEmpty.visibility = View.GONE
                    }
                    swipeRefresh.isRefreshing = false
                }
            }

            viewModel.removedItem.observe(viewLifecycleOwner) {
                it?.let {
                    favouritesAdapter?.removeItemById(it)
                    // Reset right after the removal is applied, so a later redelivery carries no
                    // id; the null check above then skips it.
                    viewModel.clearRemovedItem()
                    if (favouritesAdapter?.rawItemsCount == 0) {
                        tvFavorites.visibility = View.GONE
                        swipeRefresh.visibility = View.GONE
                        llEmpty.visibility = View.VISIBLE
                    } else {
                        tvFavorites.visibility = View.VISIBLE
                        swipeRefresh.visibility = View.VISIBLE
                        llEmpty.visibility = View.GONE
                    }
                }
            }
            // A top-level status takes precedence over subStatus. When both are null, neither
            // adapter changes.
            viewModel.updateStatusGirl.observe(viewLifecycleOwner) { status ->
                if (status.status != null) {
                    favouritesAdapter?.updateStatus(status.girlId, status.status)
                    historyGirlsAdapter?.updateStatus(status.girlId, status.status)
                } else if (status.subStatus != null) {
                    favouritesAdapter?.updateStatus(status.girlId, status.subStatus.status)
                    historyGirlsAdapter?.updateStatus(status.girlId, status.subStatus.status)
                }
            }
        }
    }

    private fun initRefresh() {
        _binding?.run {
            swipeRefresh.apply {
                setColorSchemeResources(R.color.bondiBlue)
                setOnRefreshListener {
                    // The rows are cleared before the forced reload, so the first page is not
                    // appended to stale data.
                    favouritesAdapter?.clear()
                    viewModel.getFavorites(true)
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = FragmentFavouritesGirlBinding.inflate(inflater, container, false).also {
        _binding = it
    }.root

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onPause() {
        super.onPause()
        // Paired with subscribeRoom in onResume, so the subscription is active only while the
        // screen is resumed.
        viewModel.unsubscribeRoom()
    }

    override fun onResume() {
        super.onResume()
        viewModel.subscribeRoom()
        if (viewModel.isHistoryEmpty()) {
            viewModel.getHistory()
        }

        // Favourites are fetched only when the adapter has no items, so coming back to the screen
        // keeps the pages already loaded.
        favouritesAdapter?.let {
            if (it.isEmpty()) {
                viewModel.getFavorites()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The order matters: initHistory and initFavourites create the adapters before
        // initObservers can push data into them.
        _binding?.run {
            initInsets()
            initHistory()
            initFavourites()
            initRefresh()
            initObservers()
        }
    }

    companion object {
        fun create() = FavouritesGirlFragment()
    }
}
