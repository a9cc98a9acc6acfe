// Stand-in for an internal type of the Audience Network SDK (its real code is a dex that a JVM can't load):
// the network-signal request's parameter names.
package com.facebook.ads.internal;

public enum ty {
    ti, bt, sn, ap, r1, _p
}
