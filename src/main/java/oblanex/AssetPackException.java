/*
 * Builds a task exception whose message holds the numeric asset pack error code plus, when
 * ErrorCodes knows the code, its name and a reference link.
 */
package oblanex;

import model.ErrorCodes;
import tasks.TaskException;

public class AssetPackException extends TaskException {
    public AssetPackException(int errorCode) {
        // The message is formatted before the zero check, so a zero code still goes through
        // messageArgs before IllegalArgumentException is thrown.
        super(String.format("Asset Pack Download Error(%d): %s", messageArgs(errorCode)));
        if (errorCode == 0) {
            throw new IllegalArgumentException("errorCode should not be 0.");
        }
    }

    private static Object[] messageArgs(int errorCode) {
        return new Object[] {errorCode, errorMessage(errorCode)};
    }

    private static String errorMessage(int errorCode){
        // A code missing from ErrorCodes.names yields an empty description, so the message ends
        // right after the colon.
        if (!ErrorCodes.names.containsKey(errorCode)) {
            return "";
        }
        String errorName = ErrorCodes.names.get(errorCode);
        String anchorPart = ErrorCodes.anchors.get(errorCode);
        return String.valueOf(errorName)
                + " (https://developer.android.com/reference/com/google/android/play/core/oblanex/model/AssetPackErrorCode.html#"
                + anchorPart
                + ")";
    }

    public AssetPackException(Throwable cause) {
        super(cause);
    }
}
