/*
 * Sets up AdMob and Facebook ads for one Context: each banner method adds a new ad view to the
 * caller's RelativeLayout, and each interstitial method creates a fresh ad and attaches a listener
 * before its final call. No ad object is kept or destroyed here, so every call builds new ones.
 * Only the two AdMob banners change visibility from their callbacks, so a failed request there
 * takes no room.
 */
package com.solreria.arhab.tareg_al_harbi.utils;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdView;
import com.facebook.ads.f;
import com.facebook.ads.g;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.e;
import com.google.android.gms.ads.j;

public class AdsHelper {


    private Context context;

    public AdsHelper(Context context) {
        this.context = context;

    }

    public void showAdmobBanner(final RelativeLayout layout, String adUnitId)
    {

        final j adView = new j(context);
        adView.setAdUnitId(adUnitId);
        // A fixed 360 by 100 size, unlike the library constant used in showAdmobSmartBanner.
        adView.setAdSize(new com.google.android.gms.ads.AdSize(360, 100));
        layout.addView(adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.a(adRequest);
        // Here only the ad view's visibility changes; the surrounding layout stays visible
        // whatever happens.
        adView.setAdListener(new AdListener(){
            @Override
            public void a() {
                super.a();
            }

            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
                // GONE rather than INVISIBLE, so the failed banner leaves no blank space in the
                // layout.
                adView.setVisibility(View.GONE);
            }

            @Override
            public void b() {
                super.b();
                // b shows the banner again and c hides it; together with onAdFailedToLoad these
                // are the only callbacks here that change its visibility.
                adView.setVisibility(View.VISIBLE);
            }

            @Override
            public void c() {
                super.c();
                adView.setVisibility(View.GONE);
            }

            @Override
            public void d() {
                super.d();
            }
        });
    }

    public void showAdmobSmartBanner(final RelativeLayout layout, String adUnitId)
    {

        final e adView = new e(context);
        adView.setAdUnitId(adUnitId);
        // Same flow as showAdmobBanner, but the callbacks below toggle the whole layout rather
        // than the ad view.
        adView.setAdSize(com.google.android.gms.ads.AdSize.g);
        layout.addView(adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.a(adRequest);
        adView.setAdListener(new AdListener(){
            @Override
            public void a() {
                super.a();
            }

            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
                // Hiding the layout also hides anything else the caller placed in it, not just the
                // ad.
                layout.setVisibility(View.GONE);
            }

            @Override
            public void b() {
                super.b();
                layout.setVisibility(View.VISIBLE);
            }

            @Override
            public void c() {
                super.c();
                layout.setVisibility(View.GONE);
            }

            @Override
            public void d() {
                super.d();
            }
        });
    }

    public void showAdmobInterstitial(String adUnitId)
    {

        final InterstitialAd interstitial = new InterstitialAd(context);
        interstitial.setAdUnitId(adUnitId);
        // The listener captures the final interstitial so its callbacks can act on that same
        // object.
        interstitial.setAdListener(new AdListener(){
            @Override
            public void a() {
                super.a();
            }

            // On a failed load nothing happens: no ad appears and no retry is made.
            @Override
            public void onAdFailedToLoad(int i) {

            }

            // Show the interstitial as soon as it has loaded
            @Override
            public void b() {
                interstitial.a();
            }

            @Override
            public void c() {

            }

            @Override
            public void d() {
                super.d();
            }
        });


        // loadAd is called only after the listener is attached, so the listener is in place when
        // the result arrives.
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitial.loadAd(adRequest);

    }

    public void showFacebookNativeAd(final RelativeLayout layout, String adUnitId)
    {
        final NativeAd nativeAd = new NativeAd(context, adUnitId);
        nativeAd.a(new com.facebook.ads.a_2() {
            @Override
            public void a(Ad ad) {
                super.a(ad);
                // Rendering with the fixed HEIGHT_120 template happens inside this callback, so
                // the layout gets no child until then and is never hidden on failure.
                View adView = NativeAdView.render(context, nativeAd, NativeAdView.Type.HEIGHT_120);
                layout.addView(adView);
            }

            @Override
            public void a(Ad ad, AdError adError) {
                super.a(ad, adError);
            }

            @Override
            public void b(Ad ad) {
                super.b(ad);
            }
        });
        nativeAd.b();
    }

    public void showFacebookBanner(final RelativeLayout layout, String adUnitId)
    {
        // No listener is attached, so the view stays in the layout whatever the outcome.
        final f adView = new f(context, adUnitId, AdSize.a);
        layout.addView(adView);
        adView.a();
    }

    public void showFacebookInterstitial(String adUnitId)
    {
        final g interstitialAd = new g(context, adUnitId);
        interstitialAd.a(new com.facebook.ads.a_2() {
            // Show the interstitial as soon as it has loaded
            @Override
            public void a(Ad ad) {
                super.a(ad);
                interstitialAd.b();
            }

            @Override
            public void a(Ad ad, AdError adError) {
                super.a(ad, adError);
            }

            @Override
            public void b(Ad ad) {
                super.b(ad);
            }

            @Override
            public void c(Ad ad) {
                super.c(ad);
            }

            @Override
            public void d(Ad ad) {
                super.d(ad);
            }
        });

        interstitialAd.a();
    }
}
