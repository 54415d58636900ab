/*
 * Shows the profile gallery held by profileViewModel as a horizontal one-page-at-a-time pager,
 * with back, more (delete) and premium-toggle buttons plus a page counter and likes count.
 * onViewCreated sets up insets, clicks, the pager and the observers, in that order. The scroll
 * listener records the snapped page in snapPosition and mirrors it into profileViewModel.selected
 * as a one-based value. The counter, likes and premium icon are read from the adapter at that
 * index. Premium toggles and deletions go through the view model, and its updatedImage and
 * removedImage LiveData feed the results back into the adapter and overlays.
 */
package com.briteno.android.profile

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.core.view.doOnAttach
import androidx.core.view.isGone
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.PagerSnapHelper

import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.briteno.android.R
import com.briteno.android.app.App
import com.briteno.android.app.BaseFragment
import com.briteno.android.app.baseActivity
import com.briteno.android.app.getPageSize
import com.briteno.android.app.common.api.rest.GalleryItem
import com.briteno.android.databinding.FragmentImageOriginalNewBinding
import com.raldenor.android.core.utils.dpToPx
import com.raldenor.android.core.utils.getColor
import com.raldenor.android.core.utils.getDrawable

import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

class ImageOriginalNewFragment : BaseFragment() {

    /**
     * Main-thread handler used only for the delayed refresh after a removal; onDestroy drops its
     * pending callbacks.
     */
    private val handler = Handler(Looper.getMainLooper())

    /**
     * Set only between onCreateView and onDestroyView; every use goes through ?. so calls that
     * arrive after the view is gone change nothing.
     */
    private var _binding: FragmentImageOriginalNewBinding? = null

    private var snapHelper: PagerSnapHelper? = null
    private var layoutManager: LinearLayoutManager? = null
    private var adapter: GalleryVPAdapter? = null
    /**
     * Adapter index of the page the snap helper last targeted; stays -1 until the first scroll
     * callback reports a target.
     */
    private var snapPosition = -1
    /**
     * Kept so each new toast cancels the previous one and onDestroyView can cancel the last one.
     */
    private var customToast: Toast? = null


    private fun initInsets() {
        _binding?.apply {
            // The top buttons sit 16dp below the system-bar top inset, and the counter sits 16dp
            // above the bottom inset. Each listener returns the insets unconsumed so other views
            // still receive them.
            ViewCompat.setOnApplyWindowInsetsListener(btnBack) { view, insets ->
                val topInset = insets.getInsets(WindowInsetsCompat.Type.systemBars()).top
                val params = view.layoutParams as ViewGroup.MarginLayoutParams
                params.topMargin = topInset + dpToPx(16)
                view.layoutParams = params
                insets }
            ViewCompat.setOnApplyWindowInsetsListener(btnMore) { view, insets ->
                val topInset = insets.getInsets(WindowInsetsCompat.Type.systemBars()).top
                val params = view.layoutParams as ViewGroup.MarginLayoutParams
                params.topMargin = topInset + dpToPx(16)
                view.layoutParams = params
                insets }
            ViewCompat.setOnApplyWindowInsetsListener(tvLikeCounter) { view, insets ->
                val bottomInset = insets.getInsets(WindowInsetsCompat.Type.systemBars()).bottom
                val extraBottomInset = insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom
                val params = view.layoutParams as ViewGroup.MarginLayoutParams
                // For example, a 48px bottom inset gives a margin of 48px plus dpToPx(16); with no
                // inset the margin is just 16dp.
                params.bottomMargin = if (bottomInset > 0) bottomInset + dpToPx(16) else dpToPx(16)
                view.layoutParams = params
                insets }
        }
    }

    private fun initClickListeners() {
        _binding?.apply {
            btnBack.setOnClickListener { appRouter.exit() }
            // Looks up the id of the snapped item and opens the delete dialog; if the adapter has
            // no id at that index, nothing opens.
            btnMore.setOnClickListener { adapter?.itemId(snapPosition)?.toInt()?.let { showMoreDialog(it) } }
            btnPrem.setOnClickListener {
                // Stays disabled until the updatedImage observer re-enables it, so repeated taps
                // cannot send overlapping premium updates.
                it.isEnabled = false
                adapter?.getItem(snapPosition)?.let { item -> profileViewModel.updateGalleryImage(item) } }
            btnLike.isEnabled = false
        }
    }

    private fun setPremButtonIcon(isPrem: Boolean) {
        _binding?.btnPrem?.setImageDrawable(
            getDrawable(if (isPrem) R.drawable.ic_premium else R.drawable.ic_unprem)
        )
    }

    private fun initAdapter() {
        _binding?.apply {
            rvPager.addOnScrollListener(object: RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    notifPositionChange(dx, dy)
                }
            })
            // Without an animator, updateItem and removeItemById changes apply without item
            // animations.
            rvPager.itemAnimator = null
            // Adapter, layout manager and snap helper are reused if they already exist;
            // onDestroyView nulls them, so each new view builds fresh ones.
            if (adapter == null) adapter = GalleryVPAdapter()
            rvPager.adapter = adapter
            if (layoutManager == null)
                layoutManager = object : LinearLayoutManager(context, RecyclerView.HORIZONTAL, false) {
                    val offset = 1

                    // Lays out neighbouring pages on both sides ahead of time
                    override fun calculateExtraLayoutSpace(
                        state: RecyclerView.State,
                        extraLayoutSpace: IntArray
                    ) {
                        // Reserves one page width on each side, so the neighbouring pages are laid
                        // out before they scroll into view.
                        extraLayoutSpace[0] = getPageSize(this, rvPager) * offset
                        extraLayoutSpace[1] = extraLayoutSpace[0]
                    }
                }
            rvPager.layoutManager = layoutManager
            if (snapHelper == null) snapHelper = PagerSnapHelper()
            snapHelper?.attachToRecyclerView(rvPager)
            // Items are added only if the gallery is already loaded; nothing else in this class
            // fills the adapter.
            profileViewModel.imagesGallery.value?.let {
                adapter?.addItems(it)
                try {
                    // The stored selection is shifted down by one to get the adapter index;
                    // notifPositionChange writes the adapter position plus one back into it.
                    val pos = profileViewModel.selected - 1
                    // scrollToPosition is deferred until the RecyclerView is attached to a window.
                    if (rvPager.isAttachedToWindow) {
                        rvPager.scrollToPosition(pos)
                    } else {
                        rvPager.doOnAttach { rvPager.scrollToPosition(pos) }
                    }
                    // For example, selected = 3 gives pos 2, so the counter shows page 3 and the
                    // likes and icon come from adapter index 2.
                    updatePageCounterInfo(pos)
                    setCurrentImageLikesCount(adapter?.getLikesCount(pos) ?: 0)
                    setPremButtonIcon(adapter?.isPrem(pos) ?: false)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    private fun setCurrentImageLikesCount(likesCount: Int) {
        _binding?.tvLikeCounter?.text = likesCount.toString()
    }

    @Synchronized
    private fun notifPositionChange(dx: Int, dy: Int) {
        // Predicts the page the snap will settle on from the current scroll deltas. Returns early
        // if the snap helper was already cleared. The UI is refreshed only when that page changes.
        val position = snapHelper?.findTargetSnapPosition(layoutManager, dx, dy) ?: return
        if (snapPosition != position) {
            snapPosition = position
            try {
                updatePageCounterInfo(position)
                setCurrentImageLikesCount(adapter?.getLikesCount(position) ?: 0)
                setPremButtonIcon(adapter?.isPrem(position) ?: false)

                // Stored one-based, matching the minus one applied in initAdapter.
                profileViewModel.selected = position + 1
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    private fun updatePageCounterInfo(pagePosition: Int) {
        _binding?.apply {
            // Clamps the shown page to the page count. For example, position 4 in a 4-item adapter
            // would give 5 and is shown as 4. An empty adapter shows 0.
            val pageCount = adapter?.size() ?: 0
            val selectedPage = pagePosition + 1
            pageCounter.text = getString(
                R.string.galleryViewer_pictureCount_label,
                if (selectedPage > pageCount) pageCount else selectedPage,
                pageCount
            )
        }
    }

    private fun initObservers() {
        // Expects a non-null item id; a null emission throws at !!.
        profileViewModel.removedImage.observe(viewLifecycleOwner) { removeItem(it!!) }
        profileViewModel.updatedImage.observe(viewLifecycleOwner) {
            // A null value skips the adapter and toast update but still re-enables the premium
            // button.
            if (it != null) {
                adapter?.updateItem(it)
                setPremButtonIcon(it.isPremium == 1)

                if (it.isPremium == 1) {
                    val text = getString(R.string.galleryViewer_premiumChangedLabel_premium)
                    showCustomToast(text, R.color.premium)
                } else {
                    val text = getString(R.string.galleryViewer_premiumChangedLabel_everyone)
                    showCustomToast(text, R.color.white)
                }

                profileViewModel.clearUpdatedImage()
            }

            _binding?.btnPrem?.isEnabled = true
        }
    }

    /**
     * The span colours the whole text with the given colour resource. A ForegroundColorSpan
     * overrides the black set later with setTextColor, so black applies only where no span covers
     * the text.
     */
    private fun showCustomToast(text: String, whiteTextColorRes: Int) {
        try {
            val ss1 = SpannableString(text)
            ss1.setSpan(ForegroundColorSpan(getColor(whiteTextColorRes)), 0, text.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

            val toastView = LayoutInflater.from(requireContext()).inflate(com.briteno.android.R.layout.view_toast, null, false)
            toastView.findViewById<LinearLayout>(R.id.rootLayout).setBackgroundColor(getColor(R.color.transparent))
            toastView.findViewById<View>(R.id.ivIcon).isGone = true
            toastView.findViewById<TextView>(R.id.tvText).text = ss1
            toastView.findViewById<TextView>(R.id.tvText).gravity = Gravity.CENTER
            toastView.findViewById<TextView>(R.id.tvText).textSize = 14f
            toastView.findViewById<TextView>(R.id.tvText).setTextColor(getColor(R.color.black))
            customToast?.cancel()
            // The toast is created with empty text and then given the inflated view as its
            // content.
            customToast = Toast.makeText(requireContext(), "", Toast.LENGTH_SHORT)
            // Centres the toast and shifts it down by a 3.5th of the screen height; for example,
            // 2100px gives a 600px offset.
            val yOffset = App.INSTANCE.resources.displayMetrics.heightPixels / 3.5
            customToast?.setGravity(Gravity.CENTER, 0, yOffset.toInt())
            customToast?.view = toastView
            customToast?.show()
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    private fun removeItem(itemId: Int) {
        adapter?.removeItemById(itemId)
        // Refresh the page info once the adapter has settled after the removal
        handler.postDelayed({
            updatePageCounterInfo(snapPosition)
            setCurrentImageLikesCount(adapter?.getLikesCount(snapPosition) ?: 0)
            setPremButtonIcon(adapter?.isPrem(snapPosition) ?: false)
        }, 200)
        // Leaves the screen once the last image is gone.
        if (adapter?.isEmpty() == true) {
            appRouter.exit()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentImageOriginalNewBinding.inflate(inflater, container, false)
        return _binding?.root
    }

    override fun onDestroy() {
        super.onDestroy()
        // Runs after onDestroyView, so a refresh still pending at that point finds _binding null
        // and updates no views.
        handler.removeCallbacksAndMessages(null)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
        snapHelper = null
        layoutManager = null
        adapter = null
        customToast?.cancel()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initInsets()
        initClickListeners()
        initAdapter()
        initObservers()
    }

    private fun showMoreDialog(id: Int) {
        val dialogFragment = MoreDialogFragment.create()
        // The blur shown before the dialog is hidden on both cancel and remove. Each callback
        // checks isAdded because the fragment may have been detached by then.
        dialogFragment.setOnCancelListener {
            if (isAdded) baseActivity().hideBlur()
        }
        dialogFragment.setOnRemoveListener {
            if (isAdded) {
                baseActivity().hideBlur()
                // Only requests the deletion; the pager changes only when removedImage emits the
                // id.
                profileViewModel.deleteGalleryItem(id)
            }
        }
        // Shows the blur and dialog only while the activity is not finishing and this fragment is
        // still attached.
        if (!requireActivity().isFinishing && isAdded) {
            baseActivity().showBlur()
            dialogFragment.show(childFragmentManager, null)
        }
    }

    companion object {
        fun create() = ImageOriginalNewFragment()
    }
}
