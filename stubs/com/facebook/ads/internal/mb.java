// Stand-in for an internal type of the Audience Network SDK (its real code is a dex that a JVM can't load):
// error codes of the SDK's error reporting.
package com.facebook.ads.internal;

public class mb {
    public static final int ao = 1;
}
