package com.bun.supplier;

/**
 * Stand-in for the device-id SDK: receives the ids.
 */
public interface IIdentifierListener {
    void OnSupport(boolean isSupport, IdSupplier supplier);
}
