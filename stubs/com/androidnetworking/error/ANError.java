// Stand-in for Fast Android Networking (not served here): a failed request, with the body the
// server sent (null when no response came or the reply could not be read).
package com.androidnetworking.error;

public class ANError extends Exception {
    private final String errorBody;

    public ANError(String errorBody, Throwable cause) {
        super(cause);
        this.errorBody = errorBody;
    }

    public String getErrorBody() {
        return errorBody;
    }
}
