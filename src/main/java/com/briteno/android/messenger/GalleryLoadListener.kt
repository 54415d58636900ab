/*
 * Handles the result of a Glide image load for a gallery message holder. On either outcome it
 * hides the loader. A failed load shows the placeholder drawable with the stub options. A
 * successful load makes tapping the image pass the message's original image URL to the adapter's
 * gallery-click callback.
 */
package com.briteno.android.messenger

import android.graphics.drawable.Drawable
import androidx.core.view.isVisible
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.briteno.android.R
import com.raldenor.android.core.utils.runOnUiThread

class GalleryLoadListener(
    private val holder: MessagesAdapter.GalleryViewHolder,
    private val stubOptions: RequestOptions,
    private val wrapper: MessageWrapper,
    private val adapter: MessagesAdapter
) : RequestListener<Drawable> {

    override fun onLoadFailed(
        e: GlideException?,
        model: Any?,
        target: Target<Drawable>,
        isFirstResource: Boolean
    ): Boolean {
        runOnUiThread {
            with(holder) {
                llLoader.isVisible = false
                Glide.with(ivAvatar)
                    .load(R.drawable.bg_placeholder)
                    .apply(stubOptions)
                    .into(ivAvatar)
            }
        }
        // Returning false lets Glide still deliver the failure to the target.
        return false
    }

    override fun onResourceReady(
        resource: Drawable,
        model: Any,
        target: Target<Drawable>,
        dataSource: DataSource,
        isFirstResource: Boolean
    ): Boolean {
        runOnUiThread {
            with(holder) {
                llLoader.isVisible = false
                ivAvatar.setOnClickListener {
                    // The URL is read at tap time, and if the message, media, original image or
                    // URL is null, the tap does nothing.
                    wrapper.message?.media?.originalImage?.url?.let { url ->
                        adapter.getOnGalleryImageClick().invoke(url)
                    }
                }
            }
        }
        return false
    }
}
