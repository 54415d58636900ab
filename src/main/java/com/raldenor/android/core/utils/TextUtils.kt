/*
 * Stateless helpers that add color, bold, underline or clickable spans to a Spannable. Most of
 * them find the first occurrence of a substring and do nothing if it is absent. All spans use
 * exclusive-exclusive flags, so text inserted at either edge is not styled.
 */
package com.raldenor.android.core.utils

import android.graphics.Color
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.text.style.UnderlineSpan
import android.view.View

object TextUtils {

    /**
     * Colors the whole string; an empty string gets a zero-length span.
     */
    fun highlightText(source: String, color: Int): Spannable {
        val spannableBuilder = SpannableString(source)
        spannableBuilder.setSpan(
            ForegroundColorSpan(color),
            0, source.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        return spannableBuilder
    }

    /**
     * The indices come from source but are applied to target, so source must match target's text.
     * For example, source "Pay 10 now" with "10" colors positions 4 to 6.
     */
    fun highlightText(target: Spannable, source: String, highlightedText: String, color: Int) {
        val startIndex = source.indexOf(highlightedText)
        val stopIndex = startIndex + highlightedText.length

        if (startIndex == -1) return
        target.setSpan(
            ForegroundColorSpan(color),
            startIndex, stopIndex,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
    }

    /**
     * The TextView still needs a link movement method for taps to reach onClick.
     */
    fun setTextClickable(
        target: Spannable,
        source: String,
        clickableText: String,
        onClickListener: () -> Unit
    ) {
        val startIndex = source.indexOf(clickableText)
        val stopIndex = startIndex + clickableText.length
        if (startIndex == -1) return
        val span: ClickableSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                onClickListener()
            }

            override fun updateDrawState(textPaint: TextPaint) {
                textPaint.isUnderlineText = true
            }
        }
        // The separate blue span supplies the color, because updateDrawState above skips super and
        // so never applies the link color.
        target.setSpan(
            ForegroundColorSpan(Color.BLUE),
            startIndex,
            stopIndex,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        target.setSpan(span, startIndex, stopIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }

    /**
     * Returns a span that is not yet attached and has no underline; because super is skipped, the
     * text also keeps its own color.
     */
    fun createClickableSpan(onClickListener: () -> Unit): ClickableSpan =
        object : ClickableSpan() {
            override fun onClick(widget: View) {
                onClickListener()
            }

            override fun updateDrawState(textPaint: TextPaint) {
                textPaint.isUnderlineText = false
            }
        }

    /**
     * Searches fullText itself, so it needs no separate source string.
     */
    fun setTextBold(fullText: Spannable, targetText: String) {
        val startIndex = fullText.indexOf(targetText)
        val stopIndex = startIndex + targetText.length
        if (startIndex == -1) return
        fullText.setSpan(
            StyleSpan(Typeface.BOLD),
            startIndex,
            stopIndex,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
    }

    /**
     * Matches on the plain string content of targetText, so any spans in it are ignored.
     */
    fun setTextUnderline(fullText: Spannable, targetText: CharSequence) {
        val startIndex = fullText.indexOf(targetText.toString())
        val stopIndex = startIndex + targetText.length
        if (startIndex == -1) return
        fullText.setSpan(
            UnderlineSpan(),
            startIndex,
            stopIndex,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
    }

}
