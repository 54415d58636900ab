/*
 * Shows the favorite girls list to premium users and a get-premium or sign-in prompt to everyone
 * else. The view is inflated in onCreateView and wired up in onViewCreated, where LiveData from
 * the view model and the profile view model fill the adapter and switch which views are visible.
 * Each time the fragment resumes it subscribes to room updates and reloads the list as a refresh,
 * and it unsubscribes when paused. An empty list is shown as a single placeholder Girl() row
 * instead of no rows.
 */
package com.briteno.android.favorite_girls

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.briteno.android.R
import com.briteno.android.app.BaseFragment
import com.briteno.android.app.common.domain.model.Girl
import com.briteno.android.app.common.domain.model.isAuthorized
import com.briteno.android.app.common.domain.model.isPremium
import com.briteno.android.app.navigation.AppScreen
import com.briteno.android.databinding.FragmentFavoriteListBinding
import com.raldenor.android.core.utils.showIf
import org.koin.androidx.viewmodel.ext.android.viewModel
import zb.d_2

class FavoriteGirlsFragment : BaseFragment() {

    /**
     * The binding is set in onCreateView and cleared in onDestroyView, so it is null outside that
     * span; onViewCreated reads it through let.
     */
    private var _binding: FragmentFavoriteListBinding? = null

    private val viewModel: FavoriteGirlsViewModel by viewModel()

    /**
     * Both constructor lambdas are empty; the remove-click handler is assigned later, in
     * onViewCreated.
     */
    private val favoriteGirlsAdapter = FavoriteGirlsAdapter({

    }, {

    })

    companion object {

        fun create(): FavoriteGirlsFragment {
            return FavoriteGirlsFragment()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentFavoriteListBinding.inflate(inflater, container, false)
        return _binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the binding after the view is destroyed stops the fragment from holding on to
        // the old view hierarchy.
        _binding = null
    }

    override fun onPause() {
        // Room updates are stopped while the fragment is paused, and onResume subscribes again.
        viewModel.unsubscribeRoom()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        viewModel.subscribeRoom()
        // Passing true marks the result as a refresh, so the favoriteGirls observer clears the
        // existing rows before adding the new ones.
        viewModel.getFavoriteGirls(true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        _binding?.let { binding ->

            favoriteGirlsAdapter.onFavoriteRemoveClickListener = {
                viewModel.removeFromFavorite(it.id)
                favoriteGirlsAdapter.removeFavoriteGirl(it.id)
                // An empty Girl serves as the empty-list placeholder item
                if (favoriteGirlsAdapter.isEmpty()) {
                    // The row is removed from the adapter at once rather than after a reload, so
                    // the placeholder has to be added back here when the last real row goes.
                    favoriteGirlsAdapter.addData(listOf(Girl()))
                }
            }

            val linearLayoutManager = LinearLayoutManager(requireContext())
            binding.favoriteRecyclerView.layoutManager = linearLayoutManager
            binding.favoriteRecyclerView.adapter = favoriteGirlsAdapter
            // When this listener asks for more items, the next page is requested with refresh set
            // to false and the adapter's raw item count, so rows already loaded are not cleared.
            binding.favoriteRecyclerView.addOnScrollListener(object :
                d_2(20, linearLayoutManager) {
                override fun isLoading(): Boolean = viewModel.isLoading()

                override fun isLastPage(itemsCount: Int): Boolean = viewModel.isLastPage()

                override fun loadMoreItems() {
                    viewModel.getFavoriteGirls(
                        false,
                        favoriteGirlsAdapter.getRawItemsCount()
                    )
                }
            })

            // Premium users see the toolbar and the list, and non-premium users see the premium
            // background and the prompt layout instead.
            profileViewModel.userInfo.observe(viewLifecycleOwner) { userInfo ->
                binding.getPremiumBackground.showIf(!userInfo.isPremium())
                binding.needAuthorizationLayout.showIf(!userInfo.isPremium())
                binding.toolbar.showIf(userInfo.isPremium())
                binding.favoriteRecyclerView.showIf(userInfo.isPremium())

                // A signed-in user without premium gets the purchase dialog. In every other case
                // the button leads to sign-in.
                if (userInfo.isAuthorized() && !userInfo.isPremium()) {
                    binding.needAuthorizationButton.text = getString(R.string.button_GetPremium)
                    binding.needAuthorizationButton.setOnClickListener {
                        // The dialog is opened only while the fragment is still attached.
                        if (isAdded) {
                            checkProductsToBuyDialog()
                        }
                    }
                } else {
                    binding.needAuthorizationButton.text = getString(R.string.button_auth)
                    binding.needAuthorizationButton.setOnClickListener {
                        appRouter.navigate(AppScreen.AuthScreen())
                    }
                }
            }

            // The first value is the refresh flag and the second is the page. For example, a
            // refresh that returns an empty page while 5 rows are shown clears the adapter and
            // then adds the placeholder.
            viewModel.favoriteGirls.observe(viewLifecycleOwner) { result ->
                val isRefresh = result.first
                val list = result.second
                if (isRefresh && favoriteGirlsAdapter.getRawItemsCount() > 0) {
                    favoriteGirlsAdapter.clear()
                }
                if (favoriteGirlsAdapter.isEmpty() && list.isEmpty()) {
                    favoriteGirlsAdapter.addData(listOf(Girl()))
                } else {
                    favoriteGirlsAdapter.addData(list)
                }
            }

            // The top-level status is used first. If it is null the subStatus's status is used,
            // and if both are null the adapter is left as it is.
            viewModel.updateStatusGirl.observe(viewLifecycleOwner) { updateStatusGirlResponse ->
                if (updateStatusGirlResponse.status != null) {
                    favoriteGirlsAdapter.updateStatus(
                        updateStatusGirlResponse.girlId,
                        updateStatusGirlResponse.status
                    )
                } else if (updateStatusGirlResponse.subStatus != null) {
                    favoriteGirlsAdapter.updateStatus(
                        updateStatusGirlResponse.girlId,
                        updateStatusGirlResponse.subStatus.status
                    )
                }
            }

            // Initial load made with the default argument, without the refresh flag that onResume
            // passes.
            viewModel.getFavoriteGirls()
        }
    }
}
