package com.clj.fastble.exception;

/**
 * Replacement for fastble's BleException: a failed Bluetooth operation and what went wrong (the
 * project reads getDescription() and logs toString()).
 */
public class BleException {

    private final String description;

    public BleException(String description) {
        this.description = description;
    }

    public String getDescription() {
        return description;
    }

    @Override
    public String toString() {
        return "Bluetooth operation failed: " + description;
    }
}
