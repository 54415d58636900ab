/*
 * Shows the user's referral link, invite count and earnings, and lets them copy the link and
 * expand a how-it-works text. onViewCreated sets up insets, click handlers and LiveData observers,
 * then asks ReferralInfoViewModel to load data. Each loaded response refills the counters and
 * rebinds the copy button. A copy asks the view model to show a confirmation, whose visibility
 * comes back through a second LiveData. The binding exists only between onCreateView and
 * onDestroyView, and every access goes through _binding?.
 */
package com.briteno.android.referral

import android.content.ClipData
import android.content.ClipboardManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.getSystemService
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import com.briteno.android.R
import com.briteno.android.app.BaseFragment
import com.briteno.android.app.common.domain.model.balanceToBalanceCoin
import com.briteno.android.databinding.FragmentReferalInfoBinding
import com.raldenor.android.core.utils.capitalize
import com.raldenor.android.core.utils.getDrawableCompat
import com.raldenor.android.core.utils.setDrawableRight
import com.raldenor.android.core.utils.showIf
import org.koin.androidx.viewmodel.ext.android.viewModel

class ReferralInfoFragment : BaseFragment() {

  private val viewModel: ReferralInfoViewModel by viewModel()

  private var _binding: FragmentReferalInfoBinding? = null

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? {
    _binding = FragmentReferalInfoBinding.inflate(inflater, container, false)
    return _binding?.root
  }

  override fun onDestroyView() {
    super.onDestroyView()
    // Cleared so the fragment does not keep the destroyed view tree, for example while it sits on
    // the back stack.
    _binding = null
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    _binding?.apply {
      initInsets()
      initClickListeners()
      initObservers()
      // Called after the observers are attached, and again each time the view is recreated.
      viewModel.getReferralInfo()

      _binding?.tvInviteLabel?.text =
        getString(R.string.referalFemale_rewardAmount).capitalize()
      incToolbar.toolbar.setTitle(R.string.referalFemale_title)
    }
  }

  private fun initObservers() {
    _binding?.apply {
      viewModel.referralInfo.observe(viewLifecycleOwner) { referralInfo ->
        inviteLinkTextView.text = referralInfo.link
        invitedCountTextView.text = referralInfo.referralCount.toString()
        tvInviteCount.text = referralInfo.referralCount.toString()
        // toInt drops any fraction, so a profit of 12.9 shows as 12 here, while tvProfit shows the
        // converted value.
        moneyCountTextView.text = referralInfo.profit.toInt().toString()
        tvProfit.text = balanceToBalanceCoin(referralInfo.profit, preferences.rateCoin).toString()
        // Replaced on every emission, and it copies whatever the text view currently shows rather
        // than referralInfo.link.
        ivCopyLink.setOnClickListener {
          val clipboard =
            requireContext().getSystemService<ClipboardManager>()
          val clip = ClipData.newPlainText(
            "Copied Text",
            inviteLinkTextView.text
          )
          // If the clipboard service is null nothing is copied, but the confirmation is still
          // shown.
          clipboard?.setPrimaryClip(clip)
          viewModel.showInfoCopiedLayoutVisible()
        }
      }
      viewModel.infoCopiedLayoutVisible.observe(viewLifecycleOwner) { infoCopiedLayoutVisible ->
        tvCopySuccess.isVisible = infoCopiedLayoutVisible
      }

    }
  }

  private fun initClickListeners() {
    _binding?.apply {
      incToolbar.toolbar.setNavigationOnClickListener { appRouter.exit() }
      howItWorksLayout.setOnClickListener {
        // Read before anything changes. If the details are visible now, the arrow turns down and
        // they are hidden; otherwise the arrow turns up and they are shown.
        val isShown = howItWorksDetailedTextView.isShown
        howItWorksTextView.setDrawableRight(requireContext().getDrawableCompat(if (isShown) R.drawable.ic_arrow_down else R.drawable.ic_arrow_up))
        howItWorksDetailedTextView.text =
          "${getString(R.string.referalFemale_hintText_1)}\n\n${getString(R.string.referalFemale_hintText_2)}\n\n${
            getString(R.string.referalFemale_hintText_3)
          }\n\n${getString(R.string.referalFemale_hintText_4)}\n\n"
        howItWorksDetailedTextView.showIf(!isShown)
      }
    }
  }

  private fun initInsets() {
    _binding?.rootLayout?.let { view ->
      ViewCompat.setOnApplyWindowInsetsListener(view, object : OnApplyWindowInsetsListener {
        override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
          val insetsValue = insets.getInsets(WindowInsetsCompat.Type.statusBars())
          // Moves the root below the status bar by the top inset. This needs MarginLayoutParams,
          // or the cast throws. Returning the insets unconsumed lets child views still receive
          // them.
          view.updateLayoutParams<ViewGroup.MarginLayoutParams> {
            topMargin = insetsValue.top
          }
          return insets
        }
      })
    }
  }

  companion object {

    fun create(): ReferralInfoFragment {
      return ReferralInfoFragment()
    }
  }
}
