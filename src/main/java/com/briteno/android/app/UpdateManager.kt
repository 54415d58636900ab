/*
 * Drives Play in-app updates for one activity. The init block queries the update info
 * asynchronously and reports what it finds through the listener from setUpdateDialogListener, so
 * that listener must be set before the query completes or the report is lost. The caller then
 * calls startUpdate and forwards onActivityResult, onResume and onDestroy. onResume rechecks the
 * update info and, depending on currentType, completes the update or restarts the flow. onDestroy
 * unregisters the install-state listener and drops the references.
 */
package com.briteno.android.app

import android.app.Activity
import android.content.Intent

import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory

import com.google.android.play.core.install.InstallState

import com.google.android.play.core.install.InstallStateUpdatedListener

const val UPDATE_REQUEST_CODE = 322

class UpdateManager(val activity: Activity) : InstallStateUpdatedListener {

    // 0 - flexible
    // 1 - immediate
    private var currentType: Int = 0
    /**
     * Set only when an update is available and isOldUpdate is false; until then startUpdate does
     * nothing.
     */
    private var currentInfo: AppUpdateInfo? = null
    private var appUpdateManager: AppUpdateManager? = null
    private var updateDialogListener: ((UpdateResultEnum, Int?) -> Unit)? = null
    /**
     * While true, an available update is only reported as UPDATE_OLD and no flow is prepared.
     */
    private var isOldUpdate: Boolean = true

    fun flexibleDownloadCompleted() {
        appUpdateManager?.completeUpdate()
    }

    /**
     * Maps the flow's result codes to listener events. Other request codes and result codes are
     * ignored.
     */
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            UPDATE_REQUEST_CODE -> {
                if (resultCode == Activity.RESULT_OK) {
                    updateDialogListener?.invoke(UpdateResultEnum.RESULT_SUCCESS, null)
                }
                if (resultCode == Activity.RESULT_CANCELED) {
                    updateDialogListener?.invoke(UpdateResultEnum.RESULT_CANCELED, null)
                }
                // in-app update failed
                if (resultCode == 1) {
                    updateDialogListener?.invoke(UpdateResultEnum.RESULT_FAILED, null)
                }
            }
        }
    }

    /**
     * Receives install-status changes from init until onDestroy unregisters it; one status value
     * triggers completeUpdate.
     */
    override fun onStateUpdate(state: InstallState) {
        when (state.installStatus()) {
            11 -> {
                flexibleDownloadCompleted()
            }
        }
    }

    /**
     * Re-queries on each resume because the flow may have progressed while the activity was in the
     * background.
     */
    fun onResume() {
        appUpdateManager?.appUpdateInfo?.addOnSuccessListener(
            {  appUpdateInfo ->
                when (currentType) {
                    0 -> {
                        if (appUpdateInfo.installStatus() == 11) {
                            flexibleDownloadCompleted()
                        }
                    }
                    1 -> {
                        if (appUpdateInfo.updateAvailability() == 3) {
                           startUpdate()
                        }
                    }
                }
            }
        )
    }

    /**
     * Afterwards every method is a no-op, because each one goes through the now-null manager or
     * listener.
     */
    fun onDestroy() {
        appUpdateManager?.unregisterListener(this)
        appUpdateManager = null
        updateDialogListener = null
    }

    fun setUpdateDialogListener(listener: (UpdateResultEnum, Int?) -> Unit) {
        this.updateDialogListener = listener
    }

    /**
     * Uses the type picked in init; when both types are allowed, currentType ends at 1.
     */
    fun startUpdate() {
        currentInfo?.let { info ->
            appUpdateManager?.startUpdateFlowForResult(info, currentType, activity, UPDATE_REQUEST_CODE)
        }
    }

    init {
        appUpdateManager = AppUpdateManagerFactory.create(activity)

        appUpdateManager?.appUpdateInfo?.addOnSuccessListener(
            { appUpdateInfo ->
                val isUpdateAvailable =
                    appUpdateInfo.updateAvailability() == 2

                if (isUpdateAvailable) {
                    val version = appUpdateInfo.availableVersionCode()
                    if (isOldUpdate) {
                        updateDialogListener?.invoke(
                            UpdateResultEnum.UPDATE_OLD,
                            version
                        )
                    } else {
                        currentInfo = appUpdateInfo

                        // flexible
                        if (appUpdateInfo.isUpdateTypeAllowed(0)) {
                            currentType = 0
                            updateDialogListener?.invoke(
                                UpdateResultEnum.DIALOG_FLEXIBLE,
                                version
                            )
                        }

                        // immediate
                        if (appUpdateInfo.isUpdateTypeAllowed(1)) {
                            currentType = 1
                            updateDialogListener?.invoke(
                                UpdateResultEnum.DIALOG_IMMEDIATE,
                                version
                            )
                        }
                    }
                }
            }
        )?.addOnFailureListener {
        }
        appUpdateManager?.registerListener(this)
    }

    /**
     * UPDATE_OLD and the DIALOG_ values come from the init query with a version code; the RESULT_
     * values come from onActivityResult with null.
     */
    enum class UpdateResultEnum {
        UPDATE_OLD, DIALOG_FLEXIBLE, DIALOG_IMMEDIATE, RESULT_SUCCESS, RESULT_FAILED, RESULT_CANCELED
    }
}
