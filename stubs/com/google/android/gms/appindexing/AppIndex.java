// Plain stand-in for Google Play services app indexing (not served by Maven Central; no Play
// services here): lets the code that builds a client run; nothing is indexed or sent. Own code,
// written from its callers.
package com.google.android.gms.appindexing;

import com.google.android.gms.common.api.Api;

public final class AppIndex {
    public static final Api API = new Api();

    private AppIndex() {
    }
}
