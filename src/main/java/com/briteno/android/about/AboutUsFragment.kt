/*
 * Shows a screen with a toolbar, the app version and buttons for the privacy policy, the terms of
 * use and account deletion. onCreateView inflates the binding, onViewCreated then sets up insets,
 * click listeners and the observer, and onDestroyView clears the binding so the view tree is not
 * held after it is gone. Deleting the account goes through a confirmation dialog that calls
 * SettingsViewModel.deleteAccount. When the view model's accountDeleted data emits, the router
 * replaces the stack with the start screen. A blur covers the activity while the dialog is up and
 * is hidden on confirm or cancel.
 */
package com.briteno.android.about

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import com.briteno.android.R
import com.briteno.android.app.BaseFragment
import com.briteno.android.app.baseActivity
import com.briteno.android.app.navigation.ScreenPool
import com.briteno.android.conversation.presentation.dialog.BritenoDialogFragment
import com.briteno.android.databinding.FragmentAboutUsBinding
import com.briteno.android.settings.SettingsViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class AboutUsFragment : BaseFragment() {

    companion object {
        fun create() = AboutUsFragment()
    }

    /**
     * Non-null only between onCreateView and onDestroyView; every helper reads it through ?.run,
     * so a call outside that window does nothing.
     */
    private var _binding: FragmentAboutUsBinding? = null

    private val viewModel by viewModel<SettingsViewModel>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentAboutUsBinding.inflate(inflater, container, false)
        return _binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        _binding?.run {
            initInsets()
            initClickListeners()
            initObservers()
            incToolbar.toolbar.setTitle(R.string.generalProfile_aboutBriteno_title)
            versionTextView.text =
                getString(R.string.version, "2.1.5")
        }
    }

    private fun initInsets() {
        _binding?.run {
            // Pads the container below the system bars
            ViewCompat.setOnApplyWindowInsetsListener(llContainer) { v, insets ->
                val systemBarInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars())
                // Only the top inset is applied, so the other padding set in the layout is kept;
                // returning the insets unchanged lets child views receive them too.
                v.updatePadding(top = systemBarInsets.top)
                insets
            }
        }
    }

    private fun initClickListeners() {
        _binding?.run {
            incToolbar.toolbar.setNavigationOnClickListener {
                appRouter.exit()
            }
            privacyPolicyButton.setOnClickListener {
                // Both agreement buttons open the same screen type and differ only in the second
                // flag.
                appRouter.navigateTo(ScreenPool.AgreementScreen(false, false))
            }
            termsOfUseButton.setOnClickListener {
                appRouter.navigateTo(ScreenPool.AgreementScreen(false, true))
            }
            deleteAccountButton.setOnClickListener {
                showDeleteAccountDialog()
            }
        }
    }

    private fun initObservers() {
        _binding?.run {
            // Bound to viewLifecycleOwner, so the observer is removed with the view and a
            // recreated view registers a fresh one.
            viewModel.accountDeleted.observe(viewLifecycleOwner) {
                appRouter.newRootScreen(ScreenPool.StartScreen)
            }
        }
    }

    private fun showDeleteAccountDialog() {
        val dialog = BritenoDialogFragment.create()
        dialog.setDescription(getString(R.string.modalDeleteAccount_title))
        dialog.setButton(getString(R.string.modalDeleteAccount_button)) {
            // The callback can fire after the fragment is detached, so isAdded guards the
            // baseActivity() and view model calls.
            if (isAdded) {
                viewModel.deleteAccount()
                baseActivity().hideBlur()
            }
        }
        dialog.setOnCancelListener {
            if (isAdded) {
                baseActivity().hideBlur()
            }
        }
        // Checked before showBlur, so no blur is left on the activity when the dialog cannot be
        // shown.
        if (requireActivity().isFinishing || !isAdded) return
        baseActivity().showBlur()
        dialog.show(childFragmentManager, null)
    }

}
