/* Stand-in for the UMP consent SDK (its API shapes as this app names them), which no reachable registry serves. */
package com.google.android.gms.internal.consent_sdk;

import android.content.Context;

import unnamed.ConsentFormHolder;
import unnamed.ConsentInformation;
import unnamed.OnConsentFormLoadFailureListener;
import unnamed.OnConsentFormLoadSuccessListener;

/** Entry point: zza(context).zzb() gives the consent information, zzc() the form loader. */
public class zzc {
    private final Context context;

    private zzc(Context context) {
        this.context = context;
    }

    public static zzc zza(Context context) {
        return new zzc(context);
    }

    public ConsentInformation zzb() {
        return new ConsentInformation(context);
    }

    public FormLoader zzc() {
        return new FormLoader();
    }

    /** Loading a form always succeeds. */
    public static class FormLoader {
        public void zzb(OnConsentFormLoadSuccessListener onLoaded, OnConsentFormLoadFailureListener onFailed) {
            onLoaded.onConsentFormLoadSuccess(new ConsentFormHolder());
        }
    }
}
