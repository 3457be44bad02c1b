/*
 * A request failure with its HTTP status. ApiRequest uses 0 when no status was received because an
 * exception occurred.
 */
package network;

public class ApiError extends Exception {
    public final int code;

    public ApiError(int code, String message) {
        super(message);
        this.code = code;
    }
}
