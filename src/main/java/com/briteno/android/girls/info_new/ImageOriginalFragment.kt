/*
 * Shows a profile's gallery images as a full-screen horizontal pager that snaps to one image at a
 * time, with a page counter, a like button with its count, and a report button. State is shared
 * through activity-scoped view models: the observed profile is copied into the gallery LiveData,
 * and the gallery observer fills the adapter and rebuilds a likes list indexed like the gallery.
 * Scrolling records the snapped index as the last selected image and redraws the counter and like
 * views from that likes list. The like button writes its result back into the same list. While the
 * fragment is started, a successful purchase reloads the gallery.
 */
package com.briteno.android.girls.info_new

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
import com.briteno.android.app.common.api.rest.GalleryItem
import com.briteno.android.app.common.api.socket.ComplainReason
import com.briteno.android.app.navigation.AppScreen
import com.briteno.android.catalog.GirlsStates
import com.briteno.android.conversation.presentation.ComplainViewModel
import com.briteno.android.databinding.FragmentImageOriginalBinding
import com.briteno.android.girls.info_new.GirlInfoNewViewModel.ImagesLikes
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class ImageOriginalFragment : BaseFragment() {

    /**
     * Koin's sharedViewModel scopes this to the host activity, so the last selected image index
     * and the likes list are shared with other screens that use the same view model.
     */
    private val viewModel by sharedViewModel<GirlInfoNewViewModel>()
    private val complainViewModel by sharedViewModel<ComplainViewModel>()

    private var _binding: FragmentImageOriginalBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; helpers that may run outside that window
     * read _binding and return early instead.
     */
    private val binding get() = _binding!!

    /**
     * Built only once per fragment instance, so it outlives view recreation; the layout manager,
     * by contrast, is replaced on every call to initAdapter.
     */
    private var adapter: OrigGalleryAdapter? = null
    private var layoutManager: LinearLayoutManager? = null
    private val snapHelper = PagerSnapHelper()

    /**
     * Blocks repeated taps while an updateLike request is pending; the request's callback clears
     * it whether or not the request succeeds.
     */
    private var isLikeClicked = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentImageOriginalBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onStart() {
        super.onStart()
        // Registered only while started and cleared in onStop, so this screen's listener never
        // stays on profileViewModel after the fragment stops.
        setBuyCallbackListener()
    }

    override fun onStop() {
        super.onStop()
        removeBuyCallbackListener()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initInsets()
        // The adapter must exist before initObservers runs, because the gallery observer returns
        // early while the adapter is null.
        initAdapter()
        initObservers()
        initClickListeners()
    }

    private fun initInsets()
    {
        val binding = _binding ?: return

        // The back button's top margin follows the system-bar inset. Returning the insets
        // unconsumed lets the second listener still receive them.
        ViewCompat.setOnApplyWindowInsetsListener(binding.btnBack) { marginView, windowInsets ->
            val top = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars()).top
            marginView.updateLayoutParams<ViewGroup.MarginLayoutParams> { topMargin = top }
            windowInsets
        }

        ViewCompat.setOnApplyWindowInsetsListener(binding.tvLikeCounter) { marginView, windowInsets ->
            val bottom = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars()).bottom
            marginView.updateLayoutParams<ViewGroup.MarginLayoutParams> { bottomMargin = bottom }
            windowInsets
        }
    }

    private fun initAdapter(){
        val binding = _binding ?: return

        if (adapter == null){
            // isPremiumOn is read once, when the adapter is built, and is not refreshed for a
            // reused adapter.
            adapter = OrigGalleryAdapter(
                lightModeOn = false,
                isPremiumOn = profileViewModel.isPremium(),
                onlyImages = true).apply {
                // Set show premium dialog callback
                setShowPremDialogCallback { showPremiumInfoDialog({ checkProductsToBuyDialog() }, null) }
            }
        }

        layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
        binding.rvList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // Every scroll step passes its deltas on, so the selected index changes as soon as
                // the predicted snap target changes.
                notifPositionChange(dx, dy)
            }
        })

        binding.rvList
            .apply {
                itemAnimator = null

                adapter = this@ImageOriginalFragment.adapter

                layoutManager = this@ImageOriginalFragment.layoutManager

                snapHelper.attachToRecyclerView(this)

                // Restores the last selected image. When the list is not yet attached, the scroll
                // is deferred to the first attach, and the listener removes itself so it runs
                // once.
                try {
                    if (isAttachedToWindow) {
                        this.scrollToPosition(viewModel.getLastSelectedImage())
                    } else {
                        addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
                            override fun onViewAttachedToWindow(v: View) {
                                removeOnAttachStateChangeListener(this)

                                // Scroll once the list is attached to the window
                                this@apply.scrollToPosition(viewModel.getLastSelectedImage())
                            }

                            override fun onViewDetachedFromWindow(v: View) {}
                        })
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
    }

    private fun initClickListeners(){
        val binding = _binding ?: return

        binding.btnBack.setOnClickListener {
            appRouter.exit()
        }

        binding.btnLike.setOnClickListener {
            if (!isLikeClicked){
                val images = viewModel.getImagesGallery().value ?: listOf()
                // This index also indexes the likes list, which the gallery observer builds with
                // one entry per gallery image.
                val imageIndex = viewModel.getLastSelectedImage()

                // A tap before the gallery arrives, or with a stale index, does nothing and
                // leaves the button active.
                if (images.isNotEmpty() && images.size > imageIndex){
                    isLikeClicked = true
                    val imageId = images[imageIndex].id
                    val isLiked = viewModel.getImagesLikes()[imageIndex].isLiked
                    val likesCount = viewModel.getImagesLikes()[imageIndex].likesCount
                    // Example: isLiked true and likesCount 5 sends updateLike(id, false); on
                    // success the count becomes 4 and the plain heart icon is shown.
                    viewModel.updateLike(imageId, !isLiked) { isSuccess ->
                        isLikeClicked = false
                        if (isSuccess){

                            // (Just update visual -> not refresh a gallery)
                            val newLikesCount = if (isLiked){
                                likesCount - 1
                            } else {
                                likesCount + 1
                            }

                            // Only the shared likes list is changed, not the adapter's items, so
                            // scrolling away and back shows the new state through
                            // notifPositionChange.
                            viewModel.getImagesLikes()[imageIndex].likesCount = newLikesCount
                            viewModel.getImagesLikes()[imageIndex].isLiked = !isLiked

                            setCurrentImageLike(!isLiked)
                            setCurrentImageLikesCount(newLikesCount)
                        }
                    }
                }
            }
        }

        binding.btnReport.setOnClickListener {
            val girlName = viewModel.getGirlInfo().value?.nick ?: ""
            // A block needs confirmation. Other reasons ask first only when the profile is a
            // favorite, and a null favorite counts as not a favorite. With no profile loaded, the
            // name is empty and nothing is sent.
            showComplainDialog(girlName) { reason ->

                if (reason == ComplainReason.block)
                    showConfirmationDialog {
                        viewModel.getGirlInfo().value?.id?.let {
                            complainViewModel.sendComplain(reason, it)
                        }
                    }
                else
                    when(viewModel.getGirlInfo().value?.favorite){
                        true -> {
                            showComplainFavoriteDialog {
                                viewModel.getGirlInfo().value?.id?.let {
                                    complainViewModel.sendComplain(reason, it)
                                }
                            }
                        }
                        else -> {
                            viewModel.getGirlInfo().value?.id?.let {
                                complainViewModel.sendComplain(reason, it)
                            }
                        }
                    }
            }
        }
    }

    private fun initObservers(){
        viewModel.getGirlInfo()
            .observe(viewLifecycleOwner) {
                if (it != null){

                    val imagesList = mutableListOf<GalleryItem>()
                    // A profile with no gallery or no images posts an empty list, which the
                    // gallery observer ignores.
                    it.gallery?.images?.forEach { imgItem ->
                        imagesList.add(imgItem)
                    }

                    viewModel.getImagesGallery().postValue(imagesList)
                }
            }

        viewModel.getImagesGallery()
            .observe(viewLifecycleOwner) { imgs ->
                if (imgs.isNotEmpty()){
                    val adapter = adapter ?: return@observe

                    // The likes list below is cleared and rebuilt on each non-empty emission, so
                    // its indexes stay aligned with imgs; isLiked == 1 maps to true.
                    adapter.addItems(imgs)

                    // Fill images likes in view model
                    val imagesLikes = mutableListOf<ImagesLikes>()
                    imgs.forEach { img ->
                        imagesLikes.add(
                            ImagesLikes(img.isLiked == 1, img.likesCount)
                        )
                    }

                    viewModel.getImagesLikes().clear()
                    viewModel.getImagesLikes().addAll(imagesLikes)

                    val lastSelectedIndex = viewModel.getLastSelectedImage()

                    // Update last selected image in counter UI
                    updatePageCounterInfo(lastSelectedIndex)

                    // Update image like
                    setCurrentImageLike(adapter.isLiked(lastSelectedIndex))

                    // Update image like count
                    setCurrentImageLikesCount(adapter.getLikesCount(lastSelectedIndex))
                }
            }

        // When a complaint for the shown profile goes through, the refresh flags are set and the
        // stack is reset to the messenger or the catalog, depending on where the profile was
        // opened from.
        complainViewModel.getComplainedGirlId().observe(viewLifecycleOwner){ id ->
            if (id != null && id == viewModel.getGirlInfo().value?.id){
                GirlsStates.setFavoriteChanged(true)
                GirlsStates.setWithRefresh(true)
                GirlsStates.setWithHistoryRefresh(true)

                if (viewModel.isFromMessenger())
                    appRouter.newRootScreen(AppScreen.MessengerScreen)
                else
                    appRouter.newRootScreen(AppScreen.CatalogGirlsScreen)
            }
        }
    }

    private fun updatePageCounterInfo(position: Int) {
        val binding = _binding ?: return
        val totalImages = viewModel.getImagesGallery().value?.size ?: 0
        // position is zero-based: index 2 of 7 images passes 3 and 7 to the string resource.
        binding.pageCounter.text =
            getString(R.string.galleryViewer_pictureCount_label, position + 1, totalImages)

    }

    private fun setCurrentImageLike(isLiked: Boolean){
        _binding?.btnLike?.setImageResource(
            if (isLiked)
                R.drawable.ic_like_selected
            else
                R.drawable.ic_like)
    }

    private fun setCurrentImageLikesCount(count: Int) {
        _binding?.tvLikeCounter?.text = "$count"
    }

    /**
     * Locks on the fragment instance, so overlapping calls update the selected index one after
     * another.
     */
    @Synchronized
    private fun notifPositionChange(
        dx: Int,
        dy: Int
    ) {
        // Predicts the page the snap helper would settle on for the current scroll deltas, which
        // can differ from the page currently shown.
        val curPosition = snapHelper.findTargetSnapPosition(layoutManager, dx, dy)
        if (viewModel.getLastSelectedImage() != curPosition) {

            // Stored before the UI update so the index survives even if the like lookup below
            // fails.
            viewModel.setLastSelectedImage(curPosition)
            try {
                if (adapter != null) {

                    // Update image info
                    updatePageCounterInfo(curPosition)

                    // Update image like info
                    setCurrentImageLike(viewModel.getImagesLikes()[curPosition].isLiked)
                    // An index outside the likes list, for example before the gallery observer
                    // fills it, throws and is caught below. The counter is already updated by
                    // then, while the like views keep their old state.
                    setCurrentImageLikesCount(viewModel.getImagesLikes()[curPosition].likesCount)

                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    private fun setBuyCallbackListener() {
        profileViewModel.setBuySuccessListener {
            // Without a refCode the purchase triggers no gallery reload and no refresh flag for
            // the previous screen.
            val refCode = viewModel.getGirl()?.refCode
            refCode?.let {
                viewModel.updateGallery(it)
                viewModel.setWithUpdatePreviousFragment(true)
            }
        }
    }

    private fun removeBuyCallbackListener() {
        profileViewModel.setBuySuccessListener(null)
    }



    companion object {
        /**
         * Takes no arguments; everything the screen shows comes from the shared view models.
         */
        fun create(): ImageOriginalFragment {
            return ImageOriginalFragment()
        }
    }


}
