// Stand-in for Google Mobile Ads' InterstitialAd: there is no ad service here, so it never loads an ad.
package com.google.android.gms.ads;

import android.content.Context;

public final class InterstitialAd {
    public InterstitialAd(Context context) {
    }

    public boolean isLoaded() {
        return false;
    }

    public boolean isLoading() {
        return false;
    }

    /** The request is answered at once with no ad, so nothing is left loading. */
    public void loadAd(AdRequest request) {
    }

    /** Shows the loaded ad; none is ever loaded. */
    public void show() {
    }
}
