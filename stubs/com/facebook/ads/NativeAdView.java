// Stand-in for the Audience Network SDK's native ad renderer (no placement or ad server can be had
// here): it gives a plain, empty view of the type's height.
package com.facebook.ads;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public class NativeAdView {
    public enum Type {
        HEIGHT_120(120);

        private final int height;

        Type(int height) {
            this.height = height;
        }
    }

    /**
     * Returns an empty view, whereas the SDK renders the ad's content.
     */
    public static View render(Context context, NativeAd nativeAd, Type type) {
        View view = new View(context);
        int height = (int) (type.height * context.getResources().getDisplayMetrics().density);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        return view;
    }
}
