/* Stand-in for the Google Mobile Ads SDK, which no reachable registry serves: only the members this app calls. */
package com.google.android.gms.ads.initialization;

/** The status handed to the initialization listener; no members are used. */
public interface InitializationStatus {
}
