/*
 * Unchecked exception that carries only a message, passed straight to RuntimeException.
 */
package app.crashdata;

public final class BuglyException extends RuntimeException {
    public BuglyException(String msg) {
        super(msg);
    }
}
