// Stand-in for Play Core asset delivery's pack status exception (R8-renamed; not on Maven Central): an unchecked
// exception with a message.
package oblanex;

public class PackStatusException extends RuntimeException {
    public PackStatusException(int errorCode, String message) {
        super(message);
    }
}
