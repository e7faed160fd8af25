/*
 * Reads and writes raw native memory through the host's Unsafe, which is obtained once by
 * reflection in the static initializer. Any pointer object, whether a RawPointer, an interop
 * pointer or null, is turned into a long address by addressOf, and every other method works on
 * that address. C strings are read byte by byte up to the first zero and decoded from modified
 * UTF-8, while allocateCString writes standard UTF-8 into new memory. Memory from allocate or
 * allocateCString belongs to the caller, who must release it with free.
 */
package com.oracle.truffle.espresso.ffi;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;

import com.oracle.truffle.api.CompilerDirectives.TruffleBoundary;
import com.oracle.truffle.api.interop.InteropLibrary;
import com.oracle.truffle.api.interop.TruffleObject;
import com.oracle.truffle.api.interop.UnsupportedMessageException;

import sun.misc.Unsafe;

/**
 * Real native memory, read, written, allocated and freed through the host's
 * {@code sun.misc.Unsafe}: the C strings, byte buffers and pointer arrays that native callers
 * hand to the VM functions.
 */
public final class NativeMemory {
    private static final Unsafe UNSAFE;
    static {
        try {
            // The Unsafe instance lives in a private static field, so it is read by reflection,
            // and setAccessible is needed before the get.
            Field f = Unsafe.class.getDeclaredField("theUnsafe");
            f.setAccessible(true);
            UNSAFE = (Unsafe) f.get(null);
        } catch (ReflectiveOperationException e) {
            // Any reflective failure makes the class fail to initialize, so no method here can run
            // without a working Unsafe.
            throw new ExceptionInInitializerError(e);
        }
    }

    private NativeMemory() {
    }

    /** The address of a native pointer: a {@link RawPointer} or any object answering asPointer. */
    @TruffleBoundary
    public static long addressOf(TruffleObject pointer) {
        // A Java null counts as the NULL pointer, so callers may pass null wherever a native
        // pointer is optional.
        if (pointer == null) {
            return 0L;
        }
        // RawPointer is the common case, so its address is taken directly without an interop call.
        if (pointer instanceof RawPointer) {
            return ((RawPointer) pointer).getAddress();
        }
        InteropLibrary interop = InteropLibrary.getUncached(pointer);
        try {
            if (interop.isNull(pointer)) {
                return 0L;
            }
            // Objects that can become native but are not native yet are converted first; without
            // this, asPointer would throw UnsupportedMessageException.
            if (!interop.isPointer(pointer)) {
                interop.toNative(pointer);
            }
            return interop.asPointer(pointer);
        } catch (UnsupportedMessageException e) {
            // Any object that cannot yield an address is reported as an argument error, not as a
            // guest exception.
            throw new IllegalArgumentException("not a native pointer: " + pointer, e);
        }
    }

    public static boolean isNull(TruffleObject pointer) {
        return addressOf(pointer) == 0L;
    }

    /** The NUL-terminated modified-UTF-8 string at {@code pointer}, or null for NULL. */
    @TruffleBoundary
    public static String readCString(TruffleObject pointer) {
        long address = addressOf(pointer);
        if (address == 0L) {
            return null;
        }
        int length = 0;
        // This scans until the first zero byte, so the length excludes the terminator; an empty C
        // string gives length 0 and the empty string.
        while (UNSAFE.getByte(address + length) != 0) {
            length++;
        }
        return decodeModifiedUtf8(readBytes(address, length));
    }

    private static String decodeModifiedUtf8(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length);
        int i = 0;
        while (i < bytes.length) {
            int b = bytes[i] & 0xFF;
            if (b < 0x80) {
                sb.append((char) b);
                i += 1;
            } else if ((b & 0xE0) == 0xC0 && i + 1 < bytes.length && (bytes[i + 1] & 0xC0) == 0x80) {
                sb.append((char) (((b & 0x1F) << 6) | (bytes[i + 1] & 0x3F)));
                i += 2;
            } else if ((b & 0xF0) == 0xE0 && i + 2 < bytes.length && (bytes[i + 1] & 0xC0) == 0x80 && (bytes[i + 2] & 0xC0) == 0x80) {
                sb.append((char) (((b & 0x0F) << 12) | ((bytes[i + 1] & 0x3F) << 6) | (bytes[i + 2] & 0x3F)));
                i += 3;
            } else if ((b & 0xF8) == 0xF0 && i + 3 < bytes.length && (bytes[i + 1] & 0xC0) == 0x80 && (bytes[i + 2] & 0xC0) == 0x80 && (bytes[i + 3] & 0xC0) == 0x80) {
                int cp = ((b & 0x07) << 18) | ((bytes[i + 1] & 0x3F) << 12) | ((bytes[i + 2] & 0x3F) << 6) | (bytes[i + 3] & 0x3F);
                if (Character.isValidCodePoint(cp)) {
                    sb.appendCodePoint(cp);
                } else {
                    sb.append('\uFFFD');
                }
                i += 4;
            } else {
                // A lead byte that is invalid, or a sequence cut short by the end of the array,
                // yields one U+FFFD and moves on by one byte, so decoding never throws.
                sb.append('\uFFFD');
                i += 1;
            }
        }
        return sb.toString();
    }

    @TruffleBoundary
    public static byte[] readBytes(long address, int length) {
        // A length of 0 returns an empty array, and a negative length throws
        // NegativeArraySizeException.
        byte[] bytes = new byte[length];
        for (int i = 0; i < length; i++) {
            bytes[i] = UNSAFE.getByte(address + i);
        }
        return bytes;
    }

    public static long readPointer(long address) {
        return UNSAFE.getAddress(address);
    }

    public static void writePointer(long address, long value) {
        UNSAFE.putAddress(address, value);
    }

    public static void writeInt(long address, int value) {
        UNSAFE.putInt(address, value);
    }

    public static int readInt(long address) {
        return UNSAFE.getInt(address);
    }

    public static void writeLong(long address, long value) {
        UNSAFE.putLong(address, value);
    }

    @TruffleBoundary
    public static void writeBytes(long address, byte[] bytes) {
        for (int i = 0; i < bytes.length; i++) {
            UNSAFE.putByte(address + i, bytes[i]);
        }
    }

    public static byte readByte(long address) {
        return UNSAFE.getByte(address);
    }

    public static void writeByte(long address, byte value) {
        UNSAFE.putByte(address, value);
    }

    public static short readShort(long address) {
        return UNSAFE.getShort(address);
    }

    public static char readChar(long address) {
        return UNSAFE.getChar(address);
    }

    public static long readLong(long address) {
        return UNSAFE.getLong(address);
    }

    public static float readFloat(long address) {
        return UNSAFE.getFloat(address);
    }

    public static double readDouble(long address) {
        return UNSAFE.getDouble(address);
    }

    /** Copies the whole of a primitive host array ({@code byte[]}, {@code int[]}...) to {@code address}. */
    @TruffleBoundary
    public static void copyFromArray(Object hostArray, long address) {
        // The host array is the source, at its base offset, and a null base with an absolute
        // address is the destination; the byte count covers every element.
        UNSAFE.copyMemory(hostArray, UNSAFE.arrayBaseOffset(hostArray.getClass()), null, address, arrayByteSize(hostArray));
    }

    /** Fills the whole of a primitive host array from the memory at {@code address}. */
    @TruffleBoundary
    public static void copyToArray(long address, Object hostArray) {
        UNSAFE.copyMemory(null, address, hostArray, UNSAFE.arrayBaseOffset(hostArray.getClass()), arrayByteSize(hostArray));
    }

    /** The size in bytes of the elements of a primitive host array. */
    public static long arrayByteSize(Object hostArray) {
        // The length is widened to long before the multiply, so a large array cannot overflow; for
        // example, int[10] is 10 * 4 = 40 bytes.
        return (long) java.lang.reflect.Array.getLength(hostArray) * UNSAFE.arrayIndexScale(hostArray.getClass());
    }

    @TruffleBoundary
    public static long allocate(long size) {
        return UNSAFE.allocateMemory(size);
    }

    @TruffleBoundary
    public static void free(long address) {
        // Freeing address 0 does nothing, so a NULL from addressOf can be passed straight here.
        if (address != 0L) {
            UNSAFE.freeMemory(address);
        }
    }

    /** A NUL-terminated UTF-8 copy of {@code s} in new native memory; free it with {@link #free}. */
    @TruffleBoundary
    public static RawPointer allocateCString(String s) {
        byte[] bytes = s.getBytes(StandardCharsets.UTF_8);
        // One extra byte is kept for the terminator: "héllo" is 6 UTF-8 bytes, so 7 are allocated.
        long address = allocate(bytes.length + 1);
        writeBytes(address, bytes);
        UNSAFE.putByte(address + bytes.length, (byte) 0);
        return RawPointer.create(address);
    }
}
