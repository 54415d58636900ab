/*
 * Runs the sign-in service operations for callers that must be Google Play services. Each
 * overridden operation first calls ensureCallerIsGooglePlay, which throws SecurityException for
 * any other binder calling UID. revokeAccess clears SignInStorage, while signOut builds a
 * SignInClient from the stored options and tells it to sign out or revoke.
 */
package signin;

import android.content.Context;
import android.os.Binder;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;

import authclient.SignInClient;
import uidcheck.UidChecker;

public final class SignInServiceImpl extends SignInServiceBase {
  public final Context context;

  public SignInServiceImpl(Context context) {
    this.context = context;
  }

  public final void ensureCallerIsGooglePlay() {
    if (!UidChecker.isGooglePlayServices(context, Binder.getCallingUid())) {
      throw new SecurityException("Calling UID " + Binder.getCallingUid() + " is not Google Play services.");
    }
  }

  @Override
  public final void revokeAccess() {
    ensureCallerIsGooglePlay();
    SignInStorage.getInstance(context).clear();
  }

  @Override
  public final void signOut() {
    ensureCallerIsGooglePlay();
    SignInPreferences prefs = SignInPreferences.getInstance(context);
    GoogleSignInAccount account = prefs.getAccount();
    GoogleSignInOptions options = GoogleSignInOptions.l;
    // When no account is stored, the client is built from GoogleSignInOptions.l and revoke is
    // called instead of signOut.
    if (account != null) {
      options = prefs.getOptions();
    }
    SignInClient client = com.google.android.gms.auth.api.signin.a_2.a(context, options);
    if (account != null) {
      client.signOut();
    } else {
      client.revoke();
    }
  }
}
