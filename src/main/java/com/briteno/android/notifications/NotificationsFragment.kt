/*
 * Runs a notification settings screen with a toolbar, a push switch, an email switch and a
 * description text. Each switch change goes to NotificationsViewModel. The shown states come from
 * profileViewModel.userInfo, observed once the view exists. The push switch shows as on only when
 * both the profile flag and the system permission allow it. On Android 13 and later, turning push
 * on starts a Dexter permission request, and onResume checks again so that a return from system
 * settings updates the switch.
 */
package com.briteno.android.notifications

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.karumi.dexter.Dexter
import com.karumi.dexter.MultiplePermissionsReport
import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.PermissionRequest
import com.karumi.dexter.listener.multi.MultiplePermissionsListener
import com.briteno.android.R
import com.briteno.android.app.BaseFragment
import com.briteno.android.app.common.domain.model.isEmailNotificationsEnabled
import com.briteno.android.app.common.domain.model.isPushNotificationsEnabled
import com.briteno.android.app.common.domain.model.isWoman
import com.briteno.android.profile.ProfileViewModel
import com.briteno.android.databinding.FragmentNotificationsBinding
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class NotificationsFragment : BaseFragment() {

    private val viewModel: NotificationsViewModel by viewModel()

    /**
     * Set in onCreateView and cleared in onDestroyView; binding and every view getter below throw
     * through !! outside that span.
     */
    private var _binding: FragmentNotificationsBinding? = null
    private val binding get() = _binding!!

    // The views the screen reads, taken from its binding while the view exists.
    private val toolbar get() = binding.wToolbar.toolbar
    private val pushNotificationsSwitch get() = binding.pushNotificationsSwitch
    private val emailNotificationsSwitch get() = binding.emailNotificationsSwitch
    private val notificationsDescription get() = binding.notificationsDescription

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentNotificationsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onResume() {
        super.onResume()
        // The permission may have changed while the user was in the system settings page, so the
        // switch is recomputed each time the fragment resumes.
        checkPushPermissionAfterSettings()
    }

    /**
     * For example, a profile with push enabled but the permission denied gives false. Changing the
     * checked state here also runs the listener set in onViewCreated, which forwards the new value
     * to the view model.
     */
    private fun checkPushPermissionAfterSettings() {
        val isCheckedPushNotifications =
            profileViewModel.userInfo.value.isPushNotificationsEnabled()
        pushNotificationsSwitch?.setChecked(
            checkPushPermission() && isCheckedPushNotifications
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        toolbar.setTitle(R.string.generalProfile_notifications_title)
        toolbar.setNavigationOnClickListener {
            appRouter.exit()
        }

        pushNotificationsSwitch.setOnCheckedChangeListener { switch, isChecked ->
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && isChecked) {
                requestPushPermission()
            }
            viewModel.updatePushNotifications(isChecked)
        }
        emailNotificationsSwitch.setOnCheckedChangeListener { switch, isChecked ->
            viewModel.updateEmailNotifications(isChecked)
        }

        with(profileViewModel.userInfo) {
            // Runs for each userInfo value while the view lifecycle is active, refreshing both
            // switches and choosing the description text by isWoman.
            observe(viewLifecycleOwner) {
                checkPushPermissionAfterSettings()
                emailNotificationsSwitch.isChecked = it.isEmailNotificationsEnabled()
                notificationsDescription.setText(
                    if (it.isWoman()) R.string.femaleProfile_notification_text
                    else R.string.maleProfile_notification_text
                )
            }
        }
    }

    // The notification permission exists only from Android 13 on; earlier versions always allow it.
    private fun checkPushPermission(): Boolean {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // If the fragment has no context, the comparison with null is false, so push counts as
            // not allowed.
            return context?.checkCallingOrSelfPermission(Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED
        } else true
    }

    private fun requestPushPermission() {
        val permissionListener = object : MultiplePermissionsListener {
            override fun onPermissionsChecked(report: MultiplePermissionsReport?) {
                // The dialog appears only after a permanent denial, when the system will not ask
                // again. Its success action opens this app's details page in system settings. Its
                // cancel action unchecks the switch, which runs the listener again with false.
                if (report != null && !report.areAllPermissionsGranted() && report.isAnyPermissionPermanentlyDenied()) {
                    baseShowPushPermissionDialog(
                        success = {
                            startActivity(
                                Intent(
                                    Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                    Uri.fromParts(
                                        "package",
                                        requireContext().packageName,
                                        null
                                    )
                                )
                            )
                        },
                        cancel = {
                            pushNotificationsSwitch.isChecked = false
                        }
                    )
                }
                report?.grantedPermissionResponses?.let {
                    if (it.any { it.permissionName == Manifest.permission.POST_NOTIFICATIONS }) {

                    }
                }
                report?.deniedPermissionResponses?.let {
                    if (it.any { it.permissionName == Manifest.permission.POST_NOTIFICATIONS }) {
                    }
                }
            }

            override fun onPermissionRationaleShouldBeShown(
                permission: MutableList<PermissionRequest>?,
                token: PermissionToken?,
            ) {
                // Dexter calls this before asking again. The dialog's success continues the
                // pending request, and cancel ends it.
                baseShowPushPermissionDialog(
                    success = { token?.continuePermissionRequest() },
                    cancel = { token?.cancelPermissionRequest() }
                )
            }
        }

        // The request covers one permission, and its outcome reaches permissionListener above.
        val permissions = arrayListOf(Manifest.permission.POST_NOTIFICATIONS)
        Dexter.withContext(requireContext())
            .withPermissions(permissions)
            .withListener(permissionListener)
            .check()
    }

    companion object {
        /**
         * Builds the fragment with no arguments.
         */
        fun create(): NotificationsFragment {
            return NotificationsFragment()
        }
    }
}
