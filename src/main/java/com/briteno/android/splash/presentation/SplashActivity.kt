/*
 * Shows the launch screen, turns the launching intent's notification type and recovery code into
 * an OpenAppData, and hands it to SplashViewModel, which picks the next screen. It also shows a
 * no-connection dialog that blurs the content behind it. From API 31 the blur is a RenderEffect on
 * rootLayout; below that it is an overlay view that initBlur prepares in onCreate. Dialog work is
 * posted to a main-thread Handler, and onStop drops any posts still pending.
 */
package com.briteno.android.splash.presentation

import android.content.Context
import android.content.Intent
import android.graphics.RenderEffect
import android.graphics.Shader
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.core.splashscreen.SplashScreen
import com.briteno.android.R
import com.briteno.android.app.BaseActivity
import com.briteno.android.app.common.data.NotificationType
import com.briteno.android.app.common.data.OpenAppData
import com.briteno.android.conversation.presentation.dialog.BritenoDialogFragment
import com.briteno.android.databinding.ActivitySplashBinding
import com.raldenor.android.core.utils.getColorCompat
import fc.i_2
import org.koin.androidx.viewmodel.ext.android.viewModel

class SplashActivity : BaseActivity() {

    companion object {
        fun createIntent(context: Context) = Intent(context, SplashActivity::class.java)
    }

    private val viewModel by viewModel<SplashViewModel>()
    private var handler = Handler(Looper.getMainLooper())
    private lateinit var _binding: ActivitySplashBinding
    private var badConnectionDialog: BritenoDialogFragment? = null

    /**
     * The splash screen has no tabs or navigation bar, so these BaseActivity hooks do nothing
     * here.
     */
    override fun openCatalogTab() {}
    override fun openMessengerTab() {}
    override fun openProfileTab() {}
    override fun checkMenuState() {}
    override fun hideNavBar() {}
    override fun showNavBar() {}

    override fun onCreate(savedInstanceState: Bundle?) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // Called before super.onCreate, which is the order the splash screen library requires.
            SplashScreen.installSplashScreen(this)
        }
        super.onCreate(savedInstanceState)
        _binding = ActivitySplashBinding.inflate(layoutInflater)
        setContentView(_binding.root)
        // Must follow the inflate above, because initBlur reads the binding's views.
        initBlur()
        // Compares the extras' "type" string with the enum names exactly. A missing extra or an
        // unknown name gives null, and the view model handles null in its default branch.
        val type = NotificationType.values().firstOrNull { it.name == intent.extras?.getString("type") }
        // The recovery code is whatever follows the last '/' in the URI fragment
        val recoveryCode = intent.data?.fragment?.replace(".*/".toRegex(), "")
        val openAppData = OpenAppData.fromBundle(type, recoveryCode, intent.extras)
        viewModel.openNextScreen(openAppData)
    }

    override fun onStop() {
        super.onStop()
        // Drops every pending post, so a dialog requested just before the stop is never shown.
        handler.removeCallbacksAndMessages(null)
    }

    override fun showBlur() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            try {
                val effect = RenderEffect.createBlurEffect(20f, 20f, Shader.TileMode.CLAMP)
                _binding.rootLayout.setRenderEffect(
                    effect
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else {
            try {
                // Below API 31 the overlay set up in initBlur takes the place of RenderEffect: it
                // is made visible and then passed true.
                _binding.blurOverlay.setVisibility(View.VISIBLE)
                _binding.blurOverlay.b(true)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    override fun hideBlur() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            try {
                _binding.rootLayout.setRenderEffect(null)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else {
            try {
                _binding.blurOverlay.setVisibility(View.GONE)
                _binding.blurOverlay.b(false)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    private fun initBlur() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            try {
                val windowBackground = window.decorView.background
                _binding.blurOverlay
                    .c(_binding.rootLayout)
                    .d(windowBackground)
                    .c(getColorCompat(R.color.blackTransparent10))
                    .b(i_2(this))
                    .h(5f)
                    .g(false)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    fun hideBadConnectionDialog() {
        // Does nothing when no dialog is held. Clearing the reference makes the next show build a
        // fresh dialog.
        badConnectionDialog?.dismiss()
        badConnectionDialog = null
    }

    fun showBadConnectionDialog(callback: (() -> Unit)? = null) {
        // Posting moves the work onto the main thread and lets onStop cancel it.
        handler.post {
            // If a dialog is already on screen it is kept, so repeated calls don't stack dialogs
            // and the new callback is ignored.
            if (badConnectionDialog?.dialog?.isShowing == true) return@post
            badConnectionDialog?.dismiss()
            badConnectionDialog = BritenoDialogFragment.create()
            badConnectionDialog?.setCheckInternet(true)
            badConnectionDialog?.setDescription(getString(R.string.messagePopup_noInternet_title))
            // The button clears the blur and also runs the caller's callback. Cancel and dismiss
            // only clear the blur.
            badConnectionDialog?.setButton(getString(R.string.ok)) { hideBlur();callback?.invoke() }
            badConnectionDialog?.setOnCancelListener {
                hideBlur()
            }
            badConnectionDialog?.setOnDismissListener {
                hideBlur()
            }
            // While the activity is finishing, neither the blur nor the dialog appears, but the
            // new dialog stays referenced.
            if (!isFinishing) {
                showBlur()
                badConnectionDialog?.show(supportFragmentManager, null)
            }
        }
    }
}
