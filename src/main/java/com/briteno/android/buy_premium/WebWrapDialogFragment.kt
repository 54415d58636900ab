/*
 * Shows a web page in a full-height bottom sheet. When navigation finishes on a URL starting with
 * the success or error prefix, it calls the matching callback and closes. Callers set the URL,
 * prefixes and callbacks through setUrl and setCallbacks before the view is built, and
 * onViewCreated configures the WebView and loads the page once. The window is marked secure, and
 * on dismissal the WebView is pointed at a blank page.
 */
package com.briteno.android.buy_premium

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.briteno.android.R
import com.briteno.android.databinding.DialogWebWrapBinding

class WebWrapDialogFragment : BottomSheetDialogFragment() {

    private var url: String? = null
    private var strSuccess: String? = null
    private var strError: String? = null
    private var successCallback: (() -> Unit)? = null
    private var errorCallback: (() -> Unit)? = null

    private var _binding: DialogWebWrapBinding? = null

    override fun getTheme(): Int = R.style.FullScreenDialogTheme

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = DialogWebWrapBinding.inflate(inflater, container, false)
        return _binding!!.root
    }


    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    /**
     * Loading about:blank unloads the current page so its scripts stop before the dialog goes
     * away. If the binding is already null, nothing is loaded.
     */
    override fun onDismiss(dialog: DialogInterface) {
        _binding?.webView?.loadUrl("about:blank")
        super.onDismiss(dialog)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // FLAG_SECURE keeps the window's content out of screenshots and screen recordings.
        dialog?.window?.setFlags(
            WindowManager.LayoutParams.FLAG_SECURE,
            WindowManager.LayoutParams.FLAG_SECURE
        )

        (dialog as? BottomSheetDialog)?.behavior?.apply {
            state = BottomSheetBehavior.STATE_EXPANDED
            isFitToContents = true
            isHideable = false
        }

        _binding?.apply {
            // Nothing is configured or loaded unless setUrl was called. Inside this block, this is
            // the URL string.
            url?.apply {

                var curUA = webView.settings.userAgentString

                // Appends the marker at most once. A null or empty user agent is written back
                // unchanged.
                if (curUA != null && curUA.isNotEmpty() && !curUA.contains(" webView")) {
                    curUA += " webView"
                }

                webView.settings.userAgentString = curUA

                webView.settings.javaScriptEnabled = true
                webView.settings.domStorageEnabled = true
                webView.settings.javaScriptCanOpenWindowsAutomatically = true

                webView.webViewClient = object : WebViewClient() {

                    override fun onPageFinished(view: WebView, url: String) {
                        super.onPageFinished(view, url)

                        // Page events can still arrive after the fragment is detached, and in that
                        // case calling back or dismissing is skipped.
                        if (!isAdded) return

                        // Here url is the finished page's address and shadows the field. A null
                        // prefix disables its check. A prefix matches any URL that begins with it,
                        // including URLs with extra path or query text after it.
                        if (strSuccess != null && url.startsWith(strSuccess!!)) {
                            successCallback?.invoke()
                            dismiss()
                        }
                        if (strError != null && url.startsWith(strError!!)) {
                            errorCallback?.invoke()
                            dismiss()
                        }
                    }

                    // Errors only reach the default handling, so a failed load triggers no
                    // callback and leaves the sheet open.
                    override fun onReceivedHttpError(
                        view: WebView?, request: WebResourceRequest?,
                        errorResponse: WebResourceResponse?
                    ) {
                        super.onReceivedHttpError(view, request, errorResponse)
                    }

                    override fun onReceivedError(
                        view: WebView, request: WebResourceRequest, error: WebResourceError
                    ) {
                        super.onReceivedError(view, request, error)
                    }
                }
                webView.loadUrl(this)
            }
        }

    }

    fun setCallbacks(success: () -> Unit, error: () -> Unit) {
        this.successCallback = success
        this.errorCallback = error
    }

    /**
     * These values are read only in onViewCreated, so calling this after the sheet is shown
     * doesn't change the loaded page.
     */
    fun setUrl(url: String, strSuccess: String?, strError: String?) {
        this.url = url
        this.strSuccess = strSuccess
        this.strError = strError
    }

    companion object {

        fun create() = WebWrapDialogFragment()

    }
}
