/*
 * Renders a profile info value into the fragment's view binding and pushes derived state into the
 * fragment's view model; a null value changes nothing. Besides text, icons and visibility, it
 * subscribes the view model to the profile's room id and seeds the gallery list only while that
 * list is null or empty. It then publishes the profile's status as an update and asks the fragment
 * to show the last-visit time.
 */
package com.briteno.android.girls.info_new

import androidx.core.view.isVisible
import com.briteno.android.R
import com.briteno.android.app.common.api.rest.GalleryItem
import com.briteno.android.app.common.api.socket.UpdateStatusGirlResponse
import com.briteno.android.app.common.domain.model.GirlInfo
import com.briteno.android.databinding.FragmentGirlInfoNewBinding

internal class GirlInfoBinder(
   private val binding: FragmentGirlInfoNewBinding,
   private val fragment: GirlInfoNewFragment,
) : (GirlInfo?) -> Unit {
   override fun invoke(info: GirlInfo?) {
      info?.let {
         binding.badgeState.setState(it.status)

         fragment.viewModel.subscribeRoom(it.id)

         with(binding) {
            tvAbout.text = it.about
            tvAboutLabel.isVisible = !it.about.isNullOrEmpty()
            tvAbout.isVisible = !it.about.isNullOrEmpty()
            // With nick "X" and age "25" this shows "X, 25"; a null or empty age shows the nick
            // alone.
            tvNick.text = if (it.age.isNullOrEmpty()) it.nick else "${it.nick}, ${it.age}"

            tvLikeCount.text = "${it.countLikes}"
            tvSubsCount.text = "${it.countFavourites}"
            tvGiftCount.text = "${it.countGifts}"

            tvNick.setCompoundDrawablesWithIntrinsicBounds(
               0, 0,
               if (it.isVerify == 1) R.drawable.ic_verified else 0, 0
            )

            // The icon is inverted relative to the flag: a favorited profile shows ic_unfavorite.
            ivFavorite.setImageResource(if (it.favorite) R.drawable.ic_unfavorite else R.drawable.ic_favorite)

            // With no gallery object the loader is shown and the placeholder keeps its current
            // visibility.
            it.gallery?.let { gallery ->
               clLoader.isVisible = gallery.images.isNotEmpty()
               clPlaceholder.isVisible = gallery.images.isEmpty()
            } ?: run {
               clLoader.isVisible = true
            }

            // Fill the gallery only once, when nothing has been loaded yet
            if (fragment.viewModel.imagesGallery.value.isNullOrEmpty()) {
               val images = mutableListOf<GalleryItem>()
               val likes = mutableListOf<GirlInfoNewViewModel.ImagesLikes>()
               it.gallery?.images?.forEach { item ->
                  images.add(item)
                  likes.add(GirlInfoNewViewModel.ImagesLikes(item.isLiked == 1, item.likesCount))
               }
               fragment.viewModel.imagesGallery.value = images
            }

            // Sends the current status with a null sub-status, so observers of updateStatusGirl
            // get this status too.
            fragment.viewModel.updateStatusGirl.value = UpdateStatusGirlResponse(it.id, it.status, null)
            fragment.setTimeAgo(true, it.lastVisit)
         }
      }
   }
}
