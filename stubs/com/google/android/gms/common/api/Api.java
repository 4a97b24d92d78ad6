// Plain stand-in for Google Play services app indexing (not served by Maven Central; no Play
// services here): lets the code that builds a client run; nothing is indexed or sent. Own code,
// written from its callers.
package com.google.android.gms.common.api;

/** A service a GoogleApiClient can be built with. */
public final class Api {
}
