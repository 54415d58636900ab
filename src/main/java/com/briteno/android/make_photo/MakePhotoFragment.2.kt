package com.briteno.android.make_photo

/**
 * Fixed file names, so each write to one of these replaces the file left by the previous photo.
 */
const val RESUME_FILE_NAME = "resume_avatar.jpg"
const val AVATAR_FILE_NAME = "avatar_image.jpg"
const val LATEST_PHOTO_UNCROPPED_FILE_NAME = "latest_photo.jpg"
