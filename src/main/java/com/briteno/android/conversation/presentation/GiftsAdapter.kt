/*
 * RecyclerView adapter that shows gifts as cards and reports a tapped card through the constructor
 * callback. addItems replaces the whole list; onBindViewHolder loads the gift's remote image or
 * else its bundled icon, fills name and price, and sets the tap handler. GiftsViewHolder looks up
 * each card's views once when it is inflated.
 */
package com.briteno.android.conversation.presentation

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.briteno.android.R
import com.briteno.android.app.common.domain.model.Gift
import com.raldenor.android.core.utils.dpToPx

class GiftsAdapter(private val callback: (Gift) -> Unit) :
    RecyclerView.Adapter<GiftsAdapter.GiftsViewHolder>() {

    private val paddingVertical by lazy { dpToPx(2) }
    private val paddingHorizontal by lazy { dpToPx(6) }

    private val dataset = arrayListOf<Gift>()

    /**
     * Replaces rather than appends: an empty list clears the adapter, and notifyDataSetChanged
     * rebinds every visible card.
     */
    fun addItems(items: List<Gift>) {
        dataset.clear()
        dataset.addAll(items)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return dataset.size
    }

    fun isEmpty(): Boolean {
        return dataset.isEmpty()
    }

    override fun onBindViewHolder(holder: GiftsViewHolder, position: Int) {
        val item = dataset[position]
        // uri holds the Glide target when item.image exists, loaded at 1.2x scale; it is null only
        // without an image, and then the block below falls back to the icon resource at normal
        // scale.
        val uri = item.image?.let { holder.giftImageView.apply {
            scaleX = 1.2f
            scaleY = 1.2f
        }.context.let { context -> Glide.with(context).load(it).override(dpToPx(70)).fitCenter().into(holder.giftImageView) } }

        if (uri == null) {
            item.icon?.let { icon ->
                icon.iconResId.let {
                    holder.giftImageView.apply {
                        scaleX = 1.0f
                        scaleY = 1.0f
                    }.context.let { context -> Glide.with(context).load(icon.iconResId).override(dpToPx(70)).fitCenter().into(holder.giftImageView) }
                }
            }
        }
        holder.tvFromGift?.visibility = View.GONE
        holder.ivCoin.setImageResource(R.drawable.ic_crystal)

        try {
            val giftName =
                if (!item.name.isNullOrEmpty()) {
                    item.name
                } else {
                    // Without a name the title comes from the icon's string resource; a gift with
                    // neither name nor icon throws here, the exception is printed, and the name
                    // view keeps its previous text.
                    holder.tvGiftName.context.getString(item.icon!!.giftNameId)
                }
            holder.tvGiftName?.text = giftName
        } catch (e: Exception) {
            e.printStackTrace()
        }
        holder.tvGiftPrice?.setPadding(
            paddingHorizontal,
            paddingVertical,
            dpToPx(22),
            paddingVertical
        )
        // Prices are shown whole, truncated toward zero, so a costInSeconds of 12.9 displays as
        // 12.
        holder.tvGiftPrice?.text = "${item.costInSeconds.toInt()}"
        holder.rootLayout?.setOnClickListener {
            callback.invoke(item)
        }
        holder.rootLayout?.setPadding(
            paddingHorizontal,
            0,
            paddingHorizontal,
            0
        )
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GiftsAdapter.GiftsViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return GiftsViewHolder(inflater.inflate(R.layout.view_received_gift, parent, false))
    }

    class GiftsViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val rootLayout = view.findViewById<ConstraintLayout>(R.id.rootLayout)
        val tvGiftName = view.findViewById<TextView>(R.id.tvGiftName)
        val giftImageView = view.findViewById<ImageView>(R.id.giftImageView)
        val tvGiftPrice = view.findViewById<TextView>(R.id.tvGiftPrice)
        val ivCoin = view.findViewById<ImageView>(R.id.ivCoin)
        val tvFromGift = view.findViewById<TextView>(R.id.tvFromGift)
    }
}
