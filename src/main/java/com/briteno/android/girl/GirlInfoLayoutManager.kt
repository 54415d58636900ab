/*
 * A horizontal, non-reversed linear layout manager for rvList that lays out extra space beyond the
 * visible area on both sides.
 */
package com.briteno.android.girl

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.briteno.android.app.getPageSize
import com.briteno.android.databinding.FragmentGirlInfoNewBinding

class GirlInfoLayoutManager(
    private val binding: FragmentGirlInfoNewBinding,
    context: Context,
) : LinearLayoutManager(
    context,
    HORIZONTAL,
    false,
) {

    val offset = 1

    /**
     * The start ([0]) and end ([1]) slots each get offset times getPageSize(this, rvList); for
     * example, if that returns 1080 px, 1080 px extra is laid out on each side.
     */
    override fun calculateExtraLayoutSpace(
        state: RecyclerView.State,
        extraLayoutSpace: IntArray
    ) {
        val extra = offset * getPageSize(this, binding.rvList)
        extraLayoutSpace[0] = extra
        extraLayoutSpace[1] = extra
    }

}
