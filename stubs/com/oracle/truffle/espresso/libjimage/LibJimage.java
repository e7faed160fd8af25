/*
 * Stand-in for the JDK's jimage library (libjimage), which binds to the host VM and cannot be
 * loaded here. The JDK's own jdk.internal.jimage reads the runtime image (lib/modules) through the
 * buffer that this library maps; the stand-in maps the image read only with the host's file API
 * and hands the guest a direct buffer over that mapping, as the library does through JNI.
 */
package com.oracle.truffle.espresso.libjimage;

import java.io.IOException;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BiConsumer;

import com.oracle.truffle.api.CompilerDirectives.TruffleBoundary;
import com.oracle.truffle.espresso.ffi.RawPointer;
import com.oracle.truffle.espresso.meta.Meta;
import com.oracle.truffle.espresso.runtime.EspressoContext;
import com.oracle.truffle.espresso.runtime.staticobject.StaticObject;
import com.oracle.truffle.espresso.substitutions.SimpleSubstitution;

/**
 * Maps a runtime image file read-only once per path and keeps that mapping in a shared cache. It
 * then hands the guest a direct byte buffer over the mapped memory, using the native address read
 * from the host buffer through Unsafe. A null name, or a path that cannot be opened or mapped,
 * yields a null buffer.
 */
public final class LibJimage {
    private LibJimage() {
    }

    /** Images mapped so far, by path; a mapping stays for the life of the host VM, as the library's does. */
    private static final Map<String, MappedByteBuffer> MAPS = new ConcurrentHashMap<>();
    private static final sun.misc.Unsafe UNSAFE;
    /** Where a host buffer keeps its native address. */
    private static final long ADDRESS_OFFSET;

    static {
        try {
            java.lang.reflect.Field theUnsafe = sun.misc.Unsafe.class.getDeclaredField("theUnsafe");
            theUnsafe.setAccessible(true);
            UNSAFE = (sun.misc.Unsafe) theUnsafe.get(null);
            ADDRESS_OFFSET = UNSAFE.objectFieldOffset(java.nio.Buffer.class.getDeclaredField("address"));
        } catch (ReflectiveOperationException e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    /** Adds the library's natives to a table of natives by class.name+descriptor. */
    public static void natives(BiConsumer<String, SimpleSubstitution.Body> table) {
        table.accept("jdk/internal/jimage/NativeImageBuffer.getNativeMap(Ljava/lang/String;)Ljava/nio/ByteBuffer;", LibJimage::getNativeMap);
    }

    /** NativeImageBuffer.getNativeMap: a direct buffer over the whole image, or null if it cannot be mapped. */
    @TruffleBoundary
    private static Object getNativeMap(EspressoContext ctx, Object[] args, SimpleSubstitution node) {
        Meta meta = ctx.getMeta();
        StaticObject name = (StaticObject) args[0];
        if (StaticObject.isNull(name)) {
            return StaticObject.NULL;
        }
        MappedByteBuffer map;
        try {
            map = MAPS.computeIfAbsent(meta.toHostString(name), path -> {
                try (FileChannel channel = FileChannel.open(Path.of(path), StandardOpenOption.READ)) {
                    return channel.map(FileChannel.MapMode.READ_ONLY, 0, channel.size());
                } catch (IOException e) {
                    throw new IllegalArgumentException(e);
                }
            });
        } catch (IllegalArgumentException e) {
            return StaticObject.NULL;
        }
        long address = UNSAFE.getLong(map, ADDRESS_OFFSET);
        return ctx.getJNI().NewDirectByteBuffer(RawPointer.create(address), map.capacity());
    }
}
