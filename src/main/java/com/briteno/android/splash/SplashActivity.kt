/*
 * Starts the app: reads the launch intent's extras and link fragment, builds an OpenAppData from
 * them and hands it to SplashViewModel, which picks the first screen. It also fills the base
 * activity's blur and no-connection dialog hooks. On API 31 and up the blur is a RenderEffect on
 * rootLayout; below that it is the BlurView overlay, which initBlur sets up once the binding is
 * inflated. One dialog reference is kept at a time and cleared on dismiss, on a failed show or
 * when hidden, and onStop asks for it to be hidden.
 */
package com.briteno.android.splash

import android.content.Context
import android.content.Intent
import android.graphics.RenderEffect
import android.graphics.Shader
import android.os.Build
import android.os.Bundle
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import androidx.core.view.isVisible
import eightbitlab.com.blurview.RenderScriptBlur
import com.briteno.android.R
import com.briteno.android.app.BaseActivity
import com.briteno.android.app.BaseFragment
import com.briteno.android.app.isResumed
import com.briteno.android.app.analytics.AnalyticsEvent
import com.briteno.android.app.common.data.NotificationType
import com.briteno.android.app.common.data.OpenAppData
import com.briteno.android.conversation.presentation.dialog.BritenoDialogFragment
import com.briteno.android.databinding.ActivitySplashBinding
import com.raldenor.android.core.utils.getColorCompat
import org.koin.androidx.viewmodel.ext.android.viewModel

class SplashActivity : BaseActivity() {

	companion object {
		fun createIntent(context: Context): Intent {
			return Intent(context, SplashActivity::class.java)
		}
	}

	/**
	 * The tab and nav-bar hooks from BaseActivity do nothing on this screen.
	 */
	override fun openMessengerTab() {}

	override fun openCatalogTab() {}

	override fun openStartTab() {}

	override fun openProfileTab() {}

	override fun hideNavBar() {}

	override fun showNavBar() {}

	/**
	 * Resolved lazily through Koin from splashModule.
	 */
	private val viewModel: SplashViewModel by viewModel()

	private lateinit var _binding: ActivitySplashBinding
	/**
	 * Non-null while a dialog is shown or held; while set, a new show call creates nothing.
	 */
	private var badConnectionDialog: BritenoDialogFragment? = null

	override fun onCreate(savedInstanceState: Bundle?) {

		// The splash screen must be installed before super.onCreate, and only API 31 and up use it
		// here.
		if (Build.VERSION.SDK_INT >= 31) {
			installSplashScreen()
		}
		super.onCreate(savedInstanceState)

		0.apply {
			_binding = ActivitySplashBinding.inflate(layoutInflater)
			setContentView(_binding.root)
		}
		val data = intent.extras

		data?.toString()

		initBlur()
		// Matches the "type" extra against the enum names, so "got_gift" gives
		// NotificationType.got_gift; no extras or no match gives null.
		val notificationType = data?.run {
			NotificationType.values().firstOrNull { notificationType ->
				notificationType.name == getString("type")
			}
		}

		// The greedy match removes everything up to the last slash, so a fragment "a/b/c" gives
		// "c"; no link or no fragment gives null.
		val endPart = intent.data?.fragment?.replace(Regex(".*/"), "")

		viewModel.openNextScreen(OpenAppData.fromBundle(notificationType, endPart, data))
	}

	// Below API 31 the blur is drawn by the BlurView overlay instead of a RenderEffect
	private fun initBlur() {
		if (Build.VERSION.SDK_INT < 31) try {
			// Blurs rootLayout with radius 5, clearing each frame with the window background; any
			// setup failure is printed and the overlay stays unset.
			window.decorView.background.let { windowBackground ->
				_binding.blurOverlay
					.setupWith(_binding.rootLayout)
					.setFrameClearDrawable(windowBackground)
					.setOverlayColor(getColorCompat(R.color.blackTransparent10))
					.setBlurAlgorithm(RenderScriptBlur(this))
					.setBlurRadius(5f)
					.setHasFixedTransformationMatrix(false)
			}
		} catch (e: Exception) {
			e.printStackTrace()
		}
	}

	/**
	 * Called just before the dialog is shown; a failure is printed and the screen stays unblurred.
	 */
	override fun showBlur() {
		if (Build.VERSION.SDK_INT >= 31) try {
			val blur = RenderEffect.createBlurEffect(20F, 20F, Shader.TileMode.CLAMP)

			_binding.rootLayout.setRenderEffect(blur)
		} catch (e: Exception) {
			e.printStackTrace()
		} else try {
			_binding.blurOverlay.isVisible = true
			_binding.blurOverlay.setBlurEnabled(true)
		} catch (e: Exception) {
			e.printStackTrace()
		}
	}

	override fun hideBlur() {
		if (Build.VERSION.SDK_INT >= 31) try {
			_binding.rootLayout.setRenderEffect(null)
		} catch (e: Exception) {
			e.printStackTrace()
		} else try {
			_binding.blurOverlay.isVisible = false
			_binding.blurOverlay.setBlurEnabled(false)
		} catch (e: Exception) {
			e.printStackTrace()
		}
	}

	override fun checkMenuState() {}

	/**
	 * tryHideBadConnectionDialog decides whether the dialog can actually be dismissed at this
	 * point.
	 */
	override fun onStop() {
		super.onStop()
		tryHideBadConnectionDialog()
	}

	override fun tryShowBadConnectionDialog(callback: (() -> Unit)?) {
		try {
			// Tracked on every call, even when a dialog already exists and nothing new is shown.
			viewModel.trackEvent(AnalyticsEvent.break_internet)
			if (null == badConnectionDialog) {
				badConnectionDialog = BritenoDialogFragment.create()
				badConnectionDialog?.setCheckInternet(true)
				badConnectionDialog?.setDescription(getString(R.string.messagePopup_noInternet_title))
				badConnectionDialog?.setButton(getString(R.string.ok)) {
					// Button, cancel and dismiss all remove the blur, but only while resumed; only
					// the button runs the callback.
					if (!isResumed()) return@setButton
					hideBlur()
					callback?.invoke()
				}
				badConnectionDialog?.setOnCancelListener {
					if (!isResumed()) return@setOnCancelListener
					hideBlur()
				}
				badConnectionDialog?.setOnDismissListener {
					// Gone, by its button or a reconnect: the next failed load shows a new one.
					badConnectionDialog = null
					if (!isResumed()) return@setOnDismissListener
					hideBlur()
				}
				// The dialog is shown only if the activity is resumed and not finishing and
				// fragmentContainer holds a BaseFragment, whose child fragment manager then hosts
				// it.
				var shown = false
				if (false == isFinishing && isResumed()) {
					supportFragmentManager.findFragmentById(R.id.fragmentContainer)?.run {
						val f = this as? BaseFragment
						f?.childFragmentManager?.let {
							showBlur()
							badConnectionDialog?.show(it, null)
							shown = true
						}
					}
				}
				// Dropping the unshown dialog lets the next call build and try again.
				if (!shown) badConnectionDialog = null
			}
		} catch (e: Exception) {
			e.printStackTrace()
		}
	}

	override fun tryHideBadConnectionDialog() {
		try {
			// The reference is kept when not resumed or not added, so a later show call is skipped
			// until it is cleared here or by its dismiss listener.
			if (!isResumed()) return
			// Also returns when there is no dialog, since a null isAdded is not true.
			if (true != badConnectionDialog?.isAdded) return
			badConnectionDialog?.dismiss()
			// Cleared so the next show call builds a fresh dialog; the dismiss listener clears it
			// too.
			badConnectionDialog = null
		} catch (e: Exception) {
			e.printStackTrace()
		}
	}
}
