// Stand-in for an internal type of the Audience Network SDK (its real code is a dex that a JVM can't load):
// the interstitial content types.
package com.facebook.ads.internal;

public class iq {
    public enum a {
        INTERSTITIAL_NATIVE_IMAGE, INTERSTITIAL_NATIVE_VIDEO, INTERSTITIAL_NATIVE_CAROUSEL, INTERSTITIAL_NATIVE_PLAYABLE
    }
}
