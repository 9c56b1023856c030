/*
 * Rebuilds ResultReceiver objects from a Parcel through its Parcel constructor; newArray returns
 * an array of the given size that holds only nulls.
 */
package app.ipc.result;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.os.ResultReceiver;

public class ResultReceiverCreator implements Parcelable.Creator<ResultReceiver> {
    public ResultReceiverCreator() {
    }

    @Override
    public ResultReceiver createFromParcel(Parcel parcel) {
        return new ResultReceiver(parcel);
    }

    @Override
    public ResultReceiver[] newArray(int size) {
        return new ResultReceiver[size];
    }
}
