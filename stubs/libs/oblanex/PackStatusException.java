// Stand-in for Play Core asset delivery's pack status exception (R8-renamed; not on Maven Central): an unchecked
// exception with an error code and a message.
package oblanex;

public class PackStatusException extends RuntimeException {
    public final int errorCode;

    public PackStatusException(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }
}
