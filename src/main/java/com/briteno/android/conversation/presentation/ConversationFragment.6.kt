package com.briteno.android.conversation.presentation

import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import androidx.compose.runtime.Composable
import androidx.core.view.isVisible
import androidx.transition.Scene
import androidx.transition.Slide
import androidx.transition.TransitionManager
import androidx.transition.TransitionSet
import com.briteno.android.R
import com.briteno.android.app.App
import com.briteno.android.app.BaseFragment
import com.briteno.android.app.analytics.AnalyticsParamPlace
import com.briteno.android.app.common.domain.model.ActiveSession
import com.briteno.android.app.common.domain.model.Role
import com.briteno.android.app.common.domain.model.UserInfo
import com.briteno.android.app.common.domain.model.getBalanceDiamond
import com.briteno.android.app.common.domain.model.isAuthorized
import com.briteno.android.app.common.domain.model.isPremium
import com.briteno.android.app.common.domain.model.isWoman
import com.briteno.android.app.navigation.ScreenPool.ApplicationScreen
import com.briteno.android.app.navigation.ScreenPool.AuthScreen
import com.briteno.android.conversation.presentation.ortc.RtcInterface
import com.briteno.android.conversation.presentation.view.TypingComposable
import com.briteno.android.databinding.FragmentConversationNewBinding
import com.raldenor.android.core.utils.showIf
import com.raldenor.android.core.utils.withArgs

class ConversationFragment(
) : BaseFragment(), RtcInterface {
    
    companion object {
        
        fun create(girlId: Int?, activeSession: ActiveSession?) = 
            ConversationFragment().withArgs(
                "GIRL_ID_KEY" to girlId,
                "ACTIVE_SESSION_KEY" to activeSession
            )
        
        
    }
    
    private val chatAdapter = ChatAdapter()
    private val hintsAdapter = HintsAdapter()
    private var messageCount: Int = 0
    private var ivFavoriteVisible: Boolean = false
    private var ivRemoveFavoriteVisible: Boolean = false
    private var giftsLayoutVisible: Boolean = false
    private var isClosedHints = false
    
    
    
    
    // Left swipe slides the session controls off screen, right swipe brings them back
    private fun FragmentConversationNewBinding.swipeObserver(se: ConversationViewModel.SwipeEnum?) {
        when (se) {
            ConversationViewModel.SwipeEnum.LEFT -> {
                // One-time swipe tutorial: the left arrow is retired on the first left swipe and
                // the right arrow shown until the first right swipe completes it; once
                // rightSwipeState is set, neither arrow is touched again.
                if (!preferences.rightSwipeState) {
                    if (!preferences.leftSwipeState) {
                        preferences.leftSwipeState = true
                        lavArrowLeft.isVisible = false
                    }
                    // Always true here, since the block above sets leftSwipeState when it was
                    // false.
                    if (preferences.leftSwipeState) {
                        lavArrowRight.isVisible = true
                    }
                }
                
                val sessionScene = Scene(sessionLayout)
                // Slide edges are Gravity values: 80 is BOTTOM, 5 is RIGHT, 3 is LEFT, so controls
                // drop down, side icons move right and the chat slides left.
                val endConversationFade = Slide(80).addTarget(endConversationButton)
                val messageInputFade = Slide(80).addTarget(messageInputLayout)
                val rvHintsFade = Slide(80).addTarget(rvHints)
                val nextConversationFade = Slide(5).addTarget(nextConversationButton)
                val ivFireFade = Slide(5).addTarget(ivFire)
                val ivComplaintFade = Slide(5).addTarget(ivComplaint)
                val llAddedFade = Slide(5).addTarget(llAddedToFavoritesInter)
                val ivFavoriteFade = Slide(5).addTarget(ivFavorite)
                val ivRemoveFavoriteFade = Slide(5).addTarget(ivRemoveFavorite)
                val giftsLayoutFade = Slide(80).addTarget(giftsLayout)
                val chatRecyclerViewFade = Slide(3).addTarget(chatRecyclerView)
                
                val transitionSet = TransitionSet().apply {
                    setDuration(400)
                    setInterpolator(AccelerateInterpolator())
                    addTransition(endConversationFade)
                    addTransition(messageInputFade)
                    addTransition(rvHintsFade)
                    addTransition(nextConversationFade)
                    addTransition(ivFireFade)
                    addTransition(llAddedFade)
                    addTransition(ivComplaintFade)
                    addTransition(ivFavoriteFade)
                    addTransition(ivRemoveFavoriteFade)
                    addTransition(giftsLayoutFade)
                    addTransition(chatRecyclerViewFade)
                }
                
                // Ends any running transition on sessionLayout first so a quick swipe in the
                // opposite direction starts from the final layout instead of mixing two
                // animations.
                TransitionManager.endTransitions(sessionLayout)
                // go() captures the current visibilities as the start state; the visibility
                // changes below become the end state the Slide transitions animate to.
                TransitionManager.go(sessionScene, transitionSet)
                
                endConversationButton.isVisible = false
                messageInputLayout.isVisible = false
                rvHints.isVisible = false
                // Saved before hiding because the right-swipe branch restores giftsLayout from
                // this flag, not from any fresh state.
                giftsLayoutVisible = giftsLayout.isVisible
                giftsLayout.isVisible = false
                nextConversationButton.isVisible = false
                ivFire.isVisible = false
                ivComplaint.isVisible = false
                llAddedToFavoritesInter.isVisible = false
                // Remembers whether the favorite icon was showing so a right swipe can restore
                // that state rather than forcing it visible; a second left swipe before a right
                // would overwrite this with false.
                ivFavoriteVisible = ivFavorite.isVisible
                ivFavorite.isVisible = false
                ivRemoveFavoriteVisible = ivRemoveFavorite.isVisible
                ivRemoveFavorite.isVisible = false
                chatRecyclerView.isVisible = false
                
                
                // Moves the swipe position to the full screen height once the controls are hidden.
                swipeViewModel.setYPosition(App.INSTANCE.resources.displayMetrics.heightPixels)
            }
            ConversationViewModel.SwipeEnum.RIGHT -> {
                // Only counts as completing the tutorial if a left swipe was already recorded.
                if (preferences.leftSwipeState && !preferences.rightSwipeState) {
                    preferences.rightSwipeState = true
                    lavArrowRight.isVisible = false
                }
                val sessionScene = Scene(sessionLayout)
                val endConversationFade = Slide(80).addTarget(endConversationButton)
                val messageInputFade = Slide(80).addTarget(messageInputLayout)
                val rvHintsFade = Slide(80).addTarget(rvHints)
                val nextConversationFade = Slide(5).addTarget(nextConversationButton)
                val ivFireFade = Slide(5).addTarget(ivFire)
                val ivComplaintFade = Slide(5).addTarget(ivComplaint)
                val ivFavoriteFade = Slide(5).addTarget(ivFavorite)
                val ivRemoveFavoriteFade = Slide(5).addTarget(ivRemoveFavorite)
                val giftsLayoutFade = Slide(80).addTarget(giftsLayout)
                val chatRecyclerViewFade = Slide(3).addTarget(chatRecyclerView)
                
                val transitionSet = TransitionSet().apply {
                    setDuration(400)
                    setInterpolator(DecelerateInterpolator())
                    addTransition(endConversationFade)
                    addTransition(messageInputFade)
                    addTransition(rvHintsFade)
                    addTransition(nextConversationFade)
                    addTransition(ivFireFade)
                    addTransition(ivComplaintFade)
                    addTransition(ivFavoriteFade)
                    addTransition(ivRemoveFavoriteFade)
                    addTransition(giftsLayoutFade)
                    addTransition(chatRecyclerViewFade)
                }
                
                TransitionManager.endTransitions(sessionLayout)
                TransitionManager.go(sessionScene, transitionSet)
                
                endConversationButton.isVisible = true
                messageInputLayout.isVisible = true
                // Hints stay hidden after the user has closed them, and are also hidden when the
                // adapter has nothing to show.
                if (!isClosedHints)
                    rvHints.visibility = if (hintsAdapter.isEmpty()) View.GONE else View.VISIBLE
                giftsLayout.visibility = if (giftsLayoutVisible) View.VISIBLE else View.GONE
                nextConversationButton.isVisible = true
                ivFire.isVisible = true
                ivComplaint.isVisible = true
                ivFavorite.visibility = if (ivFavoriteVisible) View.VISIBLE else View.GONE
                ivRemoveFavorite.visibility = if (ivRemoveFavoriteVisible) View.VISIBLE else View.GONE
                chatRecyclerView.isVisible = true
                // Returning to the session clears the count of messages that arrived while the
                // controls were hidden, along with the mail indicator.
                messageCount = 0
                setMailVisible(false)
                // Three quarters of the screen height, e.g. 2400 px gives 2400 / 4 * 3 = 1800;
                // integer division happens before the multiply.
                swipeViewModel.setYPosition(App.INSTANCE.resources.displayMetrics.heightPixels / 4 * 3)
                
            }
            else -> {
            
            }
        }
    }
    
    @Composable
    private fun typingContent() {
        TypingComposable(viewModel.typingVisibleFlow)
    }
    
    /**
     * A null info falls back to user id 0 and a balance text of "0".
     */
    private fun FragmentConversationNewBinding.userInfoObserver(info: UserInfo?) {
        chatAdapter.woman = info.isWoman()
        chatAdapter.userId = info?.id ?: 0
        premiumLayout.showIf(info.isPremium())
        balanceLayout.showIf(info.isWoman())
        if (info.isWoman()) {
            balanceTextView.text = info?.balanceString(preferences.rateCoin) ?: "0"
        }
        searchTextView.setText(if (info.isWoman()) R.string.searchFemale_title else R.string.searchMale_title)
        // Appends a colon here; balanceObserver writes the same label without one, so the last
        // observer to run decides which form is shown.
        manBalanceTextView.text = getString(R.string.femaleProfile_wallet_balance)  + ":"
        // Shown regardless of role, while balanceLayout above is shown only for women.
        tvBalance.text = getBalanceDiamond(info).toString()
    }
    
    private fun FragmentConversationNewBinding.balanceObserver(f: Float) {
        balanceTextView.text = f.toString()
        
        manBalanceTextView.text = getString(R.string.femaleProfile_wallet_balance)
        // Negative balances are shown as 0; other values are truncated toward zero, e.g. 12.9
        // becomes 12.
        tvBalance.text = (if (f<0) 0 else f.toInt()).toString()
    }
    
    /**
     * The flag is ignored; any auth event ends the conversation, then routes by whether the
     * current user is authorized.
     */
    private fun authObserver(b: Boolean) {
        endConversation()
        if (profileViewModel.userInfo.value.isAuthorized()) {
            appRouter.g(
                ApplicationScreen(
                    role = profileViewModel.userInfo.value?.role ?: Role.UNKNOWN,
                    fromConversation = true,
                    fallSwipeEventInterlocutor = viewModel.session.value?.userInfo,
                    isPremium = profileViewModel.userInfo.value?.isPremium()
                )
            )
        } else {
            // Unauthorized users land on the auth screen marked as reached after free time ended.
            appRouter.h(
                AuthScreen(
                    notClose = true,
                    isAfterEnd = true,
                    analyticsParamPlace = AnalyticsParamPlace.free_time_ended
                )
            )
        }
    }
    
}
