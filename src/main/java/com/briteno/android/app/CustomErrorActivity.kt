/*
 * Crash screen for CustomActivityOnCrash. It shows the stack trace carried in the launching
 * intent, and its one button either restarts or closes the app, depending on the crash config in
 * that intent.
 */
package com.briteno.android.app

import android.os.Bundle
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import cat.ereza.customactivityoncrash.CustomActivityOnCrash
import com.briteno.android.R

class CustomErrorActivity : AppCompatActivity() {
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_custom_error)

        val errorDetailsTV = findViewById<TextView>(R.id.error_details)
        val errorDetails = CustomActivityOnCrash.getStackTraceFromIntent(intent)
        // The trace may be absent from the intent, in which case empty text is shown.
        errorDetailsTV.text = errorDetails ?: ""

        val restartButton = findViewById<Button>(R.id.restart_button)
        val config = CustomActivityOnCrash.getConfigFromIntent(intent)
        // Both restart and close need the config, so without it the screen simply finishes.
        if(config == null) {
            finish()
            return
        }

        // Restart is offered only when the config enables it and names a restart activity;
        // otherwise the button keeps its layout text and closes the app.
        if (config.isShowRestartButton && config.restartActivityClass != null) {
            restartButton.setText(R.string.restart_app)
            restartButton.setOnClickListener {
                CustomActivityOnCrash.restartApplication(this, config)
            }
        } else {
            restartButton.setOnClickListener {
                CustomActivityOnCrash.closeApplication(this, config)
            }
        }

    }
}
