// Stand-in for the ads SDK, which is not rebuilt here: only the members MainActivity calls.
package com.google.android.gms.ads;

public class RequestConfiguration {
    public final String maxAdContentRating;

    RequestConfiguration(String maxAdContentRating) { this.maxAdContentRating = maxAdContentRating; }

    /** A builder that starts from this configuration. */
    public Builder e() { return new Builder().setMaxAdContentRating(maxAdContentRating); }

    public static class Builder {
        private String maxAdContentRating;

        public Builder setMaxAdContentRating(String rating) {
            maxAdContentRating = rating;
            return this;
        }

        /** Builds the configuration. */
        public RequestConfiguration a() { return new RequestConfiguration(maxAdContentRating); }
    }
}
