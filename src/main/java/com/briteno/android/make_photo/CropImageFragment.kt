/*
 * Lets the user crop or preview a picture from a content URI and passes the result to
 * MakePhotoViewModel for upload. An instance is built through create, whose arguments the args
 * delegates read back. onViewCreated then sets up insets, button styles and observers before
 * picking a screen by photoType: avatar and gallery show a square crop view, and the messenger
 * type shows the whole image. A button click ends in saveImage, which writes a JPEG into private
 * storage and chooses the view-model call. Every view access goes through the nullable binding, so
 * code running while no view exists does nothing.
 */
package com.briteno.android.make_photo

import android.content.Context
import android.content.ContextWrapper
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import com.bumptech.glide.Glide
import com.canhub.cropper.CropImageView
import com.briteno.android.R
import com.briteno.android.app.BaseFragment
import com.briteno.android.app.showToast
import com.briteno.android.app.navigation.ScreenPool
import com.briteno.android.databinding.FragmentCropImageBinding
import com.briteno.android.make_photo.MakePhotoFragment.PhotoTypeEnum
import com.raldenor.android.core.utils.args
import com.raldenor.android.core.utils.dpToPx
import com.raldenor.android.core.utils.gone
import com.raldenor.android.core.utils.show
import com.raldenor.android.core.utils.showIf
import com.raldenor.android.core.utils.withArgs
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.UUID
import com.bumptech.glide.load.engine.DiskCacheStrategy
import viewmodel.observeRequestState
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

class CropImageFragment : BaseFragment() {

    /**
     * Set in onCreateView; the getter below stays nullable, which is why every method wraps its
     * work in binding?.apply.
     */
    private var _binding: FragmentCropImageBinding? = null
    private val binding get() = _binding

    /**
     * Each delegate reads the value that create stored under the matching key; dialogId and
     * interlocutorId may be null.
     */
    private val imageUri by args<Uri>(IMAGE_URI_KEY)
    private val updateAvatar by args<Boolean>(UPDATE_AVATAR_KEY)
    private val photoType by args<PhotoTypeEnum>(PHOTO_TYPE_KEY)
    private val dialogId by args<Int?>(DIALOG_ID_KEY)
    private val interlocutorId by args<Int?>(INTERLOCUTOR_ID_KEY)
    private val isWoman by args<Boolean>(IS_WOMAN_KEY)
    private val viewModel by viewModel<MakePhotoViewModel>()

    /**
     * Writes the bitmap as a JPEG at quality 100, creating the file if it is missing, and returns
     * the very File it was given. An IOException is only printed, so the caller gets the file back
     * whether or not the write finished.
     */
    private fun bitmapToFile(bitmap: Bitmap, file: File): File {
        try {
            file.createNewFile()
            val fos = FileOutputStream(file)
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos)
//            Since we performed compress over a bitmap simply
//            call the flush and close on the file output stream object.
            fos.flush()
            fos.close()
        } catch (e: IOException) {
            e.printStackTrace()
        }
        return file
    }

    companion object {

        /**
         * These keys are shared by create and the args delegates, so a key renamed on only one
         * side loses its value.
         */
        private const val IMAGE_URI_KEY = "IMAGE_URI_KEY"
        private const val UPDATE_AVATAR_KEY = "UPDATE_AVATAR_KEY"
        private const val PHOTO_TYPE_KEY = "PHOTO_TYPE_KEY"
        private const val DIALOG_ID_KEY = "DIALOG_ID_KEY"
        private const val INTERLOCUTOR_ID_KEY = "INTERLOCUTOR_ID_KEY"
        private const val IS_WOMAN_KEY = "IS_WOMAN_KEY"

        fun create(
            imageUri: Uri,
            updateAvatar: Boolean,
            photoType: PhotoTypeEnum,
            dialogId: Int?,
            interlocutorId: Int?,
            isWoman: Boolean
        ): CropImageFragment {
            // withArgs stores each pair in the fragment's arguments, so the values survive the
            // fragment being recreated.
            return CropImageFragment().withArgs(
                IMAGE_URI_KEY to imageUri,
                UPDATE_AVATAR_KEY to updateAvatar,
                PHOTO_TYPE_KEY to photoType,
                DIALOG_ID_KEY to dialogId,
                INTERLOCUTOR_ID_KEY to interlocutorId,
                IS_WOMAN_KEY to isWoman
            )
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToParent is false because the fragment manager attaches the returned root itself.
        _binding = FragmentCropImageBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Insets, button styles and observers are wired before the photoType branch, so the
        // loading observer can already toggle buttons once the first load starts.
        binding?.apply {
            initInsets()
            initNavButtonStyles()
            initObservers()

            wToolbar.toolbar.setNavigationOnClickListener {
                appRouter.exit()
            }
            backButton.setOnClickListener {
                appRouter.exit()
            }
            // Avatar and gallery load straight into the crop view. The messenger type first
            // decodes the URI and, on success, calls showCurrentImage with that bitmap; on failure
            // it shows a toast.
            when (photoType) {
                PhotoTypeEnum.avatar -> {
                    showCropImage()
                }
                PhotoTypeEnum.gallery -> {
                    showCropImage()
                }
                PhotoTypeEnum.messengerImage -> {
                    viewModel.loadFromUri(requireActivity().contentResolver, imageUri, { showCurrentImage(it) }, {
                        showToast(getString(R.string.default_error_message))
                    })
                }
            }
            // Keeps any crop result from being smaller than 428 by 428 pixels. It is set for every
            // type, including the messenger one, whose crop view is hidden.
            cropImageView.setMinCropResultSize(428, 428)
        }
    }

    private fun initInsets() {
        binding?.apply {
            // Toolbar sits below the top inset plus 12dp
            ViewCompat.setOnApplyWindowInsetsListener(clToolbar) { view, insets ->
                val top = insets.getInsets(WindowInsetsCompat.Type.systemBars()).top
                val params = view.layoutParams as ViewGroup.MarginLayoutParams
                params.topMargin = top + dpToPx(12)
                view.layoutParams = params
                // Returning the insets unconsumed lets the child views of clToolbar still receive
                // them.
                insets
            }
            // The gallery container and the main button take the navigation bar height as their
            // bottom margin. For example, a 48 px bar gives a bottomMargin of 48, replacing any
            // margin set in the layout.
            ViewCompat.setOnApplyWindowInsetsListener(clGalleryContainer) { view, insets ->
                val bottom = insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom
                val params = view.layoutParams as ViewGroup.MarginLayoutParams
                params.bottomMargin = bottom
                view.layoutParams = params
                insets
            }
            ViewCompat.setOnApplyWindowInsetsListener(mainButton) { view, insets ->
                val bottom = insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom
                val params = view.layoutParams as ViewGroup.MarginLayoutParams
                params.bottomMargin = bottom
                view.layoutParams = params
                insets
            }
        }
    }

    private fun initNavButtonStyles() {
        binding?.apply {
            when (photoType) {
                // All three types take the same path: the toolbar is hidden and the separate back
                // button is shown.
                PhotoTypeEnum.avatar, PhotoTypeEnum.gallery, PhotoTypeEnum.messengerImage -> {
                    wToolbar.root.isVisible = false
                    backButton.isVisible = true
                }
            }
        }
    }

    private fun initObservers() {
        binding?.apply {
            viewModel.errorCode.observe(viewLifecycleOwner) {
                // A non-null code is shown as the code followed by the error string, for example
                // "500 " plus R.string.error.
                if (it != null) showToast("$it ${getString(R.string.error)}")
            }
            viewModel.updateAvatar.observeRequestState(
                viewLifecycleOwner,
                {
                    // While a request is running, the spinner replaces the main button; the
                    // trailing lambda only shows a generic toast.
                    loading.showIf(it)
                    mainButton.showIf(!it)
                },
                onSuccess = {}
            ) {
                showToast(getString(R.string.default_error_message))
            }
            viewModel.censorNotPassed.observe(viewLifecycleOwner) {
                if (it == true) {
                    showNudeCensorErrorDialog {
                        appRouter.exit()
                    }
                    // Setting the value back to false stops LiveData from showing the dialog again
                    // when a new observer gets the last value, for example after the view is
                    // recreated.
                    viewModel.censorNotPassed.value = false
                }
            }
            viewModel.loading.observe(viewLifecycleOwner) {
                cropOverlay.isVisible = it!!
                loading.isVisible = it
                // Avatar and messenger screens hide and disable mainButton while loading, and
                // gallery does the same for both of its buttons, so a save cannot be started
                // twice.
                when (photoType) {
                    PhotoTypeEnum.avatar -> {
                        mainButton.isEnabled = !it
                        mainButton.isVisible = !it
                    }
                    PhotoTypeEnum.gallery -> {
                        mainButtonAll.isVisible = !it
                        mainButtonAll.isEnabled = !it
                        mainButtonPrem.isVisible = !it
                        mainButtonPrem.isEnabled = !it
                    }
                    PhotoTypeEnum.messengerImage -> {
                        mainButton.isEnabled = !it
                        mainButton.isVisible = !it
                    }
                }
            }
        }
    }

    private fun saveImage(image: Bitmap, isPremium: Boolean = false) {
        binding?.apply {
            val cw = ContextWrapper(requireContext())
            // getDir creates the app-private directory if needed. The random UUID name means each
            // save produces a new file instead of overwriting the last one.
            val directory = cw.getDir("Images", Context.MODE_PRIVATE)
            val file = File(directory, UUID.randomUUID().toString() + ".jpg")
            // file2 is the same object as file, so both upload arguments below name one JPEG.
            val file2 = bitmapToFile(image, file)
            // The URI is decoded again, but the loaded bitmap is not used. The branch only runs
            // once that load succeeds, and what gets uploaded is the JPEG written above.
            viewModel.loadFromUri(requireActivity().contentResolver, imageUri, {
                when (photoType) {
                    PhotoTypeEnum.avatar -> {
                        // The avatar has three outcomes: a woman updating her avatar uploads
                        // through updateAvatarWoman, a woman registering goes back to
                        // registration, and anyone else uploads through updateAvatar.
                        if (isWoman) {
                            if (updateAvatar) {
                                viewModel.updateAvatarWoman(file, file2)
                            } else {
                                // Women registering (not updating) get a fixed-name copy in the
                                // external cache dir, which is overwritten each time, and go back to
                                // registration instead of uploading.
                                bitmapToFile(image, File(requireContext().externalCacheDir, "resume_avatar.jpg"))
                                appRouter.backTo(ScreenPool.RegisterGirlScreen)
                            }
                        } else {
                            viewModel.updateAvatar(file)
                        }
                    }
                    PhotoTypeEnum.gallery -> {
                        viewModel.createGalleryImage(file, file2, isPremium)
                    }
                    PhotoTypeEnum.messengerImage -> {
                        // The !! is still needed because delegated properties are not smart-cast;
                        // each read goes through the delegate again.
                        if (dialogId != null && interlocutorId != null) {
                            viewModel.createMessengerImage(file, file2, dialogId!!, interlocutorId!!)
                        } else {
                            showToast(getString(R.string.default_error_message))
                        }
                    }
                }
            }, {
                showToast(getString(R.string.default_error_message))
            })
        }
    }

    /**
     * Shows the square crop view and binds the save buttons per type. For gallery, the "all"
     * button saves with isPremium false and the premium button with true.
     */
    private fun showCropImage() {
        binding?.apply {
            when (photoType) {
                PhotoTypeEnum.avatar -> {
                    clGalleryContainer.gone()
                    mainButton.show()
                    mainButton.setText(R.string.save_changes)
                    mainButton.setOnClickListener {
                        // getCroppedImage may return null, and then the click does nothing.
                        cropImageView.getCroppedImage()?.let { saveImage(it) }
                    }
                }
                PhotoTypeEnum.gallery -> {
                    clGalleryContainer.show()
                    mainButton.gone()
                    mainButtonAll.setOnClickListener {
                        cropImageView.getCroppedImage()?.let { saveImage(it) }
                    }
                    mainButtonPrem.setOnClickListener {
                        cropImageView.getCroppedImage()?.let { saveImage(it, isPremium = true) }
                    }
                }
                PhotoTypeEnum.messengerImage -> {}
            }
            photoView.gone()
            cropImageView.show()

            // A fixed 1:1 aspect ratio plus a rectangular shape makes every crop square, which
            // matches the equal 428 by 428 minimum.
            cropImageView.setAspectRatio(1, 1)
            cropImageView.cropShape = CropImageView.CropShape.RECTANGLE

            // Once decoding finishes, the bitmap goes into the crop view; until then the crop view
            // has no image.
            viewModel.loadFromUri(requireActivity().contentResolver, imageUri, {
                cropImageView.setImageBitmap(it)
            }, {
                showToast(getString(R.string.default_error_message))
            })
        }
    }

    /**
     * Shows the decoded bitmap without cropping. For avatar and messenger, the button passes that
     * whole bitmap to saveImage.
     */
    private fun showCurrentImage(image: Bitmap) {
        binding?.apply {
            when (photoType) {
                PhotoTypeEnum.avatar -> {
                    mainButton.show()
                    mainButton.setText(R.string.save_changes)
                    mainButton.setOnClickListener {
                        saveImage(image)
                    }
                    photoView.show()
                    cropImageView.gone()
                    // Both caches are skipped, so Glide draws this in-memory bitmap directly and
                    // keeps no copy of it.
                    Glide.with(photoView.context)
                        .load(image)
                        .centerInside()
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .skipMemoryCache(true)
                        .into(photoView)
                }
                PhotoTypeEnum.gallery -> {
                    clGalleryContainer.show()
                    mainButton.gone()
                    // In this branch the buttons read from cropImageView, which this method
                    // neither shows nor fills with an image.
                    mainButtonAll.setOnClickListener {
                        cropImageView.getCroppedImage()?.let { saveImage(it) }
                    }
                    mainButtonPrem.setOnClickListener {
                        cropImageView.getCroppedImage()?.let { saveImage(it, isPremium = true) }
                    }
                }
                PhotoTypeEnum.messengerImage -> {
                    mainButton.show()
                    // The messenger type uses the same preview as avatar, but its button reads
                    // "send" and the upload goes through createMessengerImage.
                    mainButton.setText(R.string.send)
                    mainButton.setOnClickListener {
                        saveImage(image)
                    }
                    photoView.show()
                    cropImageView.gone()
                    Glide.with(photoView.context)
                        .load(image)
                        .centerInside()
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .skipMemoryCache(true)
                        .into(photoView)
                }
            }
        }
    }
}
