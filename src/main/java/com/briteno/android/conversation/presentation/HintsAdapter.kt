/*
 * Shows a list of text hints in a RecyclerView. Tapping a hint passes its text to itemClicked and
 * drops it from the list. The close button on the first row, or removing the last hint, reports
 * false through visibleCallback. addItems replaces the whole list rather than appending, and every
 * change redraws all rows through notifyDataSetChanged.
 */
package com.briteno.android.conversation.presentation

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.briteno.android.R

class HintsAdapter(private val itemClicked: (String) -> Unit,
                   private val visibleCallback: (Boolean) -> Unit) :
        RecyclerView.Adapter<HintsAdapter.HintsViewHolder>() {

    private val dataset: ArrayList<String> = arrayListOf()

    override fun getItemCount(): Int = dataset.size

    override fun onBindViewHolder(holder: HintsViewHolder, position: Int) {
        val hint = dataset[position]
        holder.tvText?.text = hint
        holder.tvText?.setOnClickListener {
            itemClicked.invoke(hint)
            removeItem(position)
        }
        // Only the row at position 0 shows the close button, so it appears once, at the top of the
        // list.
        holder.fabCloseHints?.isVisible = position == 0
        holder.fabCloseHints?.setOnClickListener {
            visibleCallback.invoke(false)
        }
    }

    fun isEmpty() = dataset.isEmpty()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HintsViewHolder {
        val layout = R.layout.item_hint
        val v = LayoutInflater.from(parent.context).inflate(layout, null, false)
        return HintsViewHolder(v)
    }

    fun clear() {
        dataset.clear()
        notifyDataSetChanged()
    }

    fun addItems(items: List<String>) {
        this.dataset.clear()
        this.dataset.addAll(items)
        notifyDataSetChanged()
    }

    /**
     * An exception from removal, such as an out-of-range index, is caught and printed. The empty
     * check still runs afterwards, so the hints are hidden once the last one is gone.
     */
    private fun removeItem(index: Int) {
        try {
            dataset.removeAt(index)
            notifyDataSetChanged()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        if (dataset.isEmpty()) visibleCallback.invoke(false)
    }

    class HintsViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val tvText: TextView? = itemView.findViewById(R.id.tvText)
        val rootLayout: ConstraintLayout? = itemView.findViewById(R.id.rootLayout)
        val fabCloseHints: FloatingActionButton? = view.findViewById(R.id.fabCloseHints)
    }
}
