/*
 * Handles the result of an image load for the main message holder in the same way as the gallery
 * listener. The loader is hidden on either outcome, and a failed load falls back to the
 * placeholder drawable with the stub options. A loaded image becomes tappable and passes its
 * original image URL to the adapter's gallery-click callback.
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

class MessageAvatarLoadListener(
    private val holder: MessagesAdapter.MessageMainViewHolder,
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
        // Returning false keeps Glide's normal handling, so the target still receives the failure.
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
                    // On tap, message and media are expected to be non-null, and only a missing
                    // original image or URL turns the tap into a no-op.
                    wrapper.message!!.media!!.originalImage?.url?.let { url ->
                        adapter.getOnGalleryImageClick().invoke(url)
                    }
                }
            }
        }
        return false
    }
}
