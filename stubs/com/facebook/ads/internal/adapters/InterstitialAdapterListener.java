// Stand-in for an internal type of the Audience Network SDK (its real code is a dex that a JVM can't load):
// what an interstitial adapter reports.
package com.facebook.ads.internal.adapters;

import com.facebook.ads.AdError;

public interface InterstitialAdapterListener {
    void onInterstitialAdLoaded(AdAdapter adapter);

    void onInterstitialError(AdAdapter adapter, AdError adError);
}
