/*
 * Runs Sign in with Google through the Android Credential Manager and turns the outcome into a
 * GooResult value. getCredentialsSync builds a request, suspends on
 * credentialManager.getCredential, and passes the response to handleSignIn, which picks a result
 * by the credential's runtime type. Only GetCredentialException is turned into an error value
 * there; other exceptions from the call reach the caller. The last parsed Google ID token
 * credential is kept in savedCred. signOut clears the manager's stored credential state, and
 * onDestroy cancels the class's coroutine scope.
 */
package com.briteno.android.app.common.data

import android.content.Context
import android.util.Patterns
import androidx.credentials.ClearCredentialStateRequest
import androidx.credentials.CustomCredential
import androidx.credentials.CredentialManager
import androidx.credentials.GetCredentialRequest
import androidx.credentials.GetCredentialResponse
import androidx.credentials.PasswordCredential
import androidx.credentials.PublicKeyCredential
import androidx.credentials.exceptions.GetCredentialException
import com.google.android.libraries.identity.googleid.GetGoogleIdOption
import com.google.android.libraries.identity.googleid.GetSignInWithGoogleOption
import com.google.android.libraries.identity.googleid.GoogleIdTokenCredential
import com.google.android.libraries.identity.googleid.GoogleIdTokenParsingException
import com.briteno.android.app.common.domain.GooManagerRepo
import java.util.Objects
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel

class GooManagerImpl (private val context: Context, private val credentialManager: CredentialManager) :
    GooManagerRepo {

    @Suppress("UNUSED_PARAMETER")
    private val handler = CoroutineExceptionHandler { coroutineContext, throwable ->
        // Uncaught exceptions in the scope are ignored
    }
    /**
     * Runs on the default dispatcher with the handler above attached; once onDestroy cancels its
     * context, the scope cannot start new work.
     */
    private val scope = CoroutineScope(Dispatchers.Default + handler)

    /**
     * Set only on handleSignIn's success path and not cleared anywhere here, including signOut.
     */
    private var savedCred : GoogleIdTokenCredential? = null

    /**
     * On success token is set and email may still be null; on failure only error is set, so
     * callers can check error first.
     */
    data class GooResult (
        val token : String? = null,
        val email : String? = null,
        val error : GooErrorType? = null
    )

    /**
     * err_getCredentialException comes from getCredentialsSync; each other value matches one
     * credential-type branch in handleSignIn.
     */
    enum class GooErrorType{
        err_getCredentialException,
        err_PublicKeyCredential,
        err_PasswordCredential,
        err_GoogleIdTokenParsingException,
        err_UnexpectedType,
        err_NotCredential}


    /**
     * Only the Sign in with Google option is added, so that option alone shapes what the manager
     * offers.
     */
    private fun getCredentialRequest(): GetCredentialRequest {
        return GetCredentialRequest.Builder()
            .addCredentialOption(getSignInWithGoogleOption())
            .build()
    }

    /**
     * setFilterByAuthorizedAccounts(true) limits the choice to accounts that have already
     * authorized this client.
     */
    private fun getGoogleIdOption(): GetGoogleIdOption {
        return GetGoogleIdOption.Builder()
            .setFilterByAuthorizedAccounts(true)
            .setServerClientId("000000000000-placeholder.apps.googleusercontent.com")

            .build()
    }

    /**
     * The server client ID is passed straight to the builder and matches the ID in
     * getGoogleIdOption.
     */
    private fun getSignInWithGoogleOption(): GetSignInWithGoogleOption {
        return GetSignInWithGoogleOption.Builder("000000000000-placeholder.apps.googleusercontent.com")
            .build()
    }

    private fun getUserInfo(googleIdTokenCredential : GoogleIdTokenCredential){
        googleIdTokenCredential.id
        googleIdTokenCredential.idToken
        googleIdTokenCredential.displayName
        googleIdTokenCredential.familyName
        googleIdTokenCredential.givenName
        googleIdTokenCredential.data
        googleIdTokenCredential.phoneNumber
        Objects.toString(googleIdTokenCredential.profilePictureUri)
    }

    /**
     * Only a CustomCredential whose type is the Google ID token type yields a token; passkeys,
     * passwords, other custom types and anything else each return their own error code.
     */
    private suspend fun handleSignIn(result: GetCredentialResponse): GooResult {
        // Handle the successfully returned credential.
        val credential = result.credential

        when (credential) {

            // Passkey credential
            is PublicKeyCredential -> {
                credential.authenticationResponseJson
                return GooResult(
                    error = GooErrorType.err_PublicKeyCredential
                )
            }

            // Password credential
            is PasswordCredential -> {
                val id = credential.id
                val password = credential.password
                return GooResult(
                    error = GooErrorType.err_PasswordCredential
                )
            }

            // GoogleId token credential
            is CustomCredential -> {
                // The type check comes before createFrom, because the data bundle of another
                // custom credential type is not a Google ID token.
                if (credential.type == GoogleIdTokenCredential.TYPE_GOOGLE_ID_TOKEN_CREDENTIAL) {
                    try {
                        val googleIdTokenCredential = GoogleIdTokenCredential
                            .createFrom(credential.data)

                        // Stored before the email check, so savedCred is set even when email ends
                        // up null.
                        savedCred = googleIdTokenCredential
                        googleIdTokenCredential?.let {
                            getUserInfo(it)
                        }

                        var email : String? = null

                        // email stays null unless id is non-empty and matches
                        // Patterns.EMAIL_ADDRESS; an id such as 12345 has no @, so email is null
                        // but the token is still returned.
                        googleIdTokenCredential?.id?.let { string ->
                            email = string.takeIf {
                                it.isNotEmpty() && Patterns.EMAIL_ADDRESS.matcher(
                                    it
                                ).matches()
                            }?.run {
                                this
                            }
                        }

                        return GooResult(
                            token = googleIdTokenCredential.idToken,
                            email = email
                        )


                    } catch (e: GoogleIdTokenParsingException) {
                        e.toString()
                        // A malformed token bundle becomes an error value instead of an exception.
                        return GooResult(
                            error = GooErrorType.err_GoogleIdTokenParsingException
                        )
                    }
                } else {
                    // Catch any unrecognized custom credential type here.
                    return GooResult(
                        error = GooErrorType.err_UnexpectedType
                    )
                }
            }

            else -> {
                // Catch any unrecognized credential type here.
                return GooResult(
                    error = GooErrorType.err_NotCredential
                )

            }
        }
    }

    /**
     * A user who cancels the sign-in UI surfaces as a GetCredentialException subclass, so that
     * case also ends as err_getCredentialException.
     */
    override suspend fun getCredentialsSync() : GooResult{
        try {
            val request = getCredentialRequest()
            val result = credentialManager.getCredential(
                context = context,
                request = request
            )

            result.toString()
            return handleSignIn(result)

        }catch (e: GetCredentialException) {
            e.toString()
            return GooResult(
                error = GooErrorType.err_getCredentialException
            )
        }
    }

    /**
     * Cancels the scope's Job.
     */
    override fun onDestroy() {
        scope.coroutineContext.cancel()
    }




    /**
     * Failures are printed and swallowed, so signOut returns normally either way.
     */
    override suspend fun signOut() {
        try {
                credentialManager.clearCredentialState(ClearCredentialStateRequest())
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

}
