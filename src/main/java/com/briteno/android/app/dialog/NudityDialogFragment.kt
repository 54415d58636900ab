/*
 * Shows a bottom sheet that pages horizontally through image cards, each with a title and
 * description, above a row of dots and one button. The caller passes items through addNudity
 * before the view is created, and onViewCreated copies them into ImagesAdapter. Each scroll event
 * asks the shared PagerSnapHelper for the target page and stores it in snapPosition. That value
 * picks the highlighted dot and the button label, and it decides whether a button press moves to
 * the next page or runs the caller's callback. Dismiss and cancel events go to optional
 * no-argument callbacks.
 */
package com.briteno.android.app.dialog

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.PagerSnapHelper

import com.bumptech.glide.Glide
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.briteno.android.R
import com.briteno.android.databinding.DialogNudityBinding
import com.raldenor.android.core.utils.dpToPx
import com.raldenor.android.core.utils.getColor

import callback.NoArgCallback

class NudityDialogFragment : BottomSheetDialogFragment() {
    companion object {
        fun create(): NudityDialogFragment = NudityDialogFragment()
    }

    /**
     * Set only between onCreateView and onDestroyView, so every use below goes through a null-safe
     * call.
     */
    private var _binding: DialogNudityBinding? = null

    private val adapter = ImagesAdapter()

    /**
     * Built lazily in initAdapter and cleared in onDestroyView, so a recreated view gets a new
     * manager.
     */
    private var layoutManger: LinearLayoutManager? = null
    /**
     * Read only in onViewCreated, so items added after the view exists are not shown until the
     * view is recreated.
     */
    private var nudity: ArrayList<ImagesAdapter.Nudity> = ArrayList()
    /**
     * Kept in dp and converted to pixels when it is applied as the content's bottom margin.
     */
    private var bottomMarginDp = 0

    private var onDismissListener: NoArgCallback? = null

    private var onCancelListener: NoArgCallback? = null
    private var buttonText: String? = null
    private var buttonClickListener: NoArgCallback? = null
    /**
     * Starts at -1, meaning no page yet, so the first snap result of 0 or more counts as a change.
     * Until a scroll event arrives, a button press falls to the else branch and runs the callback.
     */
    private var snapPosition: Int = -1
    private var snapHelper: PagerSnapHelper = PagerSnapHelper()

    /**
     * Clears the list before adding, so each call replaces the items and copies them into the
     * fragment's own list.
     */
    fun addNudity(nudity: List<ImagesAdapter.Nudity>) {
        this.nudity.clear()
        this.nudity.addAll(nudity)
    }

    /**
     * The callback runs before the dialog's own cancel handling.
     */
    override fun onCancel(dialog: DialogInterface) {
        onCancelListener?.invoke()
        super.onCancel(dialog)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = DialogNudityBinding.inflate(inflater, container, false)
        return _binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        layoutManger = null
        _binding = null
    }

    override fun onDismiss(dialog: DialogInterface) {
        onDismissListener?.invoke()
        super.onDismiss(dialog)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // FLAG_SECURE stops screenshots and keeps the window from showing on non-secure displays.
        dialog?.window?.setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE)

        val bottomSheet = dialog as? BottomSheetDialog
        bottomSheet?.behavior?.apply {
            // Opens expanded (state 3) and skips the collapsed state when swiped down.
            state = 3
            skipCollapsed = true
        }
        _binding?.apply {
            // The cast expects the content layout to sit inside a FrameLayout; any other parent
            // makes it throw.
            val params = dialogContentLayout.layoutParams as FrameLayout.LayoutParams
            params.bottomMargin = bottomMarginDp.dpToPx()
            dialogContentLayout.layoutParams = params
            initAdapter()
            adapter.addItems(nudity)
            // One dot is added per item, so dot index i matches adapter position i.
            addPoints(nudity.size)

            dialogButton.setOnClickListener {

                // Pages 0 and 1 only scroll forward, and the scroll listener then updates
                // snapPosition. On any other value, such as page 2 or -1, the caller's callback
                // runs.
                when (snapPosition) {
                    0 -> rvImages.smoothScrollToPosition(1)
                    1 -> rvImages.smoothScrollToPosition(2)
                    else -> buttonClickListener?.invoke()
                }
            }
        }

    }

    /**
     * Removes old dots first, so repeated calls do not stack up. Each dot is 8dp square with 4dp
     * on each side, so three items give a 48dp-wide row.
     */
    private fun addPoints(count: Int) {
        _binding?.run {
            llPoints.removeAllViews()
            repeat(count) {
                try {
                    val imageView =
                        ImageView(context)
                    val params = LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                    ).apply {
                        height = 8.dpToPx()
                        width = 8.dpToPx()
                        marginStart = 4.dpToPx()
                        marginEnd = 4.dpToPx()
                    }
                    imageView.setImageResource(R.drawable.shape_status)
                    llPoints.addView(imageView, params)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }

    }

    private fun initAdapter() {
        _binding?.run {
            if (layoutManger == null) layoutManger = LinearLayoutManager(
                requireContext(),
                LinearLayoutManager.HORIZONTAL,
                false
            )
            rvImages.layoutManager = layoutManger
            rvImages.adapter = adapter

            // Every scroll event, not only a settled one, goes through notifPositionChanged.
            rvImages.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    notifPositionChanged(dx, dy)
                }
            })
            // snapHelper is created once per fragment and attached here to the current
            // RecyclerView; its findTargetSnapPosition call below supplies the snapped page index.
            snapHelper.attachToRecyclerView(rvImages)
        }

    }

    /**
     * Synchronized on the fragment instance, so two calls cannot update snapPosition and the label
     * at the same time.
     */
    @Synchronized
    private fun notifPositionChanged(dx: Int, dy: Int) {
        _binding?.run {
            val layoutManager = layoutManger ?: return

            // The scroll deltas dx and dy are passed to findTargetSnapPosition. A result of -1
            // leaves no dot highlighted and shows the upload label.
            val pos: Int = snapHelper.findTargetSnapPosition(layoutManager, dx, dy)
            // Dots and the label change only when the page changes, not on every scroll frame.
            if (snapPosition != pos) {
                snapPosition = pos

                setSelectedPoint(pos)

                if (pos == 0 || pos == 1) {
                    dialogButton.text = getString(R.string.staff_button_next)
                } else {
                    dialogButton.text = getString(R.string.staff_button_upload)
                }
            }
        }

    }

    /**
     * Each child is cast to ImageView, which holds because addPoints adds only ImageViews. The dot
     * at position gets the divider tint and the rest get mercury.
     */
    private fun setSelectedPoint(position: Int) {
        _binding?.run {
            val wrapper = llPoints
            val count = wrapper.childCount
            for (i in 0 until count) {
                val v = wrapper.getChildAt(i) as ImageView
                v.setColorFilter(
                    getColor(
                        if (i == position) R.color.divider else R.color.mercury
                    )
                )
            }
        }

    }

    fun setOnDismissListener(onDismissListener: NoArgCallback) {
        this.onDismissListener = onDismissListener
    }

    fun setOnCancelListener(onCancelListener: NoArgCallback) {
        this.onCancelListener = onCancelListener
    }

    /**
     * Sets only the action for the final press. The label comes from notifPositionChanged.
     */
    fun setButton(
        onClickListener: NoArgCallback
    ) {
        buttonClickListener = onClickListener
    }

    class ImagesAdapter : RecyclerView.Adapter<ImagesAdapter.ImagesViewHolder>() {

        private val dataset = ArrayList<Nudity>()

        /**
         * Replaces the whole dataset and rebinds every row through notifyDataSetChanged.
         */
        fun addItems(items: List<Nudity>) {
            dataset.clear()
            dataset.addAll(items)
            notifyDataSetChanged()
        }

        fun size() = dataset.size

        override fun onBindViewHolder(
            holder: ImagesViewHolder,
            position: Int
        ) {
            with(holder) {
                val nudity = dataset[position]
                // Glide loads the drawable resource id into the card image.
                Glide.with(ivImage).load(nudity.imageResId)
                    .into(ivImage)
                tvTitle.text = nudity.title
                tvDescription.text = nudity.description

            }
        }

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): ImagesViewHolder {
            val view: View = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_image, parent, false)

            return ImagesViewHolder(view)
        }

        override fun getItemCount(): Int {
            return dataset.size
        }

        /**
         * item_image must contain all four ids; a missing one fails when the holder is built,
         * because the fields are non-null.
         */
        class ImagesViewHolder(view: View) : RecyclerView.ViewHolder(view) {

            val root: ConstraintLayout = view.findViewById(R.id.rootLayout)
            val tvTitle: TextView = view.findViewById(R.id.tvTitle)
            val ivImage: AppCompatImageView = view.findViewById(R.id.ivImage)
            val tvDescription: TextView = view.findViewById(R.id.tvDescription)
        }

        /**
         * imageResId is a drawable resource id, which is passed straight to Glide.
         */
        data class Nudity(
            val title: String,
            val imageResId: Int,
            val description: String,
        )
    }
}
