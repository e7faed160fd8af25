/*
 * Holds the result type and parameter types of a native function, and builds the signature string
 * that NFI binds with. The types are stored exactly as given; the parameter array is not copied.
 */
package com.oracle.truffle.espresso.ffi;

/**
 * The signature of a native function: result and parameter types.
 */
public final class NativeSignature {
    private final NativeType returnType;
    private final NativeType[] parameterTypes;

    private NativeSignature(NativeType returnType, NativeType[] parameterTypes) {
        this.returnType = returnType;
        this.parameterTypes = parameterTypes;
    }

    public static NativeSignature create(NativeType returnType, NativeType... parameterTypes) {
        return new NativeSignature(returnType, parameterTypes);
    }

    public NativeType getReturnType() {
        return returnType;
    }

    public int getParameterCount() {
        return parameterTypes.length;
    }

    public NativeType parameterTypeAt(int index) {
        return parameterTypes[index];
    }

    /** The NFI signature string, e.g. {@code (POINTER, SINT64):SINT32}. */
    public String toNFISignature() {
        // Parameters are joined with ", " and the result type follows "):"; with no parameters and
        // a VOID result, the string is "():VOID".
        StringBuilder sb = new StringBuilder("(");
        for (int i = 0; i < parameterTypes.length; i++) {
            if (i > 0) {
                sb.append(", ");
            }
            // Each type goes through NativeType.toNFI, so an OBJECT parameter appears as SINT64,
            // the same as a long.
            sb.append(parameterTypes[i].toNFI());
        }
        return sb.append("):").append(returnType.toNFI()).toString();
    }
}
