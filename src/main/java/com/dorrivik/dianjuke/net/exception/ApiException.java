package com.dorrivik.dianjuke.net.exception;

/**
 * A failed request as the screens see it: a code (the server's result, or an ExceptionHandle.ERROR
 * code) and the message to show.
 */
public class ApiException extends Exception {

    private final int code;
    private String message;

    public ApiException(Throwable throwable, int code) {
        super(throwable);
        this.code = code;
        this.message = throwable.getMessage();
    }

    public int getCode() {
        return code;
    }

    @Override
    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
