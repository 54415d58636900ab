/*
 * Server side of a binder interface. onTransact passes system transaction codes to Binder's own
 * handling and all others, after the interface token is checked, to the subclass's
 * dispatchTransaction.
 */
package support;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class InterfaceStub extends Binder implements IInterface {
  public InterfaceStub(String descriptor) {
    attachInterface(this, descriptor);
  }

  @Override
  public final IBinder asBinder() {
    return this;
  }

  public abstract boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags);

  @Override
  public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
    boolean processed;
    // 16777215 is IBinder.LAST_CALL_TRANSACTION. Codes up to it must carry a matching token, or
    // enforceInterface throws SecurityException.
    if (code > 16777215) {
      processed = super.onTransact(code, data, reply, flags);
    } else {
      data.enforceInterface(getInterfaceDescriptor());
      processed = false;
    }
    if (processed) {
      return true;
    }
    return dispatchTransaction(code, data, reply, flags);
  }
}
