// Stand-in for an internal type of the Audience Network SDK (its real code is a dex that a JVM can't load):
// an ad's screen orientation.
package com.facebook.ads.internal;

public enum of {
    UNSPECIFIED, PORTRAIT, LANDSCAPE
}
