/*
 * Shows a typing indicator image that fades in and out as a boolean StateFlow changes, with a
 * fixed 14dp gap below it that stays whether or not the image is shown.
 */
package com.briteno.android.conversation.presentation.view

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.briteno.android.R
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

@Composable
internal fun TypingComposable(isVisibleFlow: StateFlow<Boolean>) {
    // Collection follows the host lifecycle and pauses while it is below STARTED, so a hidden
    // screen does not recompose on every emission.
    val isVisible by isVisibleFlow.collectAsStateWithLifecycle()
    Column {
        AnimatedVisibility(visible = isVisible) {
            Image(
                painter = painterResource(id = R.drawable.ic_typing),
                contentDescription = null
            )
        }
        // The spacer sits outside AnimatedVisibility, so the 14dp height is kept even when the
        // image is hidden.
        Spacer(
            modifier = Modifier
                .height(14.dp)
        )
    }
}


@Composable
@Preview
private fun TypingComposablePreview() {
    Box(
        modifier = Modifier
            .background(Color.White)
    ) {
        // A fixed MutableStateFlow(true) keeps the image visible, so the preview shows its shown
        // state.
        TypingComposable(isVisibleFlow = MutableStateFlow(true))
    }
}
