// Stand-in for an internal type of the Audience Network SDK (its real code is a dex that a JVM can't load):
// the network-signal request's configuration: URL, padding rule and optional response logger.
package com.facebook.ads.internal;

public class tc {
    public interface a {
        void a(String activationId, String bidToken, String signalBucketId, String requestId, String source, String response, String error);
    }

    private final String url;
    private final boolean padding;
    private final int paddingLength;
    private final double paddingPercent;
    private final a logger;

    public tc(String url, boolean padding, int paddingLength, double paddingPercent, a logger) {
        this.url = url;
        this.padding = padding;
        this.paddingLength = paddingLength;
        this.paddingPercent = paddingPercent;
        this.logger = logger;
    }

    public String a() {
        return url;
    }

    public boolean b() {
        return padding;
    }

    public int d() {
        return paddingLength;
    }

    public double e() {
        return paddingPercent;
    }

    public a f() {
        return logger;
    }
}
