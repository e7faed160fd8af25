/*
 * Two static guards decide how a foreign object can be treated as a guest array: one for a byte[]
 * view backed by an interop buffer, one for a foreign value with array elements.
 */
package com.oracle.truffle.espresso.nodes.quick.interop;

import com.oracle.truffle.api.interop.InteropLibrary;
import com.oracle.truffle.espresso.EspressoLanguage;
import com.oracle.truffle.espresso.meta.Meta;
import com.oracle.truffle.espresso.runtime.staticobject.StaticObject;

/**
 * Guards of the array nodes for foreign objects seen as guest arrays.
 */
public final class Utils {
    private Utils() {
    }

    /**
     * Is {@code array} a foreign object seen as a guest {@code byte[]} whose foreign value is a
     * buffer (read byte-wise with the buffer messages).
     */
    public static boolean isBufferLikeByteArray(EspressoLanguage language, Meta meta, InteropLibrary interop, StaticObject array) {
        // The && order means rawForeignObject and hasBufferElements are reached only for foreign
        // objects whose class is exactly byte[]. A foreign object typed as any other array class
        // answers false even when it holds a buffer.
        return array.isForeignObject() && array.getKlass() == meta._byte.array() && interop.hasBufferElements(array.rawForeignObject(language));
    }

    /** Does the foreign value {@code foreignObject} have array elements. */
    public static boolean isArrayLike(InteropLibrary interop, Object foreignObject) {
        return interop.hasArrayElements(foreignObject);
    }
}
