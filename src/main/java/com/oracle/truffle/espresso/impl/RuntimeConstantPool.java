/*
 * Caches, for each constant-pool index, the class, field, method or interned string that the entry
 * resolves to. Each resolve method reads the shared resolved array. On a miss it leaves compiled
 * code, resolves through the class registry or a member lookup, and stores the result at the same
 * index. Field and method resolution first resolve the member's class entry through resolveKlass.
 * A second array, created lazily, holds data for signature-polymorphic call sites beside the
 * resolved method. Writes to resolved take no lock, so threads that race on one entry may each
 * resolve it and store their own result.
 */
package com.oracle.truffle.espresso.impl;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.CompilerDirectives.TruffleBoundary;
import com.oracle.truffle.espresso.classfile.ConstantPool;
import com.oracle.truffle.espresso.meta.Meta;
import com.oracle.truffle.espresso.runtime.staticobject.StaticObject;

/**
 * The constant pool of a loaded class with its resolved entries (classes, fields, methods,
 * strings), each resolved once on first use.
 */
public final class RuntimeConstantPool {
    private final ObjectKlass holder;
    private final ConstantPool pool;
    /**
     * Holds one slot per pool index, null until that entry is resolved; its length also sizes
     * linked.
     */
    private final Object[] resolved;
    /**
     * Volatile so that a reader who sees the array created by setLinked sees it fully allocated;
     * it stays null until the first link is stored.
     */
    private volatile Object[] linked;

    RuntimeConstantPool(ObjectKlass holder, ConstantPool pool) {
        this.holder = holder;
        this.pool = pool;
        this.resolved = new Object[pool.length()];
    }

    public ConstantPool getPool() {
        return pool;
    }

    public ObjectKlass getHolder() {
        return holder;
    }

    public Klass resolveKlass(int index) {
        Object r = resolved[index];
        if (r == null) {
            // Resolution is slow-path work: this call drops out of compiled code and invalidates
            // it before the slot is filled.
            CompilerDirectives.transferToInterpreterAndInvalidate();
            String name = pool.classNameAt(index);
            // A class's references to itself resolve to itself (a hidden class has no name to look up).
            r = name.equals(holder.getParsedKlass().name) ? holder : holder.getContext().getRegistries().loadKlassOrThrow(name, holder.getDefiningClassLoader(), holder);
            resolved[index] = r;
        }
        return (Klass) r;
    }

    public Field resolveField(int index) {
        Object r = resolved[index];
        if (r == null) {
            CompilerDirectives.transferToInterpreterAndInvalidate();
            r = doResolveField(index);
            resolved[index] = r;
        }
        return (Field) r;
    }

    @TruffleBoundary
    private Field doResolveField(int index) {
        // The member's class entry is resolved and cached first, so a missing class fails before
        // any member lookup.
        Klass k = resolveKlass(pool.memberClassIndex(index));
        String name = pool.memberName(index);
        Field f = k.lookupField(name, pool.memberDescriptor(index));
        if (f == null) {
            Meta meta = holder.getMeta();
            // The error carries only the field name, e.g. NoSuchFieldError: count.
            throw meta.throwExceptionWithMessage(meta.java_lang_NoSuchFieldError, name);
        }
        return f;
    }

    public Method resolveMethod(int index) {
        Object r = resolved[index];
        if (r == null) {
            CompilerDirectives.transferToInterpreterAndInvalidate();
            r = doResolveMethod(index);
            resolved[index] = r;
        }
        return (Method) r;
    }

    @TruffleBoundary
    private Method doResolveMethod(int index) {
        Klass k = resolveKlass(pool.memberClassIndex(index));
        String name = pool.memberName(index);
        String descriptor = pool.memberDescriptor(index);
        Meta meta = holder.getMeta();
        // An interface method ref must name an interface and a class method ref must name a class;
        // array classes skip this check.
        boolean interfaceRef = pool.tagAt(index) == ConstantPool.INTERFACE_METHOD_REF;
        if (interfaceRef != k.isInterface() && !k.isArray()) {
            // For a class ref whose class resolves to java.util.List, the message reads: Found
            // interface java.util.List, but class was expected.
            throw meta.throwExceptionWithMessage(meta.java_lang_IncompatibleClassChangeError, "Found " + (k.isInterface() ? "interface " : "class ") + k.getExternalName() + ", but " +
                            (interfaceRef ? "interface" : "class") + " was expected");
        }
        Method m = k.lookupMethod(name, descriptor);
        // On these two classes a miss on name plus descriptor is retried by name alone, because a
        // signature-polymorphic method such as invoke takes a descriptor that changes with each
        // call site.
        if (m == null && (k.getName().equals("java/lang/invoke/MethodHandle") || k.getName().equals("java/lang/invoke/VarHandle"))) {
            m = ((ObjectKlass) k).lookupSignaturePolymorphic(name);
        }
        if (m == null) {
            throw meta.throwExceptionWithMessage(meta.java_lang_NoSuchMethodError, k.getExternalName() + "." + name + descriptor);
        }
        return m;
    }

    public StaticObject resolveString(int index) {
        Object r = resolved[index];
        if (r == null) {
            CompilerDirectives.transferToInterpreterAndInvalidate();
            // Equal string constants resolve to the same interned guest string.
            r = holder.getContext().getStrings().intern(pool.stringAt(index));
            resolved[index] = r;
        }
        return (StaticObject) r;
    }

    /** A resolved entry that callers other than the interpreter's own kinds cache (call sites...). */
    public Object getResolved(int index) {
        return resolved[index];
    }

    /**
     * Overwrites whatever the slot held, so a caller can replace an entry that was resolved
     * earlier.
     */
    public void setResolved(int index, Object value) {
        resolved[index] = value;
    }

    /**
     * What the VM keeps for a signature-polymorphic call of the method entry {@code index} (its
     * shape, invoker and appendix), or null; the entry itself stays the resolved method.
     */
    public Object getLinked(int index) {
        // The volatile field is read once, so the null check and the indexing use the same array.
        Object[] l = linked;
        return l == null ? null : l[index];
    }

    public synchronized void setLinked(int index, Object value) {
        // The array is created under the lock, so two first calls cannot each allocate one and
        // lose the other's entry; it is sized like resolved so that any pool index fits.
        if (linked == null) {
            linked = new Object[resolved.length];
        }
        linked[index] = value;
    }
}
