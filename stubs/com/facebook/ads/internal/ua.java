// Stand-in for an internal type of the Audience Network SDK (its real code is a dex that a JVM can't load):
// the network-signal response: session id and postback.
package com.facebook.ads.internal;

public class ua {
    public final String sid;
    public final String postback;

    public ua(String sid, String postback) {
        this.sid = sid;
        this.postback = postback;
    }
}
