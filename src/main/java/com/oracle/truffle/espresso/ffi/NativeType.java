/*
 * Lists the Java-level kinds of native parameters and results, and maps each one to the NFI type
 * name used when signature strings are built.
 */
package com.oracle.truffle.espresso.ffi;

/**
 * Types of native function parameters and results. OBJECT is a JNI handle (a 64-bit integer on
 * the native side); POINTER a raw address.
 */
public enum NativeType {
    VOID,
    BOOLEAN,
    BYTE,
    CHAR,
    SHORT,
    INT,
    LONG,
    FLOAT,
    DOUBLE,
    OBJECT,
    POINTER;

    /** The NFI type name of this type. */
    public String toNFI() {
        switch (this) {
            case VOID:
                return "VOID";
            case BOOLEAN:
                // A Java boolean is passed as an unsigned byte, and a char as an unsigned 16-bit
                // value, since Java char is unsigned.
                return "UINT8";
            case BYTE:
                return "SINT8";
            case CHAR:
                return "UINT16";
            case SHORT:
                return "SINT16";
            case INT:
                return "SINT32";
            case LONG:
            // A JNI handle has the same 64-bit signed type as a long, so OBJECT and LONG give the
            // same NFI name.
            case OBJECT:
                return "SINT64";
            case FLOAT:
                return "FLOAT";
            case DOUBLE:
                return "DOUBLE";
            default:
                // Only POINTER reaches this default.
                return "POINTER";
        }
    }
}
