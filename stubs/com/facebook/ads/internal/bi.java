// Stand-in for an internal type of the Audience Network SDK (its real code is a dex that a JVM can't load):
// the playable interstitial.
package com.facebook.ads.internal;

import org.json.JSONObject;

public class bi extends be {
    public bi(JSONObject ad, a listener, String clientToken) {
        super(ad, listener, clientToken, iq.a.INTERSTITIAL_NATIVE_PLAYABLE);
    }
}
