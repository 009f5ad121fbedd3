// Stand-in for the ads SDK, which is not rebuilt here: only the members MainActivity calls.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

/** An empty banner view: it loads and shows no ad. */
public class AdView extends View {
    public AdView(Context context) { super(context); }

    public void setAdSize(AdSize adSize) {}

    public void setAdUnitId(String adUnitId) {}

    /**
     * Fetches nothing, unlike the SDK, which requests and shows an ad.
     */
    public void loadAd(AdRequest request) {}
}
