/*
 * Unchecked exception that the rate fetchers throw, with or without the underlying cause attached.
 */
package app.data;

public class CurrencyException extends RuntimeException {
    private static final long serialVersionUID = 7606608827802815021L;

    public CurrencyException(String message) {
        super(message);
    }

    public CurrencyException(String message, Throwable cause) {
        super(message, cause);
    }

}
