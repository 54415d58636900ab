/*
 * Acts as the loader callbacks for SignInHubActivity. onCreateLoader builds a SignInHubLoader over
 * ApiClient.all(). When that load finishes, onLoadFinished sets the activity's result from two
 * values read through the activity's static accessors and then finishes the activity.
 */
package signin;

import android.os.Bundle;

import com.google.android.gms.auth.api.signin.internal.SignInHubActivity;

import apiclient.ApiClient;
import loading.LoadCoordinator;
import loadtask.BackgroundLoader;

public final class SignInHubCallbacks implements LoadCoordinator.Callbacks {
  public final SignInHubActivity activity;

  public SignInHubCallbacks(SignInHubActivity activity, SignInHubFactory signInHubFactory) {
    this.activity = activity;
  }

  @Override
  public final BackgroundLoader onCreateLoader(int id, Bundle args) {
    return new SignInHubLoader(activity, ApiClient.all());
  }

  @Override
  public final void onLoadFinished(BackgroundLoader loader, Object result) {
    SignInHubActivity activity = this.activity;
    activity.setResult(SignInHubActivity.n(activity), SignInHubActivity.o(activity));
    activity.finish();
  }

  @Override
  public final void onLoaderReset(BackgroundLoader loader) {
  }
}
