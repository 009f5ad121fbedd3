// Stand-in for the ads SDK, which is not rebuilt here: only the members MainActivity calls.
package com.google.android.gms.ads;

public class AdRequest {
    /**
     * The rating is ignored here, unlike the SDK, which keeps it on the request.
     */
    public static class Builder {
        /** Sets the request's maximum ad content rating. */
        public Builder setMaxAdContentRating(String rating) { return this; }

        /** Builds the request. */
        public AdRequest build() { return new AdRequest(); }
    }
}
