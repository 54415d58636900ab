/*
 * Shows one companion's profile: a swipeable full-width photo gallery, like, favourite and gift
 * counts, the about text, an online badge with last-visit time, and buttons for favourite, chat,
 * gift, video call and complaint. The Girl passed in the arguments seeds the shared
 * GirlInfoNewViewModel on first access, and getGirlInfo then refreshes girlInfo, whose observer
 * fills the views, joins the socket room and feeds imagesGallery into the adapter. Lifecycle
 * callbacks work in pairs: onPause leaves the room and onResume rejoins it, while onStart installs
 * the purchase callback and onStop removes it. Most actions branch on premium status and balance
 * into dialogs that dim the activity with showBlur and undim it with hideBlur when cancelled.
 */
package com.briteno.android.girl

import android.Manifest
import android.content.Context
import android.graphics.RenderEffect
import android.graphics.Shader
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.core.view.updatePadding
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.PagerSnapHelper
import com.karumi.dexter.Dexter
import com.karumi.dexter.MultiplePermissionsReport
import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.PermissionRequest
import com.karumi.dexter.listener.multi.MultiplePermissionsListener
import com.briteno.android.R
import com.briteno.android.app.App
import com.briteno.android.app.BaseFragment
import com.briteno.android.app.analytics.AnalyticsEvent
import com.briteno.android.app.analytics.AnalyticsParamPlace
import com.briteno.android.app.analytics.AnalyticsParamStatePaymentScreen
import com.briteno.android.app.baseActivity
import com.briteno.android.app.common.api.rest.GalleryItem
import com.briteno.android.app.common.api.socket.ComplainReason
import com.briteno.android.app.common.api.socket.UpdateStatusGirlResponse
import com.briteno.android.app.common.domain.model.Gift
import com.briteno.android.app.common.domain.model.Girl
import com.briteno.android.app.common.domain.model.GirlStatus
import com.briteno.android.app.common.domain.model.GirlSubStatus
import com.briteno.android.app.common.domain.model.MessengerDialog
import com.briteno.android.app.common.domain.model.Role
import com.briteno.android.app.common.domain.model.UserInterlocutorInfo
import com.briteno.android.app.common.domain.model.convertGirlToGirlInfo
import com.briteno.android.app.common.domain.model.isAuthorized
import com.briteno.android.app.disableTemp
import com.briteno.android.app.navigation.ScreenPool
import com.briteno.android.app.setDrawableClickListener
import com.briteno.android.app.setFullScreenEnabled
import com.briteno.android.app.showToast
import com.briteno.android.catalog.GirlsStates
import com.briteno.android.conversation.presentation.ComplainViewModel
import com.briteno.android.conversation.presentation.dialog.GiftSelectDialogFragment
import com.briteno.android.conversation.presentation.dialog.BritenoDialogFragment
import com.briteno.android.databinding.FragmentGirlInfoNewBinding
import com.briteno.android.messenger.MessengerSupportObject
import com.briteno.android.messenger.MessengerViewModel
import com.raldenor.android.core.utils.capitalize
import com.raldenor.android.core.utils.withArgs
import java.util.Calendar
import java.util.TimeZone
import org.ocpsoft.prettytime.PrettyTime
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.joda.time.format.DateTimeFormat
import org.joda.time.format.DateTimeFormatter
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import eightbitlab.com.blurview.RenderScriptBlur

/**
 * The three view models come from Koin's sharedViewModel, so they are shared with the host
 * activity and outlive this fragment's view. That is why girlInfo, imagesGallery and
 * lastSelectedImage survive view recreation, and why onDestroy calls clearInfo.
 */
class GirlInfoNewFragment : BaseFragment() {

    private val complainViewModel: ComplainViewModel by sharedViewModel()
    /**
     * Holds a value only between onCreateView and onDestroyView. Every helper copies it into a
     * local and returns early when it is null, so a late callback after the view is gone does
     * nothing.
     */
    private var _binding: FragmentGirlInfoNewBinding? = null
    val viewModel: GirlInfoNewViewModel by sharedViewModel()
    private val messengerViewModel: MessengerViewModel by sharedViewModel()

    /**
     * These three are released in onDestroyView, and initAdapter rebuilds any of them that is
     * null. A recreated view therefore always gets a fresh adapter, layout manager and snap
     * helper.
     */
    private var adapter: OrigGalleryAdapter? = null
    private var layoutManager: LinearLayoutManager? = null
    private var snapHelper: PagerSnapHelper? = null

    /**
     * Reading this for the first time has side effects: it writes the argument into the view model
     * as girl, as girlInfo (through convertGirlToGirlInfo) and as refCode, which becomes empty
     * when the Girl has none. onCreate reads it first, so the view model is seeded before any
     * observer runs. The fragment must be built through create, because the non-null cast fails
     * when the argument is absent.
     */
    private val girl by lazy {
        val girlArg = arguments?.getSerializable(GIRL_KEY) as Girl
        viewModel.girl = girlArg
        viewModel.girlInfo.value = convertGirlToGirlInfo(girlArg)
        viewModel.refCode = girlArg.refCode ?: ""
        return@lazy girlArg
    }

    /**
     * Resolves to false both when there are no arguments and when the key is missing, since
     * getBoolean returns false for an absent key.
     */
    private val isFromMessenger by lazy {
        arguments?.getBoolean(IS_FROM_MESSENGER_KEY) ?: false
    }

    /**
     * Set only when onPause actually left a room, which happens only when girlInfo had a value.
     * onResume therefore rejoins only a room that this fragment left itself.
     */
    private var isRoomLeftOnPause = false
    /**
     * One instance is reused by every setTimeAgo call. Its time and zone are overwritten each
     * time, just before formatting.
     */
    private var calendar: Calendar = Calendar.getInstance()
    /**
     * Created once per fragment instance and kept across view recreation.
     * initGiftSelectDialogFragment refills it each time the gift list emits.
     */
    private val giftSelectDialog = GiftSelectDialogFragment.create()
    /**
     * Runs on the main thread and is passed to disableTemp and to the gift-success dialog.
     * onDestroy drops all of its pending callbacks together.
     */
    private val handler = Handler(Looper.getMainLooper())

    companion object {
        private const val GIRL_KEY = "girl_key"
        private const val IS_FROM_MESSENGER_KEY = "is_from_messenger_key"
        // Both values travel in the fragment arguments, so they are restored with the fragment.
        // The Girl is read back through getSerializable.
        fun create(girl: Girl, isFromMessenger: Boolean = false) =
            GirlInfoNewFragment().withArgs(GIRL_KEY to girl, IS_FROM_MESSENGER_KEY to isFromMessenger)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This is the first read of girl, so the lazy initializer seeds the view model here,
        // before upSeenCounter and the analytics event use girl.id.
        viewModel.upSeenCounter(girl.id)
        requireActivity().setFullScreenEnabled(true)
        viewModel.isFromMessenger = isFromMessenger
        profileViewModel.trackEvent(AnalyticsEvent.opened_profile, mapOf("companion" to girl.id.toString()))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Only inflates the layout. All wiring waits for onViewCreated, which needs the binding to
        // exist.
        _binding = FragmentGirlInfoNewBinding.inflate(inflater, container, false)
        return _binding?.root
    }

    override fun onDestroy() {
        viewModel.clearInfo()
        // Passing a null token removes every pending callback and message on the handler,
        // including any posted through disableTemp and the gift dialog.
        handler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
        // The adapter is cleared and dropped together with the binding, so nothing tied to the old
        // view hierarchy is kept until the next onCreateView.
        adapter?.clear()
        adapter = null
        snapHelper = null
        layoutManager = null
    }

    override fun onPause() {
        // Leaves the girl's socket room while paused; onResume joins it again.
        viewModel.girlInfo.value?.let {
            viewModel.unsubscribeRoom(it.id)
            isRoomLeftOnPause = true
        }
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        // The flag is reset before rejoining, so a later resume without a matching pause does not
        // subscribe a second time.
        if (isRoomLeftOnPause) {
            isRoomLeftOnPause = false
            viewModel.girlInfo.value?.let {
                viewModel.subscribeRoom(it.id)
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // The purchase callback is active only between onStart and onStop. A purchase completed
        // while this screen is stopped does not replace it.
        setBuyCallbackListener()
    }

    override fun onStop() {
        super.onStop()
        removeBuyCallbackListener()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The setup order matters. initAdapter must run before initObservers, because the
        // imagesGallery observer hands items to adapter, and with a null adapter those items would
        // never be shown.
        val binding = _binding ?: return
        initInsets()
        initAdapter()
        initBlur()
        this.setViewPagerSize()
        initClickListeners()
        initObservers()
        // A missing user counts as not authorized. In that case the blurred sign-in overlay is
        // shown and the report button is hidden.
        setVisibleAuthorizationMessage(!(preferences.user?.isAuthorized() ?: false))
        // Takes the localized label and removes every colon before showing it as the section
        // heading.
        binding.tvAboutLabel.text = getString(R.string.herProfile_about).replace(":", "")
        // The flag is cleared before navigating, so the fresh screen from replaceScreen does not
        // navigate again in a loop.
        if (viewModel.isWithUpdatePreviousFragment) {
            viewModel.isWithUpdatePreviousFragment = false
            // Replaces this screen with a new instance for the same Girl, which runs the whole
            // setup again on a fresh view.
            appRouter.replaceScreen(ScreenPool.GirlInfoNewScreen(girl))
        }
    }

    private fun initObservers() {
        val binding = _binding ?: return
        viewModel.favoriteChanged.observe(
            viewLifecycleOwner
        ) {
            // Mirrors the new favourite flag into the messenger header. It copies the current
            // dialog's interlocutor, and when there is no current dialog the posted value is null.
            messengerViewModel.headerInterlocutorInfo.postValue(messengerViewModel.currentDialog?.interlocutor?.copy(isFavorite = it))
        }
        viewModel.girlInfo.observe(viewLifecycleOwner) {
            if (it == null) return@observe
            binding.badgeState.setState(it.status)
            // Runs on every girlInfo emission, so the same id can be subscribed more than once
            // while the screen stays visible.
            viewModel.subscribeRoom(it.id)
            binding.tvAbout.text = it.about
            binding.tvAboutLabel.isVisible = !it.about.isNullOrEmpty()
            binding.tvAbout.isVisible = !it.about.isNullOrEmpty()
            // With a nick of "x" and an age of "25" this shows "x, 25". With an empty or null age
            // it shows the nick alone.
            binding.tvNick.text = if (it.age.isNullOrEmpty()) it.nick else "${it.nick}, ${it.age}"
            binding.tvLikeCount.text = it.countLikes.toString()
            binding.tvSubsCount.text = it.countFavourites.toString()
            binding.tvGiftCount.text = it.countGifts.toString()
            // Index 2 of the compound drawables is the right-hand one. setDrawableClickListener(2)
            // in initClickListeners listens on that same slot to open the verification dialog.
            binding.tvNick.setCompoundDrawablesWithIntrinsicBounds(0, 0, if (it.isVerify == 1) R.drawable.ic_verified else 0, 0)
            // The icon shows the action a tap would take: a favourite companion shows the
            // unfavourite icon.
            binding.ivFavorite.setImageResource(if (it.favorite) R.drawable.ic_unfavorite_n else R.drawable.ic_favorite_n)
            // A null gallery shows the loader and leaves the placeholder alone. A gallery that is
            // present shows the loader when it has images and the placeholder when it has none.
            it.gallery?.let { galleryResponse ->
                binding.clLoader.isVisible = galleryResponse.images.isNotEmpty()
                binding.clPlaceholder.isVisible = galleryResponse.images.isEmpty()
            } ?: kotlin.run {
                binding.clLoader.isVisible = true
            }
            val images = mutableListOf<GalleryItem>()
            // The list is filled only while imagesGallery is still null or empty. Later girlInfo
            // refreshes therefore do not push the same photos to the adapter again.
            if (viewModel.imagesGallery.value.isNullOrEmpty()) {
                val likes = mutableListOf<GirlInfoNewViewModel.ImagesLikes>()
                it.gallery?.images?.map { image ->
                    images.add(image)
                    likes.add(GirlInfoNewViewModel.ImagesLikes(image.isLiked == 1, image.likesCount))
                }
                // postValue delivers on the main thread later, so the imagesGallery observer runs
                // only after this observer has returned.
                viewModel.imagesGallery.postValue(images)
            }
            // Seeds the status from the profile data with no sub-status. This gives the badge and
            // the video-call online check a value before any socket update arrives.
            viewModel.updateStatusGirl.postValue(UpdateStatusGirlResponse(it.id, it.status, null))
            this.setTimeAgo(true, it.lastVisit)
        }
        // Dots appear only for two or more photos. For three photos, three dots are shown and the
        // selected dot is restored from lastSelectedImage after recreation.
        viewModel.imagesGallery.observe(viewLifecycleOwner) { items ->
            if (items.isNotEmpty()) {
                adapter?.addItems(items)
                if (items.size > 1) {
                    binding.viewPagerStateView.setCount(items.size)
                    binding.viewPagerStateView.setSelected(viewModel.lastSelectedImage)
                }
            }
        }
        complainViewModel.complainedGirlId.observe(viewLifecycleOwner) { id ->
            if (id != null && id == viewModel.girlInfo?.value?.id) {
                GirlsStates.isWithRefresh = true
                GirlsStates.isWithHistoryRefresh = true
                GirlsStates.isFavoriteChanged = true
                if (isFromMessenger) appRouter.backTo(ScreenPool.MessengerScreen)
                else appRouter.backTo(ScreenPool.CatalogGirlsScreen)
            }
        }
        profileViewModel.gifts.observe(viewLifecycleOwner) {
            // Each time the gift list emits, the cached gift dialog is refilled and its listeners
            // are set again.
            initGiftSelectDialogFragment()
        }
        viewModel.updateStatusGirl.observe(viewLifecycleOwner) {
            // status is checked before subStatus. Any status other than OFFLINE hides the
            // last-visit text. An OFFLINE value leaves that text's visibility as it was.
            if (it.status != null) {
                binding.badgeState.setState(it.status)
                if (it.status != GirlStatus.OFFLINE) this.setTimeAgo(false)
            } else if (it.subStatus != null) {
                binding.badgeState.setState(it.subStatus.status)
                if (it.subStatus.status != GirlStatus.OFFLINE) this.setTimeAgo(false)
            }
        }
        // The fetch runs only when the Girl has a refCode. Its result arrives through the girlInfo
        // observer above.
        this.girl.refCode?.let {
            viewModel.getGirlInfo(it)
        }
    }

    private fun initClickListeners() {
        val binding = _binding ?: return
        binding.btnBack.setOnClickListener {
            appRouter.exit()
        }
        binding.needAuthorizationButton.setOnClickListener {
            appRouter.navigateTo(ScreenPool.AuthScreen(analyticsParamPlace = AnalyticsParamPlace.profile))
        }
        binding.btnReport.setOnClickListener {
            // Each button hands disableTemp the fragment's handler before acting. onDestroy
            // removes everything that handler still has pending.
            it.disableTemp(handler)
            showComplainDialog(girl.nick.orEmpty()) {
                // A block goes through a confirmation dialog first. For other reasons, a companion
                // in favourites gets an extra dialog before sending, and anyone else gets the
                // complaint sent at once. Analytics are recorded only if the fragment is still
                // added when the success callback runs.
                if (it == ComplainReason.block) {
                    showConfirmationDialog {
                        complainViewModel.sendComplain(ComplainReason.block, girl.id, onSuccess = {
                            if (isAdded)
                                profileViewModel.trackEvent(AnalyticsEvent.complaint, mapOf("place" to "profile", "companion" to girl.id.toString()))

                        })
                    }
                } else {
                    if (viewModel.girlInfo.value?.favorite ?: false) {
                        showComplainFavoriteDialog {
                            complainViewModel.sendComplain(it, girl.id, onSuccess = {
                                if (isAdded)
                                    profileViewModel.trackEvent(AnalyticsEvent.complaint, mapOf("place" to "profile", "companion" to girl.id.toString()))

                            })
                        }
                    } else {
                        complainViewModel.sendComplain(it, girl.id, onSuccess = {
                            if (isAdded)
                                profileViewModel.trackEvent(AnalyticsEvent.complaint, mapOf("place" to "profile", "companion" to girl.id.toString()))

                        })
                    }

                }
            }
        }
        binding.ivFavorite.setOnClickListener {
            it.disableTemp(handler)
            onFavoriteBtnClick()
        }
        binding.ivChat.setOnClickListener {
            it.disableTemp(handler)
            onChatBtnClick()
        }
        binding.clVideoCall.setOnClickListener {
            it.disableTemp(handler)
            onVideoCallBtnClick()
        }
        binding.btnGift.setOnClickListener {
            it.disableTemp(handler)
            onPresentBtnClick()
        }
        // Slot 2 is the right drawable, which is the verified badge set by the girlInfo observer.
        // Taps on it open the verification explanation.
        binding.tvNick.setDrawableClickListener(2) {
            binding.tvNick.disableTemp(handler)
            showVerifyDialog()
        }
    }

    private fun initInsets() {
        val binding = _binding ?: return
        // Each listener reads the system-bar insets. Bottom-anchored views get the bottom inset as
        // margin or padding, and the top buttons get the top inset as padding. The insets are
        // returned unconsumed, so later views still receive them.
        ViewCompat.setOnApplyWindowInsetsListener(binding.clTransparentPlaceholder) { view, insets ->
            val bars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            view.updateLayoutParams<ViewGroup.MarginLayoutParams> { bottomMargin = bars.bottom }
            insets
        }
        ViewCompat.setOnApplyWindowInsetsListener(binding.scroll) { view, insets ->
            val bars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            view.updatePadding(bottom = bars.bottom)
            insets
        }
        ViewCompat.setOnApplyWindowInsetsListener(binding.blurOverlayButtons) { view, insets ->
            val bars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            view.updateLayoutParams<ViewGroup.MarginLayoutParams> { bottomMargin = bars.bottom }
            insets
        }
        ViewCompat.setOnApplyWindowInsetsListener(binding.btnBack) { view, insets ->
            val bars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            view.updatePadding(top = bars.top)
            insets
        }
        ViewCompat.setOnApplyWindowInsetsListener(binding.btnReport) { view, insets ->
            val bars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            view.updatePadding(top = bars.top)
            insets
        }
    }

    private fun initAdapter() {
        val binding = _binding ?: return
        if (adapter == null) {
            // isPremUser is read only once, here. After a purchase, setBuyCallbackListener
            // replaces the whole screen, and that new screen builds a new adapter with the updated
            // flag.
            adapter = OrigGalleryAdapter(
                isMainGallery = true,
                isPremUser = profileViewModel.isPremium(),
                isZoomable = false,
            ).apply {
                setShowPremDialogCallback {
                    showPremiumInfoDialog(
                        onSuccess = {
                            checkProductsToBuyDialog(
                                AnalyticsParamStatePaymentScreen.need_premium_for_watch_photo,
                                viewModel.girlInfo?.value?.id?.toString().orEmpty()
                            )
                        },
                        null
                    )
                }
            }
        }
        if (layoutManager == null) {
            val context: Context = requireContext()
            // Stretches every gallery item to the full width of the list
            layoutManager = object : LinearLayoutManager(context, RecyclerView.HORIZONTAL, false) {
                // The width is rewritten on every layout-params check, before delegating, so items
                // follow the list's current width. Together with PagerSnapHelper this shows one
                // photo per page.
                override fun checkLayoutParams(lp: RecyclerView.LayoutParams?): Boolean {
                    lp?.width = binding.rvList.width
                    return super.checkLayoutParams(lp)
                }
            }
        }
        // Updates the page dots on every scroll callback. This listener is added once per view,
        // because initAdapter runs once in each onViewCreated.
        binding.rvList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                notifPositionChange(dx, dy)
            }
        })
        // Turning off item animations keeps page changes from animating when the adapter receives
        // new items.
        binding.rvList.itemAnimator = null
        binding.rvList.adapter = adapter
        binding.rvList.layoutManager = layoutManager
        if (snapHelper == null) snapHelper = PagerSnapHelper()
        snapHelper?.attachToRecyclerView(binding.rvList)
        val view = binding.rvList
        // When the list is not attached yet, restoring the page waits for the first attach, and
        // the one-shot listener then removes itself.
        if (ViewCompat.isAttachedToWindow(view)) {
            binding.rvList.scrollToPosition(viewModel.lastSelectedImage)
        } else {
            view.addOnAttachStateChangeListener(
                object : View.OnAttachStateChangeListener {
                    override fun onViewAttachedToWindow(v: View) {
                        binding.rvList.scrollToPosition(viewModel.lastSelectedImage)
                        view.removeOnAttachStateChangeListener(this)
                    }

                    override fun onViewDetachedFromWindow(v: View) {}
                }
            )
        }
    }

    @Synchronized
    private fun notifPositionChange(dx: Int, dy: Int) {
        val binding = _binding ?: return
        val position = snapHelper?.findTargetSnapPosition(layoutManager, dx, dy) ?: 0
        if (viewModel.lastSelectedImage != position) {
            viewModel.lastSelectedImage = position
            try {
                adapter?.let {
                    val size = viewModel.imagesGallery.value.orEmpty().size
                    if (size > 1) {
                        binding.viewPagerStateView.setCount(size)
                    }
                    binding.viewPagerStateView.setSelected(position)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    private fun initBlur() {
        val binding = _binding ?: return
        // Two blur views sample rootLayout and use the window background as their clear colour.
        // The content overlay uses radius 5 with a tint and a matrix that can change. The button
        // bar uses radius 1 with a fixed matrix. Any setup error is printed and the screen carries
        // on without blur.
        try {
            val decorView: View? = activity?.window?.decorView
            val windowBackground: Drawable? = decorView?.background
            binding.blurOverlay.setupWith(binding.rootLayout)
                .setFrameClearDrawable(windowBackground)
                .setOverlayColor(ContextCompat.getColor(requireContext(), R.color.blackTransparent10))
                .setBlurAlgorithm(RenderScriptBlur(requireContext()))
                .setBlurRadius(5f)
                .setHasFixedTransformationMatrix(false)
            binding.blurOverlayButtons.setupWith(binding.rootLayout)
                .setFrameClearDrawable(windowBackground)
                .setBlurAlgorithm(RenderScriptBlur(requireContext()))
                .setBlurRadius(1f)
                .setHasFixedTransformationMatrix(true)
                .setBlurEnabled(true)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun toggleGiftsVisibility() {
        // A gift list that has not loaded yet gives an error toast in place of an empty dialog.
        if (profileViewModel.gifts.value == null) {
            showToast(getString(R.string.error))
            return
        }
        // The dialog is shown only when the activity is not finishing and the fragment is
        // attached, because show on childFragmentManager needs both.
        val isDialogOpened = requireActivity().isFinishing.not() && isAdded
        if (isDialogOpened) {
            baseActivity().showBlur()
            giftSelectDialog.show(childFragmentManager, null)
        }
    }

    private fun onChatBtnClick() {
        // The chat header is built from the current girlInfo, while refCode comes from the
        // argument Girl.
        val bottomGirl = viewModel.girlInfo.value ?: return
        val interlocutor = UserInterlocutorInfo(
            id = bottomGirl.id,
            role = Role.WOMAN,
            nick = bottomGirl.nick,
            avatar = bottomGirl.avatarUrl,
            refCode = this.girl.refCode,
            isFavorite = if (bottomGirl.favorite) 1 else 0,
            avatarUrl = bottomGirl.avatarUrl,
            lastVisit = bottomGirl.lastVisit
        )
        val dialog = MessengerDialog(interlocutor = interlocutor, countNewMessages = 0)
        // When this profile was opened from the messenger, going back to the existing dialog
        // screen avoids stacking a second chat on top of it.
        if (isFromMessenger) {
            appRouter.backTo(ScreenPool.MessDialogScreen(bottomGirl.id))
            return
        }
        // The shared messenger state and the singleton ids are written before navigating, so the
        // dialog screen opens with them already set. Missing ids fall back to 0.
        MessengerSupportObject.dialogId = dialog.id ?: 0
        MessengerSupportObject.messInterlocutorId = dialog.interlocutor?.id ?: 0
        messengerViewModel.currentDialog = dialog
        messengerViewModel.currentDialogUpdated.postValue(dialog)
        messengerViewModel.headerInterlocutorInfo.postValue(interlocutor)
        appRouter.navigateTo(ScreenPool.MessDialogScreen(bottomGirl.id, isFromGirlInfo = true))
    }

    private fun showFavoriteDialog() {
        baseFavoriteDialog {
            if (isAdded) {
                baseActivity().hideBlur()
                // For users without premium, the favourite dialog leads through the premium info
                // dialog to the store. The companion id is passed for analytics, and it is empty
                // when girlInfo has no value.
                showPremiumInfoDialog(onSuccess = {
                    checkProductsToBuyDialog(
                        AnalyticsParamStatePaymentScreen.need_premium_for_add_favorite,
                        viewModel.girlInfo?.value?.id?.toString().orEmpty()
                    )
                }, null)
            }
        }
    }

    private fun showUnFavoriteDialog() {
        baseShowUnFavoriteDialog {
            viewModel.girlInfo.value?.let {
                viewModel.removeFromFavorite(it.id)
            }
        }
    }

    private fun onFavoriteBtnClick() {
        // A missing userInfo counts as not premium. Premium users toggle the favourite directly,
        // though removing one first asks for confirmation.
        if (profileViewModel.userInfo.value?.premium == 1) {
            if (viewModel.girlInfo.value?.favorite ?: false) {
                showUnFavoriteDialog()
            } else {
                viewModel.girlInfo.value?.let {
                    viewModel.addToFavorite(it.id)
                }
            }
        } else {
            showFavoriteDialog()
        }
    }

    private fun onPresentBtnClick() {
        if (profileViewModel.userInfo.value?.premium == 1) {
            toggleGiftsVisibility()
        } else {
            showPresentDialogFragment {
                showPremiumInfoDialog(onSuccess = {
                    checkProductsToBuyDialog(
                        AnalyticsParamStatePaymentScreen.need_premium_for_give_present,
                        viewModel.girlInfo?.value?.id?.toString().orEmpty()
                    )
                }, null)
            }
        }
    }

    private fun onVideoCallBtnClick() {
        profileViewModel.trackEvent(AnalyticsEvent.private_video_chat, mapOf("place" to "profile", "companion" to girl.id.toString()))
        val isPremium = profileViewModel.userInfo.value?.premium == 1
        // The companion counts as online when either the status or the sub-status is ONLINE, based
        // on the latest updateStatusGirl value.
        val isOnline =
            viewModel.updateStatusGirl.value?.status == GirlStatus.ONLINE ||
                viewModel.updateStatusGirl.value?.subStatus == GirlSubStatus.ONLINE

        // The order of branches is what decides the outcome. Not premium and online shows the
        // call-premium dialog, and not premium and offline shows the invite dialog. Premium and
        // offline shows the offline dialog. Premium and online with low balance shows the top-up
        // dialog. Otherwise, any content warnings run in a chain before the permission check.
        when {
            isPremium.not() && isOnline -> showNotPremCallDialog()

            isPremium.not() -> showInviteGirlDialogFragment()

            isOnline.not() -> showOfflineDialog()

            checkBalanceCall().not() -> showNotEnoughBalanceCallDialog(girl)

            profileViewModel.isWithNudeDialogs -> {
                checkNudityWarningDialogShow {
                    checkUserContentWarningDialogShow {
                        checkCameraPermissions()
                    }
                }
            }

            else -> {
                checkCameraPermissions()
            }
        }
    }

    private fun showInviteGirlDialogFragment() {
        val dialog = BritenoDialogFragment.create()
        dialog.setIconResId(R.drawable.ic_hand)
        dialog.setTitle(getString(R.string.middlePopup_notifyPremiumNeeded_headerLabel))
        dialog.setDescription(getString(R.string.middlePopup_notifyPremiumNeeded_descLabel))
        dialog.setPremButton(getString(R.string.become_premium), R.drawable.ic_premium_button) {
            if (isAdded) {
                baseActivity().hideBlur()
                showPremiumInfoDialog(onSuccess = {
                    checkProductsToBuyDialog(
                        AnalyticsParamStatePaymentScreen.need_premium_for_invite,
                        viewModel.girlInfo?.value?.id?.toString().orEmpty()
                    )
                }, null)
            }
        }
        dialog.setOnCancelListener {
            if (isAdded) {
                baseActivity().hideBlur()
            }
        }
        val isDialogOpened = requireActivity().isFinishing.not() && isAdded
        if (isDialogOpened) {
            baseActivity().showBlur()
            dialog.show(childFragmentManager, null)
        }
    }

    private fun showOfflineDialog() {
        val dialog = BritenoDialogFragment.create()
        dialog.setTitle(getString(R.string.herProfile_girlStatus_offline).capitalize().toString())
        dialog.setDescription(getString(R.string.bottomPopup_girlOffline_title))
        dialog.setButton(getString(R.string.bottomPopupButtonType_notifyWhenOnline_title), R.drawable.ic_bell) {
            if (isAdded) {
                baseActivity().hideBlur()
                if ((viewModel.girlInfo.value?.subscribed ?: false).not()) {
                    viewModel.subscribeToGirl(girl.id)
                }
                showNotifiedDialog(true)
            }
        }
        dialog.setButtonEnabled((viewModel.girlInfo.value?.subscribed ?: false).not())
        dialog.setSecondButton(getString(R.string.bottomPopupButtonType_iviteToChat_title), R.drawable.ic_message) {
            if (isAdded) {
                baseActivity().hideBlur()
                if ((viewModel.girlInfo.value?.invited ?: false).not()) {
                    viewModel.inviteToChat(girl.id)
                }
                showNotifiedDialog(false)
            }
        }
        dialog.setSecondEnabled((viewModel.girlInfo.value?.invited ?: false).not())
        dialog.setOnCancelListener {
            if (isAdded) {
                baseActivity().hideBlur()
            }
        }
        // The blur is cleared on dismiss as well as on cancel, because a button tap dismisses this
        // dialog without cancelling it.
        dialog.setOnDismissListener {
            if (isAdded) {
                baseActivity().hideBlur()
            }
        }
        val isDialogOpened = requireActivity().isFinishing.not() && isAdded
        if (isDialogOpened) {
            baseActivity().showBlur()
            dialog.show(childFragmentManager, null)
        }
    }

    private fun showNotifiedDialog(isNotify: Boolean) {
        val dialog = BritenoDialogFragment.create()
        // true shows the online-notification icon and text, and false shows the chat-invite ones.
        dialog.addIcon(if (isNotify) R.drawable.ic_share_dialog else R.drawable.ic_invite_to_chat_dialog)
        dialog.setDescription(
            getString(
                if (isNotify) {
                    R.string.girlNotificationPopup_popupLabel_online_title
                } else {
                    R.string.girlNotificationPopup_popupLabel_inviteToChat_title
                }
            )
        )
        dialog.setOnCancelListener {
            if (isAdded) {
                baseActivity().hideBlur()
            }
        }
        val isDialogOpened = requireActivity().isFinishing.not() && isAdded
        if (isDialogOpened) {
            baseActivity().showBlur()
            dialog.show(childFragmentManager, null)
        }
    }

    private fun showGiftSentSuccessDialog(gift: Gift) {
        baseShowGiftSentSuccessDialog(handler, gift)
    }

    private fun checkBalanceCall(): Boolean {
        // A missing userInfo means no call is allowed, and a missing freeQuota is passed as 0.
        return profileViewModel.userInfo.value?.let {
            checkBalanceForCall(it.balanceInSeconds, it.costPerSec, it.freeQuota ?: 0f)
        } ?: false
    }

    private fun checkBalanceForCall(balance: Float, costPerSec: Float, freeQuota: Float): Boolean {
        val qoutaCallNeed = 10f // на сколько секунд проверить возможность позвонить
        // A zero cost per second returns false before the division, which would otherwise give
        // infinity.
        if (costPerSec == 0f) {
            return false
        }
        val hasFreeCalls: Boolean
        // For example, a balance of 120 at a cost of 10 gives 12, which is at least 10, so the
        // call is allowed. A balance of 90 gives 9, so it is refused.
        val callsCount: Float = balance / costPerSec
        hasFreeCalls = callsCount >= qoutaCallNeed
        return hasFreeCalls
    }

    private fun showNotEnoughBalanceCallDialog(girl: Girl) {
        val dialog = BritenoDialogFragment.create()
        dialog.setTitle(getString(R.string.middlePopup_notEnoughBalance_headerLabel))
        girl.avatarUrl?.let {
            dialog.setImageUrl(it)
            dialog.setStarsVisible(true)
        }
        // The per-minute cost is cut down to a whole number, so 12.7 shows as 12. A missing value
        // shows as 0.
        var value = profileViewModel.userInfo.value?.costPerMinute?.toInt() ?: 0
        dialog.setDescriptionWithImage(
            textStart = "${getString(R.string.middlePopup_valueOfCall_label)} $value",
            textEnd = "/" + getString(R.string.min),
            imageResId = R.drawable.ic_crystal,
            spanInto = BritenoDialogFragment.SpanInto.DESCRIPTION_ADDITIONAL
        )
        dialog.setPremButton(getString(R.string.topUpBalance_label)) {
            if (isAdded) {
                baseActivity().hideBlur()
                checkProductsToBuyDialog(
                    AnalyticsParamStatePaymentScreen.not_enough_for_private_video_chat,
                    viewModel.girlInfo?.value?.id?.toString().orEmpty()
                )
            }
        }
        dialog.setOnCancelListener {
            if (isAdded) {
                baseActivity().hideBlur()
            }
        }
        val isDialogOpened = requireActivity().isFinishing.not() && isAdded
        if (isDialogOpened) {
            baseActivity().showBlur()
            dialog.show(childFragmentManager, null)
        }
    }

    private fun showNotEnoughBalanceGiftDialog(gift: Gift) {

        baseShowNotEnoughBalanceGiftDialog(
            gift = gift,
            onSuccess = {
                if (isAdded) {
                    baseActivity().hideBlur()
                    checkProductsToBuyDialog(
                        AnalyticsParamStatePaymentScreen.not_enough_for_gift,
                        viewModel.girlInfo?.value?.id?.toString().orEmpty()
                    )
                }
            }
        )
    }

    private fun showNotPremCallDialog() {
        val dialog = BritenoDialogFragment.create()
        dialog.setTitle(getString(R.string.middlePopup_callPremiumNeeded_headerLabel))
        dialog.setDescription(getString(R.string.messagePopup_notAPremium_title))
        dialog.setIconResId(R.drawable.ic_calling)
        dialog.setPremButton(getString(R.string.button_GetPremium), R.drawable.ic_premium_button) {
            if (isAdded) {
                baseActivity().hideBlur()
                checkProductsToBuyDialog(
                    AnalyticsParamStatePaymentScreen.need_premium_for_private_call,
                    viewModel.girlInfo?.value?.id?.toString().orEmpty()
                )
            }
        }
        dialog.setOnCancelListener {
            if (isAdded) {
                baseActivity().hideBlur()
            }
        }
        val isDialogOpened = requireActivity().isFinishing.not() && isAdded
        if (isDialogOpened) {
            baseActivity().showBlur()
            dialog.show(childFragmentManager, null)
        }
    }

    private fun checkBalanceGift(gift: Gift): Boolean {
        // A missing balance counts as 0. The comparison is inclusive, so a balance of exactly the
        // gift cost is enough.
        return (profileViewModel.userInfo.value?.balanceInSeconds ?: 0f) >= gift.costInSeconds
    }

    private fun checkCameraPermissions() {
        // The dialog is only prepared here. It goes to CheckCameraPermissionsListener together
        // with this fragment, which decides from the Dexter report whether to show it.
        val dialog = BritenoDialogFragment.create()
        dialog.setTitle(getString(R.string.main_ButtonStart))
        dialog.setDescription(getString(R.string.modalAccessSetting_text))
        dialog.addIcon(R.drawable.ic_mic)
        dialog.addIcon(R.drawable.ic_camera)
        dialog.setOnCancelListener {
            if (isAdded) {
                baseActivity().hideBlur()
            }
        }
        dialog.setOnDismissListener {
            if (isAdded) {
                baseActivity().hideBlur()
            }
        }
        // Microphone and camera are requested in a single Dexter check, so the listener receives
        // one report covering both.
        Dexter.withContext(requireContext())
            .withPermissions(
                Manifest.permission.RECORD_AUDIO,
                Manifest.permission.CAMERA
            )
            .withListener(CheckCameraPermissionsListener(dialog, this))
            .check()
    }

    private fun setVisibleAuthorizationMessage(isVisible: Boolean) {
        val binding = _binding ?: return
        // The report button is hidden whenever the sign-in overlay is visible.
        binding.btnReport.isVisible = isVisible.not()
        // Android 12 and later blur clContent directly with a RenderEffect of radius 20. Older
        // versions turn the BlurView overlay on or off instead.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.S) {
            // The placeholder's background is removed so the RenderEffect blur shows through it.
            binding.clTransparentPlaceholder.background = null
            if (isVisible) {
                try {
                    val blurEffect: RenderEffect = RenderEffect.createBlurEffect(
                        20f,
                        20f,
                        Shader.TileMode.CLAMP
                    )
                    binding.clContent.setRenderEffect(blurEffect)
                    binding.clTransparentPlaceholder.visibility = View.VISIBLE
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            } else {
                try {
                    binding.clContent.setRenderEffect(null)
                    binding.clTransparentPlaceholder.visibility = View.GONE
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        } else {
            if (isVisible) {
                try {

                    binding.clTransparentPlaceholder.visibility = View.VISIBLE

                    binding.blurOverlay.apply {
                        visibility = View.VISIBLE
                        setBlurEnabled(true)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            } else {
                try {

                    binding.blurOverlay.apply {
                        visibility = View.GONE
                        setBlurEnabled(false)
                    }
                    binding.clTransparentPlaceholder.visibility = View.GONE
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    private fun showVerifyDialog() {
        val dialog = BritenoDialogFragment.create()
        dialog.setTitle(getString(R.string.bottomPopup_verified_headerLabel))
        dialog.setDescription(getString(R.string.bottomPopup_verified_label))
        dialog.setOnCancelListener {
            if (isAdded) {
                baseActivity().hideBlur()
            }
        }
        // Despite its name, this flag holds when the activity is not finishing and the fragment is
        // attached, the same check the other dialogs use before showing.
        val choosePhotoDialogAlreadyAdded = !requireActivity().isFinishing && isAdded
        if (choosePhotoDialogAlreadyAdded) {
            baseActivity().showBlur()
            dialog.show(childFragmentManager, null)
        }
    }

    private fun initGiftSelectDialogFragment() {
        val gifts = profileViewModel.gifts.value ?: return
        // The select listener dismisses the picker before routing to the balance check, so the
        // picker never stays open under the next dialog.
        giftSelectDialog.addItems(gifts)
        giftSelectDialog.setOnCancelListener {
            if (isAdded) {
                baseActivity().hideBlur()
            }
        }
        giftSelectDialog.setSelectListener {
            if (isAdded) {
                giftSelectDialog.dismiss()
                showSendGiftDialog(it)
            }
        }
    }

    private fun showSendGiftDialog(gift: Gift) {
        if (isAdded) {
            baseActivity().hideBlur()
            // The balance check is made locally. When it passes, the gift is sent and the success
            // dialog is shown straight away, without waiting for any server response.
            if (checkBalanceGift(gift)) {
                viewModel.girlInfo.value?.let {
                    viewModel.sendGift(gift.id, it.id)
                }
                showGiftSentSuccessDialog(gift)
            } else {
                showNotEnoughBalanceGiftDialog(gift)
            }
        }
    }

    private fun setTimeAgo(isVisible: Boolean, lastTime: String? = null) {
        val binding = _binding ?: return
        try {
            // Visibility is set before parsing, so a parse failure leaves the view visible with
            // its previous text.
            binding.tvTimeAgo.isVisible = isVisible
            if (lastTime != null) {
                val formatter: DateTimeFormatter = DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss.SSSSSS")
                val prettyF: PrettyTime = PrettyTime()
                val timeZone = TimeZone.getTimeZone("Europe/Moscow")
                // The string has six fraction digits and no zone. withZoneRetainFields keeps its
                // wall-clock fields but treats them as Moscow time.
                var dateTime: DateTime = DateTime.parse(lastTime, formatter).withZoneRetainFields(DateTimeZone.forTimeZone(timeZone))
                calendar.timeInMillis = dateTime.millis
                calendar.timeZone = timeZone

                // A last visit in the future shows as empty text. Past visits are shown as
                // relative text by PrettyTime, measured against the current moment.
                if (dateTime.millis < System.currentTimeMillis()) {
                    binding.tvTimeAgo.text =
                        """${prettyF.format(calendar.time).toString()}"""
                } else {
                    binding.tvTimeAgo.text = ""
                }
            } else {
                binding.tvTimeAgo.text = ""
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun setViewPagerSize() {
        // The gallery is made a square as wide as the screen. On a screen 1080 px wide, the list
        // becomes 1080 by 1080.
        val screenWidth = App.INSTANCE.resources.displayMetrics.widthPixels
        val layoutParams = _binding?.rvList?.layoutParams
        layoutParams?.height = screenWidth
        layoutParams?.width = screenWidth
        _binding?.rvList?.layoutParams = layoutParams
    }

    fun setBuyCallbackListener() {
        // A successful purchase replaces this screen with a fresh one for the same Girl. This
        // rebuilds everything that read premium status at setup, such as the adapter's isPremUser.
        profileViewModel.buySuccessListener = {
            appRouter.replaceScreen(ScreenPool.GirlInfoNewScreen(girl))
        }
    }

    fun removeBuyCallbackListener() {
        profileViewModel.buySuccessListener = null
    }
}
