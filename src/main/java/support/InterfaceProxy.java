/*
 * Client side of a binder interface. It holds the remote IBinder and descriptor, builds request
 * parcels headed by the interface token, and runs blocking transactions that recycle both parcels.
 */
package support;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

public abstract class InterfaceProxy implements IInterface {
  public final String descriptor;
  public final IBinder remote;

  public InterfaceProxy(IBinder remote, String descriptor) {
    this.remote = remote;
    this.descriptor = descriptor;
  }

  @Override
  public final IBinder asBinder() {
    return this.remote;
  }

  public final Parcel obtainParcel() {
    Parcel data = Parcel.obtain();
    // Writing the token first lets the receiving stub's enforceInterface check accept the call.
    data.writeInterfaceToken(this.descriptor);
    return data;
  }

  public final void transactAndRecycle(int method, Parcel data) {
    try {
      Parcel reply = Parcel.obtain();
      try {
        // readException rethrows any exception the remote side wrote into the reply.
        this.remote.transact(method, data, reply, 0);
        reply.readException();
      } finally {
        data.recycle();
        reply.recycle();
      }
    } catch (Throwable th) {
      // Any throwable, including a checked RemoteException, propagates unchanged through rethrow
      // without being declared.
      throw rethrow(th);
    }
  }

  // Rethrows any throwable, checked or not, without declaring it.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
