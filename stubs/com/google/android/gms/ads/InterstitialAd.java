// Stand-in for the ads SDK, which is not rebuilt here: only the members MainActivity calls.
package com.google.android.gms.ads;

import android.content.Context;

/** A full screen ad that shows nothing: showing it reports it closed at once. */
public class InterstitialAd {
    private AdListener listener = new AdListener();
    private boolean loaded;

    public InterstitialAd(Context context) {}

    public void setAdUnitId(String adUnitId) {}

    public void setAdListener(AdListener listener) { this.listener = listener; }

    /**
     * Loaded at once, unlike the SDK, which loads asynchronously.
     */
    public void loadAd(AdRequest request) { loaded = true; }

    /** Whether an ad is loaded and can be shown. */
    public boolean isLoaded() { return loaded; }

    /** Shows the loaded ad, which is closed at once. */
    public void show() {
        loaded = false;
        listener.onAdClosed();
    }
}
