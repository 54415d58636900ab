package com.briteno.android.app

import com.briteno.android.R
import com.briteno.android.app.common.api.socket.BritenoSocketApi
import com.briteno.android.app.common.domain.model.Role
import com.briteno.android.catalog.CatalogGirlsFragment
import com.briteno.android.conversation.presentation.StartConversationFragment
import com.briteno.android.messenger.MessengerFragment
import com.briteno.android.profile.ProfileFragment
import com.briteno.android.support.TestServer
import com.briteno.android.support.Ui
import com.briteno.android.support.click
import com.briteno.android.support.shownFragment
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class MainScreenTest {

    @Before
    fun pointAtServer() = TestServer.pointAppAtIt()

    @After
    fun tearDown() {
        GlobalContext.get().get<BritenoSocketApi>().disconnect()
        stopKoin()
    }

    @Test
    fun eachTabOpensItsScreen() {
        Ui.storeSession("mark@men.test")
        val intent = AppActivity.createIntent(RuntimeEnvironment.getApplication(), Role.MAN, null, null, null, null, null, null, null)
        val main = Ui.launch(AppActivity::class.java, intent)
        assertTrue(main.shownFragment() is StartConversationFragment)

        val tabs = listOf(
            R.id.tabCatalog to CatalogGirlsFragment::class.java,
            R.id.tabMessenger to MessengerFragment::class.java,
            R.id.tabProfile to ProfileFragment::class.java,
            R.id.tabSearch to StartConversationFragment::class.java
        )
        for ((tab, screen) in tabs) {
            main.click(tab)
            assertTrue(screen.isInstance(main.shownFragment()))
            assertTrue(main.findViewById<android.view.View>(tab).isSelected)
        }
    }
}
