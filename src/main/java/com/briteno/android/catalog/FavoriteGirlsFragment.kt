/*
 * Shows the user's favorites in a two-column paged grid with pull-to-refresh, opening a profile on
 * tap and sending a complaint or block from each card. The adapter is built once and outlives the
 * view: onDestroy clears it, while onDestroyView only drops the binding. The view model sends
 * pages as (reload, items) pairs to updateListGirls. Room updates arrive only between onResume and
 * onPause. A shared ComplainViewModel removes a complained item from the list by its id.
 */
package com.briteno.android.catalog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.recyclerview.widget.GridLayoutManager
import com.briteno.android.R
import com.briteno.android.app.BaseFragment
import com.briteno.android.app.analytics.AnalyticsEvent
import com.briteno.android.app.common.api.socket.ComplainReason
import com.briteno.android.app.common.domain.model.Girl
import com.briteno.android.app.navigation.ScreenPool
import com.briteno.android.conversation.presentation.ComplainViewModel
import com.briteno.android.databinding.FragmentAllGirlsBinding
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.ui.list.PaginationScrollListener

class FavoriteGirlsFragment : BaseFragment() {

	/**
	 * Non-null only between onCreateView and onDestroyView; every use goes through a safe call, so
	 * callbacks that arrive late do nothing.
	 */
	private var _binding: FragmentAllGirlsBinding? = null
	/**
	 * Survives view recreation because initAdapter only builds it when null, so a returning view
	 * reuses the items already loaded.
	 */
	private var adapter: AllGirlsAdapter? = null

	internal val favoriteGirlsViewModel: FavoriteGirlsViewModel by viewModel()
	private val complainViewModel: ComplainViewModel by sharedViewModel()

	companion object {
		fun create(): FavoriteGirlsFragment {
			return FavoriteGirlsFragment()
		}
	}

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
		val binding = FragmentAllGirlsBinding.inflate(inflater, container, false)
		_binding = binding
		return binding.root
	}

	override fun onDestroy() {
		super.onDestroy()
		adapter?.clear()
		adapter = null
	}

	override fun onDestroyView() {
		super.onDestroyView()
		// Detaches the surviving adapter so it no longer stays attached to the destroyed list.
		_binding?.rvList?.adapter = null
		_binding = null
	}

	override fun onPause() {
		// Pairs with subscribeRoom in onResume, so status updates are only received while the
		// screen is resumed.
		favoriteGirlsViewModel.unsubscribeRoom()
		super.onPause()
	}

	override fun onResume() {
		super.onResume()
		favoriteGirlsViewModel.subscribeRoom()
		// When the shared flag is set, the list is reloaded from the first page, then the flag is
		// reset so later resumes skip the reload.
		if (GirlsStates.isFavoriteChanged) {
			adapter?.clear()
			favoriteGirlsViewModel.getFavoriteGirls(true)
			GirlsStates.isFavoriteChanged = false
		}
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)

		_binding?.let { binding ->
			initRecycler()

			binding.swipeRefresh.setColorSchemeResources(R.color.bondiBlue)
			binding.swipeRefresh.setOnRefreshListener {
				adapter?.clear()
				favoriteGirlsViewModel.getFavoriteGirls(true)
			}

			initObservers()

			initListBottomMargin()

			// A retained adapter may already hold items on a recreated view, so the placeholder
			// matches them at once.
			setStubEmptyListVisible(adapter?.isEmpty() == true)
		}
	}

	private fun initAdapter() {
		if (adapter == null) {
			adapter = AllGirlsAdapter(
				isFavorite = true,
				onGirlClickListener = { girl ->
					appRouter.navigateTo(ScreenPool.GirlInfoNewScreen(girl))
				},
				onGirlReportClick = { girl ->
					val complainedGirlNick = girl.nick.orEmpty()

					showComplainDialog(complainedGirlNick) { complainReason: ComplainReason ->
						if (complainReason == ComplainReason.block) {
							// Blocking needs an extra confirmation, while other reasons use the
							// favorites complaint dialog.
							showConfirmationDialog {
								complainViewModel.sendComplain(complainReason, girl.id) {
									// The callback may run after the fragment is detached, so the
									// event is tracked only while it is added.
									if (isAdded) {
										profileViewModel.trackEvent(AnalyticsEvent.blocked, mapOf(
											"place" to "catalog",
											"companion" to "${girl.id}",
										))
									}
								}
							}
						} else {
							showComplainFavoriteDialog {
								complainViewModel.sendComplain(complainReason, girl.id) {
									if (isAdded) {
										profileViewModel.trackEvent(AnalyticsEvent.complaint, mapOf(
											"place" to "catalog",
											"companion" to "${girl.id}",
										))
									}
								}
							}
						}
					}
				}
			)
		}
	}

	private fun initRecycler() {
		_binding?.apply {
			val gridLayoutManager = GridLayoutManager(requireContext(), 2)
			rvList.layoutManager = gridLayoutManager
			initAdapter()
			adapter?.let {
				rvList.adapter = it
				rvList.itemAnimator = null
				rvList.addOnScrollListener(
					// 20 items per page
					object : PaginationScrollListener(20, gridLayoutManager) {

						override fun loadMoreItems() {
							// The offset is the adapter's raw item count, so with 40 items loaded
							// the next request passes 40.
							favoriteGirlsViewModel.getFavoriteGirls(false, it.rawItemsCount)
						}

						// itemsCount is ignored; the view model alone decides when no more pages
						// remain.
						override fun isLastPage(itemsCount: Int): Boolean {
							return favoriteGirlsViewModel.isLastPage
						}

						override fun isLoading() = favoriteGirlsViewModel.isLoading()
					}
				)
			}
		}
	}

	private fun initObservers() {
		favoriteGirlsViewModel.favoriteUsers.observe(viewLifecycleOwner, ::updateListGirls)

		complainViewModel.complainedGirlId.observe(viewLifecycleOwner) { girlId ->
			girlId?.let { adapter?.deleteItem(it) }
		}

		// status takes priority over subStatus; if both are null, nothing changes.
		favoriteGirlsViewModel.updateStatusGirl.observe(viewLifecycleOwner) { updateStatus ->
			if (updateStatus.status != null) {
				adapter?.updateStatus(updateStatus.girlId, updateStatus.status)
			} else if (updateStatus.subStatus != null) {
				adapter?.updateStatus(updateStatus.girlId, updateStatus.subStatus.status)
			}
		}

		// Only the first load is requested here, so a recreated view with retained items does not
		// fetch again.
		if (adapter?.isEmpty() == true) {
			favoriteGirlsViewModel.getFavoriteGirls(refresh = true)
		}
	}

	private fun updateListGirls(pageData: Pair<Boolean, List<Girl>>) {
		val (reload, data) = pageData

		adapter?.run {
			// A reload replaces what is shown; an empty adapter skips the clear.
			if (reload && rawItemsCount > 0) {
				clear()
			}

			if (data.isNotEmpty()) {
				addItems(data)
			}

			// The placeholder appears only when both the adapter and the new page are empty, and
			// the refresh spinner stops on every delivery.
			setStubEmptyListVisible(isEmpty() && data.isEmpty())

			_binding?.swipeRefresh?.isRefreshing = false
		}
	}

	private fun initListBottomMargin() {
		_binding?.apply {
			// With a 112 px bottom menu, the list gets a 56 px bottom margin.
			val halfBottomMenuHeight = profileViewModel.getBottomMenuHeight() / 2
			swipeRefresh.updateLayoutParams<ViewGroup.MarginLayoutParams> {
				bottomMargin = halfBottomMenuHeight
			}
		}
	}

	private fun setStubEmptyListVisible(isVisible: Boolean) {
		_binding?.run {
			clPlaceholder?.isVisible = isVisible
		}
	}
}
