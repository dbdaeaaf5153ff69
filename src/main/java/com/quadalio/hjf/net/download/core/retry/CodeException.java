/*
 * Unchecked exception that carries only a message string.
 */
package com.quadalio.hjf.net.download.core.retry;

public class CodeException extends RuntimeException {
    public CodeException(String message) {
        super(message);
    }
}
