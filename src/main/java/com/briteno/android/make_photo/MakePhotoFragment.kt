/*
 * Shows a live CameraX preview, saves a shot to the app's external cache, or lets the user pick an
 * existing image, and in each case moves to the crop screen with the arguments this screen was
 * created with. The camera runs only after a Dexter check reports the CAMERA permission granted;
 * the check's report also sets the permission switches and sends analytics events. The gallery
 * tile uses the system photo picker on API 33 and above, and a storage permission check plus a
 * GetContent launcher below that. Views are reached only through a nullable binding, so callbacks
 * that arrive after the view is destroyed do nothing. The lens direction and the single lazily
 * built ImageCapture are shared by every camera rebind and capture.
 */
package com.briteno.android.make_photo

import android.content.pm.PackageManager
import android.database.Cursor
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.Surface
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.core.content.ContextCompat
import androidx.core.net.toUri
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.karumi.dexter.Dexter
import com.karumi.dexter.MultiplePermissionsReport
import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.PermissionDeniedResponse
import com.karumi.dexter.listener.PermissionGrantedResponse
import com.karumi.dexter.listener.PermissionRequest
import com.karumi.dexter.listener.multi.MultiplePermissionsListener
import com.briteno.android.R
import com.briteno.android.app.BaseFragment
import com.briteno.android.app.analytics.AnalyticsEvent
import com.briteno.android.app.checkGalleryPermission
import com.briteno.android.app.common.domain.model.MediaType
import com.briteno.android.app.getMediaType
import com.briteno.android.app.navigation.ScreenPool
import com.briteno.android.app.openSettings
import com.briteno.android.app.showToast
import com.briteno.android.databinding.FragmentMakePhotoBinding
import com.raldenor.android.core.utils.args
import com.raldenor.android.core.utils.dpToPx
import com.raldenor.android.core.utils.getDrawableCompat
import com.raldenor.android.core.utils.show
import com.raldenor.android.core.utils.showIf
import com.raldenor.android.core.utils.withArgs
import java.io.File
import java.util.concurrent.Executor
import timber.log.Timber

/**
 * File names inside externalCacheDir. getImageFileName chooses between the first and third, so
 * each new shot overwrites the file of the same name.
 */
const val RESUME_FILE_NAME = "resume_avatar.jpg"
const val AVATAR_FILE_NAME = "avatar_image.jpg"
const val LATEST_PHOTO_UNCROPPED_FILE_NAME = "latest_photo.jpg"

/**
 * Camera and gallery entry screen; it must be built through create() so that the argument
 * delegates below find their keys.
 */
class MakePhotoFragment : BaseFragment() {

    /**
     * Read through the args delegate under the same keys that create() writes; all five are passed
     * unchanged to CropImageScreen.
     */
    private val updateAvatar: Boolean by args(UPDATE_AVATAR_KEY)
    private val photoType: PhotoTypeEnum by args(PHOTO_TYPE_KEY)
    private val dialogId: Int? by args(DIALOG_ID_KEY)
    private val interlocutorId: Int? by args(INTERLOCUTOR_ID_KEY)
    private val isWoman: Boolean by args(IS_WOMAN_KEY)

    /**
     * Non-null only between onCreateView and onDestroyView; every use goes through ?. or a local
     * null check, so late async callbacks skip their UI work.
     */
    private var _binding: FragmentMakePhotoBinding? = null
    
    /**
     * Starts on the front lens; toggleCamera flips it, startCamera selects the lens by it, and it
     * decides whether the saved photo is mirrored.
     */
    private var lensFacing = CameraSelector.LENS_FACING_FRONT

    /**
     * Built once and reused, so each rebind in startCamera attaches this same instance; rotation
     * is fixed at ROTATION_0.
     */
    private val imageCapture: ImageCapture by lazy {
        ImageCapture.Builder()
            .setTargetRotation(Surface.ROTATION_0)
            .setCaptureMode(ImageCapture.CAPTURE_MODE_MAXIMIZE_QUALITY)
            .build()
    }

    /**
     * Photo picker launcher used only on API 33 and above; a null uri means the user left the
     * picker without choosing.
     */
    private val startForSingleResult = registerForActivityResult(ActivityResultContracts.PickVisualMedia()) { uri ->
        if (uri != null) {
            handleResult(uri)
        } else {
            showToast("No media selected")
        }
    }

    /**
     * Launcher for devices below API 33, opened once gallery permission is granted; the uri goes
     * straight to cropping without the media type check that handleResult applies.
     */
    private val resultListener = registerForActivityResult(ActivityResultContracts.GetContent()) { uri: Uri? ->
        uri?.let {
            appRouter.navigateTo(ScreenPool.CropImageScreen(it, updateAvatar, photoType, dialogId, interlocutorId, isWoman))
        }
    }

    /**
     * Asks for CAMERA through Dexter. The listener decides whether the camera starts, how the
     * switches look and which analytics events are sent.
     */
    private fun checkCameraPermissions() {
        val permissionsListener = object : MultiplePermissionsListener {
            override fun onPermissionRationaleShouldBeShown(
                permissions: List<PermissionRequest>,
                token: PermissionToken
            ) {
                // The request is continued at once while the permission panel is shown; tapping
                // either switch continues it again.
                _binding?.run {
                    permissionsLayout.show()
                    token.continuePermissionRequest()
                    cameraPermissionSwitch.setOnClickListener {
                        token.continuePermissionRequest()
                    }
                    micPermissionSwitch.setOnClickListener {
                        token.continuePermissionRequest()
                    }
                }
            }

            override fun onPermissionsChecked(report: MultiplePermissionsReport) {
                _binding?.run {
                    // Only a full grant shows the capture buttons and binds the camera; otherwise
                    // the switches are re-pointed to app settings, since further requests from
                    // here may no longer prompt.
                    if (report.areAllPermissionsGranted()) {
                        makePhotoButton.show()
                        switchCameraButton.show()
                        startCamera()
                    } else {
                        cameraPermissionSwitch.setOnClickListener {
                            openSettings()
                        }
                        micPermissionSwitch.setOnClickListener {
                            openSettings()
                        }
                    }

                    // Each granted permission ticks its switch and sends an "allowed" event;
                    // responses are matched by permission name.
                    val granted = report.grantedPermissionResponses
                    if (!granted.isNullOrEmpty()) {
                        granted.forEach { grantedResponse: PermissionGrantedResponse ->
                            when (grantedResponse.permissionName) {
                                android.Manifest.permission.CAMERA -> {
                                    cameraPermissionSwitch.isChecked = true
                                    val parameters = mapOf("state" to "allowed")
                                    profileViewModel.trackEvent(
                                        event = AnalyticsEvent.camera_request,
                                        params = parameters
                                    )
                                }
                                android.Manifest.permission.RECORD_AUDIO -> {
                                    micPermissionSwitch.isChecked = true
                                    val parameters = mapOf("state" to "allowed")
                                    profileViewModel.trackEvent(
                                        event = AnalyticsEvent.microphone_request,
                                        params = parameters
                                    )
                                }
                            }
                        }
                    }

                    // The empty flag also decides panel visibility: for example, CAMERA denied
                    // leaves the camera switch unchecked, sends a "denied" event and keeps the
                    // panel shown, while no denials hide it.
                    val deniedList  = report.deniedPermissionResponses
                    val deniedListIsEmpty = deniedList.isNullOrEmpty()
                    if (!deniedListIsEmpty) {
                        deniedList?.forEach { denied: PermissionDeniedResponse ->
                            when(denied.permissionName) {
                                android.Manifest.permission.CAMERA -> {
                                    cameraPermissionSwitch.isChecked = false
                                    val parameters = mapOf("state" to "denied")
                                    profileViewModel.trackEvent(
                                        event = AnalyticsEvent.camera_request,
                                        params = parameters
                                    )
                                }
                                android.Manifest.permission.RECORD_AUDIO -> {
                                    micPermissionSwitch.isChecked = false
                                    val parameters = mapOf("state" to "denied")
                                    profileViewModel.trackEvent(
                                        event = AnalyticsEvent.microphone_request,
                                        params = parameters
                                    )
                                }
                            }
                        }
                    }
                    permissionsLayout.showIf(!deniedListIsEmpty)
                }
            }
        }
        // onSameThread delivers the listener callbacks on the calling thread, so the view updates
        // above happen on the main thread.
        Dexter.withContext(requireContext())
            .withPermissions(
                android.Manifest.permission.CAMERA,
            )
            .withListener(permissionsListener)
            .withErrorListener { i -> Timber.e("permissions error = ${i.name}")}
            .onSameThread()
            .check()
    }

    private fun checkGallPermission() {
        // Granted loads the newest image into the tile and makes a tap open the gallery; a
        // rationale opens a dialog that continues or cancels the pending request.
        checkGalleryPermission(requireContext(),
            onPermissionRationaleShouldBeShown = { token ->
                showRequestGalleryPermissionDialog(
                    onClickListener = {
                        token.continuePermissionRequest()
                    },
                    onCancelListener = {
                        token.cancelPermissionRequest()
                    }
                )
            },
            onPermissionGranted = {
                getLastImageFromGallery()
                _binding?.galleryPhotoView?.setOnClickListener { openGallery() }
            },
            onPermissionDenied = {
                showGalleryPlaceholder()
                _binding?.galleryPhotoView?.setOnClickListener {
                    // After a denial, tapping the tile offers only a route to app settings, and
                    // the dialog has no cancel action.
                    showRequestGalleryPermissionDialog(
                        onClickListener = { openSettings() },
                        onCancelListener = null
                    )
                }
            }
        )
    }

    /**
     * Main-thread executor, so the camera provider listener and the capture callbacks can touch
     * views directly.
     */
    private fun getExecutor(): Executor {
        return ContextCompat.getMainExecutor(requireContext())
    }

    /**
     * Depends only on the updateAvatar argument, so the value stays the same between writing the
     * file and reading it back in onImageSaved; true gives "latest_photo.jpg".
     */
    private fun getImageFileName(): String {
        return if (updateAvatar) LATEST_PHOTO_UNCROPPED_FILE_NAME else RESUME_FILE_NAME
    }

    /**
     * Queries external images sorted by DATE_ADDED descending and uses the first row as the newest
     * image for the tile thumbnail.
     */
    private fun getLastImageFromGallery() {
        _binding?.run {
            val imageCollection = MediaStore.Images.Media.EXTERNAL_CONTENT_URI

            val projection = arrayOf(
                MediaStore.Images.Media._ID,
                MediaStore.Images.Media._ID,
                MediaStore.Images.Media.DATE_ADDED,
                MediaStore.Images.Media.MIME_TYPE
            )

            val cursor: Cursor? = requireContext().contentResolver.query(
                imageCollection,
                projection,
                null,
                null,
                "${MediaStore.Images.Media.DATE_ADDED} DESC"
            )

            // moveToFirst is false for an empty result, and then the placeholder is shown instead.
            if (cursor != null && cursor.moveToFirst()) {
                val id = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Images.Media._ID))

                // The row id is appended to the collection URI, so id 42 gives the external images
                // URI followed by "/42".
                val contentUri = Uri.withAppendedPath(imageCollection, "$id")
                galleryPhotoBorderLayout.background = requireContext().getDrawableCompat(R.drawable.shape_gallery_image_border)
                // The border drawable is set only when an image is found; showGalleryPlaceholder
                // removes it again.
                Glide.with(requireContext())
                    .load(contentUri)
                    .transform(CenterCrop(), RoundedCorners(24))
                    .into(galleryPhotoView)
            } else {
                showGalleryPlaceholder()
            }
            // Closed on both branches, and skipped when the query returned null.
            cursor?.close()
        }
    }

    /**
     * Only PNG and JPG go to cropping; other known types produce a toast, and a null uri or an
     * unresolved media type does nothing.
     */
    private fun handleResult(uri: Uri?) {
        uri?.let {
            val mediaType = requireActivity().getMediaType(uri)
            mediaType?.let {
                when (mediaType) {
                    MediaType.IMAGE_PNG,
                    MediaType.IMAGE_JPG -> {
                        appRouter.navigateTo(ScreenPool.CropImageScreen(uri, updateAvatar, photoType, dialogId, interlocutorId, isWoman))
                    }
                    else -> {
                        showToast("Process ${mediaType.type} file")
                    }
                }
            }
        }
    }

    /**
     * Wires every button and then starts the camera permission check, so the first check runs as
     * the view is set up.
     */
    private fun initClickListeners() {
        _binding?.run {
            toolbarInc.toolbar.setNavigationOnClickListener { appRouter.exit() }
            backButton.setOnClickListener { appRouter.exit() }
            galleryPhotoView.setOnClickListener {
                // API 33 (TIRAMISU) and above use the photo picker, which needs no storage
                // permission; older versions check the gallery permission first.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    launchPickerSingleMode(MediaType.IMAGE_ALL)
                } else {
                    checkGallPermission()
                }
            }
            switchCameraButton.setOnClickListener {
                toggleCamera()
            }
            makePhotoButton.setOnClickListener {
                // The capture is written to a fixed path in externalCacheDir named by
                // getImageFileName.
                val outputFileOptions = ImageCapture.OutputFileOptions
                    .Builder(
                        File(requireContext().externalCacheDir, getImageFileName())
                    )
                    .setMetadata(ImageCapture.Metadata().apply {
                        // The saved image is flipped horizontally only when the front lens is
                        // active.
                        isReversedHorizontal = lensFacing == CameraSelector.LENS_FACING_FRONT
                    })
                    .build()

                imageCapture.takePicture(
                    outputFileOptions,
                    getExecutor(),
                    object : ImageCapture.OnImageSavedCallback {
                        override fun onError(exception: ImageCaptureException) {
                            Timber.e(exception, "ERROR WHEN SAVING IMAGE")
                            // isAdded guards requireContext and getString, which fail once the
                            // fragment is detached by the time the callback arrives.
                            if (isAdded) {
                                showToast(getString(R.string.default_error_message))
                            }
                        }

                        override fun onImageSaved(outputFileResults: ImageCapture.OutputFileResults) {
                            if (!isAdded) return
                            // Rebuilds the same path that was passed to OutputFileOptions rather
                            // than reading it from outputFileResults.
                            val photo = File(requireContext().externalCacheDir, getImageFileName())
                            val uri = photo.toUri()
                            appRouter.navigateTo(ScreenPool.CropImageScreen(uri, updateAvatar, photoType, dialogId, interlocutorId, isWoman))
                        }
                    }
                )
            }
            checkCameraPermissions()
        }
    }

    /**
     * Pushes the toolbar below the top system bar inset plus 8.dpToPx(), and lifts the capture
     * button above the bottom inset plus 16.dpToPx(), or by 16.dpToPx() alone when that inset is
     * zero.
     */
    private fun initInsets() {
        _binding?.run {
            ViewCompat.setOnApplyWindowInsetsListener(wToolbar) { view, windowInsets ->
                view.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                    topMargin = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars()).top + 8.dpToPx()
                }
                // Insets are returned unconsumed, so other views still receive them.
                windowInsets
            }

            ViewCompat.setOnApplyWindowInsetsListener(makePhotoButton) { view, windowInsets ->
                view.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                    // For example, a bottom inset of 48 with 16.dpToPx() returning 32 gives a
                    // margin of 80, while an inset of 0 gives 32.
                    bottomMargin = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars()).bottom.let {
                        if (it > 0) it + 16.dpToPx() else 16.dpToPx()
                    }
                }
                windowInsets
            }
        }
    }

    /**
     * Every current photo type hides the toolbar and shows the standalone back button instead; the
     * when covers all enum values.
     */
    private fun initNavButtonStyles() {
        _binding?.run {
            when(photoType) {
                PhotoTypeEnum.avatar,
                PhotoTypeEnum.gallery,
                PhotoTypeEnum.messengerImage -> {
                    toolbarInc.root.isGone = true
                    backButton.isVisible = true
                }
            }
        }
    }

    /** Launch Photo Picker - Single Mode */
    private fun launchPickerSingleMode(mediaType : MediaType?) {
        // Only IMAGE_ALL starts the picker, and any other or null type does nothing; an exception
        // from launch is shown as a toast.
        mediaType?.let {
            when (mediaType) {
                MediaType.IMAGE_ALL -> {
                    val imagesOnly = ActivityResultContracts.PickVisualMedia.ImageOnly
                    try {
                        startForSingleResult.launch(
                            PickVisualMediaRequest.Builder().setMediaType(imagesOnly).build()
                        )
                    } catch (e: Exception) {
                        showToast(e.localizedMessage.toString())
                    }
                }
                else -> {
                }
            }
        }
    }

    private fun openGallery() {
        // The MIME filter limits the system chooser to images.
        resultListener.launch("image/*")
    }

    /**
     * Removes the tile border and shows the placeholder drawable; it is used both when no image is
     * found and when permission is denied.
     */
    private fun showGalleryPlaceholder() {
        _binding?.run {
            galleryPhotoBorderLayout.background = null
            Glide.with(requireContext())
                .load(R.drawable.ic_gallery_image_placeholder)
                .into(galleryPhotoView)
        }
    }

    private fun startCamera() {
        // The provider arrives asynchronously, and the listener runs on the main executor.
        val cameraProviderFuture = ProcessCameraProvider.getInstance(requireContext())
        cameraProviderFuture.addListener({
            val binding = this._binding
            // The view may already be destroyed when the future completes, and in that case
            // binding is skipped.
            if (binding != null) {
                try {
                    val cameraProvider: ProcessCameraProvider = cameraProviderFuture.get()
                    // Unbinding first keeps a lens switch from leaving the previous use cases
                    // attached.
                    cameraProvider.unbindAll()

                    val cameraSelector = CameraSelector.Builder().requireLensFacing(lensFacing).build()

                    val preview = Preview.Builder().build()
                    preview.setSurfaceProvider(binding.cameraView.surfaceProvider)
                    // Tied to the view lifecycle, so the camera is released when the view is
                    // destroyed; failures such as a missing lens are only logged.
                    cameraProvider.bindToLifecycle(viewLifecycleOwner, cameraSelector, preview, imageCapture)
                } catch (e: Exception) {
                    Timber.e(e, "Use case binding failed")
                }
            }
        }, getExecutor())
    }

    private fun toggleCamera() {
        // Flips between front and back, then rebinds with the new selector.
        lensFacing = if (lensFacing == CameraSelector.LENS_FACING_FRONT) CameraSelector.LENS_FACING_BACK else CameraSelector.LENS_FACING_FRONT
        startCamera()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentMakePhotoBinding.inflate(inflater, container, false)
        return _binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view references, which turns later ?. accesses into no-ops.
        _binding = null
    }

    /**
     * Re-reads real permission state, for example after returning from app settings, and re-runs
     * the camera check only when CAMERA is already granted.
     */
    override fun onResume() {
        super.onResume()
        _binding?.run {
            cameraPermissionSwitch.isChecked = ContextCompat.checkSelfPermission(requireContext(), android.Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
            if (cameraPermissionSwitch.isChecked) checkCameraPermissions()
            micPermissionSwitch.isChecked = ContextCompat.checkSelfPermission(requireContext(), android.Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED
            // The gallery thumbnail is refreshed only when READ_EXTERNAL_STORAGE is already
            // granted.
            if (ContextCompat.checkSelfPermission(requireContext(), android.Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                checkGallPermission()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initClickListeners also starts the camera permission check, so the capture buttons and
        // preview depend on it running here.
        initNavButtonStyles()
        initClickListeners()
        initInsets()
        _binding?.run {
            // Avatar and gallery show the gallery tile; messenger images hide it.
            when(photoType) {
                PhotoTypeEnum.avatar,
                PhotoTypeEnum.gallery -> {
                    galleryPhotoBorderLayout.isVisible = true
                }
                PhotoTypeEnum.messengerImage -> {
                    galleryPhotoBorderLayout.isGone = true
                }
            }
        }
    }

    companion object {
        private const val UPDATE_AVATAR_KEY = "UPDATE_AVATAR_KEY"
        private const val PHOTO_TYPE_KEY = "PHOTO_TYPE_KEY"
        private const val DIALOG_ID_KEY = "DIALOG_ID_KEY"
        private const val INTERLOCUTOR_ID_KEY = "INTERLOCUTOR_ID_KEY"
        private const val IS_WOMAN_KEY = "IS_WOMAN_KEY"

        /**
         * Packs the arguments under the companion keys that the delegates read; dialogId defaults
         * to null, while interlocutorId must be passed even when null.
         */
        fun create(
            updateAvatar: Boolean,
            photoType: PhotoTypeEnum,
            dialogId: Int? = null,
            interlocutorId: Int?,
            isWoman: Boolean,
        ) : MakePhotoFragment = MakePhotoFragment().withArgs(
            UPDATE_AVATAR_KEY to updateAvatar,
            PHOTO_TYPE_KEY to photoType,
            DIALOG_ID_KEY to dialogId,
            INTERLOCUTOR_ID_KEY to interlocutorId,
            IS_WOMAN_KEY to isWoman
        )
    }

    /**
     * Its values are matched by initNavButtonStyles and onViewCreated and are passed on to the
     * crop screen.
     */
    enum class PhotoTypeEnum {
        avatar,
        gallery,
        messengerImage
    }
}
