/*
 * Shows a terms-of-use or privacy page in a WebView and, on first run, lets the user accept it.
 * The isTermsOfUse argument picks the page. onViewCreated sets up the status bar, insets and
 * toolbar, then loadWebViewInfo picks the URL and initWebView loads it. The WebViewClient records
 * main-frame errors in isFailedLoading, and onPageFinished reads that flag to either show the stub
 * and a bad-connection dialog or hide progress and the dialog. _binding is set only between
 * onCreateView and onDestroyView, so helpers that go through it do nothing outside that window.
 */
package com.briteno.android.agreement

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import com.briteno.android.R
import com.briteno.android.app.BaseActivity
import com.briteno.android.app.BaseFragment
import com.briteno.android.app.analytics.AnalyticsEvent
import com.briteno.android.app.navigation.ScreenPool
import com.briteno.android.databinding.FragmentAgreementBinding
import com.raldenor.android.core.utils.args
import com.raldenor.android.core.utils.getColor
import com.raldenor.android.core.utils.showIf
import com.raldenor.android.core.utils.withArgs
import org.koin.androidx.viewmodel.ext.android.viewModel

class AgreementFragment : BaseFragment() {

    /**
     * On first run the accept button is shown and the toolbar hidden; otherwise the toolbar's back
     * arrow is the way out.
     */
    private val isFirstRun: Boolean by args(IS_FIRST_RUN_KEY)

    private val isTermsOfUse: Boolean by args(IS_TERMS_OF_USE_KEY)

    private val agreementViewModel: AgreementViewModel by viewModel()

    private var _binding: FragmentAgreementBinding? = null
    /**
     * Set by onReceivedError for a main-frame failure and cleared at the start of every load; read
     * by onPageFinished and by the accept button.
     */
    private var isFailedLoading: Boolean = false

    companion object {
        private const val IS_FIRST_RUN_KEY = "IS_FIRST_RUN_KEY"
        private const val IS_TERMS_OF_USE_KEY = "IS_TERMS_OF_USE_KEY"

        /**
         * Packs both flags into the fragment arguments, which the args delegates above read back.
         */
        fun create(
            isFirstRun: Boolean,
            isTermsOfUse: Boolean,
        ): AgreementFragment =
            AgreementFragment().withArgs(
                IS_FIRST_RUN_KEY to isFirstRun,
                IS_TERMS_OF_USE_KEY to isTermsOfUse,
            )
    }

    private fun initInsets() {
        _binding?.apply {
            // The root takes the top system-bar inset as its margin and the accept button takes
            // the bottom one, so neither sits under the bars.
            ViewCompat.setOnApplyWindowInsetsListener(rootLayout) { view, insets ->
                val top = insets.getInsets(WindowInsetsCompat.Type.systemBars()).top
                view.updateLayoutParams<ViewGroup.MarginLayoutParams> { topMargin = top }
                insets
            }
            ViewCompat.setOnApplyWindowInsetsListener(acceptButton) { view, insets ->
                val bottom = insets.getInsets(WindowInsetsCompat.Type.systemBars()).bottom
                view.updateLayoutParams<ViewGroup.MarginLayoutParams> { bottomMargin = bottom }
                insets
            }

            // The web view only needs the bottom inset when the accept button is hidden
            ViewCompat.setOnApplyWindowInsetsListener(webView) { view, insets ->
                if (!isFirstRun) {
                    val bottom = insets.getInsets(WindowInsetsCompat.Type.systemBars()).bottom
                    view.updateLayoutParams<ViewGroup.MarginLayoutParams> { bottomMargin = bottom }
                }
                insets
            }
        }
    }


    private fun initWebView(url: String) {
        _binding?.apply {
            progress.isVisible = true
            // Appends whole seconds so every load has a new URL, e.g. 12345678 ms gives
            // "&_=12345". It uses "&" because both URLs already carry a query.
            val urlWithTime = "$url&_=${System.currentTimeMillis() / 1000}"

            // Together with the timestamp this makes the page come from the network, which is what
            // makes the failure detection below meaningful.
            webView.settings.cacheMode = WebSettings.LOAD_NO_CACHE
            webView.webViewClient = object : WebViewClient() {

                override fun onPageFinished(view: WebView?, url: String?) {
                    super.onPageFinished(view, url)

                    // Page callbacks can arrive after the fragment is detached, where
                    // requireActivity would throw.
                    if (!isAdded) return

                    // onPageFinished also fires after a failed load, so the flag set by
                    // onReceivedError decides which branch runs.
                    when (isFailedLoading) {
                        true -> {
                            // The connectivity result is delivered to a callback, so isAdded is
                            // checked again inside it. Only an offline result shows the stub and
                            // dialog, whose retry reloads the same page.
                            agreementViewModel.hasInternetConnection { isConnected ->
                                if (!isConnected && isAdded) {
                                    setWebStubVisible(true)
                                    (requireActivity() as BaseActivity).tryShowBadConnectionDialog {
                                        if (isAdded) {
                                            loadWebViewInfo()
                                        }
                                    }
                                }
                            }
                        }
                        else -> {
                            // Successful load: drop the spinner and stub and close any
                            // bad-connection dialog left from an earlier retry.
                            progress.isVisible = false
                            setWebStubVisible(false)

                            if (isAdded) {
                                (requireActivity() as BaseActivity).tryHideBadConnectionDialog()
                            }
                        }
                    }
                }

                override fun onReceivedError(
                    view: WebView?,
                    request: WebResourceRequest?,
                    error: WebResourceError?,
                ) {
                    super.onReceivedError(view, request, error)

                    // Failures of images, scripts and other subresources are ignored; only the
                    // page document itself counts as a failed load.
                    if (!isAdded || request?.isForMainFrame != true) return

                    isFailedLoading = true
                }
            }


            // Reset before loading so a retry starts clean; a main-frame error during this load
            // sets it again before onPageFinished.
            isFailedLoading = false

            webView.loadUrl(urlWithTime)
        }
    }

    /**
     * isTermsOfUse chooses between the two legal pages; both go through the same loading and error
     * handling.
     */
    private fun loadWebViewInfo() {
        when (isTermsOfUse) {
            true -> initWebView("https://legal-pages.example/terms.html?app")
            else -> initWebView("https://legal-pages.example/privacy.html?app")
        }
    }

    /**
     * Uses safe calls because this can run from WebView callbacks after the view and binding are
     * gone.
     */
    private fun setWebStubVisible(isVisible: Boolean) {
        _binding?.webStub?.isVisible = isVisible
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        _binding = FragmentAgreementBinding.inflate(inflater, container, false)
        val rootView = _binding?.root

        return rootView
    }

    /**
     * Reverses the white status bar set in onViewCreated, leaving it transparent for the next
     * screen.
     */
    override fun onDestroy() {
        super.onDestroy()
        requireActivity().window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        requireActivity().window.statusBarColor = getColor(R.color.transparent)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Once this is cleared, late WebView or connectivity callbacks find no binding and skip
        // their view work.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        _binding?.apply {
            requireActivity().window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            requireActivity().window.statusBarColor = getColor(R.color.white)
            initInsets()

            // The toolbar shows only when not on first run, the reverse of the accept button.
            wToolbar.toolbar.showIf(!isFirstRun)
            wToolbar.toolbar.setNavigationOnClickListener {
                appRouter.exit()
            }

            loadWebViewInfo()

            acceptButton.showIf(isFirstRun)

            acceptButton.setOnClickListener {
                // Accepting requires a page that loaded without error, a connection and an
                // attached fragment. Otherwise the tap just reloads the page.
                agreementViewModel.hasInternetConnection { isConnected ->
                    if (isFailedLoading || !isConnected || !isAdded) {
                        loadWebViewInfo()
                    } else {
                        // The terms analytics event is tracked only while the preference flag is
                        // false, so it fires once.
                        if (!preferences.getIsAnalyticsTermsAgree()) {
                            profileViewModel.trackEvent(AnalyticsEvent.terms_service)
                            preferences.setIsAnalyticsTermsAgree(true)
                        }

                        // The acceptance is stored before navigating to the start screen.
                        preferences.agreementAccepted = true
                        appRouter.navigateTo(ScreenPool.StartScreen)
                    }
                }
            }
        }
    }
}
