// Stand-in for the Audience Network SDK's listener base (no placement or ad server can be had
// here): a(Ad) loaded, a(Ad, AdError) failed, b(Ad) clicked, c(Ad) displayed, d(Ad) dismissed.
package com.facebook.ads;

public abstract class a_2 {
    public void a(Ad ad) {
    }

    public void a(Ad ad, AdError adError) {
    }

    public void b(Ad ad) {
    }

    public void c(Ad ad) {
    }

    public void d(Ad ad) {
    }
}
