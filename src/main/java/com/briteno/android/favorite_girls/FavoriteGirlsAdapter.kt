/*
 * Adapts a list of Girl records into rows for a favorites list. mapData turns each raw entry into
 * either an EmptyItem or a GirlItem. The init block links each row type to its own view holder,
 * and both holders inflate the same item_girl layout. removeFavoriteGirl and updateStatus edit the
 * inherited items list in place and then notify the adapter. Row clicks go to the two constructor
 * callbacks, and remove clicks go to onFavoriteRemoveClickListener, which must be assigned first.
 */
package com.briteno.android.favorite_girls

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.briteno.android.R
import com.briteno.android.app.common.domain.model.Girl
import com.briteno.android.app.common.domain.model.GirlStatus
import com.raldenor.android.core.utils.getDrawableCompat
import com.raldenor.android.core.utils.show
import xe.KoinComponent
import zb.ItemAdapter
import zb.ItemViewHolder
import zb.ListItem

class FavoriteGirlsAdapter(
    private val onAddFavoriteGirlClickListener: () -> Unit,
    private val onFavoriteGirlClickListener: (Girl) -> Unit,
) : ItemAdapter(), KoinComponent {

    /**
     * Reading this before it is assigned throws UninitializedPropertyAccessException, so it must
     * be set before a user can tap a remove button.
     */
    lateinit var onFavoriteRemoveClickListener: ((Girl) -> Unit)

    // A girl with id -1 stands for an empty entry; every such entry except the first one is a placeholder.
    override fun mapData(newRawItems: List<Girl>): List<FavoriteListItem> {
        return newRawItems.mapIndexed { index, it -> if (it.id == -1) EmptyItem(index != 0) else GirlItem(it) }
    }

    fun removeFavoriteGirl(girlId: Int) {
        // first throws NoSuchElementException when no girl row has this id, while updateStatus
        // ignores unknown ids; notifyDataSetChanged then redraws every row.
        items.first { it is GirlItem && it.girl.id == girlId }.let { items.remove(it) }
        notifyDataSetChanged()
    }

    fun updateStatus(girlId: Int, status: GirlStatus) {
        // Only GirlItem rows can match, and a result of -1 means not found, which the check below
        // skips.
        val index = items.indexOfFirst { it is GirlItem && it.girl.id == girlId }
        if (index >= 0) {
            val item = items[index] as GirlItem
            // Girl and GirlItem are copied rather than mutated, and the new value replaces the old
            // one at the same index so that only that row is rebound.
            items[index] = item.copy(girl = item.girl.copy(status = status))
            notifyItemChanged(index)
        }
    }

    init {
        // Both holders inflate R.layout.item_girl, so empty and girl rows share one view layout.
        addViewHolderCreator(EmptyItem::class.java) { EmptyListViewHolder(it) }
        addViewHolderCreator(GirlItem::class.java) { PremiumGirlViewHolder(it) }
    }

    sealed class FavoriteListItem : ListItem {
        data class GirlItem(val girl: Girl) : FavoriteListItem()
        data class EmptyItem(val isPlaceholder: Boolean) : FavoriteListItem()
    }

    inner class EmptyListViewHolder(parent: ViewGroup) :
        ItemViewHolder(R.layout.item_girl, parent) {
        override fun bind(item: ListItem, position: Int) {
            val girlPhotoImageView = itemView.findViewById<ImageView>(R.id.girlPhotoImageView)
            val girlStatusImageView = itemView.findViewById<View>(R.id.girlStatusImageView)
            val girlNameTextView = itemView.findViewById<TextView>(R.id.girlNameTextView)
            val girlAgeTextView = itemView.findViewById<TextView>(R.id.girlAgeTextView)

            Glide.with(context)
                .load(R.drawable.ic_add_favorite_empty_list)
                .centerCrop()
                .into(girlPhotoImageView)

            girlStatusImageView.background = null
            girlNameTextView.text = context.getString(R.string.favoriteList_emptyState_title)
            girlAgeTextView.text = context.getString(R.string.favoriteList_emptyState_subTitle)
            // A tap anywhere on an empty row calls the add-favorite callback, with no girl passed.
            itemView.setOnClickListener {
                onAddFavoriteGirlClickListener.invoke()
            }
        }
    }

    inner class PremiumGirlViewHolder(parent: ViewGroup) :
        ItemViewHolder(R.layout.item_girl, parent) {
        override fun bind(item: ListItem, position: Int) {
            // This cast holds because this holder is registered only for GirlItem in init.
            val girlItem = item as GirlItem

            val girlPhotoImageView = itemView.findViewById<ImageView>(R.id.girlPhotoImageView)
            val girlStatusImageView = itemView.findViewById<View>(R.id.girlStatusImageView)
            val girlNameTextView = itemView.findViewById<TextView>(R.id.girlNameTextView)
            val girlAgeTextView = itemView.findViewById<TextView>(R.id.girlAgeTextView)
            val removeButton = itemView.findViewById<View>(R.id.removeFavoriteButton)

            val girl = girlItem.girl

            Glide.with(context)
                .load(girl.avatarUrl)
                .error(R.drawable.shape_error_placeholder)
                .centerCrop()
                .into(girlPhotoImageView)

            // This when has no else branch, so each GirlStatus value needs a branch of its own.
            val statusBackground = when (girl.status) {
                GirlStatus.ONLINE -> context.getDrawableCompat(R.drawable.shape_online_status)
                GirlStatus.BUSY -> context.getDrawableCompat(R.drawable.shape_busy_status)
                GirlStatus.OFFLINE -> context.getDrawableCompat(R.drawable.shape_offline_status)
            }

            girlStatusImageView.background = statusBackground

            girlNameTextView.text = girl.nick

            // A missing or non-numeric age such as "abc" becomes 0, while "25" gives 25; that one
            // number picks the plural form and fills in the text.
            val age = girl.age?.toIntOrNull() ?: 0

            girlAgeTextView.text = context.resources.getQuantityString(R.plurals.agePlurals, age, age)

            removeButton.show()
            // The listener is read at click time, so assigning it after binding still takes
            // effect.
            removeButton.setOnClickListener {
                onFavoriteRemoveClickListener.invoke(girl)
            }

            // A click on the rest of the row passes the same girl to the constructor's open-girl
            // callback.
            itemView.setOnClickListener {
                onFavoriteGirlClickListener.invoke(girl)
            }
        }
    }
}
