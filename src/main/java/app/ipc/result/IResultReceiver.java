/*
 * Defines a Binder interface that delivers a result code and an optional Bundle. asInterface
 * returns the local Stub when the binder lives in this process and otherwise wraps it in Proxy.
 * Proxy marshals send() into a one-way transaction that Stub.onTransact unpacks in the same order,
 * so a change to either side needs the same change to the other.
 */
package app.ipc.result;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import android.support.v4.os.ResultReceiver;

public interface IResultReceiver extends IInterface {
    void send(int resultCode, Bundle resultData) throws RemoteException;

    abstract class Stub extends Binder implements IResultReceiver {
        private static class Proxy implements IResultReceiver {
            public IBinder mRemote;

            public Proxy(IBinder iBinder) {
                mRemote = iBinder;
            }

            public IBinder asBinder() {
                return mRemote;
            }

            // One-way, in the order that onTransact reads: descriptor, result code, flag, Bundle.
            public void send(int resultCode, Bundle resultData) throws RemoteException {
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken("android.support.v4.os.IResultReceiver");
                    data.writeInt(resultCode);
                    if (resultData != null) {
                        data.writeInt(1);
                        resultData.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    // FLAG_ONEWAY lets transact return without waiting for the receiver, so no
                    // reply parcel is passed.
                    mRemote.transact(IBinder.FIRST_CALL_TRANSACTION, data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    // Recycling in finally returns the parcel to the pool even when a write or
                    // transact throws.
                    data.recycle();
                }
            }
        }

        public Stub() {
            // Registering the descriptor makes queryLocalInterface return this object, which lets
            // asInterface skip Proxy inside the same process.
            attachInterface(this, "android.support.v4.os.IResultReceiver");
        }

        public static IResultReceiver asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            IInterface queryLocalInterface = iBinder.queryLocalInterface("android.support.v4.os.IResultReceiver");
            return (queryLocalInterface == null || !(queryLocalInterface instanceof IResultReceiver)) ? new Proxy(iBinder) : (IResultReceiver) queryLocalInterface;
        }

        public IBinder asBinder() {
            return this;
        }

        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // FIRST_CALL_TRANSACTION carries send(). INTERFACE_TRANSACTION is answered with the
            // descriptor. Any other code goes to Binder.
            if (code != IBinder.FIRST_CALL_TRANSACTION) {
                if (code != IBinder.INTERFACE_TRANSACTION) {
                    return super.onTransact(code, data, reply, flags);
                }
                reply.writeString("android.support.v4.os.IResultReceiver");
                return true;
            }
            // enforceInterface rejects a parcel without the matching token. The cast below
            // requires the concrete Stub to be a ResultReceiver.MyResultReceiver, or it throws
            // ClassCastException. The flag int chooses between reading a Bundle and passing null.
            data.enforceInterface("android.support.v4.os.IResultReceiver");
            ((ResultReceiver.MyResultReceiver) this).send(data.readInt(), data.readInt() != 0 ? Bundle.CREATOR.createFromParcel(data) : null);
            return true;
        }
    }
}
