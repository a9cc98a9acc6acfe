// Stand-in for an internal type of the Audience Network SDK (its real code is a dex that a JVM can't load):
// the SDK's error reporting, here written to the log.
package com.facebook.ads.internal;

import android.content.Context;
import android.util.Log;

public class ma {
    public static void b(Context context, String category, int code, mc error) {
        Log.e("FBAudienceNetwork", category + " " + code, error.a());
    }
}
