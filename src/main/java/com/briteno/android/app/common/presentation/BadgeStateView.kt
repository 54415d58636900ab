/*
 * Compound view that shows a status label whose text and background shape depend on a GirlStatus
 * value. Init inflates the layout and keeps a reference to the label. setState then applies the
 * matching string and drawable together in one when, so each call replaces both parts of the
 * previous look.
 */
package com.briteno.android.app.common.presentation

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.briteno.android.R
import com.briteno.android.app.common.domain.model.GirlStatus

class BadgeStateView(context:Context, attrs:AttributeSet): ConstraintLayout(context, attrs) {

    private lateinit var tvStatus: TextView

    init {
        View.inflate(context, R.layout.view_badge_state, this)
        tvStatus = findViewById(R.id.tvStatus)
    }

     fun setState(status: GirlStatus) {
        when(status){
            GirlStatus.ONLINE -> tvStatus.apply {
                // Inside apply, plain context means the TextView's context, so the string lookup
                // names this@BadgeStateView to use the outer view's context. The drawable lookup
                // uses the label's own context.
                text = this@BadgeStateView.context.getString(R.string.herProfile_girlStatus_online)
                 background = ContextCompat.getDrawable(context,R.drawable.shape_online_status_text_new)
            }
            GirlStatus.BUSY -> tvStatus.apply {
                text = this@BadgeStateView.context.getString(R.string.herProfile_girlStatus_busy)
                background = ContextCompat.getDrawable(context,R.drawable.shape_busy_status_text_new)
            }
            GirlStatus.OFFLINE -> tvStatus.apply {
                text = this@BadgeStateView.context.getString(R.string.herProfile_girlStatus_offline)
                background = ContextCompat.getDrawable(context,R.drawable.shape_offline_status_text_new)
            }
        }


     }
}
