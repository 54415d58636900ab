/*
 * Declares AgreementViewModel with an empty body; all its behavior comes from BaseViewModel.
 */
package com.briteno.android.agreement

import viewmodel.BaseViewModel

class AgreementViewModel : BaseViewModel() {


}
