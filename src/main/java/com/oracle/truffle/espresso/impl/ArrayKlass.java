/*
 * Describes a guest array type in terms of its component type. The elemental (innermost non-array)
 * type supplies the defining loader and the hidden flag, and java.lang.Object supplies the
 * superclass. allocate creates a host array chosen from the component's JavaKind and wraps it in a
 * StaticObject.
 */
package com.oracle.truffle.espresso.impl;

import com.oracle.truffle.espresso.meta.JavaKind;
import com.oracle.truffle.espresso.runtime.staticobject.StaticObject;

/**
 * The type of a guest array. Its instances are {@link StaticObject}s backed by host arrays:
 * {@code byte[]} for {@code boolean[]} and {@code byte[]}, {@code StaticObject[]} for references.
 */
public final class ArrayKlass extends Klass {
    private final Klass componentType;
    private final Klass elementalType;
    private final int dimension;

    ArrayKlass(Klass componentType) {
        // The type name is the component's type with "[" in front, and the loader is always the
        // elemental type's loader.
        super(componentType.getContext(), "[" + componentType.getType(), "[" + componentType.getType(),
                        componentType.getElementalType().getDefiningClassLoader());
        this.componentType = componentType;
        this.elementalType = componentType.getElementalType();
        // The dimension is one more than an array component's; for int[][], the component int[]
        // has dimension 1, so this type has 2.
        this.dimension = componentType.isArray() ? ((ArrayKlass) componentType).dimension + 1 : 1;
    }

    @Override
    public Klass getComponentType() {
        return componentType;
    }

    @Override
    public Klass getElementalType() {
        return elementalType;
    }

    public int getDimension() {
        return dimension;
    }

    @Override
    public JavaKind getJavaKind() {
        return JavaKind.Object;
    }

    @Override
    public int getModifiers() {
        // Only the component's access bits are kept, and ACC_FINAL and ACC_ABSTRACT are always
        // added.
        return (componentType.getModifiers() & (ACC_PUBLIC | ACC_PRIVATE | ACC_PROTECTED)) | ACC_FINAL | ACC_ABSTRACT;
    }

    @Override
    public ObjectKlass getSuperKlass() {
        return getMeta().java_lang_Object;
    }

    @Override
    public ObjectKlass[] getSuperInterfaces() {
        return getMeta().ARRAY_SUPERINTERFACES;
    }

    @Override
    public boolean isArray() {
        return true;
    }

    @Override
    public boolean isHidden() {
        return elementalType.isHidden();
    }

    /** A new array of this type, zero-filled, of {@code length} elements. */
    public StaticObject allocate(int length) {
        // The kind is the component's, so int[][] has component int[], whose kind is Object, and
        // it gets a StaticObject[] of references.
        return StaticObject.createArray(this, newHostArray(componentType.getJavaKind(), length));
    }

    public static Object newHostArray(JavaKind kind, int length) {
        switch (kind) {
            // Booleans share byte[] storage with bytes, one byte per element.
            case Boolean:
            case Byte:
                return new byte[length];
            case Char:
                return new char[length];
            case Short:
                return new short[length];
            case Int:
                return new int[length];
            case Float:
                return new float[length];
            case Long:
                return new long[length];
            case Double:
                return new double[length];
            default:
                StaticObject[] a = new StaticObject[length];
                // The host's default is Java null, but the guest null is StaticObject.NULL, so
                // reference slots are filled with it.
                java.util.Arrays.fill(a, StaticObject.NULL);
                return a;
        }
    }
}
