/*
 * Base RecyclerView holder that inflates the given layout into the parent without attaching it,
 * then binds list items by position.
 */
package app.ui.list

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

abstract class ItemViewHolder(
    layoutRes: Int,
    parent: ViewGroup
) : RecyclerView.ViewHolder(
    LayoutInflater.from(parent.context).inflate(layoutRes, parent, false)
) {
    val context: Context by lazy { itemView.context }
    abstract fun bind(item: ListItem, position: Int)
    /**
     * Default ignores payloads; subclasses override this to react to partial updates.
     */
    open fun bind(item: ListItem, position: Int, payloads: List<Any>) = Unit
}
