/*
 * Registers ReferralInfoViewModel with Koin, injecting the REST client.
 */
package com.briteno.android.referral

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

val referralInfoModule = module {

  viewModel {
    ReferralInfoViewModel(
      apiRest = get()
    )
  }

}
