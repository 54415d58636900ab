/*
 * Backs a RecyclerView in which each GalleryItem is shown as its original-size image in a zoomable
 * PhotoView. The lookups by position (getItem, getLikesCount, isPrem, itemId) catch any exception
 * and return null, 0 or false instead of throwing for a bad index. addItems swaps in a whole list.
 * removeItemById and updateItem find an entry by id and notify only its position.
 */
package com.briteno.android.profile

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.github.chrisbanes.photoview.PhotoView
import com.briteno.android.R
import com.briteno.android.app.common.api.rest.GalleryItem

class GalleryVPAdapter() : RecyclerView.Adapter<GalleryVPAdapter.GalleryVPViewHolder>() {

    private val dataset: ArrayList<GalleryItem> = ArrayList()


    /**
     * This replaces rather than appends, so calling it with 3 items after 5 leaves 3.
     */
    fun addItems(items: List<GalleryItem>) {
        dataset.clear()
        dataset.addAll(items)
        notifyDataSetChanged()
    }

    fun getItem(position: Int): GalleryItem? {
        // An index of -1 or of size throws out of range and is turned into null here.
        return try {
            dataset[position]
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    override fun getItemCount(): Int = dataset.size

    fun getLikesCount(position: Int): Int {
        return try {
            dataset[position].likesCount
        } catch (e: Exception) {
            e.printStackTrace()
            0
        }
    }

    fun isEmpty(): Boolean {
        return dataset.isEmpty()
    }

    fun isPrem(position: Int): Boolean {
        return try {
            // Only a value of exactly 1 counts as premium, and any other value gives false.
            dataset[position].isPremium == 1
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }

    fun itemId(position: Int): Int? {
        return try {
            dataset[position].id
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    fun removeItemById(id: Int) {
        // Only the first entry with a matching id is removed, and an unknown id leaves the list
        // untouched.
        val item = dataset.firstOrNull { it.id == id } ?: return
        // The index is read before removal so that notifyItemRemoved reports where the item used
        // to be.
        val position = dataset.indexOf(item)
        dataset.remove(item)
        notifyItemRemoved(position)
    }

    fun size(): Int {
        return dataset.size
    }

    fun updateItem(item: GalleryItem) {
        val oldItem = dataset.firstOrNull { it.id == item.id }
        if (oldItem != null) {
            val position = dataset.indexOf(oldItem)
            dataset.remove(oldItem)
            // The new item goes back in at the old index, so an item at position 2 stays at
            // position 2 and the order is kept.
            dataset.add(position, item)
            notifyItemChanged(position)
        }
    }

    override fun onBindViewHolder(holder: GalleryVPViewHolder, position: Int) {
        // The page loads originalImage, and a null originalImage passes a null URL to Glide.
        val data = dataset[position]
        Glide.with(holder.image)
            .load(data.originalImage?.url)
            .into(holder.image)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GalleryVPViewHolder {
        return GalleryVPViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.item_image_orig, parent, false)
        )
    }


    class GalleryVPViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val rootLayout = view.findViewById<ConstraintLayout>(R.id.rootLayout)
        val image = view.findViewById<PhotoView>(R.id.image)
    }
}
