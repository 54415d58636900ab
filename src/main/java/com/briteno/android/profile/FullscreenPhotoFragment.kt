/*
 * Shows one photo, given by URL, across the whole screen with a back button. create stores the URL
 * in the fragment arguments, and the args delegate reads it back. The view binding exists only
 * between onCreateView and onDestroyView. onViewCreated then sets up top-inset padding, the back
 * click and the Glide load, in that order.
 */
package com.briteno.android.profile

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.bumptech.glide.Glide
import com.briteno.android.app.BaseFragment
import com.briteno.android.databinding.FragmentFullscreenPhotoBinding
import com.raldenor.android.core.utils.args
import com.raldenor.android.core.utils.withArgs

class FullscreenPhotoFragment : BaseFragment() {

    companion object {

        private const val PHOTO_URL_KEY = "PHOTO_URL_KEY"
        /**
         * The key written here must match the one read by the photoUrl delegate below.
         */
        fun create(photoUrl: String) = FullscreenPhotoFragment().withArgs(PHOTO_URL_KEY to photoUrl)

    }

    private val photoUrl: String by args(PHOTO_URL_KEY)

    /**
     * This is null before onCreateView and after onDestroyView, so every use goes through a
     * null-safe let.
     */
    private var _binding: FragmentFullscreenPhotoBinding? = null
    private fun initInsets() {
        // This does nothing if the binding is not yet inflated, which is why it is called from
        // onViewCreated.
        _binding?.let { binding ->
            ViewCompat.setOnApplyWindowInsetsListener(binding.flContainer) { view, windowInsets ->
                val insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())
                // Only the top padding is replaced, by the system-bar inset, so a 24px status bar
                // gives 24px top padding. Because the value is replaced rather than added,
                // repeated inset dispatches do not pile up.
                view.setPadding(view.paddingLeft, insets.top, view.paddingRight, view.paddingBottom)
                // The insets are returned without being consumed, so child views still receive
                // them.
                windowInsets
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentFullscreenPhotoBinding.inflate(inflater, container, false)
        return _binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding here keeps the fragment from holding the view tree after the view
        // is destroyed.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initInsets()
        _binding?.let { binding ->
            binding.backButton.setOnClickListener {
                appRouter.exit()
            }
            // fitCenter scales the image to fit inside photoView while keeping its aspect ratio.
            Glide.with(requireContext())
                .load(photoUrl)
                .fitCenter()
                .into(binding.photoView)
        }
    }

}
