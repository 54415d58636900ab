/*
 * Backs a gallery list whose first tile is an "add photo" placeholder followed by one tile per
 * GalleryItem. Each entry is wrapped in GalleryItemWrap, whose isImage flag drives both the
 * binding and the click routing. A click on the placeholder calls plusClickListener, and a click
 * on a photo calls itemClickListener with its adapter position, which is offset by one from the
 * index in the list given to addItems.
 */
package com.briteno.android.profile

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.briteno.android.R
import com.briteno.android.app.common.api.rest.GalleryItem

class GalleryWrapAdapter(
    val plusClickListener: () -> Unit,
    val itemClickListener: (position: Int, item: GalleryItemWrap) -> Unit
) :
    RecyclerView.Adapter<GalleryWrapAdapter.GalleryViewHolder>() {

    private val dataset = ArrayList<GalleryItemWrap>()

    fun addItems(items: List<GalleryItem>) {
        dataset.clear()
        // The first entry is the "add photo" placeholder
        dataset.add(GalleryItemWrap(isImage = false, galleryItem = null))
        // A photo at index i of items sits at adapter position i+1, and that shifted value is what
        // itemClickListener receives.
        dataset.addAll(items.map { GalleryItemWrap(isImage = true, galleryItem = it) })
        notifyDataSetChanged()
    }

    /**
     * This also removes the placeholder, so the count is 0 until addItems runs again.
     */
    fun clear() {
        dataset.clear()
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return dataset.size
    }

    fun isEmpty(): Boolean {
        // A list holding only the placeholder counts as empty, as does one that has been cleared.
        return dataset.size <= 1
    }

    override fun onBindViewHolder(holder: GalleryViewHolder, position: Int) {
        val data = dataset[position]

        holder.rootLayout.apply {
            clipToOutline = true
            // The listener captures position and data at bind time, and it stays correct because
            // addItems rebinds every tile.
            setOnClickListener {
                if (data.isImage)
                    itemClickListener(position, data)
                else
                    plusClickListener()
            }
        }

        if (data.isImage) {
            holder.ivPlus.visibility = View.GONE
            Glide.with(holder.ivImage)
                .load(data.galleryItem?.mainImage?.url)
                .into(holder.ivImage)
        } else {
            holder.ivPlus.visibility = View.VISIBLE
            // Clearing the image stops a recycled holder from still showing an earlier photo
            // behind the plus icon.
            holder.ivImage.setImageBitmap(null)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GalleryViewHolder {
        return GalleryViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_gallery, null, false)
        )
    }

    /**
     * isImage false with a null galleryItem marks the placeholder entry.
     */
    data class GalleryItemWrap(val isImage: Boolean, val galleryItem: GalleryItem?)

    class GalleryViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val rootLayout = view.findViewById<ConstraintLayout>(R.id.rootLayout)
        val ivImage = view.findViewById<AppCompatImageView>(R.id.ivImage)
        val ivPlus = view.findViewById<AppCompatImageView>(R.id.ivPlus)
    }

}
