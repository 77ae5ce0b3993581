/*
 * Binder proxy for the advertising id service interface, built on zza. Each method writes the
 * descriptor, sends a fixed transaction code through m2, reads its result from the reply and
 * recycles the reply before returning.
 */
package com.google.android.gms.internal.ads_identifier;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class zzg
        extends zza
        implements zze {

    public zzg(IBinder remote) {
        super(remote, "com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
    }

    public boolean d() throws RemoteException {
        Parcel request = this.z1();
        // The reply is recycled only after its value has been read, so the result never comes from
        // a recycled parcel.
        Parcel reply = this.m2(6, request);
        boolean result = zzc.b(reply);
        reply.recycle();
        return result;
    }

    public String getId() throws RemoteException {
        Parcel request = this.z1();
        Parcel reply = this.m2(1, request);
        String id = reply.readString();
        reply.recycle();
        return id;
    }

    public boolean i1(boolean value) throws RemoteException {
        Parcel request = this.z1();
        // The boolean argument is written after the interface token, so it follows the token in
        // the request.
        zzc.a(request, value);
        Parcel reply = this.m2(2, request);
        boolean result = zzc.b(reply);
        reply.recycle();
        return result;
    }
}
