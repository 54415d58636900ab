package com.briteno.android.conversation.presentation

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.RenderEffect
import android.graphics.Shader
import android.media.ThumbnailUtils
import android.os.Build
import android.os.Handler
import android.os.VibrationEffect
import android.os.Vibrator
import android.os.VibratorManager
import android.view.View
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide
import com.example.onertc.ActionEnum
import com.example.onertc.Request.LOGRequest
import com.example.onertc.Request.PeerConnectedRequest
import com.example.onertc.Request.WebrtcSignalRequest
import com.briteno.android.R
import com.briteno.android.app.BaseFragment
import com.briteno.android.app.analytics.AnalyticsEvent
import com.briteno.android.app.common.domain.model.Role
import com.briteno.android.app.common.domain.model.UserInterlocutorInfo
import com.briteno.android.app.common.domain.model.isWoman
import com.briteno.android.app.disableTemp
import com.briteno.android.app.utils.ImageUtils
import com.briteno.android.conversation.presentation.ortc.OneRtc
import com.briteno.android.conversation.presentation.ortc.RtcInterface
import com.briteno.android.conversation.presentation.ortc.RtcSupportObject
import com.briteno.android.databinding.FragmentConversationNewBinding
import com.raldenor.android.core.utils.DateUtils
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ConversationFragment : BaseFragment(), RtcInterface {

    private val compositeDisposable = CompositeDisposable()
    var _binding: FragmentConversationNewBinding? = null
    private var mCountBlackLines = 0
    private var mVideoHeight = 0

    private var oneRtc: OneRtc? = null
    private var isAfterExitDialog = false

    private var vibrator: Vibrator? = null
    private val waveTime = longArrayOf(0, 90, 90)
    private var handler: Handler? = null
    private val waveAmpl = intArrayOf(0, VibrationEffect.DEFAULT_AMPLITUDE, VibrationEffect.DEFAULT_AMPLITUDE)
    private val imageUtils = ImageUtils()

    private fun observeTyping() {
        _binding?.let { binding ->
            lifecycleScope.launch(Dispatchers.IO) {
                // Collection runs on the IO dispatcher, so each update is posted to the UI thread
                // before touching views.
                messageViewModel.typing.collect { data ->
                    requireActivity().runOnUiThread {
                        binding.interlocutorStatus.setStatus(data.stateStatus, data.stateUpTime)
                        binding.interlocutorStatus.setConnectionStatus(data.stateUpTime)
                    }
                }
            }
        }
    }

    private fun setVibrate(isVibrate: Boolean, timeMillis: Long = 250) {
        try {
            if (vibrator == null)
                // From Android S the vibrator comes from VibratorManager; older versions use the
                // deprecated VIBRATOR_SERVICE. The instance is cached after the first lookup.
                vibrator = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    val vibratorManager = requireActivity().getSystemService(
                        Context.VIBRATOR_MANAGER_SERVICE
                    ) as VibratorManager
                    vibratorManager.defaultVibrator
                } else {
                    requireActivity().getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
                }

            if (isVibrate) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    // The waveform waits 0 ms, vibrates 90 ms, then 90 ms more at default
                    // amplitude; repeat index -1 plays it once.
                    vibrator?.vibrate(VibrationEffect.createWaveform(waveTime, waveAmpl, -1))
                } else {
                    // Before Android O only a plain duration is available, 250 ms by default.
                    vibrator?.vibrate(timeMillis)
                }
            } else vibrator?.cancel()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun removeBlackLinesFromBitmap(bitmap: Bitmap) {
        _binding?.let {
            compositeDisposable.size()
            // Clearing disposes earlier frame and blur jobs still running, so an older result
            // cannot overwrite the background after a newer frame.
            compositeDisposable.clear()
            val screenInfo = Single.create<ScreenInfo> { emitter ->
                // copy keeps the source's mutability
                val mBitmap: Bitmap = bitmap.copy(bitmap.config ?: return@create, bitmap.isMutable)

                var firstBlackLine = 0

                for (i in 0 until mBitmap.height) {
                    try {
                        // get a pixel
                        // color is int and always in Hex AARRGGBB format
                        if (mBitmap.getPixel(0, i) == Color.parseColor("#ff000000"))
                            firstBlackLine++
                    } catch (t: Exception) {
                        t.printStackTrace()
                    }
                }

                val countBlackLines: Int = firstBlackLine

                // The thumbnail side is the smaller of the width and the height left after black
                // rows; e.g. a 720x1280 frame with 200 black rows gives min(720, 1080) = 720.
                val dimension: Int = Math.min(mBitmap.width, mBitmap.height - countBlackLines)
                val scaledBitmap =
                    ThumbnailUtils.extractThumbnail(mBitmap, dimension, dimension)

                emitter.onSuccess(
                    ScreenInfo(
                        scaledBitmap,
                        mBitmap.width,
                        mBitmap.height - countBlackLines,
                        countBlackLines
                    )
                )
            }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())

            compositeDisposable.add(
                screenInfo.subscribe({ screenInfo ->
                    if (!isAdded) {
                        return@subscribe
                    } else {
                        // A count equal to the full height means an all-black frame, and zero
                        // means no letterboxing; in both cases the stored count and the timer stay
                        // as they were.
                        if (screenInfo.countBlackLines != bitmap.height && screenInfo.countBlackLines != 0) {
                            screenInfo.countBlackLines
                            mCountBlackLines = screenInfo.countBlackLines
                            startBGTimer(500000, 60)
                        }
                        // The container is resized to the frame width and the height without black
                        // rows, so the black bands are not shown.
                        mVideoHeight = screenInfo.height
                        val params = it.subscriberContainer.layoutParams
                        params?.height = screenInfo.height
                        params?.width = screenInfo.width
                        it.subscriberContainer.layoutParams = params
                        // The blur runs on the IO scheduler; if convertToBlur returns null the
                        // Single never emits, so the background simply keeps its previous image.
                        val blurredBitmap = Single.create<Bitmap> {
                            val blurBitmap = imageUtils.convertToBlur(screenInfo.bitmap, 0.1f, 3)
                            if (blurBitmap != null) {
                                it.onSuccess(blurBitmap)
                            }
                        }.subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())

                        compositeDisposable.add(
                            blurredBitmap.subscribe({ bitmap ->
                                if (!isAdded) {
                                    return@subscribe
                                } else {
                                    Glide.with(it.subsBg).load(bitmap).centerCrop()
                                        .into(it.subsBg)
                                }
                            }, {
                                it.printStackTrace()
                            }))
                    }
                }, {
                    it.printStackTrace()
                })
            )
        }
    }

    private fun removeFavorite(view: View) {
        view.disableTemp(handler)
        val user = viewModel.session.value?.userInfo ?: return

        viewModel.removeFromFavorite(user.id)
        val gender = viewModel.session.value?.userInfo?.gender
        val genderText =
            if ((if (gender == "F") Role.WOMAN else Role.MAN) == Role.WOMAN) {
                getString(R.string.removeListFavorite_text)
            } else getString(R.string.removeListFavorite_text_m)
        val nick = viewModel.session.value?.userInfo?.nick
        // Without a nickname the toast is skipped, though the removal request has already been
        // sent.
        if (nick != null) {
            viewModel.showAddedToFavoritesInterVisible(
                ConversationViewModel.ToastInfo("$nick $genderText", false, false, 46)
            )
        }
    }

    private fun setMailVisible(isVisible: Boolean) {
        _binding?.mailView?.let {
            it.visibility = if (isVisible) View.VISIBLE else View.GONE
        }
    }

    private fun setMailCount(count: Int) {
        _binding?.mailView?.setCount(count)
    }

    private fun setInterlocutorStatus(
        interlocutorInfo: UserInterlocutorInfo? = null,
        isPrivate: Boolean = false,
        stateUpTime: Int? = null,
        createTime: String? = null
    ) {
        _binding?.let { it ->
            it.interlocutorStatus.isVisible = interlocutorInfo != null
            if (interlocutorInfo != null) {
                if (isPrivate) profileViewModel.trackEvent(AnalyticsEvent.changed_state_videochat)
                it.interlocutorStatus.setName(
                    if (!interlocutorInfo.nick.isNullOrEmpty()) interlocutorInfo.nick
                    else getString(
                        if (profileViewModel.userInfo.value.isWoman()) R.string.sexСheck_male else R.string.sexСheck_female
                    )
                )
                it.interlocutorStatus.setAvatar(
                    interlocutorInfo.avatar
                        ?: interlocutorInfo.avatarUrl.orEmpty(), isPrivate
                )
                // The status timer only runs for non-private chats and needs both the uptime and
                // the creation time.
                if (!isPrivate && stateUpTime != null && createTime != null) {
                    checkStatusTimer(stateUpTime, createTime)
                }
            } else {
                it.interlocutorStatus.setName("")
                it.interlocutorStatus.setAvatar("", false)
            }
        }
    }

    override fun ortcConnected(roomName: String) {
        oneRtc?.setPublishAudio(
            RtcSupportObject.publishAudio
        )
        oneRtc?.setSubscribeToAudio(
            RtcSupportObject.subscribeToAudio
        )
        val peerConnectedRequest = PeerConnectedRequest(
            roomName,
            (System.currentTimeMillis() - RtcSupportObject.chatOpenAt),
            DateUtils.getDateZeroZone()
        )
        viewModel.rtcPeerConnected(
            peerConnectedRequest
        )
        viewModel.session.value?.let {
            it.toString()
            showConversation(it)
        }
    }

    override fun ortcNotConnected(roomName: String) {
        _binding?.let {
            // One elapsed value is shared by the not-connected report and the peer_close log so
            // both carry the same time.
            val elapsed = System.currentTimeMillis() - RtcSupportObject.chatOpenAt
            val peerNotConnectedRequest = PeerConnectedRequest(
                roomName,
                elapsed,
                DateUtils.getDateZeroZone()
            )
            viewModel.rtcPeerNotConnected(
                peerNotConnectedRequest
            )
            val logRequest = LOGRequest(
                roomName, ActionEnum.peer_close,
                elapsed,
                DateUtils.getDateZeroZone()
            )
            viewModel.rtcSendLog(
                logRequest
            )
            // Reconnection is offered only when no exit dialog was shown, the connection layout is
            // hidden, no next conversation is pending and restore is enabled.
            if (!isAfterExitDialog)
                if (it.connectionLayout.isVisible.not() && !viewModel.isNextConversation() && RtcSupportObject.isRestore) {
                    showReconnectionOrtc()
                }
        }
    }

    override fun ortcSendLog(logRequest: LOGRequest) {
        viewModel.rtcSendLog(logRequest)
    }

    override fun ortcSendSignal(signalRequest: WebrtcSignalRequest) {
        viewModel.rtcSendSignal(signalRequest) {}
    }

    private fun setBgBlur() {
        _binding?.let { binding ->
            try {
                oneRtc?.getBitmap {
                    if (it != null) {
                        subscribeBackgroundChanges(binding, it)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    private fun subscribeBackgroundChanges(binding: FragmentConversationNewBinding, it: Bitmap) {
        // This Single never emits when the source bitmap has no config, so the subscriber is not
        // called at all.
        val declinedWindowObservable = Single.create<Bitmap> { emitter ->
            val configBitmap = it.config
            if (configBitmap != null) {
                val mBitmap: Bitmap = it.copy(
                    configBitmap,
                    it.isMutable
                )

                // A square side of min(width, height) lets the centre crop keep the middle of the
                // frame before blurring.
                val dimension = Math.min(
                    mBitmap.width,
                    mBitmap.height
                )
                val thumbImage = ThumbnailUtils.extractThumbnail(
                    mBitmap,
                    dimension,
                    dimension
                )
                val blurredBitmap = imageUtils.convertToBlur(thumbImage, 0.1f, 3)
                if (blurredBitmap != null) {
                    emitter.onSuccess(blurredBitmap)
                } else emitter.onError(Throwable("blurBitmap is null"))
            }
        }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

        compositeDisposable.add(
            declinedWindowObservable.subscribe(
                { it1 ->
                    if (isAdded) {
                        Glide.with(binding.subsBg).load(it1).centerCrop()
                            .into(binding.subsBg)
                    }
                },
                {
                    it.printStackTrace()
                }
            )
        )
    }

    private fun setBlurViewEnabled(isEnabled: Boolean) {
        _binding?.let {
            if (isEnabled) {
                it.clBlur.isVisible = true
                // Android S and later blur the container with RenderEffect at radius 20; older
                // versions use startVideoBlurring.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    val blur = RenderEffect.createBlurEffect(20F, 20F, Shader.TileMode.CLAMP)
                    it.subscriberContainer.setRenderEffect(blur)
                } else startVideoBlurring(true)
            } else {
                it.clBlur.isVisible = false
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    // Passing null removes the render effect and shows the video unblurred again.
                    it.subscriberContainer.setRenderEffect(null)
                } else startVideoBlurring(false)
            }
        }
    }
}
