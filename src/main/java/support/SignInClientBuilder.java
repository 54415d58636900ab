/*
 * Builds the sign-in API client: buildClient hands the context, looper, client configuration and
 * both connection listeners to a new SignInClientImpl.
 */
package support;

import android.content.Context;
import android.os.Looper;

import apiclient.ApiClient;
import apiclient.ApiSpec;
import apiconfig.ClientConfig;

public final class SignInClientBuilder extends ApiSpec.ClientBuilder {
  @Override
  public final ApiSpec.Client buildClient(Context context, Looper looper, ClientConfig clientSettings, Object options, ApiClient.ConnectedListener connectedListener, ApiClient.ConnectionFailedListener connectionFailedListener) {
    return new SignInClientImpl(context, looper, clientSettings, connectedListener, connectionFailedListener);
  }
}
