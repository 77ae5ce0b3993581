/*
 * Remote interface with an id getter and two boolean calls, d and i1; zzg implements each of them
 * over a binder.
 */
package com.google.android.gms.internal.ads_identifier;

import android.os.IInterface;
import android.os.RemoteException;

public interface zze extends IInterface {
    String getId() throws RemoteException;

    boolean d() throws RemoteException;

    boolean i1(boolean enabled) throws RemoteException;
}
