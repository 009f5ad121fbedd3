// Stand-in for the ads SDK, which is not rebuilt here: only the members MainActivity calls.
package com.google.android.gms.ads.initialization;

/**
 * Lacks getAdapterStatusMap, unlike the SDK's interface.
 */
public interface InitializationStatus {}
