// Working replacement for xUtils 2 (not served by any registry): the failure handed to
// RequestCallBack.onFailure; the code is the HTTP status, or 0 when no answer came (I/O error).
// Own code, written from its callers.
package com.lidroid.xutils.exception;

public class HttpException extends Exception {
    private int exceptionCode;

    public HttpException(String detailMessage) {
        super(detailMessage);
    }

    public HttpException(int exceptionCode, String detailMessage) {
        super(detailMessage);
        this.exceptionCode = exceptionCode;
    }

    public int getExceptionCode() {
        return exceptionCode;
    }
}
