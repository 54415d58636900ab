/*
 * Client-side binder proxy for the ISignInService interface named in the constructor. Each call
 * builds a parcel with the inherited obtainParcel and writes the callbacks binder, then the
 * options. It sends the parcel with transactAndRecycle under its own code: 102 for signIn and 103
 * for signOut.
 */
package signin;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;

import ipc.ParcelWriter;
import ipc.RemoteProxy;

public final class SignInServiceProxy extends RemoteProxy implements IInterface {
  public SignInServiceProxy(IBinder remote) {
    super(remote, "com.google.android.gms.auth.api.signin.internal.ISignInService");
  }

  public final void signIn(SignInCallbacks callbacks, GoogleSignInOptions options) {
    Parcel data = obtainParcel();
    // The write order, callbacks then options, must match the order in which the receiving side
    // reads them.
    ParcelWriter.writeInterface(data, callbacks);
    ParcelWriter.writeParcelable(data, options);
    transactAndRecycle(102, data);
  }

  public final void signOut(SignInCallbacks callbacks, GoogleSignInOptions options) {
    Parcel data = obtainParcel();
    ParcelWriter.writeInterface(data, callbacks);
    ParcelWriter.writeParcelable(data, options);
    transactAndRecycle(103, data);
  }
}
