/*
 * Shows a bottom sheet that opens fully expanded with a single clickable text item. Tapping that
 * item reports `TestEnum.SYMPATHY` to the host-assigned callback, and nothing else in the sheet
 * reacts to input.
 */
package com.briteno.android.girls.info_new.dialog.debug

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.briteno.android.databinding.DialogTestListBinding

class TestListDialogFragment : BottomSheetDialogFragment() {


    /**
     * Valid only from `onCreateView` to `onDestroyView`.
     */
    private var _binding: DialogTestListBinding? = null

    // region GETTERS AND SETTERS
    var callback: ((TestEnum) -> Unit)? = null

    /**
     * This enum has one value, so every callback invocation receives `SYMPATHY`.
     */
    enum class TestEnum {
        SYMPATHY
    }

    companion object {
        fun create(): TestListDialogFragment =
            TestListDialogFragment().apply {}
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val binding = DialogTestListBinding.inflate(inflater, container, false)

        _binding = binding

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()

        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        (dialog as? BottomSheetDialog)?.behavior?.let {
            // Expanding and skipping the collapsed state makes the sheet open at full height and
            // go straight to hidden when dragged down.
            it.state = BottomSheetBehavior.STATE_EXPANDED
            it.skipCollapsed = true
        }

        // The sheet behavior is configured before this guard, so it applies even when the binding
        // is missing.
        val binding = _binding ?: return

        // region SETUP VIEWS

        binding.tvTest.setOnClickListener {
            // The sheet stays open after the callback runs, since nothing here dismisses it.
            callback?.invoke(TestEnum.SYMPATHY)
        }

        // endregion

    }

}
