// Stand-in for the ads SDK, which is not rebuilt here: only the members MainActivity calls.
package com.google.android.gms.ads;

/**
 * Has no width or height, unlike the SDK's 320x50 BANNER.
 */
public class AdSize {
    /** The standard banner. */
    public static final AdSize BANNER = new AdSize();
}
