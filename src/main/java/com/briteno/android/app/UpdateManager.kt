package com.briteno.android.app

import android.app.Activity
import android.content.Intent

import cb.a_2

import com.google.android.play.core.install.InstallState

import fb.b_2

const val UPDATE_REQUEST_CODE = 322

class UpdateManager(val activity: Activity) : b_2 {

    // 0 - flexible
    // 1 - immediate
    private var currentType: Int = 0
    private var currentInfo: a_2? = null
    private var appUpdateManager: cb.b_2? = null
    private var updateDialogListener: ((UpdateResultEnum, Int?) -> Unit)? = null
    /**
     * While this stays true, every available update is reported as UPDATE_OLD and currentInfo is
     * never set, so startUpdate does nothing.
     */
    private var isOldUpdate: Boolean = true

    fun flexibleDownloadCompleted() {
        appUpdateManager?.b()
    }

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

    override fun onStateUpdate(state: InstallState) {
        when (state.c()) {
            // Download finished for a flexible update; completing it installs the update and
            // restarts the app.
            11 -> {
                flexibleDownloadCompleted()
            }
        }
    }

    fun onResume() {
        appUpdateManager?.c()?.g(
            {  appUpdateInfo ->
                when (currentType) {
                    0 -> {
                        // Catches a flexible download that finished while the activity was in the
                        // background.
                        if (appUpdateInfo.b() == 11) {
                            flexibleDownloadCompleted()
                        }
                    }
                    1 -> {
                        // An immediate update already in progress is resumed so the user cannot
                        // leave the update flow.
                        if (appUpdateInfo.e() == 3) {
                           startUpdate()
                        }
                    }
                }
            }
        )
    }

    fun onDestroy() {
        // Unregisters the install-state listener added in init so the activity is not leaked.
        appUpdateManager?.d(this)
        appUpdateManager = null
        updateDialogListener = null
    }

    fun setUpdateDialogListener(listener: (UpdateResultEnum, Int?) -> Unit) {
        this.updateDialogListener = listener
    }

    /**
     * Does nothing until init has found an available update and stored currentInfo.
     */
    fun startUpdate() {
        currentInfo?.let { info ->
            appUpdateManager?.a(info, currentType, activity, UPDATE_REQUEST_CODE)
        }
    }

    init {
        // The listener is usually set after construction, so a fast update check result can arrive
        // while updateDialogListener is still null and be lost.
        appUpdateManager = cb.c_2.a(activity)

        appUpdateManager?.c()?.g(
            { appUpdateInfo ->
                val isUpdateAvailable =
                    appUpdateInfo.e() == 2

                if (isUpdateAvailable) {
                    val version = appUpdateInfo.a()
                    if (isOldUpdate) {
                        updateDialogListener?.invoke(
                            UpdateResultEnum.UPDATE_OLD,
                            version
                        )
                    } else {
                        currentInfo = appUpdateInfo

                        // flexible
                        if (appUpdateInfo.c(0)) {
                            currentType = 0
                            updateDialogListener?.invoke(
                                UpdateResultEnum.DIALOG_FLEXIBLE,
                                version
                            )
                        }

                        // immediate
                        if (appUpdateInfo.c(1)) {
                            currentType = 1
                            updateDialogListener?.invoke(
                                UpdateResultEnum.DIALOG_IMMEDIATE,
                                version
                            )
                        }
                    }
                }
            }
        )?.e {
        }
        appUpdateManager?.e(this)
    }

    enum class UpdateResultEnum {
        UPDATE_OLD, DIALOG_FLEXIBLE, DIALOG_IMMEDIATE, RESULT_SUCCESS, RESULT_FAILED, RESULT_CANCELED
    }
}
