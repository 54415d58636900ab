/*
 * Receives Firebase Cloud Messaging callbacks. New registration tokens go to the auth repository,
 * and incoming messages with a notification body become system notifications unless their chat
 * dialog is already open. onMessageReceived parses the data extras into OpenAppData for that
 * dialog check, then sendNotification builds a notification that opens SplashActivity with those
 * extras when tapped. If the extras carry a sender_avatar URL, preloadImageBm downloads it on an
 * IO thread and the notification is finished in its main-thread callback; otherwise it is finished
 * at once. Android 12 and later get a big-picture style and older versions a custom RemoteViews
 * layout filled by Glide, and showResultNotification creates the channel and posts the result.
 */
package com.briteno.android.app.common.data

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.media.RingtoneManager
import android.media.ThumbnailUtils
import android.os.Build
import android.os.Bundle
import android.widget.RemoteViews

import com.bumptech.glide.Glide
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.briteno.android.R
import com.briteno.android.auth.AuthRepository
import com.briteno.android.messenger.MessengerSupportObject
import com.briteno.android.splash.SplashActivity

import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import androidx.core.app.NotificationCompat

import java.net.MalformedURLException
import java.net.URL

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

import com.bumptech.glide.request.target.NotificationTarget

class BritenoFirebaseMessagingService : FirebaseMessagingService(), KoinComponent {
    /**
     * Resolved lazily from Koin on first use, which happens only when a token is sent.
     */
    private val authRepository by inject<AuthRepository>()

    /**
     * Width and height in pixels of the square thumbnail cut from the downloaded avatar; only the
     * Android 12+ branch uses that thumbnail, as the large icon.
     */
    private val defaultLargeSize = 256

    /**
     * Downloads the image off the main thread and delivers the result on the main thread. Any
     * failure (bad URL stream, decode error) is reported as a null callback instead of an
     * exception. A malformed URL string is reported as a null callback on the caller's thread
     * before the Single starts.
     */
    private fun preloadImageBm(imageUrl: String, isTestNull: Boolean = false, callback: (Bitmaps?) -> Unit) {
        // Short-circuits without any network access, so callers fall through to their no-image
        // branch.
        if (isTestNull) {
            callback(null)
            return
        }
        val url = try { URL(imageUrl) } catch (e: MalformedURLException) { callback(null); return }
        Single.create<Bitmaps> { emitter ->
            try {
                val bm = BitmapFactory.decodeStream(url.openStream())
                // extractThumbnail scales until the shorter side fits and then center-crops, so a
                // 1024x512 avatar becomes 512x256 and is trimmed to its middle 256x256.
                val thumbnailBm = ThumbnailUtils.extractThumbnail(bm, defaultLargeSize, defaultLargeSize)
                emitter.onSuccess(Bitmaps(bm, thumbnailBm))
            } catch (e: Exception) {
                emitter.onError(e)
            }
        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                           // Runs on the main thread because of observeOn, so callers may build
                           // notifications and start Glide loads here.
                           callback(it)
                       }, {
                           it.printStackTrace()
                           callback(null)
                       })
    }

    private fun sendNotification(notification: RemoteMessage.Notification, data: Bundle?) {
        // Tapping the notification opens SplashActivity, and every message extra, such as
        // dialog_id and sender_avatar, travels along as an intent extra.
        val intent = Intent(this, SplashActivity::class.java)
        intent.addFlags(0)
        if (data != null) {
            intent.putExtras(data)
        }
        // Extras are not part of a PendingIntent's identity, so a shared request code would hand
        // back an earlier PendingIntent with stale extras; the clock-based code keeps them apart.
        // Taking the time modulo Int.MAX_VALUE keeps it in 0 until Int.MAX_VALUE, e.g.
        // 4,294,967,296 % 2,147,483,647 = 2, so toInt never wraps to a negative.
        val pendingIntent =
            PendingIntent.getActivity(this, (System.currentTimeMillis() % Int.MAX_VALUE).toInt(), intent,
                                      PendingIntent.FLAG_IMMUTABLE)
        // Computed the same way, so each message normally posts a new entry instead of replacing
        // the previous one; this id is also what the Glide targets below re-post under.
        val id = (System.currentTimeMillis() % Int.MAX_VALUE).toInt()

        // The same channel id is used here and in showResultNotification to create the channel, so
        // the two must agree.
        val channelId = getString(R.string.default_notification_channel_id)
        val notificationSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
        val notificationBuilder = NotificationCompat.Builder(this, channelId)
            .setSmallIcon(R.drawable.ic_briteno_notification)
            .setContentTitle(notification.title)
            .setContentText(notification.body)
            .setAutoCancel(true)
            .setSound(notificationSound)
            .setContentIntent(pendingIntent)

        // Android 12 (S) and later use a standard BigPictureStyle, while earlier versions draw the
        // custom notification_small layout.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            val avatarImage = data?.getString("sender_avatar")
            if (avatarImage != null) {
                preloadImageBm(avatarImage, callback = {
                    if (it != null) {
                        try {
                            // bigLargeIcon(null) hides the large icon while expanded so only the
                            // full avatar shows; collapsed, the 256-pixel thumbnail is the large
                            // icon.
                            val bigPictureStyle = NotificationCompat.BigPictureStyle().bigPicture(it.originalBm).bigLargeIcon(null as android.graphics.Bitmap?)
                            notificationBuilder.setStyle(bigPictureStyle)
                            notificationBuilder.setLargeIcon(it.largeBm)
                            showResultNotification(notificationBuilder.build(), channelId, id)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    } else {
                        // Download failed or the URL was malformed, so the plain text notification
                        // is posted.
                        showResultNotification(notificationBuilder.build(), channelId, id)
                    }
                })
            } else {
                showResultNotification(notificationBuilder.build(), channelId, id)
            }
        } else {
            // Title and body are copied into the custom layout because a custom content view
            // replaces the standard text rows.
            val notificationLayout = RemoteViews(packageName, R.layout.notification_small)

            notificationLayout.setTextViewText(R.id.tvTitle, notification.title)
            notificationLayout.setTextViewText(R.id.tvBody, notification.body)

            val avatarImage = data?.getString("sender_avatar")
            if (avatarImage != null) {
                preloadImageBm(avatarImage, callback = {
                    val drawable = R.drawable.ic_briteno_notification
                    if (it != null) {
                        try {
                            // Built before the Glide targets because each NotificationTarget needs
                            // the notification to re-post it under the same id once its image is
                            // set.
                            val customNotification = notificationBuilder.setCustomContentView(notificationLayout).build()
                            // notification icon image
                            val gAppIcon: NotificationTarget =
                                NotificationTarget(this, R.id.icon, notificationLayout, customNotification, id)
                            // Glide puts the preloaded bitmap into R.id.icon and re-notifies with
                            // id when done, updating the entry that showResultNotification posts.
                            Glide.with(this).asBitmap().load(it.originalBm).fitCenter().into(gAppIcon)

                            // notification app icon image
                            val gSmallAppIcon: NotificationTarget =
                                NotificationTarget(this, R.id.iconSmall, notificationLayout, customNotification, id)
                            Glide.with(this).asBitmap().load(drawable).into(gSmallAppIcon)

                            // setInt calls the named View method on the remote view, giving the
                            // small icon a round white background and the root a gradient.
                            notificationLayout.setInt(R.id.iconSmall, "setBackgroundResource", R.drawable.bg_round_white)
                            notificationLayout.setInt(R.id.background, "setBackgroundResource", R.drawable.bg_notification_gradient)
                            showResultNotification(customNotification, channelId, id)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    } else {
                        // Without an avatar bitmap the app icon goes into R.id.iconApp instead of
                        // R.id.iconSmall, and R.id.icon keeps whatever the layout defines.
                        val customNotification = notificationBuilder.setCustomContentView(notificationLayout).build()
                        // notification app icon image
                        val gSmallAppIcon: NotificationTarget =
                            NotificationTarget(this, R.id.iconApp, notificationLayout, customNotification, id)
                        Glide.with(this).asBitmap().load(drawable).centerCrop().into(gSmallAppIcon)

                        notificationLayout.setInt(R.id.iconApp, "setBackgroundResource", R.drawable.bg_round_white)
                        notificationLayout.setInt(R.id.background, "setBackgroundResource", R.drawable.bg_notification_gradient)
                        showResultNotification(customNotification, channelId, id)
                    }
                })
            } else {
                // No sender_avatar key at all: same layout as the failed-download case, built
                // without waiting for a download.
                val customNotification = notificationBuilder.setCustomContentView(notificationLayout).build()
                // notification app icon image
                val gSmallAppIcon: NotificationTarget = NotificationTarget(this, R.id.iconApp, notificationLayout, customNotification, id)
                Glide.with(this).asBitmap().load(R.drawable.ic_briteno_notification).centerCrop().into(gSmallAppIcon)

                notificationLayout.setInt(R.id.iconApp, "setBackgroundResource", R.drawable.bg_round_white)
                notificationLayout.setInt(R.id.background, "setBackgroundResource", R.drawable.bg_notification_gradient)
                showResultNotification(customNotification, channelId, id)
            }
        }
    }

    override fun onNewToken(token: String) {
        // The refreshed token is forwarded as soon as Firebase issues it.
        sendRegistrationToServer(token)
    }

    /**
     * A null token is ignored; the update result is not observed and errors are only logged.
     */
    private fun sendRegistrationToServer(token: String?) {
        if (token != null) {
            authRepository.updateFcmToken(token).subscribeOn(Schedulers.io()).subscribe({}, { it.printStackTrace() })
        }
    }

    private fun showResultNotification(notification: Notification, channelId: String, id: Int) {
        try {
            val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            // Since android Oreo notification channel is needed
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // Creating a channel whose id already exists does not add a second one, so calling
                // this before every post is harmless; the user-visible name is fixed here.
                val channel = NotificationChannel(channelId, "Briteno notification channel", NotificationManager.IMPORTANCE_DEFAULT)
                notificationManager.createNotificationChannel(channel)
            }
            // Posting under an existing id replaces that notification, which is how the later
            // Glide updates land on the same entry.
            notificationManager.notify(id, notification)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        // Data-only messages and notifications without a body are dropped.
        remoteMessage.notification?.let { notification ->
            if (notification.body != null) {
                // The same extras feed the dialog check here and the tap intent in
                // sendNotification.
                val bundleData = remoteMessage.toIntent().extras
                try {
                    val data = OpenAppData.fromBundle(null, null, bundleData)
                    // A missing dialog_id becomes -1. With dialog 42 open, dialog_id "42" is
                    // suppressed, while "17" or a missing id is shown.
                    val notificationDialogId = data.dialogId?.toInt() ?: -1
                    // Notify when no dialog is open, or when the open dialog differs from the
                    // message's dialog.
                    if (!MessengerSupportObject.isDialogOpened) {
                        sendNotification(notification, bundleData)
                    } else if (MessengerSupportObject.dialogId != notificationDialogId) {
                        sendNotification(notification, bundleData)
                    }
                } catch (e: Exception) {
                    // A non-numeric dialog_id makes toInt throw and ends here, so that message
                    // shows no notification.
                    e.printStackTrace()
                }
            }
        }
    }
}
