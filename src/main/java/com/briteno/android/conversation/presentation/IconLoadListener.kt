/*
 * Shows ivIcon inside the given view when an image load succeeds and hides it when the load fails.
 * Each change is posted to the UI thread. Both callbacks return false, so the request's normal
 * result handling still happens.
 */
package com.briteno.android.conversation.presentation

import android.graphics.drawable.Drawable
import android.view.View

import androidx.appcompat.widget.AppCompatImageView

import com.bumptech.glide.request.RequestListener

import com.bumptech.glide.request.target.Target

import com.briteno.android.R
import com.raldenor.android.core.utils.runOnUiThread

import com.bumptech.glide.load.DataSource

import com.bumptech.glide.load.engine.GlideException

class IconLoadListener(private val view: View) : RequestListener<Drawable> {
    override fun onResourceReady(
        resource: Drawable?,
        model: Any?,
        target: Target<Drawable>?,
        dataSource: DataSource?,
        isFirstResource: Boolean
    ): Boolean {
        // Uses a nullable lookup, so nothing happens if the view no longer contains ivIcon.
        runOnUiThread {
            view.findViewById<AppCompatImageView>(R.id.ivIcon)?.visibility = View.VISIBLE
        }
        return false
    }

    override fun onLoadFailed(
        e: GlideException?,
        model: Any?,
        target: Target<Drawable>?,
        isFirstResource: Boolean
    ): Boolean {
        // GONE rather than INVISIBLE, so a failed icon takes up no space in the layout.
        runOnUiThread {
            view.findViewById<AppCompatImageView>(R.id.ivIcon)?.visibility = View.GONE
        }
        return false
    }
}
