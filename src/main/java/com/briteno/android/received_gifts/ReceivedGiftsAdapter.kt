/*
 * Shows received gifts grouped by date, one outer row per date, each holding its own horizontal
 * list of gifts. mapData wraps each raw ReceivedGiftsByDate into a GiftItem. The single registered
 * view type binds it to GiftsWithDateViewHolder, which sets the date and fills a new inner adapter
 * with that date's gifts. Each gift cell shows an image or bundled icon, the reward converted to
 * coins with the stored rate, the sender's nick and a name.
 */
package com.briteno.android.received_gifts

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.list.ItemViewHolder
import app.ui.list.ListItem
import app.ui.list.MultiTypeAdapter
import com.bumptech.glide.Glide
import com.briteno.android.R
import com.briteno.android.app.common.api.rest.ReceivedGift
import com.briteno.android.app.common.api.rest.ReceivedGiftsByDate
import com.briteno.android.app.common.domain.PreferencesRepository
import com.briteno.android.app.common.domain.model.GiftIcon
import com.briteno.android.app.common.domain.model.balanceToBalanceCoin
import com.raldenor.android.core.utils.dpToPx
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class ReceivedGiftsAdapter : MultiTypeAdapter(), KoinComponent {
    /**
     * Every raw item must be a ReceivedGiftsByDate; any other type fails the cast.
     */
    override fun mapData(newRawItems: List<Any>) = newRawItems.map { GiftItem(it as ReceivedGiftsByDate) }

    /**
     * Resolved lazily from Koin; only rateCoin is read, while a gift cell is bound.
     */
    private val preferences by inject<PreferencesRepository>()

    data class GiftItem(
        val giftsWithDate: ReceivedGiftsByDate
    ) : ListItem

    inner class GiftsWithDateViewHolder(parent: ViewGroup) : ItemViewHolder(
        R.layout.item_gifts_with_date, parent
    ) {
        override fun bind(item: ListItem, position: Int) {
            val (giftsWithDate) = item as GiftItem

            itemView.findViewById<TextView>(R.id.dateTextView)?.let {
                it.text = giftsWithDate.date
            }
            // A fresh inner adapter is built on every bind, so a reused row never keeps another
            // date's gifts.
            itemView.findViewById<RecyclerView>(R.id.rvContainer).let {
                val adapter = HorizReceivedGiftAdapter()
                it.layoutManager = LinearLayoutManager(
                    it.context, RecyclerView.HORIZONTAL, false
                )
                it.adapter = adapter
                adapter.addAll(item.giftsWithDate.receivedGifts)
            }
        }
    }

    override fun onViewRecycled(holder: ItemViewHolder) {
        super.onViewRecycled(holder)
        // Drops the inner adapter when the row is recycled; the next bind attaches a new one.
        holder.itemView.findViewById<RecyclerView>(R.id.rvContainer).adapter = null
    }

    inner class HorizReceivedGiftAdapter : RecyclerView.Adapter<HorizReceivedGiftAdapter.HorizReceivedGiftVH>() {
        val dataset = arrayListOf<ReceivedGift>()
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HorizReceivedGiftVH {
            val rootView = LayoutInflater.from(parent.context).inflate(
                R.layout.view_received_gift, parent, false
            )
            return HorizReceivedGiftVH(rootView)
        }
        override fun onBindViewHolder(holder: HorizReceivedGiftVH, position: Int) {
            val item = dataset[position]
            // A gift with a remote image is drawn at 1.2 scale; one without uses a bundled icon at
            // normal scale. Both branches set the scale because cells are reused and would
            // otherwise keep the last value.
            item.gift.image?.let { giftImage ->
                holder.giftImageView.apply {
                    scaleY = 1.2f
                    scaleX = 1.2f
                }
                // Both branches load at 70 dp so that images and icons decode at the same size.
                val defaultImageSize = dpToPx(70)
                Glide.with(holder.giftImageView)
                    .load(giftImage)
                    .override(defaultImageSize)
                    .centerCrop()
                    .into(holder.giftImageView)
            } ?: run {
                holder.giftImageView.apply {
                    scaleY = 1f
                    scaleX = 1f
                }
                // With no icon either, the PRESENT icon is shown.
                val img = item.gift.icon
                if (img != null) {
                    Glide.with(holder.giftImageView)
                        .load(img.iconResId)
                        .override(dpToPx(70))
                        .centerCrop()
                        .into(holder.giftImageView) ?: run {
                            // Fall back to the default present icon
                            Glide.with(holder.giftImageView)
                                .load(GiftIcon.PRESENT.iconResId)
                                .override(dpToPx(70))
                                .centerCrop()
                                .into(holder.giftImageView)
                        }
                } else {
                    Glide.with(holder.giftImageView)
                        .load(GiftIcon.PRESENT.iconResId)
                        .override(dpToPx(70))
                        .centerCrop()
                        .into(holder.giftImageView)
                }
            }

            // The reward is converted to coins with the stored rate before it is shown.
            val toCoins = balanceToBalanceCoin(item.reward, preferences.rateCoin)
            holder.tvGiftPrice?.let {
                it.text = toCoins.toString()
            }
            holder.tvFromGift?.let {
                it.text = "${it.context.getString(R.string.myPresent_from)} ${item.fromNick}"
            }
            try {
                // A name sent with the gift is used as it is. An empty one falls back to the
                // icon's string resource. If the icon is null as well, the exception is caught and
                // printed, and the name view keeps whatever text it had.
                val giftName = if(item.gift.name.isNullOrEmpty()){
                    holder.tvGiftName.context.getString(item.gift.icon!!.giftNameId)
                }else {
                    item.gift.name
                }

                holder.tvGiftName?.let {
                    it.text = giftName
                }
            } catch (ex: Exception){
                ex.printStackTrace()
            }
        }

        override fun getItemCount(): Int = dataset.size

        fun addAll(items: List<ReceivedGift>) {
            // Replaces the whole dataset rather than appending to it.
            dataset.clear()
            dataset.addAll(items)
            notifyDataSetChanged()
        }

        fun clear() {
            dataset.clear()
            notifyDataSetChanged()
        }

        inner class HorizReceivedGiftVH(giftView: View) : RecyclerView.ViewHolder(giftView) {
            val giftImageView = giftView.findViewById<ImageView>(R.id.giftImageView)
            val tvGiftPrice = giftView.findViewById<TextView>(R.id.tvGiftPrice)
            val tvFromGift = giftView.findViewById<TextView>(R.id.tvFromGift)
            val tvGiftName = giftView.findViewById<TextView>(R.id.tvGiftName)
        }
    }

    init {
        // GiftItem is the only registered type, and each one is bound by a
        // GiftsWithDateViewHolder.
        addViewHolderCreator(GiftItem::class.java) {
            GiftsWithDateViewHolder(it)
        }
    }
}
