// Stand-in for the Audience Network SDK (no placement or ad server can be had here); a is the
// standard banner height.
package com.facebook.ads;

public class AdSize {
    public static final AdSize a = new AdSize();
}
