package com.briteno.android.conversation.presentation

import android.graphics.drawable.Drawable
import android.view.View

import androidx.appcompat.widget.AppCompatImageView

import com.bumptech.glide.request.RequestListener as f_2

import com.bumptech.glide.request.target.Target as i_2

import com.briteno.android.R
import com.raldenor.android.core.utils.runOnUiThread

import com.bumptech.glide.load.DataSource as a_2

import com.bumptech.glide.load.engine.GlideException as q_2

/**
 * Shows ivIcon once Glide delivers the image and removes it from layout if the load fails.
 */
class IconLoadListener(private val view: View) : f_2<Drawable> {
    override fun onResourceReady(
        resource: Drawable?,
        model: Any?,
        target: i_2<Drawable>?,
        dataSource: a_2?,
        isFirstResource: Boolean
    ): Boolean {
        // Glide may call back off the main thread, so view changes are posted to the UI thread.
        runOnUiThread {
            view.findViewById<AppCompatImageView>(R.id.ivIcon)?.visibility = View.VISIBLE
        }
        // Returning false lets Glide still set the image on the target.
        return false
    }

    override fun onLoadFailed(
        e: q_2?,
        model: Any?,
        target: i_2<Drawable>?,
        isFirstResource: Boolean
    ): Boolean {
        runOnUiThread {
            view.findViewById<AppCompatImageView>(R.id.ivIcon)?.visibility = View.GONE
        }
        return false
    }
}
