/*
 * Uses `sun.misc.Unsafe` to write, read and compare-and-swap instance fields, a static field,
 * array elements and raw native memory. It also drives `AtomicInteger`, which works through the
 * internal Unsafe. Each public method gets the instance from `unsafe()`, computes offsets or
 * addresses, mutates through them, and returns the observed values joined by spaces. Offsets come
 * from `objectFieldOffset` for fields and from `arrayBaseOffset` plus index times
 * `arrayIndexScale` for elements.
 */
package guest.substitutions;

import java.lang.reflect.Field;
import java.util.concurrent.atomic.AtomicInteger;

import sun.misc.Unsafe;

/**
 * Uses {@code sun.misc.Unsafe} (and, through AtomicInteger, {@code jdk.internal.misc.Unsafe}) on
 * fields, arrays and native memory.
 */
public class UnsafeGuest {
    int i;
    long l;
    Object o;
    volatile int v;
    float f;
    static long s;

    /**
     * Takes the singleton from the private static field `theUnsafe`. `setAccessible` is needed
     * because the field is private, and `get(null)` works because it is static.
     */
    static Unsafe unsafe() throws Exception {
        Field theUnsafe = Unsafe.class.getDeclaredField("theUnsafe");
        theUnsafe.setAccessible(true);
        return (Unsafe) theUnsafe.get(null);
    }

    private static long offset(Unsafe u, String name) throws Exception {
        return u.objectFieldOffset(UnsafeGuest.class.getDeclaredField(name));
    }

    public static String fields() throws Exception {
        Unsafe u = unsafe();
        UnsafeGuest g = new UnsafeGuest();
        long io = offset(u, "i");
        long lo = offset(u, "l");
        long oo = offset(u, "o");
        long vo = offset(u, "v");
        long fo = offset(u, "f");
        u.putInt(g, io, 42);
        u.putLong(g, lo, -7L);
        u.putObject(g, oo, "x");
        u.putIntVolatile(g, vo, 5);
        // Reads `i` (42 after the `putInt` above) and stores 43 with an ordered write.
        u.putOrderedInt(g, io, u.getInt(g, io) + 1);
        u.putFloat(g, fo, -1.5f);
        // Succeeds because `v` holds 5; it becomes 6, so the identical swap on the next line
        // fails.
        boolean cas1 = u.compareAndSwapInt(g, vo, 5, 6);
        boolean cas2 = u.compareAndSwapInt(g, vo, 5, 7);
        // Compares by reference; the literal "x" stored earlier is the same instance, so this
        // swaps to "y".
        boolean cas3 = u.compareAndSwapObject(g, oo, "x", "y");
        boolean cas4 = u.compareAndSwapLong(g, lo, -7L, 8L);
        Field sf = UnsafeGuest.class.getDeclaredField("s");
        // A static field has no instance to offset into, so its base object comes from
        // `staticFieldBase` and its offset from `staticFieldOffset`.
        u.putLongVolatile(u.staticFieldBase(sf), u.staticFieldOffset(sf), 99L);
        AtomicInteger ai = new AtomicInteger(1);
        // Trace: 1→5 succeeds, 1→6 fails since the value is 5, `getAndIncrement` returns 5 and
        // leaves 6, so `atomic` is true.
        boolean atomic = ai.compareAndSet(1, 5) && !ai.compareAndSet(1, 6) && ai.getAndIncrement() == 5 && ai.get() == 6;
        // With the writes above this reads "43 8 y 6 true 6 true false true true 99 true".
        return g.i + " " + g.l + " " + g.o + " " + g.v + " " + (g.f == -1.5f) + " " + u.getIntVolatile(g, vo) + " " + cas1 + " " + cas2 + " " + cas3 + " " + cas4 + " " + s + " " + atomic;
    }

    public static String arrays() throws Exception {
        Unsafe u = unsafe();
        int[] ia = new int[4];
        long[] la = new long[2];
        Object[] oa = new Object[3];
        byte[] ba = new byte[8];
        long ib = u.arrayBaseOffset(int[].class);
        long is = u.arrayIndexScale(int[].class);
        long lb = u.arrayBaseOffset(long[].class);
        long ls = u.arrayIndexScale(long[].class);
        long ob = u.arrayBaseOffset(Object[].class);
        long os = u.arrayIndexScale(Object[].class);
        long bb = u.arrayBaseOffset(byte[].class);
        // Element k of an array lives at base + k × scale, so `ib + 2 * is` addresses `ia[2]`.
        u.putInt(ia, ib + 2 * is, 7);
        u.putIntVolatile(ia, ib + 3 * is, 9);
        u.putLong(la, lb + ls, 1L << 40);
        // Offset `lb` alone is element 0; the write above at `lb + ls` set element 1 to 2^40.
        u.putOrderedLong(la, lb, 3L);
        u.putObject(oa, ob + os, "a");
        boolean cas1 = u.compareAndSwapObject(oa, ob + os, "a", "b");
        // Swaps `ia[2]` from 7 to 8, so both the plain read and `getInt` later show 8.
        boolean cas2 = u.compareAndSwapInt(ia, ib + 2 * is, 7, 8);
        // Index 1 is taken as one byte past the base.
        u.putByte(ba, bb + 1, (byte) 5);
        Object got = u.getObject(oa, ob + os);
        // `getShort` at the base reads bytes 0 and 1 together. With byte 0 zero and byte 1 five,
        // the result is 1280 on a little-endian machine and 5 on a big-endian one.
        return ia[2] + " " + ia[3] + " " + la[1] + " " + la[0] + " " + oa[1] + " " + cas1 + " " + cas2 + " " + (got == oa[1]) + " " + u.getInt(ia, ib + 2 * is) + " " + ba[1] + " " + u.getShort(ba, bb);
    }

    public static String memory() throws Exception {
        Unsafe u = unsafe();
        // Native memory is outside the heap and must be released with `freeMemory`. `a` is used
        // only until `reallocateMemory` replaces it.
        long a = u.allocateMemory(16);
        u.putLong(a, 0x1122334455667788L);
        u.putInt(a + 8, 77);
        u.putByte(a + 12, (byte) -3);
        // Reallocation keeps the first 16 written bytes and may return a new address. From here on
        // only `b` is valid, and `a` is never freed on its own.
        long b = u.reallocateMemory(a, 32);
        // Fills bytes 16–31 with 1, so `getLong(c + 16)` later reads 0x0101010101010101.
        u.setMemory(b + 16, 16, (byte) 1);
        long c = u.allocateMemory(32);
        u.copyMemory(b, c, 32);
        // Reads use the same native byte order as the writes, so the hex string is
        // 1122334455667788, followed by 77 and -3.
        String r = Long.toHexString(u.getLong(c)) + " " + u.getInt(c + 8) + " " + u.getByte(c + 12) + " " + u.getLong(c + 16) + " " + u.addressSize() + " " + u.pageSize();
        u.freeMemory(b);
        u.freeMemory(c);
        return r;
    }
}
