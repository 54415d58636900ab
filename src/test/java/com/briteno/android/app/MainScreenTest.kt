/*
 * Signs in a man, opens the main activity and checks that the search conversation screen shows
 * first. It then taps each bottom tab in turn and checks that the tab swaps in its own fragment
 * and marks its view as selected.
 */
package com.briteno.android.app

import com.briteno.android.R
import com.briteno.android.app.common.domain.model.Role
import com.briteno.android.catalog.CatalogGirlsFragment
import com.briteno.android.conversation.presentation.StartConversationFragment
import com.briteno.android.messenger.MessengerFragment
import com.briteno.android.profile.ProfileFragment
import com.briteno.android.support.AppTestBase
import com.briteno.android.support.Ui
import com.briteno.android.support.click
import com.briteno.android.support.shownFragment
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment

class MainScreenTest : AppTestBase() {

    @Test
    fun eachTabOpensItsScreen() {
        Ui.storeSession("mark@men.test")
        // The intent names only the role, with every later argument null, so the activity has to
        // choose its first screen without any extra data.
        val intent = AppActivity.createIntent(RuntimeEnvironment.getApplication(), Role.MAN, null, null, null, null, null, null, null)
        val main = Ui.launch(AppActivity::class.java, intent)
        assertTrue(main.shownFragment() is StartConversationFragment)

        // The list ends on the search tab, so the loop also checks that tapping back to the first
        // screen from another tab shows it again.
        val tabs = listOf(
            R.id.tabCatalog to CatalogGirlsFragment::class.java,
            R.id.tabMessenger to MessengerFragment::class.java,
            R.id.tabProfile to ProfileFragment::class.java,
            R.id.tabSearch to StartConversationFragment::class.java
        )
        for ((tab, screen) in tabs) {
            main.click(tab)
            assertTrue(screen.isInstance(main.shownFragment()))
            // Besides showing the right fragment, the tapped tab's own view must report isSelected
            // after the click.
            assertTrue(main.findViewById<android.view.View>(tab).isSelected)
        }
    }
}
