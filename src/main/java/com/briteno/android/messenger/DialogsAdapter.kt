package com.briteno.android.messenger

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.briteno.android.R
import com.briteno.android.app.common.api.socket.MessengerReadMessageResponse
import com.briteno.android.app.common.domain.model.GirlStatus
import com.briteno.android.app.common.domain.model.GirlSubStatus
import com.briteno.android.app.common.domain.model.Message
import com.briteno.android.app.common.domain.model.MessageTypeEnum
import com.briteno.android.app.common.domain.model.MessengerDialog
import com.briteno.android.app.common.presentation.BadgeCounterView
import com.raldenor.android.core.utils.DateUtils

import java.util.Calendar
import java.util.TimeZone

import org.ocpsoft.prettytime.PrettyTime

import org.joda.time.DateTime
import org.joda.time.format.DateTimeFormat

class DialogsAdapter(
    private val userId: Int,
    private val isWoman: Boolean,
    private val onItemClick: (MessengerDialog) -> Unit,
    private val isAuthorized: Boolean,
    private val onLongClick: (MessengerDialog) -> Unit,
    private val onReloadList: () -> Unit,
) : RecyclerView.Adapter<DialogsAdapter.MessengerViewHolder>() {

    private val dataset = ArrayList<MessengerDialog>()
    private val dateTimeFormat = DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss")
    private val prettyTime = PrettyTime()
    private val tz = TimeZone.getTimeZone("Europe/Moscow")
    private val calendar: Calendar = Calendar.getInstance()

    private fun setTimeAgo(textView: TextView, lastTime: String? = null) {
        try {
            if (lastTime != null) {
                val time: DateTime = DateTime.parse(lastTime, dateTimeFormat)
                calendar.timeInMillis = time.millis
                calendar.timeZone = tz

                if (time.millis < System.currentTimeMillis()) {
                    val timeDiff = System.currentTimeMillis() - time.millis
                    // older than two weeks
                    if (timeDiff > 1209600000) {
                        textView.text = prettyTime.format(calendar.time)
                    // within the last day
                    } else if (timeDiff < 86400000) {
                        textView.text =
                            DateUtils.prepareServerToDisplayTimeFormat(lastTime)
                    } else {
                        textView.text = time.dayOfMonth.toString() + "-" + time.monthOfYear + "-" + time.year
                    }
                } else {
                    textView.text = ""
                }
            } else {
                textView.text = ""
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    fun addItems(items: List<MessengerDialog>) {
        dataset.clear()
        dataset.addAll(items)
        notifyDataSetChanged()
    }

    fun clear() {
        dataset.clear()
        notifyDataSetChanged()
    }

    fun getDialogIdByPosition(position: Int): Int? = dataset[position].id

    override fun getItemCount() = dataset.size

    fun removeItemById(dialogId: Int) {
        val item = dataset.find { it.id == dialogId } ?: return

        // Save index for animation
        val index = dataset.indexOf(item)

        // Remove from data
        dataset.removeAt(index)

        // Animate removal
        notifyItemRemoved(index)
    }

    fun updateItem(item: Message) {
        val existingItem = dataset.find { it.id.toString() == item.dialogId } ?: run {
            onReloadList.invoke()
            return
        }

        val updatedItem = existingItem.copy(lastMessage = item, countNewMessages = existingItem.countNewMessages + 1)
        val index = dataset.indexOf(existingItem)
        try {
            dataset.removeAt(index)
            notifyItemRemoved(index)

            dataset.add(0, updatedItem)
            notifyItemInserted(0)
        } catch (e: Exception) {
            e.printStackTrace()
            notifyDataSetChanged()
        }
    }

    fun updateReadStates(messengerReadMessageResponse: MessengerReadMessageResponse) {
        val existingItem = dataset.find { it.id == messengerReadMessageResponse.dialogId }
        existingItem?.let { e ->
            val index = dataset.indexOf(e)
            val updatedLastMessage = e.lastMessage?.copy(readStatus = 1)

            val updatedDialog = e.copy(
                lastMessage = updatedLastMessage
            )

            // Replace old dialog with updated one
            dataset[index] = updatedDialog
            notifyItemChanged(index)
        }
    }

    fun updateStatus(
        girlId: Int,
        status: GirlStatus?,
        subStatus: GirlSubStatus?
    ) {

        val index = dataset.indexOfFirst { it.interlocutor?.id == girlId }
        if (index < 0) return

        val dialog = dataset[index]
        val updatedInterlocutor = dialog.interlocutor?.copy(
            status = status,
            subStatus = subStatus
        )

        val updatedDialog = dialog.copy(
            interlocutor = updatedInterlocutor
        )

        dataset[index] = updatedDialog
        notifyItemChanged(index)
    }

    override fun onBindViewHolder(holder: MessengerViewHolder, position: Int) {
        val item = dataset[position]
        val prevItem = try {
            if (position > 0) {
                dataset[position - 1].interlocutor?.isAdmin ?: false
            } else false
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
        val current = item.interlocutor?.isAdmin ?: false
        with(holder) {
            rootLayout.setOnClickListener {
                onItemClick.invoke(item)
            }
            line.isVisible = position > 0 && !current && !prevItem
            ivAvatar.let {
                Glide.with(it.context)
                    .load(item.interlocutor?.avatar ?: item.interlocutor?.avatarUrl ?: "")
                    .error(R.drawable.ic_no_photo_placeholder_circle)
                    .placeholder(R.drawable.ic_loading_placeholder_circle)
                    .circleCrop()
                    .into(it)
            }
            tvAdmin.isVisible = current
            lineTop.isVisible = position > 0 && current
            lineBottom.isVisible = current && !(position == itemCount -1)
            tvMessage.text = if (item.interlocutor?.nick.isNullOrEmpty()) {
                if (isWoman)
                    tvMessage.context.getString(R.string.sexСheck_male)
                else
                    tvMessage.context.getString(R.string.sexСheck_female)
            } else {
                item.interlocutor?.nick
            }
            tvMessageSec.text = item.lastMessage?.message.orEmpty()
            if (isAuthorized) {
                blurOverlay.isVisible = false
            } else {
                blurOverlay.let {
                    Glide.with(it)
                        .load(R.drawable.bg_blur_placeholder)
                        .into(it)
                }
                blurOverlay.isVisible = true
            }
            setTimeAgo(tvTime, item.lastMessage?.createTime)
            if (item.lastMessage?.senderId == userId.toString()) {
                badgeCounterView.visibility = View.INVISIBLE
                ivReadState.isVisible = true
                if (item.lastMessage!!.readStatus == 1) {
                    ivReadState.setImageDrawable(ContextCompat.getDrawable(ivReadState.context, R.drawable.ic_read))
                } else {
                    ivReadState.setImageDrawable(ContextCompat.getDrawable(ivReadState.context, R.drawable.ic_unread))
                }
            } else {
                badgeCounterView.isVisible = item.countNewMessages > 0
                badgeCounterView.setColor(R.color.bondiBlue)
                badgeCounterView.setCounter(item.countNewMessages)

                ivReadState.isVisible = false
            }
            ivState.isVisible = item.interlocutor?.status?.name?.lowercase() != "OFFLINE".lowercase()
                    && item.interlocutor?.subStatus?.name?.lowercase() != "BUSY".lowercase()
            if (item.lastMessage?.type == MessageTypeEnum.LIKING) {
                val stringResId = if (isWoman) R.string.messengerTableCell_femaleLiking_label else R.string.messengerTableCell_maleLiking_label
                tvLiking.text = item.lastMessage?.message?.replace("\\n", " ") ?: tvLiking.context.getString(stringResId)
            }
            if (item.lastMessage?.type == MessageTypeEnum.GIFT_OFFER && isWoman) {
                tvMessageSec.text = tvMessageSec.context.getString(R.string.messengerGiftOfferCell_maleHeaderTitle_label)
            }
            if (item.lastMessage == null) {
                tvMessageSec.isVisible = false

                clNotSupported.isVisible = false
                clPresent.isVisible = false
                clLiking.isVisible = false
                clNoMessages.isVisible = true
                clViolationDeleted.isVisible = false
                clGallery.isVisible = false
            } else {
                when (item.lastMessage?.type) {
                    MessageTypeEnum.TEXT -> {
                        tvMessageSec.isInvisible = !isAuthorized

                        clNotSupported.isVisible = false
                        clPresent.isVisible = false
                        clLiking.isVisible = false
                        clNoMessages.isVisible = false
                        clViolationDeleted.isVisible = false
                        clGallery.isVisible = false
                    }
                    MessageTypeEnum.VIOLATION_DELETED -> {
                        tvMessageSec.isVisible = false

                        clNotSupported.isVisible = false
                        clPresent.isVisible = false
                        clLiking.isVisible = false
                        clNoMessages.isVisible = false
                        clViolationDeleted.isInvisible = !isAuthorized
                        clGallery.isVisible = false
                    }
                    MessageTypeEnum.LIKING -> {
                        tvMessageSec.isVisible = false

                        clNotSupported.isVisible = false
                        clPresent.isVisible = false
                        clLiking.isInvisible = !isAuthorized
                        clNoMessages.isVisible = false
                        clViolationDeleted.isVisible = false
                        clGallery.isVisible = false
                    }
                    MessageTypeEnum.GIFT -> {
                        tvMessageSec.isVisible = false

                        clNotSupported.isVisible = false
                        clPresent.isInvisible = !isAuthorized
                        clLiking.isVisible = false
                        clNoMessages.isVisible = false
                        clViolationDeleted.isVisible = false
                        clGallery.isVisible = false
                    }
                    MessageTypeEnum.GIFT_OFFER -> {
                        tvMessageSec.isInvisible = !isAuthorized

                        clNotSupported.isVisible = false
                        clPresent.isVisible = false
                        clLiking.isVisible = false
                        clNoMessages.isVisible = false
                        clViolationDeleted.isVisible = false
                        clGallery.isVisible = false
                    }
                    MessageTypeEnum.GALLERY -> {
                        tvMessageSec.isVisible = false

                        clNotSupported.isVisible = false
                        clPresent.isVisible = false
                        clLiking.isVisible = false
                        clNoMessages.isVisible = false
                        clViolationDeleted.isVisible = false
                        clGallery.isInvisible = !isAuthorized
                    }
                    else -> {
                        tvMessageSec.isVisible = false

                        clNotSupported.isInvisible = !isAuthorized
                        clPresent.isVisible = false
                        clLiking.isVisible = false
                        clNoMessages.isVisible = false
                        clViolationDeleted.isVisible = false
                        clGallery.isVisible = false
                    }
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MessengerViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_dialog, parent, false)
        return MessengerViewHolder(view)
    }

    override fun getItemId(position: Int): Long = position.toLong()

    override fun getItemViewType(position: Int): Int = position

    class MessengerViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val rootLayout: ConstraintLayout = view.findViewById(R.id.rootLayout)
        val ivAvatar: AppCompatImageView = view.findViewById(R.id.ivAvatar)
        val line: View = view.findViewById(R.id.line)
        val ivState: AppCompatImageView = view.findViewById(R.id.ivState)
        val llContainer: LinearLayoutCompat = view.findViewById(R.id.llContainer)
        val llContainerS: ConstraintLayout = view.findViewById(R.id.llContainerS)
        val tvMessage: TextView = view.findViewById(R.id.tvMessage)
        val clNotSupported: ConstraintLayout = view.findViewById(R.id.clNotSupported)
        val clPresent: ConstraintLayout = view.findViewById(R.id.clPresent)
        val clLiking: ConstraintLayout = view.findViewById(R.id.clLiking)
        val tvLiking: TextView = view.findViewById(R.id.tvLiking)
        val clNoMessages: ConstraintLayout = view.findViewById(R.id.clNoMessages)
        val clViolationDeleted: ConstraintLayout = view.findViewById(R.id.clViolationDeleted)
        val clGallery: ConstraintLayout = view.findViewById(R.id.clGallery)
        val ivReadState: AppCompatImageView = view.findViewById(R.id.ivReadState)
        val tvTime: TextView = view.findViewById(R.id.tvTime)
        val llContainerT: ConstraintLayout = view.findViewById(R.id.llContainerT)
        val tvMessageSec: TextView = view.findViewById(R.id.tvMessageSec)
        val blurOverlay: ImageView = view.findViewById(R.id.blurOverlay)
        val badgeCounterView: BadgeCounterView = view.findViewById(R.id.badgeCounterView)
        val tvAdmin: TextView = view.findViewById(R.id.tvAdmin)
        val lineTop: View = view.findViewById(R.id.lineTop)
        val lineBottom: View = view.findViewById(R.id.lineBottom)
    }
}
