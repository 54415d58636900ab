package com.briteno.android.conversation.presentation

import android.graphics.Bitmap

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class VideoBlurJob(
    private val fragment: ConversationFragment,
    private val bitmap: Bitmap
) {

    fun run() {
        val myBlur = fragment.imageUtils.convertToBlur(bitmap, 0.1f, 3)
        // The blur runs on the calling thread and only setting the image hops to Main, because
        // views may only be touched there.
        fragment.scope.launch(Dispatchers.Main) {
            try {
                // The binding is null once the fragment's view is destroyed, so a late result is
                // dropped silently.
                fragment._binding?.blurImage?.setImageBitmap(myBlur)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
