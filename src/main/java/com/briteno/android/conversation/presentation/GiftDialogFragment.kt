/*
 * Shows one gift in a dialog: callers build it with create(), fill fields through the setters, and
 * onViewCreated copies what was set into the icon, texts and button. The setters only store
 * values, so they must run before the view is created to have any effect. Cancelling runs the
 * cancel callback, while the button runs its own callback and then dismisses.
 */
package com.briteno.android.conversation.presentation

import android.content.DialogInterface
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import b4.f_2
import c4.i_2
import com.bumptech.glide.b_2
import com.google.android.material.button.MaterialButton
import com.briteno.android.R
import com.raldenor.android.core.utils.dpToPx
import com.raldenor.android.core.utils.runOnUiThread
import l3.q_2
import za.a_2

class GiftDialogFragment : a_2() {

    /**
     * Bottom margin for the content layout in dp, turned into pixels by dpToPx in onViewCreated.
     */
    private var bottomMarginDp = 16
    /**
     * Each nullable field stays null until its setter runs, and a null value makes onViewCreated
     * leave the matching view as the layout defines it.
     */
    private var iconResId: Int? = null
    private var giftName: String? = null
    private var onCancelListener: (() -> Unit)? = null
    private var price: Int? = null
    private var name: String? = null
    private var buttonText: String? = null
    private var buttonIconResId: Int? = null
    private var buttonClickListener: (() -> Unit)? = null

    override fun getDefaultViewModelCreationExtras(): z1.a_2 {
        return androidx.lifecycle.j_2.a(this)
    }

    override fun getLayoutResId(): Int {
        return R.layout.dialog_gift
    }

    /**
     * Runs only when the dialog is cancelled, not when the button calls dismiss(), so a button
     * press does not trigger the cancel callback.
     */
    override fun onCancel(dialog: DialogInterface) {
        onCancelListener?.invoke()
        super.onCancel(dialog)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The cast requires the content layout's parent to supply FrameLayout.LayoutParams, or it
        // throws ClassCastException. Assigning the params back below makes the view pick up the
        // new margin.
        val params = view.findViewById<ConstraintLayout>(R.id.dialogContentLayout).layoutParams as FrameLayout.LayoutParams
        params.bottomMargin = bottomMarginDp.dpToPx()
        view.findViewById<ConstraintLayout>(R.id.dialogContentLayout).layoutParams = params
        // Image loading happens only when an icon was set. The listener hides both the icon and
        // the confetti if the load fails, and shows both once the drawable is ready, so the
        // confetti follows the icon's visibility.
        iconResId?.let { iconResId ->
            b_2.u(view.findViewById<AppCompatImageView>(R.id.ivIcon))
                .w(iconResId)
                .H0(object : f_2<Drawable> {
                    override fun onLoadFailed(
                        e: q_2?,
                        model: Any?,
                        target: i_2<Drawable>,
                        isFirstResource: Boolean,
                    ): Boolean {
                        runOnUiThread {
                            view.findViewById<AppCompatImageView>(R.id.ivIcon)?.visibility = View.GONE
                            view.findViewById<AppCompatImageView>(R.id.ivConfetti)?.visibility = View.GONE
                        }
                        return false
                    }

                    override fun onResourceReady(
                        resource: Drawable,
                        model: Any?,
                        target: i_2<Drawable>,
                        dataSource: j3.a_2,
                        isFirstResource: Boolean,
                    ): Boolean {
                        runOnUiThread {
                            view.findViewById<AppCompatImageView>(R.id.ivIcon)?.visibility = View.VISIBLE
                            view.findViewById<AppCompatImageView>(R.id.ivConfetti)?.visibility = View.VISIBLE
                        }
                        return false
                    }

                }).F0(view.findViewById<AppCompatImageView>(R.id.ivIcon))
        }
        if (giftName != null) {
            view.findViewById<TextView>(R.id.tvGiftName).text = giftName
        }
        // The price is shown in its plain decimal form with no currency or grouping; for example,
        // 250 becomes "250".
        if (price != null) {
            view.findViewById<TextView>(R.id.tvPrice).text = price?.toString()
        }
        if (name != null) {
            view.findViewById<TextView>(R.id.tvName).text = name
        }
        // The click handler is attached only when button text was set. A click runs the caller's
        // callback first and then dismisses.
        if (buttonText != null) {
            view.findViewById<MaterialButton>(R.id.dialogButton).text = buttonText
            view.findViewById<MaterialButton>(R.id.dialogButton).setOnClickListener {
                buttonClickListener?.invoke()
                dismiss()
            }
        }
    }

    fun setButton(buttonText: String, @DrawableRes iconResId: Int? = null, onClickListener: () -> Unit) {
        this.buttonText = buttonText
        buttonClickListener = onClickListener
        buttonIconResId = iconResId
    }

    fun setGiftName(string: String) {
        giftName = string
    }

    fun setName(name: String) {
        this.name = name
    }

    fun setIconResId(@DrawableRes iconResId: Int) {
        this.iconResId = iconResId
    }

    fun setOnCancelListener(onCancelListener: () -> Unit) {
        this.onCancelListener = onCancelListener
    }

    fun setPrice(price: Int) {
        this.price = price
    }

    companion object {
        fun create(): GiftDialogFragment {
            val fragment = GiftDialogFragment()
            return fragment
        }

    }

}
