// Stand-in for Google's User Messaging Platform: a consent error.
package com.google.android.ump;

/**
 * Carries no error code, unlike the real class.
 */
public class FormError {
    private final String message;

    public FormError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
