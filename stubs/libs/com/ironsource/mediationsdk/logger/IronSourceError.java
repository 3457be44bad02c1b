// Stand-in for ironSource: an error with code and message.
package com.ironsource.mediationsdk.logger;

/**
 * Lacks getErrorCode and getErrorMessage, which the real class offers.
 */
public class IronSourceError {
    public static final int ERROR_CODE_NO_ADS_TO_SHOW = 509;
    public static final int ERROR_CODE_NO_ACTIVITY = 510;
    private final int errorCode;
    private final String errorMessage;

    public IronSourceError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    @Override
    public String toString() {
        return "errorCode:" + errorCode + ", errorMessage:" + errorMessage;
    }
}
