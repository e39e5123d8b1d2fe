// Stand-in for an AdMob SDK type that the mediation class f holds (no ad account can be had here).
package com.google.android.gms.ads;

public class k {
}
