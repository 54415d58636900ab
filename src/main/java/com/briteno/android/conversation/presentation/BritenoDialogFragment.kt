/*
 * Builds a configurable dialog whose setters only store values in fields, while onViewCreated
 * reads those fields once to fill, show and style the matching views of the layout. Content set
 * after the view exists is therefore not applied, except for the listeners and checkInternet,
 * which are read later. Each button and the switch run their stored callback and then dismiss the
 * dialog. onCancel and onDismiss forward to the stored listeners before the base handling. With
 * internet checking on, every resume asks for connectivity and closes the dialog once a connection
 * is reported.
 */
package com.briteno.android.conversation.presentation

import android.content.DialogInterface
import android.content.res.ColorStateList
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.os.Bundle
import android.text.SpannableString
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible

import b4.g_2

import com.bumptech.glide.b_2
import com.google.android.material.button.MaterialButton
import com.google.android.material.switchmaterial.SwitchMaterial
import com.briteno.android.R
import com.briteno.android.app.appActivity
import com.briteno.android.app.setTextWithImageCenter
import com.raldenor.android.core.utils.dpToPx
import com.raldenor.android.core.utils.getColor
import com.raldenor.android.core.utils.getDrawable
import com.raldenor.android.core.utils.getDrawableCompat
import com.raldenor.android.core.utils.hasInternetConnection
import com.raldenor.android.core.utils.setDrawableLeft
import com.raldenor.android.core.utils.show

import y0.h_2

import za.a_2 as DefaultDialogFragment

class BritenoDialogFragment : DefaultDialogFragment() {

    /**
     * Selects which TextView receives the text built by setDescriptionWithImage: the main
     * description or the additional description view.
     */
    enum class SpanInto {
        DESCRIPTION, DESCRIPTION_ADDITIONAL
    }

    /**
     * Places the inline image token either between the start and end text (CENTER) or after both
     * (END).
     */
    enum class SpanPosition {
        CENTER, END
    }

    private var iconResId: Int? = null
    private var imageUrl: String? = null
    private var titleText: String? = null
    private var descriptionText: String? = null
    /**
     * Together with descriptionText and descriptionSpan, this is one of three description sources
     * written into the same view; onViewCreated applies them in the order string, sequence, span,
     * so the last non-null one wins.
     */
    private var descriptionSequence: CharSequence? = null
    private var descriptionSpan: SpannableString? = null
    /**
     * The start text, end text and image are used only when all three are non-null.
     */
    private var spannableTextStart: String? = null
    private var spannableTextEnd: String? = null
    private var spannableTextImageResId: Int? = null
    private var buttonText: String? = null
    private var isButtonEnabled = true
    private var buttonIconResId: Int? = null
    private var isWithConfetti = false
    private var isWithStars = false
    private var isWithCrystalDiablo = false
    private var isWithRoundBackground = false
    private var secondButtonText: String? = null
    private var secondButtonIconResId: Int? = null
    private var isSecondButtonEnabled = true
    private var secondButtonColorId: Int? = null
    private var passiveButtonText: String? = null
    private var passiveButtonIconResId: Int? = null
    private var isPassiveButtonEnabled = true
    private var premButtonText: String? = null
    private var premButtonIconResId: Int? = null
    private var isPremButtonEnabled = true

    private var spanInto: SpanInto = SpanInto.DESCRIPTION
    private var spanPosition: SpanPosition = SpanPosition.CENTER
    private var spanIsWithSpace: Boolean = true
    /**
     * Given in dp and converted to pixels in onViewCreated for the content layout's bottom margin;
     * the default is 16.
     */
    private var bottomMarginDp: Int = 16

    private var onCancelListener: (() -> Unit)? = null
    private var onDismissListener: (() -> Unit)? = null
    private var buttonClickListener: (() -> Unit)? = null
    private var secondButtonClickListener: (() -> Unit)? = null
    private var passiveButtonClickListener: (() -> Unit)? = null
    private var premButtonClickListener: (() -> Unit)? = null
    private var checkInternet: Boolean = false
    /**
     * Each added resource becomes its own ImageView in the icon row, in the order it was added;
     * duplicates produce duplicate images.
     */
    private val icons = mutableListOf<Int>()
    private var switchDialogData: SwitchDialogData? = null

    override fun getLayoutResId(): Int = R.layout.dialog_briteno

    companion object {
        /**
         * Takes no arguments; all configuration goes through the setters before the dialog is
         * shown.
         */
        fun create(): BritenoDialogFragment {
            return BritenoDialogFragment()
        }
    }

    fun setBottomMargin(bottomMarginDp: Int) {
        this.bottomMarginDp = bottomMarginDp
    }

    fun setImageUrl(imageUrl: String) {
        this.imageUrl = imageUrl
    }

    fun setIconResId(resId: Int) {
        iconResId = resId
    }

    fun setTitle(title: String) {
        titleText = title
    }

    fun setDescription(description: String) {
        descriptionText = description
    }

    /**
     * Only stores the parts; onViewCreated builds the text, so the image text written into the
     * description view replaces any plain description set through setDescription.
     */
    fun setDescriptionWithImage(
        textStart: String,
        textEnd: String,
        imageResId: Int,
        spanInto: SpanInto,
        spanPosition: SpanPosition = SpanPosition.CENTER,
        spanIsWithSpace: Boolean = true,
    ) {
        this.spannableTextStart = textStart
        this.spannableTextEnd = textEnd
        this.spannableTextImageResId = imageResId
        this.spanInto = spanInto
        this.spanPosition = spanPosition
        this.spanIsWithSpace = spanIsWithSpace
    }

    /**
     * A non-null text is what makes the button visible; the listener runs before the dialog
     * dismisses itself.
     */
    fun setButton(
        buttonText: String,
        iconResId: Int? = null,
        onClickListener: () -> Unit,
    ) {
        this.buttonText = buttonText
        this.buttonClickListener = onClickListener
        this.buttonIconResId = iconResId
    }

    /**
     * Passing false greys the text, background tint and icon of the main button.
     */
    fun setButtonEnabled(isButtonEnabled: Boolean) {
        this.isButtonEnabled = isButtonEnabled
    }

    fun setSecondButton(
        buttonText: String,
        iconResId: Int? = null,
        onClickListener: () -> Unit,
    ) {
        this.secondButtonText = buttonText
        this.secondButtonClickListener = onClickListener
        this.secondButtonIconResId = iconResId
    }

    fun setSecondEnabled(isSecondButtonEnabled: Boolean) {
        this.isSecondButtonEnabled = isSecondButtonEnabled
    }

    fun setPassiveButton(
        buttonText: String,
        iconResId: Int? = null,
        onClickListener: () -> Unit,
    ) {
        this.passiveButtonText = buttonText
        this.passiveButtonClickListener = onClickListener
        this.passiveButtonIconResId = iconResId
    }

    /**
     * Unlike the first two buttons, the premium and passive buttons get no grey styling when
     * disabled; only isEnabled changes.
     */
    fun setPremButton(
        buttonText: String,
        iconResId: Int? = null,
        onClickListener: () -> Unit,
    ) {
        this.premButtonText = buttonText
        this.premButtonClickListener = onClickListener
        this.premButtonIconResId = iconResId
    }

    fun setPassiveEnabled(isPassiveButtonEnabled: Boolean) {
        this.isPassiveButtonEnabled = isPassiveButtonEnabled
    }

    fun setPremEnabled(isPremButtonEnabled: Boolean) {
        this.isPremButtonEnabled = isPremButtonEnabled
    }

    fun setOnCancelListener(onCancelListener: () -> Unit) {
        this.onCancelListener = onCancelListener
    }

    fun setOnDismissListener(onDismissListener: () -> Unit) {
        this.onDismissListener = onDismissListener
    }

    fun setConfettiVisible(isWithConfetti: Boolean) {
        this.isWithConfetti = isWithConfetti
    }

    fun setCrystalDiabloVisible(isWithCrystalDiablo: Boolean) {
        this.isWithCrystalDiablo = isWithCrystalDiablo
    }

    fun setStarsVisible(isWithStars: Boolean) {
        this.isWithStars = isWithStars
    }

    fun setRoundBackgroundVisible(isWithRoundBackground: Boolean) {
        this.isWithRoundBackground = isWithRoundBackground
    }

    /**
     * Takes a color resource id, which is resolved and applied as the background after the second
     * button's other setup.
     */
    fun setSecondButtonColor(colorResId: Int) {
        this.secondButtonColorId = colorResId
    }

    fun setDescription(text: CharSequence) {
        this.descriptionSequence = text
    }

    /**
     * Kotlin picks the most specific overload, so a String argument goes to setDescription(String)
     * and a SpannableString to this one.
     */
    fun setDescription(spannableString: SpannableString) {
        this.descriptionSpan = spannableString
    }

    fun addIcon(resId: Int) {
        this.icons.add(resId)
    }

    fun setCheckInternet(checkInternet: Boolean) {
        this.checkInternet = checkInternet
    }

    fun setSwitchDialogData(switchDialogData: SwitchDialogData) {
        this.switchDialogData = switchDialogData
    }

    /**
     * The check repeats on every resume; when no connection is reported nothing happens and the
     * dialog stays open.
     */
    override fun onResume() {
        super.onResume()
        if (checkInternet) {
            hasInternetConnection(requireContext()) { hasInternet ->
                if (hasInternet) {
                    // Removes the host activity's blur before closing, so the screen is not left
                    // blurred after this dialog goes away.
                    appActivity().hideBlur()
                    dismiss()
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val dialogContentLayout = view.findViewById<ConstraintLayout>(R.id.dialogContentLayout)
        // The cast requires the content layout's parent to be a FrameLayout; any other parent
        // makes it throw a ClassCastException.
        val params = dialogContentLayout.layoutParams as FrameLayout.LayoutParams
        params.bottomMargin = bottomMarginDp.dpToPx()
        dialogContentLayout.layoutParams = params

        titleText?.let {
            view.findViewById<TextView>(R.id.dialogTitle).text = it
            view.findViewById<TextView>(R.id.dialogTitle).show()
        }

        descriptionText?.let {
            view.findViewById<TextView>(R.id.dialogDescription).text = it
            view.findViewById<TextView>(R.id.dialogDescription).show()
        }

        descriptionSequence?.let {
            view.findViewById<TextView>(R.id.dialogDescription).text = it
            view.findViewById<TextView>(R.id.dialogDescription).show()
        }

        descriptionSpan?.let {
            view.findViewById<TextView>(R.id.dialogDescription).text = it
            view.findViewById<TextView>(R.id.dialogDescription).show()
        }

        // All three parts are required; if any one is missing, the inline image text is skipped
        // entirely.
        if (spannableTextStart != null && spannableTextEnd != null && spannableTextImageResId != null) {
            val textView = when (spanInto) {
                SpanInto.DESCRIPTION -> view.findViewById<TextView>(R.id.dialogDescription)
                SpanInto.DESCRIPTION_ADDITIONAL -> view.findViewById<TextView>(R.id.tvDescriptionAdditional)
            }

            // Example: start "Get", end "coins" with the space on gives "Get [specialImage] coins"
            // for CENTER and "Get coins [specialImage]" for END. With the space off, END gives
            // "Get coins[specialImage]". A space always follows the start text.
            val space = if (spanIsWithSpace) " " else ""
            val textTemplate = when (spanPosition) {
                SpanPosition.CENTER -> "$spannableTextStart [specialImage]$space$spannableTextEnd"
                SpanPosition.END -> "$spannableTextStart $spannableTextEnd$space[specialImage]"
            }
            // The plain template is set first, and the next call is given the same token, so both
            // token strings must stay identical.
            textView.text = textTemplate

            spannableTextImageResId?.let { resId ->
                val drawable = getDrawable(resId)
                // A missing drawable falls back to 16dp. The image is then drawn at 70% of its
                // size, so a 40 by 40 pixel drawable becomes 28 by 28.
                val height = drawable?.intrinsicHeight?.toFloat() ?: 16.dpToPx().toFloat()
                val width = drawable?.intrinsicWidth ?: 16.dpToPx()

                textView.setTextWithImageCenter(
                    "[specialImage]",
                    resId,
                    (width * 0.7f).toInt(),
                    (height * 0.7f).toInt()
                )
            }

            textView.show()
        }

        // Each icon gets 12dp of horizontal padding on both sides and is appended to the row; the
        // row is shown only when at least one icon exists.
        if (icons.isNotEmpty()) {
            icons.forEach { icon ->
                val imageView = ImageView(context)
                imageView.setPadding(12.dpToPx(), 0, 12.dpToPx(), 0)
                imageView.setImageResource(icon)
                view.findViewById<LinearLayout>(R.id.dialogIconsLayout).addView(imageView)
            }

            requireView().findViewById<LinearLayout>(R.id.dialogIconsLayout).show()
        }

        // The click runs the caller's callback first and then dismisses, so the callback still
        // sees the dialog attached.
        buttonText?.let {
            view.findViewById<MaterialButton>(R.id.dialogButton).text = it
            view.findViewById<MaterialButton>(R.id.dialogButton).setOnClickListener {
                buttonClickListener?.invoke()
                dismiss()
            }
            view.findViewById<MaterialButton>(R.id.dialogButton).show()
        }

        // This runs whether or not a text was set, so a hidden button is still disabled and
        // greyed.
        if (!isButtonEnabled) {
            view.findViewById<MaterialButton>(R.id.dialogButton).isEnabled = isButtonEnabled
            view.findViewById<MaterialButton>(R.id.dialogButton).setTextColor(getColor(R.color.gray))
            view.findViewById<MaterialButton>(R.id.dialogButton).backgroundTintList =
                ColorStateList.valueOf(getColor(R.color.btnReport))
        }

        secondButtonText?.let {
            view.findViewById<MaterialButton>(R.id.secondDialogButton).text = it
            view.findViewById<MaterialButton>(R.id.secondDialogButton).setOnClickListener {
                secondButtonClickListener?.invoke()
                dismiss()
            }
            view.findViewById<MaterialButton>(R.id.secondDialogButton).show()
        }

        if (!isSecondButtonEnabled) {
            view.findViewById<MaterialButton>(R.id.secondDialogButton).isEnabled =
                isSecondButtonEnabled
            view.findViewById<MaterialButton>(R.id.secondDialogButton)
                .setTextColor(getColor(R.color.gray))
            view.findViewById<MaterialButton>(R.id.secondDialogButton).backgroundTintList =
                ColorStateList.valueOf(getColor(R.color.btnReport))
        }

        passiveButtonText?.let {
            view.findViewById<MaterialButton>(R.id.passiveDialogButton).text = it
            view.findViewById<MaterialButton>(R.id.passiveDialogButton).setOnClickListener {
                passiveButtonClickListener?.invoke()
                dismiss()
            }
            view.findViewById<MaterialButton>(R.id.passiveDialogButton).show()
        }

        // Set without any check, so the passive button takes this flag even when it stays hidden.
        view.findViewById<MaterialButton>(R.id.passiveDialogButton).isEnabled =
            isPassiveButtonEnabled

        premButtonText?.let {
            view.findViewById<MaterialButton>(R.id.premDialogButton).text = it
            view.findViewById<MaterialButton>(R.id.premDialogButton).setOnClickListener {
                premButtonClickListener?.invoke()
                dismiss()
            }
            view.findViewById<MaterialButton>(R.id.premDialogButton).show()
        }

        view.findViewById<MaterialButton>(R.id.premDialogButton).isEnabled = isPremButtonEnabled

        secondButtonColorId?.let {
            view.findViewById<MaterialButton>(R.id.secondDialogButton)
                .setBackgroundColor(getColor(it))
        }

        // The switch is shown only when data was supplied; its text color, font, size and icon are
        // each applied only when present.
        switchDialogData?.let { data ->
            view.findViewById<SwitchMaterial>(R.id.switchView).show()

            view.findViewById<SwitchMaterial>(R.id.switchView).text = data.text

            data.textColorResId?.let {
                view.findViewById<SwitchMaterial>(R.id.switchView).setTextColor(getColor(it))
            }

            // The font value is resolved against the switch's own context before being set as its
            // typeface.
            data.textFont?.let {
                val typeface =
                    h_2.g(view.findViewById<SwitchMaterial>(R.id.switchView).context, it)
                view.findViewById<SwitchMaterial>(R.id.switchView).typeface = typeface
            }

            // TextView's textSize setter treats the value as sp, which matches the field's unit.
            data.textSizeSp?.let {
                view.findViewById<SwitchMaterial>(R.id.switchView).textSize = it.toFloat()
            }

            data.icon?.let {
                view.findViewById<SwitchMaterial>(R.id.switchView)
                    .setDrawableLeft(getDrawableCompat(requireContext(), data.icon))
            }

            // Tapping the switch runs the data's callback and then dismisses the dialog, so the
            // dialog does not stay open after a toggle.
            view.findViewById<SwitchMaterial>(R.id.switchView).setOnClickListener {
                data.onClickListener()
                dismiss()
            }
        }

        // The model ends up being either the icon resource id or the image URL. The options are
        // changed only on the URL path.
        val options = g_2()
        var imageModel: Any? = null
        iconResId?.let { imageModel = it }
        // An image URL takes precedence over the icon resource
        imageUrl?.let {
            options.f()
            imageModel = it
        }

        // No load is started when neither an icon nor a URL was set; otherwise IconLoadListener
        // shows or hides ivIcon according to the result.
        imageModel?.let { model ->
            b_2.u(view.findViewById<AppCompatImageView>(R.id.ivIcon))
                .x(model)
                .a(options)
                .H0(IconLoadListener(view))
                .F0(view.findViewById<AppCompatImageView>(R.id.ivIcon))
        }

        // For a disabled main button, the icon is multiplied by grey to match the greyed text and
        // tint set above.
        buttonIconResId?.let { icon ->
            val resource = getDrawable(icon)
            if (!isButtonEnabled && resource != null) {
                resource.colorFilter =
                    PorterDuffColorFilter(getColor(R.color.gray), PorterDuff.Mode.MULTIPLY)
            }
            view.findViewById<MaterialButton>(R.id.dialogButton)?.icon = resource
        }

        secondButtonIconResId?.let { icon ->
            val resource = getDrawable(icon)
            if (!isSecondButtonEnabled && resource != null) {
                resource.colorFilter =
                    PorterDuffColorFilter(getColor(R.color.gray), PorterDuff.Mode.MULTIPLY)
            }
            view.findViewById<MaterialButton>(R.id.secondDialogButton)?.icon = resource
        }

        // The passive and premium icons are set by resource id and are never greyed, whatever
        // their enabled state.
        passiveButtonIconResId?.let {
            view.findViewById<MaterialButton>(R.id.passiveDialogButton)?.setIconResource(it)
        }

        premButtonIconResId?.let {
            view.findViewById<MaterialButton>(R.id.premDialogButton)?.setIconResource(it)
        }

        // Visibility is set explicitly in both directions, so each decoration's layout default is
        // overridden by its flag.
        view.findViewById<AppCompatImageView>(R.id.ivConfetti).isVisible = isWithConfetti
        view.findViewById<ConstraintLayout>(R.id.clStars).isVisible = isWithStars
        view.findViewById<AppCompatImageView>(R.id.ivBackground).isVisible = isWithRoundBackground

        // Loads a fixed drawable into ivSpecial and also forces ivIcon visible, even when no icon
        // or URL was given.
        if (isWithCrystalDiablo) {
            b_2.u(view.findViewById<AppCompatImageView>(R.id.ivSpecial)).w(R.drawable.ic_crystal_diablo)
                .F0(view.findViewById<AppCompatImageView>(R.id.ivSpecial))

            view.findViewById<AppCompatImageView>(R.id.ivSpecial).isVisible = true
            view.findViewById<AppCompatImageView>(R.id.ivIcon).isVisible = true
        }
    }

    /**
     * The caller's listener runs before the base class handles the cancel.
     */
    override fun onCancel(dialog: DialogInterface) {
        onCancelListener?.invoke()
        super.onCancel(dialog)
    }

    override fun onDismiss(dialog: DialogInterface) {
        onDismissListener?.invoke()
        super.onDismiss(dialog)
    }
}
