/*
 * Handles the result of a Glide avatar load for a main message holder. On either outcome it hides
 * the holder's loader. A failed load shows the placeholder drawable with the stub options. A
 * successful load makes tapping the avatar pass the adapter's avatar URI to its gallery-click
 * callback.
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

class AvatarUriLoadListener(
    private val holder: MessagesAdapter.MessageMainViewHolder,
    private val stubOptions: RequestOptions,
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
                // The placeholder is a new Glide request into the same view, and no click handler
                // is set on this path.
                Glide.with(ivAvatar)
                    .load(R.drawable.bg_placeholder)
                    .apply(stubOptions)
                    .into(ivAvatar)
            }
        }
        // Returning false lets Glide go on to update the target as usual.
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
                // The URI is read from the adapter at tap time, not when the load finished.
                ivAvatar.setOnClickListener {
                    adapter.getOnGalleryImageClick().invoke(adapter.getAvatarUri())
                }
            }
        }
        return false
    }
}
