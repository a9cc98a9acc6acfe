// Stand-in for an internal type of the Audience Network SDK (its real code is a dex that a JVM can't load):
// an HTTP response: status code, body and the error of a failed request.
package com.facebook.ads.internal;

public class ti {
    private final int code;
    private final String body;
    private final String error;

    public ti(int code, String body, String error) {
        this.code = code;
        this.body = body;
        this.error = error;
    }

    public int a() {
        return code;
    }

    public String b() {
        return body;
    }

    public String c() {
        return error;
    }
}
