/* Stand-in for the Google Mobile Ads SDK, which no reachable registry serves: only the members this app calls. */
package com.google.ads.mediation.admob;

/** Only its class object is used, to key the network extras of an ad request. */
public class AdMobAdapter {
}
