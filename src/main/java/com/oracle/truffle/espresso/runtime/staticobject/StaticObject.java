/*
 * Represents every guest reference value in one class and tells the kinds apart by which fields
 * are set. Instances and static storage use the primitive and reference slot arrays, arrays and
 * foreign objects share payload and are told apart by the foreign flag, and NULL has nothing set.
 * The factories size the slot arrays from the klass, and copy() clones them. The hidden data and
 * the monitor are set after construction, atomically through VarHandles. Interop calls reach the
 * generated dispatch export, which asks dispatch() and then localDispatch() for the class that
 * answers them, chosen from the object's kind and guest type.
 */
package com.oracle.truffle.espresso.runtime.staticobject;

import java.lang.invoke.MethodHandles;
import java.lang.invoke.VarHandle;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.interop.TruffleObject;
import com.oracle.truffle.api.library.DynamicDispatchLibrary;
import com.oracle.truffle.api.library.ExportLibrary;
import com.oracle.truffle.api.library.ExportMessage;
import com.oracle.truffle.espresso.EspressoLanguage;
import com.oracle.truffle.espresso.impl.ArrayKlass;
import com.oracle.truffle.espresso.impl.Klass;
import com.oracle.truffle.espresso.impl.ObjectKlass;
import com.oracle.truffle.espresso.meta.Meta;
import com.oracle.truffle.espresso.runtime.EspressoLock;
import com.oracle.truffle.espresso.runtime.dispatch.staticobject.EspressoInterop;
import com.oracle.truffle.espresso.runtime.dispatch.staticobject.ForeignExceptionInterop;
import com.oracle.truffle.espresso.runtime.dispatch.staticobject.InterruptedExceptionInterop;
import com.oracle.truffle.espresso.runtime.dispatch.staticobject.IterableInterop;
import com.oracle.truffle.espresso.runtime.dispatch.staticobject.IteratorInterop;
import com.oracle.truffle.espresso.runtime.dispatch.staticobject.ListInterop;
import com.oracle.truffle.espresso.runtime.dispatch.staticobject.MapEntryInterop;
import com.oracle.truffle.espresso.runtime.dispatch.staticobject.MapInterop;
import com.oracle.truffle.espresso.runtime.dispatch.staticobject.SharedInterop;
import com.oracle.truffle.espresso.runtime.dispatch.staticobject.ThrowableInterop;

/**
 * Every guest value of reference type: instances (fields held in a primitive and a reference
 * array, laid out by {@link com.oracle.truffle.espresso.impl.Field#getSlot()}), static storage of a
 * class, arrays (backed by a host array; {@code boolean[]} is backed by {@code byte[]}), foreign
 * objects seen through a guest type, and the guest {@code null} ({@link #NULL}). Its interop
 * messages are answered by the interop class that {@link #dispatch()} chooses (the dynamic dispatch
 * export is in {@code StaticObjectGen}).
 */
@ExportLibrary(DynamicDispatchLibrary.class)
public class StaticObject implements TruffleObject {

    /**
     * Every field is null or false, so NULL is not an array, not foreign and not static storage,
     * and its klass is null; dispatch code checks for that null klass.
     */
    public static final StaticObject NULL = new StaticObject(null, null, null, null, null, false);
    public static final StaticObject[] EMPTY_ARRAY = new StaticObject[0];

    /**
     * VarHandles on the two volatile fields, so their lazy set-up can use compareAndSet instead of
     * locking the object.
     */
    private static final VarHandle LOCK;
    private static final VarHandle HIDDEN;
    static {
        try {
            LOCK = MethodHandles.lookup().findVarHandle(StaticObject.class, "lock", EspressoLock.class);
            HIDDEN = MethodHandles.lookup().findVarHandle(StaticObject.class, "hidden", Object.class);
        } catch (ReflectiveOperationException e) {
            throw new ExceptionInInitializerError(e);
        }
        // Calling register() initializes StaticObjectGen, whose static block registers the
        // DynamicDispatchLibrary export; without it no StaticObject answers interop messages.
        StaticObjectGen.register();
    }

    private final Klass klass;
    private final long[] primitives;
    private final Object[] references;
    /** Host array behind a guest array, or the foreign object behind a foreign guest object. */
    private final Object payload;
    private final boolean staticStorage;
    private final boolean foreign;

    /** VM-private data (the klass behind a Class mirror, a thread's host thread, a backtrace...). */
    @SuppressWarnings("unused") private volatile Object hidden;
    @SuppressWarnings("unused") private volatile EspressoLock lock;

    /**
     * Only whether foreignMarker is null matters; its value is never stored.
     */
    private StaticObject(Klass klass, long[] primitives, Object[] references, Object payload, Object foreignMarker, boolean staticStorage) {
        this.klass = klass;
        this.primitives = primitives;
        this.references = references;
        this.payload = payload;
        this.staticStorage = staticStorage;
        this.foreign = foreignMarker != null;
    }

    /** A new instance of {@code klass} with all fields at their default values. */
    public static StaticObject createNew(ObjectKlass klass) {
        // A klass with no primitive or no reference instance fields gets null instead of an empty
        // array for that kind.
        return new StaticObject(klass, newPrimitives(klass.getInstancePrimitiveSlots()), newReferences(klass.getInstanceReferenceSlots()), null, null, false);
    }

    /** The storage of the static fields of {@code klass}. */
    public static StaticObject createStatics(ObjectKlass klass) {
        return new StaticObject(klass, newPrimitives(klass.getStaticPrimitiveSlots()), newReferences(klass.getStaticReferenceSlots()), null, null, true);
    }

    /** A guest array of {@code klass} backed by the host array {@code array}. */
    public static StaticObject createArray(ArrayKlass klass, Object array) {
        assert array != null && array.getClass().isArray();
        return new StaticObject(klass, null, null, array, null, false);
    }

    /** A foreign object seen by the guest as an instance of {@code klass}. */
    public static StaticObject createForeign(EspressoLanguage language, Klass klass, Object foreignObject) {
        assert foreignObject != null;
        // Boolean.TRUE only marks the object as foreign; language is not used here.
        return new StaticObject(klass, null, null, foreignObject, Boolean.TRUE, false);
    }

    /** A copy of an instance or array, as {@code Object.clone} makes it. */
    public StaticObject copy() {
        // Array copies get a fresh host array of the same type; instance copies get fresh slot
        // arrays.
        if (isArray()) {
            return new StaticObject(klass, null, null, cloneArray(payload), null, false);
        }
        // A shallow copy: the cloned reference array points to the same guest objects as the
        // original.
        return new StaticObject(klass, primitives == null ? null : primitives.clone(), references == null ? null : references.clone(), null, null, false);
    }

    /**
     * Tests each primitive array type in turn; anything that is none of them is cast to
     * StaticObject[], so any other host array type throws ClassCastException. Guest boolean arrays
     * take the byte[] branch.
     */
    private static Object cloneArray(Object array) {
        if (array instanceof byte[]) {
            return ((byte[]) array).clone();
        } else if (array instanceof char[]) {
            return ((char[]) array).clone();
        } else if (array instanceof short[]) {
            return ((short[]) array).clone();
        } else if (array instanceof int[]) {
            return ((int[]) array).clone();
        } else if (array instanceof long[]) {
            return ((long[]) array).clone();
        } else if (array instanceof float[]) {
            return ((float[]) array).clone();
        } else if (array instanceof double[]) {
            return ((double[]) array).clone();
        } else {
            return ((StaticObject[]) array).clone();
        }
    }

    private static long[] newPrimitives(int n) {
        // Zero slots gives null, not an empty array, so code that reads the storage must allow for
        // null.
        return n == 0 ? null : new long[n];
    }

    private static Object[] newReferences(int n) {
        if (n == 0) {
            return null;
        }
        Object[] refs = new Object[n];
        // Filled with NULL so that an unset reference field reads as the guest null, never as a
        // host null.
        java.util.Arrays.fill(refs, NULL);
        return refs;
    }

    public final Klass getKlass() {
        return klass;
    }

    public final boolean isNull() {
        return this == NULL;
    }

    public static boolean isNull(StaticObject object) {
        return object == NULL;
    }

    public static boolean notNull(StaticObject object) {
        return object != NULL;
    }

    public final boolean isArray() {
        // A non-null payload means an array only when the object is not foreign; NULL, instances
        // and static storage have no payload.
        return !foreign && payload != null;
    }

    public final boolean isForeignObject() {
        return foreign;
    }

    /** A guest object that lives in this VM, the guest null included. */
    public final boolean isEspressoObject() {
        // Also true for NULL and for static storage, since only foreign objects set the flag.
        return !foreign;
    }

    public final boolean isStaticStorage() {
        return staticStorage;
    }

    public final Object rawForeignObject(@SuppressWarnings("unused") EspressoLanguage language) {
        // Foreign objects keep the foreign value in payload, the same field that arrays use for
        // their host array.
        assert foreign;
        return payload;
    }

    /** The host array behind a guest array. */
    @SuppressWarnings("unchecked")
    public final <T> T unwrap() {
        assert isArray();
        return (T) payload;
    }

    public final Object getArrayPayload() {
        return payload;
    }

    public final int length() {
        // Reflective length of the payload, so it works for every primitive and reference array
        // type; it only applies to arrays, since other objects have no array payload.
        return java.lang.reflect.Array.getLength(payload);
    }

    public final long[] getPrimitiveStorage() {
        return primitives;
    }

    public final Object[] getReferenceStorage() {
        return references;
    }

    /** The klass behind a guest {@code java.lang.Class} object. */
    public final Klass getMirrorKlass() {
        // The volatile field is read once, so the type check and the cast see the same value even
        // if another thread writes it.
        Object h = hidden;
        return h instanceof Klass ? (Klass) h : null;
    }

    public final Object getHiddenData() {
        return hidden;
    }

    public final void setHiddenData(Object data) {
        hidden = data;
    }

    public final boolean compareAndSetHiddenData(Object expected, Object data) {
        // Compares by identity (==), as VarHandle.compareAndSet does for references; it returns
        // false and leaves the value as it is if another thread changed it first.
        return HIDDEN.compareAndSet(this, expected, data);
    }

    /** The monitor of this object, made on first use. */
    public final EspressoLock getLock() {
        // Fast path: once a lock has been published it is returned without any CAS.
        EspressoLock l = lock;
        if (l == null) {
            l = new EspressoLock(this);
            // When two threads race, only one CAS succeeds; the losing thread drops its own lock
            // and rereads the field, so every thread uses the same monitor.
            if (!LOCK.compareAndSet(this, null, l)) {
                l = lock;
            }
        }
        return l;
    }

    @Override
    public String toString() {
        // Building the text is kept out of compiled code.
        CompilerDirectives.transferToInterpreter();
        if (this == NULL) {
            return "null";
        }
        if (foreign) {
            return "foreign " + klass.getType();
        }
        if (staticStorage) {
            return "statics of " + klass.getType();
        }
        // Guest strings print as their host string value, not as type and identity hash.
        if (klass.isStringKlass()) {
            return klass.getMeta().toHostString(this);
        }
        // Other objects print as their guest type, '@', and the host identity hash in hex.
        return klass.getType() + "@" + Integer.toHexString(System.identityHashCode(this));
    }

    /**
     * The interop class that answers this object's InteropLibrary messages: {@link SharedInterop}
     * when one language instance serves several contexts, else {@link #localDispatch()}.
     */
    @ExportMessage
    public final Class<?> dispatch() {
        // NULL has a null klass, so it skips this check and falls through to localDispatch().
        if (klass != null && klass.getLanguage().isShared()) {
            return SharedInterop.class;
        }
        return localDispatch();
    }

    /**
     * The interop class for this object's guest type: {@code List}, {@code Map},
     * {@code Map.Entry}, {@code Iterable}, {@code Iterator}, {@code InterruptedException} and
     * {@code Throwable} objects and the guest wrappers of foreign exceptions have their own;
     * everything else (plain objects, boxes, strings, arrays, null) is {@link EspressoInterop}.
     */
    public final Class<?> localDispatch() {
        // NULL, static storage and arrays always get EspressoInterop, whatever their klass.
        if (klass == null || staticStorage || isArray()) {
            return EspressoInterop.class;
        }
        Meta meta = klass.getMeta();
        // Checked before the foreign flag, so foreign exceptions seen as ForeignException get
        // their own class, while every other foreign object gets EspressoInterop.
        if (klass == meta.polyglot_ForeignException) {
            return ForeignExceptionInterop.class;
        }
        if (foreign) {
            return EspressoInterop.class;
        }
        // InterruptedException is tested inside the Throwable branch, so it must come before the
        // plain ThrowableInterop result.
        if (meta.java_lang_Throwable.isAssignableFrom(klass)) {
            if (meta.java_lang_InterruptedException.isAssignableFrom(klass)) {
                return InterruptedExceptionInterop.class;
            }
            return ThrowableInterop.class;
        }
        // Order matters: a List is also Iterable, so List has to be tested before Iterable, and
        // Iterable before Iterator; a class that is both a List and a Map gets ListInterop.
        if (meta.java_util_List.isAssignableFrom(klass)) {
            return ListInterop.class;
        }
        if (meta.java_util_Map.isAssignableFrom(klass)) {
            return MapInterop.class;
        }
        if (meta.java_util_Map_Entry.isAssignableFrom(klass)) {
            return MapEntryInterop.class;
        }
        if (meta.java_lang_Iterable.isAssignableFrom(klass)) {
            return IterableInterop.class;
        }
        if (meta.java_util_Iterator.isAssignableFrom(klass)) {
            return IteratorInterop.class;
        }
        return EspressoInterop.class;
    }
}
