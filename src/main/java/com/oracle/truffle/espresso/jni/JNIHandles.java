/*
 * Maps guest objects to the int handles that native code holds, and handles back to objects.
 * Locals live in a per-thread list, and a local handle's index is its slot in that list. pushFrame
 * records where a frame starts and popFrame cuts the list back to that point, so frames must be
 * popped in the reverse order they were pushed. Globals and weak globals sit in lists shared by
 * all threads, each guarded by its own monitor; deleting one nulls its slot, and the next create
 * reuses that slot. get maps any unknown, deleted or collected handle to NULL rather than failing.
 */
package com.oracle.truffle.espresso.jni;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import com.oracle.truffle.api.CompilerDirectives.TruffleBoundary;
import com.oracle.truffle.espresso.runtime.staticobject.StaticObject;

/**
 * The handles through which native code holds guest objects: local references in frames of the
 * calling thread (a frame is pushed when native code is entered and popped when it returns),
 * global references and weak global references. Handle 0 is {@code NULL}. The two low bits of a
 * handle give its kind ({@link #LOCAL}, {@link #GLOBAL}, {@link #WEAK_GLOBAL}); the rest is its
 * index in the thread's locals or in the table of globals or weak globals.
 */
public final class JNIHandles {
    public static final int LOCAL = 0;
    public static final int GLOBAL = 1;
    public static final int WEAK_GLOBAL = 2;
    /**
     * A handle is (index << 2) | kind, so the global at index 3 is handle 13 (binary 1101).
     */
    private static final int KIND_MASK = 3;
    private static final int KIND_BITS = 2;

    /** A thread's local references, and where each pushed frame begins. */
    private static final class Locals {
        /** Slot 0 stands for NULL and is never handed out. */
        final List<StaticObject> objects = new ArrayList<>(List.of(StaticObject.NULL));
        final List<Integer> frameStarts = new ArrayList<>();
    }

    private final ThreadLocal<Locals> locals = ThreadLocal.withInitial(Locals::new);
    /**
     * Slot 0 is filled up front and never freed, so indexOf(null) never picks it and no global has
     * index 0.
     */
    private final List<StaticObject> globals = new ArrayList<>(List.of(StaticObject.NULL));
    /**
     * Slot 0 is reserved here in the same way as in globals.
     */
    private final List<WeakReference<StaticObject>> weakGlobals = new ArrayList<>(List.of(new WeakReference<>(StaticObject.NULL)));

    /** The object behind a handle; {@link StaticObject#NULL} for 0 and for deleted or collected references. */
    @TruffleBoundary
    public StaticObject get(int handle) {
        if (handle == 0) {
            return StaticObject.NULL;
        }
        // The unsigned shift keeps the index non-negative even when the handle's top bit is set.
        int index = handle >>> KIND_BITS;
        StaticObject result;
        switch (handle & KIND_MASK) {
            case LOCAL: {
                List<StaticObject> l = locals.get().objects;
                // An index past this thread's list reads as null, and so does a freed slot; both
                // become NULL below.
                result = index < l.size() ? l.get(index) : null;
                break;
            }
            case GLOBAL:
                synchronized (globals) {
                    result = index < globals.size() ? globals.get(index) : null;
                }
                break;
            case WEAK_GLOBAL:
                synchronized (weakGlobals) {
                    WeakReference<StaticObject> ref = index < weakGlobals.size() ? weakGlobals.get(index) : null;
                    // A cleared WeakReference yields null, so a collected object reads as NULL.
                    result = ref == null ? null : ref.get();
                }
                break;
            default:
                result = null;
        }
        return result == null ? StaticObject.NULL : result;
    }

    /** A new local reference in the current frame of this thread; NULL gives handle 0. */
    @TruffleBoundary
    public int createLocal(StaticObject object) {
        if (StaticObject.isNull(object)) {
            return 0;
        }
        List<StaticObject> l = locals.get().objects;
        l.add(object);
        // The first local of a fresh thread lands at index 1, which gives handle 4.
        return ((l.size() - 1) << KIND_BITS) | LOCAL;
    }

    /** Frees a local reference of this thread; other handles are left alone. */
    @TruffleBoundary
    public void deleteLocal(int handle) {
        // The kind check keeps a global or weak global handle from freeing the local slot that has
        // the same index.
        if (handle != 0 && (handle & KIND_MASK) == LOCAL) {
            List<StaticObject> l = locals.get().objects;
            int index = handle >>> KIND_BITS;
            if (index < l.size()) {
                // The slot is nulled rather than removed so that later locals keep their indices;
                // popFrame or releaseLocals reclaims it.
                l.set(index, null);
            }
        }
    }

    /**
     * The kind ({@link #LOCAL}, {@link #GLOBAL} or {@link #WEAK_GLOBAL}) of a handle that is in
     * use (a weak global whose object was collected still is); -1 for 0, a deleted handle, or a
     * local of another thread.
     */
    @TruffleBoundary
    public int kindOf(int handle) {
        int index = handle >>> KIND_BITS;
        // Index 0 covers handle 0 as well as the reserved slot of every kind.
        if (index == 0) {
            return -1;
        }
        switch (handle & KIND_MASK) {
            case LOCAL: {
                List<StaticObject> l = locals.get().objects;
                return index < l.size() && l.get(index) != null ? LOCAL : -1;
            }
            case GLOBAL:
                synchronized (globals) {
                    return index < globals.size() && globals.get(index) != null ? GLOBAL : -1;
                }
            case WEAK_GLOBAL:
                synchronized (weakGlobals) {
                    // This tests the WeakReference, not its referent, so a collected weak global
                    // counts as in use until it is deleted.
                    return index < weakGlobals.size() && weakGlobals.get(index) != null ? WEAK_GLOBAL : -1;
                }
            default:
                return -1;
        }
    }

    /** Frees every local reference and frame of this thread, as detaching it from the VM does. */
    @TruffleBoundary
    public void releaseLocals() {
        // The thread's next call starts over with a fresh Locals.
        locals.remove();
    }

    /** Opens a frame of local references, as entering native code does. */
    @TruffleBoundary
    public void pushFrame() {
        Locals l = locals.get();
        // The frame starts at the current list size, so the locals made after this call are
        // exactly the ones popFrame drops.
        l.frameStarts.add(l.objects.size());
    }

    /** Frees every local reference made since the matching {@link #pushFrame()}. */
    @TruffleBoundary
    public void popFrame() {
        Locals l = locals.get();
        // Popping when no frame was pushed throws IndexOutOfBoundsException from the empty list.
        int start = l.frameStarts.remove(l.frameStarts.size() - 1);
        l.objects.subList(start, l.objects.size()).clear();
    }

    @TruffleBoundary
    public int createGlobal(StaticObject object) {
        if (StaticObject.isNull(object)) {
            return 0;
        }
        synchronized (globals) {
            // The lowest deleted slot is reused before the list grows; indexOf scans every global
            // linearly.
            int index = globals.indexOf(null);
            if (index < 0) {
                index = globals.size();
                globals.add(object);
            } else {
                globals.set(index, object);
            }
            return (index << KIND_BITS) | GLOBAL;
        }
    }

    @TruffleBoundary
    public void deleteGlobal(int handle) {
        if (handle != 0 && (handle & KIND_MASK) == GLOBAL) {
            synchronized (globals) {
                // The slot becomes null and createGlobal can reuse it; an index past the list
                // throws from set.
                globals.set(handle >>> KIND_BITS, null);
            }
        }
    }

    @TruffleBoundary
    public int createWeakGlobal(StaticObject object) {
        if (StaticObject.isNull(object)) {
            return 0;
        }
        synchronized (weakGlobals) {
            int index = weakGlobals.indexOf(null);
            if (index < 0) {
                index = weakGlobals.size();
                weakGlobals.add(new WeakReference<>(object));
            } else {
                // A fresh WeakReference fills the deleted slot.
                weakGlobals.set(index, new WeakReference<>(object));
            }
            return (index << KIND_BITS) | WEAK_GLOBAL;
        }
    }

    @TruffleBoundary
    public void deleteWeakGlobal(int handle) {
        if (handle != 0 && (handle & KIND_MASK) == WEAK_GLOBAL) {
            synchronized (weakGlobals) {
                // As with globals, the nulled slot is free for the next createWeakGlobal.
                weakGlobals.set(handle >>> KIND_BITS, null);
            }
        }
    }
}
