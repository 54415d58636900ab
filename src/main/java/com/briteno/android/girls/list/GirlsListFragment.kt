/*
 * Shows a paged list of girls with a history section above it, and covers it with a blur and a
 * sign-in prompt when the user is not authorized. The view model feeds two streams: girlsHistory
 * fills the adapter's history, and girls delivers pages whose first field marks a reload from the
 * start. Scrolling asks for more pages through PaginatorRV, and Room status updates patch rows in
 * place only while the fragment is resumed. A complaint result from the info screen clears the
 * adapter and reloads both history and list.
 */
package com.briteno.android.girls.list

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.setFragmentResultListener
import androidx.recyclerview.widget.LinearLayoutManager

import com.briteno.android.R
import com.briteno.android.app.BaseFragment
import com.briteno.android.app.appActivity
import com.briteno.android.app.common.domain.model.isAuthorized
import com.briteno.android.app.navigation.AppScreen
import com.briteno.android.databinding.FragmentGirlsListBinding
import com.briteno.android.girls.info.GIRL_INFO_RESULT_KEY
import com.briteno.android.girls.info.IS_COMPLAINT_KEY
import com.briteno.android.profile.ProfileViewModel
import com.raldenor.android.core.utils.getColor
import com.raldenor.android.core.utils.gone
import com.raldenor.android.core.utils.show
import com.raldenor.android.core.utils.showIf

import eightbitlab.com.blurview.RenderScriptBlur

import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class GirlsListFragment : BaseFragment() {

    private var _binding: FragmentGirlsListBinding? = null
    private val viewModel by viewModel<GirlsListViewModel>()
    private val profileViewModel by sharedViewModel<ProfileViewModel>()
    /**
     * Remember the last value applied from each stream, compared by identity, so a value that
     * LiveData redelivers to a recreated view is not added to the adapter a second time.
     */
    private var shownGirlsHistory: Any? = null
    private var shownGirlsPage: Any? = null

    override fun getLayoutResId() = R.layout.fragment_girls_list

    /**
     * The adapter is a fragment field, so it outlives onDestroyView and keeps its rows when the
     * view is rebuilt. A tap opens the info screen only for an authorized user, otherwise it
     * defers to the activity's checkProductsToBuyDialog.
     */
    private val girlsAdapter: GirlsListAdapter =
        GirlsListAdapter { girl ->
            if (profileViewModel.userInfo.value.isAuthorized()) {
                appRouter.navigate(AppScreen.GirlInfoScreen(girl.refCode))
            } else {
                appActivity().checkProductsToBuyDialog()
            }
        }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        _binding = FragmentGirlsListBinding.inflate(inflater, container, false)
        return _binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding releases the destroyed view; showBlur and hideBlur then do nothing
        // through their safe calls.
        _binding = null
    }

    override fun onPause() {
        // Paired with subscribeRoom in onResume, so Room status updates stream only between resume
        // and pause.
        viewModel.unsubscribeRoom()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        // Rebinds every row when the list comes back to the foreground, since rows may have
        // changed while another screen was on top.
        girlsAdapter.notifyDataSetChanged()
        viewModel.subscribeRoom()
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        _binding?.apply {
            try {
                // Blur setup may throw; the failure is only logged and the list keeps working
                // without blur. Auto update is off, so the blur is not redrawn as content changes.
                blurOverlay.setupWith(girlsListRootLayout)
                    .setFrameClearDrawable(view.background)
                    .setOverlayColor(getColor(R.color.blackTransparent10))
                    .setBlurAlgorithm(RenderScriptBlur(requireContext()))
                    .setBlurRadius(5f)
                    .setBlurAutoUpdate(false)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            helpButton.setOnClickListener {
                helpLayout.showIf(!helpLayout.isShown)
            }
            val linearLayoutManager = LinearLayoutManager(requireContext())
            girlsRecyclerView.layoutManager = linearLayoutManager
            girlsRecyclerView.adapter = girlsAdapter
            girlsRecyclerView.animation = null
            girlsRecyclerView.addOnScrollListener(
                object : PaginatorRV(20, linearLayoutManager) {
                    override fun isLoading(): Boolean = viewModel.isLoading

                    override fun isLastPage(itemsCount: Int): Boolean = viewModel.isLastPage

                    // Passes the adapter's raw row count as the offset with false for a
                    // non-reload, so 40 loaded rows request the page that starts after them.
                    override fun loadMoreItems() {
                        viewModel.getGirls(false, girlsAdapter.rawItemsCount)
                    }
                },
            )

            profileViewModel.userInfo.observe(viewLifecycleOwner) { userInfo ->
                if (!userInfo.isAuthorized()) {
                    showBlur()
                    needAuthorizationLayout.show()
                    needAuthorizationButton.setOnClickListener {
                        appRouter.navigate(AppScreen.AuthScreen())
                    }
                } else {
                    hideBlur()
                    needAuthorizationLayout.gone()
                }
            }
            viewModel.girlsHistory.observeResult(
                viewLifecycleOwner,
                showLoading = { it ->
                    loading.showIf(it)
                    contentLayout.showIf(!it)
                },
                onSuccess = {
                    if (it.isNotEmpty()) {
                        toolbar.gone()
                        // Identity check, not equality, so only a newly emitted history list is
                        // added.
                        if (it !== shownGirlsHistory) {
                            shownGirlsHistory = it
                            girlsAdapter.addGirlsHistory(it)
                        }
                    }
                },
            )
            viewModel.girls.observe(
                viewLifecycleOwner,
            ) {
                if (it === shownGirlsPage) return@observe
                shownGirlsPage = it
                // A reload page empties existing rows before adding its own. With 40 rows shown, a
                // getGirls(true) result clears all 40, then adds the new page.
                if (it.first && girlsAdapter.rawItemsCount > 0) {
                    girlsAdapter.clear()
                    girlsAdapter.notifyDataSetChanged()
                }
                girlsAdapter.addData(it.second)
            }
            // Observed against the view lifecycle so the observer is removed with the view; Room
            // updates only stream while the list is resumed.
            viewModel.updateStatusGirl.observe(viewLifecycleOwner) { item ->
                if (item.status != null) {
                    // A direct status wins; the sub-status is used only when status is null.
                    girlsAdapter.updateStatus(item.girlId, item.status)
                } else if (item.subStatus != null) {
                    girlsAdapter.updateStatus(item.girlId, item.subStatus.status)
                }
            }
            setFragmentResultListener(GIRL_INFO_RESULT_KEY) { _, bundle ->
                val complaint = bundle.getBoolean(IS_COMPLAINT_KEY)
                if (complaint) {
                    // Clearing first lets the reloaded history and first page replace the old rows
                    // instead of adding to them.
                    girlsAdapter.clear()
                    viewModel.getGirlsHistory()
                    viewModel.getGirls(true)
                }
            }
            // Fetches only on the first creation with an empty adapter; a view rebuilt after back
            // navigation reuses the rows the adapter already holds.
            if (savedInstanceState == null && girlsAdapter.isEmpty()) {
                viewModel.getGirlsHistory()
                viewModel.getGirls(true)
            }
        }
    }

    /**
     * Guarded like the setup, because toggling the blur can throw too.
     */
    private fun showBlur() {
        try {
            _binding?.blurOverlay?.setBlurEnabled(true)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun hideBlur() {
        try {
            _binding?.blurOverlay?.setBlurEnabled(false)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    companion object {
        fun create() = GirlsListFragment()
    }
}
