/*
 * z1 turns an IBinder into a zze. A null binder gives null. If the binder has a local zze for the
 * service descriptor, that object is returned; otherwise a zzg proxy is wrapped around the binder.
 */
package com.google.android.gms.internal.ads_identifier;

import android.os.IBinder;
import android.os.IInterface;

public abstract class zzf extends zzb implements zze {
    public static zze z1(IBinder binder) {
        if (binder == null) {
            return null;
        } else {
            IInterface adsInterface = binder.queryLocalInterface("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
            return (zze) (adsInterface instanceof zze ?
                    (zze) adsInterface :
                    new zzg(binder));
        }
    }
}
