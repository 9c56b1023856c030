/*
 * Carries a result code and Bundle from whoever calls send() to onReceiveResult, possibly in
 * another process. A receiver built with a Handler is local: send() goes straight to deliver(),
 * which posts onReceiveResult to mHandler or runs it inline when mHandler is null. writeToParcel
 * creates a MyResultReceiver binder once, under the receiver's lock, and writes it; the copy
 * rebuilt from that Parcel wraps the binder, so its send() crosses back and lands in the
 * original's deliver().
 */
package android.support.v4.os;

import app.ipc.result.IResultReceiver;
import app.ipc.result.ResultReceiverCreator;

import android.os.Bundle;
import android.os.Handler;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

/**
 * Receives a result code and an optional Bundle. A receiver made here delivers to
 * onReceiveResult, on its handler when it has one; one rebuilt from a Parcel sends through the
 * binder that the original wrote.
 */
public class ResultReceiver implements Parcelable {
    public static final Parcelable.Creator<ResultReceiver> CREATOR = new ResultReceiverCreator();

    final boolean mLocal;
    final Handler mHandler;
    IResultReceiver mReceiver;

    public ResultReceiver(Handler handler) {
        mLocal = true;
        mHandler = handler;
    }

    public ResultReceiver(Parcel in) {
        mLocal = false;
        mHandler = null;
        mReceiver = IResultReceiver.Stub.asInterface(in.readStrongBinder());
    }

    public void send(int resultCode, Bundle resultData) {
        if (mLocal) {
            deliver(resultCode, resultData);
        } else if (mReceiver != null) {
            try {
                mReceiver.send(resultCode, resultData);
            } catch (RemoteException e) {
                // A failed remote call, for example when the receiving process has died, is only
                // printed; the result is lost.
                e.printStackTrace();
            }
        }
    }

    void deliver(final int resultCode, final Bundle resultData) {
        if (mHandler == null) {
            onReceiveResult(resultCode, resultData);
            return;
        }
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                onReceiveResult(resultCode, resultData);
            }
        });
    }

    protected void onReceiveResult(int resultCode, Bundle resultData) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // The lock makes concurrent writes share a single binder, so every parcel of one receiver
        // points back to the same MyResultReceiver.
        synchronized (this) {
            if (mReceiver == null) {
                mReceiver = new MyResultReceiver();
            }
            out.writeStrongBinder(mReceiver.asBinder());
        }
    }

    public class MyResultReceiver extends IResultReceiver.Stub {
        @Override
        public void send(int resultCode, Bundle resultData) {
            // Calls arriving through the binder end in the same deliver path as a local send, so
            // the handler rule applies to them as well.
            deliver(resultCode, resultData);
        }
    }
}
