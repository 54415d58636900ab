/*
 * Shows a bottom sheet of chat actions: report, clear history, add or remove favourite, and
 * cancel. The caller builds it with create(), then sets the flags and callbacks before the view is
 * created, because onViewCreated reads isWoman and isFavorite only once. Each button hides the
 * activity's blur, dismisses the sheet and then runs its callback. The cancel callback has two
 * paths: the cancel button, and a system cancel such as back press or an outside touch, which goes
 * through onCancel.
 */
package com.briteno.android.messenger

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import com.bumptech.glide.Glide
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.briteno.android.R
import com.briteno.android.app.baseActivity
import com.briteno.android.databinding.DialogComplainMessengerBinding

class ComplainMessengerDialogFragment : BottomSheetDialogFragment() {
    private var onComplainListener: (() -> Unit)? = null
    private var onCancelListener: (() -> Unit)? = null
    private var onClearHistoryChatListener: (() -> Unit)? = null
    private var onFavoriteBtnClickListener: (() -> Unit)? = null
    /**
     * When true, the favourite button and the separator above it are hidden, so the favourite
     * listener can never fire.
     */
    private var isWoman = false
    private var isFavorite = false
    /**
     * Non-null only between onCreateView and onDestroyView, so view code must run inside that
     * window.
     */
    private var _binding: DialogComplainMessengerBinding? = null

    fun setOnCancelListener(onCancelListener: () -> Unit) {
        this.onCancelListener = onCancelListener
    }

    fun setOnClearHistoryChatListener(onClearHistoryChatListener: () -> Unit) {
        this.onClearHistoryChatListener = onClearHistoryChatListener
    }

    fun setOnFavoriteBtnClickListener(onFavoriteBtnClickListener: () -> Unit) {
        this.onFavoriteBtnClickListener = onFavoriteBtnClickListener
    }

    fun setOnComplainListener(onComplainListener: () -> Unit) {
        this.onComplainListener = onComplainListener
    }

    fun setIsWoman(isWoman: Boolean) {
        this.isWoman = isWoman
    }

    fun setFavorite(isFavorite: Boolean) {
        this.isFavorite = isFavorite
    }

    /**
     * A plain dismiss() does not reach this method, so a button tap never runs the cancel callback
     * twice.
     */
    override fun onCancel(dialog: DialogInterface) {
        onCancelListener?.invoke()
        super.onCancel(dialog)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        _binding = DialogComplainMessengerBinding.inflate(inflater, container, false)
        // Cannot be null here because it was assigned on the line above.
        return _binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding stops the fragment from keeping views alive after they are
        // destroyed.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // FLAG_SECURE stops screenshots of the sheet and keeps it off non-secure displays.
        dialog?.window?.let { window ->
            window.setFlags(
                WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE
            )
        }
        (dialog as? BottomSheetDialog)?.behavior?.apply {
            // The sheet opens expanded (state 3) and skips the collapsed state when dragged down.
            setState(3)
            setSkipCollapsed(true)
        }
        _binding?.let {
            // For example, isWoman = false gives VISIBLE for both the button and the separator.
            it.btnFavorite.visibility = if (!isWoman) View.VISIBLE else View.GONE
            it.separator0.visibility = if (!isWoman) View.VISIBLE else View.GONE
            Glide.with(it.ivReport).load(R.drawable.ic_report_black).into(it.ivReport)
            // Each handler calls dismiss() before its callback, so the callback runs after the
            // sheet has started to close.
            it.btnReport.setOnClickListener {
                baseActivity().hideBlur()
                dismiss()
                onComplainListener?.invoke()
            }
            Glide.with(it.ivClearHistoryChat).load(R.drawable.ic_clear_history).into(it.ivClearHistoryChat)
            it.btnClearHistoryChat.setOnClickListener {
                baseActivity().hideBlur()
                dismiss()
                onClearHistoryChatListener?.invoke()
            }
            // The icon and label use the isFavorite value as it was at view creation, so calling
            // setFavorite later does not update them.
            Glide.with(it.ivFavorite)
                .load(if (isFavorite) R.drawable.ic_unfavorite_a else R.drawable.ic_add_to_favorite_a)
                .into(it.ivFavorite)
            it.tvFavorite.text = getString(
                if (isFavorite) R.string.remove_from_favourites
                else R.string.middlePopup_addToFavouritePremiumNeeded_headerLabel
            )
            it.btnFavorite.setOnClickListener {
                baseActivity().hideBlur()
                dismiss()
                onFavoriteBtnClickListener?.invoke()
            }
            // This button runs the same callback as a system cancel.
            it.btnCancel.setOnClickListener {
                baseActivity().hideBlur()
                dismiss()
                onCancelListener?.invoke()
            }
        }
    }

    companion object {
        fun create(): ComplainMessengerDialogFragment = ComplainMessengerDialogFragment()
    }
}
