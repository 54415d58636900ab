/*
 * Shows a grid of Girl cards in a RecyclerView and keeps the shown list in step with additions,
 * removals and status changes. The differ path keeps the last submitted list in latestList:
 * addItems, deleteItem and updateStatus each build a new list from it, store it back and submit
 * it, and clear resets it to empty. So each change builds on the previous one, not on
 * differ.currentList. When isWithDiff is false, the same methods edit dataset in place and notify
 * RecyclerView directly. onBindViewHolder reads the item for a position from whichever store is in
 * use and fills the card. The avatar loads through Glide with shared options and a listener that
 * switches the loader, placeholder and gradient views; the card also shows the badge, count,
 * status, name and flag. onViewRecycled cancels the avatar request so a reused holder gets no late
 * image.
 */
package com.briteno.android.catalog

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import com.blongho.country_data.World
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.briteno.android.R
import com.briteno.android.app.common.domain.model.Girl
import com.briteno.android.app.common.domain.model.GirlStatus
import com.raldenor.android.core.utils.dpToPx
import com.raldenor.android.core.utils.getDrawableCompat
import com.raldenor.android.core.utils.pxToDp
import com.raldenor.android.core.utils.runOnUiThread

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * Koin supplies the Context used for the drawables, Glide and the display width. The two lambdas
 * receive the Girl bound to a card when its root layout or report button is tapped.
 */
class AllGirlsAdapter(
    private val isFavorite: Boolean,
    private val onGirlClickListener: (Girl) -> Unit,
    private val onGirlReportClick: (Girl) -> Unit,
) : ListAdapter<Girl, AllGirlsAdapter.ViewHolder>(GirlsDiffUtilItemCallback()), KoinComponent {

    /**
     * Fixed at true, so every method below takes its differ branch; the dataset branches run only
     * if this value is changed.
     */
    private val isWithDiff = true
    private val diffCallback = GirlsDiffUtilItemCallback()
    /**
     * The differ holds the displayed list; submitList diffs on a background thread using
     * diffCallback, matching items by id and comparing the fields listed in areContentsTheSame.
     */
    private val differ = AsyncListDiffer(this, diffCallback)
    /**
     * Set at the same moment as each submitList, so back-to-back calls build on the newest list
     * even while the differ's asynchronous diff has not yet updated currentList.
     */
    private var latestList: List<Girl> = emptyList()
    private val dataset = arrayListOf<Girl>()
    /**
     * Counts every item handed to addItems, duplicates dropped by buildResultList included;
     * deleteItem never lowers it and only clear resets it to zero.
     */
    var rawItemsCount = 0

    private val context: Context by inject()

    /**
     * Each status drawable is loaded once, on first use, and the same instance is then set as the
     * background of every holder with that status.
     */
    private val onlineStatusDrawable by lazy { context.getDrawableCompat(R.drawable.shape_online_status_new) }
    private val busyStatusDrawable by lazy { context.getDrawableCompat(R.drawable.shape_busy_status_new) }
    private val offlineStatusDrawable by lazy { context.getDrawableCompat(R.drawable.shape_offline_status_new) }

    private val glide = Glide.with(context)

    private var displayWidth = context.resources.displayMetrics.widthPixels.pxToDp()
    /**
     * cardWidthDp is the value returned by dpToPx, and options passes it to override as both width
     * and height, so every avatar is requested as a square of that size.
     */
    private var cardWidthDp = (displayWidth / 2 - 2.dpToPx()).dpToPx()
    /**
     * RGB_565 stores two bytes per pixel with no alpha, and DiskCacheStrategy.NONE keeps avatars
     * out of Glide's disk cache, so a load that misses the memory cache fetches the URL again.
     */
    val options = RequestOptions().also {
        it.format(DecodeFormat.PREFER_RGB_565)
        it.override(cardWidthDp, cardWidthDp)
        it.diskCacheStrategy(DiskCacheStrategy.NONE)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // Inflating with a null root means the item root's layout_ attributes have no parent to
        // apply to.
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_girl_all_new, null, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val girl = if (isWithDiff) differ.currentList[position] else dataset[position]

        // Clipping to the outline keeps the avatar and overlays inside the container background's
        // shape.
        holder.rvContainer.setClipToOutline(true)

        //аватар
        try {
            if (girl?.avatarUrl != null) {
                try {
                    // The loader appears only when the ImageView is empty, as after onViewRecycled
                    // clears it; a rebind of a holder that still shows an image skips the loader.
                    if (holder.ivAvatar.drawable == null) holder.clLoader?.visibility = View.VISIBLE
                    glide
                        .load(girl.avatarUrl)
                        .apply(options)
                        .listener(object : RequestListener<Drawable> {
                            override fun onLoadFailed(
                                e: GlideException?,
                                model: Any?,
                                target: Target<Drawable>,
                                isFirstResource: Boolean
                            ): Boolean {
                                // Both callbacks change visibility through runOnUiThread, and
                                // returning false lets Glide go on to update the target itself.
                                runOnUiThread {
                                    holder.clLoader?.visibility = View.GONE
                                    holder.clPlaceholder?.visibility = View.VISIBLE
                                    holder.llGradient?.visibility = View.GONE
                                }
                                return false
                            }

                            override fun onResourceReady(
                                resource: Drawable,
                                model: Any,
                                target: Target<Drawable>?,
                                dataSource: DataSource,
                                isFirstResource: Boolean
                            ): Boolean {
                                runOnUiThread {
                                    holder.clLoader?.visibility = View.GONE
                                    holder.clPlaceholder?.visibility = View.GONE
                                    holder.llGradient?.visibility = View.VISIBLE
                                }
                                return false
                            }
                        }).into(holder.ivAvatar)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            } else {
                // With no avatar URL the card shows the placeholder, hides the gradient and starts
                // no Glide request.
                holder.clLoader?.visibility = View.GONE
                holder.clPlaceholder?.visibility = View.VISIBLE
                holder.llGradient?.visibility = View.GONE
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        //верифицированная
        try {
            // Only the value 1 shows the badge; any other value, or a null girl, hides it.
            holder.ivVerified.visibility = if (girl?.isVerify == 1) View.VISIBLE else View.GONE
        } catch (e: Exception) {
            e.printStackTrace()
        }
        //количество просмотров
        try {
            // A null count is shown as "0".
            holder.ivEyeCount.text = girl?.showsCount ?: "0"
        } catch (e: Exception) {
            e.printStackTrace()
        }
        //статус
        try {
            // Any status other than ONLINE or BUSY, null included, gets the offline drawable.
            holder.ivState.background = when (girl?.status) {
                GirlStatus.ONLINE -> onlineStatusDrawable
                GirlStatus.BUSY -> busyStatusDrawable
                else -> offlineStatusDrawable
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        //ник
        try {
            // For nick "Anna" and age "25" this gives "Anna, 25"; with age null or empty it gives
            // "Anna".
            holder.tvName.text = when {
                girl?.age.isNullOrEmpty() -> girl?.nick ?: ""
                else -> "${girl?.nick}, ${girl?.age}"
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        //Местоположение
        try {
            val iso = girl?.country?.iso
            if (iso != null) {
                // The flag that World returns for the ISO code is loaded into the location view
                // through Glide with that view's context.
                val drawable = World.getFlagOf(iso)
                Glide.with(holder.ivLocation.context)
                    .load(drawable)
                    .into(holder.ivLocation)
            } else {
                // Blanking the image keeps a reused holder from showing the previous girl's flag
                // when this girl has no country code.
                holder.ivLocation?.setImageBitmap(null)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // Each bind replaces both listeners, so a tap always passes the girl bound most recently
        // to this holder.
        holder.rootLayout.setOnClickListener {
            try {
                girl?.let {
                    onGirlClickListener.invoke(it)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        holder.btnReport.setOnClickListener {
            try {
                girl?.let {
                    onGirlReportClick.invoke(it)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    override fun onViewRecycled(holder: ViewHolder) {
        super.onViewRecycled(holder)
        // Clearing cancels any pending avatar load and empties the ImageView, which is what makes
        // the next bind show the loader.
        glide.clear(holder.ivAvatar)
    }

    override fun getItemCount(): Int {
        // Reads the same store as onBindViewHolder so positions and count agree.
        return if (isWithDiff) differ.currentList.size else dataset.size
    }

    /**
     * The id equals the position, so it changes for an item whenever items before it are added or
     * removed.
     */
    override fun getItemId(position: Int) = position.toLong()

    /**
     * Example: latestList [A, B] and items [B, C] submit [A, B, C] and add 2 to rawItemsCount.
     */
    fun addItems(items: List<Girl>) {
        rawItemsCount += items.size
        if (isWithDiff) {
            val list = buildResultList(items)
            latestList = list
            differ.submitList(list)
        } else {
            dataset.addAll(items)
            notifyDataSetChanged()
        }
    }

    private fun buildResultList(newItems: List<Girl>): List<Girl> {
        // A linked set drops items equal to ones already submitted and keeps the order: submitted items
        // first, then new ones. Equality is on the whole Girl, so a changed copy of an already
        // shown girl is kept as a second entry with the same id.
        val resultList = linkedSetOf<Girl>()
        resultList.addAll(latestList)
        resultList.addAll(newItems)
        return resultList.toList()
    }

    fun isEmpty(): Boolean {
        return if (isWithDiff) differ.currentList.isEmpty() else dataset.isEmpty()
    }

    @SuppressLint("NotifyDataSetChanged")
    fun clear() {
        // notifyDataSetChanged below runs on both branches, after the differ or dataset has been
        // emptied.
        rawItemsCount = 0
        if (isWithDiff) {
            latestList = emptyList()
            differ.submitList(emptyList())
        } else {
            dataset.clear()
        }
        notifyDataSetChanged()
    }

    /**
     * The differ branch removes every entry with this id, including second entries kept by
     * buildResultList, and submits a copy even when none match; the dataset branch removes only
     * the first match.
     */
    fun deleteItem(girlId: Int) {
        if (isWithDiff) {
            val list = arrayListOf<Girl>()
            list.addAll(latestList)
            list.removeAll { it.id == girlId }
            latestList = list
            differ.submitList(list)
        } else {
            val girlIndex = dataset.indexOfFirst { it.id == girlId }
            if (girlIndex >= 0) {
                dataset.removeAt(girlIndex)
                notifyItemRemoved(girlIndex)
            }
        }

    }

    /**
     * Only the first entry with this id is replaced by a copy with the new status, at the same
     * index. Example: if that entry is at index 3, the list copy gets the new Girl at index 3 and
     * is submitted. The diff then matches the id, sees the changed status and rebinds that card.
     */
    fun updateStatus(girlId: Int, status: GirlStatus) {
        if (isWithDiff) {
            val oldList = latestList
            val girlIndex = oldList.indexOfFirst { it.id == girlId }
            if (girlIndex >= 0) {
                val editableGirl = oldList[girlIndex]
                val updatedGirl = oldList[girlIndex].copy(status = status)
                val resultList = arrayListOf<Girl>().also { it.addAll(oldList) }
                val editableGirlIndex = resultList.indexOf(editableGirl)
                if (editableGirlIndex < 0) return
                resultList.removeAt(editableGirlIndex)
                resultList.add(editableGirlIndex, updatedGirl)
                latestList = resultList.toList()
                differ.submitList(latestList)
                notifyItemChanged(editableGirlIndex)
            }
        } else {
            val girlIndex = dataset.indexOfFirst { it.id == girlId }
            if (girlIndex >= 0) {
                val girl = dataset[girlIndex]
                val updatedGirl = girl.copy(status = status)
                dataset.removeAt(girlIndex)
                dataset.add(girlIndex, updatedGirl)
                notifyItemChanged(girlIndex)
            }
        }
    }

    /**
     * Views are looked up once per holder; some are used with ?. during binding.
     */
    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val rootLayout = view.findViewById<RelativeLayout>(R.id.rootLayout)
        val rvContainer = view.findViewById<RelativeLayout>(R.id.rvContainer)
        val clPlaceholder = view.findViewById<LinearLayout>(R.id.clPlaceholder)
        val clLoader = view.findViewById<LinearLayout>(R.id.clLoader)
        val ivAvatar = view.findViewById<ImageView>(R.id.ivAvatar)
        val llGradient = view.findViewById<RelativeLayout>(R.id.llGradient)
        val ivVerified = view.findViewById<ImageView>(R.id.ivVerified)
        val ivEyeCount = view.findViewById<TextView>(R.id.ivEyeCount)
        val ivState = view.findViewById<ImageView>(R.id.ivState)
        val tvName = view.findViewById<TextView>(R.id.tvName)
        val ivLocation = view.findViewById<ImageView>(R.id.ivLocation)
        val btnReport = view.findViewById<AppCompatImageView>(R.id.btnReport)
    }

    class GirlsDiffUtilItemCallback : DiffUtil.ItemCallback<Girl>() {
        override fun areItemsTheSame(oldItem: Girl, newItem: Girl): Boolean {
            return oldItem.id == newItem.id
        }

        /**
         * A field missing from this comparison does not count as a change, so a new value there
         * alone does not rebind the card; countFavourites, refCode and birthday are compared
         * although the card does not show them.
         */
        override fun areContentsTheSame(oldItem: Girl, newItem: Girl): Boolean {
            return (oldItem.age == newItem.age
                    && oldItem.avatarUrl == newItem.avatarUrl
                    && oldItem.countFavourites == newItem.countFavourites
                    && oldItem.nick == newItem.nick
                    && oldItem.refCode == newItem.refCode
                    && oldItem.status == newItem.status
                    && oldItem.birthday == newItem.birthday
                    && oldItem.isVerify == newItem.isVerify
                    && oldItem.showsCount == newItem.showsCount
                    && oldItem.country == newItem.country)
        }

    }
}
