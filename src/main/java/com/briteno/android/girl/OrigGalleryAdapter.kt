/*
 * Shows gallery items as pages holding a zoomable image loaded through Glide, and picks the main
 * or original image URL and the crop mode from isMainGallery. In the original gallery a bind first
 * sizes the loader and placeholder to the image's height scaled to screen width. The Glide
 * listener then sets clickability, zoom, the premium overlay and the content button once the load
 * succeeds or fails. One main-looper handler carries the delayed zoom-off posts and the
 * scale-change work, and it is cleared when the adapter leaves its RecyclerView.
 */
package com.briteno.android.girl

import android.graphics.Bitmap
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.github.chrisbanes.photoview.PhotoView
import com.google.android.material.button.MaterialButton
import com.briteno.android.R
import com.briteno.android.app.App
import com.briteno.android.app.common.api.rest.GalleryItem
import com.briteno.android.app.navigation.ScreenPool
import com.raldenor.android.core.utils.runOnUiThread
import com.github.terrakok.cicerone.Router
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class OrigGalleryAdapter(
    private val isMainGallery: Boolean,
    private val isPremUser: Boolean,
    private val isZoomable: Boolean
) : RecyclerView.Adapter<OrigGalleryAdapter.OrigGalleryViewHolder>(), KoinComponent {

    /**
     * Adapter positions index straight into this list; addItems replaces it wholesale, clear
     * empties it, and updateItem swaps single entries.
     */
    private val dataset: ArrayList<GalleryItem> = arrayListOf()
    /**
     * Null until setShowPremDialogCallback is called, so taps on the premium overlay do nothing
     * before that.
     */
    private var showPremDialogCallback: (() -> Unit)? = null
    /**
     * Read once and used only to scale the original image's height, while Glide's decode size is
     * read again on every bind.
     */
    private val screenWidth by lazy { App.INSTANCE.resources.displayMetrics.widthPixels }
    /**
     * Shared by all holders, so onDetachedFromRecyclerView can drop every pending post in one
     * call.
     */
    private val handler = Handler(Looper.getMainLooper())
    private val appRouter: Router by inject()
    /**
     * Latest task built by the scale-change listener; since it is shared, it belongs to whichever
     * page was scaled last.
     */
    private var message: (() -> Unit)? = null

    override fun getItemCount(): Int = dataset.size

    override fun onBindViewHolder(holder: OrigGalleryViewHolder, position: Int) {
        val widthScreen = App.INSTANCE.resources.displayMetrics.widthPixels
        val item = dataset[position]
        // The flag is an Int, and only the value 1 counts as premium.
        val isPremiumImage = item.isPremium == 1

        // Registered again on each bind so the listener captures this item's premium flag on the
        // reused PhotoView.
        setOnScaleChanged(holder.image, isPremiumImage, holder.btnContent)

        // Decodes at screen width in RGB_565 (2 bytes per pixel rather than 4) and skips the disk
        // cache, so each rebind fetches the image again unless memory still holds it.
        val options = RequestOptions()
            .override(widthScreen)
            .format(DecodeFormat.PREFER_RGB_565)
            .diskCacheStrategy(DiskCacheStrategy.NONE)
            .dontAnimate()
            .apply { if (isMainGallery) centerCrop() else centerInside() }

        val url = if (isMainGallery) {
            item.mainImage?.url
        } else {
            item.originalImage?.url
        }

        if (!isMainGallery) {
            holder.clLoader.isVisible = true

            // Missing dimensions fall back to 0, which skips resizing, so the layouts keep
            // whatever height they already had.
            val imgWidth = item.originalImage?.width ?: 0
            val imgHeight = item.originalImage?.height ?: 0

            if (imgWidth > 0) {
                // The height is scaled by the same factor that fits the width, e.g. screen 1080
                // and image 2000x3000 give rate 0.54 and height 1620.
                val rate = screenWidth / imgWidth.toFloat()
                val imgHeightScaled = (imgHeight * rate).toInt()

                holder.clPlaceholder.layoutParams = holder.clPlaceholder.layoutParams.apply {
                    height = imgHeightScaled
                }

                holder.clLoader.layoutParams = holder.clLoader.layoutParams.apply {
                    height = imgHeightScaled
                }
            }
        }

        // Stays unclickable until the image is ready, so main-gallery taps cannot navigate before
        // a successful load.
        holder.rootLayout.isClickable = false

        Glide.with(holder.image.context)
            .asBitmap()
            .load(url)
            .apply(options)
            .addListener(object : RequestListener<Bitmap> {
                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<Bitmap>,
                    isFirstResource: Boolean
                ): Boolean {
                    // On failure the page stays unclickable with zoom off, the premium overlay
                    // hidden, and the placeholder shown in place of the loader.
                    runOnUiThread {
                        holder.rootLayout.isClickable = false
                        setPremHolderVisible(holder.btnPremHolder, false)
                        holder.image.setZoomable(false)

                        holder.clLoader.isVisible = false
                        holder.clPlaceholder.isVisible = true
                    }

                    // Returning false leaves the request unhandled, so Glide still goes on to
                    // update the target itself.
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
                        holder.rootLayout.isClickable = true
                        // Shows the content button only when setPremLayoutVisible's full set of
                        // conditions holds, and copies the bitmap into the second image view.
                        setPremLayoutVisible(holder.btnContent, true, isPremiumImage)
                        holder.imageForClContent.setImageBitmap(resource)

                        // A premium image for a premium user allows zoom (if isZoomable) with no
                        // overlay. For a non-premium user, zoom is turned off after 100 ms and the
                        // overlay is shown. A non-premium image allows zoom (if isZoomable) with
                        // no overlay.
                        if (isPremiumImage) {
                            if (isPremUser) {
                                if (isZoomable) {
                                    holder.image.setZoomable(true)
                                }

                                setPremHolderVisible(holder.btnPremHolder, false)
                            } else {
                                handler.postDelayed({
                                    holder.image.setZoomable(false)
                                }, 100)

                                setPremHolderVisible(holder.btnPremHolder, true)
                            }
                        } else {
                            if (isZoomable) {
                                holder.image.setZoomable(true)
                            }

                            setPremHolderVisible(holder.btnPremHolder, false)
                        }

                        holder.clLoader.isVisible = false
                        holder.clPlaceholder.isVisible = false
                    }

                    return false
                }
            })
            .into(holder.image)

        // In the main gallery zoom is always switched off after 100 ms, and tapping a loaded page
        // opens the original-image screen through the router.
        if (isMainGallery) {
            handler.postDelayed({
                holder.image.setZoomable(false)
            }, 100)

            holder.rootLayout.setOnClickListener {
                appRouter.navigateTo(ScreenPool.ImageOriginalScreen)
            }
        }

        // The overlay and its text both route taps to the same premium callback.
        holder.btnPremHolder.setOnClickListener {
            showPremDialogCallback?.invoke()
        }

        holder.ivPremText.setOnClickListener {
            showPremDialogCallback?.invoke()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OrigGalleryViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.fragment_image, parent, false)
        return OrigGalleryViewHolder(view)
    }

    /**
     * GONE rather than INVISIBLE, so a hidden overlay takes no layout space.
     */
    fun setPremHolderVisible(premHolder: ConstraintLayout, isVisible: Boolean) {
        premHolder.setVisibility(
            if (isVisible) {
                View.VISIBLE
            } else {
                View.GONE
            }
        )
    }

    /**
     * Each scale event posts a check to the main handler that hides the content button while
     * zoomed in and restores it at minimum scale. Failures are printed and swallowed.
     */
    private fun setOnScaleChanged(image: PhotoView, isPremImage: Boolean, btnContent: MaterialButton) {
        try {
            image.setOnScaleChangeListener { _, _, _ ->
                message?.let { handler.removeCallbacksAndMessages(it) };
                // Content button is hidden while the image is zoomed in
                {
                    try {
                        // With minimumScale 1.0, a scale of 1.5 hides the button and returning to
                        // 1.0 shows it again.
                        if (image.scale > image.minimumScale) {
                            setPremLayoutVisible(btnContent, false, isPremImage)
                        } else {
                            setPremLayoutVisible(btnContent, true, isPremImage)
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }.also {
                    message = it
                    handler.post { it() }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * VISIBLE only when asked to show, the image is premium, the user is premium and this is not
     * the main gallery, so in the main gallery the button is always GONE.
     */
    fun setPremLayoutVisible(btnContent: MaterialButton, isVisible: Boolean, isPremImage: Boolean) {
        btnContent.setVisibility(
            if (isVisible && isPremImage && isPremUser && !isMainGallery) {
                View.VISIBLE
            } else {
                View.GONE
            }
        )
    }

    /**
     * Replaces the whole list and rebinds every page.
     */
    fun addItems(items: List<GalleryItem>) {
        dataset.clear()
        dataset.addAll(items)
        notifyDataSetChanged()
    }

    fun clear() {
        dataset.clear()
        notifyDataSetChanged()
    }

    /**
     * An out-of-range position, such as any position on an empty dataset, prints the trace and
     * yields 0 likes.
     */
    fun getLikesCount(position: Int): Int {
        val likesCount: Int
        try {
            likesCount = dataset[position].likesCount
        } catch (e: Exception) {
            e.printStackTrace()
            return 0
        }

        return likesCount
    }

    /**
     * Only the value 1 means liked, and a bad position yields false.
     */
    fun isLiked(position: Int): Boolean {
        val isLiked: Int
        try {
            isLiked = dataset[position].isLiked
        } catch (e: Exception) {
            e.printStackTrace()
            return false
        }

        return isLiked == 1
    }

    /**
     * Same rule as isLiked: only 1 is premium, and a bad position gives false.
     */
    fun isPrem(position: Int): Boolean {
        val isPrem: Int
        try {
            isPrem = dataset[position].isPremium
        } catch (e: Exception) {
            e.printStackTrace()
            return false
        }

        return isPrem == 1
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        // Cancels all pending delayed zoom-offs and scale tasks so none run against detached
        // views.
        handler.removeCallbacksAndMessages(null)
    }

    fun setShowPremDialogCallback(showPremDialogCallback: () -> Unit) {
        this.showPremDialogCallback = showPremDialogCallback
    }

    /**
     * Matches on id and puts the new item at the same index, so only that row rebinds; if no id
     * matches, nothing changes.
     */
    fun updateItem(item: GalleryItem) {
        dataset.find { it.id == item.id }?.let {
            val index = dataset.indexOf(it)
            dataset.remove(it)
            dataset.add(index, item)
            notifyItemChanged(index)
        }
    }

    /**
     * Caches the child views of fragment_image so binds skip repeated lookups.
     */
    class OrigGalleryViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val rootLayout: ConstraintLayout = view.findViewById(R.id.rootLayout)
        val image: PhotoView = view.findViewById(R.id.image)
        val btnContent: MaterialButton = view.findViewById(R.id.btnContent)
        val imageForClContent: ImageView = view.findViewById(R.id.imageForClContent)
        val btnPremHolder: ConstraintLayout = view.findViewById(R.id.btnPremHolder)
        val ivPremText: TextView = view.findViewById(R.id.ivPremText)
        val clPlaceholder: ConstraintLayout = view.findViewById(R.id.clPlaceholder)
        val clLoader: ConstraintLayout = view.findViewById(R.id.clLoader)
    }
}
