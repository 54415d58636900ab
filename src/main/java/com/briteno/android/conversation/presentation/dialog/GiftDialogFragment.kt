/*
 * Bottom sheet that shows a single gift. Callers create it, fill in name, price, gift name, icon
 * or image URL and a button through setters, then show it. The setters only store values in
 * fields, and onViewCreated reads them once the binding from onCreateView exists, so values set
 * after the view is created are not shown. The sheet opens fully expanded, loads the image with
 * Glide and hides the icon and confetti views if loading fails. The button runs its listener and
 * dismisses, while cancelling runs onCancelListener.
 */
package com.briteno.android.conversation.presentation.dialog

import android.content.DialogInterface
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import androidx.core.view.isVisible
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.briteno.android.databinding.DialogGiftBinding
import com.raldenor.android.core.utils.dpToPx
import com.raldenor.android.core.utils.runOnUiThread

class GiftDialogFragment : BottomSheetDialogFragment() {

    /**
     * Display values stay null until a setter runs, and null ones leave the layout's own defaults
     * in place.
     */
    private var name:String? = null
    private var price:Int? = null
    private var iconResId:Int? = null
    private var buttonClickListener: (() -> Unit)? = null
    private var buttonText:String? = null
    private var buttonIconResId:Int? = null
    private var onCancelListener: (() -> Unit)? = null
    private var imageUrl: String? = null
    private var giftName: String? = null

    fun setGiftName(value: String) {
        giftName = value
    }

    fun setImageUrl(value: String) {
        imageUrl = value
    }

    fun setOnCancelListener(listener: () -> Unit) {
        onCancelListener = listener
    }

    /**
     * Bottom margin of the content in dp, converted to pixels in onViewCreated.
     */
    private var bottomMarginDp = 16

    fun setName(value: String) {
        name = value
    }

    fun setPrice(value: Int) {
        price = value
    }

    fun setIconResId(value: Int) {
        iconResId = value
    }

    /**
     * This icon belongs to the button and is kept apart from the gift icon set through
     * setIconResId.
     */
    fun setButton(buttonText: String, iconResId: Int? = null, onClickListener: () -> Unit) {
        this.buttonText = buttonText
        this.buttonClickListener = onClickListener
        this.buttonIconResId = iconResId
    }

    /**
     * Non-null only between onCreateView and onDestroyView.
     */
    private var _binding: DialogGiftBinding? = null


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // FLAG_SECURE keeps the sheet's contents out of screenshots and screen recordings.
        dialog?.window?.setFlags(
            WindowManager.LayoutParams.FLAG_SECURE,
            WindowManager.LayoutParams.FLAG_SECURE)
        val bottomDialog = dialog as? BottomSheetDialog
        val behavior = bottomDialog?.behavior
        // Opening expanded and skipping the collapsed state means a drag down goes straight to
        // hidden instead of stopping half-way.
        behavior?.state = BottomSheetBehavior.STATE_EXPANDED
        behavior?.skipCollapsed = true

        _binding?.apply {
            // Requires the content layout to sit in a FrameLayout; the cast throws otherwise.
            val layout = dialogContentLayout.layoutParams as FrameLayout.LayoutParams
            layout.bottomMargin = bottomMarginDp.dpToPx()
            dialogContentLayout.layoutParams = layout

            // A resource icon and a URL image both load into ivIcon. When both are set, the URL
            // request starts second and Glide replaces the earlier request on that view.
            iconResId?.let {
                Glide.with(ivIcon)
                    .load(it)
                    .listener(object : RequestListener<Drawable> {
                        override fun onLoadFailed(
                            e: GlideException?,
                            model: Any?,
                            target: Target<Drawable>,
                            isFirstResource: Boolean,
                        ): Boolean {
                            // View changes are posted to the UI thread. Returning false lets Glide
                            // go on with its normal handling, setting the error drawable or the
                            // loaded image on the target.
                            runOnUiThread {
                                ivIcon?.isVisible = false
                                ivConfetti?.isVisible = false
                            }
                            return false
                        }

                        override fun onResourceReady(
                            resource: Drawable,
                            model: Any,
                            target: com.bumptech.glide.request.target.Target<Drawable>?,
                            dataSource: DataSource,
                            isFirstResource: Boolean,
                        ): Boolean {
                            runOnUiThread {
                                ivIcon?.isVisible = true
                                ivConfetti?.isVisible = true
                            }
                            return false
                        }
                    })
                    .into(ivIcon)
            }

            imageUrl?.let {
                Glide.with(ivIcon)
                    .load(it)
                    .listener(object : RequestListener<Drawable> {
                        override fun onLoadFailed(
                            e: GlideException?,
                            model: Any?,
                            target: Target<Drawable>,
                            isFirstResource: Boolean,
                        ): Boolean {
                            runOnUiThread {
                                ivIcon?.isVisible = false
                                ivConfetti?.isVisible = false
                            }
                            return false
                        }

                        override fun onResourceReady(
                            resource: Drawable,
                            model: Any,
                            target: com.bumptech.glide.request.target.Target<Drawable>?,
                            dataSource: DataSource,
                            isFirstResource: Boolean,
                        ): Boolean {
                            runOnUiThread {
                                ivIcon?.isVisible = true
                                ivConfetti?.isVisible = true
                            }
                            return false
                        }
                    })
                    .into(ivIcon)
            }

            giftName?.let {
                tvGiftName.text = it
            }
            price?.let {
                tvPrice.text = it.toString()
            }
            name?.let {
                tvName.text = it
            }
            // Without button text no click listener is set at all. With it, a tap runs the
            // callback and then dismisses the sheet.
            buttonText?.let {
                dialogButton.text = it
                dialogButton.setOnClickListener {
                    buttonClickListener?.invoke()
                    dismiss()
                }
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater,
                              container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        _binding = DialogGiftBinding.inflate(inflater, container, false)
        return _binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    /**
     * Runs when the user cancels, by back press or by tapping outside, and not on dismiss() from
     * the button.
     */
    override fun onCancel(dialog: DialogInterface) {
        onCancelListener?.invoke()
        super.onCancel(dialog)
    }

    companion object {
        /**
         * Returns a bare instance; the setters above configure it.
         */
        fun create(): GiftDialogFragment {
            return GiftDialogFragment()
        }
    }
}
