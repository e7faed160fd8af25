/*
 * Keeps one canonical guest string object for each host string content, so interning equal text
 * always yields the same guest instance, whether it starts as a host String or as an existing
 * guest string; entries are only ever added here.
 */
package com.oracle.truffle.espresso.runtime;

import java.util.concurrent.ConcurrentHashMap;

import com.oracle.truffle.api.CompilerDirectives.TruffleBoundary;
import com.oracle.truffle.espresso.meta.Meta;
import com.oracle.truffle.espresso.runtime.staticobject.StaticObject;

/**
 * The guest's interned strings: string constants and {@code String.intern()}.
 */
public final class StringTable {
    private final EspressoContext context;
    private final ConcurrentHashMap<String, StaticObject> table = new ConcurrentHashMap<>();

    StringTable(EspressoContext context) {
        this.context = context;
    }

    @TruffleBoundary
    public StaticObject intern(String value) {
        StaticObject s = table.get(value);
        if (s == null) {
            Meta meta = context.getMeta();
            StaticObject created = meta.toGuestString(value);
            // If another thread stored an entry first, putIfAbsent returns that thread's object
            // and created is dropped, so racing callers still agree on one instance.
            s = table.putIfAbsent(value, created);
            if (s == null) {
                s = created;
            }
        }
        return s;
    }

    @TruffleBoundary
    public StaticObject intern(StaticObject guestString) {
        String value = context.getMeta().toHostString(guestString);
        StaticObject s = table.putIfAbsent(value, guestString);
        return s == null ? guestString : s;
    }
}
