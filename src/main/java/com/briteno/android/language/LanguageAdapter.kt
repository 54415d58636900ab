/*
 * Shows a list of languages with one row marked as selected, and reports taps on other rows to a
 * callback supplied by the owner. The init block registers the view holder for LanguageItem, and
 * mapData casts incoming raw data to that type. When a new language is chosen, setSelectedItem
 * rebuilds every item with fresh isSelected flags and redraws the whole list. The holder reads
 * each item's flag to choose the row's check icon, background and click behaviour.
 */
package com.briteno.android.language

import android.annotation.SuppressLint
import android.util.TypedValue
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.briteno.android.R
import com.raldenor.android.core.utils.showIf

import app.ui.list.ItemViewHolder
import app.ui.list.ListItem
import app.ui.list.MultiTypeAdapter

import org.koin.core.component.KoinComponent

class LanguageAdapter(
    private val onSelectLanguageListener: (LanguageItem) -> Unit
) : MultiTypeAdapter(), KoinComponent {

    init {
        // Rows are created only for LanguageItem; no other item type has a view holder registered
        // here.
        addViewHolderCreator(LanguageItem::class.java) { LanguageViewHolder(parent = it) }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setSelectedItem(selectedItem: LanguageItem) {
        // Items are immutable, so each one is copied with a recomputed flag. Matching is by
        // languageCode: selecting "de" marks every row whose code is "de" and clears all others.
        items = (
            ArrayList<ListItem>(
                items.map {
                    // Every item must be a LanguageItem, or the cast throws ClassCastException.
                    val item = (it as LanguageItem)
                    item.copy(
                        isSelected = item.languageCode == selectedItem.languageCode
                    )
                }
            )
        )
        // Any row's flag may have changed, so all rows are redrawn.
        notifyDataSetChanged()
    }

    override fun mapData(newRawItems: List<Any>): List<ListItem> {
        // Raw data must consist only of LanguageItem values, or the cast throws.
        return newRawItems.map { it as LanguageItem }
    }

    inner class LanguageViewHolder(
        parent: ViewGroup
    ) : ItemViewHolder(
        layoutRes = R.layout.item_language,
        parent = parent
    ) {

        override fun bind(item: ListItem, position: Int) {
            val languageItem = item as LanguageItem
            val textView = itemView.findViewById<TextView>(R.id.languageTextView)
            val selectedImageView = itemView.findViewById<ImageView>(R.id.languageSelectedImageView)

            textView.text = languageItem.language
            val isSelected = languageItem.isSelected
            selectedImageView.showIf(isSelected)

            // A selected row gets a border drawable. Other rows get the theme's selectable
            // background, looked up from the attribute.
            if (isSelected) {
                itemView.setBackgroundResource(R.drawable.shape_form_border)
            } else {
                val outValue = TypedValue()
                context.theme.resolveAttribute(android.R.attr.selectableItemBackground, outValue, true)

                itemView.setBackgroundResource(outValue.resourceId)
            }

            // Clicking the already selected language does nothing
            itemView.setOnClickListener {
                // isSelected is the value captured at bind time, so a row refreshes its click
                // behaviour only when it is bound again.
                if (!isSelected) {
                    onSelectLanguageListener.invoke(languageItem)
                }
            }
        }

    }

    data class LanguageItem(
        val language: String,
        val languageCode: String,
        val isSelected: Boolean
    ) : ListItem

}
