/*
 * Compound button view that inflates its layout, makes its inner root layout public for callers,
 * and shows or hides a progress spinner.
 */
package com.briteno.android.app.common.presentation

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ProgressBar
import androidx.constraintlayout.widget.ConstraintLayout
import com.briteno.android.R

class GoogleSignBtn(context: Context, attrs:AttributeSet): ConstraintLayout(context, attrs) {

    lateinit var rootLayout: ConstraintLayout
    private lateinit var progress: ProgressBar

    init {
        View.inflate(context, R.layout.view_google_sign_btn, this)
        progress = findViewById(R.id.progress)
        rootLayout = findViewById(R.id.rootLayout)
    }

     fun setProgressVisible(isVisible: Boolean) {
        // GONE rather than INVISIBLE, so the hidden spinner takes up no space in the layout.
        progress.visibility = if(isVisible) View.VISIBLE else View.GONE
    }

}
