// Stand-in for the ads SDK, which is not rebuilt here: only the members MainActivity calls.
package com.google.android.gms.ads;

public class RequestConfiguration {
    /** A builder that starts from this configuration. */
    public Builder toBuilder() { return new Builder(); }

    public static class Builder {
        /**
         * The rating is dropped, unlike the SDK, which keeps it.
         */
        public Builder setMaxAdContentRating(String rating) { return this; }

        /** Builds the configuration. */
        public RequestConfiguration build() { return new RequestConfiguration(); }
    }
}
