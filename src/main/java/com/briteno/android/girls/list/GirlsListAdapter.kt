/*
 * Shows a list of girls, optionally headed by one history row, and passes taps on any girl, in
 * either row type, to onGirlClickListener. Raw Girl lists come in through mapData and become
 * GirlItem rows. addGirlsHistory puts a single HistoryItem in front of them, and updateStatus
 * replaces one GirlItem in place. The init block registers one holder creator per item class, so
 * each row is bound by the holder for its class. Both holders use the Koin-injected context, and
 * girl rows share the three lazily built status drawables.
 */
package com.briteno.android.girls.list

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.briteno.android.R
import com.briteno.android.app.common.domain.model.Girl
import com.briteno.android.app.common.domain.model.GirlStatus
import com.raldenor.android.core.utils.getDrawableCompat
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import zb.a_2
import zb.b_2
import zb.c_2

class GirlsListAdapter(
    private val onGirlClickListener: (Girl) -> Unit
) : a_2<Girl>(), KoinComponent {

    /**
     * Resolved through Koin instead of from a parent view, so the holders and the lazy drawables
     * all use this one context.
     */
    private val context: Context by inject()

    init {
        // Keyed by item class: HistoryItem rows get a HistoryViewHolder and GirlItem rows get a
        // GirlViewHolder.
        addViewHolderCreator(HistoryItem::class.java) { viewGroup ->
            HistoryViewHolder(viewGroup)
        }
        addViewHolderCreator(GirlItem::class.java) { viewGroup ->
            GirlViewHolder(viewGroup)
        }
    }

    /**
     * Lazy, so each drawable is built the first time a row needs it and then shared by every girl
     * row.
     */
    private val onlineStatusDrawable by lazy { context.getDrawableCompat(R.drawable.shape_online_status) }
    private val busyStatusDrawable by lazy { context.getDrawableCompat(R.drawable.shape_busy_status) }
    private val offlineStatusDrawable by lazy { context.getDrawableCompat(R.drawable.shape_offline_status) }

    /**
     * Only girl rows come from raw data; the history row is added separately by addGirlsHistory.
     */
    override fun mapData(newRawItems: List<Girl>): List<GirlItem> {
        return newRawItems.map { GirlItem(it) }
    }

    /**
     * Inserts at most one history row, always at position 0. While one exists, later calls are
     * ignored even if the list differs.
     */
    fun addGirlsHistory(girls: List<Girl>) {
        val hasItem = items.any { it is HistoryItem }
        if (!hasItem) {
            val historyItem = HistoryItem(girls)
            items.add(0, historyItem)
            notifyDataSetChanged()
        }
    }

    /**
     * Positions count the history row too. For example, with history at 0 and girl id 7 at index
     * 3, only items[3] is swapped and rebound.
     */
    fun updateStatus(
        girlId: Int,
        status: GirlStatus
    ) {
        val index = items.indexOfFirst { it is GirlItem && it.girl.id == girlId }

        if (index >= 0) {
            val item = items[index] as GirlItem
            // GirlItem and Girl are data classes, so copies with the new status replace the old
            // values rather than changing them in place.
            items[index] = item.copy(girl = item.girl.copy(status = status))
            notifyItemChanged(index)
        }
    }

    inner class GirlViewHolder(parent: ViewGroup) : b_2(R.layout.item_girl, parent) {
        override fun bind(item: c_2, position: Int) {
            val girlItem = item as GirlItem
            val photoImageView: ImageView = itemView.findViewById(R.id.girlPhotoImageView)
            val statusImageView: View = itemView.findViewById(R.id.girlStatusImageView)
            val nameTextView: TextView = itemView.findViewById(R.id.girlNameTextView)
            val ageTextView: TextView = itemView.findViewById(R.id.girlAgeTextView)
            "BIND VIEWHOLDER GIRL LIST, position = $position"
            val girl = girlItem.girl
            com.bumptech.glide.b_2.t(context)
                .p(girl.avatarUrl)
                .m(R.drawable.shape_error_placeholder)
                .f()
                .K0(photoImageView)
            // The when covers all three GirlStatus values, so every bound row gets a background.
            statusImageView.background = when (girl.status) {
                GirlStatus.ONLINE -> onlineStatusDrawable
                GirlStatus.BUSY -> busyStatusDrawable
                GirlStatus.OFFLINE -> offlineStatusDrawable
            }
            nameTextView.text = girl.nick
            // A null or non-numeric age becomes 0. For example, "25" gives 25, which both picks
            // the plural form and fills the number.
            val age: Int = girl.age?.toIntOrNull() ?: 0
            ageTextView.text = context.resources.getQuantityString(
                R.plurals.agePlurals,
                age,
                age
            )
            // Set again on every bind, so a recycled holder reports the girl it currently shows.
            itemView.setOnClickListener { onGirlClickListener(girlItem.girl) }
        }
    }

    inner class HistoryViewHolder(parent: ViewGroup) : b_2(R.layout.item_girls_history, parent) {

        override fun bind(
            item: c_2,
            position: Int
        ) {
            val historyItem = item as HistoryItem
            val historyContainer = itemView.findViewById<LinearLayout>(R.id.girlsHistoryContainer)
            val girlHistoryLayout = itemView.findViewById<LinearLayout>(R.id.girlHistoryLayout)
            // Recycled holders keep the views added on earlier binds, so they are cleared first to
            // avoid duplicates.
            historyContainer.removeAllViews()
            for (girl in historyItem.girls) {
                // Not attached here; each view is added explicitly once it is filled in.
                val view = LayoutInflater.from(context).inflate(
                    R.layout.view_girl_history,
                    historyContainer,
                    false
                )
                val girlHistoryAvatarImageView = view.findViewById<ImageView>(R.id.girlAvatarImageView)
                val girlHistoryNameTextView = view.findViewById<TextView>(R.id.girlHistoryNameTextView)

                com.bumptech.glide.b_2.t(context)
                    .p(girl.avatarUrl)
                    .m(R.drawable.shape_error_placeholder)
                    .f()
                    .K0(girlHistoryAvatarImageView)
                girlHistoryNameTextView.text = girl.nick
                view.setOnClickListener { onGirlClickListener(girl) }
                historyContainer.addView(view)
            }
        }
    }

    /**
     * Open so both row types share one base; being data classes, they compare by content.
     */
    open class GirlBaseItem : c_2

    data class GirlItem(val girl: Girl) : GirlBaseItem()

    data class HistoryItem(val girls: List<Girl>) : GirlBaseItem()
}
