// Stand-in for an internal type of the Audience Network SDK (its real code is a dex that a JVM can't load):
// the video interstitial.
package com.facebook.ads.internal;

import org.json.JSONObject;

public class bh extends be {
    public bh(JSONObject ad, a listener, String clientToken) {
        super(ad, listener, clientToken, iq.a.INTERSTITIAL_NATIVE_VIDEO);
    }
}
