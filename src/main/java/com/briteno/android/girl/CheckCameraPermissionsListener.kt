/*
 * Reacts to the result of a multi-permission request made from GirlInfoNewFragment. When every
 * permission is granted, onPermissionsChecked opens the camera check screen for the current girl's
 * id. When any permission is permanently denied, it turns the shared dialog's button into a
 * settings shortcut and shows the dialog. It then logs a camera or microphone analytics event for
 * each granted or denied response. onPermissionRationaleShouldBeShown shows the same dialog, with
 * OK continuing the request and cancel cancelling it, so the one dialog instance gets its button
 * and cancel listener reassigned on each call; both paths show the activity blur before the
 * dialog.
 */
package com.briteno.android.girl

import android.Manifest
import com.karumi.dexter.MultiplePermissionsReport
import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.PermissionRequest
import com.karumi.dexter.listener.multi.MultiplePermissionsListener
import com.briteno.android.R
import com.briteno.android.app.baseActivity
import com.briteno.android.app.openSettings
import com.briteno.android.app.analytics.AnalyticsEvent
import com.briteno.android.app.navigation.ScreenPool
import com.briteno.android.conversation.presentation.dialog.BritenoDialogFragment

class CheckCameraPermissionsListener(
    private val permissionsRequestDialog: BritenoDialogFragment,
    private val girlInfoFragment: GirlInfoNewFragment,
) : MultiplePermissionsListener {

    override fun onPermissionsChecked(report: MultiplePermissionsReport) {
        // Stop while detached, because the calls below need an attached fragment for its activity,
        // strings and child fragment manager; a late callback therefore logs no analytics either.
        if(!girlInfoFragment.isAdded) return
        if (report.areAllPermissionsGranted()) {
            girlInfoFragment.baseActivity().hideBlur()
            girlInfoFragment.baseActivity().hideNavBar()
            // With no loaded girl info there is no id, so no screen opens, though the blur and nav
            // bar are already hidden.
            girlInfoFragment.viewModel.girlInfo.value?.let {
                girlInfoFragment.appRouter.navigateTo(ScreenPool.CheckCameraScreen(it.id))
            }
        } else if (report.isAnyPermissionPermanentlyDenied()) {
            // This replaces any button set by the rationale path, so the dialog now leads to the
            // app settings instead of continuing the request.
            permissionsRequestDialog.setButton(
                girlInfoFragment.getString(R.string.generalProfile_setting_title),
            ) { girlInfoFragment.openSettings() }

            if (!girlInfoFragment.requireActivity().isFinishing && girlInfoFragment.isAdded) {
                girlInfoFragment.baseActivity().showBlur()
                permissionsRequestDialog.show(girlInfoFragment.childFragmentManager, null)
            }
        }

        // Each granted RECORD_AUDIO or CAMERA response logs its event with state allowed; other
        // permission names match no branch and are skipped. Example: camera granted and microphone
        // denied gives camera_request allowed here and microphone_request denied below.
        report.grantedPermissionResponses?.let { responses ->
            if (responses.isNotEmpty()) {
                for (response in report.grantedPermissionResponses) {
                    when (response.permissionName) {
                        Manifest.permission.RECORD_AUDIO -> {
                            girlInfoFragment.profileViewModel.trackEvent(
                                AnalyticsEvent.microphone_request,
                                mapOf("state" to "allowed")
                            )
                        }
                        Manifest.permission.CAMERA -> {
                            girlInfoFragment.profileViewModel.trackEvent(
                                AnalyticsEvent.camera_request,
                                mapOf("state" to "allowed")
                            )
                        }
                    }
                }
            }
        }

        report.deniedPermissionResponses?.let { responses ->
            if (responses.isNotEmpty()) {
                for (response in report.deniedPermissionResponses) {
                    when (response.permissionName) {
                        Manifest.permission.RECORD_AUDIO -> {
                            girlInfoFragment.profileViewModel.trackEvent(
                                AnalyticsEvent.microphone_request,
                                mapOf("state" to "denied")
                            )
                        }
                        Manifest.permission.CAMERA -> {
                            girlInfoFragment.profileViewModel.trackEvent(
                                AnalyticsEvent.camera_request,
                                mapOf("state" to "denied")
                            )
                        }
                    }
                }
            }
        }
    }

    override fun onPermissionRationaleShouldBeShown(
        requests: MutableList<PermissionRequest>,
        token: PermissionToken
    ) {
        // The token is settled only from these dialog callbacks: cancel cancels the request and OK
        // continues it. Both also hide the blur, and each acts only while the fragment is still
        // added.
        permissionsRequestDialog.setOnCancelListener {
            if(girlInfoFragment.isAdded) {
            token.cancelPermissionRequest()
            girlInfoFragment.baseActivity().hideBlur()
        }}
        permissionsRequestDialog.setButton(girlInfoFragment.getString(R.string.ok)) {
            if(girlInfoFragment.isAdded) {
                token.continuePermissionRequest()
                girlInfoFragment.baseActivity().hideBlur()
            }
        }

        if (!girlInfoFragment.requireActivity().isFinishing && girlInfoFragment.isAdded) {
            girlInfoFragment.baseActivity().showBlur()
            permissionsRequestDialog.show(girlInfoFragment.childFragmentManager, null)
        }
    }
}
