/*
 * Unchecked exception with constructors for a message, a cause, both together, or a fixed default
 * message about failing to bind to a service.
 */
package app.startup;

public class InitializationException extends RuntimeException {

    public InitializationException(androidx.browser.trusted.a_2 source) {
    }

    public InitializationException() {
        super("Failed to bind to the service.");
    }

    public InitializationException(final String s) {
        super(s);
    }

    public InitializationException(final String s, final Throwable t) {
        super(s, t);
    }

    public InitializationException(final Throwable t) {
        super(t);
    }
}
