// Stand-in for the OpenMediation SDK's Error (see OmAds).
package com.openmediation.sdk.utils.error;

public class Error {
    private final int errorCode;
    private final String errorMessage;

    public Error(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    @Override
    public String toString() {
        return errorCode + " " + errorMessage;
    }
}
