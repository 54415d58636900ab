/*
 * Binds a RecyclerView of favourite Girl profiles, each with an avatar, a status dot, a name and
 * age line, a country flag and name, a swipe-out remove button, and messenger and video call
 * buttons. The displayed list lives in a separate AsyncListDiffer: addItems, removeItemById,
 * updateStatus and clear each build a new list and submit it there. getItemCount and
 * onBindViewHolder both read differ.currentList. User actions only go out through the three
 * constructor callbacks, and the adapter does not change its own list in response to them. The
 * Context comes from Koin and is used only to load the two status drawables.
 */
package com.briteno.android.favourites_girl

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.text.HtmlCompat
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.briteno.android.R
import com.briteno.android.app.common.domain.model.Girl
import com.briteno.android.app.common.domain.model.GirlStatus
import com.briteno.android.catalog.AllGirlsAdapter
import com.briteno.android.catalog.SquareRelativeLayout
import com.raldenor.android.core.utils.getDrawableCompat
import com.zerobranch.layout.SwipeLayout
import com.blongho.country_data.World
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import timber.log.Timber

internal class FavouritesAdapter(
    private val onRemoveFromFavourite: (Int) -> Unit,
    private val onMessenger: (Girl) -> Unit,
    private val onVideoCall: (Int) -> Unit
) : ListAdapter<Girl, FavouritesAdapter.FavouritesViewHolder>(AllGirlsAdapter.GirlsDiffUtilItemCallback()),
    KoinComponent {

    /**
     * The differ is given this adapter, so each finished diff sends its insert, remove and change
     * notifications straight to this adapter.
     */
    private val diffCallback: AllGirlsAdapter.GirlsDiffUtilItemCallback = AllGirlsAdapter.GirlsDiffUtilItemCallback()
    private val differ: AsyncListDiffer<Girl> =
        AsyncListDiffer(
            this,
            diffCallback
        )

    private val context: Context by inject()

    /**
     * This drawable is loaded on first use, which is the first bind of an ONLINE item. The !!
     * throws if the resource cannot be resolved.
     */
    private val onlineStatusDrawable: Drawable by lazy {
        context.getDrawableCompat(R.drawable.shape_online_status_small)!!
    }

    private val busyStatusDrawable: Drawable by lazy {
        context.getDrawableCompat(R.drawable.shape_busy_status_small)!!
    }

    /**
     * Size of the last list submitted to the differ
     */
    var rawItemsCount = 0

    /**
     * The LinkedHashSet keeps the current items first, then the new ones in order, and drops exact
     * duplicates. For example, current [A, B] plus new [B, C] gives [A, B, C]. Because Girl is
     * compared as a whole value, an item with the same id but a changed field is not a duplicate
     * and is kept twice.
     */
    private fun buildResultList(newItems: List<Girl>): List<Girl> =
        LinkedHashSet<Girl>().apply {
            addAll(differ.currentList)
            addAll(newItems)
        }.toList()

    fun addItems(items: List<Girl>) {
        val resultItems = buildResultList(items)
        // rawItemsCount is set as soon as the list is submitted, before the background diff
        // finishes. For a moment it can be ahead of getItemCount.
        rawItemsCount = resultItems.size
        differ.submitList(resultItems)
    }

    @SuppressLint("NotifyDataSetChanged")
    fun clear() {
        rawItemsCount = 0
        differ.submitList(listOf())
        // Together with the empty submit, this redraws every row at once instead of waiting for
        // the differ's removal notifications.
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = differ.currentList.size

    fun isEmpty(): Boolean = differ.currentList.isEmpty()

    /**
     * Every item with a matching id is removed. If none match, an equal copy is submitted, and the
     * diff then finds no changes.
     */
    fun removeItemById(userId: Int) {
        val resultItems = ArrayList(differ.currentList)
        resultItems.removeAll { it.id == userId }

        rawItemsCount = resultItems.size
        differ.submitList(resultItems)
    }

    /**
     * Only the first item with userId is replaced, and nothing happens if the id is absent. The
     * list size does not change, so rawItemsCount is left alone. For example, a match at index 2
     * is swapped for a copy with the new status at index 2.
     */
    fun updateStatus(userId: Int, status: GirlStatus) {
        val currentItems = differ.currentList
        currentItems.indexOfFirst { girl -> girl.id == userId }
            .let { indexToUpdate ->
                if (indexToUpdate >= 0) {
                    val updatedGirl = currentItems[indexToUpdate].copy(
                        status = status
                    )
                    val resultItems = ArrayList(currentItems)
                    resultItems.removeAt(indexToUpdate)
                    resultItems.add(indexToUpdate, updatedGirl)
                    // A new list instance is needed here, because AsyncListDiffer ignores a submit
                    // of the same list object it already holds.
                    differ.submitList(resultItems.toMutableList())
                }
            }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onBindViewHolder(holder: FavouritesViewHolder, position: Int) {
        // The item is read once per bind and captured by every listener below, so the listeners
        // act on the item that was shown when the row was bound.
        val currentGirl = differ.currentList[position]
        holder.swipeLayout.setOnActionsListener(object : SwipeLayout.SwipeActionsListener {
            override fun onClose() {
                Timber.d("Swipe item is closed: $currentGirl")
                ViewCompat.setElevation(holder.swipeLayout, 0f)
            }

            // Only direction 1 raises the row to 10f elevation. Every other direction is logged
            // only, and onClose and onViewRecycled set the elevation back to 0.
            override fun onOpen(direction: Int, isContinuous: Boolean) = when (direction) {
                1 -> {
                    Timber.d("Swipe item is open: $currentGirl")
                    ViewCompat.setElevation(holder.swipeLayout, 10f)
                }
                else -> Timber.d("Swipe item is open: $currentGirl")
            }
        })

        // This only reports the id. The row disappears only once removeItemById is called.
        holder.srlSwipeBtn.setOnClickListener {
            onRemoveFromFavourite.invoke(currentGirl.id)
        }

        // Shows the loading placeholder while the avatar loads, the no-photo circle if loading
        // fails, and crops the result to a circle.
        Glide
            .with(holder.ivAvatar)
            .load(currentGirl.avatarUrl)
            .error(R.drawable.ic_no_photo_placeholder_circle)
            .placeholder(R.drawable.ic_loading_placeholder_circle)
            .circleCrop()
            .into(holder.ivAvatar)

        // OFFLINE clears the dot's background. Every status other than ONLINE and OFFLINE uses the
        // busy drawable.
        val statusDrawable = when (currentGirl.status) {
            GirlStatus.ONLINE -> onlineStatusDrawable
            GirlStatus.OFFLINE -> null
            else -> busyStatusDrawable
        }
        holder.ivState.background = statusDrawable

        // A null or empty nick is replaced by a string resource.
        val nick = currentGirl.nick.takeUnless { it.isNullOrEmpty() }
            ?: holder.tvName.context.getString(R.string.sexСheck_male)
        val age = currentGirl.age
        // The nick is HTML-escaped, so markup in it shows as text, and only the nick and comma are
        // bold. For example, "Anna" with age "25" gives "<b>Anna, </b>25", and with an empty age
        // it gives "<b>Anna</b>".
        val fullTextName =
            "<b>${TextUtils.htmlEncode(nick)}${if (age.isNullOrEmpty()) "" else ", "}</b>${if (age.isNullOrEmpty()) "" else currentGirl.age}"
        holder.tvName.text = HtmlCompat.fromHtml(fullTextName, HtmlCompat.FROM_HTML_MODE_COMPACT)

        if (currentGirl.country != null) {
            currentGirl.country.iso?.let { iso ->
                Glide
                    .with(holder.ivFlag)
                    .load(World.getFlagOf(iso))
                    .into(holder.ivFlag)
            }

            // When the name is missing, the default flag is loaded into the same view after the
            // ISO flag request. The later Glide request replaces the earlier one, so the default
            // flag is what shows, next to the text "None".
            currentGirl.country.name?.let { countryName ->
                holder.tvCountry.text = countryName
            } ?: run {
                Glide
                    .with(holder.ivFlag)
                    .load(R.drawable.ic_flag_default)
                    .into(holder.ivFlag)
                holder.tvCountry.text = "None"
            }
        } else {
            Glide
                .with(holder.ivFlag)
                .load(R.drawable.ic_flag_default)
                .into(holder.ivFlag)
            holder.tvCountry.text = "None"
        }

        holder.ivMessenger.setOnClickListener {
            onMessenger.invoke(currentGirl)
        }

        holder.ivVideoCall.setOnClickListener {
            onVideoCall.invoke(currentGirl.id)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FavouritesViewHolder {
        return FavouritesViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.item_favourite, parent, false)
        )
    }

    /**
     * Resets the elevation so a row raised by a swipe does not carry its raised look onto the next
     * item bound to this holder.
     */
    override fun onViewRecycled(holder: FavouritesViewHolder) {
        super.onViewRecycled(holder)
        ViewCompat.setElevation(holder.swipeLayout, 0f)
    }

    /**
     * The id is the row position, so it moves with the position rather than staying with a
     * particular item.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    /**
     * Looks up each child view once, when the row layout is inflated, so binding does not search
     * the layout again.
     */
    internal class FavouritesViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val swipeLayout: SwipeLayout = view.findViewById(R.id.swipeLayout)
        val srlSwipeBtn: SquareRelativeLayout = view.findViewById(R.id.srlSwipeBtn)

        val ivAvatar: AppCompatImageView = view.findViewById(R.id.ivAvatar)
        val ivState: View = view.findViewById(R.id.ivState)
        val tvName: TextView = view.findViewById(R.id.tvName)
        val ivFlag: AppCompatImageView = view.findViewById(R.id.ivFlag)
        val tvCountry: TextView = view.findViewById(R.id.tvCountry)
        val ivMessenger: AppCompatImageView = view.findViewById(R.id.ivMessenger)
        val ivVideoCall: AppCompatImageView = view.findViewById(R.id.ivVideoCall)
    }
}
