package com.bun.supplier;

/**
 * Stand-in for the device-id SDK: the ids it found.
 */
public interface IdSupplier {
    String getOAID();
}
