/*
 * Shows the details of a fine in an expanded bottom sheet. The caller creates the fragment with
 * create(), then calls setFineInfo and optionally setOnDismissListener before showing it. Once the
 * view exists, onViewCreated marks the window secure and fills the views from the stored
 * FineInfoResponse. Each nullable field shows its own section only when it is present. The
 * visibility of the screenshot section follows the result of the Glide load, and the binding lives
 * only between onCreateView and onDestroyView.
 */
package com.briteno.android.app.dialog

import android.content.DialogInterface
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.briteno.android.R
import com.briteno.android.app.setDrawableSize
import com.briteno.android.app.common.api.socket.FineInfoResponse
import com.briteno.android.app.common.domain.PreferencesRepository
import com.briteno.android.app.common.domain.model.StateEnum
import com.briteno.android.app.common.domain.model.balanceToBalanceCoin
import com.briteno.android.databinding.DialogFineBinding
import com.raldenor.android.core.utils.DateUtils
import com.raldenor.android.core.utils.getDrawableCompat
import com.raldenor.android.core.utils.runOnUiThread
import com.raldenor.android.core.utils.setDrawableRight
import eightbitlab.com.blurview.RenderScriptBlur
import org.koin.android.ext.android.inject

class FineDialogFragment : BottomSheetDialogFragment() {

    companion object {
        fun create() = FineDialogFragment()
    }

    private val screenWidth: Int by lazy { com.briteno.android.app.App.INSTANCE.resources.displayMetrics.widthPixels }
    /**
     * Holds the binding only while the view exists; it is cleared in onDestroyView so it does not
     * outlive the view, and initFineInfo checks it before touching any views.
     */
    private var _binding: DialogFineBinding? = null
    private var fineInfo: FineInfoResponse? = null
    private var onDismissListener: (() -> Unit)? = null
    private val preferences: PreferencesRepository by inject()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        _binding = DialogFineBinding.inflate(inflater, container, false)
        return _binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Runs however the sheet closes, whether by swipe, outside tap or the button, so the
        // callback covers each of these paths.
        onDismissListener?.invoke()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // FLAG_SECURE blocks screenshots of the sheet and hides its content in the recent-apps
        // preview.
        dialog?.window?.setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE)
        (dialog as? BottomSheetDialog)?.behavior?.run {
            // Starting expanded shows the whole content without dragging, and isHideable lets the
            // user swipe the sheet away.
            state = BottomSheetBehavior.STATE_EXPANDED
            isHideable = true
        }

        initFineInfo(fineInfo)
    }

    /**
     * Must be called before the view is created, because the data is read only once, from
     * onViewCreated; setting it later does not refresh the views.
     */
    fun setFineInfo(fineInfo: FineInfoResponse) {
        this.fineInfo = fineInfo
    }

    fun setOnDismissListener(callback: () -> Unit) {
        this.onDismissListener = callback
    }

    private fun initFineInfo(fineInfo: FineInfoResponse?) {
        // Returns early when there is no view or no data, leaving every optional section in its
        // layout default.
        val b = _binding ?: return
        fineInfo ?: return
        fineInfo.createTime?.let { date ->
            b.tvDate.text = DateUtils.prepareServerToDisplayDateFormat(date)
            b.tvDate.visibility = View.VISIBLE
        }
        fineInfo.amount?.let { fine ->
            val balance = balanceToBalanceCoin(fine.toFloat(), preferences.rateCoin)
            // The converted amount is shown with a leading minus sign, so a balance of 12 displays
            // as "-12" beside a coin icon.
            b.tvFineCost.text = "-$balance"
            b.tvFineCost.setDrawableRight(context?.getDrawableCompat(R.drawable.ic_coin))
            b.tvFineCost.setDrawableSize(14)
            b.tvFineCost.visibility = View.VISIBLE
        }
        fineInfo.countPenalties?.let { count ->
            b.tvFineCount.text = getString(R.string.fine_count, count.toInt().toString())
            b.tvFineCount.visibility = View.VISIBLE
        }
        fineInfo.reason?.let { reason ->
            b.tvReasonText.text = reason
            b.llReasonContainer.visibility = View.VISIBLE
        }
        fineInfo.state?.let { state ->
            b.chatStatusView.setIsPrivate(state == StateEnum.private)
            b.llStatus.visibility = View.VISIBLE
        }
        fineInfo.comment?.let { comment ->
            b.tvCommentaryTitle.text = getString(R.string.messagePopup_banned_commentTitle).split(" ")
                .first()
                .replace(":", "")
            b.tvCommentaryText.text = comment
            b.llCommentaryContainer.visibility = View.VISIBLE
            // Tapping the header toggles the comment text. The arrow is chosen after the toggle,
            // so it points up while the text is expanded.
            b.llCommentary.setOnClickListener {
                b.llCommentaryText.visibility = if (b.llCommentaryText.visibility == View.VISIBLE) {
                    View.GONE
                } else {
                    View.VISIBLE
                }
                b.ivCommentaryArrow.setImageDrawable(
                    ContextCompat.getDrawable(
                        b.ivCommentaryArrow.context,
                        if (b.llCommentaryText.visibility == View.VISIBLE) {
                            R.drawable.ic_arrow_up
                        } else {
                            R.drawable.ic_arrow_down
                        }
                    )
                )
            }
        }
        // When there is no screenshot URL, the run branch hides the screenshot section instead.
        fineInfo.screenshotUrl?.let { imageUrl ->
            Glide.with(b.ivImage)
                .load(imageUrl)
                .listener(object : RequestListener<Drawable> {
                    override fun onLoadFailed(
                        e: GlideException?,
                        model: Any?,
                        target: Target<Drawable>,
                        isFirstResource: Boolean
                    ): Boolean {
                        // Visibility changes go through runOnUiThread. Returning false lets Glide
                        // go on with its default handling of the target.
                        runOnUiThread {
                            b.llScreenContainer.visibility = View.GONE
                        }
                        return false
                    }

                    override fun onResourceReady(
                        resource: Drawable,
                        model: Any,
                        target: Target<Drawable>?,
                        dataSource: DataSource,
                        isFirstResource: Boolean
                    ): Boolean {
                        runOnUiThread {
                            b.llScreenContainer.visibility = View.VISIBLE
                        }
                        return false
                    }
                })
                .into(b.ivImage)
        } ?: run { b.llScreenContainer.visibility = View.GONE }
        // Blurs what rootDialogLayout renders behind the buttons, clearing frames with the
        // activity's window background. It tints the result with white60 at radius 5 and updates
        // automatically so the blur follows content changes.
        b.blurBackgroundButtons
            .setupWith(b.rootDialogLayout)
            .setFrameClearDrawable(
                activity?.window?.decorView?.background
            )
            .setOverlayColor(ContextCompat.getColor(b.blurBackgroundButtons.context, R.color.white60))
            .setBlurAlgorithm(RenderScriptBlur(requireContext()))
            .setBlurRadius(5f)
            .setBlurAutoUpdate(true)

        b.dialogButton.setOnClickListener {
            // onDismiss invokes the listener once the sheet is gone.
            dismiss()
        }
    }
}
