// Stand-in for an internal type of the Audience Network SDK (its real code is a dex that a JVM can't load):
// an error to report.
package com.facebook.ads.internal;

public class mc {
    private final Throwable cause;

    public mc(Throwable cause) {
        this.cause = cause;
    }

    Throwable a() {
        return cause;
    }
}
