/*
 * Describes one guest field and reads and writes its value in the storage arrays of a
 * StaticObject. Primitive values of every kind live as a raw long in the long[] primitive storage
 * at the field's slot, and references live in the Object[] reference storage at the same slot;
 * static fields always use the declaring class's statics instead of the passed object. Plain
 * accessors index the arrays directly, while volatile and atomic accessors go through
 * array-element VarHandles. The instance field java/lang/ref/Reference.referent is special: its
 * slot holds whatever the context's references wrap() returns, and every read unwraps it through
 * GuestReferences.get. get and set choose the accessor by kind and volatility and box primitives
 * through toRaw and fromRaw.
 */
package com.oracle.truffle.espresso.impl;

import java.lang.invoke.MethodHandles;
import java.lang.invoke.VarHandle;
import java.util.Map;

import com.oracle.truffle.espresso.meta.JavaKind;
import com.oracle.truffle.espresso.runtime.GuestReferences;
import com.oracle.truffle.espresso.runtime.staticobject.StaticObject;

/**
 * A guest field. Its value lives at {@link #getSlot()} of the holder object's primitive storage
 * (every primitive kind in one {@code long}) or reference storage; static fields live in the
 * declaring class's static storage.
 */
public final class Field {
    /** Unsafe offsets of fields start here, one step of 8 a field (see {@link #getOffset()}). */
    public static final long FIELD_OFFSET_BASE = 16;

    /**
     * Array-element handles let the volatile and compare-and-set accessors act on a single
     * element, the one at the field's slot, of the storage arrays.
     */
    private static final VarHandle LONGS = MethodHandles.arrayElementVarHandle(long[].class);
    private static final VarHandle OBJECTS = MethodHandles.arrayElementVarHandle(Object[].class);

    private final ObjectKlass holder;
    private final String name;
    private final String type;
    private final JavaKind kind;
    private final int flags;
    private final int slot;
    private final int index;
    private final Map<String, byte[]> attributes;
    /** {@code Reference.referent}: its storage holds a host reference ({@link GuestReferences}). */
    private final boolean referent;
    /**
     * Caches resolveTypeKlass; volatile so a klass stored by one thread is seen by the others,
     * though racing threads may each ask the registry before one of them stores.
     */
    private volatile Klass resolvedType;

    Field(ObjectKlass holder, String name, String type, int flags, int slot, int index, Map<String, byte[]> attributes) {
        this.holder = holder;
        this.name = name;
        this.type = type;
        this.kind = JavaKind.fromDescriptor(type);
        this.flags = flags;
        this.slot = slot;
        this.index = index;
        this.attributes = attributes;
        // Only the non-static field named referent declared by java/lang/ref/Reference itself
        // qualifies, because the holder's name must match exactly.
        this.referent = (flags & Klass.ACC_STATIC) == 0 && "referent".equals(name) && "java/lang/ref/Reference".equals(holder.getName());
    }

    public ObjectKlass getDeclaringKlass() {
        return holder;
    }

    public String getName() {
        return name;
    }

    /** Field descriptor, e.g. {@code I} or {@code Ljava/lang/String;}. */
    public String getType() {
        return type;
    }

    public JavaKind getKind() {
        return kind;
    }

    public int getModifiers() {
        return flags;
    }

    public boolean isStatic() {
        return (flags & Klass.ACC_STATIC) != 0;
    }

    public boolean isFinalFlagSet() {
        return (flags & Klass.ACC_FINAL) != 0;
    }

    public boolean isVolatile() {
        return (flags & Klass.ACC_VOLATILE) != 0;
    }

    public boolean isPublic() {
        return (flags & Klass.ACC_PUBLIC) != 0;
    }

    public boolean isPrivate() {
        return (flags & Klass.ACC_PRIVATE) != 0;
    }

    public boolean isProtected() {
        return (flags & Klass.ACC_PROTECTED) != 0;
    }

    public boolean isSynthetic() {
        return (flags & Klass.ACC_SYNTHETIC) != 0;
    }

    public int getSlot() {
        return slot;
    }

    /** Position in the holder's instance or static field table. */
    public int getIndex() {
        return index;
    }

    /** The value {@code Unsafe.objectFieldOffset} and {@code staticFieldOffset} answer. */
    public long getOffset() {
        // The offset depends on the table index, not on the storage slot: index 3 gives 16 + 8 * 3
        // = 40.
        return FIELD_OFFSET_BASE + 8L * index;
    }

    public static int offsetToIndex(long offset) {
        // Inverse of getOffset: 40 gives (40 - 16) >> 3 = 3; an offset between steps rounds down
        // (44 also gives 3), and one below 16 gives a negative index (8 gives -1).
        return (int) ((offset - FIELD_OFFSET_BASE) >> 3);
    }

    public byte[] getAttribute(String attributeName) {
        // Null when the field has no attribute of that name.
        return attributes.get(attributeName);
    }

    public String getGenericSignature() {
        byte[] sig = attributes.get("Signature");
        // The Signature attribute body is a two-byte big-endian constant-pool index, e.g. bytes
        // 0x01 0x2C give 300, whose UTF-8 entry is the signature; null when the attribute is
        // absent.
        return sig == null ? null : holder.getConstantPool().utf8At(((sig[0] & 0xFF) << 8) | (sig[1] & 0xFF));
    }

    /** The class of the field's type, loaded by the holder's loader. */
    public Klass resolveTypeKlass() {
        // The volatile field is read once into a local, so the check and the return see the same
        // value.
        Klass k = resolvedType;
        if (k == null) {
            k = holder.getContext().getRegistries().loadKlassByDescriptor(type, holder.getDefiningClassLoader(), holder);
            resolvedType = k;
        }
        return k;
    }

    /** The storage that holds this field for {@code obj}: the static storage for static fields. */
    private StaticObject storage(StaticObject obj) {
        // For a static field the obj argument is ignored and may be anything.
        return isStatic() ? holder.getStatics() : obj;
    }

    // Reference fields

    public StaticObject getObject(StaticObject obj) {
        // The referent is never static, so obj itself is indexed without going through storage().
        if (referent) {
            return GuestReferences.get(obj.getReferenceStorage()[slot]);
        }
        return (StaticObject) storage(obj).getReferenceStorage()[slot];
    }

    public void setObject(StaticObject obj, StaticObject value) {
        if (referent) {
            // The wrapper is built from both the owning Reference object and the new referent.
            obj.getReferenceStorage()[slot] = holder.getContext().getReferences().wrap(obj, value);
            return;
        }
        storage(obj).getReferenceStorage()[slot] = value;
    }

    public StaticObject getObjectVolatile(StaticObject obj) {
        if (referent) {
            return GuestReferences.get(OBJECTS.getVolatile(obj.getReferenceStorage(), slot));
        }
        return (StaticObject) OBJECTS.getVolatile(storage(obj).getReferenceStorage(), slot);
    }

    public void setObjectVolatile(StaticObject obj, StaticObject value) {
        if (referent) {
            OBJECTS.setVolatile(obj.getReferenceStorage(), slot, holder.getContext().getReferences().wrap(obj, value));
            return;
        }
        OBJECTS.setVolatile(storage(obj).getReferenceStorage(), slot, value);
    }

    public boolean compareAndSwapObject(StaticObject obj, StaticObject expected, StaticObject value) {
        if (referent) {
            // Goes through the exchange loop, because the slot holds a wrapper and a plain
            // compare-and-set against the guest object would never match; success means the
            // unwrapped previous value was the expected object.
            return compareAndExchangeObject(obj, expected, value) == expected;
        }
        return OBJECTS.compareAndSet(storage(obj).getReferenceStorage(), slot, expected, value);
    }

    /**
     * For the referent the loop reads the raw wrapper, unwraps it and stops with the found value
     * if it differs from expected. Otherwise it swaps the raw wrapper it read for a new one,
     * created once and reused on retries. It repeats when another thread changed the slot between
     * read and swap. On success it returns found, which equals expected.
     */
    public StaticObject compareAndExchangeObject(StaticObject obj, StaticObject expected, StaticObject value) {
        if (referent) {
            Object wrapped = null;
            while (true) {
                Object current = OBJECTS.getVolatile(obj.getReferenceStorage(), slot);
                StaticObject found = GuestReferences.get(current);
                if (found != expected) {
                    return found;
                }
                if (wrapped == null) {
                    wrapped = holder.getContext().getReferences().wrap(obj, value);
                }
                if (OBJECTS.compareAndSet(obj.getReferenceStorage(), slot, current, wrapped)) {
                    return found;
                }
            }
        }
        // The comparison is by reference identity, and the witness value is returned whether or
        // not the swap happened.
        return (StaticObject) OBJECTS.compareAndExchange(storage(obj).getReferenceStorage(), slot, expected, value);
    }

    public StaticObject getAndSetObject(StaticObject obj, StaticObject value) {
        if (referent) {
            return GuestReferences.get(OBJECTS.getAndSet(obj.getReferenceStorage(), slot, holder.getContext().getReferences().wrap(obj, value)));
        }
        return (StaticObject) OBJECTS.getAndSet(storage(obj).getReferenceStorage(), slot, value);
    }

    // Primitive fields, every kind held in one long

    public long getRaw(StaticObject obj) {
        return storage(obj).getPrimitiveStorage()[slot];
    }

    public void setRaw(StaticObject obj, long value) {
        storage(obj).getPrimitiveStorage()[slot] = value;
    }

    public long getRawVolatile(StaticObject obj) {
        return (long) LONGS.getVolatile(storage(obj).getPrimitiveStorage(), slot);
    }

    public void setRawVolatile(StaticObject obj, long value) {
        LONGS.setVolatile(storage(obj).getPrimitiveStorage(), slot, value);
    }

    public boolean compareAndSwapRaw(StaticObject obj, long expected, long value) {
        // Compares raw bits, so for float and double fields the expected value must be encoded as
        // toRaw does: the bits of 0.0 and -0.0 differ.
        return LONGS.compareAndSet(storage(obj).getPrimitiveStorage(), slot, expected, value);
    }

    public long compareAndExchangeRaw(StaticObject obj, long expected, long value) {
        return (long) LONGS.compareAndExchange(storage(obj).getPrimitiveStorage(), slot, expected, value);
    }

    public boolean getBoolean(StaticObject obj) {
        // Any nonzero raw value reads as true, not just 1.
        return getRaw(obj) != 0;
    }

    public void setBoolean(StaticObject obj, boolean value) {
        setRaw(obj, value ? 1 : 0);
    }

    public byte getByte(StaticObject obj) {
        // Narrowing getters keep only the low bits of the raw long.
        return (byte) getRaw(obj);
    }

    public void setByte(StaticObject obj, byte value) {
        // Widening a byte, short or int sign-extends, so byte -1 is stored as a long of all one
        // bits; char widens with zero extension.
        setRaw(obj, value);
    }

    public char getChar(StaticObject obj) {
        return (char) getRaw(obj);
    }

    public void setChar(StaticObject obj, char value) {
        setRaw(obj, value);
    }

    public short getShort(StaticObject obj) {
        return (short) getRaw(obj);
    }

    public void setShort(StaticObject obj, short value) {
        setRaw(obj, value);
    }

    public int getInt(StaticObject obj) {
        return (int) getRaw(obj);
    }

    public void setInt(StaticObject obj, int value) {
        setRaw(obj, value);
    }

    public long getLong(StaticObject obj) {
        return getRaw(obj);
    }

    public void setLong(StaticObject obj, long value) {
        setRaw(obj, value);
    }

    public float getFloat(StaticObject obj) {
        return Float.intBitsToFloat((int) getRaw(obj));
    }

    public void setFloat(StaticObject obj, float value) {
        // The mask keeps the upper 32 bits zero: -0.0f has bits 0x80000000 and is stored as
        // 0x0000000080000000, not sign-extended, which matches the encoding toRaw produces.
        setRaw(obj, Float.floatToRawIntBits(value) & 0xFFFFFFFFL);
    }

    public double getDouble(StaticObject obj) {
        return Double.longBitsToDouble(getRaw(obj));
    }

    public void setDouble(StaticObject obj, double value) {
        setRaw(obj, Double.doubleToRawLongBits(value));
    }

    /** The raw long that holds {@code value} (a boxed value of this field's kind). */
    public static long toRaw(JavaKind kind, Object value) {
        // Uses the same encoding as the typed setters, so a raw value from here compares equal to
        // what those setters store.
        switch (kind) {
            case Boolean:
                return ((Boolean) value) ? 1 : 0;
            case Byte:
                return (Byte) value;
            case Char:
                return (Character) value;
            case Short:
                return (Short) value;
            case Int:
                return (Integer) value;
            case Float:
                return Float.floatToRawIntBits((Float) value) & 0xFFFFFFFFL;
            case Long:
                return (Long) value;
            case Double:
                return Double.doubleToRawLongBits((Double) value);
            default:
                // Object and any other non-primitive kind have no raw form.
                throw new IllegalArgumentException(kind.toString());
        }
    }

    /** The boxed value of kind {@code kind} held in {@code raw}. */
    public static Object fromRaw(JavaKind kind, long raw) {
        switch (kind) {
            case Boolean:
                return raw != 0;
            case Byte:
                return (byte) raw;
            case Char:
                return (char) raw;
            case Short:
                return (short) raw;
            case Int:
                return (int) raw;
            case Float:
                return Float.intBitsToFloat((int) raw);
            case Long:
                return raw;
            case Double:
                return Double.longBitsToDouble(raw);
            default:
                throw new IllegalArgumentException(kind.toString());
        }
    }

    /** The value of this field, boxed as the VM passes values around. */
    public Object get(StaticObject obj) {
        // Volatile fields are always read with volatile semantics here, whichever kind they have.
        if (kind == JavaKind.Object) {
            return isVolatile() ? getObjectVolatile(obj) : getObject(obj);
        }
        return fromRaw(kind, isVolatile() ? getRawVolatile(obj) : getRaw(obj));
    }

    /** Sets this field from a value boxed as the VM passes values around. */
    public void set(StaticObject obj, Object value) {
        // References are stored as given, while primitives are first encoded by toRaw, which
        // throws for non-primitive kinds.
        if (kind == JavaKind.Object) {
            if (isVolatile()) {
                setObjectVolatile(obj, (StaticObject) value);
            } else {
                setObject(obj, (StaticObject) value);
            }
        } else if (isVolatile()) {
            setRawVolatile(obj, toRaw(kind, value));
        } else {
            setRaw(obj, toRaw(kind, value));
        }
    }

    @Override
    public String toString() {
        return holder.getExternalName() + "." + name + ":" + type;
    }
}
