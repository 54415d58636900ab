/*
 * Shows one image page: a gallery item's main or original picture loaded by Glide from its URL, or
 * else a drawable resource, with an optional title. The arguments that create stores are read back
 * through the ArgProperty delegates, and onViewCreated uses them to pick the source, crop mode,
 * zoom and tap behaviour. When a premium image loads and the profile's premium is not 1, the
 * content is blurred, zoom is turned off and the premium button is shown; taps on it call the
 * callback set with setShowPremDialogCallback. Zoom changes post tasks on a main-thread handler
 * that toggle the premium layout, and onDestroy clears that handler.
 */
package com.briteno.android.girl

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.RenderEffect
import android.graphics.Shader
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.DrawableRes
import androidx.core.view.isGone
import androidx.core.view.isVisible
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.briteno.android.app.BaseFragment
import com.briteno.android.app.common.api.rest.GalleryItem
import com.briteno.android.app.navigation.ScreenPool
import com.briteno.android.databinding.FragmentImageBinding
import com.raldenor.android.core.utils.BundleExtractorDelegate
import com.raldenor.android.core.utils.runOnUiThread
import com.raldenor.android.core.utils.withArgs

class ImageFragment : BaseFragment() {

    /**
     * Non-null only between onCreateView and onDestroyView; every helper goes through
     * _binding?.apply, so calls made without a view do nothing.
     */
    private var _binding: FragmentImageBinding? = null
    /**
     * Invoked only in onViewCreated, and only when a URL is found, just before the Glide load
     * starts.
     */
    private var hideOutLoaderCallback: (() -> Unit)? = null
    /**
     * Shared by btnPremHolder and ivPremText; while it is null, taps on them do nothing.
     */
    private var showPremDialogCallback: (() -> Unit)? = null

    /**
     * Used only when the gallery item yields no URL.
     */
    private val imageRes: Int? by BundleExtractorDelegate(ImageResArgProperty<Int>(IMAGE_RES_KEY, null))
    private val text: String? by BundleExtractorDelegate(TextArgProperty<String>(TEXT_KEY, null))
    /**
     * The Boolean delegates have a null default, so they throw if their key is missing from the
     * arguments; create passes all seven keys.
     */
    private val isFromOriginal: Boolean by BundleExtractorDelegate(FromOriginalArgProperty<Boolean>(IS_FROM_ORIGINAL_KEY, null))
    private val galleryItem: GalleryItem? by BundleExtractorDelegate(GalleryItemArgProperty<GalleryItem>(GALLERY_ITEM_KEY, null))
    /**
     * When true, it forces centerCrop even for the original image.
     */
    private val centerCrop: Boolean by BundleExtractorDelegate(CenterCropArgProperty<Boolean>(CENTER_CROP_KEY, null))
    private val isZoomable: Boolean by BundleExtractorDelegate(ZoomableArgProperty<Boolean>(ZOOMABLE_KEY, null))
    /**
     * When false, setPremLayoutVisible always hides btnContent.
     */
    private val isActivePremContentField: Boolean by BundleExtractorDelegate(ActivePremContentArgProperty<Boolean>(IS_ACTIVE_PREM_CONTENT_FILED, null))

    /**
     * Holds the most recent scale task; each scale change replaces it.
     */
    private var message: (() -> Unit)? = null

    /**
     * Runs the scale tasks and the delayed setZoomable calls on the main thread; onDestroy removes
     * everything still pending.
     */
    private val handler = Handler(Looper.getMainLooper())

    /**
     * Uses a RenderEffect blur of radius 20 on both axes over contentLayout on API 31 and above,
     * and blurOverlay below that; btnPremHolder follows the same flag, and failures are only
     * logged.
     */
    private fun setImageBlurVisible(isVisible: Boolean) {
        _binding?.apply {
            setPremHolderVisible(isVisible)

            if (isVisible) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    try {
                        val renderEffect = RenderEffect.createBlurEffect(20f, 20f, Shader.TileMode.CLAMP)
                        contentLayout.setRenderEffect(renderEffect)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                } else {
                    try {
                        blurOverlay.setBlurEnabled(true)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    try {
                        contentLayout.setRenderEffect(null)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                } else {
                    try {
                        blurOverlay.setBlurEnabled(false)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        }
    }

    /**
     * Each scale change posts a task that reads the current scale on a later main-loop pass
     * instead of using scaleFactor directly.
     */
    private fun setOnScaleChanged(
        isPremImage: Boolean
    ) {
        _binding?.apply {
            image.setOnScaleChangeListener { scaleFactor: Float, _: Float, _: Float ->
                message?.let { m -> handler.removeCallbacks { m.invoke() } }

                // Hide the premium layout while the image is zoomed in
                message = {
                    try {
                        // For example, scale 1.5 with minimum 1.0 hides the premium layout, and
                        // zooming back to 1.0 shows it again.
                        if (image.scale > image.minimumScale) {
                            setPremLayoutVisible(isVisible = false, isPremImage = isPremImage)
                        } else {
                            setPremLayoutVisible(isVisible = true, isPremImage = isPremImage)
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }

                handler.post(message!!)
            }
        }

    }

    /**
     * clPlaceholder is nullable in the binding, so this does nothing when the layout lacks it.
     */
    private fun setPlaceholderVisible(isVisible: Boolean) {
        _binding?.apply {
            clPlaceholder?.isVisible = isVisible
        }
    }

    private fun setPremHolderVisible(isVisible: Boolean) {
        _binding?.apply {
            btnPremHolder?.isVisible = isVisible
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The view is inflated without being attached, because the fragment framework adds the
        // returned root itself.
        _binding = FragmentImageBinding.inflate(inflater, container, false)
        return _binding?.root
    }

    override fun onDestroy() {
        super.onDestroy()
        // This stops pending scale tasks and delayed zoom changes from running after the fragment
        // is gone.
        handler.removeCallbacksAndMessages(null)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        _binding?.apply {
            // The title is hidden when text is null or empty.
            tvTitle.isGone = text.isNullOrEmpty()
            tvTitle.text = text.orEmpty()

            // Only galleryItem can supply a URL; if there is no item or the chosen image has no
            // URL, the drawable path below runs.
            val imageUrl = if (isFromOriginal) {
                galleryItem?.originalImage?.url
            } else {
                galleryItem?.mainImage?.url
            }
            if (imageUrl != null) {
                hideOutLoaderCallback?.invoke()

                // The flag is compared with 1, so any other value, or a missing item, counts as
                // not premium.
                val isPremImage = galleryItem?.isPremium == 1

                setOnScaleChanged(isPremImage)

                // RGB_565 stores 2 bytes per pixel instead of 4 and has no alpha; RESOURCE caches
                // the decoded, transformed image; a white drawable shows while loading.
                val options = RequestOptions().format(DecodeFormat.PREFER_RGB_565).diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                        .dontAnimate()
                        .placeholder(ColorDrawable(Color.WHITE))

                // The centerCrop flag wins; otherwise main images are cropped and originals are
                // fitted whole, e.g. isFromOriginal true with centerCrop false gives fitCenter.
                if (centerCrop) {
                    options.centerCrop()
                } else if (!isFromOriginal) {
                    options.centerCrop()
                } else {
                    options.fitCenter()
                }

                // The loader stays visible until one of the listener callbacks hides it.
                clLoader.isVisible = true

                Glide.with(image).asBitmap().load(imageUrl).apply(options).listener(
                    object : RequestListener<Bitmap> {
                        override fun onLoadFailed(
                            e: GlideException?,
                            model: Any?,
                            target: Target<Bitmap>,
                            isFirstResource: Boolean
                        ): Boolean {
                            // On failure, blur and zoom are turned off and the loader is swapped
                            // for the placeholder; returning false lets Glide still run its own
                            // failure handling on the target.
                            runOnUiThread {
                                setImageBlurVisible(false)
                                image.setZoomable(false)
                                clLoader.isGone = true
                                setPlaceholderVisible(true)
                            }

                            return false
                        }

                        override fun onResourceReady(
                            resource: Bitmap,
                            model: Any,
                            target: Target<Bitmap>?,
                            dataSource: DataSource,
                            isFirstResource: Boolean
                        ): Boolean {
                            runOnUiThread {

                                // btnContent only becomes visible here for a premium image when
                                // the user's premium is 1.
                                setPremLayoutVisible(
                                    isVisible = true,
                                    isPremImage = isPremImage
                                )

                                // The loaded bitmap is also set on imageForClContent, in addition
                                // to image.
                                imageForClContent.setImageBitmap(resource)

                                // If image is Prem and user not premium -> blur image and show premium content
                                if (isPremImage) {
                                    // userInfo is read once, when the load finishes, so a later
                                    // change to premium does not redo this choice.
                                    val userInfo = profileViewModel.userInfo.value
                                    if (userInfo != null && userInfo.premium == 1) {
                                        if (isZoomable) {
                                            image.setZoomable(true)
                                        }
                                        setImageBlurVisible(false)
                                    } else {
                                        // A locked premium image has zoom turned off 100 ms later,
                                        // which overrides the setZoomable(true) made earlier for
                                        // original pages.
                                        handler.postDelayed({ image.setZoomable(false) }, 100)
                                        setImageBlurVisible(true)
                                    }
                                } else {
                                    if (isZoomable) {
                                        image.setZoomable(true)
                                    }
                                    setImageBlurVisible(false)
                                }

                                clLoader.isGone = true
                                setPlaceholderVisible(false)
                            }

                            // Returning false lets Glide still place the bitmap into image.
                            return false
                        }
                    }
                ).into(image)
            } else {
                if (imageRes != null) {
                    // Drawable resources are never zoomable and skip the premium logic.
                    Glide.with(image.context).load(imageRes).into(image)
                    image.setZoomable(false)
                    setPlaceholderVisible(false)

                } else {
                    setPlaceholderVisible(true)
                }
            }

            // Non-original pages turn zoom off after 150 ms whatever isZoomable says, and a tap
            // anywhere opens ImageOriginalScreen.
            if (!isFromOriginal) {

                handler.postDelayed({
                    image.setZoomable(false)
                }, 150)

                rootLayout.setOnClickListener {
                    appRouter.navigateTo(ScreenPool.ImageOriginalScreen)
                }
            } else {
                // Original pages enable zoom right away if asked; a locked premium image turns it
                // off again once it loads.
                if (isZoomable) {
                    image.setZoomable(true)
                }
            }

            btnPremHolder.setOnClickListener {
                showPremDialogCallback?.invoke()
            }

            ivPremText.setOnClickListener {
                showPremDialogCallback?.invoke()
            }
        }

    }

    /**
     * This must be called before onViewCreated, because the callback is only read there.
     */
    fun setHidePreloadCallback(callback: () -> Unit) {
        hideOutLoaderCallback = callback
    }

    /**
     * With the flag off, btnContent is hidden; with it on, btnContent changes only for a premium
     * image when the user's premium is 1, and in every other case it keeps its current visibility.
     */
    fun setPremLayoutVisible(isVisible: Boolean, isPremImage: Boolean) {
        _binding?.apply {
            if (isActivePremContentField) {
                val isPremium = profileViewModel.userInfo.value?.premium == 1
                if (isPremImage && isPremium) {
                    btnContent.isVisible = isVisible
                }
            } else {
                btnContent.isGone = true
            }
        }
    }

    fun setShowPremDialogCallback(showPremDialogCallback: () -> Unit) {
        this.showPremDialogCallback = showPremDialogCallback
    }

    companion object {
        private const val IMAGE_RES_KEY = "image_res_key"
        private const val IS_FROM_ORIGINAL_KEY = "is_from_original_key"
        private const val TEXT_KEY = "text_key"
        private const val GALLERY_ITEM_KEY = "gallery_item_key"
        private const val CENTER_CROP_KEY = "center_crop_key"
        private const val ZOOMABLE_KEY = "zoomable_key"
        private const val IS_ACTIVE_PREM_CONTENT_FILED = "is_active_prem_content_field"

        fun create(
            @DrawableRes imageResId: Int? = null,
            text: String? = null,
            isFromOriginal: Boolean = false,
            galleryItem: GalleryItem? = null,
            centerCrop: Boolean = false,
            isZoomable: Boolean = false,
            isActivePremContentField: Boolean = false
        ): ImageFragment {
            // All seven keys are passed to withArgs, including null values and defaults.
            return ImageFragment().withArgs(
                IMAGE_RES_KEY to imageResId,
                TEXT_KEY to text,
                IS_FROM_ORIGINAL_KEY to isFromOriginal,
                GALLERY_ITEM_KEY to galleryItem,
                CENTER_CROP_KEY to centerCrop,
                ZOOMABLE_KEY to isZoomable,
                IS_ACTIVE_PREM_CONTENT_FILED to isActivePremContentField
            )
        }
    }
}
