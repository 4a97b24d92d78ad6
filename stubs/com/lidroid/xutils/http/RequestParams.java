// Working replacement for xUtils 2 (not served by any registry): the body parameters (text or
// File, in the order added) and the headers of one request. A null text value is sent as an
// empty value. Own code, written from its callers.
package com.lidroid.xutils.http;

import java.io.File;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class RequestParams {
    private final List<Map.Entry<String, Object>> bodyParams = new ArrayList<Map.Entry<String, Object>>();
    private final List<Map.Entry<String, String>> headers = new ArrayList<Map.Entry<String, String>>();

    public void addBodyParameter(String name, String value) {
        bodyParams.add(new AbstractMap.SimpleImmutableEntry<String, Object>(name, value == null ? "" : value));
    }

    public void addBodyParameter(String name, File file) {
        bodyParams.add(new AbstractMap.SimpleImmutableEntry<String, Object>(name, file));
    }

    public void addHeader(String name, String value) {
        headers.add(new AbstractMap.SimpleImmutableEntry<String, String>(name, value));
    }

    /** Values are String or File. */
    public List<Map.Entry<String, Object>> getBodyParams() {
        return bodyParams;
    }

    public List<Map.Entry<String, String>> getHeaders() {
        return headers;
    }

    public boolean hasFile() {
        for (Map.Entry<String, Object> e : bodyParams) {
            if (e.getValue() instanceof File) {
                return true;
            }
        }
        return false;
    }
}
