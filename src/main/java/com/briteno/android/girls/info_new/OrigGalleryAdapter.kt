/*
 * Shows gallery images as RecyclerView pages, each loaded by Glide as a bitmap into a PhotoView.
 * In main-gallery mode it loads the main image center-cropped, turns zoom off and sends taps to
 * the original-image screen. Otherwise it loads the original image fitted, and sizes the
 * placeholder and loader to the image's aspect ratio until loading ends. Glide's load callbacks
 * set zoom, the premium overlay and the content button from the item's premium flag and the user's
 * premium status. A main-looper Handler runs the posted visibility and zoom updates, and its queue
 * is cleared when the adapter is detached.
 */
package com.briteno.android.girls.info_new

import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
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
import com.briteno.android.app.navigation.AppScreen
import com.raldenor.android.core.utils.runOnUiThread
import android.graphics.Bitmap
import g6.AppRouter
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * The three flags are fixed at construction. isPremUser and isZoomable are read again in every
 * load callback.
 */
class OrigGalleryAdapter(
    private val isMainGallery: Boolean,
    val isPremUser: Boolean,
    val isZoomable: Boolean
) : RecyclerView.Adapter<OrigGalleryAdapter.OrigGalleryViewHolder>(), KoinComponent {

    /**
     * Looks up the views of R.layout.fragment_image once per holder, so binding does not repeat
     * findViewById.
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

    private val appRouter: AppRouter by inject()

    /**
     * addItems and clear replace this list as a whole, updateItem edits it in place, and the
     * position-based getters read from it.
     */
    private val dataset = ArrayList<GalleryItem>()
    /**
     * Read once on first use, unlike the width that onBindViewHolder reads again on each bind.
     */
    private val screenWidth: Int by lazy {
        App.INSTANCE.resources.displayMetrics.widthPixels
    }

    /**
     * Until setShowPremDialogCallback is called, taps on the premium holder or its text do
     * nothing.
     */
    private var showPremDialogCallback: (() -> Unit)? = null

    /**
     * Bound to the main looper, so posted runnables touch views on the UI thread.
     */
    val handler = Handler(Looper.getMainLooper())
    /**
     * Holds the most recent scale runnable, which each new scale event passes to
     * removeCallbacksAndMessages before posting its own.
     */
    private var message: (() -> Unit)? = null
    private fun setPremHolderVisible(clHolder: ConstraintLayout, visible: Boolean) {
        clHolder.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /**
     * The button is visible only when all four conditions hold: the caller's flag, a premium
     * image, a premium user and not the main gallery. For example, a premium user viewing a
     * premium image at minimum scale sees it, and zooming in hides it.
     */
    private fun setPremLayoutVisible(
        btnPremLayout: MaterialButton,
        isUserZoomed: Boolean, isPremImage: Boolean
    ) {
        btnPremLayout.visibility =
            if (isUserZoomed && isPremImage && isPremUser && !isMainGallery) {
                View.VISIBLE
            } else {
                View.GONE
            }
    }

    /**
     * Runs on every bind, so the listener captures the premium flag and content button of the item
     * now bound to this PhotoView.
     */
    private fun setOnScaleChanged(
        photoView: PhotoView,
        isPremImage: Boolean,
        btnContent: MaterialButton
    ) {
        try {
            photoView.setOnScaleChangeListener { scaleFactor, focusX, focusY ->
                message?.let { handler.removeCallbacksAndMessages(it) }

                // Content button is shown only while the image is not zoomed in
                val runnable: () -> Unit = {
                    try {
                        // Any scale above minimumScale counts as zoomed in and hides the button.
                        // Only the minimum scale shows it again.
                        if (photoView.scale > photoView.minimumScale) {
                            setPremLayoutVisible(btnContent, false, isPremImage)
                        } else {
                            setPremLayoutVisible(btnContent, true, isPremImage)
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                message = runnable

                // The check is queued on the main handler instead of running inline inside the
                // scale callback.
                handler.post { runnable() }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Replaces the whole list and redraws every row. An empty list leaves the adapter with no
     * pages.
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

    override fun getItemCount(): Int = dataset.size
    /**
     * A position outside the list is caught and reported as 0 likes.
     */
    fun getLikesCount(position: Int): Int {
        return try {
            dataset[position].likesCount
        } catch (e: Exception) {
            e.printStackTrace()
            0
        }
    }

    /**
     * Only a stored value of 1 counts as liked. A bad position gives false.
     */
    fun isLiked(position: Int): Boolean {
        return try {
            dataset[position].isLiked == 1
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }

    /**
     * Only a stored value of 1 marks a premium item. A bad position gives false.
     */
    fun isPrem(position: Int): Boolean {
        return try {
            dataset[position].isPremium == 1
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }

    /**
     * Drops every pending runnable, including delayed zoom resets and scale checks, so none of
     * them runs after detachment.
     */
    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        handler.removeCallbacksAndMessages(null)
    }

    fun setShowPremDialogCallback(showPremDialogCallback: () -> Unit) {
        this.showPremDialogCallback = showPremDialogCallback
    }


    /**
     * Matches items by id, puts the new item at the same index and notifies only that row. With no
     * match, nothing changes.
     */
    fun updateItem(item: GalleryItem) {
        val dsItem = dataset.find { it.id == item.id }
        dsItem?.let {
            val indexOfItem = dataset.indexOf(it)
            dataset.removeAt(indexOfItem)
            dataset.add(indexOfItem, item)

            notifyItemChanged(indexOfItem)
        }
    }

    override fun onBindViewHolder(holder: OrigGalleryViewHolder, position: Int) {
        val widthPixels = App.INSTANCE.resources.displayMetrics.widthPixels
        val item = dataset[position]
        val isPremImage = item.isPremium == 1
        holder.run {
            setOnScaleChanged(image, isPremImage, btnContent)
            // Decodes at screen width in RGB_565, caches the source data on disk and skips
            // animation. The main gallery crops to fill the page, and the detail view fits the
            // whole image.
            val options = RequestOptions()
                .override(widthPixels)
                .format(DecodeFormat.PREFER_RGB_565)
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .dontAnimate()
                .let {
                    if (isMainGallery) {
                        it.centerCrop()
                    } else {
                        it.fitCenter()
                    }
                }

            val url =
                if (isMainGallery) item.mainImage.url else item.originalImage.url

            if (!isMainGallery) {
                clLoader.visibility = View.VISIBLE

                val width = item.originalImage.width
                val height = item.originalImage.height

                // Gives the placeholder and loader the image's height scaled to full screen width.
                // For example, a 1080-pixel screen and a 2000x3000 image give k = 0.54 and a
                // height of 1620. A width of zero or less skips this, so nothing is divided by
                // zero and the views keep their current height.
                if (width > 0) {
                    val k = screenWidth.toFloat() / width.toFloat()
                    val newHeight = (k * height).toInt()

                    clPlaceholder.layoutParams.apply {
                        this.height = newHeight
                    }.let {
                        clPlaceholder.layoutParams = it
                    }

                    clLoader.layoutParams.apply {
                        this.height = newHeight
                    }.let {
                        clLoader.layoutParams = it
                    }
                }

            }

            // The page cannot be tapped until a bitmap arrives. onResourceReady turns clicking
            // back on.
            rootLayout.isClickable = false
            Glide.with(image.context).asBitmap()
                .load(url)
                .apply(options)
                .listener(object : RequestListener<Bitmap> {
                    override fun onLoadFailed(
                        e: GlideException?,
                        model: Any?,
                        target: Target<Bitmap>,
                        isFirstResource: Boolean
                    ): Boolean {
                        // On failure, zoom goes off, the premium holder hides and the placeholder
                        // replaces the loader. Returning false leaves Glide to run its normal
                        // failure handling on the target.
                        runOnUiThread {
                            rootLayout.isClickable = false
                            setPremHolderVisible(btnPremHolder, false)

                            image.isZoomable = false

                            clLoader.visibility = View.GONE
                            clPlaceholder.visibility = View.VISIBLE
                        }
                        return false
                    }

                    override fun onResourceReady(
                        resource: Bitmap,
                        model: Any,
                        target: Target<Bitmap>,
                        dataSource: DataSource,
                        isFirstResource: Boolean
                    ): Boolean {
                        // Runs on the UI thread, where it enables clicks, shows the content button
                        // if its conditions hold and copies the bitmap into imageForClContent.
                        runOnUiThread {
                            rootLayout.isClickable = true
                            setPremLayoutVisible(btnContent, true, isPremImage)
                            imageForClContent.setImageBitmap(resource)

                            // For a premium image shown to a non-premium user, zoom is switched
                            // off 100 ms later and the premium holder is shown. In every other
                            // case, zoom follows isZoomable and the holder stays hidden.
                            if (isPremImage) {
                                if (isPremUser) {
                                    if (isZoomable) {
                                        image.isZoomable = true
                                    }

                                    setPremHolderVisible(btnPremHolder, false)
                                } else {
                                    handler.postDelayed(
                                        { image.isZoomable = false }, 100
                                    )

                                    setPremHolderVisible(btnPremHolder, true)
                                }
                            } else {
                                if (isZoomable) {
                                    image.isZoomable = true
                                }
                                setPremHolderVisible(btnPremHolder, false)
                            }

                            clLoader.visibility = View.GONE
                            clPlaceholder.visibility = View.GONE
                        }
                        // Returning false lets Glide still put the bitmap into the PhotoView.
                        return false
                    }
                })
                .into(image)

            // Main-gallery pages never stay zoomable, because the reset is posted 100 ms after the
            // load starts.
            if (isMainGallery) {
                handler.postDelayed(
                    { image.isZoomable = false }, 100
                )
            }

            // Only main-gallery pages navigate when tapped, and they open the original-image
            // screen.
            if (isMainGallery)
                rootLayout.setOnClickListener {
                    appRouter.e(AppScreen.ImageOriginalScreen)
                }

            // Both the holder and its text open the same premium dialog callback.
            btnPremHolder.setOnClickListener {
                showPremDialogCallback?.invoke()
            }

            ivPremText.setOnClickListener {
                showPremDialogCallback?.invoke()
            }
        }
    }

    /**
     * Every holder inflates the same layout, whatever the viewType.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OrigGalleryViewHolder {
        return OrigGalleryViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.fragment_image,
                parent,
                false
            )
        )
    }
}
