/*
 * Sends a signal request over GET and turns its JSON reply into a ua holding the "sid" and
 * "postback" strings, or null on failure. The instance method a(...) builds the URL from
 * config.a() plus ordered query parameters and may append a padding parameter made by a(int). It
 * then runs the request, parses the reply with the private a(ti), and hands the raw reply to
 * config.f() when that is set.
 */
package com.facebook.ads.internal;

import android.util.Log;

import java.net.HttpURLConnection;
import java.util.LinkedHashMap;

import javax.annotation.Nullable;

import org.json.JSONException;
import org.json.JSONObject;

public class tz {
    tc config;


    public tz(tc config) {
        this.config = config;
    }

    /**
     * Returns null after logging in four cases: the body is null, the status is not HTTP_OK (200),
     * the body is not JSON, or a key is missing, since getString throws JSONException for an
     * absent key.
     */
    @Nullable
    private static ua a(final ti response) {
        String responseString = response.b();
        try {
            if (responseString == null || response.a() != HttpURLConnection.HTTP_OK) {
                throw new JSONException("Null Response for Config Request");
            }
            JSONObject responseJsonObject = new JSONObject(responseString);
            String sid = responseJsonObject.getString("sid");
            String postback = responseJsonObject.getString("postback");
            return new ua(sid, postback);
        } catch (final JSONException je) {
            Log.e("ContentValues", "Network Signal Response Json Parsing Error ", je);
            return null;
        }
    }


    /**
     * Repeats the ten-character block targetLength / 10 times, so the length rounds down to a
     * multiple of ten: 25 gives 20 characters, and 9 or 0 gives an empty string.
     */
    public static String a(int targetLength) {
        String padIndicator = "bbbbbbbbbb";
        StringBuilder stringBuilder = new StringBuilder(targetLength);
        for (int i = 0; i < targetLength / padIndicator.length(); i++) {
            stringBuilder.append(padIndicator);
        }
        return stringBuilder.toString();
    }

    @Nullable
    public ua a(final String activationId, String bidToken, String signalBucketId, String appId) {
        // A LinkedHashMap keeps the parameters in insertion order, so they always reach th.a in
        // the same sequence.
        LinkedHashMap<String, String> payloadParams = new LinkedHashMap<>();
        payloadParams.put(ty.ti.toString(), activationId);
        payloadParams.put(ty.bt.toString(), bidToken);
        payloadParams.put(ty.sn.toString(), signalBucketId);
        payloadParams.put(ty.ap.toString(), appId);
        payloadParams.put(ty.r1.toString(), ub.a());

        String pathUrl = config.a();
        String payload = th.a(payloadParams);
        StringBuilder link = new StringBuilder();
        link.append(pathUrl);
        link.append("&");
        link.append(payload);
        // config.e() works as a percentage chance because Math.random() * 100.0 lies in [0, 100):
        // 25 passes on about a quarter of calls, 0 or less never, and 100 or more always.
        if (config.b() && config.e() > Math.random() * 100.0) {
            link.append("&");
            link.append(ty._p.toString());
            link.append("=");
            link.append(a(config.d()));
        }

        String urlLink = link.toString();

        th request = new th(urlLink, "GET");
        ti response = request.a();
        ua signalResponse = a(response);
        // This runs even when parsing returned null, so failed replies are reported too.
        if (config.f() != null)
            config.f().a(activationId, bidToken, signalBucketId, ub.a(), ub.a.NETWORK.toString(), response.b(), response.c());
        return signalResponse;
    }


}
