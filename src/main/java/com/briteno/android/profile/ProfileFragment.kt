package com.briteno.android.profile

import android.annotation.SuppressLint
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.widget.addTextChangedListener
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.briteno.android.R
import com.briteno.android.app.BaseFragment
import com.briteno.android.app.analytics.AnalyticsParamPlace
import com.briteno.android.app.analytics.AnalyticsParamStatePaymentScreen
import com.briteno.android.app.common.domain.model.UserInfo
import com.briteno.android.app.common.domain.model.getBalanceDiamond
import com.briteno.android.app.common.domain.model.isAuthorized
import com.briteno.android.app.common.domain.model.isPremium
import com.briteno.android.app.common.domain.model.isWoman
import com.briteno.android.app.dialog.DatePickerDialogFragment
import com.briteno.android.app.disableTemp
import com.briteno.android.app.navigation.ScreenPool
import com.briteno.android.app.onDone
import com.briteno.android.app.setCounterWithLimit
import com.briteno.android.databinding.FragmentProfileBinding
import com.briteno.android.make_photo.MakePhotoFragment
import com.raldenor.android.core.utils.DateUtils
import com.raldenor.android.core.utils.gone
import com.raldenor.android.core.utils.hideKeyboard
import com.raldenor.android.core.utils.showIf
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * 18 years of 365.25 days: 18 × 31,557,600,000 ms.
 */
const val AGE_18_MILLIS = 568036800000L
const val AGE_80_MILLIS = 2524608000000L
private const val DEFAULT_CLIP_VALUE = 2849
private const val MAX_CLIP_VALUE = 10_000

/**
 * Birthdays go to and come from the server as a plain date.
 */
private const val BIRTHDAY_FORMAT = "yyyy-MM-dd"

/**
 * The profile tab. Everyone sees the avatar, nick, email, language and the menu; a man also his
 * balance and the premium offer, a girl her birthday, about text, likes and subscribers, gallery,
 * wallet and referral programme. Edits go to the shared ProfileViewModel as soon as a field is
 * left, and the screen follows the stored user through userInfo.
 */
class ProfileFragment : BaseFragment() {

    companion object {
        fun create() = ProfileFragment()
    }

    private var _binding: FragmentProfileBinding? = null

    private val handler = Handler(Looper.getMainLooper())

    /**
     * The first tile adds a photo; a photo's position counts that tile, which is how
     * ImageOriginalNewFragment reads profileViewModel.selected.
     */
    private val galleryAdapter = GalleryWrapAdapter(
        plusClickListener = {
            appRouter.navigateTo(
                ScreenPool.MakePhotoScreen(
                    updateAvatar = false,
                    photoType = MakePhotoFragment.PhotoTypeEnum.gallery,
                    isWoman = true
                )
            )
        },
        itemClickListener = { position, _ ->
            profileViewModel.selected = position
            appRouter.navigateTo(ScreenPool.ImageOriginalNewScreen)
        }
    )

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentProfileBinding.inflate(inflater, container, false)
        return _binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initInsets()
        initGallery()
        initEditors()
        initClickListeners()
        initObservers()
        // The stored user is shown at once; the server's copy is merged in when it arrives.
        profileViewModel.getUserInfoRest()
        profileViewModel.userInfo.value?.let {
            if (it.isWoman()) profileViewModel.getGalleryImages(it.id)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        handler.removeCallbacksAndMessages(null)
        _binding?.rvGallery?.adapter = null
        _binding = null
    }

    private fun initInsets() {
        _binding?.apply {
            ViewCompat.setOnApplyWindowInsetsListener(profileScrollView) { view, insets ->
                val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
                // The bottom menu of the tab host lies over the end of the list.
                view.setPadding(
                    view.paddingLeft,
                    systemBars.top,
                    view.paddingRight,
                    systemBars.bottom + profileViewModel.getBottomMenuHeight()
                )
                insets
            }
        }
    }

    private fun initGallery() {
        _binding?.apply {
            rvGallery.layoutManager =
                LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
            rvGallery.adapter = galleryAdapter
        }
    }

    /**
     * Nick and about are saved when the field loses focus or the keyboard's done key is pressed,
     * and only when the text changed. A man's nick goes over the socket, a girl's to her profile.
     */
    private fun initEditors() {
        _binding?.apply {
            val maxLengthName = resources.getInteger(R.integer.max_length_name)
            val maxLengthAbout = resources.getInteger(R.integer.max_length_about)

            profileNickEditText.addTextChangedListener(afterTextChanged = {
                setCounterWithLimit(profileNickEditText, tvNameCounter, maxLengthName)
            })
            profileNickEditText.setOnFocusChangeListener { _, hasFocus ->
                tvNameCounter.showIf(hasFocus)
                if (!hasFocus) saveNick()
            }
            profileNickEditText.onDone {
                profileNickEditText.clearFocus()
                profileNickEditText.hideKeyboard()
            }

            aboutEditText.addTextChangedListener(afterTextChanged = {
                setCounterWithLimit(aboutEditText, tvAboutCounter, maxLengthAbout)
            })
            aboutEditText.setOnFocusChangeListener { _, hasFocus ->
                tvAboutCounter.showIf(hasFocus)
                if (!hasFocus) saveAbout()
            }

            walletEditText.addTextChangedListener(afterTextChanged = {
                walletErrorTextView.gone()
            })
            walletEditText.onDone { saveWallet() }
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun initClickListeners() {
        _binding?.apply {
            editPhotoLayout.setOnClickListener {
                appRouter.navigateTo(
                    ScreenPool.MakePhotoScreen(
                        updateAvatar = true,
                        photoType = MakePhotoFragment.PhotoTypeEnum.avatar,
                        isWoman = profileViewModel.userInfo.value.isWoman()
                    )
                )
            }
            birthdayDateLayout.setOnClickListener { showDatePickerDialog() }

            authButton.setOnClickListener {
                appRouter.navigateTo(
                    ScreenPool.AuthScreen(analyticsParamPlace = AnalyticsParamPlace.personal_account)
                )
            }

            ivPlus.setOnClickListener {
                // Held off for 3 s so that quick taps do not open several purchase dialogs.
                it.disableTemp(handler, 3000)
                checkProductsToBuyDialog(AnalyticsParamStatePaymentScreen.tap_balance, "")
            }
            getPremiumButton.setOnClickListener {
                showPremiumInfoDialog({
                    checkProductsToBuyDialog(AnalyticsParamStatePaymentScreen.tap_balance, "")
                }, null)
            }
            getPremiumButton.setOnTouchListener { _, event ->
                when (event.action) {
                    MotionEvent.ACTION_DOWN -> ivBackground.setImageResource(R.drawable.bg_btn_prem_press_)
                    MotionEvent.ACTION_UP,
                    MotionEvent.ACTION_CANCEL -> ivBackground.setImageResource(R.drawable.bg_btn_prem_unpress_)
                }
                // Not consumed, so the click listener still fires.
                false
            }

            walletButton.setOnClickListener { saveWallet() }
            getMoneyLayout.setOnClickListener {
                it.disableTemp(handler, 3000)
                profileViewModel.earnMoney()
            }

            settingsButton.setOnClickListener { appRouter.navigateTo(ScreenPool.SettingsScreen) }
            notificationsButton.setOnClickListener { appRouter.navigateTo(ScreenPool.NotificationsScreen) }
            selectLanguageButton.setOnClickListener { appRouter.navigateTo(ScreenPool.LanguageScreen) }
            referralButton.setOnClickListener { appRouter.navigateTo(ScreenPool.ReferralInfoScreen) }
            llSubs.setOnClickListener { appRouter.navigateTo(ScreenPool.FavouritesGirlScreen) }
            aboutUsButton.setOnClickListener { appRouter.navigateTo(ScreenPool.AboutUsScreen) }
            signOutButton.setOnClickListener { profileViewModel.logout() }

            // Nothing in the app opens a support or web page from here.
            supportButton.gone()
            goToWebBtn.gone()
        }
    }

    private fun initObservers() {
        profileViewModel.userInfo.observe(viewLifecycleOwner) { showUser(it) }
        profileViewModel.balance.observe(viewLifecycleOwner) {
            // Truncated toward zero, as on the video chat tab.
            _binding?.balanceTextView?.text = (it ?: 0f).toInt().toString()
        }
        profileViewModel.imagesGallery.observe(viewLifecycleOwner) {
            galleryAdapter.addItems(it ?: emptyList())
        }
        profileViewModel.walletError.observe(viewLifecycleOwner) {
            _binding?.walletErrorTextView?.apply {
                text = it
                showIf(!it.isNullOrEmpty())
            }
        }
    }

    private fun showUser(userInfo: UserInfo?) {
        val binding = _binding ?: return
        val isWoman = userInfo.isWoman()
        val isAuthorized = userInfo.isAuthorized()
        with(binding) {
            val avatar = userInfo?.avatar ?: userInfo?.avatarUrl
            Glide.with(profilePhotoImageView)
                .load(avatar)
                .placeholder(R.drawable.ic_no_photo_placeholder_circle)
                .error(R.drawable.ic_no_photo_placeholder_circle)
                .circleCrop()
                .into(profilePhotoImageView)
            editPhotoIconView.showIf(!avatar.isNullOrEmpty())
            addPhotoImageView.showIf(avatar.isNullOrEmpty())
            premiumLabelImageView.showIf(userInfo.isPremium())

            // A field being edited keeps what the user types.
            if (!profileNickEditText.hasFocus()) profileNickEditText.setText(userInfo?.nick ?: "")
            emailTextView.text = userInfo?.email ?: ""
            authorizedLayout.showIf(isAuthorized)
            // A girl always has an account; a man without an email can still sign in.
            authButton.showIf(!isAuthorized && !isWoman)
            signOutButton.showIf(isAuthorized || isWoman)
            signOutDivider.showIf(isAuthorized || isWoman)

            val age = userInfo?.info?.age
            ageTextView.text = age?.toString() ?: ""
            ageTextView.showIf(isWoman && age != null)

            // A girl picks her birthday; a man's is only shown.
            birthdayDateLayout.showIf(isWoman)
            birthdayLabelTextView.text = formatBirthday(userInfo?.info?.birthday)
            val manBirthday = formatBirthday(userInfo?.birthday)
            tvBirthdayMan.text = manBirthday
            tvBirthdayMan.showIf(!isWoman && manBirthday.isNotEmpty())
            manBirthdayDivider.showIf(!isWoman && manBirthday.isNotEmpty())

            clContainerAbout.showIf(isWoman)
            if (!aboutEditText.hasFocus()) aboutEditText.setText(userInfo?.info?.about ?: "")

            clStats.showIf(isWoman)
            tvLikeCount.text = (userInfo?.info?.countLikes ?: 0).toString()
            tvSubsCount.text = (userInfo?.info?.countFavourites ?: 0).toString()

            llGallery.showIf(isWoman)

            manBalanceLayout.showIf(!isWoman)
            tvBalance.text = userInfo.getBalanceDiamond().toString()
            getPremiumLayout.showIf(!isWoman && isAuthorized && !userInfo.isPremium())

            girlWalletLayout.showIf(isWoman)
            girlBalanceTextView.text = userInfo?.balanceString(preferences.rateCoin) ?: "0"
            val wallet = userInfo?.info?.totalcoinWallet
            if (!walletEditText.hasFocus()) walletEditText.setText(wallet ?: "")
            emptyWalletTextView.showIf(wallet.isNullOrEmpty())
            // Withdrawal goes to the saved wallet, so it needs one and something to withdraw.
            getMoneyLayout.showIf(!wallet.isNullOrEmpty() && (userInfo?.balanceInSeconds ?: 0f) > 0f)

            referralButton.showIf(isWoman)
            referralDivider.showIf(isWoman)

            languageTextView.text = currentLanguageName()
        }
    }

    /**
     * The name of the saved language as the language list shows it; an unknown code shows the
     * first language, as the language screen does.
     */
    private fun currentLanguageName(): String {
        val languages = resources.getStringArray(R.array.languages)
        val languageCodes = resources.getStringArray(R.array.languageCodes)
        val index = languageCodes.indexOfFirst { it == preferences.language }
        return languages.getOrElse(if (index == -1) 0 else index) { "" }
    }

    private fun saveNick() {
        val binding = _binding ?: return
        val userInfo = profileViewModel.userInfo.value ?: return
        val nick = binding.profileNickEditText.text?.toString()?.trim() ?: ""
        // An empty nick is not sent; the stored one is shown again.
        if (nick.isEmpty()) binding.profileNickEditText.setText(userInfo.nick ?: "")
        if (nick.isEmpty() || nick == userInfo.nick) return
        if (userInfo.isWoman()) {
            profileViewModel.updateGirlNick(nick)
        } else {
            profileViewModel.updateNick(nick)
        }
    }

    private fun saveAbout() {
        val binding = _binding ?: return
        val userInfo = profileViewModel.userInfo.value ?: return
        val about = binding.aboutEditText.text?.toString()?.trim() ?: ""
        if (about == (userInfo.info?.about ?: "")) return
        profileViewModel.updateAbout(about)
    }

    /**
     * The wallet is saved only after the server has confirmed that it exists; otherwise
     * walletError tells why.
     */
    private fun saveWallet() {
        val binding = _binding ?: return
        val wallet = binding.walletEditText.text?.toString()?.trim() ?: ""
        if (wallet.isEmpty()) return
        binding.walletEditText.hideKeyboard()
        binding.walletButton.isEnabled = false
        profileViewModel.checkWallet(wallet) { isValid ->
            _binding?.walletButton?.isEnabled = true
            if (isValid) profileViewModel.updateWallet(wallet)
        }
    }

    /**
     * Birth dates lie between 80 and 18 years before now, counted as in the girl's form.
     */
    private fun showDatePickerDialog() {
        val now = Calendar.getInstance().timeInMillis
        val dialog = DatePickerDialogFragment.create()
        dialog.setMinDate(now - AGE_80_MILLIS)
        dialog.setMaxDate(now - AGE_18_MILLIS)
        dialog.setOnSuccessListener { date ->
            if (isAdded) {
                val birthday = SimpleDateFormat(BIRTHDAY_FORMAT, Locale.US).format(date)
                _binding?.birthdayLabelTextView?.text = formatBirthday(birthday)
                profileViewModel.updateBirthday(birthday)
            }
        }
        if (!requireActivity().isFinishing && isAdded) {
            dialog.show(childFragmentManager, null)
        }
    }

    /**
     * "1995-07-29" gives "29 July 1995" in the app's language; an empty or unreadable date gives
     * what it was.
     */
    private fun formatBirthday(birthday: String?): String {
        if (birthday.isNullOrEmpty()) return ""
        val date: Date = try {
            SimpleDateFormat(BIRTHDAY_FORMAT, Locale.US).parse(birthday)
        } catch (e: ParseException) {
            null
        } ?: return birthday
        return DateUtils.getFormattedDate(DateUtils.toFullServerDateFormat(date), isMonthUpper = false)
    }
}
