// Stand-in for an internal type of the Audience Network SDK (its real code is a dex that a JVM can't load):
// ad placement types.
package com.facebook.ads.internal.protocol;

public enum AdPlacementType {
    INTERSTITIAL
}
