/*
 * Shows the current user's chat dialogs in a RecyclerView and lets them open, refresh or delete a
 * dialog, using an activity-scoped MessengerViewModel as the data source. The binding and the
 * view-dependent setup are created in onCreateView and onViewCreated. The adapter is kept for the
 * fragment's whole life and is reattached to each new RecyclerView. onResume subscribes to the
 * room and refetches dialogs, and onPause unsubscribes. LiveData observers push new messages,
 * dialog lists, status changes, read states and loading flags into the adapter. When the list is
 * empty, an empty-state link either runs a microphone and camera permission flow leading to the
 * camera screen, or opens the catalog tab, depending on isWoman.
 */
package com.briteno.android.messenger

import android.Manifest
import android.graphics.Canvas
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updateLayoutParams
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.karumi.dexter.Dexter
import com.karumi.dexter.MultiplePermissionsReport
import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.PermissionRequest
import com.karumi.dexter.listener.multi.MultiplePermissionsListener
import com.briteno.android.R
import com.briteno.android.app.BaseFragment
import com.briteno.android.app.analytics.AnalyticsEvent
import com.briteno.android.app.baseActivity
import com.briteno.android.app.common.api.socket.UpdateStatusGirlResponse
import com.briteno.android.app.doOnApplyWindowInsets
import com.briteno.android.app.navigation.ScreenPool
import com.briteno.android.app.openSettings
import com.briteno.android.app.setFullScreenEnabled
import com.briteno.android.app.utils.TestDialog
import com.briteno.android.app.common.domain.model.isAuthorized
import com.briteno.android.app.common.domain.model.isWoman
import com.briteno.android.conversation.presentation.dialog.BritenoDialogFragment
import com.briteno.android.databinding.FragmentMessengerBinding
import com.raldenor.android.core.utils.dpToPx
import com.raldenor.android.core.utils.getColor
import it.xabaras.android.recyclerview.swipedecorator.RecyclerViewSwipeDecorator
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class MessengerFragment: BaseFragment() {

    /**
     * Koin's sharedViewModel scopes this ViewModel to the host activity, so values such as
     * currentDialog outlive this fragment and are shared with other fragments of the same
     * activity.
     */
    private val viewModel: MessengerViewModel by sharedViewModel()

    /**
     * The binding is non-null only between onCreateView and onDestroyView; every access uses ?. so
     * observer or dialog callbacks arriving without a view do nothing.
     */
    private var _binding: FragmentMessengerBinding? = null
    /**
     * The adapter belongs to the fragment instance, not to its view: it survives onDestroyView, is
     * reattached by initAdapter, and is released only in onDestroy.
     */
    private var adapter: DialogsAdapter? = null

    companion object {
        fun create() = MessengerFragment()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager adds the returned root to the
        // container itself.
        _binding = FragmentMessengerBinding.inflate(inflater, container, false)

        return _binding?.root
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clears the adapter's data before dropping the reference, since the adapter is not tied
        // to any single view.
        adapter?.clear()
        adapter = null
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Detaching the adapter unregisters the old RecyclerView from the long-lived adapter
        // before the binding is released.
        _binding?.rvItems?.adapter = null
        _binding = null
    }

    override fun onPause() {
        // Unsubscribed before super so the room subscription started in onResume is active only
        // while the fragment is resumed.
        viewModel.unsubscribeRoom()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        viewModel.subscribeRoom()
        // Dialogs are refetched on every resume, so the list is reloaded when returning from a
        // chat screen.
        viewModel.fetchMessengerDialogs()
        requireActivity().setFullScreenEnabled(true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        _binding?.run {
            swipeRefresh.setColorSchemeResources(R.color.bondiBlue)

            // Pull-to-refresh reuses the same fetch; the spinner is stopped in the
            // messengerDialogs observer, not here.
            swipeRefresh.setOnRefreshListener {
                viewModel.fetchMessengerDialogs()
            }

            initInsets()
            initDebugInfo()
            // Observers registered here only receive values once the view lifecycle reaches
            // STARTED, which is after initAdapter below has run, so cached values find the adapter
            // already set.
            initObservers()
            initAdapter()

            // Unlike the dialog fetch, this request is made once per view creation rather than on
            // each resume.
            viewModel.getDialogMessagesCount()
        }
    }

    private fun initDebugInfo() {
    }

    // Opens the test dialog when the given fragment is attached
    private fun initDebugInfoClick(
        contexts: MessengerFragment,
        view: View?,
    ) {
        val n1 = TestDialog.create()

        // childFragmentManager is only usable while the fragment is attached, so nothing is shown
        // otherwise.
        if (contexts.isAdded) {
            n1.show(contexts.childFragmentManager, null)
        }
    }

    private fun initInsets() {
        _binding?.apply {
            // Pushes the toolbar below the status bar by setting its top margin to the status-bar
            // inset; the insets are returned unconsumed.
            toolbar.doOnApplyWindowInsets { view, insets, padding ->
                val statusBarInset = insets.getInsets(WindowInsetsCompat.Type.statusBars()).top
                view.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                    topMargin = statusBarInset
                }
                insets
            }

            ViewCompat.setOnApplyWindowInsetsListener(swipeRefresh) { view, insets ->
                val statusBarsBottom = insets.getInsets(WindowInsetsCompat.Type.statusBars()).bottom
                val imeHeight = insets.getInsets(WindowInsetsCompat.Type.ime()).bottom
                // Bottom margin is the keyboard height plus half the bottom menu height plus 16dp,
                // e.g. keyboard closed (0), menu 112px and dpToPx(16) returning 32 gives 0 + 56 +
                // 32 = 88px.
                val paddingMenu: Int =
                    profileViewModel.getBottomMenuHeight().div(2) + dpToPx(16)
                view.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                    bottomMargin = imeHeight  + paddingMenu
                }
                insets
            }

        }
    }

    private fun initAdapter() {
        if (_binding != null) {
            // The adapter is built only once, and only when the user info already has an id;
            // otherwise rvItems gets a null adapter and every adapter?. call below is a no-op
            // until the next onViewCreated.
            if (adapter == null) {
                profileViewModel.userInfo.value?.id?.let {
                    // Positional arguments: user id, the row-click callback, the authorized flag,
                    // a delete callback receiving an item, and a callback that refetches the
                    // dialog list.
                    adapter = DialogsAdapter(
                        profileViewModel.userInfo.value?.id!!,
                        isWoman = profileViewModel.userInfo.value.isWoman(),
                        { chatItem ->
                            MessengerSupportObject.dialogId = chatItem.id ?: 0
                            // Before navigating, the chosen dialog is recorded in
                            // MessengerSupportObject and in the activity-scoped view model;
                            // missing ids are stored as 0.
                            MessengerSupportObject.messInterlocutorId =
                                chatItem.interlocutor?.id ?: 0
                            viewModel.currentDialog = chatItem
                            // currentDialog is set immediately, while postValue delivers
                            // currentDialogUpdated to observers later on the main thread.
                            viewModel.currentDialogUpdated.postValue(chatItem)
                            chatItem.interlocutor?.let {
                                viewModel.headerInterlocutorInfo.postValue(it)
                            }
                            // Navigation happens only when the interlocutor id is present;
                            // otherwise the state above is still updated but the screen stays.
                            chatItem.interlocutor?.id?.let {
                                appRouter.navigateTo(ScreenPool.MessDialogScreen(it))
                            }
                        },
                        profileViewModel.userInfo.value.isAuthorized(),
                        {
                            // The item's id is converted with toInt because showDeleteDialog takes
                            // an Int; items without an id open no dialog.
                            it.id?.let {
                                showDeleteDialog(it.toInt())
                            }
                        },
                        {
                            viewModel.fetchMessengerDialogs()
                        }
                    )
                }
            }

            _binding?.run {
                // Item animations are turned off for this list.
                _binding?.rvItems?.itemAnimator = null
                _binding?.rvItems?.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
                _binding?.rvItems?.adapter = adapter
                // A new ItemTouchHelper is attached each time, because each view creation brings a
                // new RecyclerView.
                initItemTouchHelper(rvItems)

            }

        }
    }

    private fun initItemTouchHelper(recyclerView: RecyclerView) {
        // No drag directions and only left swipes are enabled.
        val itemTouchHelper = object :
            ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.LEFT) {

            override fun onMove(
                recyclerView: RecyclerView,
                viewHolder: RecyclerView.ViewHolder,
                target: RecyclerView.ViewHolder
            ) = false

            override fun onChildDraw(
                c: Canvas,
                recyclerView: RecyclerView,
                viewHolder: RecyclerView.ViewHolder,
                dX: Float,
                dY: Float,
                actionState: Int,
                isCurrentlyActive: Boolean
            ) {

                // Draws a bucket icon tinted sunsetorange behind the row being swiped left, before
                // the default drawing moves the row.
                RecyclerViewSwipeDecorator.Builder(
                    c,
                    recyclerView,
                    viewHolder,
                    dX,
                    dY,
                    actionState,
                    isCurrentlyActive
                )
                    .addSwipeLeftActionIcon(R.drawable.ic_bucket)
                    .setActionIconTint(
                        ContextCompat.getColor(requireContext(), R.color.sunsetorange)
                    )
                    .create()
                    .decorate()

                // The default implementation translates the item view by dX, so the row slides
                // over the decoration.
                super.onChildDraw(
                    c,
                    recyclerView,
                    viewHolder,
                    dX,
                    dY,
                    actionState,
                    isCurrentlyActive
                )
            }

            override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
                try {
                    // The position is read before notifyDataSetChanged, because after that call
                    // bindingAdapterPosition returns NO_POSITION until the next layout.
                    val itemPosition = viewHolder.bindingAdapterPosition
                    // Rebinding all rows brings the swiped row back into place; the row is only
                    // removed after the delete is confirmed in showDeleteDialog.
                    adapter?.notifyDataSetChanged()
                    // No dialog is shown when the adapter is null or gives no id for the position.
                    adapter?.getDialogIdByPosition(itemPosition)?.let {
                        showDeleteDialog(it)
                    }
                } catch (e: Exception) {
                    // Any exception from the lookup is printed and swallowed, leaving the row
                    // restored.
                    e.printStackTrace()
                }
            }
        }

        ItemTouchHelper(itemTouchHelper).apply {
            attachToRecyclerView(recyclerView)
        }
    }

    private fun initObservers() {
        viewModel.newMessage
            .observe(viewLifecycleOwner) { newMess ->
                if (_binding != null) {
                    if (newMess != null) {
                        adapter?.updateItem(
                            item = newMess,
                        )
                        // Resetting to null means the message is not applied again when a new view
                        // re-observes the cached value; the resulting null emission is skipped by
                        // the check above.
                        viewModel.newMessage.value = null
                    }
                }
            }

        viewModel.messengerDialogs.observe(viewLifecycleOwner) { dialogs ->
            _binding?.swipeRefresh?.isRefreshing = false
            if (dialogs.isNullOrEmpty().not()) {
                // An empty result leaves the rows already in the adapter untouched.
                adapter?.addItems(dialogs)
            }

            // The empty state shows only when the result is empty, the adapter has no rows and
            // loadingMessages is exactly false; for example, an empty result while 3 rows are
            // shown keeps it hidden.
            showEmptyDialogsState(
                isVisible = dialogs.isEmpty() &&
                        adapter?.itemCount == 0 &&
                        viewModel.loadingMessages.value == false
            )
        }

        viewModel.updateStatusGirl.observe(viewLifecycleOwner) {

            val data: UpdateStatusGirlResponse = it
            val girlId = data.girlId
            val status = data.status?.name
            val subStatus = data.subStatus?.name

            // Status changes are forwarded to the adapter keyed by girlId, together with the
            // status and sub-status.
            adapter?.updateStatus(
                data.girlId,
                data.status,
                data.subStatus,
            )
        }

        viewModel.readMessages.observe(viewLifecycleOwner) {
            // Read-state updates are applied only while the view exists.
            if (_binding != null)
                adapter?.updateReadStates(it!!)
        }

        viewModel.loadingDialogs.observe(viewLifecycleOwner) {
            _binding?.run {
                // The full-screen loader shows only while loading with no rows; once rows exist,
                // refresh progress is shown only by the swipe spinner.
                loading.visibility = if (it!! && adapter?.itemCount == 0) View.VISIBLE else View.GONE
            }
        }
    }

    private fun showEmptyDialogsState(isVisible: Boolean) {
        _binding?.run {
            // Hides the empty-state block or shows it, with texts and link chosen by isWoman.
            clEmpty.visibility = if (isVisible) View.VISIBLE else View.GONE
            if (isVisible) {

                val isWoman = profileViewModel.userInfo.value.isWoman()

                // Glide loads the empty-state drawable into ivEmpty each time the state is shown.
                Glide.with(ivEmpty.context)
                    .load(R.drawable.ic_empty_dialogs)
                    .into(ivEmpty)

                if (isWoman) {
                    tvEmptyText.text = getString(R.string.messengerListEmptyView_empty_female_label)
                    // The permission dialog is built up front but shown only from
                    // onStartConversationClick; cancel and dismiss both remove the blur shown
                    // before it opens.
                    val permissionsRequestDialog = BritenoDialogFragment.create()
                        .apply {
                            setTitle(this@MessengerFragment.getString(R.string.main_ButtonStart))
                            setDescription(this@MessengerFragment.getString(R.string.modalAccessSetting_text))
                            addIcon(R.drawable.ic_mic)
                            addIcon(R.drawable.ic_camera)
                            setOnCancelListener {
                                if (this@MessengerFragment.isAdded) {
                                    this@MessengerFragment.baseActivity().hideBlur()
                                }
                            }
                            setOnDismissListener {
                                if (this@MessengerFragment.isAdded) {
                                    this@MessengerFragment.baseActivity().hideBlur()
                                }
                            }
                        }

                    val title = getString(R.string.messengerListEmptyView_selectButton_female_title)
                    val span = SpannableString(title)

                    // The whole title is coloured rose, and the same range is made clickable
                    // below.
                    span.setSpan(
                        ForegroundColorSpan(getColor(R.color.rose)),
                        0,
                        title.length,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )

                    // When isWithNudeDialogs is set, the conversation start runs as the innermost
                    // callback after the nudity and user-content warning checks; otherwise it
                    // starts directly.
                    span.setSpan(object : ClickableSpan() {
                        override fun onClick(widget: View) {
                            if (profileViewModel.isWithNudeDialogs) {
                                checkNudityWarningDialogShow {
                                    checkUserContentWarningDialogShow {
                                        onStartConversationClick(
                                            permissionsRequestDialog = permissionsRequestDialog
                                        )
                                    }
                                }
                            } else {
                                onStartConversationClick(
                                    permissionsRequestDialog = permissionsRequestDialog
                                )
                            }
                        }


                        // Overriding without calling super keeps ClickableSpan from applying the
                        // link colour and underline, so the rose ForegroundColorSpan colour stays
                        // visible.
                        override fun updateDrawState(ds: TextPaint) {
                            ds.run {
                                isUnderlineText = false
                            }
                        }
                    }, 0, title.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

                    tvEmptyLink.text = span
                    // LinkMovementMethod is needed for the ClickableSpan to receive taps in the
                    // TextView.
                    tvEmptyLink.movementMethod = LinkMovementMethod.getInstance()
                } else {
                    tvEmptyText.text =
                        getString(R.string.messengerListEmptyView_empty_malePoor_label)

                    val title = getString(R.string.messengerListEmptyView_selectButton_malePoor_title)
                    val span = SpannableString(title)

                    span.setSpan(
                        ForegroundColorSpan(getColor(R.color.bondiBlue)),
                        0,
                        title.length,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )

                    span.setSpan(object : ClickableSpan() {
                        override fun onClick(widget: View) {
                            // In this branch the link opens the catalog tab instead of requesting
                            // permissions.
                            this@MessengerFragment.baseActivity().openCatalogTab()
                        }

                        override fun updateDrawState(ds: TextPaint) {
                            ds.run {
                                isUnderlineText = false
                            }
                        }
                    }, 0, title.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

                    tvEmptyLink.text = span
                    tvEmptyLink.movementMethod = LinkMovementMethod.getInstance()
                }
            }
        }
    }

    private fun showDeleteDialog(dialogId: Int) {
        // The blur is shown before the dialog opens, and the cancel, delete and passive paths each
        // hide it again.
        val dialog = BritenoDialogFragment.create()

        dialog.setDescription(getString(R.string.messenger_confirm_delete_chat))
        dialog.setOnCancelListener {
            if (this@MessengerFragment.isAdded) {
                this@MessengerFragment.baseActivity().hideBlur()
            }
        }
        dialog.setButton(getString(R.string.delete)) {
            if (this@MessengerFragment.isAdded) {
                this@MessengerFragment.baseActivity().hideBlur()
                // The row is removed from the adapter only inside deleteDialog's callback, not
                // when the button is pressed.
                viewModel.deleteDialog(dialogId) {
                    adapter?.removeItemById(dialogId)
                }
            }
        }
        dialog.setPassiveButton(getString(R.string.cancel)) {
            if (this@MessengerFragment.isAdded) {
                this@MessengerFragment.baseActivity().hideBlur()
            }
        }
        // If the activity is finishing or the fragment is detached, neither the blur nor the
        // dialog is shown.
        if (requireActivity().isFinishing.not() && isAdded) {
            this@MessengerFragment.baseActivity().showBlur()
            dialog.show(childFragmentManager, null)
        }
    }

    private fun onStartConversationClick(permissionsRequestDialog: BritenoDialogFragment) {
        // Handles the combined microphone and camera result and the rationale step for the request
        // started at the end of this method.
        val permissionListener = object : MultiplePermissionsListener {
            override fun onPermissionsChecked(report: MultiplePermissionsReport) {
                if (this@MessengerFragment.isAdded) {
                    // With both permissions granted, the blur and nav bar are hidden and the
                    // camera check screen opens.
                    if (report.areAllPermissionsGranted()) {
                        this@MessengerFragment.baseActivity().hideBlur()
                        this@MessengerFragment.baseActivity().hideNavBar()
                        appRouter.navigateTo(ScreenPool.CheckCameraScreen())
                    } else if (report.isAnyPermissionPermanentlyDenied) {
                        permissionsRequestDialog.setButton(getString(R.string.generalProfile_setting_title)) {
                            openSettings()
                        }
                        if (requireActivity().isFinishing.not() && isAdded) {
                            this@MessengerFragment.baseActivity().showBlur()
                            permissionsRequestDialog.show(childFragmentManager, null)
                        }
                    }

                    // Analytics are sent per permission for granted and denied responses alike,
                    // independent of the branch above; permissions other than these two are
                    // ignored by the when.
                    report.grantedPermissionResponses?.takeIf { it.isNotEmpty() }
                        ?.forEach { permission ->
                            when (permission.permissionName) {
                                Manifest.permission.RECORD_AUDIO -> {
                                    profileViewModel.trackEvent(
                                        AnalyticsEvent.microphone_request,
                                        mapOf("state" to "allowed")
                                    )
                                }

                                Manifest.permission.CAMERA -> {
                                    profileViewModel.trackEvent(
                                        AnalyticsEvent.camera_request,
                                        mapOf("state" to "allowed")
                                    )
                                }
                            }
                        }


                    report.deniedPermissionResponses?.takeIf { it.isNotEmpty() }
                        ?.forEach { permission ->
                            when (permission.permissionName) {
                                Manifest.permission.RECORD_AUDIO -> {
                                    profileViewModel.trackEvent(
                                        AnalyticsEvent.microphone_request,
                                        mapOf("state" to "denied")
                                    )
                                }

                                Manifest.permission.CAMERA -> {
                                    profileViewModel.trackEvent(
                                        AnalyticsEvent.camera_request,
                                        mapOf("state" to "denied")
                                    )
                                }
                            }
                        }

                }
            }

            // Shows the shared dialog as a rationale: OK continues the pending request, and
            // cancelling it cancels the request, both hiding the blur.
            override fun onPermissionRationaleShouldBeShown(
                p0: List<PermissionRequest>,
                token: PermissionToken
            ) {
                permissionsRequestDialog.setOnCancelListener {
                    if (this@MessengerFragment.isAdded) {
                        token.cancelPermissionRequest()
                        this@MessengerFragment.baseActivity().hideBlur()
                    }
                }
                permissionsRequestDialog.setButton(getString(R.string.ok)) {
                    if (this@MessengerFragment.isAdded) {
                        token.continuePermissionRequest()
                        this@MessengerFragment.baseActivity().hideBlur()
                    }
                }
                if (requireActivity().isFinishing.not() && isAdded) {
                    this@MessengerFragment.baseActivity().showBlur()
                    permissionsRequestDialog.show(childFragmentManager, null)
                }
            }
        }

        // Both permissions are checked in one request, so the listener receives a single report
        // covering both.
        val permissions = arrayListOf(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA)

        Dexter.withContext(requireContext())
            .withPermissions(permissions)
            .withListener(permissionListener).check()
    }

}
