/*
 * Applies a status update to the badge, using the top-level status first and the sub-status's
 * status when that is null.
 */
package com.briteno.android.girls.info_new

import com.briteno.android.app.common.api.socket.UpdateStatusGirlResponse
import com.briteno.android.app.common.domain.model.GirlStatus
import com.briteno.android.databinding.FragmentGirlInfoNewBinding

internal class UpdateStatusObserver(
   private val binding: FragmentGirlInfoNewBinding,
   private val fragment: GirlInfoNewFragment
) : (UpdateStatusGirlResponse) -> Unit {
   override fun invoke(response: UpdateStatusGirlResponse) {
      response.status?.let {
         binding.badgeState.setState(it)
         // Any status other than OFFLINE calls setTimeAgo(false); OFFLINE leaves the time display
         // alone.
         if (it != GirlStatus.OFFLINE) fragment.setTimeAgo(false)
      } ?: run {
         // If both status and subStatus are null, nothing changes.
         response.subStatus?.let {
            binding.badgeState.setState(it.status)
            if (it.status != GirlStatus.OFFLINE) fragment.setTimeAgo(false)
         }
      }
   }
}
