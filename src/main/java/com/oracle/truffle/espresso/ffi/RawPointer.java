/*
 * Wraps a native address as an interop object, so it can be passed to NFI and read back by
 * NativeMemory.addressOf without an interop call. Address 0 always maps to one shared instance.
 */
package com.oracle.truffle.espresso.ffi;

import com.oracle.truffle.api.interop.InteropLibrary;
import com.oracle.truffle.api.interop.TruffleObject;
import com.oracle.truffle.api.library.ExportLibrary;
import com.oracle.truffle.api.library.ExportMessage;

/**
 * A native address, as the VM hands it to native code or to NFI: it answers {@code isPointer} and
 * {@code asPointer}, and address 0 is also {@code isNull}. The exports are written by hand in
 * {@link RawPointerGen}.
 */
@ExportLibrary(InteropLibrary.class)
public final class RawPointer implements TruffleObject {
    /**
     * The single instance for address 0; create returns it for every zero address.
     */
    private static final RawPointer NULL = new RawPointer(0L);

    private final long address;

    private RawPointer(long address) {
        this.address = address;
    }

    public static RawPointer create(long address) {
        // Only nonzero addresses allocate a new object; create(0) returns the shared NULL
        // instance.
        return address == 0L ? NULL : new RawPointer(address);
    }

    public static RawPointer nullInstance() {
        return NULL;
    }

    public long getAddress() {
        return address;
    }

    @ExportMessage
    boolean isPointer() {
        return true;
    }

    @ExportMessage
    long asPointer() {
        return address;
    }

    @ExportMessage
    boolean isNull() {
        return address == 0L;
    }

    @Override
    public String toString() {
        return "RawPointer(0x" + Long.toHexString(address) + ")";
    }
}
