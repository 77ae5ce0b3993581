/*
 * Binder proxy base that holds a remote IBinder and an interface descriptor. z1 starts a request
 * parcel carrying that descriptor, and m2 sends it with a transaction code and returns the reply.
 * Subclasses call z1 first, write their arguments, then call m2.
 */
package com.google.android.gms.internal.ads_identifier;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class zza implements IInterface {
    private final IBinder a;
    private final String b;

    public zza(IBinder remote, String descriptor) {
        this.a = remote;
        this.b = descriptor;
    }

    public IBinder asBinder() {
        return this.a;
    }

    /**
     * Consumes the request: data is recycled whether the call succeeds or fails. The reply is
     * recycled only when a RuntimeException is rethrown; on success the caller owns it and must
     * recycle it.
     */
    public final Parcel m2(int code, Parcel data) throws RemoteException {
        Parcel reply = Parcel.obtain();

        try {
            this.a.transact(code, data, reply, 0);
            reply.readException();
        } catch (RuntimeException e) {
            reply.recycle();
            throw e;
        } finally {
            data.recycle();
        }

        return reply;
    }

    /**
     * The interface token written first lets the remote side check that the request targets the
     * expected interface.
     */
    public final Parcel z1() {
        Parcel parcel = Parcel.obtain();
        parcel.writeInterfaceToken(this.b);
        return parcel;
    }
}
