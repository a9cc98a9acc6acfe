// Stand-in for an internal type of the Audience Network SDK (its real code is a dex that a JVM can't load):
// this process's request id, and the signal sources.
package com.facebook.ads.internal;

import java.util.UUID;

public class ub {
    public enum a {
        NETWORK
    }

    private static final String REQUEST_ID = UUID.randomUUID().toString();

    public static String a() {
        return REQUEST_ID;
    }
}
