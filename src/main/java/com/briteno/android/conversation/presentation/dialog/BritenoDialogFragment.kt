/*
 * Shows a configurable bottom sheet: callers create it, call setters that only store values in
 * fields, then call show(), and onViewCreated reads those fields once to fill the inflated
 * binding. Each text or listener that was set makes its view visible, and each button click runs
 * its action and then dismisses the sheet. The binding exists between onCreateView and
 * onDestroyView. A CompositeDisposable holds the optional connectivity watch: onResume starts it,
 * onPause and onDestroy clear it, and it closes the sheet once a connection is reported. Dismiss
 * and cancel callbacks are forwarded only while the fragment is added.
 */
package com.briteno.android.conversation.presentation.dialog

import android.content.DialogInterface
import android.content.res.ColorStateList
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.SpannableString
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView

import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.FragmentManager

import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.briteno.android.R
import com.briteno.android.app.AppActivity
import com.briteno.android.app.setTextWithImageCenter
import com.briteno.android.databinding.DialogBritenoBinding
import com.raldenor.android.core.utils.dpToPx
import com.raldenor.android.core.utils.getColor
import com.raldenor.android.core.utils.getDrawable
import com.raldenor.android.core.utils.getDrawableCompat
import com.raldenor.android.core.utils.hasInternetConnection
import com.raldenor.android.core.utils.runOnUiThread
import com.raldenor.android.core.utils.setDrawableLeft
import com.raldenor.android.core.utils.show

import io.reactivex.disposables.CompositeDisposable

/**
 * Bottom sheet configured entirely through setters before show(). Settings live only in fields and
 * are never written to the saved state, so an instance that the system recreates closes itself.
 */
class BritenoDialogFragment : BottomSheetDialogFragment() {
    
    /**
     * Gap below the content, in dp. It is converted with dpToPx when the view is built, so the
     * default adds 16 dp under the content.
     */
    private var bottomMarginDp = 16
    private var titleText: String? = null
    private var descriptionText: String? = null
    private var descriptionSequence: CharSequence? = null
    private var descriptionSpan: SpannableString? = null
    /**
     * Drawable resource ids, in the order they were added. Each id becomes its own ImageView, so a
     * repeated id shows twice.
     */
    private val icons: MutableList<Int> = mutableListOf()
    
    private var buttonText: String? = null
    private var buttonClickListener: (() -> Unit)? = null
    private var buttonIconResId: Int? = null
    
    
    private var secondButtonText: String? = null
    private var secondButtonColorId: Int? = null
    private var secondButtonClickListener: (() -> Unit)? = null
    private var secondButtonIconResId: Int? = null
    
    private var imageUrl: String? = null
    private var imageCircle: Boolean = true
    private var onDismissListener: (() -> Unit)? = null
    private var onCancelListener: (() -> Unit)? = null
    private var checkInternet: Boolean = false
    private var iconResId: Int? = null
    /**
     * Texts on either side of an inline image, plus the image's resource. The image is built only
     * when all three are set; spanInto, spanPosition and spanIsWithSpace then choose the target
     * view and the layout.
     */
    private var spannableTextStart: String? = null
    private var spannableTextEnd: String? = null
    private var spannableTextImageResId: Int? = null
    private var spanInto: SpanInto = SpanInto.DESCRIPTION
    private var spanPosition: SpanPosition = SpanPosition.CENTER
    private var spanIsWithSpace: Boolean = true
    
    /**
     * Holds at most one connectivity subscription, because onResume clears it before adding a new
     * one.
     */
    private val compositeDisposable: CompositeDisposable = CompositeDisposable()
    /**
     * Non-null only between onCreateView and onDestroyView, so onViewCreated reads it through a
     * safe call.
     */
    private var _binding: DialogBritenoBinding? = null
    private var switchDialogData: SwitchDialogData? = null
    
    /**
     * Optional ivIcon size, used as layout pixels. It is applied only when both values are
     * non-null.
     */
    private var iconWidth: Int? = null
    private var iconHeight: Int? = null
    private var isButtonEnabled = true
    private var isSecondButtonEnabled = true
    private var isWithStars: Boolean = false
    private var isWithConfetti: Boolean = false
    private var isWithRoundBackground: Boolean = false
    private var isWithCrystalDiablo: Boolean = false
    
    private var passiveButtonText: String? = null
    private var passiveButtonClickListener: (() -> Unit)? = null
    private var passiveButtonIconResId: Int? = null
    private var isPassiveButtonEnabled = true
    
    private var premButtonText: String? = null
    private var premButtonClickListener: (() -> Unit)? = null
    private var premButtonIconResId: Int? = null
    private var isPremButtonEnabled = true
    
    fun setBottomMargin(bottomMarginDp: Int) {
        this.bottomMarginDp = bottomMarginDp
    }
    
    fun setTitle(title: String) {
        titleText = title
    }
    
    fun setDescription(description: String) {
        descriptionText = description
    }
    
    /**
     * Kotlin picks the most specific overload, so a String argument goes to the String version and
     * a SpannableString to the SpannableString version; other CharSequence values land here.
     */
    fun setDescription(text: CharSequence) {
        descriptionSequence = text
    }
    
    fun setDescription(spannableString: SpannableString) {
        descriptionSpan = spannableString
    }
    
    /**
     * Only stores the parts; the text with the inline image is assembled in onViewCreated.
     */
    fun setDescriptionWithImage(
        textStart: String,
        textEnd: String,
        imageResId: Int,
        spanInto: SpanInto,
        spanPosition: SpanPosition = SpanPosition.CENTER,
        spanIsWithSpace: Boolean = true
    ) {
        this.spannableTextStart = textStart
        this.spannableTextEnd = textEnd
        this.spannableTextImageResId = imageResId
        this.spanInto = spanInto
        this.spanPosition = spanPosition
        this.spanIsWithSpace = spanIsWithSpace
    }
    
    fun addIcon(iconResId: Int) {
        icons.add(iconResId)
    }
    
    /**
     * The click runs onClickListener and then dismisses the sheet. A null iconResId leaves the
     * button without an icon from here.
     */
    fun setButton(buttonText: String, iconResId: Int? = null, onClickListener: () -> Unit) {
        this.buttonText = buttonText
        this.buttonClickListener = onClickListener
        this.buttonIconResId = iconResId
    }
    
    /**
     * Only false changes the view, greying the text, tint and icon. True leaves the layout's own
     * state.
     */
    fun setButtonEnabled(isEnabled: Boolean) {
        this.isButtonEnabled = isEnabled
    }
    
    /**
     * Unlike the main and second buttons, this flag is written to the view on every build, and it
     * brings no color change.
     */
    fun setPassiveEnabled(isEnabled: Boolean) {
        this.isPassiveButtonEnabled = isEnabled
    }
    
    fun setPremEnabled(isEnabled: Boolean) {
        this.isPremButtonEnabled = isEnabled
    }
    
    fun setSecondEnabled(isEnabled: Boolean) {
        this.isSecondButtonEnabled = isEnabled
    }
    
    fun setSecondButton(buttonText: String, iconResId: Int? = null, onClickListener: () -> Unit) {
        this.secondButtonText = buttonText
        this.secondButtonClickListener = onClickListener
        this.secondButtonIconResId = iconResId
    }
    
    fun setPassiveButton(buttonText: String, iconResId: Int? = null, onClickListener: () -> Unit) {
        this.passiveButtonText = buttonText
        this.passiveButtonClickListener = onClickListener
        this.passiveButtonIconResId = iconResId
    }
    
    fun setPremButton(buttonText: String, iconResId: Int? = null, onClickListener: () -> Unit) {
        this.premButtonText = buttonText
        this.premButtonClickListener = onClickListener
        this.premButtonIconResId = iconResId
    }
    
    fun setSecondButtonColor(secondButtonColorId: Int) {
        this.secondButtonColorId = secondButtonColorId
    }
    
    fun setImageUrl(imageUrl: String) {
        this.imageUrl = imageUrl
    }
    
    fun setImageCircle(isCircle: Boolean) {
        this.imageCircle = isCircle
    }
    
    /**
     * Calling with no arguments clears the icon and its size.
     */
    fun setIconResId(iconResId: Int? = null, width: Int? = null, height: Int? = null) {
        this.iconResId = iconResId
        this.iconWidth = width
        this.iconHeight = height
    }
    
    fun setOnDismissListener(onDismissListener: () -> Unit) {
        this.onDismissListener = onDismissListener
    }
    
    fun setOnCancelListener(onCancelListener: () -> Unit) {
        this.onCancelListener = onCancelListener
    }
    
    /**
     * When true, each onResume watches connectivity and closes the sheet as soon as a connection
     * is reported.
     */
    fun setCheckInternet(checkInternet: Boolean) {
        this.checkInternet = checkInternet
    }
    
    fun setSwitchDialogData(switchDialogData: SwitchDialogData) {
        this.switchDialogData = switchDialogData
    }
    
    fun setConfettiVisible(isVisible: Boolean) {
        isWithConfetti = isVisible
    }
    
    fun setCrystalDiabloVisible(isVisible: Boolean) {
        isWithCrystalDiablo = isVisible
    }
    
    fun setStarsVisible(isVisible: Boolean) {
        isWithStars = isVisible
    }
    
    fun setRoundBackgroundVisible(isVisible: Boolean) {
        isWithRoundBackground = isVisible
    }
    
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Recreated, it has lost its texts, buttons and listeners.
        if (savedInstanceState != null) dismiss()
    }

    /**
     * Inflates without attaching to container; the binding is kept until onDestroyView.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        _binding = DialogBritenoBinding.inflate(inflater, container, false)
        return _binding?.root
    }
    
    /**
     * Returns without showing when the manager is destroyed or has saved its state, since
     * committing the show transaction then would throw IllegalStateException.
     */
    override fun show(manager: FragmentManager, tag: String?) {
        if (manager.isDestroyed || manager.isStateSaved) return
        super.show(manager, tag)
    }
    
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        
        // FLAG_SECURE blocks screenshots and screen recording of this window.
        dialog?.window?.setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE)
        
        val bottomSheetDialog = dialog as? BottomSheetDialog
        // Opening expanded with skipCollapsed means a downward drag hides the sheet instead of
        // stopping at a collapsed height.
        bottomSheetDialog?.behavior?.apply {
            state = BottomSheetBehavior.STATE_EXPANDED
            skipCollapsed = true
        }
        
        _binding?.run {
            // The cast requires the content layout's parent to be a FrameLayout; any other parent
            // throws ClassCastException here.
            val layoutParams = dialogContentLayout.layoutParams as FrameLayout.LayoutParams
            layoutParams.bottomMargin = bottomMarginDp.dpToPx()
            dialogContentLayout.layoutParams = layoutParams
            
            titleText?.also { title ->
                dialogTitle.text = title
                dialogTitle.show()
            }
            
            // All three description branches write dialogDescription, so when several are set the
            // last non-null one wins, in the order String, CharSequence, SpannableString.
            descriptionText?.also { text ->
                dialogDescription.text = text
                dialogDescription.show()
            }
            
            descriptionSequence?.also { text ->
                dialogDescription.text = text
                dialogDescription.show()
            }
            
            descriptionSpan?.also { text ->
                dialogDescription.text = text
                dialogDescription.show()
            }
            
            val text = spannableTextStart
            val textEndLocal = spannableTextEnd
            val imageResId = spannableTextImageResId
            // Local copies allow smart casts. If any of the three parts is missing, the target
            // view is left untouched.
            if (text != null && textEndLocal != null && imageResId != null) {
                val textView = when (spanInto) {
                    SpanInto.DESCRIPTION -> dialogDescription
                    SpanInto.DESCRIPTION_ADDITIONAL -> tvDescriptionAdditional
                }
                // With start "Get", end "now" and the space on, CENTER builds "Get [specialImage]
                // now" and END builds "Get now [specialImage]". With the space off they become
                // "Get [specialImage]now" and "Get now[specialImage]".
                val space = if (spanIsWithSpace) " " else ""
                val textString = when (spanPosition) {
                    SpanPosition.CENTER -> text + " [specialImage]" + space + textEndLocal
                    SpanPosition.END -> text + " " + textEndLocal + space + "[specialImage]"
                }
                textView.text = textString
                
                val drawable = getDrawable(imageResId)
                
                // The size falls back to 16 dp when the drawable can't be loaded. It is then
                // passed on at 70%, so a 40x20 px drawable is requested at 28x14 px.
                val height = drawable?.intrinsicHeight ?: 16.dpToPx()
                val width = drawable?.intrinsicWidth ?: 16.dpToPx()
                
                textView.setTextWithImageCenter(
                    "[specialImage]",
                    imageResId,
                    (0.7f * width).toInt(),
                    (0.7f * height).toInt()
                )
                textView.show()
            }
            
            if (icons.isNotEmpty()) {
                // Each icon gets 12 dp of horizontal padding and is appended to dialogIconsLayout
                // in list order.
                icons.forEach { icon ->
                    val iv = ImageView(context)
                    iv.setPadding(12.dpToPx(), 0, 12.dpToPx(), 0)
                    iv.setImageResource(icon)
                    dialogIconsLayout.addView(iv)
                }
                dialogIconsLayout.show()
            }
            
            buttonText?.also { text ->
                dialogButton.text = text
                // The caller's action runs before dismiss is requested, so the action sees the
                // sheet still open.
                dialogButton.setOnClickListener {
                    buttonClickListener?.invoke()
                    dismiss()
                }
                dialogButton.show()
            }
            
            // This runs whether or not a text was set, and it does not change the button's
            // visibility.
            if (!isButtonEnabled) {
                dialogButton.isEnabled = isButtonEnabled
                dialogButton.setTextColor(getColor(R.color.gray))
                dialogButton.backgroundTintList =
                    ColorStateList.valueOf(getColor(R.color.btnReport))
            }
            
            secondButtonText?.also { text ->
                secondDialogButton.text = text
                secondDialogButton.setOnClickListener {
                    secondButtonClickListener?.invoke()
                    dismiss()
                }
                secondDialogButton.show()
            }
            
            if (!isSecondButtonEnabled) {
                secondDialogButton.isEnabled = isSecondButtonEnabled
                secondDialogButton.setTextColor(getColor(R.color.gray))
                secondDialogButton.backgroundTintList =
                    ColorStateList.valueOf(getColor(R.color.btnReport))
            }
            
            passiveButtonText?.also { text ->
                passiveDialogButton.text = text
                passiveDialogButton.setOnClickListener {
                    passiveButtonClickListener?.invoke()
                    dismiss()
                }
                passiveDialogButton.show()
            }
            // This is set on every build, so setPassiveEnabled(false) disables the button even
            // without a text, but with no gray styling.
            passiveDialogButton.isEnabled = isPassiveButtonEnabled
            
            
            premButtonText?.also { text ->
                premDialogButton.text = text
                premDialogButton.setOnClickListener {
                    premButtonClickListener?.invoke()
                    dismiss()
                }
                premDialogButton.show()
            }
            premDialogButton.isEnabled = isPremButtonEnabled
            
            // This runs after the disabled styling above, so this background color is the last one
            // applied to the second button.
            secondButtonColorId?.also { color ->
                secondDialogButton.setBackgroundColor(getColor(color))
            }
            
            // Inside apply, this is the SwitchDialogData. The explicit this.text is needed because
            // a plain text would resolve to the local spannableTextStart copy declared above.
            switchDialogData?.apply {
                switchView.show()
                switchView.text = this.text
                this.textColorResId?.let {
                    switchView.setTextColor(getColor(it))
                }
                this.textFont?.let {
                    val font = ResourcesCompat.getFont(switchView.context, it)
                    switchView.typeface = font
                }
                this.textSizeSp?.let {
                    // The TextView textSize setter takes sp, so the value is used directly as sp.
                    switchView.textSize = it.toFloat()
                }
                // In this nested apply, this is the non-null icon value, which is passed to
                // getDrawableCompat.
                this.icon?.apply { switchView.setDrawableLeft(requireContext().getDrawableCompat(this)) }
                // The switch behaves like a button: the data's onClickListener runs and then the
                // sheet closes.
                switchView.setOnClickListener {
                    onClickListener.invoke()
                    dismiss()
                }
            }
            
            // Shared Glide options. circleCrop is added only for URL images, and only when
            // imageCircle is true.
            val url =
                RequestOptions()
            
            // When both are set, the URL replaces the resource id as the model because it is
            // assigned second.
            var model: Any? = null
            iconResId?.let { model = it }
            imageUrl?.let { imageUrl ->
                if (imageCircle) {
                    url.circleCrop()
                }
                model = imageUrl
            }
            // Both sizes are required. The ?: 0 fallbacks exist only because var properties can't
            // be smart cast.
            if (iconWidth != null && iconHeight != null) {
                (ivIcon.layoutParams as ViewGroup.MarginLayoutParams).apply {
                    height = iconHeight ?: 0
                    width = iconWidth ?: 0
                    ivIcon.layoutParams = this
                }
            }
            // With no model, no load starts and ivIcon keeps its layout visibility.
            model?.let { imageModel ->
                Glide.with(ivIcon)
                    .load(imageModel)
                    .apply(url)
                    .listener(object : RequestListener<Drawable> {
                        // Returning false lets Glide update the target as usual; the listener only
                        // adds a visibility change, posted to the UI thread.
                        override fun onLoadFailed(
                            e: GlideException?,
                            model: Any?,
                            target: Target<Drawable>,
                            isFirstResource: Boolean
                        ) = false.also {
                            runOnUiThread {
                                ivIcon.visibility = View.GONE
                            }
                        }
                        
                        override fun onResourceReady(
                            resource: Drawable,
                            model: Any,
                            target: Target<Drawable>?,
                            dataSource: DataSource,
                            isFirstResource: Boolean
                        ) = false.also {
                            runOnUiThread {
                                ivIcon.visibility = View.VISIBLE
                            }
                        }
                        
                    })
                    .into(ivIcon)
            }
            
            // For a disabled button the icon is multiplied with gray, so it matches the greyed
            // text. A null drawable is set as no icon.
            buttonIconResId?.also { iconResId ->
                val icon = getDrawable(iconResId)
                if (!isButtonEnabled && icon != null) {
                    icon.colorFilter =
                        PorterDuffColorFilter(getColor(R.color.gray), PorterDuff.Mode.MULTIPLY)
                }
                dialogButton?.icon = icon
            }
            
            secondButtonIconResId?.also { iconResId ->
                val icon = getDrawable(iconResId)
                if (!isSecondButtonEnabled && icon != null) {
                    icon.colorFilter =
                        PorterDuffColorFilter(getColor(R.color.gray), PorterDuff.Mode.MULTIPLY)
                }
                secondDialogButton?.icon = icon
            }
            
            // Passive and prem icons are set as given, with no gray tint even when their buttons
            // are disabled.
            passiveButtonIconResId?.also { iconResId ->
                passiveDialogButton?.setIconResource(iconResId)
            }
            
            premButtonIconResId?.also { iconResId ->
                premDialogButton?.setIconResource(iconResId)
            }
            
            // Each of these decorations is set both ways on every build, so a false flag hides it.
            ivConfetti.visibility = if (isWithConfetti) View.VISIBLE else View.GONE
            clStars.visibility = if (isWithStars) View.VISIBLE else View.GONE
            ivBackground.visibility = if (isWithRoundBackground) View.VISIBLE else View.GONE
            
            // This also makes ivIcon visible at this point, even when no icon model was set.
            if (isWithCrystalDiablo) {
                val ivSpecialUrl = Glide.with(ivSpecial)
                ivSpecialUrl
                    .load(R.drawable.ic_crystal_diablo)
                    .into(ivSpecial)
                ivSpecial.visibility = View.VISIBLE
                ivIcon.visibility = View.VISIBLE
            }
        }
    }
    
    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view references. The binding must not be used after this.
        _binding = null
    }
    
    override fun onResume() {
        super.onResume()
        // hasInternetConnection passes a Boolean. Only a true result, while the fragment is still
        // added, leads to dismissal.
        if (checkInternet && isAdded) {
            val disposable = hasInternetConnection {
                if (it && isAdded) {
                    // Hides the blur only when the host is an AppActivity; any other host just
                    // dismisses.
                    if (requireActivity() is AppActivity) {
                        (requireActivity() as AppActivity).hideBlur()
                    }
                    dismiss()
                }
            }
            compositeDisposable.apply {
                // clear disposes the previous subscription, so repeated resumes leave only the
                // newest one active.
                clear()
                add(disposable)
            }
        }
    }
    
    override fun onPause() {
        super.onPause()
        // Stops the connectivity check while paused; onResume subscribes again.
        compositeDisposable.clear()
    }
    
    override fun onDismiss(dialog: DialogInterface) {
        // The callback is skipped once the fragment is no longer added to an activity; the base
        // dismissal still runs.
        if (isAdded) {
            onDismissListener?.invoke()
        }
        super.onDismiss(dialog)
    }
    
    override fun onCancel(dialog: DialogInterface) {
        if (isAdded) {
            onCancelListener?.invoke()
        }
        super.onCancel(dialog)
    }
    
    override fun onDestroy() {
        super.onDestroy()
        // Disposes any subscription still held when the fragment is destroyed.
        compositeDisposable.clear()
    }
    
    override fun onSaveInstanceState(outState: Bundle) {
        // State is not saved; super is deliberately not called.
    }
    
    /**
     * Selects which text view setDescriptionWithImage writes to.
     */
    enum class SpanInto {
        DESCRIPTION,
        DESCRIPTION_ADDITIONAL
    }
    
    /**
     * CENTER places the image between the two texts; END places it after both.
     */
    enum class SpanPosition {
        CENTER,
        END
    }
    
    companion object {
        /**
         * Returns a new, unconfigured instance; the setters must be called before show.
         */
        fun create() = BritenoDialogFragment()
    }
}
