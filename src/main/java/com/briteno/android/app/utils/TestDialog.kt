/*
 * A bottom sheet that opens fully expanded and, while its view exists, shows the messenger's log
 * list joined by line breaks, redrawn on each change of the list.
 */
package com.briteno.android.app.utils

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.briteno.android.databinding.DialogTestListBinding
import com.briteno.android.messenger.MessengerSupportObject

/**
 * Debug sheet of the messenger screen: shows the messenger's debug log, one entry a line, and
 * follows it while open.
 */
class TestDialog : BottomSheetDialogFragment() {

    /**
     * Set only between onCreateView and onDestroyView, and cleared so the sheet does not hold its
     * views after they are destroyed.
     */
    private var _binding: DialogTestListBinding? = null

    companion object {
        fun create(): TestDialog = TestDialog()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = DialogTestListBinding.inflate(inflater, container, false)
        return _binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (dialog as? BottomSheetDialog)?.behavior?.apply {
            state = BottomSheetBehavior.STATE_EXPANDED
            // Dragged down, the sheet goes straight from expanded to hidden.
            skipCollapsed = true
        }
        // Bound to the view's lifecycle, so updates stop at onDestroyView; the current list is
        // delivered on start, so earlier lines show at once.
        MessengerSupportObject.log.observe(viewLifecycleOwner) { lines ->
            _binding?.tvTest?.text = lines.joinToString("\n")
        }
    }
}
