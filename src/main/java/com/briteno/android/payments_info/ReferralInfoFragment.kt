/*
 * Shows the user's referral data: the fragment sets up insets and click handlers, subscribes to
 * the view model's referral LiveData, then asks the view model to load, so the observer is in
 * place before any result arrives. Each response fills the link, invite-count and profit views and
 * rebinds the copy button. The "how it works" row toggles an expanded hint text and swaps its
 * arrow icon. The binding exists only between onCreateView and onDestroyView, so every helper
 * reaches views through the nullable _binding.
 */
package com.briteno.android.payments_info

import android.content.ClipData
import android.content.ClipboardManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updateLayoutParams
import com.briteno.android.R
import com.briteno.android.app.BaseFragment
import com.briteno.android.app.common.domain.model.balanceToBalanceCoin
import com.briteno.android.databinding.FragmentReferalInfoBinding
import com.raldenor.android.core.utils.capitalize
import com.raldenor.android.core.utils.setDrawableRight
import com.raldenor.android.core.utils.showIf
import org.koin.androidx.viewmodel.ext.android.viewModel

class ReferralInfoFragment : BaseFragment() {
    companion object {
        fun create(): ReferralInfoFragment {
            return ReferralInfoFragment()
        }
    }

    /**
     * Set in onCreateView and cleared in onDestroyView; outside that window the null-safe calls in
     * the helpers do nothing.
     */
    private var _binding: FragmentReferalInfoBinding? = null
    private val viewModel: ReferralInfoViewModel by viewModel()

    private fun initInsets() {
        _binding?.rootLayout?.apply {
            // Pushes the root layout down by the top system-bar inset by replacing its top margin,
            // and returns the insets unconsumed so child views still receive them.
            ViewCompat.setOnApplyWindowInsetsListener(this) { view, insets ->
                val top = insets.getInsets(WindowInsetsCompat.Type.systemBars()).top
                view.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                    topMargin = top
                }
                insets
            }
        }
    }

    private fun initClickListeners() {
        _binding?.apply {
            howItWorksLayout.setOnClickListener {
                // Visibility before the click decides both the icon and the new state: visible now
                // means collapse with a down arrow, hidden means expand with an up arrow. isShown
                // is also false when an ancestor is hidden.
                val shown = howItWorksDetailedTextView.isShown
                howItWorksTextView.setDrawableRight(
                    requireContext().getDrawable(
                        if (shown) R.drawable.ic_arrow_down
                        else R.drawable.ic_arrow_up
                    )
                )

                // Rebuilt from the four hint strings on every click, each followed by a blank
                // line.
                howItWorksDetailedTextView.text =
                    "${getString(R.string.referalFemale_hintText_1)}\n\n" +
                            "${getString(R.string.referalFemale_hintText_2)}\n\n" +
                            "${getString(R.string.referalFemale_hintText_3)}\n\n" +
                            "${getString(R.string.referalFemale_hintText_4)}\n\n"

                howItWorksDetailedTextView.showIf(!shown)
            }
        }
    }

    private fun initObservers() {
        _binding?.apply {
            // Observing with viewLifecycleOwner stops deliveries after onDestroyView, when the
            // binding used inside this apply block is no longer the live one.
            viewModel.referalInfo.observe(viewLifecycleOwner) { response ->

                inviteLinkTextView.text = response.link
                invitedCountTextView.text = response.referralCount.toString()
                tvInviteCount.text = response.referralCount.toString()

                // Profit is shown twice: toInt drops any fraction here, while the line below
                // converts it through balanceToBalanceCoin.
                moneyCountTextView.text= response.profit.toInt().toString()
                tvProfit.text = response.profit.balanceToBalanceCoin().toString()


                // The listener is replaced on each emission, and it copies whatever the link view
                // shows at click time.
                ivCopyLink.setOnClickListener {
                    val clipboardManager = ContextCompat.getSystemService(
                        requireContext(),
                        ClipboardManager::class.java
                    )
                    val clipData: ClipData = ClipData.newPlainText(
                        "Copied Text",
                        inviteLinkTextView.text
                    )
                    // getSystemService may return null, and then the copy does nothing.
                    clipboardManager?.setPrimaryClip(clipData)
                }
            }
        }

    }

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
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initInsets()
        initClickListeners()
        initObservers()
        // Runs on every view creation, so the data is fetched again even when LiveData already
        // holds an earlier response that it re-delivers to the new observer.
        viewModel.getReferralInfo()

        _binding?.tvInviteLabel?.text =
            getString(R.string.referalFemale_rewardAmount).capitalize()
    }
}
