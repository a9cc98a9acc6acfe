// Stand-in for an internal type of the Audience Network SDK (its real code is a dex that a JVM can't load):
// the image interstitial.
package com.facebook.ads.internal;

import org.json.JSONObject;

public class bg extends be {
    public bg(JSONObject ad, a listener, String clientToken) {
        super(ad, listener, clientToken, iq.a.INTERSTITIAL_NATIVE_IMAGE);
    }
}
