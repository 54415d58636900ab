/*
 * Shows a profile's gallery as a full-screen horizontal pager, one image per page, with back, like
 * and report controls. onViewCreated wires it in order: insets, the list with its snap helper, the
 * LiveData observers, then the click handlers. The girlInfo observer copies the profile's images
 * into imagesGallery, and that observer fills the adapter and rebuilds imagesLikes. Scroll events
 * go through notifPositionChange, which stores the snapped page in viewModel.lastSelectedImage and
 * refreshes the counter and like controls. The page index, the like list and the gallery are kept
 * in activity-scoped view models, and their indexes must stay parallel.
 */
package com.briteno.android.girl

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updateLayoutParams
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.briteno.android.R
import com.briteno.android.app.BaseFragment
import com.briteno.android.app.analytics.AnalyticsEvent
import com.briteno.android.app.analytics.AnalyticsParamStatePaymentScreen
import com.briteno.android.app.common.api.rest.GalleryItem
import com.briteno.android.app.common.api.socket.ComplainReason
import com.briteno.android.app.getPageSize
import com.briteno.android.app.navigation.ScreenPool
import com.briteno.android.catalog.GirlsStates
import com.briteno.android.conversation.presentation.ComplainViewModel
import com.briteno.android.databinding.FragmentImageOriginalBinding
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class ImageOriginalFragment :
    BaseFragment() {
    companion object {

        /**
         * Takes no arguments; all data comes from the activity-scoped view models below.
         */
        fun create(): ImageOriginalFragment = ImageOriginalFragment()
    }

    /**
     * Koin's sharedViewModel scopes this to the host activity, so lastSelectedImage, imagesGallery
     * and imagesLikes outlive this fragment's view and are the same instances any fragment of that
     * activity requests.
     */
    private val viewModel: GirlInfoNewViewModel by sharedViewModel()
    private val complainViewModel: ComplainViewModel by sharedViewModel()

    /**
     * Non-null only between onCreateView and onDestroyView; every helper reads it through
     * _binding?.also, so calls made after the view is gone do nothing.
     */
    private var _binding: FragmentImageOriginalBinding? = null

    /**
     * Unlike layoutManager and snapHelper, onDestroyView does not clear this, so a recreated view
     * reuses the same adapter instance.
     */
    private var adapter: OrigGalleryAdapter? = null
    private var snapHelper: PagerSnapHelper? = null
    private var layoutManager: LinearLayoutManager? = null
    /**
     * Blocks a second like request while one is in flight; only the updateLike callback resets it,
     * whether or not the update succeeded.
     */
    private var isLikeClicked = false

    /**
     * The adapter is built once, and a new layout manager and snap helper are created after each
     * view recreation. The list then jumps to the remembered page.
     */
    private fun initAdapter() {
        _binding?.also { binding ->
            if (adapter == null) {
                adapter = OrigGalleryAdapter(
                    isMainGallery = false,
                    isPremUser = profileViewModel.isPremium(),
                    isZoomable = true
                ).apply {
                    // Runs when a premium-only image is tapped; if the user confirms the info
                    // dialog, the purchase flow opens with the profile id, or an empty string when
                    // there is none.
                    setShowPremDialogCallback {
                        showPremiumInfoDialog(
                            onSuccess = {
                                checkProductsToBuyDialog(
                                    AnalyticsParamStatePaymentScreen.need_premium_for_watch_photo,
                                    viewModel.girlInfo.value?.id?.toString().orEmpty()
                                )
                            },
                            onCancelListener = null
                        )
                    }
                }
            }
            if (layoutManager == null) {
                layoutManager = object : LinearLayoutManager(
                    requireContext(),
                    LinearLayoutManager.HORIZONTAL,
                    false
                ) {

                    // Number of extra pages laid out on each side of the visible one.
                    val offset = 1

                    // Lays out neighbouring pages ahead of scrolling
                    override fun calculateExtraLayoutSpace(
                        state: RecyclerView.State,
                        extraLayoutSpace: IntArray
                    ) {
                        try {
                            // With a page size of 1080 px and offset 1, 1080 px is laid out before
                            // and after the viewport, so the neighbouring page is already bound
                            // before a swipe reaches it.
                            val extra = getPageSize(this, binding.rvList) * offset
                            extraLayoutSpace[0] = extra
                            extraLayoutSpace[1] = extra
                        } catch (ex: Exception) {
                            // If getPageSize throws, the array keeps the values it was passed in
                            // with.
                            ex.printStackTrace()
                        }
                    }
                }
            }
            binding.rvList.apply {
                // Added on each call, which happens once per view creation because the
                // RecyclerView is new each time.
                addOnScrollListener(
                    object : RecyclerView.OnScrollListener() {
                        override fun onScrolled(
                            recyclerView: RecyclerView,
                            dx: Int,
                            dy: Int
                        ) {
                            notifPositionChange(dx, dy)
                        }
                    }
                )
                // With no animator, adapter updates apply immediately and run no change or move
                // animations.
                itemAnimator = null
                adapter = this@ImageOriginalFragment.adapter
                layoutManager = this@ImageOriginalFragment.layoutManager
            }
            if (snapHelper == null) {
                snapHelper = PagerSnapHelper()
            }
            // Attaching gives page-by-page snapping; the helper is new after each onDestroyView,
            // so it is bound to the current RecyclerView.
            snapHelper?.attachToRecyclerView(binding.rvList)
            try {
                // Restores the remembered page; when the list is not yet attached, the scroll
                // waits for attachment and the listener removes itself so it runs only once.
                if (ViewCompat.isAttachedToWindow(binding.rvList)) {
                    binding.rvList.scrollToPosition(viewModel.lastSelectedImage)
                } else {
                    binding.rvList.addOnAttachStateChangeListener(object :
                        View.OnAttachStateChangeListener {

                        override fun onViewAttachedToWindow(v: View) {
                            binding.rvList.removeOnAttachStateChangeListener(this)
                            binding.rvList.scrollToPosition(viewModel.lastSelectedImage)
                        }

                        override fun onViewDetachedFromWindow(v: View) = Unit
                    })
                }
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }
    }

    private fun initClickListeners() {
        _binding?.also { binding ->
            binding.btnBack.setOnClickListener {
                appRouter.exit()
            }
            binding.btnLike.setOnClickListener {
                // The index and the old state are captured at click time, and the counts change
                // only after the server confirms. For example, a liked image with 5 likes sends
                // isLiked=false, and on success it stores 4 and shows the unliked icon.
                if (!isLikeClicked) {
                    val galleryItems = viewModel.imagesGallery.value ?: listOf()
                    val currentPageIndex = viewModel.lastSelectedImage
                    // Needs the index inside the gallery; an empty or shorter gallery makes the
                    // click do nothing.
                    if (galleryItems.isNotEmpty() && galleryItems.size > currentPageIndex) {
                        isLikeClicked = true
                        val currentItem = galleryItems[currentPageIndex]
                        val oldIsLiked = viewModel.imagesLikes[currentPageIndex].isLiked
                        val oldLikeCount =
                            viewModel.imagesLikes[currentPageIndex].likesCount
                        viewModel.updateLike(
                            imageId = currentItem.id,
                            isLiked = !oldIsLiked,
                            isSuccess = { isUpdated ->
                                isLikeClicked = false
                                if (isUpdated) {
                                    val newLikesCount = if (oldIsLiked) {
                                        oldLikeCount - 1
                                    } else {
                                        oldLikeCount + 1
                                    }
                                    viewModel.imagesLikes[currentPageIndex].likesCount =
                                        newLikesCount
                                    viewModel.imagesLikes[currentPageIndex].isLiked =
                                        !oldIsLiked
                                    setCurrentImageLike(!oldIsLiked)
                                    setCurrentImageLikesCount(newLikesCount)
                                }
                            }
                        )
                    }
                }
            }
            binding.btnReport.setOnClickListener {
                // The complaint dialog yields a reason. Block needs a confirmation, a favourited
                // profile goes through the favourite dialog, and any other reason is sent at once.
                // Each success records an analytics event tagged with place "profile".
                showComplainDialog(
                    viewModel.girlInfo.value?.nick.orEmpty()
                ) {
                    // Read before any dialog opens, so a later change to girlInfo does not change
                    // whom the complaint targets.
                    val girlId = viewModel.girlInfo.value?.id
                    if (it == ComplainReason.block) {
                        showConfirmationDialog {
                            // The dialog and network callbacks can fire after the fragment is
                            // removed; isAdded skips sending and tracking then.
                            if (isAdded) {
                                complainViewModel.sendComplain(
                                    reason = ComplainReason.block,
                                    girlId = girlId,
                                    onSuccess = {
                                        if (isAdded) {
                                            val params = mapOf(
                                                "place" to "profile",
                                                "companion" to girlId.toString()
                                            )
                                            profileViewModel.trackEvent(
                                                AnalyticsEvent.blocked,
                                                params
                                            )
                                        }
                                    }
                                )
                            }
                        }
                    } else {
                        if (viewModel.girlInfo.value?.favorite == true) {
                            showComplainFavoriteDialog {
                                if (isAdded) {
                                    complainViewModel.sendComplain(
                                        reason = it,
                                        girlId = girlId,
                                        onSuccess = {
                                            if (isAdded) {
                                                val params = mapOf(
                                                    "place" to "profile",
                                                    "companion" to girlId.toString()
                                                )
                                                profileViewModel.trackEvent(
                                                    AnalyticsEvent.complaint,
                                                    params
                                                )
                                            }
                                        }
                                    )
                                }
                            }
                        } else {
                            complainViewModel.sendComplain(
                                reason = it,
                                girlId = girlId,
                                onSuccess = {
                                    if (isAdded) {
                                        val params = mapOf(
                                            "place" to "profile",
                                            "companion" to girlId.toString()
                                        )
                                        profileViewModel.trackEvent(
                                            AnalyticsEvent.complaint,
                                            params
                                        )
                                    }
                                }
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * Sets each margin to the system bar inset rather than adding to it. Both listeners return the
     * insets unchanged, so other views still receive them.
     */
    private fun initInsets() {
        _binding?.also { binding ->
            ViewCompat.setOnApplyWindowInsetsListener(binding.btnBack) { view, insets ->
                val top = insets.getInsets(WindowInsetsCompat.Type.systemBars()).top
                view.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                    topMargin = top
                }
                insets
            }
            ViewCompat.setOnApplyWindowInsetsListener(binding.tvLikeCounter) { view, insets ->
                val bottom = insets.getInsets(WindowInsetsCompat.Type.systemBars()).bottom
                view.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                    bottomMargin = bottom
                }
                insets
            }
        }
    }

    private fun initObservers() {
        // A profile with no gallery or no images posts an empty list, which the imagesGallery
        // observer ignores.
        viewModel.girlInfo.observe(viewLifecycleOwner) { girlInfo ->
            if (girlInfo != null) {
                val listImages = mutableListOf<GalleryItem>()
                girlInfo.gallery?.images?.let {
                    // map is used only for its side effect of appending each image.
                    it.map(listImages::add)
                }
                // postValue delivers on a later main-thread pass, so the imagesGallery observer
                // does not run inside this callback.
                viewModel.imagesGallery.postValue(listImages)
            }
        }
        viewModel.imagesGallery.observe(viewLifecycleOwner) { items ->
            if (items.isNotEmpty()) {
                adapter?.also { adapter ->
                    adapter.addItems(items)
                    // Rebuilt from the same list the adapter received, so imagesLikes[i] always
                    // describes page i; isLiked equal to 1 counts as liked, and any other value
                    // does not.
                    val imagesLikes = items.map { item ->
                        GirlInfoNewViewModel.ImagesLikes(
                            isLiked = item.isLiked == 1,
                            likesCount = item.likesCount
                        )
                    }
                    viewModel.imagesLikes.clear()
                    viewModel.imagesLikes.addAll(imagesLikes)
                    val currentImageIndex = viewModel.lastSelectedImage
                    updatePageCounterInfo(currentImageIndex)
                    // Like state is read from the adapter for lastSelectedImage, so a restored
                    // page shows its own like state.
                    setCurrentImageLike(adapter.isLiked(currentImageIndex))
                    setCurrentImageLikesCount(adapter.getLikesCount(currentImageIndex))
                }
            }
        }
        complainViewModel.complainedGirlId.observe(viewLifecycleOwner) {
            // Acts only when the completed complaint targets the profile shown here; a null id or
            // another profile's id is ignored.
            if (it != null && it == viewModel.girlInfo.value?.id) {
                // Sets the flags in GirlsStates before leaving; navigation then replaces the whole
                // back stack with the screen the user came from.
                GirlsStates.apply {
                    isFavoriteChanged = true
                    isWithRefresh = true
                    isWithHistoryRefresh = true
                }

                if (viewModel.isFromMessenger) {
                    appRouter.newRootScreen(ScreenPool.MessengerScreen)
                } else {
                    appRouter.newRootScreen(ScreenPool.CatalogGirlsScreen)
                }
            }
        }
    }

    /**
     * Locks on the fragment instance.
     */
    @Synchronized
    private fun notifPositionChange(dx: Int, dy: Int) {
        // Asks the snap helper which page this scroll's dx and dy lead to; a null result falls
        // back to page 0.
        val currentPosition = if (snapHelper != null) {
            snapHelper?.findTargetSnapPosition(layoutManager, dx, dy)
        } else {
            0
        } ?: 0
        // Runs only on a page change. For example, moving from page 2 to 3 stores 3 and passes 3
        // to the counter, which shows it as the fourth image.
        if (viewModel.lastSelectedImage != currentPosition) {
            viewModel.lastSelectedImage = currentPosition
            // An index missing from imagesLikes throws here and the error is printed. By then
            // lastSelectedImage is already updated and the counter has already been refreshed.
            try {
                adapter?.also {
                    updatePageCounterInfo(currentPosition)

                    val isCurrentImageLiked = viewModel.imagesLikes[currentPosition].isLiked
                    setCurrentImageLike(isCurrentImageLiked)

                    val currentImageLikesCount =
                        viewModel.imagesLikes[currentPosition].likesCount
                    setCurrentImageLikesCount(currentImageLikesCount)
                }
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }
    }

    /**
     * Called from onStop, so purchases completing while the fragment is stopped no longer reach
     * it.
     */
    private fun removeBuyCallbackListener() {
        profileViewModel.buySuccessListener = null
    }

    private fun setBuyCallbackListener() {
        // Replaces any listener already set on profileViewModel. After a purchase, it reloads the
        // gallery by the profile's refCode and flags the previous fragment to update; nothing
        // happens when girl or refCode is null.
        profileViewModel.buySuccessListener = {
            viewModel.girl?.refCode?.also {
                viewModel.updateGallery(it)
                viewModel.isWithUpdatePreviousFragment = true
            }
        }
    }

    /**
     * Shows the filled icon when liked and the outline icon otherwise.
     */
    private fun setCurrentImageLike(isLiked: Boolean) {
        _binding?.also { binding ->
            val icon = if (isLiked) {
                R.drawable.ic_like_selected
            } else {
                R.drawable.ic_like
            }
            binding.btnLike?.setImageResource(icon)
        }
    }

    private fun setCurrentImageLikesCount(likesCount: Int) {
        _binding?.also { binding ->
            binding.tvLikeCounter?.text = likesCount.toString()
        }
    }

    /**
     * The counter is one-based: index 0 of a 5-image gallery passes 1 and 5 to the label format;
     * with no gallery value the total is 0.
     */
    private fun updatePageCounterInfo(currentImageIndex: Int) {
        _binding?.also { binding ->
            val pictureCount = viewModel.imagesGallery.value?.size ?: 0
            binding.pageCounter.text =
                getString(
                    R.string.galleryViewer_pictureCount_label,
                    currentImageIndex + 1,
                    pictureCount
                )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The gallery-opened event fires once per fragment creation, and only if the profile is
        // already loaded.
        viewModel.girlInfo.value?.also {
            val params = mapOf("companion" to it.id.toString())
            viewModel.trackEvent(AnalyticsEvent.opened_gallery, params)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentImageOriginalBinding.inflate(inflater, container, false)
        return _binding?.root
    }

    /**
     * The layout manager and snap helper refer to the old RecyclerView, so they are dropped and
     * rebuilt by the next initAdapter.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        layoutManager = null
        snapHelper = null
        _binding = null
    }

    override fun onStart() {
        super.onStart()
        setBuyCallbackListener()
    }

    override fun onStop() {
        super.onStop()
        removeBuyCallbackListener()
    }

    /**
     * The adapter is built before the observers, because the imagesGallery observer writes into it
     * and skips all work while it is null.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initInsets()
        initAdapter()
        initObservers()
        initClickListeners()
    }
}
