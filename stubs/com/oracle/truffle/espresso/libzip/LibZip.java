/*
 * Stand-in for the JDK's zip library (libzip), which binds to the host VM and cannot be loaded
 * here. Its natives of java.util.zip do the work: CRC32 continues the guest's value with the
 * CRC-32 table, and each guest Inflater or Deflater has a host one of java.util.zip, kept under
 * the native handle that the guest stores as its stream's address until end frees it. Only
 * the natives on the paths of in-memory GZIP streams, zip files and the JDK's compressed data
 * (Character.getName, time zone names) are here.
 */
package com.oracle.truffle.espresso.libzip;

import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.BiConsumer;
import java.util.zip.DataFormatException;
import java.util.zip.Deflater;
import java.util.zip.Inflater;

import com.oracle.truffle.api.CompilerDirectives.TruffleBoundary;
import com.oracle.truffle.espresso.meta.Meta;
import com.oracle.truffle.espresso.runtime.EspressoContext;
import com.oracle.truffle.espresso.runtime.staticobject.StaticObject;
import com.oracle.truffle.espresso.substitutions.SimpleSubstitution;

/**
 * Registers host-backed java.util.zip natives. The CRC32 natives run the table-driven crc over the
 * guest's own byte array. Each Inflater or Deflater init builds a host stream, and register files
 * it under a fresh handle in that context's map in STREAMS. Later calls find the stream by that
 * handle, and end removes it from the map before ending the host stream.
 */
public final class LibZip {
    private LibZip() {
    }

    /** The table of the CRC-32 polynomial (reflected 0xEDB88320), by byte. */
    private static final int[] CRC_TABLE = new int[256];

    static {
        for (int n = 0; n < 256; n++) {
            int c = n;
            for (int k = 0; k < 8; k++) {
                c = (c & 1) != 0 ? 0xEDB88320 ^ (c >>> 1) : c >>> 1;
            }
            CRC_TABLE[n] = c;
        }
    }

    /** The host inflaters and deflaters of each context's guest, by the handle handed to the guest. */
    private static final Map<EspressoContext, Map<Long, Object>> STREAMS = new WeakHashMap<>();
    private static final AtomicLong NEXT_HANDLE = new AtomicLong(1);

    /** Adds the library's natives to a table of natives by class.name+descriptor. */
    public static void natives(BiConsumer<String, SimpleSubstitution.Body> table) {
        table.accept("java/util/zip/CRC32.update(II)I", (ctx, args, node) -> crc((Integer) args[0], new byte[]{(byte) (int) (Integer) args[1]}, 0, 1));
        table.accept("java/util/zip/CRC32.updateBytes0(I[BII)I", (ctx, args, node) -> crc((Integer) args[0], ((StaticObject) args[1]).<byte[]> unwrap(), (Integer) args[2], (Integer) args[3]));
        table.accept("java/util/zip/Inflater.initIDs()V", (ctx, args, node) -> StaticObject.NULL);
        table.accept("java/util/zip/Inflater.init(Z)J", (ctx, args, node) -> register(ctx, new Inflater((Boolean) args[0])));
        table.accept("java/util/zip/Inflater.inflateBytesBytes(J[BII[BII)J", LibZip::inflateBytesBytes);
        table.accept("java/util/zip/Inflater.reset(J)V", (ctx, args, node) -> {
            ((Inflater) stream(ctx, (Long) args[0])).reset();
            return StaticObject.NULL;
        });
        table.accept("java/util/zip/Inflater.end(J)V", (ctx, args, node) -> {
            ((Inflater) remove(ctx, (Long) args[0])).end();
            return StaticObject.NULL;
        });
        table.accept("java/util/zip/Deflater.init(IIZ)J", (ctx, args, node) -> {
            Deflater deflater = new Deflater((Integer) args[0], (Boolean) args[2]);
            deflater.setStrategy((Integer) args[1]);
            return register(ctx, deflater);
        });
        table.accept("java/util/zip/Deflater.deflateBytesBytes(J[BII[BIIII)J", LibZip::deflateBytesBytes);
        table.accept("java/util/zip/Deflater.reset(J)V", (ctx, args, node) -> {
            ((Deflater) stream(ctx, (Long) args[0])).reset();
            return StaticObject.NULL;
        });
        table.accept("java/util/zip/Deflater.end(J)V", (ctx, args, node) -> {
            ((Deflater) remove(ctx, (Long) args[0])).end();
            return StaticObject.NULL;
        });
    }

    /** The CRC-32 {@code crc} continued over {@code length} bytes of {@code bytes} from {@code offset}. */
    @TruffleBoundary
    private static int crc(int crc, byte[] bytes, int offset, int length) {
        int c = ~crc;
        for (int i = offset; i < offset + length; i++) {
            c = CRC_TABLE[(c ^ bytes[i]) & 0xFF] ^ (c >>> 8);
        }
        return ~c;
    }

    private static Map<Long, Object> streams(EspressoContext ctx) {
        synchronized (STREAMS) {
            return STREAMS.computeIfAbsent(ctx, c -> new HashMap<>());
        }
    }

    @TruffleBoundary
    private static long register(EspressoContext ctx, Object stream) {
        long handle = NEXT_HANDLE.getAndIncrement();
        Map<Long, Object> streams = streams(ctx);
        synchronized (streams) {
            streams.put(handle, stream);
        }
        return handle;
    }

    @TruffleBoundary
    private static Object stream(EspressoContext ctx, long handle) {
        Map<Long, Object> streams = streams(ctx);
        synchronized (streams) {
            return streams.get(handle);
        }
    }

    @TruffleBoundary
    private static Object remove(EspressoContext ctx, long handle) {
        Map<Long, Object> streams = streams(ctx);
        synchronized (streams) {
            return streams.remove(handle);
        }
    }

    /** The result that the guest unpacks: bytes read, bytes written, then the finished and last flags. */
    private static long result(long read, long written, boolean finished, boolean last) {
        return read | written << 31 | (finished ? 1L << 62 : 0L) | (last ? 1L << 63 : 0L);
    }

    /**
     * Inflater.inflateBytesBytes(handle, input, off, len, output, off, len): the host inflater's
     * result, needDict as the last flag. On bad data the guest's inputConsumed and outputConsumed
     * get what was consumed, and DataFormatException is thrown with the host's message.
     */
    @TruffleBoundary
    private static Object inflateBytesBytes(EspressoContext ctx, Object[] args, SimpleSubstitution node) {
        Inflater inflater = (Inflater) stream(ctx, (Long) args[1]);
        long read = inflater.getBytesRead();
        long written = inflater.getBytesWritten();
        inflater.setInput(((StaticObject) args[2]).<byte[]> unwrap(), (Integer) args[3], (Integer) args[4]);
        try {
            inflater.inflate(((StaticObject) args[5]).<byte[]> unwrap(), (Integer) args[6], (Integer) args[7]);
        } catch (DataFormatException e) {
            Meta meta = ctx.getMeta();
            StaticObject guest = (StaticObject) args[0];
            guest.getKlass().lookupField("inputConsumed", "I").setInt(guest, (int) (inflater.getBytesRead() - read));
            guest.getKlass().lookupField("outputConsumed", "I").setInt(guest, (int) (inflater.getBytesWritten() - written));
            throw meta.throwExceptionWithMessage(meta.knownKlass("java/util/zip/DataFormatException"), e.getMessage());
        }
        return result(inflater.getBytesRead() - read, inflater.getBytesWritten() - written, inflater.finished(), inflater.needsDictionary());
    }

    /**
     * Deflater.deflateBytesBytes(handle, input, off, len, output, off, len, flush, params): flush 4
     * finishes; params, when its low bit is set, carries a new strategy and level, which the host
     * deflater applies, now or at its next call, so the guest's are never left pending.
     */
    @TruffleBoundary
    private static Object deflateBytesBytes(EspressoContext ctx, Object[] args, SimpleSubstitution node) {
        Deflater deflater = (Deflater) stream(ctx, (Long) args[1]);
        int flush = (Integer) args[8];
        int params = (Integer) args[9];
        if ((params & 1) != 0) {
            deflater.setStrategy(params >> 1 & 3);
            deflater.setLevel(params >> 3);
        }
        if (flush == 4) {
            deflater.finish();
            flush = Deflater.NO_FLUSH;
        }
        long read = deflater.getBytesRead();
        long written = deflater.getBytesWritten();
        deflater.setInput(((StaticObject) args[2]).<byte[]> unwrap(), (Integer) args[3], (Integer) args[4]);
        deflater.deflate(((StaticObject) args[5]).<byte[]> unwrap(), (Integer) args[6], (Integer) args[7], flush);
        return result(deflater.getBytesRead() - read, deflater.getBytesWritten() - written, deflater.finished(), false);
    }
}
