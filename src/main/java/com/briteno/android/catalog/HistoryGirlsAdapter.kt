/*
 * Shows girls as circular avatars with a name and a status dot, and passes a tapped row's girl to
 * the callback. The adapter owns its list: addItems replaces it and re-sorts it by status, clear
 * empties it, and updateStatus swaps one entry's status in place. Status drawables come from an
 * injected Context and are built on first bind.
 */
package com.briteno.android.catalog

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.briteno.android.R
import com.briteno.android.app.common.domain.model.Girl
import com.briteno.android.app.common.domain.model.GirlStatus
import com.raldenor.android.core.utils.getDrawableCompat
import com.raldenor.android.core.utils.runOnUiThread
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class HistoryGirlsAdapter(private val onGirlClickListener: (Girl) -> Unit) :
    RecyclerView.Adapter<HistoryGirlsAdapter.ViewHolder>(),
    KoinComponent {

    private val dataset = ArrayList<Girl>()

    private val context: Context by inject()

    fun isEmpty(): Boolean = dataset.isEmpty()

    /**
     * Built once on first use and shared by every row; the !! throws if the drawable cannot be
     * resolved.
     */
    private val onlineStatusDrawable: Drawable by lazy {
        context.getDrawableCompat(R.drawable.shape_online_status_small)!!
    }

    private val busyStatusDrawable: Drawable by lazy {
        context.getDrawableCompat(R.drawable.shape_busy_status_small)!!
    }

    private val offlineStatusDrawable: Drawable by lazy {
        context.getDrawableCompat(R.drawable.shape_offline_status_small)!!
    }

    override fun getItemCount(): Int {
        return dataset.size
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val rootLayout: ConstraintLayout = view.findViewById(R.id.rootLayout)
        val clPlaceholder: ConstraintLayout = view.findViewById(R.id.clPlaceholder)
        val clLoader: ConstraintLayout = view.findViewById(R.id.clLoader)
        val ivAvatar: ImageView = view.findViewById(R.id.ivAvatar)
        val ivState: View = view.findViewById(R.id.ivState)
        val tvName: TextView = view.findViewById(R.id.tvName)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val girl = dataset[position]

        // The loader is shown before each load because a reused holder may still show its previous
        // row's state; the listener below hides it.
        holder.clLoader.visibility = View.VISIBLE
        Glide
            .with(holder.ivAvatar.context)
            .load(girl.avatarUrl)
            .circleCrop()
            .listener(
                object : RequestListener<Drawable> {
                    // On failure the loader gives way to the placeholder; returning false keeps
                    // Glide's own failure handling for the target.
                    override fun onLoadFailed(
                        e: GlideException?,
                        model: Any?,
                        target: Target<Drawable>,
                        isFirstResource: Boolean
                    ): Boolean {
                        runOnUiThread {
                            holder.clLoader.visibility = View.GONE
                            holder.clPlaceholder.visibility = View.VISIBLE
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
                        // The placeholder is hidden too, since a reused holder may have shown it
                        // after an earlier failed load.
                        runOnUiThread {
                            holder.clLoader.visibility = View.GONE
                            holder.clPlaceholder.visibility = View.GONE
                        }
                        return false
                    }
                }
            )
            .into(holder.ivAvatar)
        holder.tvName.text = girl.nick

        // Any status other than ONLINE or OFFLINE is drawn with the busy drawable.
        val stateDrawable = when (girl.status) {
            GirlStatus.ONLINE -> onlineStatusDrawable
            GirlStatus.OFFLINE -> offlineStatusDrawable
            else -> busyStatusDrawable
        }

        holder.ivState.background = stateDrawable

        // The lambda captures the girl bound here, so an updateStatus copy reaches the callback
        // only after the row is rebound.
        holder.rootLayout.setOnClickListener {
            onGirlClickListener.invoke(girl)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.view_girl_history_new, null, false)
        return ViewHolder(view)
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    /**
     * Returning the position gives every row its own view type, so a holder created for one
     * position is never reused for another.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }

    fun addItems(items: List<Girl>) {
        dataset.clear()
        dataset.addAll(items)

        // Sorts in descending order of GirlStatus's natural ordering, so rows follow status rather
        // than the order received.
        dataset.sortByDescending { it.status }

        notifyDataSetChanged()
    }

    fun clear() {
        dataset.clear()
        notifyDataSetChanged()
    }

    fun updateStatus(girlId: Int, status: GirlStatus) {
        // If no girl has girlId, firstOrNull gives null and indexOf(null) gives -1, so nothing
        // changes. The list is not re-sorted after an update.
        val index = dataset.indexOf(dataset.firstOrNull { it.id == girlId })
        if (index >= 0) {
            dataset[index] = dataset[index].copy(status = status)
            notifyItemChanged(index)
        }
    }
}
