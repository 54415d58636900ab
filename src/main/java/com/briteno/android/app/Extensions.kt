/*
 * Top-level helpers and extension functions shared across screens: permission checks (Dexter for
 * storage; ContextCompat plus the notification manager for notifications), window-inset handling,
 * compound-drawable tweaks on TextView, store and settings navigation, and toasts. The functions
 * are mostly independent. doOnApplyWindowInsets snapshots padding with
 * recordInitialPaddingForView, then uses requestApplyInsetsWhenAttached so its listener also fires
 * for views not yet attached. goToGooglePlay, setFullScreenEnabled and both showToast overloads
 * catch and print exceptions instead of rethrowing, so a failure there is a no-op rather than a
 * crash.
 */
package com.briteno.android.app

import android.Manifest
import android.app.Activity
import android.app.NotificationManager
import android.content.ContentResolver
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.Rect
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.provider.Settings
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.webkit.MimeTypeMap
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.karumi.dexter.Dexter
import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.PermissionDeniedResponse
import com.karumi.dexter.listener.PermissionGrantedResponse
import com.karumi.dexter.listener.PermissionRequest
import com.karumi.dexter.listener.single.PermissionListener
import com.briteno.android.R
import com.briteno.android.app.common.domain.model.MediaType
import com.briteno.android.app.common.presentation.CenterImageSpan
import com.raldenor.android.core.utils.dpToPx

import androidx.appcompat.app.AppCompatActivity

import androidx.core.app.NotificationManagerCompat

import androidx.core.content.ContextCompat

import androidx.core.view.OneShotPreDrawListener
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat

/**
 * Matches any single character other than a digit, comma or period; replacing every match with ""
 * turns "$1,234.50" into "1,234.50".
 */
val regex: Regex = "[^\\d,.]".toRegex()

/**
 * Requests READ_EXTERNAL_STORAGE through Dexter and routes each listener callback to one of the
 * three lambdas. The rationale lambda gets the PermissionToken so the caller can continue or
 * cancel the request after explaining it.
 */
fun checkGalleryPermission(
    context: Context,
    onPermissionRationaleShouldBeShown: (PermissionToken) -> Unit,
    onPermissionGranted: () -> Unit,
    onPermissionDenied: () -> Unit
) {
    Dexter.withContext(context)
        .withPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
        .withListener(object : PermissionListener {
            override fun onPermissionRationaleShouldBeShown(
                permission: PermissionRequest?,
                token: PermissionToken
            ) {
                onPermissionRationaleShouldBeShown(token)
            }

            override fun onPermissionGranted(response: PermissionGrantedResponse?) {
                onPermissionGranted()
            }

            override fun onPermissionDenied(response: PermissionDeniedResponse?) {
                onPermissionDenied()
            }
        }).check()
}

/**
 * True if the application can post notifications, false otherwise
 */
fun Context.checkNotificationPermissions(): Boolean {
    // Below API 33 there is no runtime notification permission, so the check short-circuits to
    // true there.
    val permisssionGranted =
        Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU ||
            isPermissionGranted(this, Manifest.permission.POST_NOTIFICATIONS)

    return if (permisssionGranted) {
        val notificationManagerCompat = NotificationManagerCompat.from(this)
        // A granted permission is not enough, because the user can still turn notifications off
        // for the whole app or for the channel. Both are checked.
        notificationManagerCompat.areNotificationsEnabled().let { enabled ->
            enabled && if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                try {
                    val channelId = getString(R.string.default_notification_channel_id)
                    val channel = (getSystemService(Context.NOTIFICATION_SERVICE)
                            as NotificationManager).getNotificationChannel(channelId)
                    // A channel that has not been created yet comes back null and counts as
                    // allowed. Only a channel the user set to IMPORTANCE_NONE blocks.
                    channel == null || channel.importance != NotificationManager.IMPORTANCE_NONE
                } catch (e: Throwable) {
                    // Any failure while looking up the channel is treated as allowed, leaving the
                    // app-wide enabled flag to decide.
                    true
                }
            } else {
                true
            }
        }
    } else {
        false
    }
}

/**
 * Disables the view at once and re-enables it after delayMillis on the handler's thread, e.g.
 * blocking repeat taps for 500 ms by default. With a null receiver both steps do nothing, but the
 * callback is still posted.
 */
fun View?.disableTemp(
    handler: Handler,
    delayMillis: Long = 500
) {
    this?.isEnabled = false
    handler.postDelayed({
        this?.isEnabled = true
    }, delayMillis)
}

/**
 * Padding is captured once, before any insets arrive. block can then compute initial padding plus
 * insets on every dispatch instead of adding insets to padding it already applied.
 */
fun View.doOnApplyWindowInsets(block: (View, WindowInsetsCompat, Rect) -> WindowInsetsCompat) {
    // Create a snapshot of the view's padding state
    val initialPadding = recordInitialPaddingForView(this)
    // Set an actual OnApplyWindowInsetsListener which proxies to the given
    // lambda, also passing in the original padding state
    ViewCompat.setOnApplyWindowInsetsListener(this) { v, insets ->
        block(v, insets, initialPadding)
    }
    // request some insets
    requestApplyInsetsWhenAttached()
}

/**
 * Looks up the MIME type for uri and maps it through MediaType.firstOrNull. Returns null when the
 * resolver reports no type. When MediaType throws IllegalArgumentException, it shows the exception
 * message as a toast and returns null.
 */
fun Activity.getMediaType(uri: Uri): MediaType? {
    val cR: ContentResolver = contentResolver
    val mime: MimeTypeMap = MimeTypeMap.getSingleton()

    val mediaType: String = cR.getType(uri) ?: return null
    mime.getExtensionFromMimeType(mediaType)

    return try {
        MediaType.firstOrNull(mediaType)
    } catch (e: IllegalArgumentException) {
        Toast.makeText(this, e.localizedMessage.toString(), Toast.LENGTH_SHORT).show()
        null
    }?.apply {
        type
    }
}

/**
 * API 33 added the PackageInfoFlags overload and deprecated the int-flags one, hence the version
 * switch. Flags of 0 request no extra sections.
 */
fun Context.getPackageInfo(): PackageInfo = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
    packageManager.getPackageInfo(packageName, PackageManager.PackageInfoFlags.of(0))
} else {
    packageManager.getPackageInfo(packageName, 0)
}

/**
 * Returns the content extent along the scroll axis, e.g. a horizontal list 1080 px wide with 16 px
 * padding on each side gives 1048. Before layout, width and height are 0, so the result can be
 * zero or negative.
 */
fun getPageSize(layoutManager: LinearLayoutManager, recyclerView: RecyclerView): Int {
    return if (layoutManager.orientation == RecyclerView.HORIZONTAL) {
        recyclerView.width - recyclerView.paddingLeft - recyclerView.paddingRight
    } else {
        recyclerView.height - recyclerView.paddingTop - recyclerView.paddingBottom
    }
}

/**
 * Tries the market: scheme first. If starting it throws, for example because no store app handles
 * it, it falls back to the web listing for the same package. If that also throws, the error is
 * only printed.
 */
fun AppCompatActivity.goToGooglePlay() {
    try {
        startActivity(Intent(Intent.ACTION_VIEW,Uri.parse("market://details?id=${App.PACKAGE_NAME}")))
    } catch (e: Exception) {
        e.printStackTrace()
        try {
            startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=${App.PACKAGE_NAME}")
                )
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}

private fun isPermissionGranted(
    context: Context,
    permission: String
): Boolean {
    return ContextCompat.checkSelfPermission(
        context,
        permission
    ) == PackageManager.PERMISSION_GRANTED
}

/**
 * True only in RESUMED; an activity that is merely STARTED or CREATED, e.g. after onPause, gives
 * false.
 */
fun AppCompatActivity.isResumed(): Boolean {
    return lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)
}

/**
 * Walks the ContextWrapper chain, unwrapping at most 20 times, and returns the first context that
 * is a LifecycleOwner. If the cap runs out first, the final safe cast yields null instead of
 * looping on a very deep or cyclic chain.
 */
fun Context.lifecycleOwner(): LifecycleOwner? {
    var context = this
    var maxDepth = 20
    // Unwrap context wrappers until a lifecycle owner is found
    while (maxDepth-- > 0 && context !is LifecycleOwner) {
        // Gives null if a non-LifecycleOwner context is not a ContextWrapper, e.g. a plain
        // Application base context.
        context = (context as? ContextWrapper)?.baseContext ?: return null
    }
    return context as? LifecycleOwner
}

/**
 * Returning true consumes the Done action, so the default Done handling does not also run. Every
 * other action returns false and is left to the framework.
 */
fun EditText.onDone(callback: () -> Unit) {
    setOnEditorActionListener { _, actionId, _ ->
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            callback.invoke()
            return@setOnEditorActionListener true
        }
        return@setOnEditorActionListener false
    }
}

/**
 * Opens the system app-details screen for this app, where the user can change permissions denied
 * earlier. requireContext throws if the fragment is not attached.
 */
fun Fragment.openSettings() = startActivity(
    Intent(
        Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
        Uri.fromParts("package", requireContext().packageName, null)
    )
)

/**
 * Maps left, top, right and bottom padding straight onto the matching Rect fields, which is how
 * block reads the initial padding.
 */
private fun recordInitialPaddingForView(view: View) = Rect(
    view.paddingLeft, view.paddingTop, view.paddingRight, view.paddingBottom
)

/**
 * The request is deferred until the first attach when the view is detached. The listener removes
 * itself, so later re-attaches do not request insets again.
 */
fun View.requestApplyInsetsWhenAttached() {
    if (isAttachedToWindow) {
        requestApplyInsets()
    } else {
        addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener{
            override fun onViewAttachedToWindow(v: View) {
                v.removeOnAttachStateChangeListener(this)
                v.requestApplyInsets()
            }

            override fun onViewDetachedFromWindow(v: View) = Unit
        })
    }
}

/**
 * Writes "current/max", e.g. 12 characters with maxSize 200 gives "12/200". It does not enforce
 * the limit and must be called again after each text change to stay current.
 */
fun setCounterWithLimit(inputView: EditText, counterView: TextView, maxSize: Int) {
    counterView.text = (if (inputView.text.isNullOrEmpty()) {
        0
    } else {
        inputView.text.toString().length
    }).toString() + "/" + maxSize
}

/**
 * For drawablePos 0 to 3, returns true for every touch. It fires callback on ACTION_UP when x lies
 * within one drawable width of the view's right edge, e.g. a 300 px view with a 48 px drawable
 * triggers for x >= 252. Any other drawablePos returns false.
 */
fun TextView.setDrawableClickListener(drawablePos: Int, callback: () -> Unit) {
    // drawablePos
    // 0 - left,
    // 1 - top,
    // 2 - right,
    // 3 - bottom

    setOnTouchListener(object : View.OnTouchListener {
        override fun onTouch(v: View?, event: MotionEvent?): Boolean {
            when (drawablePos) {
                in 0..3 -> {
                    event?.apply {
                        if (action == MotionEvent.ACTION_UP) {
                            if (compoundDrawables[drawablePos] != null) {
                                val clearButtonStart: Int = this@setDrawableClickListener.width - compoundDrawables[drawablePos].bounds.width()
                                if (event.x >= clearButtonStart) {
                                    callback.invoke()
                                }
                            }
                        }
                    }
                    // Handled consume
                    return true
                }
                else -> return false
            }
        }
    })
}

/**
 * MULTIPLY tints each present drawable with the resolved colour while keeping its alpha, so
 * transparent pixels stay transparent. Null slots are skipped.
 */
fun TextView.setDrawableColor(@ColorRes color: Int) {
    compoundDrawables.forEach {
        it?.colorFilter = PorterDuffColorFilter(
            ContextCompat.getColor(context, color),
            PorterDuff.Mode.MULTIPLY
        )
    }
}

fun TextView.setDrawableSize(sizeDp: Int) {
    // Runs once just before the next draw, then applies square bounds of sizeDp converted to
    // pixels to each present drawable.
    OneShotPreDrawListener.add(this) {
        val drawables = compoundDrawables
        drawables.forEachIndexed { index, drawable ->
            drawable?.let {
                // setCompoundDrawables, unlike the WithIntrinsicBounds variant, uses the
                // drawable's current bounds, so setBounds must come before it.
                val sizeDpPx = dpToPx(sizeDp)
                it.setBounds(0, 0, sizeDpPx, sizeDpPx)

                // Each call keeps the other compound drawables in place.
                when (index) {
                    // left
                    0 -> setCompoundDrawables(it, drawables[1], drawables[2], drawables[3])

                    // top
                    1 -> setCompoundDrawables(drawables[0], it, drawables[2], drawables[3])

                    // right
                    2 -> setCompoundDrawables(drawables[0], drawables[1], it, drawables[3])

                    // bottom
                    3 -> setCompoundDrawables(drawables[0], drawables[1], drawables[2], it)

                }
            }
        }
    }
}

/**
 * Passing false to setDecorFitsSystemWindows lets content draw behind the system bars. Exceptions
 * are printed and swallowed, and the result is Unit either way.
 */
fun Activity.setFullScreenEnabled(isEnabled: Boolean) = try {
        WindowCompat.setDecorFitsSystemWindows(window, !isEnabled)
    } catch (e: Exception) {
        e.printStackTrace()
    }

/**
 * Attaches a CenterImageSpan of the drawable, sized imageWidth by imageHeight pixels, over the
 * first occurrence of textStart in the current text. If the drawable cannot be loaded, the text is
 * left unchanged.
 */
fun TextView.setTextWithImageCenter(
    textStart: String,
    @DrawableRes imageResId: Int,
    imageWidth: Int,
    imageHeight: Int
    ) {
    val ssb = SpannableStringBuilder(text)

    val d = androidx.appcompat.content.res.AppCompatResources.getDrawable(context, imageResId)?.apply {
        // mutate gives this drawable its own state, so setBounds does not affect other users of
        // the same resource.
        mutate()
        setBounds(0, 0, imageWidth, imageHeight)
    } ?: return

    ssb.setSpan(CenterImageSpan(d), text.indexOf(textStart), (text.indexOf(textStart) + textStart.length), Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
    setText(ssb, TextView.BufferType.SPANNABLE)
}

/**
 * Resolves the string and delegates to the String overload. getString throws when the fragment is
 * detached; that exception is caught and printed.
 */
fun Fragment.showToast(@StringRes textResId: Int) = try {
    showToast(getString(textResId))
} catch (e: Exception) {
    e.printStackTrace()
}

/**
 * Converts a micro-unit amount to whole units, e.g. 4_990_000 becomes 4.99. Zero returns null
 * rather than 0.0.
 */
fun Long.splitToCostParseMicros(): Double? {
   return try {
        if (this != 0L) (this / 1_000_000.toDouble()) else null
    } catch (e: Exception) {
        e.printStackTrace()
        null
    }
}

/**
 * Does nothing when the fragment has no context, such as after it is detached.
 */
fun Fragment.showToast(text: String) {
    context?.let {
        try {
            Toast.makeText(it, text, Toast.LENGTH_SHORT).show()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
