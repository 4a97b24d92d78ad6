// Plain stand-in for the missing part of the Pinyou conversion-tracking SDK (an ad service, not
// served by any registry): lets the app and the SDK files of the first commit run; conversions
// are recorded in memory and nothing is sent. Own code, written from its callers.
package com.bridenia.sdk.ad.internal;

import java.io.Serializable;
import java.util.LinkedList;

/** The tracking requests waiting to be sent, first in first out; saved in the file cache. */
public class RequestQueue implements Serializable {
    private static final long serialVersionUID = 1L;

    private final LinkedList<TrackingRequest> requests = new LinkedList<TrackingRequest>();

    public synchronized void add(TrackingRequest request) {
        requests.add(request);
    }

    /** The oldest request, taken off the queue, or null when it is empty. */
    public synchronized TrackingRequest poll() {
        return requests.poll();
    }
}
