// Stand-in for Play Core's task exception (R8-renamed; Play Core asset delivery is not on Maven Central): an unchecked
// exception with a message or a cause.
package tasks;

public class TaskException extends RuntimeException {
    public TaskException(String message) {
        super(message);
    }

    public TaskException(Throwable cause) {
        super(cause);
    }
}
