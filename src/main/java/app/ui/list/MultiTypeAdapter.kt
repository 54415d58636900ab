/*
 * Maps raw data to ListItem rows and shows them with one view type per registered item class.
 * addViewHolderCreator pairs a class with a holder factory and a numeric id; getItemViewType turns
 * a row's class into that id, and onCreateViewHolder turns the id back into a creator. setData
 * replaces rows and addData appends them; each then either refreshes everything or dispatches a
 * DiffUtil result when a subclass supplies a callback. Creators must be registered before either
 * is called.
 */
package app.ui.list

import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

abstract class MultiTypeAdapter : RecyclerView.Adapter<ItemViewHolder>() {

    private var viewTypes = ViewTypes()

    private val viewHolderCreators = mutableMapOf<Class<*>, (ViewGroup) -> ItemViewHolder>()

    var items = ArrayList<ListItem>()

    open fun setData(newRawItems: List<Any>) {
        rawItemsCount = newRawItems.size
        if (viewHolderCreators.isEmpty() || viewHolderCreators.size != viewTypes.size()) {
            throw IllegalStateException("ViewHolder creators not initialized, use addViewHolderCreator method")
        }
        val mappedData = ArrayList(mapData(newRawItems))
        // The callback gets a copy of the current rows, so it still sees the old list after items
        // is replaced below.
        val diffUtilCallback = provideDiffUtilCallback(ArrayList(items), mappedData)

        if (diffUtilCallback == null) {
            items = mappedData
            notifyDataSetChanged()
        } else {
            items = mappedData
            val diffResult = DiffUtil.calculateDiff(diffUtilCallback)
            diffResult.dispatchUpdatesTo(this)
        }
    }

    fun getItem(pos: Int): ListItem = items[pos]


    /**
     * Counts raw inputs, not mapped rows; mapData may yield a different number of rows.
     */
    var rawItemsCount = 0
        private set

    open fun addData(newRawItems: List<Any>) {
        rawItemsCount += newRawItems.size
        if (viewHolderCreators.isEmpty() || viewHolderCreators.size != viewTypes.size()) {
            throw IllegalStateException("ViewHolder creators not initialized, use addViewHolderCreator method")
        }

        val mappedData = ArrayList(mapData(newRawItems))
        // The old rows followed by the mapped ones form the new list for the diff.
        val diffUtilCallback = provideDiffUtilCallback(ArrayList(items), ArrayList(items).apply { addAll(mappedData) })
        if (diffUtilCallback == null) {
            items.addAll(mappedData)
            notifyDataSetChanged()
        } else {
            items.addAll(mappedData)
            val diffResult = DiffUtil.calculateDiff(diffUtilCallback)
            diffResult.dispatchUpdatesTo(this)
        }
    }


    fun <I : ListItem, VH : ItemViewHolder> addViewHolderCreator(
        itemClass: Class<I>,
        creator: (ViewGroup) -> VH
    ) {
        viewHolderCreators[itemClass] = creator
        // The id is the count before registering: the first class gets 0, the second 1.
        viewTypes.register(viewTypes.size(), itemClass)
    }

    fun clear() {
        rawItemsCount = 0
        items.clear()
        notifyDataSetChanged()
    }

    abstract fun mapData(newRawItems: List<Any>): List<ListItem>

    open fun provideDiffUtilCallback(
        oldData: List<ListItem>,
        newData: List<ListItem>
    ): DiffUtil.Callback? {
        return null
    }


    override fun getItemViewType(position: Int): Int = viewTypes.idOf(items[position]::class.java)

    override fun onCreateViewHolder(parent: ViewGroup, position: Int): ItemViewHolder {
        // The second parameter is the view type id from getItemViewType, not an adapter position.
        return viewHolderCreators[viewTypes.classOf(position)]?.let { creator ->
            creator(parent)
        } ?: throw IllegalStateException(
            "ViewHolder creator not found for viewType = ${position}"
        )
    }

    override fun onBindViewHolder(
        holder: ItemViewHolder,
        position: Int,
    ) {
        items[position].let { item ->
            holder.bind(item, position)
        }
    }

    override fun onBindViewHolder(
        holder: ItemViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        // The base implementation runs the full bind first, so the payload bind follows it.
        super.onBindViewHolder(holder, position, payloads)
        items[position].let { item ->
            holder.bind(item, position, payloads)
        }
    }

    override fun getItemCount(): Int = items.count()

    fun isEmpty() = items.isEmpty()

}
