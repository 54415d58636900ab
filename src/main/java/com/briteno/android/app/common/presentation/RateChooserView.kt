/*
 * Five-star rating picker that inflates a row of stars and maps a tap on each star to a rating
 * from 1 to 5. Every change goes through setSelected. It ignores a value equal to the current one,
 * stores the new rating, notifies the optional callback, and then redraws the stars. Stars up to
 * the chosen one show the on drawable and the rest show the off drawable. getSelected reads the
 * stored rating back.
 */
package com.briteno.android.app.common.presentation

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.briteno.android.R

class RateChooserView(context: Context, attrs: AttributeSet): ConstraintLayout(context, attrs) {

    /**
     * Optional listener that receives each new rating. While it is null, changes are stored and
     * drawn but not reported.
     */
    private var callback : ((Int) -> Unit)? = null
    /**
     * Current rating. Star taps set it only to 1 through 5, and it starts at 5.
     */
    private var selected = 5

    init {
        View.inflate(context, R.layout.view_rate_chooser, this)
        initClickListeners()
        setSelected(5)
    }

    /**
     * Each star ID maps to its 1-based position, so a tap on ivStar3 selects 3. The views are
     * looked up again here, and no references are kept.
     */
    private fun initClickListeners() {
        findViewById<AppCompatImageView>(R.id.ivStar1).setOnClickListener {
            setSelected(1)
        }
        findViewById<AppCompatImageView>(R.id.ivStar2).setOnClickListener {
            setSelected(2)
        }
        findViewById<AppCompatImageView>(R.id.ivStar3).setOnClickListener {
            setSelected(3)
        }
        findViewById<AppCompatImageView>(R.id.ivStar4).setOnClickListener {
            setSelected(4)
        }
        findViewById<AppCompatImageView>(R.id.ivStar5).setOnClickListener {
            setSelected(5)
        }
    }

    /**
     * Calling with null or no argument removes the listener. A new listener hears only later
     * changes, not the current value.
     */
    fun setCallback(callback: ((Int) -> Unit)? = null){
        this.callback = callback
    }

    private fun setSelected(selected: Int){
        // Because of this guard, tapping the star that is already selected does nothing: no
        // callback and no redraw.
        if(this.selected != selected){
            this.selected = selected
            // The callback runs after the field is updated but before the images change. A
            // listener that calls getSelected gets the new rating, while the stars still show the
            // old one.
            callback?.invoke(selected
            )
            // Each branch sets stars 1 up to the chosen value to ic_star_rate_on and the rest to
            // ic_star_rate_off. For example, 3 turns on ivStar1 to ivStar3 and turns off ivStar4
            // and ivStar5. Every star gets a fresh drawable from ContextCompat on each change.
            when(selected){
                1 -> {
                    findViewById<AppCompatImageView>(R.id.ivStar1).setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_star_rate_on))
                    findViewById<AppCompatImageView>(R.id.ivStar2).setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_star_rate_off))
                    findViewById<AppCompatImageView>(R.id.ivStar3).setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_star_rate_off))
                    findViewById<AppCompatImageView>(R.id.ivStar4).setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_star_rate_off))
                    findViewById<AppCompatImageView>(R.id.ivStar5).setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_star_rate_off))
                }
                2 -> {
                    findViewById<AppCompatImageView>(R.id.ivStar1).setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_star_rate_on))
                    findViewById<AppCompatImageView>(R.id.ivStar2).setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_star_rate_on))
                    findViewById<AppCompatImageView>(R.id.ivStar3).setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_star_rate_off))
                    findViewById<AppCompatImageView>(R.id.ivStar4).setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_star_rate_off))
                    findViewById<AppCompatImageView>(R.id.ivStar5).setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_star_rate_off))
                }
                3 -> {
                    findViewById<AppCompatImageView>(R.id.ivStar1).setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_star_rate_on))
                    findViewById<AppCompatImageView>(R.id.ivStar2).setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_star_rate_on))
                    findViewById<AppCompatImageView>(R.id.ivStar3).setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_star_rate_on))
                    findViewById<AppCompatImageView>(R.id.ivStar4).setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_star_rate_off))
                    findViewById<AppCompatImageView>(R.id.ivStar5).setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_star_rate_off))
                }
                4 -> {
                    findViewById<AppCompatImageView>(R.id.ivStar1).setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_star_rate_on))
                    findViewById<AppCompatImageView>(R.id.ivStar2).setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_star_rate_on))
                    findViewById<AppCompatImageView>(R.id.ivStar3).setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_star_rate_on))
                    findViewById<AppCompatImageView>(R.id.ivStar4).setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_star_rate_on))
                    findViewById<AppCompatImageView>(R.id.ivStar5).setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_star_rate_off))
                }
                5 -> {
                    findViewById<AppCompatImageView>(R.id.ivStar1).setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_star_rate_on))
                    findViewById<AppCompatImageView>(R.id.ivStar2).setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_star_rate_on))
                    findViewById<AppCompatImageView>(R.id.ivStar3).setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_star_rate_on))
                    findViewById<AppCompatImageView>(R.id.ivStar4).setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_star_rate_on))
                    findViewById<AppCompatImageView>(R.id.ivStar5).setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_star_rate_on))
                }
            }
        }
    }

    /**
     * Returns the stored rating. The value changes as soon as a tap picks a different star, before
     * the stars are redrawn.
     */
    fun getSelected(): Int = selected
}
