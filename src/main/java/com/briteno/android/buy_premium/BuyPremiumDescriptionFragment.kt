/*
 * Shows the premium advantages screen, fills its minutes description from the shared profile view
 * model's user info, and wires two buttons to the app router.
 */
package com.briteno.android.buy_premium

import android.os.Bundle
import android.view.View
import android.widget.TextView

import com.google.android.material.button.MaterialButton
import com.briteno.android.R
import com.briteno.android.app.BaseFragment
import com.briteno.android.app.common.domain.model.getBalanceString
import com.briteno.android.profile.ProfileViewModel

import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class BuyPremiumDescriptionFragment : BaseFragment() {

    /**
     * Koin scopes this to the activity, so the fragment gets the same ProfileViewModel instance
     * and userInfo as other fragments of that activity.
     */
    private val viewModel by sharedViewModel<ProfileViewModel>()

    companion object {
        fun create() = BuyPremiumDescriptionFragment()
    }

    override fun getLayoutResId(): Int {
        return R.layout.fragment_buy_premium_description
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<MaterialButton>(R.id.buyMinutesButton).setOnClickListener {
            appRouter.d()
        }
        requireView().findViewById<MaterialButton>(R.id.understandButton).setOnClickListener {
            // The understand button makes two router calls where the buy button makes one.
            appRouter.d()
            appRouter.d()
        }
        // Observed with viewLifecycleOwner so updates stop once the view is destroyed; each
        // emission rebuilds the whole sentence, e.g. text_1 + " 15 " + min + " " + text_2.
        viewModel.userInfo.observe(viewLifecycleOwner) {
            requireView().findViewById<TextView>(R.id.minutesDescriptionTextView).text = getString(R.string.modalAdvantagesPremiumStatus_text_1) +" ${it.getBalanceString()} " + getString(R.string.min)+" "+getString(R.string.modalAdvantagesPremiumStatus_text_2)
        }
    }

    override val defaultViewModelCreationExtras: z1.a_2
        get() = androidx.lifecycle.j_2.a(this)
}
