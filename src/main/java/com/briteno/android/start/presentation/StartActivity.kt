/*
 * Entry activity that inflates its layout and then, depending on whether the stored agreement flag
 * is set, hands either the sex-selection screen or the agreement screen to appRouter.g. The other
 * base-class callbacks are left empty.
 */
package com.briteno.android.start.presentation

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.briteno.android.app.BaseActivity
import com.briteno.android.app.common.domain.PreferencesRepository
import com.briteno.android.app.navigation.AppScreen
import com.briteno.android.databinding.ActivityStartBinding
import org.koin.android.ext.android.inject

class StartActivity : BaseActivity() {
    private val preferences: PreferencesRepository by inject()

    private var _binding: ActivityStartBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ActivityStartBinding.inflate(layoutInflater).apply {
            _binding = this
            setContentView(root)
        }
        // This check runs right after setContentView with no look at savedInstanceState, so a
        // screen is routed on every onCreate, including recreation.
        if (preferences.agreementAccepted) {
            appRouter.g(AppScreen.SelectSexScreen)
        } else {
            appRouter.g(AppScreen.AgreementScreen(true, true))
        }
    }

    // Menu, tab, blur and navigation bar callbacks are not used on the start screen.
    override fun checkMenuState() {
    }

    override fun openCatalogTab() {
    }

    override fun openProfileTab() {
    }

    override fun openMessengerTab() {
    }

    override fun showBlur() {
    }

    override fun hideBlur() {
    }

    override fun showNavBar() {
    }

    override fun hideNavBar() {
    }

    companion object {
        /**
         * Builds an explicit intent for this activity, and callers start it themselves.
         */
        fun createIntent(context: Context): Intent {
            return Intent(context, StartActivity::class.java)
        }
    }
}
