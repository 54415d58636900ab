/*
 * Supplies ViewPager2 with one ImageFragment per list entry, set up according to whether the first
 * entry is an ImageWithMessage or a GalleryItem. addImagesUri replaces the list and advances a
 * generation counter, which getItemId packs into the upper 32 bits of each id so that containsItem
 * rejects fragments left from earlier lists.
 */
package com.briteno.android.girls.info_new

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.briteno.android.app.common.api.rest.GalleryItem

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
     * Holds ImageWithMessage or GalleryItem entries, and createFragment picks the branch from the
     * first entry's type only.
     */
    private val dataset = ArrayList<Any>()

    private var generation = 0L

    fun addImagesUri(imagesInfo: List<Any>) {
        // Advancing before notifying makes the old ids fail containsItem, so ViewPager2 drops
        // their fragments instead of reusing them.
        generation++
        dataset.clear()
        dataset.addAll(imagesInfo)
        notifyDataSetChanged()
    }

    fun clear() {
        dataset.clear()
        notifyDataSetChanged()
    }

    override fun createFragment(position: Int): Fragment {
        try {
            if (dataset.isNotEmpty() && dataset[0] is ImageWithMessage) {
                // A mixed list makes this cast throw, and the catch below then returns a blank
                // Fragment.
                val images = dataset.map { it as ImageWithMessage }
                return ImageFragment.create(
                    resId = images[position].resId,
                    message = images[position].message,
                    isFromOriginal = isFromOriginal,
                    isCenterCrop = isCenterCrop
                ).apply {
                    setHidePreloadCallback {
                        hideOutLoaderCallback?.invoke()
                    }
                }

            } else if (dataset.isNotEmpty() && dataset[0] is GalleryItem) {
                val images = dataset.map { it as GalleryItem }

                return ImageFragment.create(
                    isFromOriginal = isFromOriginal,
                    galleryItem = images[position],
                    isZoomable = isZoomable,
                    isActivePremContentField = isActivePremContentField
                ).apply {
                    setShowPremDialogCallback {
                        showPremDialogCallback?.invoke()
                    }
                }

            } else {
                // An empty list or an unknown entry type yields a plain empty Fragment.
                return Fragment()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            return Fragment()
        }
    }

    override fun getItemCount(): Int = dataset.size

    fun isEmpty() = dataset.isEmpty()

    /**
     * Ids combine a replace counter with the position, so after a replace ViewPager2 recreates
     * fragments for the new items.
     */
    override fun getItemId(position: Int): Long {
        // Example: generation 2 and position 3 give 0x0000000200000003.
        return (generation shl 32) or position.toLong()
    }

    override fun containsItem(itemId: Long): Boolean {
        // Only ids from the current generation whose position is within the list are accepted.
        // With generation 2 and 5 items, 0x0000000100000003 is rejected.
        return (itemId ushr 32) == generation && (itemId and 0xFFFFFFFFL) < dataset.size
    }

    override fun getItemViewType(position: Int): Int {
        // Each position gets its own view type, so pooled view holders are never shared between
        // positions.
        return position
    }
}
