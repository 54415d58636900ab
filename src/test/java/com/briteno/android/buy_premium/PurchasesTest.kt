/*
 * Tests buying through the buy sheet that the profile's balance button opens, using a fresh man
 * account created before each test. openBuySheet stores that account's session, opens the profile
 * and returns the BuyDialogFragment; buy waits for a product's price and then taps that product's
 * button. Product rows are found by view tags formed from the product id plus a suffix.
 * BillingClient.setTestPurchase, when called before buy, sets what the store returns. Outcomes are
 * read on the server as a list of paid flags plus the account balance.
 */
package com.briteno.android.buy_premium

import android.Manifest
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.Purchase
import com.briteno.android.R
import com.briteno.android.app.AppActivity
import com.briteno.android.app.common.api.socket.BillingExtendResponse
import com.briteno.android.app.common.domain.model.Role
import com.briteno.android.support.AppTestBase
import com.briteno.android.support.TestServer
import com.briteno.android.support.Ui
import com.briteno.android.support.Ui.preferences
import com.briteno.android.support.click
import com.briteno.android.support.shownFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.server.ServerProbe

class PurchasesTest : AppTestBase(Manifest.permission.POST_NOTIFICATIONS) {

    /**
     * JUnit creates a new instance for each test, so every test gets its own address and its own
     * account.
     */
    private val email = "buyer${System.nanoTime()}@men.test"

    @Before
    fun setUp() {
        // This runs before each test, so the account already exists when openBuySheet stores its
        // session.
        ServerProbe.newMan(server, email, "password1")
    }

    @Test
    fun theBuySheetListsTheServersProductsAtTheStoresPrices() {
        val sheet = openBuySheet()

        // The trial stands in for the smallest pack.
        for (product in listOf("trial_d", "lite_d", "lite_plus_d", "medium_d", "max_d")) {
            // The wait repeats for each product until that product's price text is filled in from
            // the store.
            TestServer.waitFor { sheet.view!!.findViewWithTag<TextView>(product + "_tvBtnBuyPrice")?.text?.isNotEmpty() == true }
        }
        // findViewWithTag returns null here, meaning no row was made for this product.
        assertEquals(null, sheet.view!!.findViewWithTag<View>("mini_d_rootLayout"))
    }

    @Test
    fun aPurchaseTheStoreDoesNotPayEndsUnpaid() {
        val sheet = openBuySheet()

        // No test purchase is set, so the store does not pay for this one.
        sheet.buy("lite_d")

        // The server records the attempt as one purchase with paid set to false.
        TestServer.waitFor { ServerProbe.purchases(server, email) == listOf(false) }
        // The short idle gives any late crediting time to show up before the balance is checked at
        // zero and the sheet is checked to be still open.
        Ui.idleFor(1)
        assertEquals(0.0, ServerProbe.field(server, email, "balance"))
        assertTrue(sheet.isAdded)
    }

    @Test
    fun aPaidPurchaseIsValidatedByTheServerAndCredited() {
        val sheet = openBuySheet()

        // The purchase is set before tapping so the store returns a paid purchase of lite_d with
        // this token.
        BillingClient.setTestPurchase(Purchase("store-token-1", listOf("lite_d")))
        sheet.buy("lite_d")

        TestServer.waitFor { ServerProbe.purchases(server, email) == listOf(true) }
        // 30 minutes and 5 free, in seconds.
        assertEquals(35 * 60.0, ServerProbe.field(server, email, "balance"))
        // A credited purchase closes the sheet.
        TestServer.waitFor { !sheet.isAdded }
    }

    @Test
    fun theCardPaymentOpensItsPageWhenBillingExtendAllowsIt() {
        // A wildcard currency with currencyEnabled set makes the buy tap offer the choose-payment
        // dialog instead of going straight to the store.
        preferences.billingExtend = BillingExtendResponse(currency = listOf("*"), currencyEnabled = true)
        val sheet = openBuySheet()

        sheet.buy("lite_d")
        // Both the chooser and the payment page are added as child fragments of the sheet, so they
        // are searched for there.
        TestServer.waitFor { sheet.childFragmentManager.fragments.any { it is ChoosePaymentDialogFragment } }
        val choose = sheet.childFragmentManager.fragments.first { it is ChoosePaymentDialogFragment }
        choose.view!!.findViewById<View>(R.id.btn).performClick()

        TestServer.waitFor { sheet.childFragmentManager.fragments.any { it is WebWrapDialogFragment } }
        val page = sheet.childFragmentManager.fragments.first { it is WebWrapDialogFragment }
        // The WebView's shadow records the last URL loaded, and the card page is recognised by its
        // /pay/ path.
        TestServer.waitFor { shadowOf(page.view!!.findViewById<WebView>(R.id.webView)).lastLoadedUrl?.contains("/pay/") == true }
        // Opening the page pays nothing, so the server holds one unpaid purchase.
        assertEquals(listOf(false), ServerProbe.purchases(server, email))
    }

    /** The profile's balance "plus" opens the buy sheet. */
    private fun openBuySheet(): BuyDialogFragment {
        Ui.storeSession(email)
        val intent = AppActivity.createIntent(RuntimeEnvironment.getApplication(), Role.MAN, null, null, null, null, null, null, null)
        val main: FragmentActivity = Ui.launch(AppActivity::class.java, intent)
        main.click(R.id.tabProfile)
        // ivPlus is the balance's plus button on the profile, and the buy sheet opens as a child
        // of the profile fragment.
        main.click(R.id.ivPlus)
        val profile = main.shownFragment()!!
        TestServer.waitFor { profile.childFragmentManager.fragments.any { it is BuyDialogFragment } }
        return profile.childFragmentManager.fragments.first { it is BuyDialogFragment } as BuyDialogFragment
    }

    /**
     * Rows are tagged with the product id plus _tvBtnBuyPrice for the price and _tvBtnBuy for the
     * button. Waiting for the price means the store's details have loaded before the tap.
     */
    private fun Fragment.buy(product: String) {
        TestServer.waitFor { view!!.findViewWithTag<TextView>(product + "_tvBtnBuyPrice")?.text?.isNotEmpty() == true }
        view!!.findViewWithTag<View>(product + "_tvBtnBuy").performClick()
        Ui.idle()
    }
}
