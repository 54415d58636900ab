/*
 * Hosts the start flow: on creation it inflates its layout and sends the router to one of two
 * screens, depending on the stored agreement flag. The navigation, blur and bad-connection hooks
 * required by BaseActivity are left empty, so calls to them from shared code do nothing here.
 */
package com.briteno.android.start

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.briteno.android.app.BaseActivity
import com.briteno.android.app.NoArgCallback
import com.briteno.android.app.common.domain.PreferencesRepository
import com.briteno.android.app.navigation.ScreenPool
import com.briteno.android.databinding.ActivityStartBinding
import org.koin.android.ext.android.inject

class StartActivity : BaseActivity() {

    private lateinit var _binding: ActivityStartBinding

    private val preferences: PreferencesRepository by inject()

    companion object {
        fun createIntent(context: Context): Intent = Intent(context, StartActivity::class.java)
    }

    override fun openStartTab() {}

    override fun openCatalogTab() {}

    override fun openMessengerTab() {}

    override fun openProfileTab() {}

    override fun checkMenuState() {}

    override fun hideBlur() {}

    override fun hideNavBar() {}

    override fun showBlur() {}

    override fun showNavBar() {}

    override fun tryShowBadConnectionDialog(callback: NoArgCallback) {}

    override fun tryHideBadConnectionDialog() {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        _binding = ActivityStartBinding.inflate(layoutInflater)
        setContentView(_binding.root)

        // Only true opens sex selection; any other value routes to AgreementScreen with both flags
        // true.
        when (preferences.agreementAccepted) {
            true -> appRouter.navigateTo(ScreenPool.SelectSexScreen)
            else -> appRouter.navigateTo(ScreenPool.AgreementScreen(true, true))
        }
    }
}
