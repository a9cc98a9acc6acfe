/*
 * Robolectric tests for a request to a short-lived local HTTP server and for an interstitial
 * adapter built from ad JSON. serve stores the raw query of the last request in query, and
 * stopServer closes whatever server is left. events collects strings from the request callback and
 * from the interstitial listener, so assertions check the exact order of the callbacks.
 */
package com.facebook.ads.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;

import com.facebook.ads.AdError;
import com.facebook.ads.AudienceNetworkActivity;
import com.facebook.ads.CacheFlag;
import com.facebook.ads.internal.adapters.AdAdapter;
import com.facebook.ads.internal.adapters.InterstitialAdapterListener;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AdInternalsTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final List<String> events = new ArrayList<>();
    private HttpServer server;
    private String query;

    /**
     * Port 0 lets the OS pick a free port. The URL already carries v=1, which is why each expected
     * query begins with it.
     */
    private String serve(int status, String body) throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/signal", exchange -> {
            // The raw query keeps percent-encoding, so the test can check exactly how each
            // argument was encoded.
            query = exchange.getRequestURI().getRawQuery();
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(status, bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/signal?v=1";
    }

    @After
    public void stopServer() {
        if (server != null) {
            server.stop(0);
        }
    }

    @Test
    public void signalRequestSendsEncodedPaddedParametersAndParsesTheAnswer() throws Exception {
        String url = serve(200, "{\"sid\":\"s-1\",\"postback\":\"https://post.back\"}");
        tc config = new tc(url, true, 25, 100, (id, token, bucket, requestId, source, response, error) ->
                events.add(id + "|" + requestId + "|" + source + "|" + response + "|" + error));

        ua answer = new tz(config).a("act 1", "bid&token", "bucket", "app");
        assertEquals("s-1", answer.sid);
        assertEquals("https://post.back", answer.postback);
        // Expected order: the URL's own v=1, then the four arguments form-encoded ("act 1" becomes
        // act+1, "bid&token" becomes bid%26token), then r1 from ub.a() and a _p field.
        assertEquals("v=1&ti=act+1&bt=bid%26token&sn=bucket&ap=app&r1=" + ub.a() + "&_p=bbbbbbbbbbbbbbbbbbbb", query);
        // One callback entry, its fields joined by |: id, request id, source NETWORK, raw body,
        // and a null error.
        assertEquals(List.of("act 1|" + ub.a() + "|NETWORK|{\"sid\":\"s-1\",\"postback\":\"https://post.back\"}|null"), events);
    }

    @Test
    public void signalRequestGivesNullOnAnErrorAnswerOrBadJson() throws Exception {
        // A 500 status yields null even with a valid JSON body. This config passes false where the
        // first test passed true, and the query then has no _p field.
        tc config = new tc(serve(500, "{\"sid\":\"s-1\",\"postback\":\"p\"}"), false, 25, 100, null);
        assertNull(new tz(config).a("act", "bid", "bucket", "app"));
        assertFalse(query.contains("_p="));
        // Stopped by hand because serve overwrites the server field, and @After would stop only
        // the second server.
        stopServer();

        // A 200 answer whose body is not JSON also yields null.
        assertNull(new tz(new tc(serve(200, "not json"), false, 0, 0, null)).a("act", "bid", "bucket", "app"));
    }

    private final InterstitialAdapterListener listener = new InterstitialAdapterListener() {
        @Override
        public void onInterstitialAdLoaded(AdAdapter adapter) {
            events.add("loaded");
        }

        @Override
        public void onInterstitialError(AdAdapter adapter, AdError adError) {
            events.add("error " + adError.getErrorCode());
        }
    };

    private u adapter() {
        u adapter = new u();
        adapter.context = app;
        adapter.b = listener;
        adapter.c = "placement";
        adapter.e = "mediation";
        return adapter;
    }

    /**
     * Passes the ad under the data key, with video caching and M2 as mediation data. The events
     * check right after the load shows the listener is called before this returns.
     */
    private u load(String ad) throws Exception {
        u adapter = new u();
        adapter.c = "placement";
        adapter.a(app, listener, Map.of("data", new JSONObject(ad)), EnumSet.of(CacheFlag.VIDEO), "M2");
        return adapter;
    }

    /**
     * c() must report true before an activity is taken from the application's queue of started
     * activities.
     */
    private Intent show(u adapter) {
        assertTrue(adapter.c());
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void interstitialLoadsByContentTypeAndShowsTheAdActivity() throws Exception {
        // ct becomes the client token, video_url selects native video, and LANDSCAPE sets the
        // landscape orientation extra.
        u adapter = load("{\"ct\":\"token\",\"video_url\":\"v\",\"orientation\":\"LANDSCAPE\"}");
        assertEquals(List.of("loaded"), events);
        assertEquals("token", adapter.getClientToken());

        Intent intent = show(adapter);
        assertEquals(AudienceNetworkActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, intent.getIntExtra("predefinedOrientationKey", -1));
        assertEquals(iq.a.INTERSTITIAL_NATIVE_VIDEO, intent.getSerializableExtra("viewType"));
        assertEquals("placement", intent.getStringExtra("placementId"));
        assertEquals("M2", intent.getStringExtra("mediationData"));
        assertTrue(intent.getBooleanExtra("useCache", false));

        // Carousel beats video_url when both are present, playable_data selects playable, and an
        // empty ad falls back to image with unspecified orientation.
        assertEquals(iq.a.INTERSTITIAL_NATIVE_CAROUSEL, show(load("{\"carousel\":[],\"video_url\":\"v\"}")).getSerializableExtra("viewType"));
        assertEquals(iq.a.INTERSTITIAL_NATIVE_PLAYABLE, show(load("{\"playable_data\":{}}")).getSerializableExtra("viewType"));
        Intent image = show(load("{}"));
        assertEquals(iq.a.INTERSTITIAL_NATIVE_IMAGE, image.getSerializableExtra("viewType"));
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED, image.getIntExtra("predefinedOrientationKey", -1));

        adapter.a(AdError.NO_FILL);
        assertEquals("error " + AdError.NO_FILL_ERROR_CODE, events.get(events.size() - 1));
    }

    @Test
    public void showBeforeLoadReportsTheErrorAndStartsNothing() {
        // An adapter that was never loaded returns false, reports the show-before-load code, and
        // starts no activity.
        assertFalse(adapter().c());
        assertEquals(List.of("error " + AdError.SHOW_CALLED_BEFORE_LOAD_ERROR_CODE), events);
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
