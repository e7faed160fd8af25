/*
 * Describes a primitive type as a class that has no superclass and no interfaces, carries the
 * modifiers public abstract final and keeps a fixed JavaKind, so a primitive class mirror answers
 * reflection queries the way int.class does.
 */
package com.oracle.truffle.espresso.impl;

import com.oracle.truffle.espresso.meta.JavaKind;
import com.oracle.truffle.espresso.runtime.EspressoContext;
import com.oracle.truffle.espresso.runtime.staticobject.StaticObject;

/**
 * The type of a primitive value ({@code int}, {@code void}...), as {@code int.class} shows it.
 */
public final class PrimitiveKlass extends Klass {
    /**
     * One shared empty array serves every primitive class, since none has interfaces.
     */
    private static final ObjectKlass[] NO_INTERFACES = new ObjectKlass[0];

    private final JavaKind kind;

    public PrimitiveKlass(EspressoContext context, JavaKind kind) {
        // The type string is the kind's single descriptor character.
        super(context, kind.getJavaName(), String.valueOf(kind.getTypeChar()), StaticObject.NULL);
        this.kind = kind;
    }

    public JavaKind getPrimitiveJavaKind() {
        return kind;
    }

    @Override
    public JavaKind getJavaKind() {
        return kind;
    }

    @Override
    public int getModifiers() {
        return ACC_ABSTRACT | ACC_FINAL | ACC_PUBLIC;
    }

    @Override
    public ObjectKlass getSuperKlass() {
        return null;
    }

    @Override
    public ObjectKlass[] getSuperInterfaces() {
        return NO_INTERFACES;
    }

    @Override
    public boolean isPrimitive() {
        return true;
    }
}
