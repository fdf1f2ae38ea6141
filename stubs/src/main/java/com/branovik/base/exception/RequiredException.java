/*
 * Stand-in for platform code (com.branovik.base): thrown when a required value is missing.
 */
package com.branovik.base.exception;

public class RequiredException extends RuntimeException {

    private static final long serialVersionUID = 1L;

    public RequiredException(String message) {
        super(message);
    }
}
