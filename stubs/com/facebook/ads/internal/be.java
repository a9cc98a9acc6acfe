// Stand-in for an internal type of the Audience Network SDK (its real code is a dex that a JVM can't load):
// an interstitial ad's content: its ad JSON, client token and content type; loading reports to its listener.
package com.facebook.ads.internal;

import android.content.Context;
import android.content.Intent;

import com.facebook.ads.AdError;
import com.facebook.ads.CacheFlag;

import java.util.EnumSet;
import java.util.Map;

import org.json.JSONObject;

public abstract class be {
    public interface a {
        void a(AdError adError);

        void a(boolean useCache);
    }

    private final JSONObject ad;
    private final a listener;
    private final String clientToken;
    private final iq.a contentType;

    be(JSONObject ad, a listener, String clientToken, iq.a contentType) {
        this.ad = ad;
        this.listener = listener;
        this.clientToken = clientToken;
        this.contentType = contentType;
    }

    public static JSONObject a(Context context, Map<String, Object> data, String mediationData, JSONObject adObject) {
        return adObject;
    }

    public void a(Context context, EnumSet<CacheFlag> cacheFlags) {
        listener.a(cacheFlags.contains(CacheFlag.VIDEO));
    }

    public String a() {
        return clientToken;
    }

    public iq.a b() {
        return contentType;
    }

    public of c() {
        return of.valueOf(ad.optString("orientation", of.UNSPECIFIED.name()));
    }

    public void a(Intent intent) {
        intent.putExtra("adData", ad.toString());
    }

    public void d() {
    }
}
