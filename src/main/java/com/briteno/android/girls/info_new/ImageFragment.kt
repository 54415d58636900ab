/*
 * Shows one gallery image, with an optional caption, in a zoomable view. The image comes from a
 * GalleryItem URL, or else from a drawable resource, or else a placeholder is shown. Arguments
 * stored by create are read back through delegates in onViewCreated, which picks the source,
 * starts the load and wires the click listeners. The load callbacks then hide the loader and set
 * blur, zoom and the premium buttons from the item's isPremium flag and the user's premium flag. A
 * main-thread handler carries scale-change and delayed zoom updates and is cleared in onDestroy.
 */
package com.briteno.android.girls.info_new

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
import androidx.core.view.isVisible

import com.briteno.android.app.BaseFragment
import com.briteno.android.app.common.api.rest.GalleryItem
import com.briteno.android.app.common.domain.model.UserInfo
import com.briteno.android.app.navigation.AppScreen
import com.briteno.android.databinding.FragmentImageBinding
import com.raldenor.android.core.utils.args
import com.raldenor.android.core.utils.runOnUiThread
import com.raldenor.android.core.utils.withArgs

import e5.q_2

import t5.e_2
import t5.f_2

class ImageFragment : BaseFragment() {

    /**
     * Set in onCreateView and cleared in onDestroyView. Every helper reads it with ?., so calling
     * one outside that window changes nothing.
     */
    private var _binding: FragmentImageBinding? = null

    private val imageRes by args<Int?>(IMAGE_RES_KEY)
    private val text by args<String?>(TEXT_KEY)
    private val isFromOriginal by args<Boolean>(IS_FROM_ORIGINAL_KEY)
    private val galleryItem by args<GalleryItem?>(GALLERY_ITEM_KEY)
    private val centerCrop by args<Boolean>(CENTER_CROP_KEY)
    /**
     * Only permits zoom: a non-original view, a failed load or a premium image for a non-premium
     * user still switches zoom off.
     */
    internal val isZoomable by args<Boolean>(ZOOMABLE_KEY)
    private val isActivePremContentField by args<Boolean>(IS_ACTIVE_PREM_CONTENT_FILED)
    /**
     * Invoked once in onViewCreated and only when an image URL exists, so setHidePreloadCallback
     * must be called before the view is created.
     */
    private var hideOutLoaderCallback:(()->Unit)? = null
    private var showPremDialogCallback: (() -> Unit)? = null
    /**
     * Holds a wrapper around the most recently posted scale-change runnable.
     */
    private var message: (() -> Unit)? = null

    // API 31+ blurs the content with a RenderEffect, older versions use the BlurView overlay
    internal fun setImageBlurVisible(visibility: Boolean) {
        // The premium holder button follows the same flag, so it is visible exactly while blur is
        // requested.
        setPremHolderVisible(visibility)
        if (visibility) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                try {
                    // The blur uses a radius of 20 on both axes, and CLAMP extends edge pixels
                    // when sampling past the bounds.
                    val blurEffect = RenderEffect.createBlurEffect(
                        20f, 20f,
                        Shader.TileMode.CLAMP
                    )
                    _binding?.contentLayout?.setRenderEffect(blurEffect)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            } else {
                try {
                    _binding?.blurOverlay?.b(true)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                try {
                    // Passing null removes the blur set above.
                    _binding?.contentLayout?.setRenderEffect(null)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            } else {
                try {
                    _binding?.blurOverlay?.b(false)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * isPremImage is captured when the listener is installed and passed unchanged to
     * setPremLayoutVisible on every scale change.
     */
    private fun setOnScaleChanged(isPremImage: Boolean) {
        _binding?.let { binding ->
            binding.image.setOnScaleChangeListener { _, _, _ ->
                message?.let { handler.removeCallbacks { it.invoke() } }
                val runnable = Runnable {
                    try {
                        // Example: zooming to scale 2 with a minimum of 1 asks to hide the content
                        // button, and returning to 1 asks to show it again. setPremLayoutVisible
                        // may still ignore either request.
                        if (binding.image.scale > binding.image.minimumScale)
                            setPremLayoutVisible(false, isPremImage)
                        else
                            setPremLayoutVisible(true, isPremImage)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                message = { runnable.run() }
                // The runnable is posted to the main-looper handler instead of run inline, so the
                // visibility change happens after the listener returns.
                handler.post(runnable)
            }
        }
    }

    internal fun setPlaceholderVisible(visibility: Boolean) {
        _binding?.let { binding ->
            val isImageVisible = if (visibility) View.VISIBLE else View.GONE
            binding.clPlaceholder?.visibility = isImageVisible
        }
    }

    private fun setPremHolderVisible(visibility: Boolean) {
        _binding?.let { binding ->
            val isImageVisible = if (visibility) View.VISIBLE else View.GONE
            binding.btnPremHolder?.visibility = isImageVisible
        }
    }

    /**
     * Built on the main looper, so every runnable posted here runs on the UI thread.
     */
    internal var handler: Handler = Handler(Looper.getMainLooper())

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentImageBinding.inflate(inflater, container, false)

        return _binding?.root
    }

    override fun onDestroy() {
        super.onDestroy()
        // A null token removes all pending callbacks and messages, including the delayed zoom
        // runnables.
        handler.removeCallbacksAndMessages(null)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        _binding?.let { binding ->
            binding.tvTitle.isVisible = text.isNullOrEmpty().not()
            binding.tvTitle.text = text ?: ""

            // isFromOriginal selects the originalImage URL, otherwise the mainImage URL. Either is
            // null when galleryItem is null.
            val imageUrl = if (isFromOriginal) {
                val url = galleryItem?.originalImage?.url
                url
            } else {
                val url = galleryItem?.mainImage?.url
                url
            }

            // The let result is only null-checked below. It is null when imageUrl is null, because
            // the block then doesn't run.
            val hasImageUrl = imageUrl?.let { nnlImageUrl ->
                hideOutLoaderCallback?.invoke()
                // An item counts as premium only when isPremium is exactly 1.
                val isPremImage = galleryItem?.isPremium == 1
                setOnScaleChanged(isPremImage)
                val requestOption = f_2()
                    .o(c5.b_2.PREFER_RGB_565)
                    .j(e5.j_2.d)
                    .k()
                    .g0(ColorDrawable(Color.WHITE))
                // c() is chosen when centerCrop is true or the view is not from the original. d()
                // is chosen only for centerCrop false with isFromOriginal true.
                if (centerCrop)
                    requestOption.c()
                else if (isFromOriginal.not())
                    requestOption.c()
                else
                    requestOption.d()
                // The loader is shown before the request starts, and both load callbacks hide it
                // again.
                binding.clLoader.visibility = View.VISIBLE
                com.bumptech.glide.b_2
                    .t(binding.image.context)
                    .b()
                    .T0(nnlImageUrl)
                    .a(requestOption)
                    .y0(object : e_2<Bitmap> {
                        override fun onLoadFailed(
                            e: q_2?,
                            model: Any?,
                            target: u5.k_2<Bitmap>,
                            isFirstResource: Boolean
                        ): Boolean {
                            // Both callbacks switch to the UI thread before touching views. On
                            // failure, blur and zoom are turned off and the placeholder replaces
                            // the loader.
                            runOnUiThread {
                                setImageBlurVisible(false)
                                binding.image.setZoomable(false)
                                binding.clLoader.visibility = View.GONE
                                setPlaceholderVisible(true)
                            }
                            return false
                        }

                        override fun onResourceReady(
                            resource: Bitmap,
                            model: Any,
                            target: u5.k_2<Bitmap>?,
                            dataSource: c5.a_2,
                            isFirstResource: Boolean
                        ): Boolean {
                            runOnUiThread {
                                setPremLayoutVisible(true, isPremImage)
                                // The bitmap is also copied into imageForClContent, separate from
                                // the zoomable image the request targets.
                                binding.imageForClContent.setImageBitmap(resource)
                                if (isPremImage) {
                                    // Example: a premium image for a user whose premium is not 1
                                    // gets blur on and zoom off after 100 ms. For a premium user,
                                    // or for a non-premium image, blur is off and zoom follows
                                    // isZoomable.
                                    val userInfo = profileViewModel.userInfo.f() as UserInfo?
                                    if (userInfo?.premium == 1) {
                                        if (isZoomable) binding.image.setZoomable(true)
                                        setImageBlurVisible(false)
                                    } else {
                                        handler.postDelayed({
                                            binding.image.setZoomable(false)
                                        }, 100)
                                        setImageBlurVisible(true)
                                    }
                                } else {
                                    if (isZoomable) binding.image.setZoomable(true)
                                    setImageBlurVisible(false)
                                }
                                binding.clLoader.visibility = View.GONE
                                setPlaceholderVisible(false)
                            }
                            return false
                        }
                    })
                    .K0(binding.image)
            }

            // Fallback when there is no URL: a drawable resource is loaded with zoom off and the
            // placeholder hidden. If imageRes is also null, only the placeholder is shown.
            if (hasImageUrl == null) {
                imageRes?.apply {
                    com.bumptech.glide.b_2
                        .t(binding.image.context)
                        .n(this)
                        .K0(binding.image)
                    binding.image.setZoomable(false)
                    setPlaceholderVisible(false)
                } ?: setPlaceholderVisible(true)
            }

            // A non-original view turns zoom off 150 ms later regardless of isZoomable, and a tap
            // anywhere on the root passes ImageOriginalScreen to appRouter. An original view
            // enables zoom at once when isZoomable, which the load callbacks may later change.
            if (isFromOriginal.not()) {
                handler.postDelayed({
                    binding.image.setZoomable(false)
                }, 150)
                binding.rootLayout.setOnClickListener {
                    appRouter.e(AppScreen.ImageOriginalScreen)
                }
            } else {
                if (isZoomable) binding.image.setZoomable(true)
            }

            // Both premium views read the callback at click time, so one set after creation still
            // works. With no callback set, clicks do nothing.
            binding.btnPremHolder.setOnClickListener {
                showPremDialogCallback?.invoke()
            }
            binding.ivPremText.setOnClickListener {
                showPremDialogCallback?.invoke()
            }
        }
    }

    fun setHidePreloadCallback(callback: () -> Unit) {
        this.hideOutLoaderCallback = callback
    }

    /**
     * With the premium-content flag off, btnContent is always hidden. With it on, btnContent
     * changes only when allowedVisibility is true and the user's premium is 1. Example: a
     * non-premium image (allowedVisibility false) leaves the button as it was.
     */
    fun setPremLayoutVisible(visibility: Boolean, allowedVisibility: Boolean) {
        if (isActivePremContentField) {
            val userInfo = profileViewModel.userInfo.f() as UserInfo?
            val isPremium = userInfo?.premium == 1
            if (allowedVisibility && isPremium)
                _binding?.btnContent?.visibility = if (visibility) View.VISIBLE else View.GONE
        } else {
            _binding?.btnContent?.visibility = View.GONE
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

        /**
         * Every parameter defaults to null or false and is stored under its key. The args
         * delegates above read the values back by the same keys.
         */
        fun create(
            @DrawableRes imageResId: Int? = null,
            text: String? = null,
            isFromOriginal: Boolean = false,
            galleryItem: GalleryItem? = null,
            centerCrop: Boolean = false,
            isZoomable: Boolean = false,
            isActivePremContentField: Boolean = false
        ) = ImageFragment().withArgs(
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
