/*
 * Checks that a non-premium man cannot see the catalog's favourites tab once a pager page is
 * selected, using the seeded account's stored session.
 */
package com.briteno.android.catalog

import android.view.View
import androidx.viewpager2.widget.ViewPager2
import com.briteno.android.R
import com.briteno.android.app.AppActivity
import com.briteno.android.support.AppTestBase
import com.briteno.android.support.TestServer
import com.briteno.android.support.Ui
import com.briteno.android.support.click
import com.briteno.android.support.shownFragment
import com.google.android.material.tabs.TabLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment

class FavouritesTabFlowTest : AppTestBase() {

    @Test
    fun theFavouritesTabStaysHiddenFromAManWithoutPremiumOnceAPageIsSelected() {
        Ui.storeSession("mark@men.test")
        // The intent's role is the one stored for the signed-in user.
        val intent = AppActivity.createIntent(RuntimeEnvironment.getApplication(), Ui.preferences.user!!.role, null, null, null, null, null, null, null)
        val main = Ui.launch(AppActivity::class.java, intent)
        // The email shows up once the account has loaded.
        TestServer.waitFor { Ui.preferences.user?.email != null }

        main.click(R.id.tabCatalog)
        assertTrue(main.shownFragment() is CatalogGirlsFragment)
        // Setting currentItem selects a page, and the tab bar is expected to react to that
        // selection.
        main.findViewById<ViewPager2>(R.id.viewPager).currentItem = 0
        Ui.idle()

        // The tab keeps its place but is drawn as INVISIBLE rather than GONE.
        assertEquals(View.INVISIBLE, main.findViewById<TabLayout>(R.id.catalogTabBar).getTabAt(1)!!.view.visibility)
    }
}
