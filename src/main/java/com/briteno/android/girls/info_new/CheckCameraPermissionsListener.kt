/*
 * Handles a Dexter multi-permission result for GirlInfoNewFragment. When a rationale is needed, it
 * shows a shared dialog whose OK lets Dexter go on to the system prompt. Once the permissions are
 * checked, a full grant opens the camera check screen. A permanent denial turns the same dialog
 * into a shortcut to app settings, so the dialog's button depends on which callback ran last. The
 * callbacks check isAdded before touching the fragment, since a result can arrive after the
 * fragment has left its activity, and the blur is shown with the dialog and hidden when it is
 * answered.
 */
package com.briteno.android.girls.info_new

import android.Manifest
import com.karumi.dexter.MultiplePermissionsReport
import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.PermissionRequest
import com.karumi.dexter.listener.multi.MultiplePermissionsListener
import com.briteno.android.R
import com.briteno.android.app.analytics.AnalyticsEvent
import com.briteno.android.app.baseActivity
import com.briteno.android.app.navigation.AppScreen
import com.briteno.android.app.openSettings
import com.briteno.android.conversation.presentation.dialog.BritenoDialogFragment

class CheckCameraPermissionsListener(
    private val permissionsRequestDialog: BritenoDialogFragment,
    private val girlInfoFragment: GirlInfoNewFragment
) : MultiplePermissionsListener {
    override fun onPermissionRationaleShouldBeShown(
        permissions: MutableList<PermissionRequest>,
        token: PermissionToken
    ) {
        // A detached fragment cannot build or show the dialog, so the pending request is
        // cancelled instead.
        if (!girlInfoFragment.isAdded) {
            token.cancelPermissionRequest()
            return
        }
        // Cancelling rejects the request through the token so Dexter is not left waiting for an
        // answer, and removes the blur shown together with the dialog.
        permissionsRequestDialog.setOnCancelListener {
            if (!girlInfoFragment.isAdded) return@setOnCancelListener

            token.cancelPermissionRequest()
            girlInfoFragment.baseActivity().hideBlur()
        }
        // OK resumes the request so the system permission prompt appears next; the blur is cleared
        // because the dialog is closing.
        permissionsRequestDialog.setButton(
            girlInfoFragment.getString(R.string.ok)
        ) {
            if (!girlInfoFragment.isAdded) return@setButton

            token.continuePermissionRequest()
            girlInfoFragment.baseActivity().hideBlur()
        }
        // Both the attached state and isFinishing are checked so the dialog is never shown from an
        // activity that is going away.
        if (girlInfoFragment.isAdded && !girlInfoFragment.requireActivity().isFinishing) {
            girlInfoFragment.baseActivity().showBlur()
            permissionsRequestDialog.show(girlInfoFragment.childFragmentManager, null)
        }
    }

    override fun onPermissionsChecked(report: MultiplePermissionsReport) {
        if (!girlInfoFragment.isAdded) return

        if (report.areAllPermissionsGranted()) {
            girlInfoFragment.baseActivity().hideBlur()
            girlInfoFragment.baseActivity().hideNavBar()
            // The target screen needs the loaded profile's id; if girlInfo has no value yet,
            // nothing opens and no analytics event is sent.
            val girl = girlInfoFragment.viewModel.girlInfo.value
            if (girl != null) {
                girlInfoFragment.appRouter.navigate(AppScreen.CheckCameraScreen(girlId = girl.id))
                girlInfoFragment.analyticsManager.trackEvent(AnalyticsEvent.start_chat_main)
            }
        } else if (report.isAnyPermissionPermanentlyDenied) {
            // This replaces the OK action set during the rationale, so the same dialog now opens
            // the app settings, the only place a permanently denied permission can still be
            // granted.
            permissionsRequestDialog.setButton(
                girlInfoFragment.getString(R.string.generalProfile_setting_title)
            ) {
                girlInfoFragment.openSettings()
            }
            if (!girlInfoFragment.requireActivity().isFinishing) {
                girlInfoFragment.baseActivity().showBlur()
                permissionsRequestDialog.show(girlInfoFragment.childFragmentManager, null)
            }
        }
        //Possible granted permission responses
        report.grantedPermissionResponses?.let {
            if (it.isNotEmpty())
                for (s in it) {
                    when (s.permissionName) {
                        Manifest.permission.RECORD_AUDIO -> {
                        }
                        Manifest.permission.CAMERA -> {
                        }
                    }
                }
        }

        //Possible denied permission responses
        report.deniedPermissionResponses?.let {
            if (it.isNotEmpty())
                for (s in it) {
                    when (s.permissionName) {
                        Manifest.permission.RECORD_AUDIO -> {
                            girlInfoFragment.analyticsManager.trackEvent(AnalyticsEvent.micro_denied)
                        }
                        Manifest.permission.CAMERA -> {
                            girlInfoFragment.analyticsManager.trackEvent(AnalyticsEvent.camera_denied)
                        }
                    }
                }
        }
    }
}
