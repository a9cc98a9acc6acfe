/*
 * Adapts an interstitial ad to the AdAdapter interface, from load to the full-screen activity that
 * shows it. The five-argument a(...) picks one of four be implementations from the keys in the ad
 * JSON and starts its load. The load result comes back through a(boolean) or a(AdError), which
 * record the loaded state or forward the error to the listener. c() may show the ad only after
 * a(boolean) has set i; it then reads orientation, view type and extras from g and launches the
 * activity. a() and b() drive a separate ac object that shares the listener and the id f.
 */
package com.facebook.ads.internal;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.util.Log;
import android.view.Surface;
import android.view.WindowManager;

import com.facebook.ads.AdError;
import com.facebook.ads.CacheFlag;
import com.facebook.ads.internal.adapters.AdAdapter;
import com.facebook.ads.internal.adapters.InterstitialAdapterListener;
import com.facebook.ads.internal.protocol.AdPlacementType;

import java.util.EnumSet;
import java.util.Map;
import java.util.UUID;

import org.json.JSONObject;

public class u implements AdAdapter, be.a {

    public Context context;
    public String c;
    public long d;
    /**
     * This random id is unique to each adapter instance and is given both to ac and to the
     * launched activity as "uniqueId", so both refer to the same ad.
     */
    private final String f = UUID.randomUUID().toString();
    public String e;
    public InterstitialAdapterListener b;
    private ac h;

    private be g;

    /**
     * i becomes true only in a(boolean); c() refuses to show until then. j holds the useCache flag
     * from that same callback.
     */
    private boolean i;
    private boolean j;

    @Override
    public void a() {
        h = new ac(context, f, this, b);
        h.a();
    }

    public void a(Context context,
                  InterstitialAdapterListener listener,
                  Map<String, Object> data,
                  EnumSet<CacheFlag> cacheFlags,
                  String mediationData) {
        this.context = context;
        b = listener;
        e = mediationData;
        // The map must hold a JSONObject under "data"; a missing entry leaves adObject null, and
        // optString then throws.
        final JSONObject adObject = (JSONObject) data.get("data");
        String clientToken = adObject.optString("ct");

        // The checks run in order, so the first key that matches wins: an object with both
        // "carousel" and "video_url" becomes a carousel, and one with none of the three keys
        // becomes an image.
        iq.a contentType;
        if (adObject.has("carousel")) {
            contentType = iq.a.INTERSTITIAL_NATIVE_CAROUSEL;
        } else if (adObject.has("playable_data")) {
            contentType = iq.a.INTERSTITIAL_NATIVE_PLAYABLE;
        } else if (adObject.has("video_url")) {
            contentType = iq.a.INTERSTITIAL_NATIVE_VIDEO;
        } else {
            contentType = iq.a.INTERSTITIAL_NATIVE_IMAGE;
        }
        switch (contentType) {
            case INTERSTITIAL_NATIVE_IMAGE:
                g =
                        new bg(be.a(context, data, mediationData, adObject), this, clientToken);
                break;
            case INTERSTITIAL_NATIVE_VIDEO:
                g =
                        new bh(be.a(context, data, mediationData, adObject), this, clientToken);
                break;
            case INTERSTITIAL_NATIVE_CAROUSEL:
                g =
                        new bf(be.a(context, data, mediationData, adObject), this, clientToken);
                break;
            case INTERSTITIAL_NATIVE_PLAYABLE:
                g =
                        new bi(be.a(context, data, mediationData, adObject), this, clientToken);
        }
        // g is assigned only here, so d(), getClientToken(), onDestroy() and c() all depend on
        // this load having run first.
        g.a(context, cacheFlags);
    }

    @Override
    public void a(AdError adError) {
        if (b != null) {
            b.onInterstitialError(this, adError);
        }
    }

    /**
     * Unlike a(AdError), this callback does not check for a null listener, so b must be set before
     * the load completes.
     */
    @Override
    public void a(boolean useCache) {
        i = true;
        this.j = useCache;
        b.onInterstitialAdLoaded(this);
    }

    /**
     * Returns false without launching when the ad is not loaded or the activity cannot be found;
     * in the first case the listener, if any, gets SHOW_CALLED_BEFORE_LOAD_ERROR.
     */
    public boolean c() {
        if (!i) {
            if (b != null) {
                b.onInterstitialError(
                        this, AdError.SHOW_CALLED_BEFORE_LOAD_ERROR);
            }
            return false;
        }
        Intent intent = new Intent(context, ec.g());
        WindowManager windowManager =
                (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        int screenOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;

        int r = windowManager.getDefaultDisplay().getRotation();
        final of orientation = g.c();
        // The orientation g asks for is matched to the current rotation so the activity opens the
        // right way up. For example, a landscape ad at ROTATION_270 gets REVERSE_LANDSCAPE, and a
        // portrait ad at ROTATION_90 gets plain PORTRAIT.
        if (orientation == of.UNSPECIFIED) {
            screenOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
        } else if (orientation == of.LANDSCAPE) {
            switch (r) {
                case Surface.ROTATION_0:
                case Surface.ROTATION_90:
                    screenOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                    break;
                case Surface.ROTATION_180:
                case Surface.ROTATION_270:
                    screenOrientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
                    break;
            }
        } else {
            // Any value other than UNSPECIFIED or LANDSCAPE is treated as portrait. Only
            // ROTATION_180 flips it.
            switch (r) {
                case Surface.ROTATION_180:
                    screenOrientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT;
                    break;
                default:
                    screenOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                    break;
            }
        }
        intent.putExtra("predefinedOrientationKey", screenOrientation);
        intent.putExtra("uniqueId", f);
        intent.putExtra("placementId", c);
        intent.putExtra("requestTime", d);
        intent.putExtra("viewType", d());
        intent.putExtra("useCache", j);
        intent.putExtra("mediationData", e);
        // g.a(intent) runs after the shared extras are set, so anything it puts under the same
        // keys replaces them.
        g.a(intent);
        // Android requires this flag to start an activity from a context that is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ma.b(
                    context,
                    "an_activity",
                    mb.ao,
                    new mc(e));
            Log.e(
                    "FBAudienceNetwork",
                    "Can't start AudienceNetworkActivity. Make sure that it's in your"
                            + " AndroidManifest.xml file.",
                    e);
            return false;
        }
        return true;
    }

    @Override
    public void b() {
        if (h != null) {
            h.b();
        }
    }

    @Override
    public void onDestroy() {
        g.d();
    }

    /**
     * The value is passed to the activity as the "viewType" extra.
     */
    iq.a d() {
        return g.b();
    }

    @Override
    public String getClientToken() {
        return g.a();
    }

    @Override
    public final AdPlacementType getPlacementType() {
        return AdPlacementType.INTERSTITIAL;
    }
}
