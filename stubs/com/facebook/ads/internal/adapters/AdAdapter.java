// Stand-in for an internal type of the Audience Network SDK (its real code is a dex that a JVM can't load):
// an ad adapter.
package com.facebook.ads.internal.adapters;

import com.facebook.ads.internal.protocol.AdPlacementType;

public interface AdAdapter {
    void a();

    void b();

    void onDestroy();

    String getClientToken();

    AdPlacementType getPlacementType();
}
