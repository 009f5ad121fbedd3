// Stand-in for the ads SDK, which is not rebuilt here: only the members MainActivity calls.
package com.google.android.gms.ads;

public class AdListener {
    /** Called when a full screen ad is closed. */
    public void onAdClosed() {}
}
