package com.dalronex.light.base;

/**
 * Envelope of the test-distribution (Pgyer) API: code 0 means success and data holds the answer;
 * any other code comes with a message.
 */
public class BaseDebugBean<T> {

    private int code;
    private String message;
    private T data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }

    @Override
    public String toString() {
        return "BaseDebugBean{" +
                "code=" + code +
                ", message='" + message + '\'' +
                ", data=" + data +
                '}';
    }
}
