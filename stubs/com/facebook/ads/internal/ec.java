// Stand-in for an internal type of the Audience Network SDK (its real code is a dex that a JVM can't load):
// the activity that shows full-screen ads.
package com.facebook.ads.internal;

import com.facebook.ads.AudienceNetworkActivity;

public class ec {
    public static Class<?> g() {
        return AudienceNetworkActivity.class;
    }
}
