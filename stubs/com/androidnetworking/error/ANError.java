// Stand-in for Fast Android Networking's ANError: not served here; a failed request, with the HTTP code if any.
package com.androidnetworking.error;

public class ANError extends Exception {

    private final int errorCode;

    public ANError(String message, int errorCode) {
        super(message);
        this.errorCode = errorCode;
    }

    public ANError(Throwable cause) {
        super(cause);
        this.errorCode = 0;
    }

    /** The HTTP status code of a non-2xx response; 0 when no response arrived. */
    public int getErrorCode() {
        return errorCode;
    }
}
