// Stand-in for an internal type of the Audience Network SDK (its real code is a dex that a JVM can't load):
// the interstitial's event hook for one ad; a() starts and b() stops it. Nothing sends it events here.
package com.facebook.ads.internal;

import android.content.Context;

import com.facebook.ads.internal.adapters.AdAdapter;
import com.facebook.ads.internal.adapters.InterstitialAdapterListener;

public class ac {
    public ac(Context context, String uniqueId, AdAdapter adapter, InterstitialAdapterListener listener) {
    }

    public void a() {
    }

    public void b() {
    }
}
