// Plain stand-in for Google Play services app indexing (not served by Maven Central; no Play
// services here): lets the code that builds a client run; nothing is indexed or sent. Own code,
// written from its callers.
package com.google.android.gms.common.api;

import android.content.Context;

public class GoogleApiClient {

    private GoogleApiClient() {
    }

    public static class Builder {

        public Builder(Context context) {
        }

        public Builder addApi(Api api) {
            return this;
        }

        public GoogleApiClient build() {
            return new GoogleApiClient();
        }
    }
}
