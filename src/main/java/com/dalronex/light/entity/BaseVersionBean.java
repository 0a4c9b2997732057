package com.dalronex.light.entity;

/**
 * Envelope of the version server. Success 0 means the request succeeded and data holds the
 * answer; any other value is a failure and data is not read.
 */
public class BaseVersionBean<T> {

    private int Success;
    private T data;

    public int getSuccess() {
        return Success;
    }

    public T getData() {
        return data;
    }

    @Override
    public String toString() {
        return "BaseVersionBean{" +
                "Success=" + Success +
                ", data=" + data +
                '}';
    }
}
