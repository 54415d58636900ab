/*
 * Feeds ViewPager2 one ImageFragment per item, where the items are either ImageWithMessage or
 * GalleryItem objects. addImagesUri replaces the whole dataset and gives each item a fresh id from
 * a counter that is never reset. getItemId and containsItem then let FragmentStateAdapter tell
 * current items from replaced ones. createFragment picks the fragment setup from the first item's
 * type and wires the matching caller callback into it.
 */
package com.briteno.android.girl

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.briteno.android.app.common.api.rest.GalleryItem

/**
 * Adapter for displaying pager, for GalleryItems and ImageWithMessages objects
 *
 * @param manager
 * @param isFromOriginal - param from original ImageFragment.create
 * @param isCenterCrop - param from original ImageFragment.create
 * @param isZoomable - param from original ImageFragment.create
 */

class ImagePagerAdapter(
    manager: FragmentManager,
    lifecycle: Lifecycle,
    private val isFromOriginal: Boolean = false,
    private val isCenterCrop: Boolean = false,
    private var isZoomable: Boolean = false,
    private var isActivePremContentField: Boolean = false,
    private var showPremDialogCallback: (() -> Unit)? = null,
    private var hideOutLoaderCallback: (() -> Unit)? = null
) : FragmentStateAdapter(manager, lifecycle) {

    /**
     * Expected to hold items of one kind, because createFragment casts every element to the type
     * of element 0.
     */
    private val dataset = arrayListOf<Any>()
    /**
     * Runs parallel to dataset, so itemIds[i] is the id of dataset[i].
     */
    private val itemIds = arrayListOf<Long>()
    private var nextItemId = 0L

    fun addImagesUri(imagesInfo: List<Any>) {
        dataset.clear()
        dataset.addAll(imagesInfo)
        itemIds.clear()
        // Ids come from the running counter, not from positions: two loads of three items get ids
        // 0–2, then 3–5.
        imagesInfo.forEach { _ -> itemIds.add(nextItemId++) }
        notifyDataSetChanged()
    }

    fun clear() {
        dataset.clear()
        itemIds.clear()
        notifyDataSetChanged()
    }

    override fun createFragment(position: Int): Fragment {
        try {
            dataset.apply {
                // The first item's type decides the branch, and an empty dataset falls through to
                // a plain Fragment.
                return if (isNotEmpty() && get(0) is ImageWithMessage) {
                    val list = map { (it as ImageWithMessage) }

                    ImageFragment.create(
                        imageResId = list[position].resId,
                        text = list[position].message,
                        isFromOriginal = isFromOriginal,
                        centerCrop = isCenterCrop,
                    ).apply {
                        // Only image-with-message pages forward the preload-hidden event, and only
                        // gallery pages forward the premium-dialog request.
                        setHidePreloadCallback {
                            hideOutLoaderCallback?.invoke()
                        }
                    }
                } else if (isNotEmpty() && get(0) is GalleryItem) {
                    val gal = map { it as GalleryItem }.get(position)

                    ImageFragment.create(
                        isFromOriginal = isFromOriginal,
                        galleryItem = gal,
                        isZoomable = isZoomable,
                        isActivePremContentField = isActivePremContentField
                    ).apply {
                        setShowPremDialogCallback {
                            showPremDialogCallback?.invoke()
                        }
                    }
                }
                else {
                    Fragment()
                }
            }
        } catch (e: Exception) {
            // Any exception, such as a failed cast or a position out of range, yields an empty
            // Fragment instead of propagating.
            e.printStackTrace()
            return Fragment()
        }
    }

    /**
     * Each call to addImagesUri assigns new ids, so fragments cached for the old items are not reused.
     */
    override fun getItemId(position: Int): Long {
        return itemIds[position]
    }

    override fun containsItem(itemId: Long): Boolean {
        // Ids left over from an earlier load return false, so fragments saved for them are not
        // restored.
        return itemIds.contains(itemId)
    }


    override fun getItemViewType(position: Int): Int {
        // Each position gets its own view type, so view holders are never recycled between pages.
        return position
    }

    override fun getItemCount() = dataset.size

    fun isEmpty(): Boolean {
        return dataset.isEmpty()
    }
}
