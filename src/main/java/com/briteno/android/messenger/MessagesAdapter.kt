/*
 * Feeds a RecyclerView chat screen from one flat list of MessageWrapper rows. addItemsN sorts
 * incoming messages by createTime, drops repeated messageIds and puts a date header before each
 * new day. getItemViewType reports each row's MessageTypeEnum value, onCreateViewHolder inflates
 * the matching layout, and onBindViewHolder fills it, choosing colours, bubble shape, constraints
 * and read icon from whether the sender is userId. Images load through Glide with rounded-corner
 * transforms, and gallery rows show the blurred copy unless isWoman or isPremium is set.
 * updateReadItems and checkCompanyMessages later edit the same dataset that binding reads.
 */
package com.briteno.android.messenger

import android.graphics.RenderEffect
import android.graphics.Shader
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.constraintlayout.widget.Guideline
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.FitCenter
import com.bumptech.glide.load.resource.bitmap.GranularRoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.briteno.android.R
import com.briteno.android.app.App
import com.briteno.android.app.common.domain.PreferencesRepository
import com.briteno.android.app.common.domain.model.Gift
import com.briteno.android.app.common.domain.model.Message
import com.briteno.android.app.common.domain.model.balanceToBalanceCoin
import com.briteno.android.app.common.domain.model.MessageTypeEnum as ModelMessageTypeEnum
import com.briteno.android.catalog.SquareRelativeLayout
import com.raldenor.android.core.utils.DateUtils
import com.raldenor.android.core.utils.dpToPx
import com.raldenor.android.core.utils.getColorCompat
import eightbitlab.com.blurview.BlurView
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone
import org.joda.time.DateTime
import org.joda.time.format.DateTimeFormat
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * Every flag, list and callback is fixed at construction, so a change of viewer or of offered
 * gifts needs a new adapter. Only dataset changes afterwards, through addItemsN, addItemN,
 * updateReadItems, checkCompanyMessages and clear. sqrImageWidth is the side of liking images and
 * the base width of gallery images.
 */
class MessagesAdapter(
    private val userId: Int,
    private val isWoman: Boolean,
    private val isPremium: Boolean,
    private val readMessageCallback: (String) -> Unit,
    private val gifts: List<Gift>,
    private val onGiftClick: (Gift) -> Unit,
    private val avatarUri: String? = null,
    private val onPremClick: () -> Unit,
    private val sqrImageWidth: Int,
    private val onGalleryImageClick: (String?) -> Unit,
    private val onLastItemVisible: () -> Unit,
    private val isAdmin: Boolean
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), KoinComponent {

    /**
     * Resolved through Koin on first access; it is read only for rateCoin, when a received gift's
     * reward is turned into coins.
     */
    private val preferences: PreferencesRepository by inject()

    /**
     * The rows RecyclerView sees, in display order. After addItemsN each day's messages are
     * preceded by a TYPE_DATA row that wraps the first message of that day. Every position passed
     * to the adapter methods indexes this list.
     */
    private val dataset = ArrayList<MessageWrapper>()

    /**
     * Application context used for colours and strings, so these resolve against the application
     * rather than the RecyclerView's own context.
     */
    private val context: App = App.INSTANCE

    // date format
    private val sdf = SimpleDateFormat("MMMM")
    /**
     * Parses createTime text for date headers; the pattern holds no zone, so Joda reads the text
     * in its default zone.
     */
    private val dateTimeFormat = DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss")
    /**
     * Zone in which a header's day number and month are taken, independent of the zone the text
     * was parsed in.
     */
    private val tz = TimeZone.getTimeZone("Europe/Moscow")
    /**
     * One Calendar shared by every date header bind; binding runs on the main thread, so rows use
     * it one after another.
     */
    private val calendar = Calendar.getInstance()

    //region colors
    private val mineBubbleColor by lazy { context.getColorCompat(R.color.pelorous) }

    /**
     * Colours resolve on first use. The woman variants replace the own-message colours when
     * isWoman is set, while colours for the other party's messages never depend on it.
     */
    private val mineBubbleWomanColor by lazy { context.getColorCompat(R.color.companyColor) }

    private val companyBubbleColor by lazy { context.getColorCompat(R.color.white) }

    /**
     * Fill for the removed-image bubble, the same for both sides.
     */
    private val sharedImageRemovedBubbleColor by lazy { context.getColorCompat(R.color.carnation) }

    private val mineMessageColor by lazy { context.getColorCompat(R.color.white) }

    private val companyMessageColor by lazy { context.getColorCompat(R.color.text) }

    private val mineTranslateColor by lazy { context.getColorCompat(R.color.white) }

    private val mineTranslateWomanColor by lazy { context.getColorCompat(R.color.companyTranslate) }

    private val companyTranslateColor by lazy { context.getColorCompat(R.color.mainGray) }

    /**
     * Tints for ivLines, the icon that collapses or shows a translation.
     */
    private val mineLinesColor by lazy { context.getColorCompat(R.color.white60) }

    private val mineLinesWomanColor by lazy { context.getColorCompat(R.color.companyTranslate) }

    private val companyLinesColor by lazy { context.getColorCompat(R.color.silverSand) }
    //endregion

    // corners
    private val defaultCorner by lazy { dpToPx(4).toFloat() }

    /**
     * roundedCorner is 16 dp and defaultCorner 4 dp, both in pixels; the small corner marks the
     * top corner on the side a bubble is aligned to.
     */
    private val roundedCorner by lazy { dpToPx(16).toFloat() }

    /**
     * Returns a new GradientDrawable on each call, so bubbles on different rows do not share one
     * drawable. Both gradient stops are the same colour, which gives a flat fill.
     */
    private fun getRoundedDrawable(isMine: Boolean): Drawable {
        val gd = GradientDrawable(
            GradientDrawable.Orientation.TOP_BOTTOM,
            when {
                // Own bubbles take the woman colour when isWoman is set; the other party's bubble
                // is always companyBubbleColor.
                isMine -> intArrayOf(
                    if (isWoman) mineBubbleWomanColor else mineBubbleColor,
                    if (isWoman) mineBubbleWomanColor else mineBubbleColor
                )
                else -> intArrayOf(
                    companyBubbleColor,
                    companyBubbleColor
                )
            }
        )
        // Own bubbles sit on the right, so their top-right corner is the small one; the other
        // party's bubbles sit on the left and get a small top-left corner.
        val topLeftCorner = if (!isMine) defaultCorner else roundedCorner
        val topRightCorner = if (!isMine) roundedCorner else defaultCorner
        // cornerRadii takes eight values as x and y radius pairs in the order top-left, top-right,
        // bottom-right, bottom-left; both bottom corners stay at roundedCorner.
        gd.cornerRadii = floatArrayOf(
            topLeftCorner,
            topLeftCorner,
            topRightCorner,
            topRightCorner,
            roundedCorner,
            roundedCorner,
            roundedCorner,
            roundedCorner
        )
        return gd
    }

    /**
     * Same corner scheme as getRoundedDrawable, with a single fill for either side, used by rows
     * whose shared image was removed.
     */
    private fun getRoundedDrawableSharedImageRemoved(isMine: Boolean): Drawable {
        val gd = GradientDrawable(
            GradientDrawable.Orientation.TOP_BOTTOM,
            intArrayOf(
                sharedImageRemovedBubbleColor,
                sharedImageRemovedBubbleColor
            )
        )
        val topLeftCorner = if (!isMine) defaultCorner else roundedCorner
        val topRightCorner = if (!isMine) roundedCorner else defaultCorner
        gd.cornerRadii = floatArrayOf(
            topLeftCorner,
            topLeftCorner,
            topRightCorner,
            topRightCorner,
            roundedCorner,
            roundedCorner,
            roundedCorner,
            roundedCorner
        )
        return gd
    }

    /**
     * Views of item_message_main, which serves text, liking and removed-image rows. Each bind sets
     * the visibility of tvMessage, tvSharedImageRemoved and srlAvatar itself, since holders are
     * reused.
     */
    class MessageMainViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val rootLayout = view.findViewById<ConstraintLayout>(R.id.rootLayout)
        val llLoader = view.findViewById<LinearLayout>(R.id.llLoader)
        val srlAvatar = view.findViewById<SquareRelativeLayout>(R.id.srlAvatar)
        val ivAvatar = view.findViewById<ImageView>(R.id.ivAvatar)
        val llMessage = view.findViewById<LinearLayout>(R.id.llMessage)
        val tvMessage = view.findViewById<TextView>(R.id.tvMessage)
        val tvMessageTranslate = view.findViewById<TextView>(R.id.tvMessageTranslate)
        val tvSharedImageRemoved = view.findViewById<TextView>(R.id.tvSharedImageRemoved)
        val ivLines = view.findViewById<ImageView>(R.id.ivLines)
        val glStart = view.findViewById<Guideline>(R.id.glStart)
        val glEnd = view.findViewById<Guideline>(R.id.glEnd)
        val tvTime = view.findViewById<TextView>(R.id.tvTime)
        val ivReadState = view.findViewById<ImageView>(R.id.ivReadState)
        /**
         * Shown on text rows whenever the adapter's isAdmin flag is set, and hidden on
         * removed-image rows.
         */
        val llIsAdmin = view.findViewById<LinearLayout>(R.id.llIsAdmin)
    }

    /**
     * Views of item_message_gift, used for TYPE_GIFT and for any view type that onCreateViewHolder
     * does not list.
     */
    class GiftViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val rootLayout = view.findViewById<ConstraintLayout>(R.id.rootLayout)
        val llMessage = view.findViewById<LinearLayout>(R.id.llMessage)
        val clGiftContainer = view.findViewById<ConstraintLayout>(R.id.clGiftContainer)
        val ivGift = view.findViewById<ImageView>(R.id.ivGift)
        val ivLeftStar = view.findViewById<ImageView>(R.id.ivLeftStar)
        val llPrice = view.findViewById<LinearLayout>(R.id.llPrice)
        val tvPrice = view.findViewById<TextView>(R.id.tvPrice)
        val ivLines = view.findViewById<ImageView>(R.id.ivLines)
        val tvTime = view.findViewById<TextView>(R.id.tvTime)
        val ivReadState = view.findViewById<ImageView>(R.id.ivReadState)
        val glStart = view.findViewById<Guideline>(R.id.glStart)
        val glEnd = view.findViewById<Guideline>(R.id.glEnd)
    }

    /**
     * Views of the gift offer row: clContainerA with the ivGirlGift picture for isWoman viewers,
     * or llContainerA with four gift tiles, each holding a tvGiftPrice and a giftImageView looked
     * up at bind time.
     */
    class GiftOfferViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val rootLayout = view.findViewById<LinearLayout>(R.id.rootLayout)
        val clContainer = view.findViewById<ConstraintLayout>(R.id.clContainer)
        val tvInfo = view.findViewById<TextView>(R.id.tvInfo)
        val clContainerA = view.findViewById<ConstraintLayout>(R.id.clContainerA)
        val llContainerA = view.findViewById<LinearLayout>(R.id.llContainerA)
        val ivGirlGift = view.findViewById<AppCompatImageView>(R.id.ivGirlGift)
        val incLolipop = view.findViewById<LinearLayout>(R.id.incLolipop)
        val incKiss = view.findViewById<LinearLayout>(R.id.incKiss)
        val incCocktail = view.findViewById<LinearLayout>(R.id.incCocktail)
        val incGag = view.findViewById<LinearLayout>(R.id.incGag)
    }

    /**
     * The date header row; tvData receives the day number and the month name.
     */
    class DataViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val rootLayout = view.findViewById<ConstraintLayout>(R.id.rootLayout)
        val tvData = view.findViewById<TextView>(R.id.tvData)
    }

    /**
     * Gallery rows size srlAvatar and ivAvatar to each image, and llOnlyPremium covers the image
     * for viewers who only get the blurred copy.
     */
    class GalleryViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val rootLayout = view.findViewById<ConstraintLayout>(R.id.rootLayout)
        val llLoader = view.findViewById<LinearLayout>(R.id.llLoader)
        val srlAvatar = view.findViewById<RelativeLayout>(R.id.srlAvatar)
        val ivAvatar = view.findViewById<ImageView>(R.id.ivAvatar)
        val llTimeAndReadState = view.findViewById<LinearLayout>(R.id.llTimeAndReadState)
        val glStart = view.findViewById<Guideline>(R.id.glStart)
        val glEnd = view.findViewById<Guideline>(R.id.glEnd)
        val tvTime = view.findViewById<TextView>(R.id.tvTime)
        val ivReadState = view.findViewById<ImageView>(R.id.ivReadState)
        val llOnlyPremium = view.findViewById<FrameLayout>(R.id.llOnlyPremium)
        val btnPremHolder = view.findViewById<ConstraintLayout>(R.id.btnPremHolder)
    }

    /**
     * Flips isCollapsed and redraws only that row, after which the TYPE_MESSAGE bind shows or
     * hides tvMessageTranslate from the flag. position is the one captured when onBindViewHolder
     * set the click listener.
     */
    private fun onBindViewHolderItemClick(
        item: MessageWrapper,
        adapter: MessagesAdapter,
        position: Int,
        view: View?,
    ) {
        // MessageWrapper is replaced with a copy rather than changed in place, so the new value
        // must be in dataset before notifyItemChanged asks for a rebind.
        dataset[position] = item.copy(isCollapsed = !item.isCollapsed)
        adapter.notifyItemChanged(position)
    }

    /**
     * Maps each view type to a layout and holder. TYPE_VIOLATION_DELETED reuses the text layout
     * and MessageMainViewHolder, but as a separate view type its holders sit in a separate
     * RecyclerView pool from text rows.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            MessageTypeEnum.TYPE_MESSAGE.value -> {
                val v = LayoutInflater.from(parent.context).inflate(R.layout.item_message_main, parent, false)
                MessageMainViewHolder(v)
            }
            MessageTypeEnum.TYPE_DATA.value -> {
                val v = LayoutInflater.from(parent.context).inflate(R.layout.item_message_data, parent, false)
                DataViewHolder(v)
            }
            MessageTypeEnum.TYPE_GIFT_OFFER.value -> {
                val v = LayoutInflater.from(parent.context).inflate(R.layout.item_message_gift_offer, parent, false)
                GiftOfferViewHolder(v)
            }
            MessageTypeEnum.TYPE_GALLERY.value -> {
                val v = LayoutInflater.from(parent.context).inflate(R.layout.item_message_gallery, parent, false)
                GalleryViewHolder(v)
            }
            MessageTypeEnum.TYPE_VIOLATION_DELETED.value -> {
                val v = LayoutInflater.from(parent.context).inflate(R.layout.item_message_main, parent, false)
                MessageMainViewHolder(v)
            }
            else -> {
                // TYPE_GIFT lands here, as does any other value getItemViewType could return.
                val v = LayoutInflater.from(parent.context).inflate(R.layout.item_message_gift, parent, false)
                GiftViewHolder(v)
            }
        }
    }

    /**
     * The enum's value is what onCreateViewHolder and onBindViewHolder switch on, the latter
     * through holder.itemViewType.
     */
    override fun getItemViewType(position: Int): Int = dataset[position].type.value

    /**
     * Counts date header rows as well as message rows.
     */
    override fun getItemCount(): Int = dataset.size

    /**
     * Gift rows use the same bubble, time and read-state constraints as plain text rows, with
     * isLiking left false.
     */
    private fun setPositionsForGift(
        itemView: ConstraintLayout,
        isMine: Boolean,
    ) {
        setPositionsForMessages(itemView, isMine)
    }

    /**
     * Moves srlAvatar to the sender's side and places llTimeAndReadState beside it, pinned to the
     * parent bottom. The START and END links are cleared first because a recycled holder may still
     * carry links for the other side, and connecting one side does not remove an old link on the
     * other.
     */
    private fun setPositionsForGalleryItem(
        itemView: ConstraintLayout,
        isMine: Boolean,
    ) {
        // Any failure prints the stack trace and leaves the row with its previous constraints.
        try {
            // clone copies the current constraints of itemView, so everything not cleared or
            // reconnected below keeps its layout values.
            val set = ConstraintSet()
            set.clone(itemView)

            // clear
            set.clear(R.id.srlAvatar, ConstraintSet.START)
            set.clear(R.id.srlAvatar, ConstraintSet.END)
            set.clear(R.id.llTimeAndReadState, ConstraintSet.START)
            set.clear(R.id.llTimeAndReadState, ConstraintSet.END)
            set.clear(R.id.llTimeAndReadState, ConstraintSet.BOTTOM)
            set.connect(
                R.id.llTimeAndReadState, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM, 0
            )

            // Own images sit against the parent end with time and read state to their left; the
            // other party's images sit against the parent start with time and read state to their
            // right.
            if (isMine) {
                set.connect(R.id.srlAvatar, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END, 0)
                set.connect(R.id.llTimeAndReadState, ConstraintSet.END, R.id.srlAvatar, ConstraintSet.START, 0)
            } else {
                set.connect(R.id.srlAvatar, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START, 0)
                set.connect(R.id.llTimeAndReadState, ConstraintSet.START, R.id.srlAvatar, ConstraintSet.END, 0)
            }

            // itemView is the holder's rootLayout, and findViewById matches a view's own id first,
            // so the constraints go back onto the same layout they were cloned from.
            set.applyTo(itemView.findViewById(R.id.rootLayout))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Lays out a bubble row for the sender's side. llMessage spans from one edge to the opposite
     * guideline, and read state and time sit outside the bubble on its inner side. For own rows
     * the time aligns to the bubble top, for others to the bubble bottom. isLiking adds a 6 dp gap
     * between srlAvatar and the bubble and moves srlAvatar to the same side.
     */
    private fun setPositionsForMessages(
        itemView: ConstraintLayout,
        isMine: Boolean,
        isLiking: Boolean = false,
    ) {
        try {
            val set = ConstraintSet()
            set.clone(itemView)

            // clear
            set.clear(R.id.llMessage, ConstraintSet.START)
            set.clear(R.id.llMessage, ConstraintSet.END)

            // Own row: the bubble runs from glStart to the parent end, the read state sits 4 dp
            // left of the bubble and the time 4 dp left of the read state.
            if (isMine) {
                set.connect(R.id.llMessage, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END, 0)
                set.connect(R.id.llMessage, ConstraintSet.START, R.id.glStart, ConstraintSet.END, 0)
                set.clear(R.id.ivReadState, ConstraintSet.START)
                set.connect(R.id.ivReadState, ConstraintSet.END, R.id.llMessage, ConstraintSet.START, dpToPx(4))
                set.clear(R.id.tvTime, ConstraintSet.START)
                set.connect(R.id.tvTime, ConstraintSet.END, R.id.ivReadState, ConstraintSet.START, dpToPx(4))
                set.clear(R.id.tvTime, ConstraintSet.BOTTOM)
                set.connect(R.id.tvTime, ConstraintSet.TOP, R.id.llMessage, ConstraintSet.TOP, 0)

                if (isLiking) {
                    set.connect(R.id.llMessage, ConstraintSet.TOP, R.id.srlAvatar, ConstraintSet.BOTTOM, dpToPx(6))
                    set.clear(R.id.srlAvatar, ConstraintSet.START)
                    set.clear(R.id.srlAvatar, ConstraintSet.END)
                    set.connect(R.id.srlAvatar, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END, 0)
                    set.connect(R.id.srlAvatar, ConstraintSet.START, R.id.glStart, ConstraintSet.END, 0)
                } else {
                    // Without a liking image the bind has made srlAvatar GONE, and the bubble's
                    // top still hangs from it with no gap.
                    set.connect(R.id.llMessage, ConstraintSet.TOP, R.id.srlAvatar, ConstraintSet.BOTTOM, 0)
                }
            } else {
                // Other party's row: the bubble runs from the parent start to glEnd; the read
                // state follows it with no margin, and the time follows that with 4 dp.
                set.connect(R.id.llMessage, ConstraintSet.END, R.id.glEnd, ConstraintSet.START, 0)
                set.connect(R.id.llMessage, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START, 0)

                set.clear(R.id.ivReadState, ConstraintSet.END)
                set.connect(R.id.ivReadState, ConstraintSet.START, R.id.llMessage, ConstraintSet.END, 0)
                set.clear(R.id.tvTime, ConstraintSet.END)
                set.connect(R.id.tvTime, ConstraintSet.START, R.id.ivReadState, ConstraintSet.END, dpToPx(4))
                set.clear(R.id.tvTime, ConstraintSet.TOP)
                set.connect(R.id.tvTime, ConstraintSet.BOTTOM, R.id.llMessage, ConstraintSet.BOTTOM, 0)

                if (isLiking) {
                    set.connect(R.id.llMessage, ConstraintSet.TOP, R.id.srlAvatar, ConstraintSet.BOTTOM, dpToPx(6))
                    set.clear(R.id.srlAvatar, ConstraintSet.START)
                    set.clear(R.id.srlAvatar, ConstraintSet.END)
                    set.connect(R.id.srlAvatar, ConstraintSet.END, R.id.glEnd, ConstraintSet.START, 0)
                    set.connect(R.id.srlAvatar, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START, 0)
                } else {
                    set.connect(R.id.llMessage, ConstraintSet.TOP, R.id.srlAvatar, ConstraintSet.BOTTOM, 0)
                }
            }

            set.applyTo(itemView.findViewById(R.id.rootLayout))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Binds the row at position according to its view type. isMine compares userId as text with
     * senderId, so a row whose message is null counts as the other party's.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = dataset[position]
        val isMine = userId.toString() == item.message?.senderId

        // Reaching the last position asks for more items. The callback runs on every bind of that
        // row, rebinds after notifyItemChanged or notifyDataSetChanged included, so it can fire
        // more than once for the same row.
        if (!dataset.isEmpty() && position == dataset.size - 1) {
            onLastItemVisible.invoke()
        }

        when (holder.itemViewType) {
            MessageTypeEnum.TYPE_MESSAGE.value -> {
                holder as MessageMainViewHolder

                holder.llIsAdmin.isVisible = isAdmin

                // Liking messages share TYPE_MESSAGE with text rows and are told apart here by the
                // model type; they show a square image above the bubble.
                val isLiking = (item.message?.type == ModelMessageTypeEnum.LIKING)
                when {
                    (isLiking) -> {
                        holder.srlAvatar.isVisible = true

                        // srlAvatar is forced to a sqrImageWidth square; layoutParams is assigned
                        // back because the setter requests a new layout for the changed size.
                        val layoutParams = holder.srlAvatar.layoutParams
                        layoutParams.width = sqrImageWidth
                        layoutParams.height = sqrImageWidth
                        holder.srlAvatar.layoutParams = layoutParams

                        // Glide's GranularRoundedCorners takes top-left, top-right, bottom-right,
                        // bottom-left, so own images get a small top-right corner and others a
                        // small top-left, matching the bubble below them.
                        val corner0 = if (isMine) roundedCorner else defaultCorner
                        val corner1 = if (isMine) defaultCorner else roundedCorner
                        val corner2 = roundedCorner
                        val corner3 = roundedCorner

                        // Main load crops to fill and then rounds; requestOptionsPlaceholder goes
                        // to the listener and to the placeholder loads below.
                        val requestOptions = RequestOptions().transform(
                            MultiTransformation(
                                CenterCrop(),
                                GranularRoundedCorners(corner0, corner1, corner2, corner3)
                            )
                        )
                        val requestOptionsPlaceholder = RequestOptions().centerCrop()
                            .transform(GranularRoundedCorners(corner0, corner1, corner2, corner3))

                        // Image source order: the message's own mainImage url, then the adapter's
                        // avatarUri, then bg_placeholder. The loader is shown only while ivAvatar
                        // has no drawable yet, so a recycled holder that already shows an image
                        // does not show it again.
                        item.message?.media?.mainImage?.url?.let { url ->
                            if (holder.ivAvatar.drawable == null)
                                holder.llLoader.isVisible = true
                            Glide.with(holder.ivAvatar)
                                .load(url)
                                .apply(requestOptions)
                                .placeholder(context.getColorCompat(R.color.alto))
                                .listener(MessageAvatarLoadListener(holder, requestOptionsPlaceholder, item, this@MessagesAdapter))
                                .into(holder.ivAvatar)
                        } ?: avatarUri?.let { uri ->
                            if (holder.ivAvatar.drawable == null)
                                holder.llLoader.isVisible = true
                            Glide.with(holder.ivAvatar)
                                .load(uri)
                                .apply(requestOptions)
                                .placeholder(context.getColorCompat(R.color.alto))
                                .listener(AvatarUriLoadListener(holder, requestOptionsPlaceholder, this@MessagesAdapter))
                                .into(holder.ivAvatar) ?: run {
                                Glide.with(holder.ivAvatar)
                                    .load(R.drawable.bg_placeholder)
                                    .apply(requestOptionsPlaceholder)
                                    .into(holder.ivAvatar)
                            }
                        } ?: run {
                            Glide.with(holder.ivAvatar)
                                .load(R.drawable.bg_placeholder)
                                .apply(requestOptionsPlaceholder)
                                .into(holder.ivAvatar)
                        }
                    }
                    else -> {
                        // Plain text rows hide the square image and its loader, which a recycled
                        // liking holder may have left visible.
                        holder.srlAvatar.isVisible = false
                        holder.llLoader.isVisible = false
                    }
                }

                // Tints and text colours follow the sender, with woman variants for own rows when
                // isWoman is set.
                holder.ivLines.setColorFilter(
                    when {
                        isMine -> {
                            if (isWoman) mineLinesWomanColor else mineLinesColor
                        }
                        else -> companyLinesColor
                    }
                )
                holder.tvMessage.setTextColor(
                    when {
                        isMine -> mineMessageColor
                        else -> companyMessageColor
                    }
                )
                holder.tvMessageTranslate.setTextColor(
                    when {
                        isMine -> {
                            if (isWoman) mineTranslateWomanColor else mineTranslateColor
                        }
                        else -> companyTranslateColor
                    }
                )

                (holder.llMessage.layoutParams as ConstraintLayout.LayoutParams).horizontalBias = if (isMine) 1F else 0F
                // Setting layoutParams back to the same object makes the bias change above take
                // effect, since the setter requests a new layout. A bias of 1 pushes own bubbles
                // to the end and 0 pushes others to the start.
                holder.llMessage.layoutParams = holder.llMessage.layoutParams
                setPositionsForMessages(holder.rootLayout, isMine, isLiking)

                val drawable = getRoundedDrawable(isMine)
                holder.llMessage.background = drawable

                // Tapping the lines icon toggles whether the translation is shown for this row.
                holder.ivLines.setOnClickListener {
                    onBindViewHolderItemClick(
                        item, this@MessagesAdapter, position, it
                    )
                }

                val likingText = context.getString(R.string.messenger_dialog_liking_text)

                // Reset on each bind so a text row always shows its text and never the
                // removed-image notice.
                holder.tvMessage.isVisible = true
                holder.tvSharedImageRemoved.isVisible = false

                // Own messages show the sent text on top, with any literal backslash-n sequence
                // shown as a space, and the translation below.
                if (isMine) {
                    holder.tvMessage.text =
                        item.message?.message?.replace("\\n", " ") ?: ""
                    holder.tvMessageTranslate.text = item.message?.translateMessage ?: ""

                    holder.ivReadState.isVisible = true
                    // readStatus 1 shows the read icon; any other value, null included, shows the
                    // unread icon.
                    if (item.message?.readStatus == 1)
                        holder.ivReadState.setImageDrawable(
                            ContextCompat.getDrawable(holder.ivReadState.context, R.drawable.ic_read)
                        )
                    else
                        holder.ivReadState.setImageDrawable(
                            ContextCompat.getDrawable(holder.ivReadState.context, R.drawable.ic_unread)
                        )
                } else {
                    holder.ivReadState.isVisible = false

                    // A received liking message shows its text, or the stock liking string only
                    // when the text is null; an empty text stays empty.
                    if (isLiking) {
                        holder.tvMessage.text =
                            item.message?.message?.replace("\\n", " ") ?: likingText
                    } else {
                        holder.tvMessage.text = item.message?.translateMessage ?: ""
                        holder.tvMessageTranslate.text = item.message?.message ?: ""

                        // Received text shows the translation on top and the original below when a
                        // translation exists; otherwise only the original shows, on top.
                        if (item.message?.translateMessage.isNullOrEmpty()) {
                            holder.tvMessage.text =
                                item.message?.message ?: ""
                        } else {
                            holder.tvMessage.text =
                                item.message?.translateMessage ?: ""
                            holder.tvMessageTranslate.text = item.message?.message ?: ""
                        }
                    }
                }
                // DateUtils formats the server time for display; a null createTime is passed as an
                // empty string.
                holder.tvTime.text = DateUtils.prepareServerToDisplayTimeFormat(item.message?.createTime ?: "")
                // The translation line needs both an uncollapsed row and a non-empty translation,
                // while the lines toggle shows whenever a translation exists, collapsed or not.
                holder.tvMessageTranslate.isVisible =
                    !item.isCollapsed && !item.message?.translateMessage.isNullOrEmpty()
                holder.ivLines.isVisible = !item.message?.translateMessage.isNullOrEmpty()
            }
            MessageTypeEnum.TYPE_GIFT.value -> {
                holder as GiftViewHolder

                (holder.llMessage.layoutParams as ConstraintLayout.LayoutParams).horizontalBias = if (isMine) 1F else 0F
                holder.llMessage.layoutParams = holder.llMessage.layoutParams
                setPositionsForGift(holder.rootLayout, isMine)

                when {
                    // A sent gift shows no price, and its read icon follows readStatus as on text
                    // rows.
                    isMine -> {
                        try {
                            holder.llPrice.isVisible = false
                            holder.ivReadState.isVisible = true
                            if (item.message?.readStatus == 1)
                                holder.ivReadState.setImageDrawable(
                                    ContextCompat.getDrawable(holder.ivReadState.context, R.drawable.ic_read)
                                )
                            else
                                holder.ivReadState.setImageDrawable(
                                    ContextCompat.getDrawable(holder.ivReadState.context, R.drawable.ic_unread)
                                )

                            // A gift with an image url loads it at 1.2 scale; without one, the
                            // stroke icon resource loads at normal scale. The scale is set in both
                            // cases because a recycled holder may still carry the other scale.
                            item.message?.gift?.gift?.image?.let {
                                holder.ivGift.scaleX = 1.2F
                                holder.ivGift.scaleY = 1.2F
                                Glide.with(holder.ivGift.context)
                                    .load(it)
                                    .into(holder.ivGift)
                            } ?: run {
                                holder.ivGift.scaleX = 1F
                                holder.ivGift.scaleY = 1F
                                item.message?.gift?.gift?.icon?.iconResStrokeId?.let {
                                    Glide.with(holder.ivGift.context)
                                        .load(it)
                                        .into(holder.ivGift)
                                }
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                    else -> {
                        try {
                            holder.ivReadState.isVisible = false
                            holder.ivLeftStar.isVisible = false
                            // The reward is converted to coins with the stored rateCoin only when
                            // it is above zero; a zero or negative reward shows "+0".
                            item.message?.gift?.reward?.toDouble()?.let {
                                val coinReward = when {
                                    it > 0.0 -> balanceToBalanceCoin(it, preferences.rateCoin)
                                    else -> 0
                                }
                                holder.llPrice.isVisible = true
                                holder.tvPrice.text = "+$coinReward"
                            }

                            // Same choice of image and scale as for sent gifts.
                            item.message?.gift?.gift?.image?.let {
                                holder.ivGift.scaleX = 1.2F
                                holder.ivGift.scaleY = 1.2F
                                Glide.with(holder.ivGift.context)
                                    .load(it)
                                    .into(holder.ivGift)
                            } ?: item.message?.gift?.gift?.icon?.iconResStrokeId?.let {
                                holder.ivGift.scaleX = 1F
                                holder.ivGift.scaleY = 1F
                                Glide.with(holder.ivGift.context)
                                    .load(it)
                                    .into(holder.ivGift)
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }

                holder.tvTime.text = DateUtils.prepareServerToDisplayTimeFormat(item.message?.createTime ?: "")
            }
            MessageTypeEnum.TYPE_GIFT_OFFER.value -> {
                holder as GiftOfferViewHolder

                when {
                    // isWoman viewers see one static offer picture and the maleHeaderTitle string.
                    // llContainerA becomes INVISIBLE rather than GONE, so it still takes its space
                    // in the layout.
                    isWoman -> {
                        try {
                            // clipToOutline makes the container's children draw only inside its
                            // outline, so the picture follows the container's shape.
                            holder.clContainerA.clipToOutline = true
                            holder.llContainerA.visibility = View.INVISIBLE

                            holder.ivGirlGift.isVisible = true
                            Glide.with(holder.ivGirlGift)
                                .load(R.drawable.bg_gift_offer)
                                .apply(RequestOptions().centerCrop())
                                .into(holder.ivGirlGift)

                            holder.tvInfo.text =
                                holder.tvInfo.context.getString(R.string.messengerGiftOfferCell_maleHeaderTitle_label)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                    else -> {
                        try {
                            // Other viewers get the gift tiles, and the offer picture is cleared
                            // so a recycled holder does not keep it.
                            holder.ivGirlGift.isVisible = false
                            holder.ivGirlGift.setImageDrawable(null)

                            holder.llContainerA.visibility = View.VISIBLE
                            holder.tvInfo.text =
                                holder.tvInfo.context.getString(R.string.messengerGiftOfferCell_femaleHeaderTitle_label)

                            // Each tile looks up a gift by name in gifts, ignoring case; a missing
                            // gift leaves that tile's listener, price and image untouched. The
                            // four blocks differ only in name and tile: LOLLIPOP fills incLolipop,
                            // KISS incKiss, COCKTAIL incCocktail and DESSERT incGag.
                            gifts.find { it.name?.lowercase() == "LOLLIPOP".lowercase() }?.let { gift ->
                                holder.incLolipop.setOnClickListener {
                                    onGiftClick.invoke(gift)
                                }

                                // A cost that is not above zero shows 0.
                                val textPrice = if (gift.costInSeconds > 0) gift.costInSeconds.toInt() else 0
                                holder.incLolipop.findViewById<TextView>(R.id.tvGiftPrice).text =
                                    textPrice.toString()

                                // The gift's image url loads first at 1.2 scale, otherwise its
                                // icon resource at normal scale.
                                holder.incLolipop.findViewById<ImageView>(R.id.giftImageView).apply {
                                    gift.image?.let { url ->
                                        scaleX = 1.2F
                                        scaleY = 1.2F
                                        Glide.with(this.context).load(url).into(this)
                                    } ?: gift.icon?.iconResId?.let { resId ->
                                        scaleX = 1F
                                        scaleY = 1F
                                        Glide.with(this.context).load(resId).into(this)
                                    }
                                }
                            }

                            gifts.find { it.name?.lowercase() == "KISS".lowercase() }?.let { gift ->
                                holder.incKiss.setOnClickListener {
                                    onGiftClick.invoke(gift)
                                }

                                val textPrice = if (gift.costInSeconds > 0) gift.costInSeconds.toInt() else 0
                                holder.incKiss.findViewById<TextView>(R.id.tvGiftPrice).text =
                                    textPrice.toString()

                                holder.incKiss.findViewById<ImageView>(R.id.giftImageView).apply {
                                    gift.image?.let { url ->
                                        scaleX = 1.2F
                                        scaleY = 1.2F
                                        Glide.with(this.context).load(url).into(this)
                                    } ?: gift.icon?.iconResId?.let { resId ->
                                        scaleX = 1F
                                        scaleY = 1F
                                        Glide.with(this.context).load(resId).into(this)
                                    }
                                }
                            }

                            gifts.find { it.name?.lowercase() == "COCKTAIL".lowercase() }?.let { gift ->
                                holder.incCocktail.setOnClickListener {
                                    onGiftClick.invoke(gift)
                                }

                                val textPrice = if (gift.costInSeconds > 0) gift.costInSeconds.toInt() else 0
                                holder.incCocktail.findViewById<TextView>(R.id.tvGiftPrice).text =
                                    textPrice.toString()

                                holder.incCocktail.findViewById<ImageView>(R.id.giftImageView).apply {
                                    gift.image?.let { url ->
                                        scaleX = 1.2F
                                        scaleY = 1.2F
                                        Glide.with(this.context).load(url).into(this)
                                    } ?: gift.icon?.iconResId?.let { resId ->
                                        scaleX = 1F
                                        scaleY = 1F
                                        Glide.with(this.context).load(resId).into(this)
                                    }
                                }
                            }

                            gifts.find { it.name?.lowercase() == "DESSERT".lowercase() }?.let { gift ->
                                holder.incGag.setOnClickListener {
                                    onGiftClick.invoke(gift)
                                }

                                val textPrice = if (gift.costInSeconds > 0) gift.costInSeconds.toInt() else 0
                                holder.incGag.findViewById<TextView>(R.id.tvGiftPrice).text =
                                    textPrice.toString()

                                holder.incGag.findViewById<ImageView>(R.id.giftImageView).apply {
                                    gift.image?.let { url ->
                                        scaleX = 1.2F
                                        scaleY = 1.2F
                                        Glide.with(this.context).load(url).into(this)
                                    } ?: gift.icon?.iconResId?.let { resId ->
                                        scaleX = 1F
                                        scaleY = 1F
                                        Glide.with(this.context).load(resId).into(this)
                                    }
                                }
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }
            }
            // Date header: parses the wrapped message's createTime, then takes the day number and
            // month from calendar in tz. A parse failure is caught and leaves tvData as it was.
            MessageTypeEnum.TYPE_DATA.value -> {
                holder as DataViewHolder

                try {
                    val dateTime: DateTime = DateTime.parse(
                        item.message?.createTime, dateTimeFormat
                    )
                    // The text is read in Joda's default zone while the day and month below are
                    // taken in tz, so the shown day follows tz when the two zones differ.
                    calendar.timeInMillis = dateTime.millis
                    calendar.timeZone = tz
                    val date = calendar[Calendar.DATE]

                    // sdf gives the full month name in the default locale, and its first letter is
                    // upper-cased with the root locale, which matters for locales whose month
                    // names are lower case. For day 5 the header reads "5 " followed by the
                    // capitalised month name.
                    var sdfDate = sdf.format(calendar.time)
                    if (sdfDate.isNotEmpty()) {
                        sdfDate = sdfDate[0].toString()
                            .uppercase(Locale.ROOT) + sdfDate.substring(1)
                    }

                    holder.tvData.text = "$date $sdfDate"
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            // Gallery row: srlAvatar first becomes a sqrImageWidth square, then is resized to the
            // image's ratio when an image url exists.
            MessageTypeEnum.TYPE_GALLERY.value -> {
                holder as GalleryViewHolder

                val layoutParams = holder.srlAvatar.layoutParams
                layoutParams.width = sqrImageWidth
                layoutParams.height = sqrImageWidth
                holder.srlAvatar.layoutParams = layoutParams
                holder.srlAvatar.isVisible = true

                val corner0 = if (isMine) roundedCorner else defaultCorner
                val corner1 = if (isMine) defaultCorner else roundedCorner
                val corner2 = roundedCorner
                val corner3 = roundedCorner

                val requestOptions = RequestOptions().transform(
                    MultiTransformation(
                        FitCenter(),
                        GranularRoundedCorners(corner0, corner1, corner2, corner3)
                    )
                )
                val requestOptionsPlaceholder = RequestOptions().centerCrop()
                    .transform(GranularRoundedCorners(corner0, corner1, corner2, corner3))

                // isWoman or isPremium viewers load mainImage; everyone else loads blurImage,
                // whose sizes are used as well. A missing width or height counts as 1.
                val url = when {
                    isWoman || isPremium -> item.message?.media?.mainImage?.url
                    else -> item.message?.media?.blurImage?.url
                }
                val height = when {
                    isWoman || isPremium -> item.message?.media?.mainImage?.height ?: 1
                    else -> item.message?.media?.blurImage?.height ?: 1
                }
                val width = when {
                    isWoman || isPremium -> item.message?.media?.mainImage?.width ?: 1
                    else -> item.message?.media?.blurImage?.width ?: 1
                }

                if (url != null) {
                    if (holder.ivAvatar.drawable == null)
                        holder.llLoader.isVisible = true

                    // keep the image aspect ratio, at most 428 px wide
                    val imgWidth = if (sqrImageWidth > 428) 428 else sqrImageWidth
                    // Example: sqrImageWidth 600 and an 856 by 428 image give imgWidth 428,
                    // scaleFactor 0.5 and a 428 by 214 frame. With both sizes missing, the frame
                    // is an imgWidth square. Width comes out near imgWidth each time, so only the
                    // height follows the image.
                    val scaleFactor = imgWidth.toFloat() / width
                    val itemAvatarWidth = (width * scaleFactor).toInt()
                    val itemAvatarHeight = (height * scaleFactor).toInt()

                    // layoutParams is the same object set on srlAvatar above, so these values
                    // replace the square size.
                    layoutParams.width = itemAvatarWidth
                    layoutParams.height = itemAvatarHeight
                    holder.srlAvatar.layoutParams = layoutParams

                    // ivAvatar gets the same size as its frame, and FitCenter then fits the image
                    // inside it before the corners are rounded.
                    val layoutParamsIv = holder.ivAvatar.layoutParams
                    layoutParamsIv.width = itemAvatarWidth
                    layoutParamsIv.height = itemAvatarHeight
                    holder.ivAvatar.layoutParams = layoutParamsIv

                    Glide.with(holder.ivAvatar)
                        .load(url)
                        .apply(requestOptions)
                        .placeholder(context.getColorCompat(R.color.alto))
                        .listener(GalleryLoadListener(holder, requestOptionsPlaceholder, item, this@MessagesAdapter))
                        .into(holder.ivAvatar) ?: kotlin.run {
                        Glide.with(holder.ivAvatar)
                            .load(R.drawable.bg_placeholder)
                            .apply(requestOptionsPlaceholder)
                            .into(holder.ivAvatar)
                    }
                } else {
                    // Without a url only the placeholder drawable loads, and the frame keeps the
                    // square size.
                    Glide.with(holder.ivAvatar)
                        .load(R.drawable.bg_placeholder)
                        .apply(requestOptionsPlaceholder)
                        .into(holder.ivAvatar)
                }

                // The cover with the premium button shows exactly for viewers who get the blurred
                // copy.
                holder.llOnlyPremium.isVisible = !isWoman && !isPremium
                setPositionsForGalleryItem(holder.rootLayout, isMine)

                when {
                    isMine -> {
                        holder.ivReadState.isVisible = true
                        if (item.message?.readStatus == 1)
                            holder.ivReadState.setImageDrawable(
                                ContextCompat.getDrawable(holder.ivReadState.context, R.drawable.ic_read)
                            )
                        else
                            holder.ivReadState.setImageDrawable(
                                ContextCompat.getDrawable(holder.ivReadState.context, R.drawable.ic_unread)
                            )
                    }
                    else -> {
                        holder.ivReadState.isVisible = false
                    }
                }

                holder.tvTime.text = DateUtils.prepareServerToDisplayTimeFormat(item.message?.createTime ?: "")
                // The premium button only hands over to onPremClick; the adapter keeps no state
                // about it.
                holder.btnPremHolder.setOnClickListener {
                    onPremClick.invoke()
                }
            }
            // Removed-image rows reuse the text layout but show only the tvSharedImageRemoved
            // notice, in a bubble with its own fill.
            MessageTypeEnum.TYPE_VIOLATION_DELETED.value -> {
                holder as MessageMainViewHolder

                holder.llIsAdmin.isVisible = false

                holder.srlAvatar.isVisible = false
                holder.llMessage.isVisible = true

                val drawable = getRoundedDrawableSharedImageRemoved(isMine)
                holder.llMessage.background = drawable

                holder.tvMessage.isVisible = false
                holder.tvMessageTranslate.isVisible = false
                holder.tvSharedImageRemoved.isVisible = true
                holder.ivLines.isVisible = false

                if (isMine) {
                    holder.ivReadState.isVisible = true
                    if (item.message?.readStatus == 1)
                        holder.ivReadState.setImageDrawable(
                            ContextCompat.getDrawable(holder.ivReadState.context, R.drawable.ic_read)
                        )
                    else
                        holder.ivReadState.setImageDrawable(
                            ContextCompat.getDrawable(holder.ivReadState.context, R.drawable.ic_unread)
                        )
                } else {
                    holder.ivReadState.isVisible = false
                }

                holder.tvTime.text = DateUtils.prepareServerToDisplayTimeFormat(item.message?.createTime ?: "")
                // Layout runs with isLiking set, so the bubble sits 6 dp below the hidden
                // srlAvatar, and srlAvatar's side anchors follow the sender.
                setPositionsForMessages(holder.rootLayout, isMine, true)
            }
        }
    }

    /**
     * These getters return constructor values unchanged; this adapter itself is passed to the load
     * listeners created during binding.
     */
    fun getUserId(): Int = userId

    fun getReadMessageCallback(): (String) -> Unit = readMessageCallback

    fun getGifts(): List<Gift> = gifts

    fun getOnGiftClick(): (Gift) -> Unit = onGiftClick

    fun getAvatarUri(): String? = avatarUri

    fun isPremium(): Boolean = isPremium

    fun getOnPremClick(): () -> Unit = onPremClick

    fun getSqrImageWidth(): Int = sqrImageWidth

    fun getOnGalleryImageClick(): (String?) -> Unit = onGalleryImageClick

    fun getOnLastItemVisible(): () -> Unit = onLastItemVisible

    fun isWoman(): Boolean = isWoman

    /**
     * A date header and the message row after it wrap the same message, so either way this returns
     * the messageId, as an Int, of the first message in sort order.
     */
    fun getFirstItemId(): Int? {
        return dataset.first().message?.messageId?.toInt()
    }

    /**
     * Each id is matched to its message row by messageId, past the date header that wraps the
     * same message, and only that row is redrawn. Ids with no matching row are skipped.
     */
    fun updateReadItems(itemIds: List<String>) {
        itemIds.forEach { id ->
            dataset.find { it.type != MessageTypeEnum.TYPE_DATA && it.message?.messageId == id }?.let {
                // The wrapped message is copied with readStatus 1 and the row replaced, so the
                // next bind shows the read icon on own rows.
                val newItemCopy = it.copy(message = it.message?.copy(readStatus = 1))
                val index = dataset.indexOf(it)
                dataset[index] = newItemCopy
                notifyItemChanged(index)
            }
        }
    }

    /**
     * On API 31 and later the blur is a RenderEffect on view itself, radius 20 in both directions
     * with CLAMP edges; older versions show blurView instead and turn its blur on. Neither path
     * reads or changes dataset.
     */
    fun showBlur(view: View, blurView: BlurView) {
        //region blur
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            try {
                val renderEffectBlur = RenderEffect.createBlurEffect(
                    20f,
                    20f,
                    Shader.TileMode.CLAMP
                )
                view.setRenderEffect(renderEffectBlur)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else {
            try {
                blurView.isVisible = true
                blurView.setBlurEnabled(true)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        //endregion
    }

    /**
     * Undoes showBlur along the same API split: clears the RenderEffect, or hides blurView and
     * turns its blur off.
     */
    fun hideBlur(view: View, blurView: BlurView) {
        //region blur
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            try {
                view.setRenderEffect(null)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else {
            try {
                blurView.isVisible = false
                blurView.setBlurEnabled(false)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        //endregion
    }

    fun isAdmin(): Boolean = isAdmin

    /**
     * Adds a single message through addItemsN, so the whole list is still rebuilt and redrawn for
     * one item.
     */
    fun addItemN(item: Message) {
        addItemsN(listOf(
            item.copy(
                createTime = DateUtils.convertServDateToDateMillis(item.createTime)
            )))
    }

    /**
     * Rebuilds the whole list from the current rows plus items, then swaps the result into dataset
     * and redraws everything with notifyDataSetChanged.
     */
    fun addItemsN(items: List<Message>) {
        val combItems = ArrayList(dataset)

        // Old date headers are dropped and rebuilt below, since new items can start a new day or
        // become a day's first message.
        combItems.removeAll {
            it.type == MessageTypeEnum.TYPE_DATA
        }

        // A messageId already present, whether from dataset or earlier in this batch, is skipped,
        // so the first row to arrive is kept and later copies with changed fields are ignored.
        items.forEach { newItem ->
            if (combItems.find { it.message?.messageId == newItem.messageId } == null) {
                // LIKING and any unlisted model type become TYPE_MESSAGE; the bind tells liking
                // rows apart by message.type.
                val newType = when (newItem.type) {
                    ModelMessageTypeEnum.GIFT -> MessageTypeEnum.TYPE_GIFT
                    ModelMessageTypeEnum.TEXT -> MessageTypeEnum.TYPE_MESSAGE
                    ModelMessageTypeEnum.GIFT_OFFER -> MessageTypeEnum.TYPE_GIFT_OFFER
                    ModelMessageTypeEnum.GALLERY -> MessageTypeEnum.TYPE_GALLERY
                    ModelMessageTypeEnum.VIOLATION_DELETED -> MessageTypeEnum.TYPE_VIOLATION_DELETED
                    else -> MessageTypeEnum.TYPE_MESSAGE
                }
                combItems.add(MessageWrapper(newItem, newType, true))
            }
        }

        // Sorting compares createTime as text with spaces removed, so it is chronological only
        // while every value has the same fixed-width, zero-padded layout; addItemN brings its date
        // to the server format for that reason.
        val dataList = combItems.sortedBy { it.message?.createTime?.replace(" ", "") ?: "" }

        val result = mutableListOf<MessageWrapper>()

        // prevDate starts as an empty string, so rows whose createTime is null, which sort first
        // with key "", get no header before them; the first dated row then differs and opens the
        // first header.
        var prevDate: String = ""
        dataList.forEach { message ->
            val currentDate = message.message?.createTime?.substringBefore(" ") ?: ""

            // A header is inserted whenever the text before the first space changes, which for
            // yyyy-MM-dd HH:mm:ss text is the calendar day. The header wraps the same message as
            // the row after it.
            if (currentDate != prevDate) {
                result.add(MessageWrapper(message.message, MessageTypeEnum.TYPE_DATA, true))
                prevDate = currentDate
            }
            result.add(message)
        }

        // dataset is a val, so it is emptied and refilled in place rather than replaced.
        dataset.clear()
        dataset.addAll(result)

        try {
            this@MessagesAdapter.notifyDataSetChanged()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Marks received, unread messages in rows startPos up to but excluding endPos as read and
     * reports each id through readMessageCallback. The stored copy gets readStatus 1, so a later
     * call over the same rows does not report them again. Nothing is redrawn, matching the bind,
     * which shows the read icon only on own rows.
     */
    fun checkCompanyMessages(startPos: Int, endPos: Int) {
        // An index outside dataset throws inside the loop and is caught, so rows handled before it
        // stay marked and the rest of the range is skipped.
        try {
            for (i in startPos until endPos) {
                // Same sender test as the bind; a row whose message is null passes it but then
                // fails the readStatus check.
                if (dataset[i].message?.senderId != userId.toString()) {
                    if (dataset[i].message?.readStatus == 0 && dataset[i].message?.messageId != null) {
                        val idMes = dataset[i].message?.messageId!!
                        dataset[i] = dataset[i].copy(
                            message = dataset[i].message?.copy(
                                readStatus = 1
                            )
                        )

                        readMessageCallback.invoke(idMes)
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Counts date header rows too, like getItemCount.
     */
    fun size() = dataset.size

    fun isEmpty() = dataset.isEmpty()

    /**
     * Empties the list, headers included, and redraws, so the next addItemsN builds from nothing.
     */
    fun clear() {
        dataset.clear()
        this@MessagesAdapter.notifyDataSetChanged()
    }
}
