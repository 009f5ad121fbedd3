// Stand-in for the ads SDK, which is not rebuilt here: only the members MainActivity calls.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class MobileAds {
    private static RequestConfiguration configuration = new RequestConfiguration();

    /** The global request configuration. */
    public static RequestConfiguration getRequestConfiguration() { return configuration; }

    public static void setRequestConfiguration(RequestConfiguration requestConfiguration) {
        configuration = requestConfiguration;
    }

    /** Nothing to start: completion is reported at once. */
    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        // The status passed holds no adapter states, unlike the SDK's.
        listener.onInitializationComplete(new InitializationStatus() {});
    }
}
