package net.belvidex;

/**
 * Unchecked IllegalStateException that carries a message and its underlying cause.
 */
public class VerifierRuntimeException extends IllegalStateException {
    public VerifierRuntimeException(String msg, Throwable cause) {
        super(msg, cause);
    }
}
