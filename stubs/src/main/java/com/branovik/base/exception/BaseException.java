/*
 * Stand-in for platform code (com.branovik.base): the platform's unchecked business exception.
 */
package com.branovik.base.exception;

public class BaseException extends RuntimeException {

    private static final long serialVersionUID = 1L;

    public BaseException(String message) {
        super(message);
    }
}
