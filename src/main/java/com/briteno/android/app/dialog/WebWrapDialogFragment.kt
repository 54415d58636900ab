/*
 * Shows a web page in a dialog and reports success or error by watching which URLs finish loading.
 * The caller supplies the URL and its two marker substrings through setUrl, and the callbacks
 * through setCallbacks, before the view is built. onViewCreated then configures the WebView and
 * starts loading, but only if a URL was set. Each finished page URL is searched for the markers,
 * and a match runs the matching callback and closes the dialog. On dismissal the view is switched
 * to a blank page.
 */
package com.briteno.android.app.dialog

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.a_2
import com.google.android.material.bottomsheet.b_2
import com.briteno.android.R
import com.briteno.android.databinding.DialogWebWrapBinding

class WebWrapDialogFragment : b_2() {

    companion object {
        fun create(): WebWrapDialogFragment {
            val dialog = WebWrapDialogFragment()
            return dialog
        }
    }

    private var url: String? = null
    /**
     * These markers are substrings searched for in each finished page URL, and a null marker turns
     * that check off. Example: with strSuccess "/ok", a finished load of any URL containing "/ok"
     * counts as success.
     */
    private var strSuccess: String? = null
    private var strError: String? = null
    fun setUrl(url: String, strSuccess: String?, strError: String?) {
        this.url = url
        this.strSuccess = strSuccess
        this.strError = strError
    }

    /**
     * Both callbacks run only from onPageFinished. If they were never set, a matching URL just
     * dismisses the dialog.
     */
    private var successCallback: (() -> Unit)? = null
    private var errorCallback: (() -> Unit)? = null
    fun setCallbacks(success: () -> Unit, error: () -> Unit) {
        this.successCallback = success
        this.errorCallback = error
    }

    private var _binding: DialogWebWrapBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = DialogWebWrapBinding.inflate(inflater, container, false)
        // The binding was assigned just above, so it is non-null when returned.
        return _binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onDismiss(dialog: DialogInterface) {
        // Loading about:blank before the dialog closes stops the page that was running in the
        // view. The safe call skips this when the view is already gone.
        _binding?.webView?.loadUrl("about:blank")
        super.onDismiss(dialog)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val dialog: a_2? = dialog as? a_2
        // Expanded, fit to contents, not draggable
        dialog?.n()?.apply {
            H0(BottomSheetBehavior.STATE_EXPANDED)
            G0(true)
            v0(false)
        }

        _binding?.apply {
            if (url != null) {
                // " webView" is appended at most once, because the contains check skips it when
                // the agent already carries it. A null or empty agent is written back unchanged.
                var userAgentStr = webView.settings.userAgentString
                "_log userAgent: $userAgentStr"

                // Mark the user agent as coming from the web view
                if (!userAgentStr.isNullOrEmpty() && !userAgentStr.contains(" webView")) {
                    userAgentStr += " webView"
                }
                webView.settings.userAgentString = userAgentStr

                // JavaScript and DOM storage are enabled before loadUrl, so the first page already
                // runs with them.
                webView.settings.javaScriptEnabled = true

                webView.settings.domStorageEnabled = true
                webView.settings.javaScriptCanOpenWindowsAutomatically = true

                webView.webViewClient =
                    object : WebViewClient() {
                        override fun onPageFinished(view: WebView, url: String) {
                            super.onPageFinished(view, url)
                            // Loads that finish after the fragment is no longer added run neither
                            // callback.
                            if (isAdded) {
                                strSuccess?.let {
                                    // The success marker is checked before the error marker.
                                    if (url.contains(it)) {
                                        successCallback?.invoke()
                                        dismiss()
                                    }
                                }
                                strError?.let {
                                    if (url.contains(it)) {
                                        errorCallback?.invoke()
                                        dismiss()
                                    }
                                }
                            }
                        }

                        // Load failures and HTTP errors do not call errorCallback. Only a finished
                        // URL containing strError does.
                        override fun onReceivedError(
                            view: WebView,
                            request: WebResourceRequest,
                            error: WebResourceError
                        ) {
                            super.onReceivedError(view, request, error)
                        }

                        override fun onReceivedHttpError(
                            view: WebView?,
                            request: WebResourceRequest?,
                            errorResponse: WebResourceResponse?
                        ) {
                            super.onReceivedHttpError(view, request, errorResponse)
                        }
                    }
                // url is a mutable property, so the earlier null check does not smart-cast it, and
                // !! is needed.
                webView.loadUrl(url!!)
            }
        }
    }

    override fun getTheme(): Int {
        // This is the same full-screen style that the payment dialog uses.
        return R.style.FullScreenDialogTheme
    }
}
