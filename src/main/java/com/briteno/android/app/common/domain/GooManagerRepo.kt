/*
 * Declares suspend sign-out and nullable credential lookup, plus a plain onDestroy hook.
 */
package com.briteno.android.app.common.domain

import com.briteno.android.app.common.data.GooManagerImpl

interface GooManagerRepo {
    suspend fun signOut()
    suspend fun getCredentialsSync(): GooManagerImpl.GooResult?
    fun onDestroy()
}
