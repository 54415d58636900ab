/*
 * Renders chat messages as bubble rows using one row type keyed on MessageItem. Callers append
 * messages with addMessage, which wraps each message with its ownership flag and a collapsed flag.
 * On bind, the view holder pins the bubble to the end or start edge, paints a rounded background
 * and chooses which text goes on the main line and which on the collapsible second line. Tapping
 * the lines icon swaps in a copy of the item with the collapsed flag flipped and rebinds that row,
 * so collapse state lives in the item list rather than in the recycled view.
 */
package com.briteno.android.conversation.presentation

import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import app.ui.list.ItemViewHolder
import app.ui.list.ListItem
import app.ui.list.MultiTypeAdapter
import com.briteno.android.R
import com.briteno.android.app.App
import com.briteno.android.app.common.domain.model.ChatMessage
import com.raldenor.android.core.utils.dpToPx
import com.raldenor.android.core.utils.getColorCompat
import com.raldenor.android.core.utils.showIf
import org.koin.core.component.KoinComponent

class ChatAdapter : MultiTypeAdapter(), KoinComponent {

    /**
     * isCollapsed defaults to true, so a new message shows its second line hidden until the lines
     * icon is tapped.
     */
    data class MessageItem(
        val message: ChatMessage,
        val isMessageMine: Boolean,
        var isCollapsed: Boolean = true
    ) : ListItem

    private val context = App.INSTANCE

    /**
     * Each colour is read from resources once, on first use, and then reused for every bind.
     */
    private val mineMessageColor: Int by lazy { context.getColorCompat(R.color.mineMessage) }
    private val mineTranslateColor: Int by lazy { context.getColorCompat(R.color.mineTranslate) }
    private val mineBubbleColor: Int by lazy { context.getColorCompat(R.color.bondiBlue70) }
    private val companyBubbleColor: Int by lazy { context.getColorCompat(R.color.outerSpace40) }
    private val companyMessageColor: Int by lazy { context.getColorCompat(R.color.white) }
    private val companyTranslateColor: Int by lazy { context.getColorCompat(R.color.white70) }

    /**
     * Corner radii in pixels, converted once from 4 dp and 16 dp.
     */
    private val defaultCorner: Float by lazy { dpToPx(4).toFloat() }
    private val roundedCorner: Float by lazy { dpToPx(16).toFloat() }

    /**
     * Values kept for callers and read back through getUserId and isWoman.
     */
    private var userId : Int = 0
    private var isWoman: Boolean = false

    init {
        addViewHolderCreator(MessageItem::class.java) { parent ->
            NewMessageViewHolder(parent)
        }
    }

    /**
     * A new drawable is built on every bind, and both gradient colours are equal, so it draws as a
     * flat fill.
     */
    private fun getRoundedDrawable(isMine: Boolean): Drawable {
        val gd = GradientDrawable(
            GradientDrawable.Orientation.TOP_BOTTOM,
            if (isMine) intArrayOf(mineBubbleColor, mineBubbleColor) else intArrayOf(companyBubbleColor, companyBubbleColor))

        // Only the top corner on the sender's side stays sharp
        val first = if(isMine) roundedCorner else defaultCorner
        val last = if(isMine) defaultCorner else roundedCorner

        // The eight values are x/y pairs for the top-left, top-right, bottom-right and bottom-left
        // corners. For a mine bubble this is 16,16,4,4,16,16,16,16 dp, so only the top-right
        // corner is sharp.
        gd.cornerRadii = floatArrayOf(first, first, last, last, roundedCorner, roundedCorner, roundedCorner, roundedCorner)
        return gd
    }

    /**
     * Clones the row's current constraints, so the previous bind's connection is still present.
     * Clearing the opposite side keeps a recycled row from staying attached to both edges.
     */
    private fun setPositionsForMessages(view: View, isMine: Boolean) {
        val set = ConstraintSet()
        val layoutId = R.id.mainChatMessageLayout
        val bindableLayout =
            view.findViewById<ConstraintLayout>(layoutId)
        set.clone(bindableLayout)
        val sideId = if (isMine) ConstraintSet.END else ConstraintSet.START
        set.connect(
            R.id.chatMessageBubbleLayout,
            sideId,
            ConstraintSet.PARENT_ID,
            sideId,
            0
        )

        if(isMine) {
            set.clear(R.id.chatMessageBubbleLayout, ConstraintSet.START)
        } else {
            set.clear(R.id.chatMessageBubbleLayout, ConstraintSet.END)
        }

        set.applyTo(bindableLayout)
    }

    inner class NewMessageViewHolder(parent: ViewGroup) :
        ItemViewHolder(R.layout.item_chat_message, parent) {

        override fun bind(item: ListItem, position: Int) {
            val messageItem = item as MessageItem

            val bubbleLayout = itemView.findViewById<LinearLayout>(R.id.chatMessageBubbleLayout)
            val messageTextView = itemView.findViewById<TextView>(R.id.chatMessageText)
            val translateTextView = itemView.findViewById<TextView>(R.id.chatMessageTranslateText)
            val ivLines = itemView.findViewById<ImageView>(R.id.ivLines)

            val isMine = messageItem.isMessageMine
            // This runs on every bind because holders are reused between mine and other people's
            // messages.
            setPositionsForMessages(itemView, isMine)

            bubbleLayout.background = getRoundedDrawable(isMine)

            // Both branches below give the main line this same colour, and the second line keeps
            // one colour for every row.
            val americanTextColor = mineMessageColor
            val ruTextColor = companyTranslateColor

            messageTextView.showIf(true)
            translateTextView.setTextColor(ruTextColor)

            // The ?. calls skip the icon when the layout has no such view.
            ivLines?.visibility = if(messageItem.message.translate.isNullOrEmpty()) View.GONE else View.VISIBLE

            // Toggles whether the second text line is collapsed
            ivLines?.setOnClickListener {
                try {
                    // notifyItemChanged rebinds the row, so the second line's visibility follows
                    // the new flag. Any exception raised here is printed instead of propagating.
                    val updatedItem = messageItem.copy(isCollapsed = !messageItem.isCollapsed)
                    items[position] = updatedItem
                    notifyItemChanged(position)
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }
            }

            // Without a translation, only the original text shows, and the second line is emptied
            // and hidden.
            if(messageItem.message.translate.isNullOrEmpty()){
                messageTextView.text = messageItem.message.message
                messageTextView.setTextColor(americanTextColor)
                translateTextView.text = ""
                translateTextView.showIf(false)
            } else {
                translateTextView.showIf(!messageItem.isCollapsed)
                // Mine shows the original above the translation; others' messages show the
                // translation above the original.
                if(isMine) {
                    messageTextView.text = messageItem.message.message
                    messageTextView.setTextColor(americanTextColor)
                    translateTextView.text = messageItem.message.translate
                } else {
                    messageTextView.text = messageItem.message.translate
                    messageTextView.setTextColor(americanTextColor)
                    translateTextView.text = messageItem.message.message
                }
            }
        }
    }

    override fun mapData(newRawItems: List<Any>): List<ListItem> = listOf()

    /**
     * The new item is appended at the end. Its position is then found with indexOf, which compares
     * by data-class equality, and the insert is notified only when an index is found.
     */
    fun addMessage(message: ChatMessage, isMine: Boolean) {
        val newItem = MessageItem(message, isMine)
        items.add(newItem)

        items.indexOf(newItem).apply {
            if (this != -1) notifyItemInserted(this)
        }
    }

    /**
     * Counts the rows whose ownership flag matches isMy, assuming every item is a MessageItem. For
     * example, with 3 mine and 2 others, passing true returns 3.
     */
    fun getMessagesCount(isMy: Boolean): Int {
        return if (items.isEmpty()) 0 else items.sumBy { if((it as MessageItem).isMessageMine == isMy) 1 else 0 }
    }

    fun setUserId(userId: Int){
        this.userId = userId
    }

    fun getUserId() = userId

    fun setWoman(isWoman: Boolean) {
        this.isWoman = isWoman
    }

    fun isWoman(): Boolean {
        return isWoman;
    }
}
