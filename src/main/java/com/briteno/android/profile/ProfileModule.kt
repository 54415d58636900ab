/*
 * Registers the profile and photo view models with Koin; each get() resolves one constructor
 * argument by its type.
 */
package com.briteno.android.profile

import com.briteno.android.make_photo.MakePhotoViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

val profileModule = module {
    viewModel {
        ProfileViewModel(get(), get(), get(), get(), get(), get(), get())
    }
    viewModel {
        MakePhotoViewModel(get(), get(), get(), get(), get(), get())
    }
}
